// Stand-in for the designer host (not the real one).
package com.tplus.transform.swing.table;

import javax.swing.JTable;

public class TableSupport {

    /**
     * Makes the table commit a cell being edited when the focus leaves it, if asked.
     */
    public static void initTable(JTable table, boolean terminateEditOnFocusLost) {
        table.putClientProperty("terminateEditOnFocusLost", Boolean.valueOf(terminateEditOnFocusLost));
    }
}

// Stand-in for the designer host (not the real one): edits a cell with the combo box given.
package com.tplus.transform.swing.table;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;

public class ComboCellEditor extends DefaultCellEditor {

    public ComboCellEditor(JComboBox comboBox) {
        super(comboBox);
    }
}

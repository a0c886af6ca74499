// Stand-in for the designer host (not the real one): the designer's table, with its own scroll pane.
package com.tplus.transform.swing.table;

import java.awt.Component;

import javax.swing.JScrollPane;
import javax.swing.JTable;

public class BaseTable extends JTable {

    public static final String NO_COLUMN_NAME = "";
    public static final int EMPTY_COLUMN_WIDTH = 16;

    JScrollPane scrollPane;

    public JScrollPane getScrollPane() {
        if (scrollPane == null) {
            scrollPane = new JScrollPane(this);
        }
        return scrollPane;
    }

    /**
     * Starts editing the cell, selects its row and gives the editor the focus; nothing for row -1.
     */
    public void startEditing(int row, int column) {
        if (row < 0) {
            return;
        }
        changeSelection(row, column, false, false);
        if (editCellAt(row, column)) {
            Component editor = getEditorComponent();
            editor.requestFocusInWindow();
        }
    }

    /**
     * The stand-in leaves cell editing to the model's isCellEditable.
     */
    public void setEditable(boolean editable) {
    }

    /**
     * The stand-in has no context menu on its tables.
     */
    public void enableContextMenuSupport() {
    }
}

/*
 * Abstract three-column table model over a MessageRoutingConfig, with an unnamed marker column,
 * Property and Value. Subclasses choose which property list of the config to show and implement
 * add, remove and move. Every column reports String as its class, and every column except the
 * first is editable. Unless a subclass overrides them, the row count is zero and every cell reads
 * as an empty string.
 */
package com.cyrilin.design.commandprocessor.ui;

import com.tplus.transform.swing.table.BaseTable;
import com.cyrilin.design.commandprocessor.MessageRoutingConfig;

import javax.swing.table.AbstractTableModel;

public abstract class RoutingPropertiesTableModel extends AbstractTableModel {

    /**
     * The array indexes match EMPTY_COLUMN, PROPERTY_COLUMN and VALUE_COLUMN below.
     */
    String[] columnNames = { BaseTable.NO_COLUMN_NAME, "Property" , "Value"};

    static final int EMPTY_COLUMN = 0;
    static final int PROPERTY_COLUMN = 1;
    static final int VALUE_COLUMN = 2;

    /**
     * Set through setMessageRoutingConfig, which fires a full table refresh; subclasses read it
     * directly and treat null as an empty table.
     */
    MessageRoutingConfig messageRoutingConfig;

    public void setMessageRoutingConfig (MessageRoutingConfig messageRoutingConfig){
        this.messageRoutingConfig = messageRoutingConfig;
        fireTableDataChanged ();
    }

    public int getColumnCount () {
        return columnNames.length;
    }

    public String getColumnName(int i) {
        return columnNames[i];
    }

    static Class stringClass; // looked up lazily

    /**
     * Resolves String by name once and caches it in the static field; a failed lookup surfaces as
     * NoClassDefFoundError.
     */
    public Class getColumnClass (int i){
        Class c = RoutingPropertiesTableModel.stringClass;
        if (c == null) {
            try {
                c = Class.forName("java.lang.String");
            } catch (ClassNotFoundException  e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
            RoutingPropertiesTableModel.stringClass = c;
        }
        return c;
    }

    public int getRowCount () {
        return 0;
    }

    public boolean isCellEditable(int row, int col) {
        if (col == EMPTY_COLUMN) {
            return false;
        }
        return true;
    }

    public Object getValueAt(int rowIndex, int columnIndex) {
        return "";
    }

    public abstract int addProperty ();

    public abstract void removeProperty (int[] selRows);

    public abstract boolean movePropertyUp (int[] selRows);

    public abstract boolean movePropertyDown (int[] selRows);


}

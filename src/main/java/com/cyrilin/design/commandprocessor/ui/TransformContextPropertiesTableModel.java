/*
 * Shows a List of PropertyDef entries as Property and Value rows, casting each list element to
 * PropertyDef. The list is the transformContextProperties field read from PropertiesTableModel.
 * With no list set, the table has no rows, reads return empty strings and writes are ignored.
 * addProperty appends a blank entry and reports its index, and removeProperty deletes the selected
 * indexes before refreshing the whole table.
 */
package com.cyrilin.design.commandprocessor.ui;

import com.cyrilin.design.commandprocessor.PropertyDef;

class TransformContextPropertiesTableModel extends  PropertiesTableModel{

    // Required methods...
    public int getRowCount() {
        if (transformContextProperties != null) {
            return transformContextProperties.size();
        } else {
            return 0;
        }
    }

    public boolean isCellEditable(int row, int col) {
        if (col == EMPTY_COLUMN) {
            return false;
        }
        return true;
    }

    /**
     * List elements must be PropertyDef and values must be Strings; the marker column matches no
     * case and is left unchanged.
     */
    public void setValueAt(Object value, int row, int col) {
        if (transformContextProperties != null) {
            PropertyDef entry = (PropertyDef) transformContextProperties.get(row);
            switch (col) {
                case PROPERTY_COLUMN:
                    entry.setName((String) value);
                    break;
                case VALUE_COLUMN:
                    entry.setValue((String) value);
                    break;
            }
        }
    }

    /**
     * Columns other than Property and Value read as an empty string.
     */
    public Object getValueAt(int rowIndex, int columnIndex) {
        if (transformContextProperties != null) {
            PropertyDef entry = (PropertyDef) transformContextProperties.get(rowIndex);
            switch (columnIndex) {
                case PROPERTY_COLUMN:
                    return entry.getName();
                case VALUE_COLUMN:
                    return entry.getValue();
            }
        }
        return "";
    }

    //======================================================
    // Table Functions
    //======================================================

    public int addProperty (){
        // Returns the index of the appended entry, for example 0 for a list that was empty; -1
        // means there is no list to add to.
        if (transformContextProperties != null) {
            transformContextProperties.add(new PropertyDef("",""));
            fireTableDataChanged();
            return transformContextProperties.size() - 1;
        } else {
            return -1;
        }
    }

    /**
     * Descending order means each removal shifts only rows already handled: for {0, 2}, row 2 is
     * removed before row 0.
     */
    public void removeProperty(int[] selRows) {
        // Start from the highest selected index
        for (int i = selRows.length - 1; i >= 0; i--) {
            transformContextProperties.remove(selRows[i]);
        }
        fireTableDataChanged();
    }

    /**
     * Reports true when at least one index was given and refreshes the table either way.
     */
    public boolean movePropertyUp(int[] selRows) {
        for (int i = 0; i < selRows.length; i++) {
        }
        fireTableDataChanged();
        if(selRows.length > 0) {
           return true;
        } else {
           return false;
        }

    }

    public boolean movePropertyDown(int[] selRows) {
        for (int i = 0; i < selRows.length; i++) {
        }
        fireTableDataChanged();
        if(selRows.length > 0) {
           return true;
        } else {
           return false;
        }
    }

}

/*
 * Shows the message-template property list of a MessageRoutingConfig as Property and Value rows,
 * going through the config's indexed template accessors for every read and write. A null config
 * gives an empty table, empty-string reads and ignored writes. addProperty appends a blank
 * PropertyDef and returns its row for immediate editing. The remove and move methods work on the
 * selected indexes and finish with a full table refresh.
 */
package com.cyrilin.design.commandprocessor.ui;

import com.cyrilin.design.commandprocessor.PropertyDef;

class TemplatePropertiesTableModel extends  RoutingPropertiesTableModel {
    // Required methods...
    public int getRowCount() {
        if (messageRoutingConfig != null) {
            return messageRoutingConfig.getMessageTemplateProperties().size();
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
     * Values are cast to String, matching the String column class. The marker column has no case,
     * so writes to it are dropped.
     */
    public void setValueAt(Object value, int row, int col) {
        if (messageRoutingConfig != null) {
            PropertyDef entry = messageRoutingConfig.getMessageTemplateProperty(row);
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
     * Any column other than Property or Value, including the marker column, reads as an empty
     * string.
     */
    public Object getValueAt(int rowIndex, int columnIndex) {
        if (messageRoutingConfig != null) {
            PropertyDef entry = messageRoutingConfig.getMessageTemplateProperty(rowIndex);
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
        // The returned index is the new last row, for example 0 after adding to an empty list; -1
        // signals there is no config.
        if (messageRoutingConfig != null) {
            messageRoutingConfig.addMessageTemplateProperty(new PropertyDef("",""));
            fireTableDataChanged();
            return messageRoutingConfig.getMessageTemplateProperties().size() - 1;
        } else {
            return -1;
        }
    }

    /**
     * Descending order means each removal shifts only rows already handled: for {0, 2}, entry 2 is
     * removed before entry 0.
     */
    public void removeProperty(int[] selRows) {
        // Start from the highest selected index
        for (int i = selRows.length - 1; i >= 0; i--) {
            messageRoutingConfig.removeMessageTemplateProperty(selRows[i]);
        }
        fireTableDataChanged();
    }

    /**
     * Works from the lowest selected row upward, swapping each row with the one above it, so {4,
     * 5} becomes swaps (4,3) then (5,4) and the block keeps its order. Returns true when any row
     * was given.
     */
    public boolean movePropertyUp(int[] selRows) {
        for (int i = 0; i < selRows.length; i++) {
            messageRoutingConfig.swapMessageTemplateProperties(selRows[i], selRows[i] - 1);
        }
        fireTableDataChanged();
        if(selRows.length > 0) {
           return true;
        } else {
           return false;
        }
    }

    /**
     * Each selected row is swapped with the row below it, from the highest selected row down, so
     * that a block of rows moves down together. Returns true only when at least one row was given.
     */
    public boolean movePropertyDown(int[] selRows) {
        for (int i = selRows.length - 1; i >= 0; i--) {
            messageRoutingConfig.swapMessageTemplateProperties(selRows[i], selRows[i] + 1);
        }
        fireTableDataChanged();
        if(selRows.length > 0) {
           return true;
        } else {
           return false;
        }
    }

}

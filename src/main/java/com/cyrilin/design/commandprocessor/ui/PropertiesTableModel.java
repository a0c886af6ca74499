/*
 * Base Swing table model for property/value lists, with three columns: the first is unnamed and
 * read-only, and String is the class of every column. Subclasses supply adding, removing and
 * moving rows. The list passed to setTransformContextProperties is stored by reference, and the
 * table is told that all its data changed.
 */
package com.cyrilin.design.commandprocessor.ui;

import com.tplus.transform.swing.table.BaseTable;

import java.util.List;

import javax.swing.table.AbstractTableModel;

public abstract class PropertiesTableModel extends AbstractTableModel{

    String [] columnNames = {BaseTable.NO_COLUMN_NAME, "Property", "Value"};
    static final int EMPTY_COLUMN = 0;
    static final int PROPERTY_COLUMN = 1;
    static final int VALUE_COLUMN = 2;
    
    List transformContextProperties;

    public void setTransformContextProperties(List transformContextProperties) {
        this.transformContextProperties = transformContextProperties;
        fireTableDataChanged();
    }
    
    public int getColumnCount() {
        return columnNames.length;
    }
    
    public String getColumnName(int column) {
        return columnNames[column];
    }
    
    static Class stringClass = null;

    /**
     * Looks up String once and caches it in a static field shared by all instances. A failed
     * lookup is rethrown as NoClassDefFoundError.
     */
    public Class getColumnClass(int columnIndex) {
        Class clz = stringClass;
        if (clz == null) {
            try {
                clz = Class.forName("java.lang.String");
            } catch (ClassNotFoundException ex) {
                throw new NoClassDefFoundError(ex.getMessage());
            }
            stringClass = clz;
        }
        return clz;
    }
    
    public boolean isCellEditable(int rowIndex, int columnIndex) {
        if (columnIndex == EMPTY_COLUMN){
            return false;
        }
        return true;
    }
    
    /**
     * The base model reports no rows and an empty string for every cell.
     */
    public int getRowCount() {
        return 0;
    }
    
    public Object getValueAt(int rowIndex, int columnIndex) {
        return "";
    }
    
    public abstract int addProperty();
    
    public abstract void removeProperty(int[] rowIndexes);
    
    public abstract boolean movePropertyUp(int[] rowIndexes);
    
    public abstract boolean movePropertyDown(int[] rowIndexes);
    
}

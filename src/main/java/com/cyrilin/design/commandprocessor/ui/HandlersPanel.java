/*
 * Shows a CommandProcessor's handlers as an editable table with a toolbar to add and remove rows.
 * HandlersTableModel reads and writes the Handler objects in place through the processor, so the
 * table holds no copy of its own. Until setValues supplies a processor the table shows no rows and
 * adding does nothing. Toolbar actions call onAddInputHandler and onRemoveInputHandler, which
 * change the processor through the model and then move the table's editing or selection to match.
 */
package com.cyrilin.design.commandprocessor.ui;

import com.tplus.transform.swing.ActionToolBar;
import com.tplus.transform.swing.ExtendedAction;
import com.tplus.transform.swing.TableLayout;
import com.tplus.transform.swing.table.BaseTable;
import com.tplus.transform.swing.table.TableSupport;
import com.cyrilin.design.commandprocessor.CommandProcessor;
import com.cyrilin.design.commandprocessor.Handler;

import java.awt.event.ActionEvent;

import javax.swing.DefaultCellEditor;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.table.AbstractTableModel;

public class HandlersPanel extends JPanel {
    BaseTable handlersTable = new BaseTable();
    /**
     * The model keeps a back reference to this panel, and this field initializer supplies it.
     */
    HandlersTableModel handlersTableModel = new HandlersTableModel(this);
    ExtendedAction removeInputHandler;
    ExtendedAction addInputHandler;
    ActionToolBar inputHandlersToolbar = new ActionToolBar();

    /**
     * The Type column's combo editor offers only the entries of Handler.handlerTypes.
     */
    DefaultComboBoxModel model = new DefaultComboBoxModel(Handler.handlerTypes);
    JComboBox handlerTypesComboBox = new JComboBox(model);

    public HandlersPanel() {
        initUI();
    }

    public void setValues(CommandProcessor commandProcessor) {
        handlersTableModel.setCommandProcessor(commandProcessor);
    }

    private void initUI() {
    	handlersTable.setModel(handlersTableModel);
        // The leading column carries no data, so it is capped at BaseTable's fixed narrow width.
        handlersTable.getColumnModel().getColumn(HandlersTableModel.EMPTY_COLUMN).setMaxWidth(BaseTable.EMPTY_COLUMN_WIDTH);
        handlersTable.getColumnModel().getColumn(HandlersTableModel.NAME_COLUMN).setPreferredWidth(40);
        handlersTable.getColumnModel().getColumn(HandlersTableModel.TYPE_COLUMN).setPreferredWidth(120);
        handlersTable.getColumnModel().getColumn(HandlersTableModel.TYPE_COLUMN).setCellEditor(new DefaultCellEditor(handlerTypesComboBox));
        handlersTable.getColumnModel().getColumn(HandlersTableModel.CLASS_COLUMN).setPreferredWidth(230);
        TableSupport.initTable(handlersTable, true);
        createActions();
        addActions();

        double[][] size = { { 0, TableLayout.FILL, 0 },
                { 0, TableLayout.PREFERRED, 2, TableLayout.FILL, 0 } };

        setLayout(new TableLayout(size));
        add(inputHandlersToolbar, "1,1");
        add(handlersTable.getScrollPane(), "1,3");
        handlersTable.setEditable(false);
        handlersTable.enableContextMenuSupport();
    }

    // Creates actions 
    private void createActions() {

        addInputHandler = new ExtendedAction("Add Input Handler", "/images/addproperty.gif", null, "/images/addproperty.gif") {
            public void actionPerformed(ActionEvent ae) {
                onAddInputHandler();
            }
        };

        removeInputHandler = new ExtendedAction("Remove Selected Input Handler(s)", "/images/removeproperty.gif", null, "/images/removeproperty.gif") {
            public void actionPerformed(ActionEvent ae) {
                onRemoveInputHandler();
            }
        };

    }

    private void addActions() {

        inputHandlersToolbar.addToolBarAction(addInputHandler);
        inputHandlersToolbar.addToolBarAction(removeInputHandler);

        // initiate the toolbar 
        inputHandlersToolbar.setBackground(getBackground());
        inputHandlersToolbar.initToolbar();
    }

    /**
     * The new handler is appended last, so its returned index is the new row, and editing opens on
     * its Name cell straight away.
     */
    final void onAddInputHandler() {
        int newRow = handlersTableModel.addInputHandler();
        handlersTable.startEditing(newRow, HandlersTableModel.NAME_COLUMN);
    }

    final void onRemoveInputHandler() {
        // A pending edit is committed first so that its value is written to the row being edited
        // before the rows shift. If it were committed after the removal, it would be written into
        // whichever handler had moved into that index.
        if (handlersTable.isEditing()) {
            handlersTable.getCellEditor().stopCellEditing();
        }
        int selectedRows[] = handlersTable.getSelectedRows();
        if (selectedRows.length > 0) {
            int result = JOptionPane.showConfirmDialog(this, "Do you want to delete the selected input handlers(s)?",
                    "Delete Selection?", JOptionPane.YES_NO_OPTION);

            if (result == JOptionPane.YES_OPTION) {
                handlersTableModel.removeInputHandler(selectedRows);
                // Selection moves to the row just above the first removed one; for example,
                // removing rows 2 and 4 selects row 1. When row 0 was removed, no new selection is
                // set.
                if (selectedRows[0] != 0) {
                	handlersTable.setRowSelectionInterval(selectedRows[0] - 1, selectedRows[0] - 1);
                }
            }
        }
    }

    /**
     * Maps each table row to the processor's handler at the same index, and columns 1 to 3 to its
     * name, type and class name. Column 0 is an empty, read-only marker column.
     */
    static class HandlersTableModel extends AbstractTableModel {
        static final int EMPTY_COLUMN = 0;
        static final int NAME_COLUMN = 1;
        static final int TYPE_COLUMN = 2;
        static final int CLASS_COLUMN = 3;

        final HandlersPanel handlersPanel;
        CommandProcessor commandProcessor;
        String[] columnNames;

        HandlersTableModel(HandlersPanel handlersPanel) {
            super();
            this.handlersPanel = handlersPanel;
            columnNames = new String[] {BaseTable.NO_COLUMN_NAME, "Name", "Type", "Class"};
        }

        /**
         * Firing a data change makes the table re-query the row count from the new processor.
         */
        private void setCommandProcessor(CommandProcessor commandProcessor) {
            this.commandProcessor = commandProcessor;
            this.fireTableDataChanged();
        }

        public int getColumnCount() {
            return columnNames.length;
        }

        public String getColumnName(int columnIndex) {
            return columnNames[columnIndex];
        }

        public Class getColumnClass(int columnIndex) {
            return String.class;
        }

        public int getRowCount() {
            if (commandProcessor != null) {
                return commandProcessor.getHandlers().size();
            }
            return 0;
        }

        public boolean isCellEditable(int rowIndex, int columnIndex) {
            if (columnIndex == EMPTY_COLUMN) {
                return false;
            }
            return true;
        }

        /**
         * Edits go straight into the Handler object, with no copy. Column 0 matches no case and is
         * ignored, and nothing happens while there is no processor.
         */
        public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
            if (commandProcessor != null) {
                Handler handler = commandProcessor.getHandler(rowIndex);
                switch (columnIndex) {
                    case NAME_COLUMN:
                        handler.setHandlerName((String) aValue);
                        break;
                    case TYPE_COLUMN:
                    	handler.setType((String) aValue);
                        break;
                    case CLASS_COLUMN:
                    	handler.setClassName((String) aValue);
                        break;
                }
            }
        }

        public Object getValueAt(int rowIndex, int columnIndex) {
            if (commandProcessor != null) {
                Handler handler = commandProcessor.getHandler(rowIndex);
                switch (columnIndex) {
                    case NAME_COLUMN:
                        return handler.getHandlerName();
                    case TYPE_COLUMN:
                        return handler.getType();
                    case CLASS_COLUMN:
                        return handler.getClassName();
                }
            }
            // This also covers column 0 and the state where no processor is set.
            return ("");
        }

       /**
        * Appends a handler with empty name and type and returns its row index, or -1 when there is
        * no processor. For example, with three handlers the new row is 2.
        */
       private int addInputHandler() {
            if (commandProcessor != null) {            	
            	commandProcessor.addHandler(new Handler("",""));
                fireTableDataChanged();                
            	return commandProcessor.getHandlers().size()-1;            	    
            }
            return -1;
        }

        private void removeInputHandler(int indices[]) {
            // Removing from the highest index down keeps the lower indices valid. For example,
            // with selection [1,3], going upward would delete 1 and then the original row 4, which
            // has shifted to index 3.
            for (int i = indices.length - 1; i >= 0; i--) {
            	commandProcessor.removeHandler(indices[i]);
            }            
            fireTableDataChanged();
        }
    }
}

/*
 * Standalone panel with an action toolbar above a scrolling table that edits a List of PropertyDef
 * entries instead of a routing config. The constructor runs initUI first, so the actions, toolbar
 * and selection listener exist. It then installs its own TransformContextPropertiesTableModel and
 * enables the table's context menu. setValues hands the list to that model, and the add and remove
 * actions call back into onAddProperty and onRemoveProperty. Selection changes keep remove enabled
 * only while a row is selected. Unlike the routing panels, it has 12-pixel margins and no
 * drop-down editor for property names.
 */
package com.cyrilin.design.commandprocessor.ui;

import com.tplus.transform.swing.ActionToolBar;
import com.tplus.transform.swing.ExtendedAction;
import com.tplus.transform.swing.TableLayout;
import com.tplus.transform.swing.table.BaseTable;
import com.tplus.transform.swing.table.TableSupport;

import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableCellEditor;

public class TransformContextPropertiesPanel extends JPanel {

    /**
     * Created with the panel and installed by the constructor; setValues passes its data to this
     * model.
     */
    TransformContextPropertiesTableModel  transformContextPropertiesTableModel = new TransformContextPropertiesTableModel ();

    public TransformContextPropertiesPanel (){
        initUI ();
        setModel (transformContextPropertiesTableModel);
        propertiesTable.enableContextMenuSupport ();
    }

    /**
     * Declared after the constructor but initialized before its body runs, as all field
     * initializers are, so initUI can already use the table and toolbar.
     */
    BaseTable  propertiesTable     = new BaseTable();
    ExtendedAction              removePropertyDef;
    ExtendedAction              addPropertyDef;
    ActionToolBar               propertiesToolbar    = new ActionToolBar();

    /**
     * Accepts any PropertiesTableModel and sizes its columns, capping the marker column at
     * BaseTable's empty-column width.
     */
    public void setModel(PropertiesTableModel model) {
        this.propertiesTable.setModel(model);
        propertiesTable.getColumnModel().getColumn(PropertiesTableModel.EMPTY_COLUMN).setMaxWidth(BaseTable.EMPTY_COLUMN_WIDTH);
        propertiesTable.getColumnModel().getColumn(PropertiesTableModel.PROPERTY_COLUMN).setPreferredWidth(40);
        propertiesTable.getColumnModel().getColumn(PropertiesTableModel.VALUE_COLUMN).setPreferredWidth(120);
        TableSupport.initTable(propertiesTable, true);
    }

    /**
     * The cast holds once the constructor has installed the model.
     */
    private PropertiesTableModel getModel (){
        return (PropertiesTableModel) propertiesTable.getModel();
    }

    /**
     * With the default model, a null list leaves the table empty, because every read in that model
     * checks for null.
     */
    public void setValues (List transformContextProperties){
        getModel ().setTransformContextProperties(transformContextProperties);
    }

    /**
     * Commits an open cell edit; called before rows are added or removed so the edit lands on the
     * intended row.
     */
    public void stopEditing() {
        if (this.propertiesTable.isEditing()) {
            TableCellEditor cellEditor = this.propertiesTable.getCellEditor();
            cellEditor.stopCellEditing();
        }
    }

    private void initUI() {
        createActions ();
        addActions ();

        // Columns are 12-pixel margins around a filling middle. Rows are a margin, the toolbar, a
        // 2-pixel gap, two filling rows and a margin. The table sits in row 3 and shares the
        // filling height with row 4.
        double[][] tableLayoutSize = {{12,TableLayout.FILL,12},
                {12,TableLayout.PREFERRED, 2, TableLayout.FILL, TableLayout.FILL, 12}
        };
        setLayout (new TableLayout(tableLayoutSize));

        add(this.propertiesToolbar, "1,1");
        add(propertiesTable.getScrollPane(),"1,3");

        initHooks ();
        updateToolbarState ();
    }


    private void initHooks() {

        ListSelectionListener listener = new ListSelectionListener() {

            public void valueChanged(ListSelectionEvent e) {
                // Skips the events fired while a selection is being dragged; the toolbar updates
                // once the selection settles.
                if (e.getValueIsAdjusting()) {
                    return;
                }
                updateToolbarState();
            }
        };
        propertiesTable.getSelectionModel().addListSelectionListener(listener);

    }

    private void updateToolbarState() {
        int selectedRow = propertiesTable.getSelectedRow();
        // getSelectedRow returns -1 when nothing is selected, including for an empty table, and
        // remove is then disabled.
        removePropertyDef.setEnabled(selectedRow != -1);
    }

    /**
     * The toolbar gets whichever add action addPropertyDef holds when addActions runs, which here
     * is the TransformContextPropertiesSecondAddAction.
     */
    private void createActions() {
        addPropertyDef = new TransformContextPropertiesAddAction(this, "Add Property", "/images/addproperty.gif",null,"/images/addproperty.gif");
        removePropertyDef = new TransformContextPropertiesRemoveAction(this, "Remove Selected Property", "/images/removeproperty.gif",null,"/images/removeproperty.gif");
        addPropertyDef = new TransformContextPropertiesSecondAddAction(this, "Add Property", "/images/addproperty.gif",null,"/images/addproperty.gif");

    }

    private void addActions() {
        propertiesToolbar.addToolBarAction(this.addPropertyDef);
        propertiesToolbar.addToolBarAction(this.removePropertyDef);
        propertiesToolbar.setBackground(this.getBackground());
        propertiesToolbar.initToolbar();
    }

    /**
     * Commits any open edit before appending. The returned index is the new last row, or -1 when
     * the model has no list, and editing starts in that row's Property cell.
     */
    final void onAddProperty(){
        stopEditing();
        int insertIndex = getModel().addProperty();
        propertiesTable.startEditing(insertIndex,PropertiesTableModel.PROPERTY_COLUMN);
    }

    /**
     * Requires the user to confirm. After removal the first remaining row is selected, which fires
     * the selection listener and re-enables remove.
     */
    final void onRemoveProperty() {
        stopEditing();
        String title = "Delete Selection?";
        String msg = "Do you want to delete the selected property?";
        int result = JOptionPane.showConfirmDialog(this, msg, title, JOptionPane.YES_NO_OPTION);
        if (result != JOptionPane.YES_OPTION) {
            return;
        }
        // Selected indexes come back in ascending order; the model deletes them from the highest
        // to the lowest.
        int[] selRows = propertiesTable.getSelectedRows();
        getModel().removeProperty(selRows);
        if(propertiesTable.getRowCount()>0) {
            propertiesTable.getSelectionModel().setSelectionInterval(0, 0);
        }

    }

}

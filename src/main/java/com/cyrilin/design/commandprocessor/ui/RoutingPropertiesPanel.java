/*
 * Builds a panel with an action toolbar above a scrolling properties table. A subclass supplies
 * the table's RoutingPropertiesTableModel through setModel. The constructor runs initUI, which
 * creates the actions before the toolbar and the selection listener use them. setModel must then
 * be called before setValues, because setValues and the add and remove handlers cast the table's
 * model. setValues fills the editable drop-down for the Property column and hands the config to
 * the table model. The add and remove actions call back into onAddProperty and onRemoveProperty,
 * and selection changes keep remove enabled only while a row is selected.
 */
package com.cyrilin.design.commandprocessor.ui;

import com.tplus.transform.swing.ActionToolBar;
import com.tplus.transform.swing.ExtendedAction;
import com.tplus.transform.swing.TableLayout;
import com.tplus.transform.swing.table.BaseTable;
import com.tplus.transform.swing.table.ComboCellEditor;
import com.tplus.transform.swing.table.TableSupport;
import com.cyrilin.design.commandprocessor.MessageRoutingConfig;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableCellEditor;

public class RoutingPropertiesPanel extends JPanel {

    BaseTable  propertiesTable     = new BaseTable();
    ExtendedAction              removePropertyDef;
    ExtendedAction              addPropertyDef;
    ActionToolBar               propertiesToolbar    = new ActionToolBar();
    /**
     * Holds the names offered in the Property column's drop-down; each setValues call replaces it.
     */
    DefaultComboBoxModel        model;

    /**
     * Shared by the Property column's ComboCellEditor; it is made editable, so names outside the
     * list can also be typed.
     */
    JComboBox                   propertiesComboBox   = new JComboBox();

    public RoutingPropertiesPanel (){
        initUI ();
    }

    /**
     * Called from a subclass constructor after initUI has already built the toolbar and table; the
     * column indexes come from RoutingPropertiesTableModel.
     */
    public void setModel(RoutingPropertiesTableModel model) {
        this.propertiesTable.setModel(model);
        propertiesTable.getColumnModel().getColumn(RoutingPropertiesTableModel.EMPTY_COLUMN).setMaxWidth(BaseTable.EMPTY_COLUMN_WIDTH);
        propertiesTable.getColumnModel().getColumn(RoutingPropertiesTableModel.PROPERTY_COLUMN).setPreferredWidth(40);
        propertiesTable.getColumnModel().getColumn(RoutingPropertiesTableModel.VALUE_COLUMN).setPreferredWidth(120);
        // The Property column edits through the shared combo box, whose item list setValues fills
        // later.
        propertiesTable.getColumnModel().getColumn(RoutingPropertiesTableModel.PROPERTY_COLUMN).setCellEditor(new ComboCellEditor(propertiesComboBox));
        propertiesComboBox.setEditable(true);
        TableSupport.initTable(propertiesTable, true);
        propertiesTable.enableContextMenuSupport();
    }

    /**
     * The cast holds only after setModel has installed a RoutingPropertiesTableModel.
     */
    private RoutingPropertiesTableModel getModel (){
        return (RoutingPropertiesTableModel) propertiesTable.getModel();
    }

    /**
     * names becomes the drop-down list for the Property editor; the config then replaces the
     * table's data, and the model fires a full data change.
     */
    public void setValues (MessageRoutingConfig config, String[] names){
        model = new DefaultComboBoxModel(names);
        propertiesComboBox.setModel(model);
        getModel ().setMessageRoutingConfig(config);
    }

    /**
     * Commits any open cell edit so the typed value reaches the model before rows are removed and
     * the indexes shift.
     */
    public void stopEditing() {
        if (this.propertiesTable.isEditing()) {
            TableCellEditor cellEditor = this.propertiesTable.getCellEditor();
            cellEditor.stopCellEditing();
        }
    }

    /**
     * The actions must exist before addActions puts them on the toolbar and before
     * updateToolbarState enables or disables the remove action.
     */
    private void initUI() {
        createActions ();
        addActions ();

        // Columns are zero-width margins around a filling middle column. Rows are a margin, the
        // toolbar at preferred height, a 2-pixel gap, the table filling the rest, and a margin, so
        // cells "1,1" and "1,3" hold the toolbar and the table.
        double[][] tableLayoutSize = {{0,TableLayout.FILL,0},
                {0,TableLayout.PREFERRED, 2, TableLayout.FILL, 0}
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
                // Ignores the intermediate events fired while a selection is being dragged and
                // updates once it settles.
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
        // getSelectedRow returns -1 when nothing is selected, and also for an empty table, which
        // disables remove.
        removePropertyDef.setEnabled(selectedRow != -1);
    }

    /**
     * The toolbar gets whichever add action addPropertyDef holds when addActions runs, which here
     * is the RoutingPropertiesSecondAddAction.
     */
    private void createActions() {
        addPropertyDef = new RoutingPropertiesAddAction(this, "Add Property", "/images/addproperty.gif",null,"/images/addproperty.gif");
        removePropertyDef = new RoutingPropertiesRemoveAction(this, "Remove Selected Property", "/images/removeproperty.gif",null,"/images/removeproperty.gif");
        addPropertyDef = new RoutingPropertiesSecondAddAction(this, "Add Property", "/images/addproperty.gif",null,"/images/addproperty.gif");

    }

    private void addActions() {
        propertiesToolbar.addToolBarAction(this.addPropertyDef);
        propertiesToolbar.addToolBarAction(this.removePropertyDef);
        propertiesToolbar.setBackground(this.getBackground());
        propertiesToolbar.initToolbar();
    }

    /**
     * addProperty returns the index of the new last row, or -1 when no config is set; editing then
     * starts in that row's Property cell so a name can be typed at once.
     */
    final void onAddProperty(){
        int insertIndex = getModel().addProperty();
        propertiesTable.startEditing(insertIndex,RoutingPropertiesTableModel.PROPERTY_COLUMN);
    }

    /**
     * Requires the user to confirm. Afterwards the first row is selected if any rows remain, which
     * fires the selection listener and re-enables remove.
     */
    final void onRemoveProperty() {
        stopEditing();
        String title = "Delete Selection?";
        String msg = "Do you want to delete the selected property?";
        int result = JOptionPane.showConfirmDialog(this, msg, title, JOptionPane.YES_NO_OPTION);
        if (result != JOptionPane.YES_OPTION) {
            return;
        }
        // JTable returns the selected indexes in ascending order; the model removes them from the
        // highest down.
        int[] selRows = propertiesTable.getSelectedRows();
        getModel().removeProperty(selRows);
        if(propertiesTable.getRowCount()>0) {
            propertiesTable.getSelectionModel().setSelectionInterval(0, 0);
        }

    }

}

/*
 * Swing panel that edits a processor's agents: the upper table's rows are the entries of the
 * shared agent list, and the lower TransformContextPropertiesPanel shows the property rows of the
 * selected agent. setAgents must come first: it binds the list, turns each agent's property map
 * into PropertyDef rows and selects the first agent. Name, class, add and remove act on the list
 * at once, and the selection listener swaps the row list shown below. Property edits stay in the
 * per-agent row lists and reach the agents only when save() copies them back.
 */
package com.cyrilin.design.commandprocessor.ui;

import com.tplus.transform.swing.ActionToolBar;
import com.tplus.transform.swing.ExtendedAction;
import com.tplus.transform.swing.TableLayout;
import com.tplus.transform.swing.table.BaseTable;
import com.tplus.transform.swing.table.TableSupport;
import com.cyrilin.design.commandprocessor.Agent;
import com.cyrilin.design.commandprocessor.PropertyDef;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.AbstractTableModel;

/**
 * The table shows the CommandProcessor's own agent list, so names, classes, additions and removals
 * change that processor directly. The selected agent's properties are edited as rows below it, and
 * save() writes the rows of every agent back into it.
 */
public class AgentsPanel extends JPanel {
    BaseTable agentsTable = new BaseTable();
    AgentsTableModel agentsTableModel = new AgentsTableModel(this);
    ExtendedAction removeAgent;
    ExtendedAction addAgent;
    ActionToolBar agentsToolbar = new ActionToolBar();
    TransformContextPropertiesPanel agentPropertiesPanel = new TransformContextPropertiesPanel();

    /**
     * Read by the table model to refuse edits and by initUI to disable the actions and the
     * properties table.
     */
    final boolean readOnly;
    /**
     * Null until setAgents; until then the model reports zero rows and save writes nothing.
     */
    List agents;
    /**
     * Each agent's property rows (PropertyDef), as shown while it is selected.
     */
    Map agentPropertyRows = new HashMap();

    public AgentsPanel(boolean readOnly) {
        this.readOnly = readOnly;
        initUI();
    }

    public void setAgents(List agents) {
        this.agents = agents;
        // Rows built for an earlier list are dropped, so a second call keeps only the new agents.
        agentPropertyRows.clear();
        for (int i = 0; i < agents.size(); i++) {
            Agent agent = (Agent) agents.get(i);
            // The map's iteration order becomes the row order; an agent holding level=high and
            // zone=EU gets two rows in that order.
            List rows = new ArrayList();
            Map properties = agent.getAgentProperties();
            for (Iterator it = properties.keySet().iterator(); it.hasNext();) {
                String key = (String) it.next();
                rows.add(new PropertyDef(key, (String) properties.get(key)));
            }
            agentPropertyRows.put(agent, rows);
        }
        // The table must learn the new row count before row 0 is selected; JTable rejects a
        // selection beyond its rows, which is why an empty list selects nothing.
        agentsTableModel.fireTableDataChanged();
        if (agents.size() > 0) {
            agentsTable.setRowSelectionInterval(0, 0);
        }
        // Also called directly because selecting a row that was already selected fires no change,
        // and an empty list must clear the lower panel.
        showSelectedAgentProperties();
    }

    /**
     * Commits any cell still being edited, then makes each agent's properties exactly its rows, in
     * order.
     */
    public void save() {
        // Stopping the editor pushes the typed text through setValueAt into the agent, so a name
        // still being edited is not lost.
        if (agentsTable.isEditing()) {
            agentsTable.getCellEditor().stopCellEditing();
        }
        agentPropertiesPanel.stopEditing();
        if (agents == null) {
            return;
        }
        for (int i = 0; i < agents.size(); i++) {
            Agent agent = (Agent) agents.get(i);
            // Rows exist for every agent that came in through setAgents or was created by
            // addAgent.
            List rows = (List) agentPropertyRows.get(agent);
            // Clearing first means rows deleted in the panel drop out of the agent, and the
            // remaining properties follow row order.
            agent.removeAllProperties();
            for (int j = 0; j < rows.size(); j++) {
                PropertyDef row = (PropertyDef) rows.get(j);
                agent.addProperty(row.getName(), row.getValue());
            }
        }
    }

    private void initUI() {
        agentsTable.setModel(agentsTableModel);
        agentsTable.getColumnModel().getColumn(AgentsTableModel.EMPTY_COLUMN).setMaxWidth(BaseTable.EMPTY_COLUMN_WIDTH);
        agentsTable.getColumnModel().getColumn(AgentsTableModel.NAME_COLUMN).setPreferredWidth(40);
        agentsTable.getColumnModel().getColumn(AgentsTableModel.CLASS_COLUMN).setPreferredWidth(230);
        TableSupport.initTable(agentsTable, true);
        createActions();
        addActions();

        // Zero-sized rows and columns form the border; the cell constraints "1,1", "1,3" and "1,5"
        // place the toolbar, the agents table and the properties panel in the middle column, with
        // a 2-pixel gap below the toolbar.
        double[][] size = { { 0, TableLayout.FILL, 0 },
                { 0, TableLayout.PREFERRED, 2, 0.3, 0, TableLayout.FILL, 0 } };

        setLayout(new TableLayout(size));
        add(agentsToolbar, "1,1");
        add(agentsTable.getScrollPane(), "1,3");
        add(agentPropertiesPanel, "1,5");

        agentsTable.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent e) {
                // Adjusting events are skipped so a drag across rows refreshes the lower panel
                // once, when it ends.
                if (!e.getValueIsAdjusting()) {
                    showSelectedAgentProperties();
                }
            }
        });

        // Agent cells are already refused by the model's isCellEditable; this disables the buttons
        // and the properties table as well.
        if (readOnly) {
            addAgent.setEnabled(false);
            removeAgent.setEnabled(false);
            agentPropertiesPanel.addPropertyDef.setEnabled(false);
            agentPropertiesPanel.propertiesTable.setEnabled(false);
        }
    }

    private void createActions() {

        addAgent = new ExtendedAction("Add Agent", "/images/addproperty.gif", null, "/images/addproperty.gif") {
            public void actionPerformed(ActionEvent ae) {
                onAddAgent();
            }
        };

        removeAgent = new ExtendedAction("Remove Selected Agent(s)", "/images/removeproperty.gif", null, "/images/removeproperty.gif") {
            public void actionPerformed(ActionEvent ae) {
                onRemoveAgent();
            }
        };

    }

    private void addActions() {

        agentsToolbar.addToolBarAction(addAgent);
        agentsToolbar.addToolBarAction(removeAgent);

        // initiate the toolbar
        agentsToolbar.setBackground(getBackground());
        agentsToolbar.initToolbar();
    }

    /**
     * Shows the rows of the selected agent; no rows while none is selected.
     */
    private void showSelectedAgentProperties() {
        // Any property cell still being edited is committed into the rows of the agent shown so
        // far before the panel switches to another list.
        agentPropertiesPanel.stopEditing();
        int row = agentsTable.getSelectedRow();
        // With several rows selected, getSelectedRow gives the lowest one, so that agent's
        // properties are shown.
        agentPropertiesPanel.setValues(row == -1 ? null : (List) agentPropertyRows.get(agents.get(row)));
    }

    /**
     * The new agent is appended, so its row is the last one; editing starts in the Name column (1).
     */
    final void onAddAgent() {
        int newRow = agentsTableModel.addAgent();
        agentsTable.startEditing(newRow, AgentsTableModel.NAME_COLUMN);
    }

    final void onRemoveAgent() {
        // A pending edit is committed before rows shift, so it lands on the agent it was typed
        // for.
        if (agentsTable.isEditing()) {
            agentsTable.getCellEditor().stopCellEditing();
        }
        // JTable returns the selected indices in ascending order, which removeAgents relies on.
        int selectedRows[] = agentsTable.getSelectedRows();
        if (selectedRows.length > 0) {
            int result = JOptionPane.showConfirmDialog(this, "Do you want to delete the selected agent(s)?",
                    "Delete Selection?", JOptionPane.YES_NO_OPTION);

            if (result == JOptionPane.YES_OPTION) {
                agentsTableModel.removeAgents(selectedRows);
                // The data-changed event resets the table selection, so the lower panel is
                // refreshed to match what remains selected.
                showSelectedAgentProperties();
            }
        }
    }

    /**
     * Rows are positions in the processor's agent list; the model keeps no copy of its own.
     */
    static class AgentsTableModel extends AbstractTableModel {
        static final int EMPTY_COLUMN = 0;
        static final int NAME_COLUMN = 1;
        static final int CLASS_COLUMN = 2;

        final AgentsPanel agentsPanel;
        String[] columnNames = new String[] {BaseTable.NO_COLUMN_NAME, "Name", "Class"};

        AgentsTableModel(AgentsPanel agentsPanel) {
            this.agentsPanel = agentsPanel;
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
            if (agentsPanel.agents != null) {
                return agentsPanel.agents.size();
            }
            return 0;
        }

        public boolean isCellEditable(int rowIndex, int columnIndex) {
            // Column 0 is never editable, and in a read-only panel no cell is.
            return !agentsPanel.readOnly && columnIndex != EMPTY_COLUMN;
        }

        public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
            Agent agent = (Agent) agentsPanel.agents.get(rowIndex);
            switch (columnIndex) {
                case NAME_COLUMN:
                    agent.setName((String) aValue);
                    break;
                case CLASS_COLUMN:
                    agent.setClassName((String) aValue);
                    break;
            }
        }

        public Object getValueAt(int rowIndex, int columnIndex) {
            Agent agent = (Agent) agentsPanel.agents.get(rowIndex);
            switch (columnIndex) {
                case NAME_COLUMN:
                    return agent.getName();
                case CLASS_COLUMN:
                    return agent.getClassName();
            }
            // Column 0 and any other column without a case show an empty string.
            return ("");
        }

        /**
         * Returns the index of the appended blank agent, or -1 when no agent list is set.
         */
        private int addAgent() {
            if (agentsPanel.agents != null) {
                // The blank agent gets an empty row list at once, so selecting it and save() both
                // find rows for it.
                Agent agent = new Agent("");
                agentsPanel.agents.add(agent);
                agentsPanel.agentPropertyRows.put(agent, new ArrayList());
                fireTableDataChanged();
                return agentsPanel.agents.size() - 1;
            }
            return -1;
        }

        /**
         * Removes from the highest index down, so earlier removals don't shift the positions still
         * to go.
         */
        private void removeAgents(int indices[]) {
            // For selected indices [1, 3], index 3 is removed and then 1; removing 1 first would
            // move the old index 4 into position 3.
            for (int i = indices.length - 1; i >= 0; i--) {
                // List.remove(int) returns the removed agent, which is the key used to drop its
                // rows.
                agentsPanel.agentPropertyRows.remove(agentsPanel.agents.remove(indices[i]));
            }
            fireTableDataChanged();
        }
    }
}

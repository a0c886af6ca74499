/*
 * Drives AgentsPanel on the Swing event thread through SwingDriver: it types into table cells,
 * clicks toolbar buttons by their names and answers the delete confirmation, then checks the
 * CommandProcessor's agents. One test follows edits through save() and a removal; the other checks
 * that a read-only panel refuses edits.
 */
package com.cyrilin.design.commandprocessor.ui;

import static com.cyrilin.design.commandprocessor.ui.SwingDriver.answer;
import static com.cyrilin.design.commandprocessor.ui.SwingDriver.button;
import static com.cyrilin.design.commandprocessor.ui.SwingDriver.onEdt;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import com.cyrilin.design.commandprocessor.Agent;
import com.cyrilin.design.commandprocessor.CommandProcessor;

import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.Test;

public class AgentsPanelTest {

    /**
     * Text is set in the cell editor without committing it; it is committed when the next
     * editCellAt stops that editor, or when save() does.
     */
    static void type(JTable table, int row, int column, String text) {
        table.editCellAt(row, column);
        ((JTextField) table.getEditorComponent()).setText(text);
    }

    @Test
    public void agentEditsReachTheProcessorOnSave() throws Throwable {
        final CommandProcessor cp = new CommandProcessor();
        final Agent audit = new Agent("audit");
        audit.addProperty("level", "high");
        audit.addProperty("zone", "EU");
        cp.addAgent(audit);
        final AgentsPanel panel = (AgentsPanel) onEdt(new SwingDriver.Action() {
            public Object run() {
                AgentsPanel panel = new AgentsPanel(false);
                panel.setAgents(cp.getAgents());
                // The first agent is selected by setAgents, so its two properties are the rows
                // shown below.
                assertEquals(2, panel.agentPropertiesPanel.propertiesTable.getRowCount());

                // Add Agent starts editing the Name cell of the new row 1, so its editor already
                // holds the focus for the text.
                button(panel, "Add Agent").doClick();
                ((JTextField) panel.agentsTable.getEditorComponent()).setText("notify");
                // Starting the Class edit commits the name typed just before.
                type(panel.agentsTable, 1, 2, "com.acme.Notify");
                JTable properties = panel.agentPropertiesPanel.propertiesTable;
                button(panel.agentPropertiesPanel, "Add Property").doClick();
                ((JTextField) properties.getEditorComponent()).setText("to");
                type(properties, 0, 2, "ops@acme.com");
                button(panel.agentPropertiesPanel, "Add Property").doClick();
                ((JTextField) properties.getEditorComponent()).setText("cc");
                // The last name is still being edited: save commits it.
                panel.save();
                return panel;
            }
        });
        // The new agent is read from the processor's own list, which shows that the panel edited
        // that list directly.
        Agent notify = (Agent) cp.getAgents().get(1);
        assertEquals("notify", notify.getName());
        assertEquals("com.acme.Notify", notify.getClassName());
        assertEquals("{to=ops@acme.com, cc=}", notify.getAgentProperties().toString());
        // The first agent's properties are rewritten by save unchanged, in their original order.
        assertEquals("{level=high, zone=EU}", audit.getAgentProperties().toString());

        // Prepares the "Yes" reply to the confirmation dialog; done() returns the message that
        // dialog showed.
        SwingDriver.Answer confirm = answer(null, "Yes");
        onEdt(new SwingDriver.Action() {
            public Object run() {
                panel.agentsTable.setRowSelectionInterval(0, 0);
                button(panel, "Remove Selected Agent(s)").doClick();
                return null;
            }
        });
        assertEquals("Do you want to delete the selected agent(s)?", confirm.done());
        assertEquals(1, cp.getAgents().size());
        // Removing row 0 took audit out, so notify has moved up to index 0.
        assertSame(notify, cp.getAgents().get(0));
    }

    @Test
    public void aReadOnlyPanelEditsNothing() throws Exception {
        final CommandProcessor cp = new CommandProcessor();
        cp.addAgent(new Agent("audit"));
        onEdt(new SwingDriver.Action() {
            public Object run() {
                AgentsPanel panel = new AgentsPanel(true);
                panel.setAgents(cp.getAgents());
                assertFalse(button(panel, "Add Agent").isEnabled());
                // editCellAt returns false because the model refuses every edit when the panel is
                // read-only.
                assertFalse(panel.agentsTable.editCellAt(0, 1));
                assertFalse(panel.agentPropertiesPanel.propertiesTable.isEnabled());
                return null;
            }
        });
    }
}

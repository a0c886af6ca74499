/*
 * Checks HandlersPanel as the table editor of a CommandProcessor's handler list. Rows are added
 * from the toolbar, the name, type and class cells are edited, and rows are removed only after a
 * Yes to the confirmation. All panel work runs on the event thread through onEdt, and each
 * confirmation is answered by a SwingDriver thread started before the click.
 */
package com.cyrilin.design.commandprocessor.ui;

import static com.cyrilin.design.commandprocessor.ui.SwingDriver.answer;
import static com.cyrilin.design.commandprocessor.ui.SwingDriver.button;
import static com.cyrilin.design.commandprocessor.ui.SwingDriver.onEdt;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.cyrilin.design.commandprocessor.CommandProcessor;
import com.cyrilin.design.commandprocessor.Handler;

import javax.swing.JComboBox;
import javax.swing.JTextField;

import org.junit.Test;

public class HandlersPanelTest {

    /**
     * The model the panel writes into; the asserts read edits back from it, not from the table.
     */
    CommandProcessor cp = new CommandProcessor();
    HandlersPanel panel;

    /**
     * Add on the toolbar, then a name typed into the cell being edited, a type picked and a class typed.
     */
    void addHandler(final String name, final String type, final String className) throws Exception {
        onEdt(new SwingDriver.Action() {
            public Object run() {
                button(panel, "Add Input Handler").doClick();
                // Add appends the handler and opens its name cell, column 1, for editing.
                int row = cp.getHandlers().size() - 1;
                assertTrue(panel.handlersTable.isEditing());
                assertEquals(row, panel.handlersTable.getEditingRow());
                assertEquals(1, panel.handlersTable.getEditingColumn());
                ((JTextField) panel.handlersTable.getEditorComponent()).setText(name);
                // The name is committed before another cell is edited, or it would be lost.
                panel.handlersTable.getCellEditor().stopCellEditing();
                panel.handlersTable.editCellAt(row, 2);
                // Picking an item commits the cell.
                ((JComboBox) panel.handlersTable.getEditorComponent()).setSelectedItem(type);
                // Column 3 holds the class name.
                panel.handlersTable.editCellAt(row, 3);
                ((JTextField) panel.handlersTable.getEditorComponent()).setText(className);
                panel.handlersTable.getCellEditor().stopCellEditing();
                return null;
            }
        });
    }

    void removeFirstRow(String choice) throws Throwable {
        SwingDriver.Answer confirm = answer(null, choice);
        onEdt(new SwingDriver.Action() {
            public Object run() {
                // The row removed is still being edited.
                panel.handlersTable.startEditing(0, 1);
                button(panel, "Remove Selected Input Handler(s)").doClick();
                return null;
            }
        });
        // done() waits for the confirmation to be answered and returns its message.
        assertEquals("Do you want to delete the selected input handlers(s)?", confirm.done());
    }

    @Test
    public void handlersAreAddedEditedAndRemovedAfterConfirmation() throws Throwable {
        panel = (HandlersPanel) onEdt(new SwingDriver.Action() {
            public Object run() {
                HandlersPanel panel = new HandlersPanel();
                // Binds the panel to cp, so table edits change cp's handler list.
                panel.setValues(cp);
                return panel;
            }
        });
        addHandler("orderQueue", Handler.INPUT_HANDLER, "com.acme.OrderQueue");
        addHandler("rmiOut", Handler.OUTPUT_HANDLER, "com.acme.RmiOut");
        Handler rmiOut = cp.getHandler(1);
        assertEquals("rmiOut", rmiOut.getHandlerName());
        assertEquals(Handler.OUTPUT_HANDLER, rmiOut.getType());
        assertEquals("com.acme.RmiOut", rmiOut.getClassName());

        // No keeps both handlers; Yes removes row 0, which moves rmiOut from index 1 to 0, and the
        // open editor is stopped.
        removeFirstRow("No");
        assertEquals(2, cp.getHandlers().size());
        removeFirstRow("Yes");
        assertEquals(1, cp.getHandlers().size());
        assertSame(rmiOut, cp.getHandler(0));
        assertFalse(panel.handlersTable.isEditing());
    }
}

/*
 * Checks that InputDefUI writes the form into its InputDef through updateDesignElement, and that a
 * second editor bound to the same def shows the values again. The cases are the ftp form fields,
 * the mq queue adapter and backup directory, and adding, editing and removing transform context
 * properties. Each editor is built on the event thread by editor(); JUnit creates a new instance
 * for each test, so every test starts from an empty inputDef.
 */
package com.cyrilin.design.commandprocessor.ui;

import static com.cyrilin.design.commandprocessor.ui.SwingDriver.answer;
import static com.cyrilin.design.commandprocessor.ui.SwingDriver.button;
import static com.cyrilin.design.commandprocessor.ui.SwingDriver.field;
import static com.cyrilin.design.commandprocessor.ui.SwingDriver.onEdt;
import static org.junit.Assert.assertEquals;

import com.cyrilin.design.commandprocessor.CommandProcessorHelper;
import com.cyrilin.design.commandprocessor.InputDef;
import com.cyrilin.design.commandprocessor.PropertyDef;

import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.Test;

public class InputDefUITest {

    final InputDef inputDef = new InputDef("orders");

    /**
     * setElement loads the def's current values into the form, which is how a second editor shows
     * what the first one stored.
     */
    InputDefUI editor() throws Exception {
        return (InputDefUI) onEdt(new SwingDriver.Action() {
            public Object run() {
                InputDefUI ui = new InputDefUI();
                ui.setElement(inputDef);
                return ui;
            }
        });
    }

    @Test
    public void theTypeItsFormAndTheProcessingPropertiesAreStored() throws Exception {
        final InputDefUI ui = editor();
        onEdt(new SwingDriver.Action() {
            public Object run() {
                // The surrounding spaces are trimmed on store, as the name asserted below shows.
                ui.nameTextField.setText(" inbound ");
                ui.typesComboBox.setSelectedItem("ftp");
                field(ui, "Host").setText(" ftp.acme.com ");
                field(ui, "Directory").setText("/in");
                ui.messageFlowTextField.setText("flow1");
                ui.errorHandlerTextField.setText("errors");
                ui.inputChunkSizeTextField.setText("100");
                // The boolean that updateDesignElement returns is passed back but not checked.
                return Boolean.valueOf(ui.updateDesignElement());
            }
        });
        assertEquals("inbound", inputDef.getName());
        assertEquals(CommandProcessorHelper.FTP_INPUT_HANDLER_CLASS, inputDef.getClassName());
        // Comparing the map's text pins the key order too: the five ftp fields in form order,
        // blank ones stored as empty strings, then the flow, error handler and chunk size.
        assertEquals("{ftp.host=ftp.acme.com, ftp.port=, ftp.user=, ftp.password=, ftp.directory=/in,"
                + " message.flow=flow1, error.handler=errors, input.chunksize=100}", inputDef.getHandlerProperties().toString());

        // Shown again when the node is selected again.
        final InputDefUI again = editor();
        // A new editor on the same def picks the stored type and fills in its fields.
        assertEquals("ftp", again.typesComboBox.getSelectedItem());
        assertEquals("ftp.acme.com", field(again, "Host").getText());
        assertEquals("100", again.inputChunkSizeTextField.getText());
    }

    @Test
    public void anMqInputStoresItsQueueSourceAndBackupDirectory() throws Exception {
        final InputDefUI ui = editor();
        onEdt(new SwingDriver.Action() {
            public Object run() {
                ui.typesComboBox.setSelectedItem("mq");
                // The adapter is picked by its display name but stored as its class, as the last
                // assert shows.
                ui.queuePropertiesPanel.queueAdapterTypesComboBox.setSelectedItem(CommandProcessorHelper.SUN_JMQ_ADAPTER);
                field(ui, "JMQ Arguments").setText("-host mq1");
                ui.queuePropertiesPanel.backupDirectoryTextField.setText("/backup");
                return Boolean.valueOf(ui.updateDesignElement());
            }
        });
        assertEquals(CommandProcessorHelper.QUEUE_INPUT_HANDLER_CLASS, inputDef.getClassName());
        assertEquals("-host mq1", inputDef.getHandlerProperties().get(CommandProcessorHelper.QUEUE_JMQ_ARGS));
        assertEquals("/backup", inputDef.getHandlerProperties().get(CommandProcessorHelper.BACKUP_DIRECTORY));
        assertEquals(CommandProcessorHelper.SUN_JMQ_ADAPTER_CLASS, inputDef.getHandlerProperties().get(CommandProcessorHelper.QUEUE_ADAPTER));

        InputDefUI again = editor();
        // getAdapterType maps the stored class back to the display name.
        assertEquals(CommandProcessorHelper.SUN_JMQ_ADAPTER, again.queuePropertiesPanel.getAdapterType());
        assertEquals("-host mq1", field(again, "JMQ Arguments").getText());
    }

    @Test
    public void transformContextRowsAreAddedEditedAndRemoved() throws Throwable {
        // Row 0 exists before the editor is built, so the row added below becomes row 1.
        inputDef.addTransformContextProperty(new PropertyDef("region", "EU"));
        final InputDefUI ui = editor();
        final JTable table = ui.transformContextPropertiesPanel.propertiesTable;
        onEdt(new SwingDriver.Action() {
            public Object run() {
                // Add Property opens the new row's name cell; the value goes into column 2, and
                // stopping the edit commits both cells.
                button(ui.transformContextPropertiesPanel, "Add Property").doClick();
                ((JTextField) table.getEditorComponent()).setText("desk");
                AgentsPanelTest.type(table, 1, 2, "fx");
                table.getCellEditor().stopCellEditing();
                return null;
            }
        });
        assertEquals("desk", inputDef.getTransformContextProperty(1).getName());
        assertEquals("fx", inputDef.getTransformContextProperty(1).getValue());

        SwingDriver.Answer confirm = answer(null, "Yes");
        onEdt(new SwingDriver.Action() {
            public Object run() {
                // Selecting row 0 and confirming with Yes removes region, so desk moves up to
                // index 0.
                table.setRowSelectionInterval(0, 0);
                button(ui.transformContextPropertiesPanel, "Remove Selected Property").doClick();
                return null;
            }
        });
        assertEquals("Do you want to delete the selected property?", confirm.done());
        assertEquals(1, inputDef.getTransformContextPropertiesCount());
        assertEquals("desk", inputDef.getTransformContextProperty(0).getName());
    }
}

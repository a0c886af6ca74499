/*
 * Checks OutputDefUI for the queue output handler. Choosing the handler type, device name, writer
 * type, IBM MQ adapter and queue manager, then calling updateDesignElement, stores class names and
 * properties in the OutputDef. A second editor on the same def shows the writer and the queue
 * manager again. Also checks that the help id follows the writer picked, not the handler.
 */
package com.cyrilin.design.commandprocessor.ui;

import static com.cyrilin.design.commandprocessor.ui.SwingDriver.field;
import static com.cyrilin.design.commandprocessor.ui.SwingDriver.onEdt;
import static org.junit.Assert.assertEquals;

import com.cyrilin.design.commandprocessor.CommandProcessorHelper;
import com.cyrilin.design.commandprocessor.OutputDef;

import java.util.Map;

import org.junit.Test;

public class OutputDefUITest {

    @Test
    public void anMqWriterStoresItsHandlerDeviceAndQueueSource() throws Exception {
        final OutputDef outputDef = new OutputDef("out");
        final OutputDefUI ui = (OutputDefUI) onEdt(new SwingDriver.Action() {
            public Object run() {
                OutputDefUI ui = new OutputDefUI();
                ui.setElement(outputDef);
                ui.typesComboBox.setSelectedItem(CommandProcessorHelper.QUEUE_OUTPUT_HANDLER);
                ui.outputDeviceNameTextField.setText("device1");
                ui.writerTypesComboBox.setSelectedItem(CommandProcessorHelper.QUEUE_OUTPUT_WRITER);
                ui.queuePropertiesPanel.queueAdapterTypesComboBox.setSelectedItem(CommandProcessorHelper.IBM_MQ_ADAPTER);
                field(ui, "Queue Manager").setText("QM1");
                ui.updateDesignElement();
                return ui;
            }
        });
        // The help id names the writer type chosen.
        assertEquals("MQ Output Writer", ui.getHelpID());
        assertEquals(CommandProcessorHelper.QUEUE_OUTPUT_HANDLER_CLASS, outputDef.getClassName());
        Map properties = outputDef.getHandlerProperties();
        assertEquals("device1", properties.get(CommandProcessorHelper.OUTPUT_DEVICE));
        // The writer and the adapter are picked by display name but stored as class names.
        assertEquals(CommandProcessorHelper.QUEUE_OUTPUT_WRITER_CLASS, properties.get(CommandProcessorHelper.OUTPUT_WRITER));
        assertEquals(CommandProcessorHelper.IBM_MQ_ADAPTER_CLASS, properties.get(CommandProcessorHelper.QUEUE_ADAPTER));
        // The queue manager field is stored under its own property key.
        assertEquals("QM1", properties.get("mq.queuemanager"));

        OutputDefUI again = (OutputDefUI) onEdt(new SwingDriver.Action() {
            public Object run() {
                OutputDefUI ui = new OutputDefUI();
                ui.setElement(outputDef);
                return ui;
            }
        });
        // The stored writer class maps back to its display name in the combo.
        assertEquals(CommandProcessorHelper.QUEUE_OUTPUT_WRITER, again.writerTypesComboBox.getSelectedItem());
        assertEquals("QM1", field(again, "Queue Manager").getText());
    }
}

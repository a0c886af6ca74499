/*
 * Tests the XML form of a command processor: a full write and read round trip compared as text,
 * handler lookup through the type attribute, refused files and their messages, and the
 * writeClassAttribute switch. Each test uses files under a temporary folder, and the read helper
 * writes given XML to a new file before parsing it.
 */
package com.cyrilin.design.commandprocessor.serial.xml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.tplus.transform.design.app.SerializationContextImpl;
import com.tplus.transform.design.serial.SerialException;
import com.tplus.transform.design.serial.SerializationContext;
import com.cyrilin.design.commandprocessor.Agent;
import com.cyrilin.design.commandprocessor.CommandProcessor;
import com.cyrilin.design.commandprocessor.CommandProcessorHelper;
import com.cyrilin.design.commandprocessor.Handler;
import com.cyrilin.design.commandprocessor.InputDef;
import com.cyrilin.design.commandprocessor.MessageRoutingConfig;
import com.cyrilin.design.commandprocessor.OutputDef;
import com.cyrilin.design.commandprocessor.PropertyDef;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class CommandProcessorXMLTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * A context built with nulls is enough for these reads and writes.
     */
    SerializationContext context = new SerializationContextImpl(null, null, null);

    @Test
    public void aSavedProcessorComesBackWhole() throws Exception {
        CommandProcessor cp = new CommandProcessor();
        // This handler's type is left at its default, while the next one is set to an output
        // handler, so both cases go through the file.
        cp.addHandler(new Handler("orderQueue", CommandProcessorHelper.QUEUE_INPUT_HANDLER_CLASS));
        Handler rmi = new Handler("rmiOut", CommandProcessorHelper.RMI_OUTPUT_HANDLER_CLASS);
        rmi.setType(Handler.OUTPUT_HANDLER);
        cp.addHandler(rmi);
        Agent agent = new Agent("audit");
        agent.setClassName("com.acme.Audit");
        // The ampersand, angle brackets and both quote kinds must survive being written as an
        // attribute value and parsed back.
        agent.addProperty("zone", "a & <b> \"c\" 'd'");
        agent.addProperty("level", "high");
        cp.addAgent(agent);

        InputDef orders = new InputDef("orders");
        orders.setClassName(CommandProcessorHelper.FTP_INPUT_HANDLER_CLASS);
        orders.addProperty("ftp.host", "ftp.example.com");
        orders.addProperty("ftp.user", "");
        orders.addTransformContextProperty(new PropertyDef("region", "EU"));
        // Two routing configs: one holds a template property and a context property, the other
        // only a template property, so the read must keep each one's lists and their order.
        MessageRoutingConfig newOrder = new MessageRoutingConfig();
        newOrder.addMessageTemplateProperty(new PropertyDef(MessageRoutingConfig.MESSAGE_TYPE, "NewOrder"));
        newOrder.addTransformContextProperty(new PropertyDef("desk", "fx"));
        MessageRoutingConfig version = new MessageRoutingConfig();
        version.addMessageTemplateProperty(new PropertyDef(MessageRoutingConfig.MESSAGE_VERSION, "4.4"));
        orders.addMessageRoutingConfig(newOrder);
        orders.addMessageRoutingConfig(version);
        cp.addInputDef(orders);
        // An input with no properties or routing checks that empty blocks come back empty.
        cp.addInputDef(new InputDef("trades"));

        OutputDef out = new OutputDef("out");
        out.setClassName(CommandProcessorHelper.QUEUE_OUTPUT_HANDLER_CLASS);
        out.addProperty("output.writer", CommandProcessorHelper.QUEUE_OUTPUT_WRITER_CLASS);
        out.addProperty("queue.adapter", "");
        cp.addOutputDef(out);
        // Its handler type is never set.
        cp.addOutputDef(new OutputDef("rmi"));

        String file = new File(folder.getRoot(), "cp.xml").getPath();
        // The file is read into a fresh processor, so only what the file held can match.
        new CommandProcessorXML().write(cp, file, context);
        CommandProcessor read = new CommandProcessor();
        new CommandProcessorXML().read(read, file, context);

        // Empty-valued handler properties are not written.
        orders.getHandlerProperties().remove("ftp.user");
        out.getHandlerProperties().remove("queue.adapter");
        // describe walks every part the file carries, in order, so a mismatch shows as a readable
        // text difference.
        assertEquals(describe(cp), describe(read));
    }

    /**
     * Everything the file holds, as text.
     */
    static String describe(CommandProcessor cp) {
        StringBuffer text = new StringBuffer();
        for (int i = 0; i < cp.getHandlers().size(); i++) {
            Handler h = cp.getHandler(i);
            text.append("handler ").append(h.getHandlerName()).append(' ').append(h.getType()).append(' ').append(h.getClassName()).append('\n');
        }
        for (int i = 0; i < cp.getAgents().size(); i++) {
            Agent a = (Agent) cp.getAgents().get(i);
            // The map's toString shows the keys in iteration order, so property order is compared
            // as well.
            text.append("agent ").append(a.getName()).append(' ').append(a.getClassName()).append(' ').append(a.getAgentProperties()).append('\n');
        }
        for (int i = 0; i < cp.getInputDefsCount(); i++) {
            InputDef in = cp.getInputDef(i);
            text.append("input ").append(in.getName()).append(' ').append(in.getClassName()).append(' ').append(in.getHandlerProperties());
            text.append(" context ").append(describe(in.getTransformContextProperties()));
            for (int j = 0; j < in.getMessageRoutingConfigCount(); j++) {
                MessageRoutingConfig config = in.getMessageRoutingConfig(j);
                text.append(" routing ").append(describe(config.getMessageTemplateProperties()))
                        .append(describe(config.getTransformContextProperties()));
            }
            text.append('\n');
        }
        for (int i = 0; i < cp.getOutputDefsCount(); i++) {
            OutputDef out = cp.getOutputDef(i);
            text.append("output ").append(out.getName()).append(' ').append(out.getClassName()).append(' ').append(out.getHandlerProperties()).append('\n');
        }
        return text.toString();
    }

    static String describe(List properties) {
        StringBuffer text = new StringBuffer("[");
        for (int i = 0; i < properties.size(); i++) {
            PropertyDef property = (PropertyDef) properties.get(i);
            text.append(property.getName()).append('=').append(property.getValue()).append(';');
        }
        return text.append(']').toString();
    }

    CommandProcessor read(String xml) throws Exception {
        File file = folder.newFile();
        // Bytes are written as UTF-8, the encoding the parser reads when the text has no
        // declaration of its own.
        Files.write(file.toPath(), xml.getBytes("UTF-8"));
        CommandProcessor cp = new CommandProcessor();
        new CommandProcessorXML().read(cp, file.getPath(), context);
        return cp;
    }

    @Test
    public void aTypeThatNamesAHandlerTakesItsClass() throws Exception {
        // Input "a" names the orderQueue handler, input "b" names no known handler, and output "c"
        // has no class attribute at all.
        CommandProcessor cp = read("<commandprocessor><Handlers>"
                + "<Handler name=\"orderQueue\" type=\"InputHandler\" class=\"com.acme.OrderQueue\"/>"
                + "<Handler name=\"rmiOut\" type=\"OutputHandler\" class=\"com.acme.RmiOut\"/></Handlers>"
                + "<InputDefs><InputDef name=\"a\" type=\"orderQueue\" class=\"com.acme.Other\"/>"
                + "<InputDef name=\"b\" type=\"unknown\" class=\"com.acme.B\"/></InputDefs>"
                + "<OutputDefs><OutputDef name=\"c\" type=\"rmiOut\"/></OutputDefs></commandprocessor>");
        // A known handler's class wins over the class attribute; with an unknown type the class
        // attribute is kept.
        assertEquals("com.acme.OrderQueue", cp.getInputDef(0).getClassName());
        assertEquals("com.acme.B", cp.getInputDef(1).getClassName());
        assertEquals("com.acme.RmiOut", cp.getOutputDef(0).getClassName());
    }

    void assertRefused(String xml, String message) throws Exception {
        try {
            read(xml);
            fail("read a bad file");
        } catch (SerialException e) {
            assertTrue(e.getMessage(), e.getMessage().contains(message));
        }
    }

    @Test
    public void aBadFileIsRefusedWithTheReason() throws Exception {
        // A definition with neither type nor class cannot be resolved, and the message names the
        // element and the definition.
        assertRefused("<commandprocessor><InputDefs><InputDef name=\"x\"/></InputDefs></commandprocessor>",
                "Error reading InputDef 'x'. Either 'type' attribute or 'class' attribute must be present");
        assertRefused("<commandprocessor><OutputDefs><OutputDef name=\"y\"/></OutputDefs></commandprocessor>",
                "Error reading OutputDef 'y'. Either 'type' attribute or 'class' attribute must be present");
        // The truncated document fails in the parser, while "<processor/>" parses but has the
        // wrong root tag.
        assertRefused("<commandprocessor><Handlers>", "Cannot parse");
        assertRefused("<processor/>", "commandprocessor");
    }

    @Test
    public void writeClassAttributeFalseLeavesTheClassesOut() throws Exception {
        CommandProcessor cp = new CommandProcessor();
        InputDef in = new InputDef("in");
        cp.addInputDef(in);
        OutputDef out = new OutputDef("out");
        out.setClassName(CommandProcessorHelper.RMI_OUTPUT_HANDLER_CLASS);
        cp.addOutputDef(out);
        File file = folder.newFile();
        // The property is read during the write and cleared in finally, so other tests see the
        // default even if the write fails.
        System.setProperty("writeClassAttribute", "false");
        try {
            new CommandProcessorXML().write(cp, file.getPath(), context);
        } finally {
            System.clearProperty("writeClassAttribute");
        }
        String xml = new String(Files.readAllBytes(file.toPath()), "UTF-8");
        // A new InputDef is written with type "file", and the output set to the RMI handler class
        // is written as "rmi".
        assertTrue(xml, xml.contains("<InputDef name=\"in\" type=\"file\">"));
        assertTrue(xml, xml.contains("<OutputDef name=\"out\" type=\"rmi\">"));
        assertFalse(xml, xml.contains("class="));
    }
}

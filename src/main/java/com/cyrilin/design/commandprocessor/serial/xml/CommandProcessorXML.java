/*
 * Turns a command processor design into an XML document and back. write builds the whole text with
 * writeNode, puts a UTF-8 declaration in front and writes it to a file; read parses a file with
 * the JDK DOM parser and passes the root element to the element-level read. Both directions use
 * the same order: Handlers, then Agents with their property children, then the input and output
 * definition blocks, which InputDefXML and OutputDefXML write and read. Reading keeps that order
 * so the processor already holds its handlers when the definition blocks are read.
 */
package com.cyrilin.design.commandprocessor.serial.xml;

import com.tplus.transform.design.IDesignElement;
import com.tplus.transform.design.serial.SerialException;
import com.tplus.transform.design.serial.SerializationContext;
import com.tplus.transform.design.serial.xml.DesignElementXML;
import com.cyrilin.design.commandprocessor.Agent;
import com.cyrilin.design.commandprocessor.CommandProcessor;
import com.cyrilin.design.commandprocessor.Handler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * XML serialization/ deserialization of a whole Command Processor file: its handlers and agents,
 * then the InputDefs and OutputDefs blocks that InputDefXML and OutputDefXML write and read.
 */
public class CommandProcessorXML extends DesignElementXML {

    private static final String ROOT_TAG = "commandprocessor";

    private static final String HANDLERS_TAG = "Handlers";
    private static final String HANDLER_TAG = "Handler";
    private static final String AGENTS_TAG = "Agents";
    private static final String AGENT_TAG = "Agent";
    private static final String PROPERTY_TAG = "property";

    private static final String NAME_ATTR = "name";
    private static final String TYPE_ATTR = "type";
    private static final String CLASS_ATTR = "class";
    private static final String VALUE_ATTR = "value";

    /**
     * @return the root tag of this XML element.
     */
    public String getRootTag() {
        return ROOT_TAG;
    }

    /**
     * Writes the processor to the file, replacing what the file held.
     */
    public void write(CommandProcessor cp, String fileName, SerializationContext context) throws SerialException {
        // The text is built before the file is opened, so a SerialException from writeNode leaves
        // an existing file untouched.
        StringBuffer xml = writeNode(cp, context);
        try {
            // The explicit charset makes the bytes match the UTF-8 declaration whatever the
            // platform default is.
            Writer out = new OutputStreamWriter(new FileOutputStream(fileName), "UTF-8");
            try {
                out.write("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
                out.write(xml.toString());
            } finally {
                // Closing in finally releases the file even when a write fails; an IOException
                // from write or close is wrapped below with the file name.
                out.close();
            }
        } catch (IOException e) {
            throw new SerialException("Cannot write '" + fileName + "': " + e.getMessage(), e);
        }
    }

    /**
     * Return the serialized representation of the element.
     */
    public StringBuffer writeNode(IDesignElement element, SerializationContext context) throws SerialException {
        CommandProcessor cp = (CommandProcessor)element;
        StringBuffer xml = new StringBuffer();
        xml.append(startTag(ROOT_TAG));

        xml.append(startTag(HANDLERS_TAG));
        List handlers = cp.getHandlers();
        // A handler has no children, so each one is an empty element carrying its name, type and
        // class attributes.
        for (int i = 0; i < handlers.size(); i++) {
            Handler handler = (Handler)handlers.get(i);
            xml.append(startTagWithAttr(HANDLER_TAG
                    , NAME_ATTR, handler.getHandlerName()
                    , TYPE_ATTR, handler.getType()
                    , CLASS_ATTR, handler.getClassName()));
            xml.append(endTag(HANDLER_TAG));
        }
        xml.append(endTag(HANDLERS_TAG));

        xml.append(startTag(AGENTS_TAG));
        List agents = cp.getAgents();
        for (int i = 0; i < agents.size(); i++) {
            Agent agent = (Agent)agents.get(i);
            xml.append(startTagWithAttr(AGENT_TAG
                    , NAME_ATTR, agent.getName()
                    , CLASS_ATTR, agent.getClassName()));
            Map properties = agent.getAgentProperties();
            // Properties go out in the order the agent's map iterates, and read adds them back in
            // document order.
            for (Iterator iter = properties.keySet().iterator(); iter.hasNext();) {
                String key = (String)iter.next();
                xml.append(tagWithAttr(PROPERTY_TAG
                        , NAME_ATTR, key
                        , VALUE_ATTR, (String)properties.get(key)));
            }
            xml.append(endTag(AGENT_TAG));
        }
        xml.append(endTag(AGENTS_TAG));

        // Fresh helper instances are used, so no state is carried between calls.
        xml.append(new InputDefXML().writeInputDefs(cp.getInputDefs(), context));
        xml.append(new OutputDefXML().writeOutputDefs(cp.getOutputDefs(), context));
        xml.append(endTag(ROOT_TAG));
        return xml;
    }

    /**
     * Reads the file into the processor. A file that cannot be parsed, or has another root tag,
     * gives a SerialException that says why.
     */
    public void read(CommandProcessor cp, String fileName, SerializationContext context) throws SerialException {
        Element root;
        try {
            // Any failure here, whether I/O, parser setup or malformed XML, becomes one
            // SerialException starting "Cannot parse"; a truncated document such as
            // "<commandprocessor><Handlers>" ends up here.
            root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new File(fileName))
                    .getDocumentElement();
        } catch (Exception e) {
            throw new SerialException("Cannot parse '" + fileName + "': " + e.getMessage(), e);
        }
        // A well-formed file with a different root tag gets past parsing and is refused by the
        // root tag check in the method below.
        read(cp, root, context);
    }

    /**
     * Read the given xml element into this object. Handlers are read before the InputDefs and
     * OutputDefs, whose type attribute names a handler.
     */
    public void read(IDesignElement element, Element xmlElement, SerializationContext context) throws SerialException {
        // The tests expect a file whose root is another tag, such as "<processor/>", to fail here
        // with a message that mentions commandprocessor.
        checkRootTag(xmlElement, ROOT_TAG, context);
        CommandProcessor cp = (CommandProcessor)element;

        // Every Handlers block is read, and its handlers are appended in document order.
        NodeList handlersElements = getChildElementsByTagName(xmlElement, HANDLERS_TAG);
        for (int i = 0; i < handlersElements.getLength(); i++) {
            NodeList handlerElements = getChildElementsByTagName((Element)handlersElements.item(i), HANDLER_TAG);
            for (int j = 0; j < handlerElements.getLength(); j++) {
                Element handlerElement = (Element)handlerElements.item(j);
                // DOM getAttribute returns an empty string for an absent attribute, so a Handler
                // element without class or type gets "" rather than null.
                Handler handler = new Handler(handlerElement.getAttribute(NAME_ATTR),
                        handlerElement.getAttribute(CLASS_ATTR));
                handler.setType(handlerElement.getAttribute(TYPE_ATTR));
                cp.addHandler(handler);
            }
        }

        NodeList agentsElements = getChildElementsByTagName(xmlElement, AGENTS_TAG);
        for (int i = 0; i < agentsElements.getLength(); i++) {
            NodeList agentElements = getChildElementsByTagName((Element)agentsElements.item(i), AGENT_TAG);
            for (int j = 0; j < agentElements.getLength(); j++) {
                Element agentElement = (Element)agentElements.item(j);
                // Properties are added in document order, so the order written by writeNode comes
                // back unchanged.
                Agent agent = new Agent(agentElement.getAttribute(NAME_ATTR));
                agent.setClassName(agentElement.getAttribute(CLASS_ATTR));
                NodeList propertyElements = getChildElementsByTagName(agentElement, PROPERTY_TAG);
                for (int k = 0; k < propertyElements.getLength(); k++) {
                    Element propertyElement = (Element)propertyElements.item(k);
                    agent.addProperty(propertyElement.getAttribute(NAME_ATTR), propertyElement.getAttribute(VALUE_ATTR));
                }
                cp.addAgent(agent);
            }
        }

        // The whole processor is passed in, not only its definition list, so the definition
        // readers can look up the handlers added above.
        InputDefXML inputDefXML = new InputDefXML();
        NodeList inputDefsElements = getChildElementsByTagName(xmlElement, InputDefXML.INPUT_DEFS_TAG);
        for (int i = 0; i < inputDefsElements.getLength(); i++) {
            inputDefXML.readInputDefs(cp, (Element)inputDefsElements.item(i));
        }
        OutputDefXML outputDefXML = new OutputDefXML();
        NodeList outputDefsElements = getChildElementsByTagName(xmlElement, OutputDefXML.OUTPUT_DEFS_TAG);
        for (int i = 0; i < outputDefsElements.getLength(); i++) {
            outputDefXML.readOutputDefs(cp, (Element)outputDefsElements.item(i));
        }
    }
}

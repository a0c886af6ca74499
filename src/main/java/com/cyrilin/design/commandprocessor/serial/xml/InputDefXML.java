/*
 * Converts InputDef design elements to and from XML. On writing, writeInputDefs wraps each
 * definition in an InputDefs tag, and writeInputDef emits the InputDef tag with its name, type
 * and, by default, class attribute, followed by handler properties, a transformcontext block and
 * one MessageRoutingConfig block per routing config. On reading, readInputDefs first fills
 * handlersTypesMap from the command processor's handlers and then builds one InputDef per child
 * element through readInputDef. readInputDef uses that map to turn a type attribute into a class
 * name, so the map must be filled beforehand; read() alone does not fill it.
 */
package com.cyrilin.design.commandprocessor.serial.xml;

import com.tplus.transform.design.IDesignElement;
import com.tplus.transform.design.serial.SerialException;
import com.tplus.transform.design.serial.SerializationContext;
import com.tplus.transform.design.serial.xml.DesignElementXML;
import com.cyrilin.design.commandprocessor.CommandProcessor;
import com.cyrilin.design.commandprocessor.CommandProcessorHelper;
import com.cyrilin.design.commandprocessor.Handler;
import com.cyrilin.design.commandprocessor.InputDef;
import com.cyrilin.design.commandprocessor.MessageRoutingConfig;
import com.cyrilin.design.commandprocessor.PropertyDef;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Customize only if you know about the serial module and its components.
 */
public class InputDefXML extends DesignElementXML {

    private static final String ROOT_TAG = "commandprocessor";
    private static final String CLASS_TAG = "Class";

    public static final String INPUT_DEFS_TAG = "InputDefs";
    public static final String INPUT_DEF_TAG = "InputDef";

    private static final String TRANSFORM_CONTEXT_TAG = "transformcontext";

    private static final String MESSAGE_ROUTING_CONFIG_TAG = "MessageRoutingConfig";

    private static final String MESSAGE_TEMPLATE_TAG = "MessageTemplate";

    private static final String PROPERTY_TAG = "property";

    public static final String NAME_ATTR = "name";
    public static final String TYPE_ATTR = "type";
    private static final String CLASS_ATTR = "class";
    private static final String VALUE_ATTR = "value";

    /**
     * Maps each handler name to that handler's class name; populateHandlerTypes fills it and
     * readInputDef reads it to resolve the type attribute.
     */
    Map handlersTypesMap = new HashMap();

    /**
     * @return the root tag of this XML element.
     */
    public String getRootTag() {
        return INPUT_DEF_TAG;
    }

    /**
     * Return the serialized representation of the element.
     */
    public StringBuffer writeNode(IDesignElement element, SerializationContext context) throws SerialException
    {
        // The element must be an InputDef, otherwise the cast throws ClassCastException.
        InputDef inputDef = (InputDef)element;
        StringBuffer xml = new StringBuffer();
        writeInputDef(xml, inputDef, context);
        return xml;
    }

    /**
     * Read the given xml element into this object.
     *
     * @param element the object to populate from xml.
     */
    public void read(IDesignElement element, Element xmlElement, SerializationContext context) throws SerialException {
        checkRootTag(xmlElement, INPUT_DEF_TAG, context);
        InputDef inputDef = (InputDef)element;
        // readInputDef fills the passed object in place, so its return value is not needed here.
        readInputDef(inputDef, xmlElement);
    }

    public StringBuffer writeInputDefs(List inputDefs, final SerializationContext context) throws SerialException {
        // Raises the indent by one so the InputDefs block and everything written inside it sits
        // one level deeper than the caller's content.
        setIndent(getIndent()+1);
        StringBuffer xml = new StringBuffer();
        xml.append(startTag(INPUT_DEFS_TAG));

        // An empty list still produces an InputDefs start tag and end tag with nothing between
        // them.
        for(int i=0; i<inputDefs.size(); i++){
            InputDef inputDef = (InputDef)inputDefs.get(i);
            xml.append(writeNode(inputDef, context));
        }

        xml.append(endTag(INPUT_DEFS_TAG));

        // Back to the level this writer started at, as the tags left it one level in.
        setIndent(getIndent()-1);
        return xml;
    }

    /**
     * Writes out the XML of the InputDef document.
     * <InputDef name="<InputDef Name>" type="<type>" />
     * @param xml the StringBuffer to which the XML is written.
     * @param inputDef the InputDef to be written.*/
    private void writeInputDef(StringBuffer xml, InputDef inputDef, SerializationContext ctx) {

        String type;
        String className;

        className = inputDef.getClassName();
        // On writing, the class name is the source and the type is derived from it; reading does
        // the reverse and prefers the type.
        type = CommandProcessorHelper.getInputHandlerType(className);

        // Only the exact string "false" drops the class attribute; a missing property or any other
        // value keeps it, so readers without a matching handler type can fall back to the class.
        String writeClass = ctx.getProperty("writeClassAttribute");
        if(writeClass != null && writeClass.equals("false")) {
            xml.append(startTagWithAttr(
                    INPUT_DEF_TAG
                    ,NAME_ATTR, inputDef.getName()
                    ,TYPE_ATTR, type
            ));
        }
        else {
            xml.append(startTagWithAttr(
                    INPUT_DEF_TAG
                    ,NAME_ATTR, inputDef.getName()
                    ,TYPE_ATTR, type
                    ,CLASS_ATTR, className
            ));
        }

        // Entries with a null or empty value are skipped, so they do not come back on reading. The
        // output order is the map's key iteration order.
        Map handlerProperties = inputDef.getHandlerProperties();
        for (Iterator iter = handlerProperties.keySet().iterator(); iter.hasNext();) {
            String key = (String) iter.next();
            String value = (String) handlerProperties.get(key);
            if(value != null && !value.equals("")) {
                xml.append(tagWithAttr("property"
                        ,"name", key
                        , "value", value
                ));
            }
        }
        // The child order is handler properties, then the transformcontext block, then the routing
        // configs. readInputDef reads these same three kinds of children.
        writeTransformContextProperties(xml, inputDef.getTransformContextProperties());
        writeMessageRoutingConfig(xml, inputDef);
        xml.append(endTag(INPUT_DEF_TAG));
    }

    /**
     * Write the MessageRouting config corresponding to a particular input def
     */
    private void writeMessageRoutingConfig(StringBuffer xml, InputDef inputDef) {
        List messageConfigs = inputDef.getMessageRoutingConfigList();
        // No routing configs means no MessageRoutingConfig tags are written.
        if(messageConfigs.size() > 0) {
            // write out each message routing config as its own tag
            int count = messageConfigs.size();
            for(int i=0; i<count; i++) {
                xml.append(startTag(MESSAGE_ROUTING_CONFIG_TAG));
                MessageRoutingConfig mrConfig = (MessageRoutingConfig)messageConfigs.get(i);
                // Within each config, the template properties come before that config's own
                // transformcontext block, mirroring the read side.
                writeMessageTemplateProperties(xml, mrConfig.getMessageTemplateProperties());
                writeTransformContextProperties(xml, mrConfig.getTransformContextProperties());
                xml.append(endTag(MESSAGE_ROUTING_CONFIG_TAG));
            }
        }
    }

    /**
     * Write the message template properties
     */
    private void writeMessageTemplateProperties(StringBuffer xml, List messageTemplateProperties) {
        // An empty list writes no MessageTemplate tag at all; the reader treats a missing tag as
        // having no template properties.
        if(messageTemplateProperties.size() > 0) {
            xml.append(startTag(MESSAGE_TEMPLATE_TAG));
            int count = messageTemplateProperties.size();
            for(int i=0; i<count; i++) {
                PropertyDef propDef = (PropertyDef)messageTemplateProperties.get(i);
                xml.append(tagWithAttr(InputDefXML.PROPERTY_TAG,
                        NAME_ATTR ,propDef.getName(),
                        VALUE_ATTR,propDef.getValue()));
            }
            xml.append(endTag(MESSAGE_TEMPLATE_TAG));
        }
    }

    private void writeTransformContextProperties(StringBuffer xml, List transformContextPropertiesList) {
        // As with templates, an empty list produces no transformcontext tag.
        if(transformContextPropertiesList.size() > 0) {
            xml.append(startTag(TRANSFORM_CONTEXT_TAG));
            int count = transformContextPropertiesList.size();
            for (int j = 0; j < count; j++) {
                PropertyDef propDef = (PropertyDef)transformContextPropertiesList.get(j);
                xml.append(tagWithAttr(InputDefXML.PROPERTY_TAG,
                        InputDefXML.NAME_ATTR,propDef.getName(),
                        InputDefXML.VALUE_ATTR,propDef.getValue()));

            }
            xml.append(endTag(TRANSFORM_CONTEXT_TAG));
        }
    }

    public void readInputDefs(CommandProcessor cp, Element element) throws SerialException{
        // The map must be filled before any readInputDef call, or type attributes cannot be
        // resolved and only the class attribute is used.
        populateHandlerTypes(cp.getHandlers());
        NodeList inputDefElements = getChildElementsByTagName(element, INPUT_DEF_TAG);
        for(int i=0; i<inputDefElements.getLength(); i++){
            Element inputDefElem = (Element)inputDefElements.item(i);
            String name = inputDefElem.getAttribute(NAME_ATTR);
            // The name is read here for the constructor and is set again from the same attribute
            // inside readInputDef.
            InputDef inputDef = new InputDef(name);
            inputDef = readInputDef(inputDef, inputDefElem);
            // Definitions are added to the command processor in document order.
            cp.addInputDef(inputDef);
        }
    }

    public void populateHandlerTypes(List handlerList) {
        // The map is filled only while it is empty, so later calls with a different handler list
        // have no effect on it. If two handlers share a name, the later one's class wins.
        if(handlersTypesMap.size() == 0) {
            for(int i=0; i<handlerList.size(); i++) {
                Handler handler = (Handler)handlerList.get(i);
                handlersTypesMap.put(handler.getHandlerName(), handler.getClassName());
            }
        }
    }

    /**
     * Reads the XML for the InputDef document.
     * <InputDef name="<InputDef Name>" type="<type>" />
     * @param inputDef the InputDef to be populated.
     * @param element the Element corresponding to the InputDef node.*/
    private InputDef readInputDef(InputDef inputDef, Element element) throws SerialException {

        String name = element.getAttribute(NAME_ATTR);
        inputDef.setName(name);
        String type = element.getAttribute(TYPE_ATTR);
        String className = element.getAttribute(CLASS_ATTR);
        String actualClassName = "";
        // DOM getAttribute returns an empty string for a missing attribute, so in practice this
        // throws when both type and class are absent or empty. For example, type="" with class=""
        // fails, while type="" with class="a.B" passes.
        if((type==null && className==null) || (type.equals("") && className.equals(""))){
            throw new SerialException("Error reading InputDef '" + inputDef.getName() + "'. Either 'type' attribute or 'class' attribute must be present in InputDef tag");
        }

        // If the type is not a key in the map, the lookup yields null, and the class attribute is
        // used next. For example, type="x" is unmapped and class="a.B" is present, so the result
        // is a.B.
        if(type != null && !type.equals(""))
            actualClassName = (String)handlersTypesMap.get(type);
        // If the type does not resolve and the class attribute is empty, the result stays null, or
        // "" when no type was given, and that value is stored as the class name.
        if((actualClassName == null || actualClassName.equals("")) && (className != null && !className.equals("")))
            actualClassName = className;

        inputDef.setClassName(actualClassName);

        // Each property child becomes a handler property as a name/value pair, with empty strings
        // for missing attributes.
        NodeList list = getChildElementsByTagName(element,PROPERTY_TAG);

        for(int i = 0; i < list.getLength();i++) {
            Element propertyElement = (Element)list.item(i);
            inputDef.addProperty(propertyElement.getAttribute(NAME_ATTR),propertyElement.getAttribute(VALUE_ATTR));
        }
        readTransformContextProperties(inputDef, element);
        readMessageRoutingConfigProperties(inputDef, element);
        return inputDef;
    }

    private void readTransformContextProperties(InputDef inputDef, Element element) {
        // read the transform context properties
        NodeList transformContextElements = getChildElementsByTagName(element,TRANSFORM_CONTEXT_TAG);
        // Only the first transformcontext element is read; any later ones are ignored.
        if(transformContextElements != null && transformContextElements.getLength() > 0) {
            NodeList propertyElements = getChildElementsByTagName((Element)transformContextElements.item(0),
                    InputDefXML.PROPERTY_TAG);
            for(int j = 0; j < propertyElements.getLength() ; j++ ) {
                Element propElement = (Element)  propertyElements.item(j);
                String key = propElement.getAttribute(InputDefXML.NAME_ATTR);
                String value = propElement.getAttribute(InputDefXML.VALUE_ATTR);
                inputDef.addTransformContextProperty(new PropertyDef(key,value));
            }
        }
    }

    private void readMessageRoutingConfigProperties(InputDef inputDef, Element element) {
        NodeList messageRoutingConfigs = getChildElementsByTagName(element,MESSAGE_ROUTING_CONFIG_TAG);
        if(messageRoutingConfigs != null && messageRoutingConfigs.getLength() > 0) {
            // for all the message based transforms create a message based transformation and then get all the message template
            // properties for this object
            for(int i=0; i<messageRoutingConfigs.getLength(); i++){
                Element messageBasedTransElem = (Element)messageRoutingConfigs.item(i);
                MessageRoutingConfig mtransform = new MessageRoutingConfig();

                NodeList templateElements = getChildElementsByTagName(messageBasedTransElem,MESSAGE_TEMPLATE_TAG);
                if(templateElements != null && templateElements.getLength() > 0 ) {
                    NodeList templateProperties = getChildElementsByTagName((Element)templateElements.item(0),PROPERTY_TAG);
                    for(int j = 0; j < templateProperties.getLength(); j++ ) {
                        Element propElem = (Element)templateProperties.item(j);
                        String name = propElem.getAttribute(NAME_ATTR);
                        String value = propElem.getAttribute(VALUE_ATTR);
                        mtransform.addMessageTemplateProperty(new PropertyDef(name,value));
                    }
                }
                NodeList transformElements = getChildElementsByTagName(messageBasedTransElem, TRANSFORM_CONTEXT_TAG);
                if(transformElements != null && transformElements.getLength() > 0 ) {
                    NodeList transformProperties = getChildElementsByTagName((Element)transformElements.item(0),PROPERTY_TAG);
                    for(int k = 0; k < transformProperties.getLength(); k++){
                        Element propElem = (Element)transformProperties.item(k);
                        String key = propElem.getAttribute(NAME_ATTR);
                        String value = propElem.getAttribute(VALUE_ATTR);
                        mtransform.addTransformContextProperty(new PropertyDef(key,value));
                    }
                }
                // The config is added even when it has neither block, so an empty
                // MessageRoutingConfig tag still becomes an empty config object.
                inputDef.addMessageRoutingConfig(mtransform);
            }
        }
    }

}

package com.cyrilin.design.commandprocessor.serial.xml;

import com.tplus.transform.design.IDesignElement;
import com.tplus.transform.design.serial.SerialException;
import com.tplus.transform.design.serial.SerializationContext;
import com.tplus.transform.design.serial.xml.DesignElementXML;
import com.cyrilin.design.commandprocessor.CommandProcessor;
import com.cyrilin.design.commandprocessor.CommandProcessorHelper;
import com.cyrilin.design.commandprocessor.Handler;
import com.cyrilin.design.commandprocessor.OutputDef;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * XML serialization/ deserialization handler for the OutputDef document. 
 * You may customize this
 * class if needed. It is recommended that you understand the serial framework
 * before attempting any major customization.
 * 
 */
public class OutputDefXML extends DesignElementXML {

    private static final String CLASS_TAG = "Class";
    
    public static final String OUTPUT_DEFS_TAG = "OutputDefs";
    public static final String OUTPUT_DEF_TAG = "OutputDef";
    
    private static final String PROPERTY_TAG = "property";

    private static final String NAME_ATTR = "name";
    private static final String TYPE_ATTR = "type";
    private static final String CLASS_ATTR = "class";
    private static final String VALUE_ATTR = "value";

    /**
     * Maps handler name to handler class name for resolving type on read. It is filled only while
     * empty, so later handler lists are ignored by this instance.
     */
    Map handlersTypesMap = new HashMap();

    /** 
     * @return the root tag of this XML element.
     */
	public String getRootTag() {
        return OUTPUT_DEF_TAG;
	}
    
    /**
     * Return the serialized representation of the element.
     */
    public StringBuffer writeNode(IDesignElement element,SerializationContext ctx) throws SerialException
    {
        OutputDef outputDef = (OutputDef)element;
        StringBuffer xml = new StringBuffer();
        writeOutputDef(xml,outputDef,ctx);
        
        return xml;
    }

    /**
     * Read the given xml element into this object.
     * 
     * @param element the object to populate from xml.
     * @param xmlElement the root element to read from.
     */
    public void read(IDesignElement element, Element xmlElement, SerializationContext context) throws SerialException {
    	checkRootTag(xmlElement,OUTPUT_DEF_TAG,context);
        OutputDef outputDef = (OutputDef)element;
        // This entry point does not populate handlersTypesMap, so type resolution uses whatever
        // the map already holds.
        readOutputDef(outputDef,xmlElement);
    }
    
    public StringBuffer writeOutputDefs(List outputDefs, final SerializationContext context) throws SerialException {
        setIndent(getIndent()+1);
        StringBuffer xml = new StringBuffer();
        xml.append(startTag(OUTPUT_DEFS_TAG));

        for(int i=0; i<outputDefs.size(); i++){
            OutputDef outputDef = (OutputDef)outputDefs.get(i);
            xml.append(writeNode(outputDef, context));
        }
        
        xml.append(endTag(OUTPUT_DEFS_TAG));
        
        // Back to the level this writer started at, as the tags left it one level in.
        setIndent(getIndent()-1);
        return xml;
    }
    
    /**
     * Writes out the XML of the OutputDef document.
     * <OutputDef name="<OutputDef Name>" type="<type>" />
     * @param xml the StringBuffer to which the XML is written.
     * @param outputDef the OutputDef to be written.*/
    public void writeOutputDef(StringBuffer xml, OutputDef outputDef,SerializationContext ctx) {
        
        String className = outputDef.getClassName();
        // The type is derived from the class name. On read, the type is mapped back through the
        // handler list, so either attribute can recover the class.
        String type = CommandProcessorHelper.getOutputHandlerType(className);
        
        String writeClass = ctx.getProperty("writeClassAttribute");
        // Only the exact value "false" omits the class attribute; an absent property or any other
        // value writes it. Without class, reading depends on the type matching a handler name.
        if(writeClass != null && writeClass.equals("false")) {
        	xml.append(startTagWithAttr(
                    OUTPUT_DEF_TAG
                    ,NAME_ATTR, outputDef.getName()
                    ,TYPE_ATTR, type
            ));	
        }
        else {
        	xml.append(startTagWithAttr(
                    OUTPUT_DEF_TAG
                    ,NAME_ATTR, outputDef.getName()
                    ,TYPE_ATTR, type
                    ,CLASS_ATTR, className
            ));
        }
        
        Map handlerProperties = outputDef.getHandlerProperties();
        for (Iterator iter = handlerProperties.keySet().iterator(); iter.hasNext();) {
            String key = (String) iter.next();
            String value = (String) handlerProperties.get(key);
            // Empty-valued properties are skipped, so they do not survive a round trip.
            if(value != null && !value.equals("")) {
            	xml.append(tagWithAttr(PROPERTY_TAG
            		,NAME_ATTR, key
            		, VALUE_ATTR, value
            	));
            }
        }

        // Unlike InputDef, no transformcontext or routing config is written, and readOutputDef
        // reads only property children.
        xml.append(endTag(OUTPUT_DEF_TAG));
    }
    
    public void readOutputDefs(CommandProcessor cp, Element element) throws SerialException {
        // This must run before any OutputDef is read, since the type is resolved through
        // handlersTypesMap.
        populateHandlerTypes(cp.getHandlers());
        NodeList outputDefElements = getChildElementsByTagName(element, OUTPUT_DEF_TAG);
        for(int i=0; i<outputDefElements.getLength(); i++){
            Element outputDefElem = (Element)outputDefElements.item(i);
            String name = outputDefElem.getAttribute(NAME_ATTR);
            OutputDef outputDef = new OutputDef(name);
            outputDef = readOutputDef(outputDef, outputDefElem);
            // Definitions are added in document order.
            cp.addOutputDef(outputDef);
        }
    }
    
    /**
     * Reads the XML for the OutputDef document.
     * <OutputDef name="<OutputDef Name>" type="<type>" />
     * @param outputDef the OutputDef to be populated.
     * @param element the Element corresponding to the OutputDef node.*/
    public OutputDef readOutputDef(OutputDef outputDef, Element element) throws SerialException {
        String name = element.getAttribute(NAME_ATTR);
        outputDef.setName(name);
        String type = element.getAttribute(TYPE_ATTR);
        String className = element.getAttribute(CLASS_ATTR);
        String actualClassName = "";
        // Missing attributes come back from DOM getAttribute as empty strings, so this rejects a
        // tag with neither type nor class.
        if((type==null && className==null) || (type.equals("") && className.equals(""))){
        	throw new SerialException("Error reading OutputDef '" + name + "'. Either 'type' attribute or 'class' attribute must be present in OutputDef tag");
        }
        
        // A type matching a handler name takes precedence over the class attribute. An unknown
        // type yields null and falls back to class; with no class either, the class name set is
        // null.
        if(type != null && !type.equals(""))
        	actualClassName = (String)handlersTypesMap.get(type);
        if((actualClassName == null || actualClassName.equals("")) && (className != null && !className.equals("")))
        	actualClassName = className;
        
        outputDef.setClassName(actualClassName);
        
        NodeList list = getChildElementsByTagName(element, PROPERTY_TAG);
        
        for(int i = 0; i < list.getLength();i++) {
            Element propertyElement = (Element)list.item(i);
            outputDef.addProperty(propertyElement.getAttribute(NAME_ATTR),propertyElement.getAttribute(VALUE_ATTR));
        }
        
        return outputDef;
    }
    
    public void populateHandlerTypes(List handlerList) {
        if(handlersTypesMap.size() == 0) {
            for(int i=0; i<handlerList.size(); i++) {
                Handler handler = (Handler)handlerList.get(i);
                handlersTypesMap.put(handler.getHandlerName(), handler.getClassName());
            }
        }
    }
}

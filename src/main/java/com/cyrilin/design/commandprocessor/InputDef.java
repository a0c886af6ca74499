/*
 * Describes one input definition. It holds a handler class name, a string property map, a list of
 * PropertyDef entries for the transform context and a list of MessageRoutingConfig entries. Each
 * collection is handed out as the live object, with count, indexed get, add and remove helpers
 * over it. Indexed calls throw for positions out of range, just as the lists do.
 */
package com.cyrilin.design.commandprocessor;

import com.tplus.transform.design.DesignElement;
import com.tplus.transform.design.ValidationMessageListener;
import com.tplus.transform.util.ListUtil;
import com.tplus.transform.util.SequencedHashMap;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InputDef extends DesignElement {
  String name = "";
  /**
   * This is the same string as CommandProcessorHelper.FILE_INPUT_HANDLER_CLASS, so
   * getInputHandlerType maps a new InputDef to the type "file".
   */
  String className = "com.tplus.transform.runtime.external.handler.file.FileInputHandler";

  Map properties = new SequencedHashMap();
  List transformContextProperties = new ArrayList();
  List messageRoutingConfigList = new ArrayList();

  public InputDef() {
    super("");
  }

  public InputDef(String name) {
    super(name);
  }

  public String getClassName() {
    return className;
  }

  public void setClassName(String className) {
    this.className = className;
  }

  public int getHandlerPropertiesCount() {
    return properties.size();
  }

  public Map getHandlerProperties() {
    return properties;
  }

  public void validate(ValidationMessageListener msgListener) {
  }

  public void addProperty(String key, String value) {
    // Putting a key that is already present replaces its value.
    properties.put(key, value);
  }

  public void removeAllProperties() {
    properties.clear();
  }


  /*
   * Returns an empty map; no queue properties are filled in.
   */
	public Map getQueueInputHandlerProperties(){
        // A new map is made on each call, so writes to the result are not kept anywhere.
        return new HashMap();
    }

  //Handling Transform Context Properties.
  public int getTransformContextPropertiesCount() {
      return transformContextProperties.size();
  }

  public List getTransformContextProperties() {
      return transformContextProperties;
  }

  public PropertyDef getTransformContextProperty(int i) {
      // A non-PropertyDef item put in through the live list makes this cast throw
      // ClassCastException.
      return (PropertyDef)transformContextProperties.get(i);
  }

  public void addTransformContextProperty(PropertyDef prop) {
      this.transformContextProperties.add(prop);
  }

  public void removeTransformContextProperty(int index) {
      transformContextProperties.remove(index);
  }

  public boolean swapTransformContextProperties(int index1, int index2) {
    // The result comes straight from ListUtil.swapItems; this method adds no index checks of its
    // own.
    return ListUtil.swapItems(transformContextProperties, index1, index2);
  }

  //Handling MessageRoutingConfig Objects
  public int getMessageRoutingConfigCount() {
      return messageRoutingConfigList.size();
  }

  public List getMessageRoutingConfigList() {
      return messageRoutingConfigList;
  }

  public MessageRoutingConfig getMessageRoutingConfig(int i) {
      return (MessageRoutingConfig)messageRoutingConfigList.get(i);
  }

  public void addMessageRoutingConfig(MessageRoutingConfig messageRoutingConfig) {
      messageRoutingConfigList.add(messageRoutingConfig);
  }

  public void removeMessageRoutingConfig(int index) {
      // Later entries shift down one place, so the old entry 2 is read at index 1 afterwards.
      messageRoutingConfigList.remove(index);
  }
}

package com.cyrilin.design.commandprocessor;

import com.tplus.transform.design.DesignElement;
import com.tplus.transform.design.ValidationMessageListener;
import com.tplus.transform.util.SequencedHashMap;

import java.util.Map;

/**
 * Design-time definition of one output: output handler class and its properties (output device,
 * writer and the writer's settings).
 */
public class OutputDef extends DesignElement {
  /** A new definition resolves to the "rmi" output handler type. */
  String className = CommandProcessorHelper.RMI_OUTPUT_HANDLER_CLASS;

  Map properties = new SequencedHashMap();

  public OutputDef(String name) {
    super(name);
  }

  public String getClassName() {
    return className;
  }

  public void setClassName(String className) {
    this.className = className;
  }

  /**
   * Returns the live map, not a copy. Edits made through it change this definition.
   */
  public Map getHandlerProperties() {
    return properties;
  }

  public void validate(ValidationMessageListener msgListener) {
  }

  public void addProperty(String key, String value) {
    // A duplicate key replaces the earlier value.
    properties.put(key, value);
  }

  public void removeAllProperties() {
    properties.clear();
  }
}

/*
 * Serializable record of a handler's name, class name and direction. type starts as INPUT_HANDLER,
 * and setType stores any string, not only the two values in handlerTypes.
 */
package com.cyrilin.design.commandprocessor;

import java.io.Serializable;

public class Handler implements Serializable{
  String className = "";
  String handlerName = "";
  String type = INPUT_HANDLER; //Input or Output

  /**
   * These are not final: handlerTypes copied their values when the class loaded, while each new
   * Handler reads INPUT_HANDLER when it is built.
   */
  public static String INPUT_HANDLER = "InputHandler";
  public static String OUTPUT_HANDLER = "OutputHandler";

  public static String[] handlerTypes = new String[] {INPUT_HANDLER, OUTPUT_HANDLER};


  /**
   * type keeps its INPUT_HANDLER default here.
   */
  public Handler(String name, String clazz) {
    this.className = clazz;
    this.handlerName = name;

  }

  public Handler() {
  }

  public String getClassName() {
    return className;
  }

  public void setClassName(String className) {
    this.className = className;
  }

  public String getHandlerName() {
   return handlerName;
  }

  public void setHandlerName(String handlerName) {
    this.handlerName = handlerName;
  }

  public String getType() {
    return type;
  }

  public void setType(String type) {
    this.type = type;
  }

}

/*
 * Acts as the root design element. It gathers four lists (handlers, input definitions, output
 * definitions and agents) plus a file name. Only input and output definitions make up its child
 * sequence, inputs first and then outputs, and only those two kinds can be deleted through
 * canDelete and delete. Adding an input or output also passes it to assignParent, which the
 * handler and agent add calls do not do.
 */
package com.cyrilin.design.commandprocessor;

import com.tplus.transform.design.DesignElement;
import com.tplus.transform.design.IDesignElement;
import com.tplus.transform.design.ValidationMessageListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CommandProcessor extends DesignElement implements Serializable {

  List handlers = new ArrayList();
  List inputDefs = new ArrayList();
  List outputDefs = new ArrayList();
  List agents = new ArrayList();

  String fileName = "";

  public CommandProcessor() {
   super("Command Processor");
  }

  public List getHandlers() {
    return handlers;
  }

  public int getChildCount() {
    // Handlers and agents are not counted, so 2 inputs, 1 output and 3 agents give 3 children.
    return inputDefs.size() + outputDefs.size();
  }

  public IDesignElement getChild(int index) {
    // With 2 inputs and 1 output, index 1 returns the second input and index 2 maps to outputDefs
    // index 0; index 3 or more throws from the output list.
    if (index < inputDefs.size()) {
      return (IDesignElement)inputDefs.get(index);
    } else {
      return (IDesignElement)outputDefs.get(index - inputDefs.size());
    }
  }

  public void addHandler(Handler customHandler) {
    handlers.add(customHandler);
  }

  public void removeHandler(int index) {
    handlers.remove(index);
  }

  public void removeAllHandlers() {
    handlers.clear();
  }

  public Handler getHandler(int index) {
    return (Handler)handlers.get(index);
  }


  public List getAgents() {
    return agents;
  }


  public void addAgent(Agent a) {
    agents.add(a);
  }

  public void removeAgent(int i) {
    agents.remove(i);
  }

  public void removeAllAgents() {
    agents.clear();
  }


  public int   getInputDefsCount() {
      return inputDefs.size();
  }

  public List getInputDefs() {
      return inputDefs;
  }

  public void addInputDef(InputDef inputDef) {
      inputDefs.add(inputDef);
      assignParent(inputDef);
  }

  public void removeInputDef(int i) {
      inputDefs.remove(i);
  }

  public InputDef getInputDef(int i) {
      return (InputDef)inputDefs.get(i);
  }

  public void removeAllInputDefs() {
      inputDefs.clear();
  }


  //Output
  public int   getOutputDefsCount() {
      return outputDefs.size();
  }

  public List getOutputDefs() {
      return outputDefs;
  }

  public void addOutputDef(OutputDef outputDef) {
      outputDefs.add(outputDef);
      assignParent(outputDef);
  }

  public void removeOutputDef(int i) {
      outputDefs.remove(i);
  }

  public OutputDef getOutputDef(int i) {
      return (OutputDef)outputDefs.get(i);
  }

  public void removeAllOutputDefs() {
      outputDefs.clear();
  }


  public void validate(ValidationMessageListener msgListener) {
  }


  public boolean isRoot() {
    return true;
  }

  public boolean canDelete(IDesignElement el) {
    // Accepts the same two types that delete removes, so canDelete and delete agree.
    if ((el instanceof InputDef || el instanceof OutputDef)) {
      return true;
    } else {
      return false;
    }
  }

  public boolean delete(IDesignElement el) {
    if (el instanceof InputDef) {
      // Removes the first equal entry, and returns true even when el was not in the list.
      inputDefs.remove(el);
      return true;
    } else if (el instanceof OutputDef) {
      outputDefs.remove(el);
      return true;
    } else {
      return false;
    }
  }

  public void setFileName(String fileName) {
    this.fileName = fileName;
  }

  public String getFileName() {
    return this.fileName;
  }

}

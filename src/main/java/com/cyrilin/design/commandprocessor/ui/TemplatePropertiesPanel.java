/*
 * Routing properties panel wired to a TemplatePropertiesTableModel, so its table edits the
 * message-template properties of the config passed to setValues.
 */
package com.cyrilin.design.commandprocessor.ui;

public class TemplatePropertiesPanel extends RoutingPropertiesPanel {

    TemplatePropertiesTableModel   messageTemplatePropertiesTableModel = new TemplatePropertiesTableModel ();

    public TemplatePropertiesPanel (){
        setModel (messageTemplatePropertiesTableModel);
    }

}

/*
 * Routing properties panel wired to a RoutingTransformContextPropertiesTableModel, so its table
 * edits the transform-context properties of the config passed to setValues.
 */
package com.cyrilin.design.commandprocessor.ui;

public class RoutingTransfromContextPropertiesPanel extends RoutingPropertiesPanel {

    RoutingTransformContextPropertiesTableModel   messageRoutingTransformContextPropertiesTableModel = new RoutingTransformContextPropertiesTableModel ();

    public RoutingTransfromContextPropertiesPanel (){
        setModel (messageRoutingTransformContextPropertiesTableModel);
    }
    
}

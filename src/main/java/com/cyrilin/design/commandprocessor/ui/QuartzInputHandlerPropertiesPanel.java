/*
 * Passes an XML resource name and a title to the generic handler properties panel base.
 */
package com.cyrilin.design.commandprocessor.ui;

public class QuartzInputHandlerPropertiesPanel extends GenericHandlerPropertiesPanel {
    
    public QuartzInputHandlerPropertiesPanel() { 
        super("QuartzInputHandlerProperties.xml", "Quartz Input Handler Properties");
    }
}

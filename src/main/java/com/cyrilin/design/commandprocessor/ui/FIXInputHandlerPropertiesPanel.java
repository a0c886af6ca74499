/*
 * Configures the generic handler properties panel with the FIX input handler resource and title.
 */
package com.cyrilin.design.commandprocessor.ui;

public class FIXInputHandlerPropertiesPanel extends GenericHandlerPropertiesPanel {

    public FIXInputHandlerPropertiesPanel() {
        super("FIXInputHandlerProperties.xml", "FIX Input Handler Properties");
    }
}

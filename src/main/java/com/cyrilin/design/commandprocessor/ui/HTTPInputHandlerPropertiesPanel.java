/*
 * Binds the HTTP input handler editor to HTTPInputHandlerProperties.xml and its panel title.
 */
package com.cyrilin.design.commandprocessor.ui;

public class HTTPInputHandlerPropertiesPanel extends GenericHandlerPropertiesPanel {

    public HTTPInputHandlerPropertiesPanel() {
        super("HTTPInputHandlerProperties.xml", "HTTP Input Handler Properties");
    }          
}

/*
 * Binds the mail input handler editor to MailInputHandlerProperties.xml and its panel title.
 */
package com.cyrilin.design.commandprocessor.ui;

public class MailInputHandlerPropertiesPanel extends GenericHandlerPropertiesPanel {

    public MailInputHandlerPropertiesPanel() {
        super("MailInputHandlerProperties.xml", "Mail Input Handler Properties");
    }          
}

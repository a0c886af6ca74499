/*
 * Binds the mail output writer editor to MailOutputWriterProperties.xml and its panel title.
 */
package com.cyrilin.design.commandprocessor.ui;

public class MailOutputWriterPropertiesPanel extends GenericHandlerPropertiesPanel {

	    public MailOutputWriterPropertiesPanel() {
	        super("MailOutputWriterProperties.xml", "Mail Output Writer Properties");
	    }          
	}

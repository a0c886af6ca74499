/*
 * Binds the JNDI location editor to JNDILocation.xml and its title.
 */
package com.cyrilin.design.commandprocessor.ui;

public class JNDILocationPanel extends GenericHandlerPropertiesPanel {

	public JNDILocationPanel() {
		super("JNDILocation.xml", "JNDI Location");
	}
}

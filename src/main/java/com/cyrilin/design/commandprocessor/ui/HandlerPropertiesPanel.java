/*
 * Base for handler property editors: setValues loads a property map, getUpdatedProperties returns
 * the edits, and getTitle labels the panel.
 */
package com.cyrilin.design.commandprocessor.ui;

import java.util.Map;

import javax.swing.JPanel;

public abstract class HandlerPropertiesPanel extends JPanel {
	
	String title = "";
	
	HandlerPropertiesPanel(String title){
		this.title = title;
	}
	
	public abstract void setValues(Map properties);
	public abstract Object getUpdatedProperties();
	
	public String getTitle() {
		return title;
	}
}

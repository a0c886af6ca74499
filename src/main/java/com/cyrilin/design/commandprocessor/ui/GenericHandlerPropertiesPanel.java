/*
 * Builds a handler property editor from an XML layout resource that each subclass names in its
 * constructor. setValues reads that resource from beside HandlerPropertiesPanel and replaces the
 * panel's content with a GenericPanelXml filled from the given map. getUpdatedProperties then
 * returns that form's edited values, so setValues must run first, because the form field is null
 * until then.
 */
package com.cyrilin.design.commandprocessor.ui;

import com.tplus.transform.swing.GenericPanelXml;
import com.tplus.transform.swing.TableLayout;

import java.io.InputStream;
import java.util.Map;

public abstract class GenericHandlerPropertiesPanel extends HandlerPropertiesPanel {

    String fileName = "";
    GenericPanelXml handlerPropertiesPanel;
    
    GenericHandlerPropertiesPanel(String fileName, String title) {
        super(title);
        this.fileName = fileName;
    }

    public void setValues(Map properties) {
        populateUI(properties, fileName);
    }

    public Object getUpdatedProperties() {
        return handlerPropertiesPanel.getUpdatedComponent(true);
    }    

    private void populateUI(Map properties, String resourcePath) {
        // No leading slash, so the name resolves inside HandlerPropertiesPanel's package,
        // com/cyrilin/design/commandprocessor/ui.
        InputStream is = HandlerPropertiesPanel.class.getResourceAsStream(resourcePath);        
		// Clearing first keeps repeated setValues calls from stacking one form on top of another.
		removeAll();
		handlerPropertiesPanel = new GenericPanelXml(is, properties);
		// Zero-width borders leave one centre cell, "1,1", that fills the width and takes the
		// form's preferred height.
		double[][] size = {{0.0,TableLayout.FILL,0.0},{0.0,TableLayout.PREFERRED,0.0}};
		setLayout(new TableLayout(size));
		add(handlerPropertiesPanel,"1,1");
    }         
}

/*
 * Configures the generic handler properties panel with the FIX output writer resource and title.
 */
package com.cyrilin.design.commandprocessor.ui;

public class FIXOutputWriterPropertiesPanel extends GenericHandlerPropertiesPanel {

    public FIXOutputWriterPropertiesPanel() {
        super("FIXOutputWriterProperties.xml", "FIX Output Writer Properties");
    }
}

/*
 * Configures the generic handler properties panel with the FTP output writer resource and title.
 */
package com.cyrilin.design.commandprocessor.ui;

public class FTPOutputWriterPropertiesPanel extends GenericHandlerPropertiesPanel {

    public FTPOutputWriterPropertiesPanel() {
        super("FTPOutputWriterProperties.xml", "FTP Output Writer Properties");
    }
}

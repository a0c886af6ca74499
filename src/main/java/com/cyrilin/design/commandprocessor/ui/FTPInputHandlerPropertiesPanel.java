/*
 * Configures the generic handler properties panel with the FTP input handler resource and title.
 */
package com.cyrilin.design.commandprocessor.ui;

public class FTPInputHandlerPropertiesPanel extends GenericHandlerPropertiesPanel {

    public FTPInputHandlerPropertiesPanel() {
        super("FTPInputHandlerProperties.xml", "FTP Input Handler Properties");
    }

}

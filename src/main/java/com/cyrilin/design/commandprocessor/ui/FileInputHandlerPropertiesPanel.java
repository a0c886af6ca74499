/*
 * Configures the generic handler properties panel with the file input handler resource and title.
 */
package com.cyrilin.design.commandprocessor.ui;

public class FileInputHandlerPropertiesPanel extends GenericHandlerPropertiesPanel {

    public FileInputHandlerPropertiesPanel() {
        super("FileInputHandlerProperties.xml", "File Input Handler Properties");
    }



}

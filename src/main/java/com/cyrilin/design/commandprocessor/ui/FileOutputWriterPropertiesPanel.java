/*
 * Configures the generic handler properties panel with the file output writer resource and title.
 */
package com.cyrilin.design.commandprocessor.ui;

public class FileOutputWriterPropertiesPanel extends GenericHandlerPropertiesPanel {

    public FileOutputWriterPropertiesPanel() {
        super("FileOutputWriterProperties.xml", "File Output Writer Properties");
    }



}

/*
 * Binds the queue adapter editor to its XML layout resource and title.
 */
package com.cyrilin.design.commandprocessor.ui;

public class IBMMQPropertiesPanel extends GenericHandlerPropertiesPanel {

    public IBMMQPropertiesPanel() {
        super("IBMMQAdapterProperties.xml", "IBM MQ Adapter Properties");
    }          
}

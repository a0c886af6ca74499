/*
 * Binds the native queue adapter editor to its XML layout resource and panel title.
 */
package com.cyrilin.design.commandprocessor.ui;

public class IBMMQNativePropertiesPanel extends GenericHandlerPropertiesPanel {

    public IBMMQNativePropertiesPanel() {
        super("IBMMQNativeAdapterProperties.xml", "IBM MQ Native Adapter Properties");
    }          
}

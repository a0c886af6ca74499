/*
 * Passes the SUN JMQ adapter XML file name and the panel title to GenericHandlerPropertiesPanel.
 */
package com.cyrilin.design.commandprocessor.ui;

public class SUNJMQPropertiesPanel extends GenericHandlerPropertiesPanel {

    public SUNJMQPropertiesPanel (){
        super ("SUNJMQAdapterProperties.xml", "SUN JMQ Adapter Properties");
    }

}

/*
 * Passes the SOAP input handler XML file name and the panel title to
 * GenericHandlerPropertiesPanel.
 */
package com.cyrilin.design.commandprocessor.ui;

public class SOAPInputHandlerPropertiesPanel extends GenericHandlerPropertiesPanel {

    public SOAPInputHandlerPropertiesPanel (){
        super ("SOAPInputHandlerProperties.xml", "SOAP Input Handler Properties");
    }

}

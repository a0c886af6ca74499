/*
 * Toolbar action that passes each activation to the owning panel's onRemoveProperty, which asks
 * for confirmation and then deletes the selected property rows.
 */
package com.cyrilin.design.commandprocessor.ui;

import com.tplus.transform.swing.ExtendedAction;

import java.awt.event.ActionEvent;

class RoutingPropertiesRemoveAction extends ExtendedAction{

    final RoutingPropertiesPanel panel;
    RoutingPropertiesRemoveAction (RoutingPropertiesPanel panel, String text, String icon, String acceleratorKey, String toolbarIconName){
        super(text, icon, acceleratorKey, toolbarIconName);
        this.panel = panel;
    }


    public void actionPerformed(ActionEvent e) {
        panel.onRemoveProperty();
    }

}

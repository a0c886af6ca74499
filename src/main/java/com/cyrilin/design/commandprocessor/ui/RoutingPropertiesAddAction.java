/*
 * Toolbar action that passes each activation to the owning panel's onAddProperty, which appends a
 * blank property row and starts editing its name cell.
 */
package com.cyrilin.design.commandprocessor.ui;

import com.tplus.transform.swing.ExtendedAction;

import java.awt.event.ActionEvent;

class RoutingPropertiesAddAction extends ExtendedAction {

    final RoutingPropertiesPanel panel;
    RoutingPropertiesAddAction (RoutingPropertiesPanel panel, String text, String icon, String acceleratorKey, String toolbarIconName){
        super(text, icon, acceleratorKey, toolbarIconName);
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent e) {
        panel.onAddProperty();
    }
}

/*
 * Toolbar action for TransformContextPropertiesPanel: each activation calls the panel's
 * onAddProperty, which commits any open edit, appends a blank property and starts editing its name
 * cell.
 */
package com.cyrilin.design.commandprocessor.ui;

import com.tplus.transform.swing.ExtendedAction;

import java.awt.event.ActionEvent;

class TransformContextPropertiesAddAction extends ExtendedAction {

    final TransformContextPropertiesPanel panel;
    TransformContextPropertiesAddAction (TransformContextPropertiesPanel panel, String text, String icon, String acceleratorKey, String toolbarIconName){
        super(text, icon, acceleratorKey, toolbarIconName);
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent e) {
        panel.onAddProperty();
    }
}

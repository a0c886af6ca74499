/*
 * Toolbar action for TransformContextPropertiesPanel that behaves like
 * TransformContextPropertiesAddAction: each activation calls onAddProperty to append a blank
 * property and begin editing its name.
 */
package com.cyrilin.design.commandprocessor.ui;

import com.tplus.transform.swing.ExtendedAction;

import java.awt.event.ActionEvent;

class TransformContextPropertiesSecondAddAction  extends ExtendedAction {

    final TransformContextPropertiesPanel panel;
    TransformContextPropertiesSecondAddAction (TransformContextPropertiesPanel panel, String text, String icon, String acceleratorKey, String toolbarIconName){
        super(text, icon, acceleratorKey, toolbarIconName);
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent e) {
        panel.onAddProperty();
    }
}

// Stand-in for the designer host (not the real one): an action with a name and an icon image.
package com.tplus.transform.swing;

import javax.swing.AbstractAction;
import javax.swing.Icon;

public abstract class ExtendedAction extends AbstractAction {

    public ExtendedAction(String name, String iconName) {
        super(name, ImageUtils.getImage(iconName, ExtendedAction.class));
    }

    public ExtendedAction(String name, String iconName, char mnemonic) {
        this(name, iconName);
    }

    public ExtendedAction(String name, String iconName, String acceleratorKey, String toolbarIconName) {
        this(name, iconName);
    }

    public void setDisabledIcon(Icon icon) {
        putValue("DisabledIcon", icon);
    }
}

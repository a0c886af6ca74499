// Stand-in for the designer host (not the real one): a tool bar with one button per action.
package com.tplus.transform.swing;

import java.util.ArrayList;
import java.util.List;

import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JToolBar;

public class ActionToolBar extends JToolBar {

    List actions = new ArrayList();

    public ActionToolBar() {
        setFloatable(false);
    }

    public void addToolBarAction(Action action) {
        actions.add(action);
    }

    /**
     * Shows a button, with the action's name and icon, for each action given so far. The buttons do
     * not take the focus, so a cell that an action starts editing keeps it.
     */
    public void initToolbar() {
        removeAll();
        for (int i = 0; i < actions.size(); i++) {
            JButton button = new JButton((Action)actions.get(i));
            button.setFocusable(false);
            add(button);
        }
    }
}

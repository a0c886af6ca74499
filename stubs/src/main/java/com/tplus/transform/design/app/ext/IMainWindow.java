// Stand-in for the designer host (not the real one): the designer's window.
package com.tplus.transform.design.app.ext;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JFrame;

public interface IMainWindow {

    JFrame getFrame();

    IExplorerWindow getExplorerWindow();

    IOutputTab getOutputTab();

    void addSeparator(String menuName);

    /**
     * Adds the action to the submenu of the main menu, making either when it is missing.
     */
    void addMainMenu(Action action, String menuName, String subMenuName);

    void setStatusText(String text);

    void setStatusText(String text, Icon icon);

    void showMessageWindow(boolean show);
}

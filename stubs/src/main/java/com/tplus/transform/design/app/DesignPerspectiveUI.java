// Stand-in for the designer host (not the real one): a perspective with menus and actions.
package com.tplus.transform.design.app;

import com.tplus.transform.design.IDesignElement;
import com.tplus.transform.design.ui.IDesignElementUI;

import javax.swing.Action;

public interface DesignPerspectiveUI {

    void setDesigner(Designer designer);

    void initUI();

    boolean onSaveAs(IDesignElement re);

    Action[] getContextMenuActions(IDesignElement re, IDesignElementUI ui);
}

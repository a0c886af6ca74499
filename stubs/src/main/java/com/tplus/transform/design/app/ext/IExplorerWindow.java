// Stand-in for the designer host (not the real one): the explorer tree of the open elements.
package com.tplus.transform.design.app.ext;

import com.tplus.transform.design.IDesignElement;

public interface IExplorerWindow {

    IDesignElement getSelectedElement();

    /**
     * The nearest element of that class from the selected one up, the selected one included.
     */
    IDesignElement getSelectedElementAncestor(Class elementClass);

    void select(IDesignElement element);

    void expand(IDesignElement element);

    void updateNode(IDesignElement element, boolean children);
}

// Stand-in for the designer host (not the real one): the explorer listens to its root elements.
package com.tplus.transform.design;

public interface DesignElementListener {

    void designElementChanged(DesignElementEvent event);
}

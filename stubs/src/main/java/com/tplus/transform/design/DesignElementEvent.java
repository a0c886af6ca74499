// Stand-in for the designer host (not the real one): tells the listeners of a design that a child
// of the parent (its source) changed.
package com.tplus.transform.design;

import java.util.EventObject;

public class DesignElementEvent extends EventObject {

    public DesignElementEvent(IDesignElement parent, IDesignElement child, int type) {
        super(parent);
    }
}

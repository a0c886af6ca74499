// Stand-in for the designer host (not the real one): the base of every design element. It keeps
// the name, the parent, the read-only state and the listeners that the explorer registers.
package com.tplus.transform.design;

import java.util.ArrayList;
import java.util.List;

public abstract class DesignElement implements IDesignElement {

    private String name;
    private IDesignElement parent;
    private ReadWriteEnum readWriteState = ReadWriteEnum.READ_WRITE;
    private List listeners = new ArrayList();

    public DesignElement(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public IDesignElement getParent() {
        return parent;
    }

    /**
     * Makes this element the parent of the child.
     */
    protected void assignParent(IDesignElement child) {
        ((DesignElement)child).parent = this;
    }

    public int getChildCount() {
        return 0;
    }

    public IDesignElement getChild(int index) {
        throw new IndexOutOfBoundsException("No child " + index);
    }

    /**
     * The nearest element, starting from this one, that is an instance of the class; null when none.
     */
    public IDesignElement getAncestorElement(Class elementClass) {
        for (IDesignElement element = this; element != null; element = element.getParent()) {
            if (elementClass.isInstance(element)) {
                return element;
            }
        }
        return null;
    }

    public IDesignElement getRootElement() {
        IDesignElement element = this;
        while (element.getParent() != null) {
            element = element.getParent();
        }
        return element;
    }

    public void addDesignElementListener(DesignElementListener listener) {
        listeners.add(listener);
    }

    public void fireDesignElementChanged(DesignElementEvent event) {
        for (int i = 0; i < listeners.size(); i++) {
            ((DesignElementListener)listeners.get(i)).designElementChanged(event);
        }
    }

    public void setReadWriteState(ReadWriteEnum readWriteState) {
        this.readWriteState = readWriteState;
    }

    public boolean isReadOnly() {
        return readWriteState == ReadWriteEnum.READ_ONLY;
    }

    public boolean canDelete(IDesignElement element) {
        return false;
    }

    public boolean delete(IDesignElement element) {
        return false;
    }
}

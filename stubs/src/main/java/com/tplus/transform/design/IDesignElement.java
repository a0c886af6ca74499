// Stand-in for the designer host (not the real one): an element of a design, as the explorer shows it.
package com.tplus.transform.design;

public interface IDesignElement {

    String getName();

    void setName(String name);

    IDesignElement getParent();

    int getChildCount();

    IDesignElement getChild(int index);

    IDesignElement getAncestorElement(Class elementClass);

    IDesignElement getRootElement();

    void addDesignElementListener(DesignElementListener listener);

    void fireDesignElementChanged(DesignElementEvent event);

    boolean isReadOnly();

    void validate(ValidationMessageListener listener);

    boolean canDelete(IDesignElement element);

    boolean delete(IDesignElement element);
}

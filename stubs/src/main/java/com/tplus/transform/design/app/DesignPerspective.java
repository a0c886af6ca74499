// Stand-in for the designer host (not the real one): a perspective, the part of the designer that
// creates, opens and saves one kind of design.
package com.tplus.transform.design.app;

import com.tplus.transform.design.IDesignElement;
import com.tplus.transform.design.app.ext.IApplication;

public interface DesignPerspective {

    /**
     * A kind of design that a perspective creates and opens.
     */
    class Entity {
        final String name;

        public Entity(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }

    class ElementInfo {
        public ElementInfo(Entity entity, boolean canCreate, boolean canOpen, String[] extensions) {
        }
    }

    void init(IApplication application);

    Entity getEntity(String name);

    IDesignElement onCreate(IDesignElement re, Entity entity);

    IDesignElement onOpen(IDesignElement re, Entity entity);

    /**
     * The entity of the file at the path, or null when this perspective does not open it.
     */
    Entity getOpenableElement(String path);

    IDesignElement onOpen(IDesignElement re, Entity entity, String path);

    /**
     * The entity of the root element, or null when the element is not this perspective's.
     */
    Entity getOpenElement(IDesignElement re);

    boolean onSave(IDesignElement re);

    boolean canClose(IDesignElement re);

    boolean onClose(IDesignElement re);

    String getActiveElementName(IDesignElement re);
}

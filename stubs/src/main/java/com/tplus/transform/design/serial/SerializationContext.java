// Stand-in for the designer host (not the real one): the settings that a write or read runs with.
package com.tplus.transform.design.serial;

public interface SerializationContext {

    /**
     * The setting of that name, or null when it is not set.
     */
    String getProperty(String name);
}

package com.cyrilin.design.commandprocessor;

import java.io.Serializable;

/**
 * A name/value pair, as held in the transform context and message template property lists.
 */
public class PropertyDef implements Serializable {
    String name = "";
    String value = "";

    public PropertyDef(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}

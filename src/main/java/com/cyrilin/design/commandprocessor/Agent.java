/*
 * Holds one agent entry: a class name string plus a map of string properties. The map is filled
 * through addProperty, emptied by removeAllProperties and handed out as is by getAgentProperties.
 */
package com.cyrilin.design.commandprocessor;

import com.tplus.transform.design.DesignElement;
import com.tplus.transform.design.ValidationMessageListener;
import com.tplus.transform.util.SequencedHashMap;

import java.util.Map;

public class Agent extends DesignElement {

    String name = "";
    String className = "";
    /**
     * getAgentProperties returns this same map, so a change made through it also shows in
     * getAgentPropertiesCount.
     */
    Map properties = new SequencedHashMap();

    public Agent() {
        super("");
    }

    public Agent(String name) {
        super(name);
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public int getAgentPropertiesCount() {
        return properties.size();
    }

    public Map getAgentProperties() {
        return properties;
    }

    public void validate(ValidationMessageListener listener) {
    }

    public void addProperty(String key, String value) {
        // Adding a key that is already present replaces its value and leaves the count the same.
        properties.put(key, value);
    }

    public void removeAllProperties() {
        properties.clear();
    }
}

/*
 * Keeps a two-way lookup between short type names and class names. An alias class name can also
 * resolve to a type, but it is never returned as that type's class.
 */
package com.cyrilin.design.commandprocessor;

import java.util.HashMap;
import java.util.Map;

class ClassTypeMap {

    Map typeVsClass = new HashMap();
    /**
     * Aliases are written only here, so this map can hold more keys than typeVsClass.
     */
    Map classVsType = new HashMap();

    void add(String type, String className) {
        typeVsClass.put(type, className);
        classVsType.put(className, type);
    }

    void add(String type, String className, String aliasClassName) {
        add(type, className);
        // The alias goes in after the main class, so getClassName(type) still gives className,
        // while both className and the alias give back type.
        classVsType.put(aliasClassName, type);
    }

    public String[] getTypes() {
        // The array follows HashMap key order, not the order of the add calls.
        return (String[])typeVsClass.keySet().toArray(new String[typeVsClass.size()]);
    }

    /**
     * Returns the type name given the class name
     */
    public String getTypeName(String className) {
        // An unknown class name gives null.
        return (String)classVsType.get(className);
    }

    /**
     * Returns the class name given the type name
     */
    public String getClassName(String typeName) {
        return (String)typeVsClass.get(typeName);
    }
}

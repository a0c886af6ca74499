// Stand-in for the designer host (not the real one): its settings are the Java system properties,
// e.g. -DwriteClassAttribute=false.
package com.tplus.transform.design.app;

import com.tplus.transform.design.serial.SerializationContext;

import java.io.PrintWriter;

public class SerializationContextImpl implements SerializationContext {

    public SerializationContextImpl(Designer designer, PrintWriter out, PrintWriter err) {
    }

    public String getProperty(String name) {
        return System.getProperty(name);
    }
}

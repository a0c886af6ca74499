// Stand-in for the designer host (not the real one): a context that hands on to another.
package com.tplus.transform.design.ui;

public class DesignUIContextDelegate implements DesignUIContext {

    final DesignUIContext delegate;

    public DesignUIContextDelegate(DesignUIContext delegate) {
        this.delegate = delegate;
    }
}

// Stand-in for the designer host (not the real one).
package com.tplus.transform.design.ui;

public class DesignUIContextDelegate implements DesignUIContext {

    public DesignUIContextDelegate(DesignUIContext delegate) {
    }
}

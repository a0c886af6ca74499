// Stand-in for the designer host (not the real one).
package com.tplus.transform.design.ui;

public interface DesignUIContext {
}

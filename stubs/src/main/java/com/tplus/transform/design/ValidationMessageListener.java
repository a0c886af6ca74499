// Stand-in for the designer host (not the real one): receives the errors that validate reports.
package com.tplus.transform.design;

public interface ValidationMessageListener {

    void error(IDesignElement element, String message);
}

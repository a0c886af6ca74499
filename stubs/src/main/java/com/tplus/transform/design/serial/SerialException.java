// Stand-in for the designer host (not the real one): a design could not be written or read.
package com.tplus.transform.design.serial;

public class SerialException extends Exception {

    public SerialException(String message) {
        super(message);
    }

    public SerialException(String message, Throwable cause) {
        super(message, cause);
    }
}

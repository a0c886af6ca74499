// Stand-in for the designer host (not the real one): a log that writes through java.util.logging.
package com.tplus.transform.util.log;

import java.util.logging.Level;
import java.util.logging.Logger;

public class Log {

    final Logger logger;

    Log(Logger logger) {
        this.logger = logger;
    }

    public void error(Object message) {
        logger.log(Level.SEVERE, String.valueOf(message));
    }

    public void info(Object message, Throwable t) {
        logger.log(Level.INFO, String.valueOf(message), t);
    }

    public void debug(Object message, Throwable t) {
        logger.log(Level.FINE, String.valueOf(message), t);
    }
}

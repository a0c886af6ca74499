// Stand-in for the designer host (not the real one).
package com.tplus.transform.util.log;

import java.util.logging.Logger;

public class LogFactory {

    public static Log getLog(Class c) {
        return new Log(Logger.getLogger(c.getName()));
    }
}

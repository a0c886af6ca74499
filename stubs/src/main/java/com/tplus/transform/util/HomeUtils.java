// Stand-in for the designer host (not the real one): the designer's home and config folders, taken
// from the setting <product>.home, else the user's home folder.
package com.tplus.transform.util;

import java.io.File;

public class HomeUtils {

    public static String getHome(String product) {
        return System.getProperty(product + ".home", System.getProperty("user.home"));
    }

    public static String getConfig(String product) {
        return getHome(product) + File.separator + "config";
    }
}

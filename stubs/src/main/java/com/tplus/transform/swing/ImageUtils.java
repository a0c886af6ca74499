// Stand-in for the designer host (not the real one).
package com.tplus.transform.swing;

import java.net.URL;

import javax.swing.ImageIcon;

public class ImageUtils {

    /**
     * The image resource found through the class, or null when the name is null or the image is
     * absent.
     */
    public static ImageIcon getImage(String name, Class c) {
        URL url = name == null ? null : c.getResource(name);
        return url == null ? null : new ImageIcon(url);
    }
}

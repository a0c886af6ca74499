// Stand-in for the designer host (not the real one).
package com.tplus.transform.util;

public class IOUtil {

    /**
     * The path unchanged when it fits the length, else "..." and the end of the path, no longer
     * than the length.
     */
    public static String getCompressedFileName(String path, int length) {
        if (path.length() <= length) {
            return path;
        }
        String dots = "...";
        return dots + path.substring(path.length() - Math.max(0, length - dots.length()));
    }
}

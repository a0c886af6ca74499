// Stand-in for the designer host (not the real one).
package com.tplus.transform.util;

import java.util.Collections;
import java.util.List;

public class ListUtil {

    /**
     * Swaps the two items and returns true; returns false and changes nothing when an index is
     * outside the list.
     */
    public static boolean swapItems(List list, int index1, int index2) {
        if (index1 < 0 || index2 < 0 || index1 >= list.size() || index2 >= list.size()) {
            return false;
        }
        Collections.swap(list, index1, index2);
        return true;
    }
}

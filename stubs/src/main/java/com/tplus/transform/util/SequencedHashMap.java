// Stand-in for the designer host (not the real one): a map that keeps the order of insertion.
package com.tplus.transform.util;

import java.util.LinkedHashMap;

public class SequencedHashMap extends LinkedHashMap {
}

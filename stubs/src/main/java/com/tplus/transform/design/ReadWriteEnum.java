// Stand-in for the designer host (not the real one).
package com.tplus.transform.design;

public enum ReadWriteEnum {
    READ_ONLY, READ_WRITE
}

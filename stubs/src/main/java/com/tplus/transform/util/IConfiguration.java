// Stand-in for the designer host (not the real one): the designer's configuration.
package com.tplus.transform.util;

public interface IConfiguration {
}

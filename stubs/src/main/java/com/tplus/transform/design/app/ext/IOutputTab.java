// Stand-in for the designer host (not the real one): the output area of the designer's window.
package com.tplus.transform.design.app.ext;

import java.io.PrintWriter;

public interface IOutputTab {

    PrintWriter getAsWriter();

    void clear();
}

// Stand-in for the designer host (not the real one): hands on to the clearthought TableLayout, which
// takes the double[][] sizes, FILL, PREFERRED and the "col,row" / "col1,row1,col2,row2" constraints.
package com.tplus.transform.swing;

public class TableLayout extends info.clearthought.layout.TableLayout {

    public TableLayout(double[][] sizes) {
        super(sizes);
    }
}

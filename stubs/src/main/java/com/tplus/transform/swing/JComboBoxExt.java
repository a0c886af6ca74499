// Stand-in for the designer host (not the real one).
package com.tplus.transform.swing;

import javax.swing.JComboBox;

public class JComboBoxExt extends JComboBox {

    public JComboBoxExt(Object[] items) {
        super(items);
    }
}

// Stand-in for the designer host (not the real one): a titled frame around its content; the
// stand-in does not collapse.
package com.tplus.transform.swing;

import javax.swing.JComponent;

public class CollapsiblePanel extends TitlePanel {

    public CollapsiblePanel(String title, JComponent content) {
        super(title, content);
    }
}

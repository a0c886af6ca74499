// Stand-in for the designer host (not the real one): a titled frame around its content.
package com.tplus.transform.swing;

import java.awt.BorderLayout;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

public class TitlePanel extends JPanel {

    public TitlePanel(String title, JComponent content) {
        super(new BorderLayout());
        setBorder(new TitledBorder(title));
        add(content, BorderLayout.CENTER);
    }
}

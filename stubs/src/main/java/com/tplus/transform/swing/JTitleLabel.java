// Stand-in for the designer host (not the real one).
package com.tplus.transform.swing;

import javax.swing.JLabel;

public class JTitleLabel extends JLabel {
}

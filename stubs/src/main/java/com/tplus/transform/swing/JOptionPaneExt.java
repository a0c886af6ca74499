// Stand-in for the designer host (not the real one).
package com.tplus.transform.swing;

import java.awt.Component;

import javax.swing.JOptionPane;

public class JOptionPaneExt {

    /**
     * The text typed, or null on Cancel.
     */
    public static String showInputDialog(Component parent, Object message, Object initialValue, String title,
            int messageType) {
        return (String)JOptionPane.showInputDialog(parent, message, title, messageType, null, null, initialValue);
    }
}

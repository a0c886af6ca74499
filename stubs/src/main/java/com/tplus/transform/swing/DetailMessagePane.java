// Stand-in for the designer host (not the real one): an error dialog with the message.
package com.tplus.transform.swing;

import java.awt.Component;

import javax.swing.JOptionPane;

public class DetailMessagePane {

    public static void showDetailErrorMessage(Component parent, String message, String title, Throwable t) {
        JOptionPane.showMessageDialog(parent, message, title, JOptionPane.ERROR_MESSAGE);
    }
}

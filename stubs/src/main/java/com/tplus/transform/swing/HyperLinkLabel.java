// Stand-in for the designer host (not the real one): a label that looks like a link while it is one,
// and tells its action listeners of a click while it is enabled.
package com.tplus.transform.swing;

import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JLabel;

public class HyperLinkLabel extends JLabel {

    final String text;
    List listeners = new ArrayList();

    public HyperLinkLabel(String text) {
        this.text = text;
        setHyperLink(true);
        addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                if (isEnabled()) {
                    fireActionPerformed();
                }
            }
        });
    }

    public void addActionListener(ActionListener listener) {
        listeners.add(listener);
    }

    public void setHyperLink(boolean hyperLink) {
        setText(hyperLink ? "<html><u><font color=\"blue\">" + text + "</font></u></html>" : text);
        setCursor(Cursor.getPredefinedCursor(hyperLink ? Cursor.HAND_CURSOR : Cursor.DEFAULT_CURSOR));
    }

    void fireActionPerformed() {
        ActionEvent event = new ActionEvent(this, ActionEvent.ACTION_PERFORMED, text);
        for (int i = 0; i < listeners.size(); i++) {
            ((ActionListener)listeners.get(i)).actionPerformed(event);
        }
    }
}

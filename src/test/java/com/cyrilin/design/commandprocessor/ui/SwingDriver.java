package com.cyrilin.design.commandprocessor.ui;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/**
 * Drives Swing as a user does: runs actions on the event thread and answers the modal dialogs they
 * open from another thread. Needs a display (Xvfb in CI).
 */
class SwingDriver {

    interface Action {
        Object run() throws Exception;
    }

    /**
     * Runs the action on the event thread and returns its result; a modal dialog that it opens must
     * be answered first (see answer).
     */
    static Object onEdt(final Action action) throws Exception {
        final Object[] result = new Object[1];
        final Exception[] failure = new Exception[1];
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                try {
                    result[0] = action.run();
                } catch (Exception e) {
                    failure[0] = e;
                }
            }
        });
        if (failure[0] != null) {
            throw failure[0];
        }
        return result[0];
    }

    /**
     * Waits, on its own thread, for the next dialog, types the text into it (when not null) and
     * presses the button; a file dialog gets the file chosen, or is cancelled when the file is null.
     */
    static Answer answer(String text, String button) {
        Answer answer = new Answer(text, button, null);
        answer.start();
        return answer;
    }

    static Answer chooseFile(File file) {
        Answer answer = new Answer(null, null, file);
        answer.start();
        return answer;
    }

    static class Answer extends Thread {
        final String text;
        final String button;
        final File file;
        /**
         * The message that the dialog showed.
         */
        String message;
        Throwable failure;

        Answer(String text, String button, File file) {
            this.text = text;
            this.button = button;
            this.file = file;
        }

        public void run() {
            try {
                final JDialog dialog = waitForDialog(button == null ? JFileChooser.class : JOptionPane.class);
                SwingUtilities.invokeAndWait(new Runnable() {
                    public void run() {
                        JFileChooser chooser = (JFileChooser) find(dialog, JFileChooser.class);
                        if (chooser != null) {
                            if (file == null) {
                                chooser.cancelSelection();
                            } else {
                                chooser.setSelectedFile(file);
                                chooser.approveSelection();
                            }
                            return;
                        }
                        message = String.valueOf(((JOptionPane) find(dialog, JOptionPane.class)).getMessage());
                        if (text != null) {
                            ((JTextField) find(dialog, JTextField.class)).setText(text);
                        }
                        button(dialog, button).doClick();
                    }
                });
            } catch (Throwable t) {
                failure = t;
            }
        }

        /**
         * Waits until the dialog has been answered; returns its message.
         */
        String done() throws Throwable {
            join(15000);
            if (failure != null) {
                throw failure;
            }
            return message;
        }
    }

    /**
     * The next dialog shown that holds a component of the class.
     */
    static JDialog waitForDialog(Class content) throws InterruptedException {
        for (int i = 0; i < 150; i++) {
            Window[] windows = Window.getWindows();
            for (int j = 0; j < windows.length; j++) {
                if (windows[j] instanceof JDialog && windows[j].isShowing()
                        && find((JDialog) windows[j], content) != null) {
                    return (JDialog) windows[j];
                }
            }
            Thread.sleep(100);
        }
        throw new AssertionError("No dialog was shown");
    }

    /**
     * The first component of the class in the container, depth first, or null.
     */
    static Component find(Container container, Class componentClass) {
        List found = findAll(container, componentClass);
        return found.isEmpty() ? null : (Component) found.get(0);
    }

    static List findAll(Container container, Class componentClass) {
        List found = new ArrayList();
        Component[] components = container.getComponents();
        for (int i = 0; i < components.length; i++) {
            if (componentClass.isInstance(components[i])) {
                found.add(components[i]);
            }
            if (components[i] instanceof Container) {
                found.addAll(findAll((Container) components[i], componentClass));
            }
        }
        return found;
    }

    static AbstractButton button(Container container, String text) {
        List buttons = findAll(container, AbstractButton.class);
        for (int i = 0; i < buttons.size(); i++) {
            if (text.equals(((AbstractButton) buttons.get(i)).getText())) {
                return (AbstractButton) buttons.get(i);
            }
        }
        throw new AssertionError("No button " + text);
    }

    /**
     * The text field beside the label, as a form lays them out.
     */
    static JTextField field(Container container, String label) {
        List labels = findAll(container, JLabel.class);
        for (int i = 0; i < labels.size(); i++) {
            JLabel l = (JLabel) labels.get(i);
            if (label.equals(l.getText())) {
                Container parent = l.getParent();
                for (int j = 0; j < parent.getComponentCount() - 1; j++) {
                    if (parent.getComponent(j) == l) {
                        return (JTextField) parent.getComponent(j + 1);
                    }
                }
            }
        }
        throw new AssertionError("No field " + label);
    }

    static JMenuItem menuItem(JMenuBar menuBar, String[] path) {
        Object item = menuBar;
        for (int i = 0; i < path.length; i++) {
            Component[] items = item instanceof JMenuBar ? ((JMenuBar) item).getComponents()
                    : ((JMenu) item).getMenuComponents();
            Object next = null;
            for (int j = 0; j < items.length; j++) {
                if (items[j] instanceof JMenuItem && path[i].equals(((JMenuItem) items[j]).getText())) {
                    next = items[j];
                }
            }
            if (next == null) {
                throw new AssertionError("No menu item " + path[i]);
            }
            item = next;
        }
        return (JMenuItem) item;
    }
}

// Stand-in for the designer host (not the real one): the designer's file dialog.
package com.tplus.transform.swing;

import javax.swing.JFileChooser;

public class FileSelector extends JFileChooser {

    public static FileSelector getFileSelector(int type, String title, String[] extensions, String extension) {
        FileSelector fileSelector = new FileSelector();
        fileSelector.setDialogTitle(title);
        return fileSelector;
    }
}

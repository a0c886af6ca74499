// Stand-in for the designer host (not the real one): an editor of a design element.
package com.tplus.transform.design.ui;

public interface IDesignElementUI {

    /**
     * Writes the editor's fields back into its element.
     */
    boolean updateDesignElement();

    /**
     * The help topic of the editor, or null when it has none.
     */
    String getHelpID();
}

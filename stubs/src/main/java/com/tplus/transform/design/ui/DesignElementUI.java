// Stand-in for the designer host (not the real one): the base of the editors that the designer
// shows for the selected element.
package com.tplus.transform.design.ui;

import com.tplus.transform.design.IDesignElement;

import javax.swing.JPanel;
import javax.swing.JTextField;

public abstract class DesignElementUI extends JPanel implements IDesignElementUI {

    private IDesignElement designElement;

    /**
     * The designer hands the editor its element through this.
     */
    public void setElement(IDesignElement designElement) {
        this.designElement = designElement;
        setDesignElement(designElement);
    }

    protected abstract void setDesignElement(IDesignElement designElement);

    public String getHelpID() {
        return null;
    }

    /**
     * False until an element is set, then the element's own state.
     */
    public boolean isReadOnly() {
        return designElement != null && designElement.isReadOnly();
    }

    /**
     * The stand-in binds nothing: the editors copy the name into the element on update.
     */
    protected void bindNameProperty(JTextField textField, String propertyName) {
    }
}

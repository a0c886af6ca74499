// Stand-in for the designer host (not the real one): the designer as its perspectives see it.
package com.tplus.transform.design.app.ext;

import com.tplus.transform.design.IDesignElement;
import com.tplus.transform.util.IConfiguration;

public interface IApplication {

    IMainWindow getMainWindow();

    IConfiguration getConfiguration();

    /**
     * Asks each perspective for the entity of that name, creates one and shows it in the explorer.
     */
    void newEntity(String entityName);

    /**
     * Asks each perspective for the entity of that name, opens one and shows it in the explorer.
     */
    void openEntity(String entityName);

    /**
     * Validates the element and its children; returns the number of errors reported.
     */
    int validateElement(IDesignElement element);
}

// Stand-in for the designer host (not the real one): the base of the perspectives, which init fills
// with the parts of the designer that they use.
package com.tplus.transform.design.app;

import com.tplus.transform.design.app.ext.IApplication;
import com.tplus.transform.design.app.ext.IExplorerWindow;
import com.tplus.transform.design.app.ext.IMainWindow;
import com.tplus.transform.util.IConfiguration;

import javax.swing.JFrame;

public abstract class AbstractDesignPerspective implements DesignPerspective {

    protected IApplication application;
    protected IMainWindow mainWindow;
    protected JFrame frame;
    protected IExplorerWindow explorer;
    protected IConfiguration config;

    public void init(IApplication application) {
        this.application = application;
        mainWindow = application.getMainWindow();
        frame = mainWindow.getFrame();
        explorer = mainWindow.getExplorerWindow();
        config = application.getConfiguration();
    }

    public IMainWindow getMainWindow() {
        return mainWindow;
    }
}

/*
 * Plugs Command Processor configurations into the designer application: it registers one entity,
 * adds Tools menu items and context menu actions, and opens, creates, saves and validates
 * CommandProcessor elements stored as XML files. Open and save-as go through file dialogs from
 * getFileChooser; the chosen path is kept in configFileName and then written into the element, so
 * later plain saves reuse it. Reading and writing use CommandProcessorXML with a serialization
 * context that sends messages to the output tab and carries the designer, so setDesigner should
 * run first. The two context menu actions add input or output definitions to the CommandProcessor
 * enclosing the explorer's selection.
 */
package com.cyrilin.design.commandprocessor.ui;

import com.tplus.transform.design.DesignElementEvent;
import com.tplus.transform.design.IDesignElement;
import com.tplus.transform.design.ReadWriteEnum;
import com.tplus.transform.design.app.AbstractDesignPerspective;
import com.tplus.transform.design.app.DesignPerspective;
import com.tplus.transform.design.app.DesignPerspectiveUI;
import com.tplus.transform.design.app.Designer;
import com.tplus.transform.design.app.SerializationContextImpl;
import com.tplus.transform.design.app.ext.IApplication;
import com.tplus.transform.design.app.ext.IExplorerWindow;
import com.tplus.transform.design.app.ext.IOutputTab;
import com.tplus.transform.design.serial.SerialException;
import com.tplus.transform.design.serial.SerializationContext;
import com.tplus.transform.design.ui.DesignUIContext;
import com.tplus.transform.design.ui.DesignUIContextDelegate;
import com.tplus.transform.design.ui.IDesignElementUI;
import com.tplus.transform.swing.DetailMessagePane;
import com.tplus.transform.swing.ExtendedAction;
import com.tplus.transform.swing.ExtensionFileFilter;
import com.tplus.transform.swing.FileSelector;
import com.tplus.transform.swing.ImageUtils;
import com.tplus.transform.swing.JOptionPaneExt;
import com.tplus.transform.util.HomeUtils;
import com.tplus.transform.util.IConfiguration;
import com.tplus.transform.util.IOUtil;
import com.tplus.transform.util.log.Log;
import com.tplus.transform.util.log.LogFactory;
import com.cyrilin.design.commandprocessor.CommandProcessor;
import com.cyrilin.design.commandprocessor.InputDef;
import com.cyrilin.design.commandprocessor.OutputDef;
import com.cyrilin.design.commandprocessor.serial.xml.CommandProcessorXML;

import java.awt.event.ActionEvent;
import java.io.File;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

import org.w3c.dom.Document;

public class CommandProcessorPerspective extends AbstractDesignPerspective implements DesignPerspectiveUI {

	protected static Log log = LogFactory.getLog(CommandProcessorPerspective.class);

    /**
     * Maps each action name constant to its Action; filled by createActions, so lookups made
     * before initUI return null.
     */
    private Hashtable actions = new Hashtable();
	private String homeDir;
	private String configDir;
	
	/**
	 * Injected through setDesigner and passed into every serialization context, so it should be
	 * set before any open or save.
	 */
	private Designer designer;

    // Constants regarding actions

    private static final String NEW_INPUT_DEFINITION    = "New Input Definition";
    private static final String NEW_OUTPUT_DEFINITION    = "New Output Definition";

	// CommandProcessor displayed info
	
	static final Entity cpEntity = new Entity("Command Processor");
    /**
     * Longest file name shown in the open-error dialog; longer paths are shortened by
     * IOUtil.getCompressedFileName.
     */
    private static final int MAX_TITLE_CHARACTERS = 70;

    /**
     * Restricts file dialogs to the xml extension; it can use constants declared at the end of the
     * class because they are compile-time constants.
     */
    final ExtensionFileFilter CP_FILENAME_FILTER = new ExtensionFileFilter(CP_FILE, "Command Processor Files");

    /**
     * Path most recently chosen in an open or save-as dialog; starts as the working directory, is
     * reset to empty by onCreateCommandProcessor and is read back through getConfigFileName.
     */
    String configFileName = System.getProperty("user.dir");
	
	public CommandProcessorPerspective() {
		initDir();
	}

	private void initDir() {
		homeDir = HomeUtils.getHome("designer");
		configDir = HomeUtils.getConfig("designer");
	}

	public void setDesigner(Designer designer) {
		this.designer = designer;
	}

	public void read(Document doc) {
	}

	public void init(IApplication application) {
		super.init(application);
	}

	/* (non-Javadoc)
	 * @see com.tplus.transform.design.app.DesignPerspectiveUI#initUI()
	 */
	public void initUI() {
        // Actions must exist before enableDisableActions, which calls methods on the looked-up
        // actions and would throw on a null.
        createActions();
        enableDisableActions();

		mainWindow.addSeparator("Tools");
		// Both menu items pass the entity name "Command Processor" to the application rather than
		// calling this class directly.
		mainWindow.addMainMenu(new ExtendedAction("New Config", null, '\0') { 
			public void actionPerformed(ActionEvent e) { 
				application.newEntity(cpEntity.getName()); 
			} 
		}, "Tools", "Command Processor");
		mainWindow.addMainMenu(new ExtendedAction("Open Config", null, '\0') {
			public void actionPerformed(ActionEvent e) { 
				application.openEntity(cpEntity.getName()); 
			} 
		}, "Tools", "Command Processor");
	}


	/**
	 * Runs a registered action with an event whose source is this perspective and whose command is
	 * the name; a null or unknown name returns false and does nothing.
	 */
	public boolean dispatchAction(String actionName) {
		if (actionName == null) {
			return false;
		}
		Action action = getAction(actionName);
		if (action != null) {
			action.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, actionName));
			return true;
		}

		return false;
	}

	/* (non-Javadoc)
	 * @see com.tplus.transform.design.app.DesignPerspectiveUI#getConfig()
	 */
	public IConfiguration getConfig() {
		return config;
	}

	/* (non-Javadoc)
	 * @see com.tplus.transform.design.app.DesignPerspectiveUI#getDesigner()
	 */
	public Designer getDesigner() {
		return designer;
	}
	
	public void onPerspectiveChanged(DesignPerspective oldPerspective, DesignPerspective newPerspective) {
	}

	private CommandProcessor getCommandProcessor(IDesignElement element) {
		// Walks up from the element to its enclosing CommandProcessor; null when the element is
		// not inside one.
		return (CommandProcessor)element.getAncestorElement(CommandProcessor.class);
	}

    public Entity getOpenElement(IDesignElement re) {
		CommandProcessor cp = getCommandProcessor(re);
		if (cp != null) {
			return cpEntity;
		}
		return null;
    }
    
	public ElementInfo[] getElementInfos() {
		return new ElementInfo[] { 
				new ElementInfo(cpEntity, false, false, new String[0])
		};
	}
    


	/**
	 * Ignores both arguments and always creates a fresh, unsaved command processor.
	 */
	public IDesignElement onCreate(IDesignElement re, Entity entity) {
		return onCreateCommandProcessor();
	}

	/**
	 * The name is used as the file path for the three-argument onOpen.
	 */
	public IDesignElement onOpenUI(IDesignElement re, Entity entity, String name) {
		return onOpen(re, entity, name);
	}

	public Icon getIcon(Entity entity) {
    	return null;
	}

	/**
	 * Without a path, the user picks the file through an open dialog.
	 */
	public IDesignElement onOpen(IDesignElement re, Entity entity) {
    	return onOpenCommandProcessor();
	}

	public Entity getOpenableElement(String name) {
		// Accepts a name only if it ends with ".xml" in any letter case and the file exists, so
		// "ORDERS.XML" matches when present.
		if (name.toLowerCase().endsWith(CP_EXT) && new File(name).exists()) {
			return cpEntity;
		}
		return null;
	}

	public Entity getEntity(String name) {
		// Exact, case-sensitive match on "Command Processor".
		if (name.equals(cpEntity.getName())) {
			return cpEntity;
		}
		return null;
	}

	public IDesignElement onOpen(IDesignElement re, Entity entity, String path) {
		if (entity.equals(cpEntity)) {
			return onOpenCommandProcessor(path);
		}
		return null;
	}

	public boolean canSave(IDesignElement re) {
		return true;
	}

	boolean validateNode(IDesignElement element) {
		// Clears earlier output first so the output tab shows only this run's validation messages.
		getOutputTab().clear();
		return validateNode0(element);
	}
	
	private boolean validateNode0(IDesignElement node) {
		int invalidCount = application.validateElement(node); 
		// A nonzero count puts a message such as "3 error(s) during validation." and an error icon
		// in the status bar and reveals the message window; zero clears the status text.
		if (invalidCount != 0) {
			String msg = invalidCount + " error(s) during validation.";
			mainWindow.setStatusText(msg, getImage("/images/error.gif"));
			mainWindow.showMessageWindow(true);
			return false;
		} else {
			mainWindow.setStatusText("");
			return true;
		}
	}

	public boolean onSave(IDesignElement re) {
		try {
			// Only CommandProcessor elements are saved; a SerialException is logged, with its
			// stack trace at debug level, and reported as false, while other exceptions propagate.
			if (!(re instanceof CommandProcessor)) {
				return false;
			}
			return saveCommandProcessor((CommandProcessor)re);
		} catch (SerialException se) {
			log.error(se.getMessage());
			log.debug("Stack Trace: ", se);
		}
		return false;
	}

	public boolean canClose(IDesignElement re) {
		return true;
	}

	public boolean onClose(IDesignElement re) {
		return true;
	}

	/* (non-Javadoc)
	 * @see com.tplus.transform.design.app.DesignPerspectiveUI#canSaveAs(com.tplus.transform.design.IDesignElement)
	 */
	public boolean canSaveAs(IDesignElement re) {
		return true;
	}

	/* (non-Javadoc)
	 * @see com.tplus.transform.design.app.DesignPerspectiveUI#onSaveAs(com.tplus.transform.design.IDesignElement)
	 */
	public boolean onSaveAs(IDesignElement re) {
		try {
			// Same handling as onSave, but always goes through the save-as dialog.
			if (!(re instanceof CommandProcessor)) {
				return false;
			}
			return onSaveAsCommandProcessor((CommandProcessor)re);
		} catch (SerialException se) {
			log.error(se.getMessage());
			log.debug("Stack Trace: ", se);
		}
		return false;
	}

	public boolean isModified(IDesignElement re) {
		// Read-only elements are never reported modified; every other element is always reported
		// modified, whether or not it was edited.
		if (re.isReadOnly()) {
			return false;
		} else {
			return true;
		}
	}

	/* (non-Javadoc)
	 * @see com.tplus.transform.design.app.DesignPerspectiveUI#getActiveElementName(com.tplus.transform.design.IDesignElement)
	 */
	public String getActiveElementName(IDesignElement re) {
		if (re instanceof CommandProcessor) {
			// The element's file path serves as its active name.
			return ((CommandProcessor)re).getFileName();
		}
		return null;
	}
	
	public SerializationContext createSerializationContext(IDesignElement re) {
		return createSerializationContext0();
	}

	private IDesignElement onOpenCommandProcessor(String filename) {
		// Computed before the try so the error dialog can show a shortened name.
		String titleName = IOUtil.getCompressedFileName(filename, MAX_TITLE_CHARACTERS);
		try {
			// A fresh element is marked read-write and given the path before CommandProcessorXML
			// fills it from the file.
			CommandProcessor command = new CommandProcessor();
			command.setFileName(filename);
			command.setReadWriteState(ReadWriteEnum.READ_WRITE);
			CommandProcessorXML commandXML = new CommandProcessorXML();
            commandXML.read(command, filename, createSerializationContext0());
			return command;
		} catch (SerialException se) {
			log.info("Error opening command processor file", se);
			DetailMessagePane.showDetailErrorMessage(frame, 
				"Error opening command processor file '" + titleName + "'\n\n" + se.getMessage(), 
				"Open Error", se);
			return null;
		} catch (Exception ex) {
			log.info("Error opening command processor file " + filename, ex);
            if (ex.getMessage() == null) {	
                DetailMessagePane.showDetailErrorMessage(frame, 
						"Error opening command processor file. \n" + ex.getClass().getName() + ": " + ex.getMessage(),
						"Open Error", ex);
            } else {
                DetailMessagePane.showDetailErrorMessage(frame, 
            			"Error opening command processor file. \n" + ex.getClass().getName() + ": " + ex.getMessage(),
                		"Open Error", ex);
            } 
			return null;
		}
	}

	private IDesignElement onOpenCommandProcessor() {
		CommandProcessor command;
		// Returns null when the dialog is cancelled or the chosen file is missing; read failures
		// land in the catch, which shows a dialog and returns null.
		try {
			command = new CommandProcessor();
			command.setReadWriteState(ReadWriteEnum.READ_WRITE);

			if (!loadCommandProcessor(command)) {
				return null;
			}
			return command;
		} catch (Exception surgeex) {
            DetailMessagePane.showDetailErrorMessage(frame, 
						"Error opening command processor. " + surgeex.getMessage(),
						"Unexpected Login Error", surgeex);
			log.error("Error opening command processor");
			log.debug("Stack Trace:", surgeex);
		}
		return null;
	}

	private IDesignElement onCreateCommandProcessor() {
		CommandProcessor command ;
		try {
			command = new CommandProcessor();
			command.setReadWriteState(ReadWriteEnum.READ_WRITE);

			// Clears the remembered dialog path so it does not carry over from a previously opened
			// file.
			configFileName = "";
			return command;
		} catch (Exception surgeex) {
            DetailMessagePane.showDetailErrorMessage(frame, 
						"Error creating command processor. " + surgeex.getMessage(),
						"Unexpected Login Error", surgeex);
			log.error("Error opening repository");
			log.debug("Stack Trace:", surgeex);
		}
		return null;
	}

    private Action getAction(String key) {
        // Returns null for a key that createActions did not register.
        return ((Action)actions.get(key));
    }

    private static ImageIcon getImage(String name) {
        return ImageUtils.getImage(name, CommandProcessorPerspective.class);
    }

    private void createActions() {
        actions.put(NEW_INPUT_DEFINITION, (new NewInputDefinition(this)));
        actions.put(NEW_OUTPUT_DEFINITION, (new NewOutputDefinition(this)));
    }
    
    public Action[] getContextMenuActions(IDesignElement re, IDesignElementUI deu) {
        List c = new ArrayList();
        
        // Only CommandProcessor elements get the two definition actions; other elements get an
        // empty array.
        if (re != null && re instanceof CommandProcessor) {
			c.add(getAction(NEW_INPUT_DEFINITION ));
            c.add(getAction(NEW_OUTPUT_DEFINITION ));
        }
        // Re-enables both actions each time a menu is built.
        enableDisableActions();

        return (Action[])c.toArray(new Action[c.size()]);
    }

    private void enableDisableActions() {
        getAction(NEW_INPUT_DEFINITION).setEnabled(true);
        getAction(NEW_OUTPUT_DEFINITION).setEnabled(true);
    }

    /**
     * Context menu action labelled "Add Input Handler" that forwards to the perspective's
     * onNewInputDefinition; its disabled icon is the same image as its normal one.
     */
    static class NewInputDefinition extends ExtendedAction {
        final CommandProcessorPerspective perspective;
        
        NewInputDefinition(CommandProcessorPerspective perspective) {
            super("Add Input Handler", "/images/inputdef.gif");
            this.perspective = perspective;
            
            setDisabledIcon(CommandProcessorPerspective.getImage("/images/inputdef.gif"));
        }

        public void actionPerformed(ActionEvent e) {
            perspective.onNewInputDefinition();
        }
    }

    /**
     * Output counterpart of NewInputDefinition, forwarding to onNewOutputDefinition.
     */
    static class NewOutputDefinition extends ExtendedAction {
        final CommandProcessorPerspective perspective;
        
        NewOutputDefinition(CommandProcessorPerspective perspective) {
            super("Add Output Handler", "/images/outputdef.gif");
            this.perspective = perspective;
            
            setDisabledIcon(CommandProcessorPerspective.getImage("/images/outputdef.gif"));
        }

        public void actionPerformed(ActionEvent e) {
            perspective.onNewOutputDefinition();
        }
    }

    public CommandProcessor getCommandProcessor() {
        // Resolves the CommandProcessor enclosing the explorer's current selection, or null when
        // the selection is outside one.
        return (CommandProcessor)explorer.getSelectedElementAncestor(CommandProcessor.class);
    }
    
    /**
     * Prompts for a name and appends a new InputDef to the enclosing processor; cancelling the
     * dialog yields null and adds nothing, while an empty name is still added.
     */
    private void onNewInputDefinition() {
        CommandProcessor cp = getCommandProcessor();
        if (cp != null) {
            IDesignElement parent = explorer.getSelectedElement();
            String inputDefName = JOptionPaneExt.showInputDialog(this.frame, "Enter Input Def Name ", "Input Def",
                    "Adding Input Def", JOptionPane.QUESTION_MESSAGE);
            if (inputDefName != null) {
				InputDef value = new InputDef(inputDefName);
				cp.addInputDef(value);
				// Reports the addition on the root element, naming the selected node and the new
				// definition, before the explorer selects and expands the new node.
				parent.getRootElement().fireDesignElementChanged(new DesignElementEvent(parent, value, 1));
                IExplorerWindow explorerWindow = getMainWindow().getExplorerWindow();
                explorerWindow.select(value);
                explorerWindow.expand(value);
			}
		}
	}

     /**
      * Same flow as onNewInputDefinition, but creates an OutputDef.
      */
     private void onNewOutputDefinition() {
         CommandProcessor cp = getCommandProcessor();
         if (cp != null) {
             IDesignElement parent = explorer.getSelectedElement();
             String outputDefName = JOptionPaneExt.showInputDialog(this.frame, "Enter Output Def Name ", 
             "Output Def", "Adding Output Def", JOptionPane.QUESTION_MESSAGE);
             if (outputDefName != null) {
				OutputDef value = new OutputDef(outputDefName);
				cp.addOutputDef(value);
				parent.getRootElement().fireDesignElementChanged(new DesignElementEvent(parent, value, 1));
                IExplorerWindow explorerWindow = getMainWindow().getExplorerWindow();
                explorerWindow.select(value);
                explorerWindow.expand(value);
			}
		}
	}
	
	/**
	 * Writes to the element's stored path; an empty path marks a never-saved processor and goes
	 * through the save-as dialog instead.
	 */
	boolean saveCommandProcessor(CommandProcessor command) throws SerialException {
		CommandProcessorXML commandXML = new CommandProcessorXML();
		String fileName = command.getFileName ();
		if (fileName.equals("")) {
			// New object.
			return onSaveAsCommandProcessor(command);
		}
		if (fileName == null && fileName.equals("")) {
			return false;
		}
		commandXML.write(command, fileName, createSerializationContext0()); 
		return true;
	}

	/**
	 * A null command returns true without prompting; otherwise the dialog title shows the current
	 * file name, which is preselected when non-empty, and cancel returns false.
	 */
	private boolean onSaveAsCommandProcessor(CommandProcessor command) throws SerialException {
		if (command == null) {
			return true;
		}
		CommandProcessorXML commandXML = new CommandProcessorXML();
        String fileName = command.getFileName();
		FileSelector fc = getFileChooser("Save Command Processor '" + fileName +"' As",CP_FILE);

        if (!fileName.equals("")) {
            fc.setSelectedFile(new File(fileName));
        }
        if (fc.showSaveDialog(frame) == JFileChooser.APPROVE_OPTION) {
            // The chosen absolute path is stored in configFileName before the extension and
            // overwrite checks, so it changes even when the user then declines to overwrite.
            configFileName = fc.getSelectedFile().getAbsolutePath();
            // Adds the extension when it is missing, so "orders" becomes "orders.xml" and
            // "ORDERS.XML" stays.
            if (!configFileName.toLowerCase().endsWith(CP_EXT)) {
				configFileName += CP_EXT;
			}
            if (new File(configFileName).exists()) {
				int choice = JOptionPane.showConfirmDialog(frame,
								"The specified file already exists. Would you like to overwrite it?", 
								"File Exists", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
				// Declining or closing the overwrite prompt returns false without writing.
				if (choice == JOptionPane.NO_OPTION || choice == JOptionPane.CLOSED_OPTION) {
					return false;
				}
			}
			// The element's file name is updated only after a successful write, so later saves go
			// straight to this path.
			commandXML.write(command, getConfigFileName(), createSerializationContext0());
			command.setFileName(getConfigFileName());
			return true;
		} else {
			return false;
		}
	}

	/**
	 * On approval the chosen path is stored in configFileName and on the element before the
	 * existence check, and only an existing file is read into the element; cancel or a missing
	 * file returns false, and a SerialException from the read propagates.
	 */
	boolean loadCommandProcessor(CommandProcessor command) throws SerialException {

		FileSelector fc = getFileChooser("Open Command Processor",CP_FILE); 
	   
		if (fc.showOpenDialog(frame) == JFileChooser.APPROVE_OPTION) {
			File f;
			configFileName = fc.getSelectedFile().getAbsolutePath();
            command.setFileName(configFileName);
			f = new File(getConfigFileName());
			if (f.exists()) {
				CommandProcessorXML commandData = new CommandProcessorXML();
				commandData.read(command, getConfigFileName(), createSerializationContext0());
				return true;
			}
		}
		return false;
	}
	private String getConfigFileName() {
		return configFileName;
	}
    private IOutputTab getOutputTab() {
        return mainWindow.getOutputTab();
     }
    
	/**
	 * Refreshes the element's node in the explorer, then expands and selects it.
	 */
	private void updateNode (IDesignElement element) {
		explorer.updateNode (element, true);
		explorer.expand (element);
		explorer.select (element);
	}
	
	private SerializationContext createSerializationContext0() {
		// The output tab's writer is passed for both writer parameters, so all serialization
		// messages go to the same tab.
		PrintWriter writer = getOutputTab().getAsWriter();
		return new SerializationContextImpl(designer, writer, writer);    	
	}
	
	/* (non-Javadoc)
	 * @see com.tplus.transform.design.app.DesignPerspectiveUI#getDesignUIContext(com.tplus.transform.design.IDesignElement, com.tplus.transform.design.ui.DesignUIContext)
	 */
	public DesignUIContext getDesignUIContext(IDesignElement element, 
			DesignUIContext designContext) {
		// Wraps the given context unchanged in a delegate.
		return new DesignUIContextDelegate(designContext);
	}
	
	public void prepareForExport(IDesignElement element) {
	}
	
	/**
	 * Builds a single-selection dialog for the given extension, starting in the working directory;
	 * when the explorer's selection lies inside a CommandProcessor with a file name, that path
	 * becomes the current directory instead.
	 */
	public FileSelector getFileChooser (String title, String ext) {		
		FileSelector fc = FileSelector.getFileSelector (0, title, new String[] {ext}, ext);
		fc.setMultiSelectionEnabled (false);		
		fc.setSelectedFile (new File (""));
		fc.setCurrentDirectory (new File (System.getProperty("user.dir")));

		CommandProcessor cp =(CommandProcessor) this.explorer.getSelectedElementAncestor(CommandProcessor.class);
		
		if (cp != null) {
			String name = cp.getFileName ();
			if (name != null) {
				fc.setCurrentDirectory (new File (name));
			}
		}
		fc.setDialogTitle (title);
		fc.setFileFilter (CP_FILENAME_FILTER);
		return fc;
	}

	/**
	 * @see com.tplus.transform.design.app.DesignPerspective#getSimpleInfo(com.tplus.transform.design.IDesignElement)
	 */
	public String getSimpleInfo(IDesignElement node) {
		// Command processors get empty simple info; other nodes get null.
		if (node instanceof CommandProcessor) {
			return "";
		} 
		
		return null;
	}
	
	private static final String CP_FILE = "xml";
	/**
	 * Used for case-insensitive suffix checks and appended to chosen save names that lack it.
	 */
	private static final String CP_EXT = "." + CP_FILE;
}

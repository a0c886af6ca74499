/*
 * Edits one OutputDef on a single Properties tab: a name, an output handler type, an output
 * device, a writer type, and a collapsible panel of writer-specific settings. Loading runs
 * setOutputDef, then setValues, then setHandlerPropertiesPanel. Saving runs updateDesignElement,
 * then updateCurrentOutputDef, which rewrites the definition's whole property set from the
 * widgets. The writer-type combo picks which of five reused HandlerPropertiesPanel instances is
 * shown, through a map keyed by writer type. currentOutputHandlerPropertiesPanel is the state that
 * saving reads back.
 */
package com.cyrilin.design.commandprocessor.ui;

import com.tplus.transform.design.IDesignElement;
import com.tplus.transform.design.ui.DesignElementUI;
import com.tplus.transform.swing.CollapsiblePanel;
import com.tplus.transform.swing.TableLayout;
import com.cyrilin.design.commandprocessor.CommandProcessorHelper;
import com.cyrilin.design.commandprocessor.OutputDef;

import java.awt.BorderLayout;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

public class OutputDefUI extends DesignElementUI {

	JTabbedPane tabbedPane = new JTabbedPane();    
    JTextField nameTextField = new JTextField(12);
    JLabel nameLabel = new JLabel("Name");
    
    /**
     * The helper supplies the item labels, and the selected label is mapped to a handler class
     * name on save and back from one on load.
     */
    JComboBox typesComboBox = new JComboBox(new DefaultComboBoxModel(CommandProcessorHelper.getOutputHandlerTypes()));
    JLabel typeLabel = new JLabel("Output Handler Type");
    
    JTextField outputDeviceNameTextField = new JTextField(12);
    JLabel outputDeviceNameLabel = new JLabel("Output Device");
    
    FileOutputWriterPropertiesPanel fileOutputWriterPropertiesPanel = new FileOutputWriterPropertiesPanel();
    FIXOutputWriterPropertiesPanel fixOutputWriterPropertiesPanel = new FIXOutputWriterPropertiesPanel();
    QueuePropertiesPanel queuePropertiesPanel = new QueuePropertiesPanel();
    FTPOutputWriterPropertiesPanel ftpOutputWriterPropertiesPanel = new FTPOutputWriterPropertiesPanel();
    MailOutputWriterPropertiesPanel mailOutputWriterPropertiesPanel = new MailOutputWriterPropertiesPanel();

    
    /**
     * Maps each writer type to its properties panel. The keys must match the strings in
     * writerTypesComboBox, because the selected item is the lookup key. Each panel is created once
     * and reused, so switching back to a writer type shows the same instance.
     */
    Map handlersPropertiesPanelMap = new HashMap();
    /**
     * The panel currently shown in row 7. updateCurrentOutputDef reads the writer-specific
     * properties from it, so a load must set it before any save.
     */
    HandlerPropertiesPanel currentOutputHandlerPropertiesPanel;
    
    JPanel generalPropertiesPanel = new JPanel();

    JComboBox writerTypesComboBox = new JComboBox(new DefaultComboBoxModel(CommandProcessorHelper.getOutputWriterTypes()));
    JLabel writerTypesLabel = new JLabel("Writer Type");
    /**
     * Wrapper around the current writer panel, kept so it can be removed from
     * generalPropertiesPanel before the next one is added.
     */
    CollapsiblePanel propertiesPanel;    
    
    OutputDef outputDef;
    
    public OutputDefUI() {
        initUI();
        initHooks();
    }
    
    protected void setDesignElement(IDesignElement designElement) {
        setOutputDef((OutputDef)designElement);
    }
    
    /**
     * Always reports success, because the values are written straight into the OutputDef held by
     * this editor.
     */
    public boolean updateDesignElement() {
        updateCurrentOutputDef();
        return true;
    }

    /**
     * The field is assigned before setValues because setHandlerPropertiesPanel reads the handler
     * properties from outputDef.
     */
    public void setOutputDef(OutputDef outputDef) {
        this.outputDef = outputDef;
        setValues(outputDef);
    }

	public String getHelpID() {
		// The help topic follows the selected writer type, not the handler type.
		return CommandProcessorHelper.getOutputWriterHelpId((String)writerTypesComboBox.getSelectedItem());
	}

    private void initUI(){
        setLayout(new BorderLayout());
        // Seven columns and nine rows with padding between them, and content sits at odd indexes.
        // Row 3 holds the processing box spanning columns 1 to 5, and row 7 holds the writer
        // panel.
        double[][] tableLayoutRowCol = { 
                { 12, TableLayout.PREFERRED, 10, TableLayout.PREFERRED,
                        10, TableLayout.FILL, 12 },
                { 12, TableLayout.PREFERRED, 10, TableLayout.PREFERRED,
                        10, TableLayout.PREFERRED, 10, TableLayout.PREFERRED,
                        12 } };

        handlersPropertiesPanelMap.put("file",fileOutputWriterPropertiesPanel);
        handlersPropertiesPanelMap.put("mq",queuePropertiesPanel);
        handlersPropertiesPanelMap.put("ftp",ftpOutputWriterPropertiesPanel);
        handlersPropertiesPanelMap.put("mail",mailOutputWriterPropertiesPanel);
        handlersPropertiesPanelMap.put("fix",fixOutputWriterPropertiesPanel);
        
        generalPropertiesPanel.setLayout(new TableLayout(tableLayoutRowCol));
        generalPropertiesPanel.add(nameLabel, "1,1");
        generalPropertiesPanel.add(nameTextField,"3,1");

        JPanel processingPanel = new JPanel();
        double[][] tableLayoutRowCol1 = { 
        		{ 0, TableLayout.PREFERRED, 10, TableLayout.PREFERRED,0 }, // cols
                { 0, TableLayout.PREFERRED, 10, TableLayout.PREFERRED,0 } }; // rows

        processingPanel.setLayout(new TableLayout(tableLayoutRowCol1));
        processingPanel.add(typeLabel, "1,1");
        processingPanel.add(typesComboBox, "3,1");
        processingPanel.add(outputDeviceNameLabel, "1,3");
        processingPanel.add(outputDeviceNameTextField, "3,3");

        processingPanel.setBorder(new TitledBorder("Processing Properties"));
        // The span 1,3,5,3 stretches the box across the label, gap and fill columns of row 3.
        generalPropertiesPanel.add(processingPanel, "1,3,5,3");
        
        generalPropertiesPanel.add(writerTypesLabel, "1,5");
        generalPropertiesPanel.add(writerTypesComboBox, "3,5");
        
        tabbedPane.add("Properties",new JScrollPane(generalPropertiesPanel));
        add(tabbedPane, BorderLayout.CENTER);

        bindNameProperty(nameTextField,"Name");
    }    
       
    private void initHooks() {
        // Changing the writer type swaps the panel below and loads it from the current
        // definition's handler properties.
        writerTypesComboBox.addItemListener(new ItemListener(){
            public void itemStateChanged(ItemEvent e) {
                String selectedWriterType = (String)writerTypesComboBox.getSelectedItem();
                setHandlerPropertiesPanel(selectedWriterType);
            }
        });        
    }
    
    private void updateCurrentOutputDef() {
        if ( outputDef != null ) { 
            outputDef.setName(nameTextField.getText().trim());
            
            String outputHandlerType = (String)typesComboBox.getSelectedItem();
            outputDef.setClassName(CommandProcessorHelper.getOutputHandlerClass(outputHandlerType));            
            
			String selectedWriterType = (String) writerTypesComboBox
					.getSelectedItem();
			// All properties are cleared first so that settings of a previously chosen writer do
			// not linger. Every key is then added again from the widgets and the current panel.
			outputDef.removeAllProperties();
            outputDef.addProperty("output.device",outputDeviceNameTextField.getText().trim());
            outputDef.addProperty("output.writer", 
					CommandProcessorHelper.getOutputWriterClass(selectedWriterType));
            
            
            // Only the selected writer's panel contributes. For example, with writer type mq, the
            // queue panel's map gets a queue.adapter entry holding the class mapped from its
            // adapter label, and then the loop copies each entry.
            Map properties = (Map) currentOutputHandlerPropertiesPanel.getUpdatedProperties();
            if ( selectedWriterType.equals("mq")) { 
            	// The cast holds because the map sends the mq key to queuePropertiesPanel.
            	String type = ((QueuePropertiesPanel)currentOutputHandlerPropertiesPanel).getAdapterType();
            	properties.put("queue.adapter",CommandProcessorHelper.getAdapterClass(type));
            }
            
            Iterator propKeys = properties.keySet().iterator();
            while ( propKeys.hasNext() ) {
                String key = (String)propKeys.next();
                String value = (String)properties.get(key);
                outputDef.addProperty(key,value);
            }        
        }        
    }
    
    private void setValues(OutputDef outputDef) {
        nameTextField.setText(outputDef.getName());
        String outputHandlerName = outputDef.getClassName();
        typesComboBox.setSelectedItem(CommandProcessorHelper.getOutputHandlerType(outputHandlerName));
        Map props = outputDef.getHandlerProperties();
        outputDeviceNameTextField.setText((String) props.get("output.device"));
        String writerType = CommandProcessorHelper.getOutputWriterType((String)props.get("output.writer"));
        // If this changes the selection, the item listener already swaps the panel. The explicit
        // call below covers a stored type equal to the current selection, where no event fires.
        writerTypesComboBox.setSelectedItem(writerType);
        setHandlerPropertiesPanel(writerType);
    }

    private void setHandlerPropertiesPanel(String outputWriterType) {
        // Row 7 holds only one writer panel at a time.
        if (propertiesPanel != null) {
            generalPropertiesPanel.remove(propertiesPanel);
        }
        
        currentOutputHandlerPropertiesPanel = (HandlerPropertiesPanel)handlersPropertiesPanelMap.get(outputWriterType);
        currentOutputHandlerPropertiesPanel.setValues(outputDef.getHandlerProperties());
        propertiesPanel = new CollapsiblePanel(currentOutputHandlerPropertiesPanel.getTitle(), currentOutputHandlerPropertiesPanel);
        generalPropertiesPanel.add(propertiesPanel, "1,7,5,7");
        // Revalidate and repaint are needed because components are added and removed after the
        // panel may already be showing.
        generalPropertiesPanel.revalidate();
        generalPropertiesPanel.repaint();
    }
    
}

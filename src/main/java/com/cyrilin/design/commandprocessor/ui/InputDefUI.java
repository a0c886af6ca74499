/*
 * Edits one InputDef design element across three tabs: general properties, transform context and
 * message routing. The type combo picks one of the handler property panels registered in
 * handlersPropertiesPanelMap and shows it inside the general tab. Loading through setInputDef
 * fills the fields and that panel from the InputDef's properties. updateDesignElement writes back
 * the other way: it clears the InputDef's properties, then re-adds the panel's values, an adapter
 * class for "mq", and the three processing fields. Changing the combo reloads the chosen panel
 * from the InputDef's stored properties, so inputDef must be set before the combo fires.
 */
package com.cyrilin.design.commandprocessor.ui;

import com.tplus.transform.design.IDesignElement;
import com.tplus.transform.design.ui.DesignElementUI;
import com.tplus.transform.swing.JTitleLabel;
import com.tplus.transform.swing.TableLayout;
import com.tplus.transform.swing.TitlePanel;
import com.cyrilin.design.commandprocessor.CommandProcessorHelper;
import com.cyrilin.design.commandprocessor.InputDef;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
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

public class InputDefUI extends DesignElementUI {

    JTabbedPane tabbedPane = new JTabbedPane();

    FileInputHandlerPropertiesPanel fileInputHandlerPropertiesPanel = new FileInputHandlerPropertiesPanel();
    FIXInputHandlerPropertiesPanel fixInputHandlerPropertiesPanel = new FIXInputHandlerPropertiesPanel();
    QueuePropertiesPanel queuePropertiesPanel = new QueuePropertiesPanel();
    FTPInputHandlerPropertiesPanel ftpInputHandlerPropertiesPanel = new FTPInputHandlerPropertiesPanel();
    MailInputHandlerPropertiesPanel mailInputHandlerPropertiesPanel = new MailInputHandlerPropertiesPanel();
    QuartzInputHandlerPropertiesPanel quartzInputHandlerPropertiesPanel = new QuartzInputHandlerPropertiesPanel();
    HTTPInputHandlerPropertiesPanel httpInputHandlerPropertiesPanel = new HTTPInputHandlerPropertiesPanel();
    SOAPInputHandlerPropertiesPanel soapInputHandlerPropertiesPanel = new SOAPInputHandlerPropertiesPanel();    
    TransformContextPropertiesPanel transformContextPropertiesPanel = new TransformContextPropertiesPanel();    
    RoutingConfigPanel routingPropertiesPanel = new RoutingConfigPanel();
    
    JTextField nameTextField = new JTextField(12);
    JLabel nameLabel = new JLabel("Name");

    JComboBox typesComboBox = new JComboBox(new DefaultComboBoxModel(CommandProcessorHelper.getInputHandlerTypes()));
    JLabel typeLabel = new JLabel("Type");

    JTextField messageFlowTextField = new JTextField(12);
    JLabel messageFlowLabel = new JLabel("Message Flow");
    JTextField errorHandlerTextField = new JTextField(12);
    JLabel errorHandlerLabel = new JLabel("Error Handler");
    JTextField inputChunkSizeTextField = new JTextField(12);
    JLabel inputChunkSizeLabel = new JLabel("Chunk Size");
    
    /**
     * Keys are the type names the combo yields. Only the eight keys put in initUI have a panel, so
     * every type shown must be one of them.
     */
    Map handlersPropertiesPanelMap = new HashMap();
    HandlerPropertiesPanel currentInputHandlerPropertiesPanel;

    JPanel generalPropertiesPanel = new JPanel();
    JPanel propertiesPanel;

    InputDef inputDef;

    JTitleLabel titleLabel = new JTitleLabel();

    public InputDefUI() {
        super();
        initUI();
    }

    protected void setDesignElement(IDesignElement de) {
        setInputDef((InputDef)de);
    }

    public boolean updateDesignElement() {
        updateCurrentInputDef();
        return true;
    }

    public void setInputDef(InputDef inputDef) {
        this.inputDef = inputDef;
        setValues(inputDef);
    }

    public String getHelpID() {
       return CommandProcessorHelper.getInputHandlderHelpId((String)typesComboBox.getSelectedItem());
    }    
    
    /**
     * Places the handler panel in row 5, spanning columns 1 to 5 of generalPropertiesPanel's grid.
     */
    String handlerTableLoc = "1,5,5,5"; 
    private void initUI() {
        setLayout(new BorderLayout());
        // Odd indices are content cells, with gaps between them: name in row 1, type in row 3,
        // handler panel in row 5 and processing properties in row 7. Each spans column 1 to 5
        // where it is wide.
        double[][] size = { { 12, TableLayout.PREFERRED, 10, TableLayout.PREFERRED, 10, TableLayout.FILL, 12 },
                { 12, TableLayout.PREFERRED, 10, TableLayout.PREFERRED, 10, TableLayout.PREFERRED, 10, 
        		         TableLayout.PREFERRED, 10, TableLayout.PREFERRED, 12 } };

        handlersPropertiesPanelMap.put("file", fileInputHandlerPropertiesPanel);
        handlersPropertiesPanelMap.put("mq", queuePropertiesPanel);
        handlersPropertiesPanelMap.put("ftp", ftpInputHandlerPropertiesPanel);
        handlersPropertiesPanelMap.put("mail", mailInputHandlerPropertiesPanel);
        handlersPropertiesPanelMap.put("fix", fixInputHandlerPropertiesPanel);                        
        handlersPropertiesPanelMap.put("scheduler", quartzInputHandlerPropertiesPanel);
        handlersPropertiesPanelMap.put("http", httpInputHandlerPropertiesPanel);  
        handlersPropertiesPanelMap.put("soap", soapInputHandlerPropertiesPanel);        

        generalPropertiesPanel.setLayout(new TableLayout(size));

        generalPropertiesPanel.add(nameLabel, "1,1");
        generalPropertiesPanel.add(nameTextField, "3,1");
        generalPropertiesPanel.add(typeLabel, "1,3");
        generalPropertiesPanel.add(typesComboBox, "3,3");

        // add properties panel
        currentInputHandlerPropertiesPanel = fileInputHandlerPropertiesPanel;

        double[][] size1 = { { 5, TableLayout.PREFERRED, 10, TableLayout.PREFERRED, 5 },
                { 5, TableLayout.PREFERRED, 5, TableLayout.PREFERRED, 5,  TableLayout.PREFERRED, 5, 5 } };
        JPanel messagePropertiesPanel = new JPanel();
        messagePropertiesPanel.setLayout(new TableLayout(size1));

        messagePropertiesPanel.add(messageFlowLabel, "1,1");
        messagePropertiesPanel.add(messageFlowTextField, "3,1");
        messagePropertiesPanel.add(errorHandlerLabel, "1,3");
        messagePropertiesPanel.add(errorHandlerTextField, "3,3");
        messagePropertiesPanel.add(inputChunkSizeLabel, "1,5");
        messagePropertiesPanel.add(inputChunkSizeTextField, "3,5");        

        TitlePanel messagePropertiesTitlePanel = new TitlePanel("Processing Properties", messagePropertiesPanel);
        generalPropertiesPanel.add(messagePropertiesTitlePanel, "1,7,5,7");

        tabbedPane.add("Properties", new JScrollPane(generalPropertiesPanel));                
        tabbedPane.add("Transform Context", transformContextPropertiesPanel);
        tabbedPane.add("Message Routing", routingPropertiesPanel);        

        add(tabbedPane, BorderLayout.CENTER);
        initHooks();
        bindNameProperty(nameTextField, "Name");
    }

    private void initHooks() {
        typesComboBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent ae) {
                // Each combo selection, including the one setValues makes, swaps in the panel for
                // that type and fills it from the InputDef's stored properties.
                updateInputDefType((String) typesComboBox.getSelectedItem());
            }
        });
    }

    private void updateInputDefType(String type) {
        setHandlerPropertiesPanel(type, inputDef.getHandlerProperties());
    }
    
    private void updateCurrentInputDef() {
        if (inputDef != null) {
            inputDef.setName(nameTextField.getText().trim());

            String inputType = (String) typesComboBox.getSelectedItem();
            inputDef.setClassName(CommandProcessorHelper.getInputHandlerClass(inputType));
            // Properties are cleared first so that keys left over from an earlier type do not
            // remain after the re-add below.
            inputDef.removeAllProperties();
            Map inputDefProperties = (Map) currentInputHandlerPropertiesPanel.getUpdatedProperties();            
            // Only the queue type adds an adapter class, derived from the adapter chosen on its
            // panel. This relies on the current panel being the QueuePropertiesPanel registered
            // under "mq".
            if (inputType.equals("mq")) {
                inputDefProperties.put("queue.adapter", CommandProcessorHelper.getAdapterClass(((QueuePropertiesPanel) currentInputHandlerPropertiesPanel)
                        .getAdapterType()));
            }             
            for(Iterator it = inputDefProperties.keySet().iterator(); it.hasNext();) {
                String key = (String)it.next();
                String value = (String)inputDefProperties.get(key);
                inputDef.addProperty(key, value);
            }
            // These three processing fields are stored as ordinary properties next to the
            // handler's own keys, and setValues reads them back from the same map.
            inputDef.addProperty("message.flow", messageFlowTextField.getText().trim());
            inputDef.addProperty("error.handler", errorHandlerTextField.getText().trim());
            inputDef.addProperty("input.chunksize", inputChunkSizeTextField.getText().trim());            
        }
    }

    /**
     * Maps the stored class name back to a type name, selects it in the combo and fills the
     * processing fields. A missing key gives null, which setText shows as empty text. Routing and
     * transform context tabs are loaded from the same InputDef.
     */
    private void setValues(InputDef inputDef) {
        nameTextField.setText(inputDef.getName());
        String inputType = CommandProcessorHelper.getInputHandlerType(inputDef.getClassName());
        // Selecting the type may already trigger the listener's panel swap, and the explicit call
        // below loads the panel either way.
        typesComboBox.setSelectedItem(inputType);

        Map properties = inputDef.getHandlerProperties();
        errorHandlerTextField.setText((String)properties.get("error.handler"));
        messageFlowTextField.setText((String)properties.get("message.flow"));
        inputChunkSizeTextField.setText((String)properties.get("input.chunksize"));        
        setHandlerPropertiesPanel(inputType, properties);        
        
        routingPropertiesPanel.setValues(inputDef);
        transformContextPropertiesPanel.setValues(inputDef.getTransformContextProperties());        
    }

    /**
     * Only one handler panel is shown at a time: the previous TitlePanel wrapper is removed before
     * the new one is added at handlerTableLoc. handlerType must be a key in
     * handlersPropertiesPanelMap.
     */
    private void setHandlerPropertiesPanel(String handlerType, Map handlerProperties) {
        if (propertiesPanel != null) {
            generalPropertiesPanel.remove(propertiesPanel);
        }
        currentInputHandlerPropertiesPanel = (HandlerPropertiesPanel) handlersPropertiesPanelMap.get(handlerType);
        currentInputHandlerPropertiesPanel.setValues(handlerProperties);
        propertiesPanel = new TitlePanel(currentInputHandlerPropertiesPanel.getTitle(), currentInputHandlerPropertiesPanel);
        generalPropertiesPanel.add(propertiesPanel, handlerTableLoc);        
        // The content changes after the panel may already be on screen, so the layout is redone
        // and the panel repainted.
        generalPropertiesPanel.revalidate();
        generalPropertiesPanel.repaint();
    }    
}

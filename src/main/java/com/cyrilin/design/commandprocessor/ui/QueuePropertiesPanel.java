/*
 * Settings panel for the mq writer: a queue-source combo, a backup directory field, and below them
 * one of four adapter panels chosen by the combo's label. setValues loads every adapter panel from
 * the same property map, builds the layout, and selects the adapter from the queue.adapter class.
 * getUpdatedProperties returns the current adapter panel's map with the backup directory added.
 * Nothing is laid out until setValues runs.
 */
package com.cyrilin.design.commandprocessor.ui;

import com.tplus.transform.swing.JComboBoxExt;
import com.tplus.transform.swing.TableLayout;
import com.cyrilin.design.commandprocessor.CommandProcessorHelper;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JLabel;
import javax.swing.JTextField;

public class QueuePropertiesPanel extends HandlerPropertiesPanel{
	IBMMQPropertiesPanel ibmmqAdapterPropertiesPanel = new IBMMQPropertiesPanel();
	IBMMQNativePropertiesPanel ibmmqNativeAdapterPropertiesPanel = new IBMMQNativePropertiesPanel();
	SUNJMQPropertiesPanel sunJMQAdapterPropertiesPanel = new SUNJMQPropertiesPanel();
	JNDILocationPanel jndiLocationPanel = new JNDILocationPanel();
	JComboBoxExt queueAdapterTypesComboBox = new JComboBoxExt(CommandProcessorHelper.getAdapterTypes());
	JLabel adapterTypeLabel = new JLabel("Queue Source");
    JTextField backupDirectoryTextField = new JTextField();
    JLabel backupDirectoryLabel = new JLabel("Backup Directory");

	HandlerPropertiesPanel currentmqAdapterPropertiesPanel;
	
	/**
	 * Keys are adapter labels and must match the combo items, since the selected label is the
	 * lookup key.
	 */
	Map queueAdapterPropertiesPanelMap = new HashMap();
	
	public QueuePropertiesPanel() {
		super("Queue Properties");
		initHooks();
	}
	
	public void setValues(Map props) {
		// All four panels are loaded, not just the selected one, so switching the source later
		// shows the stored values.
		ibmmqAdapterPropertiesPanel.setValues(props);
        ibmmqNativeAdapterPropertiesPanel.setValues(props);
		sunJMQAdapterPropertiesPanel.setValues(props);
        jndiLocationPanel.setValues(props);
        
		String backupDirectory = (String) props.get("backup.directory");
		backupDirectoryTextField.setText(backupDirectory);
		
		queueAdapterPropertiesPanelMap.put("IBM MQ (JMS)", ibmmqAdapterPropertiesPanel);
		queueAdapterPropertiesPanelMap.put("Sun JMQ", sunJMQAdapterPropertiesPanel);
		queueAdapterPropertiesPanelMap.put("IBM MQ (Native)", ibmmqNativeAdapterPropertiesPanel);
		queueAdapterPropertiesPanelMap.put("JNDI", jndiLocationPanel);
		
        double[][] size = 
        {
            {0, TableLayout.PREFERRED, 10, TableLayout.PREFERRED, 10, TableLayout.FILL, 10, TableLayout.FILL, 0},
            {0, TableLayout.PREFERRED, 10, TableLayout.PREFERRED, 10, TableLayout.PREFERRED,   0}
        };
        
        setLayout(new TableLayout(size));
		// The stored adapter class is mapped back to its label. Selecting it can fire the action
		// listener, which is why the map is filled above before this point.
		String adapterName = (String) props.get("queue.adapter");
		String adapterType = CommandProcessorHelper.getAdapterType(adapterName);
        queueAdapterTypesComboBox.setSelectedItem(adapterType);
        add(adapterTypeLabel, "1,1");
        add(queueAdapterTypesComboBox, "3,1,3,1");
        add(backupDirectoryLabel, "1,3");
        add(backupDirectoryTextField, "3,3");        
		setQueueAdapterPropertiesPanel(adapterType);
	}
	
	public Object getUpdatedProperties() {
		String backupDirectory = backupDirectoryTextField.getText().trim();
		Map newProps = (Map)currentmqAdapterPropertiesPanel.getUpdatedProperties();  
		// A blank field adds no backup.directory key. The returned map is the adapter panel's own,
		// and OutputDefUI adds queue.adapter to it.
		if (!backupDirectory.equals(""))
		    newProps.put("backup.directory", backupDirectory);
		return newProps;		   
	}

	private void initHooks() {
		queueAdapterTypesComboBox.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e) {
				String selectedType = (String)queueAdapterTypesComboBox.getSelectedItem();
				setQueueAdapterPropertiesPanel(selectedType);
			}		
		});		
	}
    
    public String getAdapterType() {
        return (String)queueAdapterTypesComboBox.getSelectedItem();
    }
    
	private void setQueueAdapterPropertiesPanel(String selectedType) {
		if ( currentmqAdapterPropertiesPanel != null ) {
			// Removing the previous adapter panel keeps the cell 1,5 to 7,5 holding a single
			// panel.
			remove(currentmqAdapterPropertiesPanel);
		}
		currentmqAdapterPropertiesPanel = (HandlerPropertiesPanel) queueAdapterPropertiesPanelMap.get(selectedType);
		add(currentmqAdapterPropertiesPanel, "1,5,7,5");
		revalidate();
		repaint();
	}	
}

/*
 * Shows the message routing configs of one InputDef one at a time. For the selected config it
 * shows a template properties panel and a transform context properties panel, with Add and Remove
 * buttons and a row of Previous, numbered and Next links. currentConfigIndex is 1-based, and each
 * use subtracts one to reach the config list. setValues rebuilds the links and selects config 1;
 * adding then jumps to the new last config, while removing returns to the first. With no configs,
 * the property panels and their labels are hidden.
 */
package com.cyrilin.design.commandprocessor.ui;

import com.tplus.transform.swing.HyperLinkLabel;
import com.tplus.transform.swing.TableLayout;
import com.cyrilin.design.commandprocessor.InputDef;
import com.cyrilin.design.commandprocessor.MessageRoutingConfig;

import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class RoutingConfigPanel extends JPanel {

	TemplatePropertiesPanel templatePropertiesPanel = new TemplatePropertiesPanel();
	TransformContextPropertiesPanel transfromContextPropertiesPanel = new TransformContextPropertiesPanel();
	JPanel hyperLinkPanel = new JPanel();

	InputDef inputDef;

	JLabel templatePropertiesLabel = new JLabel("Template Properties"); 
	JLabel transformContextPropertiesLabel = new JLabel(
			"Transform Context Properties");

	JButton addRoutingConfigButton = new JButton("Add");
	JButton removeRoutingConfigButton = new JButton("Remove");

	/**
	 * 1-based: link n shows the config at position n-1.
	 */
	int currentConfigIndex = 1;
	HyperLinkLabel prevHyperLinkLabel = new HyperLinkLabel("Previous");
	HyperLinkLabel nextHyperLinkLabel = new HyperLinkLabel("Next");

	public RoutingConfigPanel() {
		initUI();
		initHooks();
	}

	public void setValues(InputDef inputDef) {
		this.inputDef = inputDef;
		// The links are rebuilt on each call so their count follows the current number of configs.
		hyperLinkPanel.removeAll();
		
		int routingConfigCount = inputDef.getMessageRoutingConfigCount();
		if (routingConfigCount > 0) {
			hyperLinkPanel.add(prevHyperLinkLabel);
			hyperLinkPanel.add(Box.createHorizontalStrut(10));

			for (int i = 0; i < routingConfigCount; i++) {
				// A final copy per iteration gives each listener its own number. For three configs
				// the links read 1, 2, 3 and load configs 0, 1, 2.
				final int configIndex = i + 1;
				HyperLinkLabel hyperLinkLabel = new HyperLinkLabel(
						String.valueOf(configIndex));
				hyperLinkPanel.add(hyperLinkLabel);
				hyperLinkPanel.add(Box.createHorizontalStrut(10));

				hyperLinkLabel.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						onHyperLinkClicked(configIndex);
					}
				});
			}

			hyperLinkPanel.add(nextHyperLinkLabel);
			MessageRoutingConfig routingConfig = inputDef
					.getMessageRoutingConfig(0);
			templatePropertiesPanel.setValues(routingConfig,
					MessageRoutingConfig.templatePropertiesArray);
			transfromContextPropertiesPanel.setValues(routingConfig
					.getTransformContextProperties());
			showPropertiesPanels(true);
			// Selecting 1 loads config 0 again and resets currentConfigIndex, so every setValues
			// starts at the first config.
			onHyperLinkClicked(1);
		} else {
			showPropertiesPanels(false);
		}
		enableDisableHyperLinks();
		enableDisableButtons();
		revalidate();
		repaint();
	}

	public void stopEditing(){
		templatePropertiesPanel.stopEditing();
		transfromContextPropertiesPanel.stopEditing();
	}

	private void onHyperLinkClicked(int configIndex) {
		if (inputDef != null) {
			this.currentConfigIndex = configIndex;
			MessageRoutingConfig routingConfig = inputDef
					.getMessageRoutingConfig(configIndex - 1);
			templatePropertiesPanel.setValues(routingConfig,
					MessageRoutingConfig.templatePropertiesArray);
			transfromContextPropertiesPanel.setValues(routingConfig
					.getTransformContextProperties());
			enableDisableHyperLinks();
		}
	}

	private void initUI() {
		// The two FILL rows, 3 and 7, share the leftover height between the template and transform
		// context panels. Row 9 holds the buttons and the links.
		double[][] tableLayoutRowCol = { 
				{ 12, TableLayout.PREFERRED, 10, TableLayout.FILL, 12 },
				{ 12, TableLayout.PREFERRED, 2, TableLayout.FILL, 10,
						TableLayout.PREFERRED, 2, TableLayout.FILL, 10,
						TableLayout.PREFERRED, 12 } };
		
		
		setLayout(new TableLayout(tableLayoutRowCol));
		add(templatePropertiesLabel, "1,1");
		add(templatePropertiesPanel, "1,3,3,3");

		hyperLinkPanel.setLayout(new BoxLayout(hyperLinkPanel,
				BoxLayout.X_AXIS));
		add(transformContextPropertiesLabel, "1,5");
		add(transfromContextPropertiesPanel, "1,7,3,7");

		JPanel buttonPanel = new JPanel();
		buttonPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
		buttonPanel.add(addRoutingConfigButton);
		buttonPanel.add(removeRoutingConfigButton);

		add(buttonPanel, "1,9");
		add(hyperLinkPanel, "3,9");

	}
	private void initHooks() {
		nextHyperLinkLabel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Next and Previous move by one from the shown config, and enableDisableHyperLinks
				// turns them off at the ends.
				onHyperLinkClicked(currentConfigIndex + 1);
			}
		});
		prevHyperLinkLabel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				onHyperLinkClicked(currentConfigIndex - 1);
			}
		});

		addRoutingConfigButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				onAddRoutingConfig();
			}
		});

		removeRoutingConfigButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				onRemoveRoutingConfig();
			}
		});
	}

	private void enableDisableHyperLinks() {
		// Example: with three configs and the third shown, Next is turned off and Previous stays
		// on. With config 1 shown, Previous is off.
		nextHyperLinkLabel
				.setEnabled(currentConfigIndex != inputDef
						.getMessageRoutingConfigCount());
		prevHyperLinkLabel.setEnabled(currentConfigIndex != 1);
		nextHyperLinkLabel
				.setHyperLink(currentConfigIndex != inputDef
						.getMessageRoutingConfigCount());
		prevHyperLinkLabel.setHyperLink(currentConfigIndex != 1);
	}

	private void showPropertiesPanels(boolean isShow) {
		templatePropertiesPanel.setVisible(isShow);
		transfromContextPropertiesPanel.setVisible(isShow);
		transformContextPropertiesLabel.setVisible(isShow);
		templatePropertiesLabel.setVisible(isShow);
	}

	private void onAddRoutingConfig() {
		MessageRoutingConfig routingConfig = new MessageRoutingConfig();
		inputDef.addMessageRoutingConfig(routingConfig);
		setValues(inputDef);
		// setValues resets to config 1, so this call then moves to the new config. Adding one to
		// two existing configs selects link 3.
		onHyperLinkClicked(inputDef.getMessageRoutingConfigCount());
	}

	private void onRemoveRoutingConfig() {
		// Removes the shown config by its 0-based position, then reloads. That returns to config
		// 1, or hides the panels if none remain.
		inputDef.removeMessageRoutingConfig(currentConfigIndex - 1);
		setValues(inputDef);
		enableDisableButtons();
	}

	private void enableDisableButtons() {
		// Remove is enabled only while at least one config exists.
		removeRoutingConfigButton.setEnabled(inputDef
				.getMessageRoutingConfigCount() > 0);
	}
}

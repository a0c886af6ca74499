/*
 * Builds the editor panel for a CommandProcessor: a "Handlers" label over a HandlersPanel and an
 * "Agents" label over an AgentsPanel, laid out on a TableLayout grid. setDesignElement fills both
 * panels from the processor, while updateDesignElement writes back only through the agents panel
 * and always reports success.
 */
package com.cyrilin.design.commandprocessor.ui;

import com.tplus.transform.design.IDesignElement;
import com.tplus.transform.design.ui.DesignElementUI;
import com.tplus.transform.swing.TableLayout;
import com.cyrilin.design.commandprocessor.CommandProcessor;

import javax.swing.JLabel;

public class CommandProcessorUI extends DesignElementUI {
    
    JLabel inputHandlersLabel = new JLabel("Handlers");
    JLabel agentsLabel = new JLabel("Agents");
    
    HandlersPanel handlersPanel;
    AgentsPanel agentsPanel;
    
    
    
    public CommandProcessorUI() {
        
        handlersPanel = new HandlersPanel();
        // The read-only flag is read once here, when the panel is built.
        agentsPanel = new AgentsPanel(isReadOnly());
        
        initUI();
    }
    
    private void initUI() {
        
        // Columns are a 12 margin, the label column, a 10 gap, a filling column and a 12 margin;
        // rows pair each label with a 2 gap and a filling panel row, separated by a 10 gap and
        // framed by 12 margins.
        double[][] sizes = { { 12, TableLayout.PREFERRED, 10, TableLayout.FILL, 12}, // columns
                { 12, TableLayout.PREFERRED, 2, TableLayout.FILL, 10, TableLayout.PREFERRED, 2, TableLayout.FILL, 12}
        }; // rows
        setLayout(new TableLayout(sizes));

        // Labels go at column 1, rows 1 and 5; panels use "1,3,3,3" and "1,7,3,7", spanning
        // columns 1 through 3 on the two filling rows.
        int column = 1;
        int row = 1;
        
        add(inputHandlersLabel,  column + "," + row );
        row += 2;
        
        add(handlersPanel, column + "," + row + "," + (column+2) + "," + row );
        row += 2;
        
        add(agentsLabel,  column + "," + row );
        row += 2;
        
        add(agentsPanel, column + "," + row + "," + (column+2) + "," + row );

    }
    
    private void setValues(CommandProcessor cp) {
        handlersPanel.setValues(cp);
        agentsPanel.setAgents(cp.getAgents());
    }
     
     protected void setDesignElement(IDesignElement value) {
        // The element must be a CommandProcessor, or the cast throws ClassCastException.
        setValues((CommandProcessor)value);
    }

    
    public boolean updateDesignElement() {
        updateAgents();
        return true;
    }

    private void updateAgents() {
        agentsPanel.save();
    }
    
    public static void main(String[] args) {
    }
}

/*
 * Checks RoutingConfigPanel's paging over an InputDef's message routing configs through hyperlink
 * labels: Previous, one per page, then Next. It checks the template properties of the page shown,
 * and that Remove drops that page's config. currentConfigIndex counts pages from 1, e.g. 3 after
 * three adds. Also checks that both routing property table models move a selected block of rows
 * down one place together, using a separate config for each model.
 */
package com.cyrilin.design.commandprocessor.ui;

import static com.cyrilin.design.commandprocessor.ui.SwingDriver.button;
import static com.cyrilin.design.commandprocessor.ui.SwingDriver.findAll;
import static com.cyrilin.design.commandprocessor.ui.SwingDriver.onEdt;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.tplus.transform.swing.HyperLinkLabel;
import com.cyrilin.design.commandprocessor.InputDef;
import com.cyrilin.design.commandprocessor.MessageRoutingConfig;
import com.cyrilin.design.commandprocessor.PropertyDef;

import java.awt.event.MouseEvent;
import java.util.List;

import javax.swing.JComboBox;

import org.junit.Test;

public class RoutingConfigPanelTest {

    /**
     * Previous, 1, 2, ..., Next as shown.
     */
    static void click(RoutingConfigPanel panel, int link) {
        List links = findAll(panel.hyperLinkPanel, HyperLinkLabel.class);
        HyperLinkLabel label = (HyperLinkLabel) links.get(link == -1 ? links.size() - 1 : link);
        label.dispatchEvent(new MouseEvent(label, MouseEvent.MOUSE_CLICKED, 0, 0, 1, 1, 1, false));
    }

    @Test
    public void configsAreAddedVisitedAndRemoved() throws Exception {
        final InputDef inputDef = new InputDef("orders");
        onEdt(new SwingDriver.Action() {
            public Object run() {
                RoutingConfigPanel panel = new RoutingConfigPanel();
                panel.setValues(inputDef);
                // With no configs yet, there is nothing to remove.
                assertFalse(panel.removeRoutingConfigButton.isEnabled());
                for (int i = 0; i < 3; i++) {
                    button(panel, "Add").doClick();
                }
                assertEquals(3, inputDef.getMessageRoutingConfigCount());
                MessageRoutingConfig third = inputDef.getMessageRoutingConfig(2);
                // The panel shows the config just added, page 3, so Next is off and Previous is
                // on.
                assertEquals(3, panel.currentConfigIndex);
                assertFalse(panel.nextHyperLinkLabel.isEnabled());
                assertTrue(panel.prevHyperLinkLabel.isEnabled());

                // The template property of the config on display, picked from the names offered.
                button(panel.templatePropertiesPanel, "Add Property").doClick();
                JComboBox names = (JComboBox) panel.templatePropertiesPanel.propertiesTable.getEditorComponent();
                // The name cell offers a choice of two names, and picking one commits it into the
                // third config.
                assertEquals(2, names.getItemCount());
                names.setSelectedItem(MessageRoutingConfig.MESSAGE_VERSION);
                assertEquals(MessageRoutingConfig.MESSAGE_VERSION, third.getMessageTemplateProperty(0).getName());

                // Page 1 is the first, so Previous is off, and its config has no template rows.
                click(panel, 1);
                assertEquals(1, panel.currentConfigIndex);
                assertFalse(panel.prevHyperLinkLabel.isEnabled());
                assertEquals(0, panel.templatePropertiesPanel.propertiesTable.getRowCount());
                // Previous on the first page stays there.
                click(panel, 0);
                assertEquals(1, panel.currentConfigIndex);
                // Next twice goes from page 1 to 2 to 3, where the row added earlier is shown
                // again.
                click(panel, -1);
                click(panel, -1);
                assertEquals(3, panel.currentConfigIndex);
                assertEquals(1, panel.templatePropertiesPanel.propertiesTable.getRowCount());
                click(panel, 0);
                assertEquals(2, panel.currentConfigIndex);

                MessageRoutingConfig first = inputDef.getMessageRoutingConfig(0);
                // Remove drops the config on page 2, leaving the first and the third in order.
                button(panel, "Remove").doClick();
                assertEquals(2, inputDef.getMessageRoutingConfigCount());
                assertSame(first, inputDef.getMessageRoutingConfig(0));
                assertSame(third, inputDef.getMessageRoutingConfig(1));
                // Two pages leave four labels: Previous, 1, 2 and Next.
                assertEquals(4, findAll(panel.hyperLinkPanel, HyperLinkLabel.class).size());
                return null;
            }
        });
    }

    /**
     * Rows 0 and 1 of a, b, c, d moved down together give c, a, b, d, in both routing tables.
     */
    @Test
    public void aBlockOfRowsMovesDownTogether() {
        // Each model gets its own config with both lists filled, so either model reads its own
        // list.
        RoutingPropertiesTableModel[] models = {new TemplatePropertiesTableModel(), new RoutingTransformContextPropertiesTableModel()};
        for (int m = 0; m < models.length; m++) {
            MessageRoutingConfig config = new MessageRoutingConfig();
            String[] names = {"a", "b", "c", "d"};
            for (int i = 0; i < names.length; i++) {
                config.addMessageTemplateProperty(new PropertyDef(names[i], ""));
                config.addTransformContextProperty(new PropertyDef(names[i], ""));
            }
            models[m].setMessageRoutingConfig(config);
            // Moving the block {0,1} down takes c above it: a,b,c,d becomes c,a,b,d, and true
            // reports that the move was made.
            assertTrue(models[m].movePropertyDown(new int[] {0, 1}));
            String order = "";
            for (int row = 0; row < names.length; row++) {
                // Joins the names in the property column from top to bottom, e.g. "cabd".
                order += models[m].getValueAt(row, RoutingPropertiesTableModel.PROPERTY_COLUMN);
            }
            assertEquals("cabd", order);
        }
    }
}

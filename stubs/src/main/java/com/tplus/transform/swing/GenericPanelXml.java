// Stand-in for the designer host (not the real one): a form built from a plain form file.
//
// The form file is XML: a root element holding one <field property="..." label="..."/> per field,
// in the order shown, for example
//     <form>
//         <field property="input.directory" label="Input Directory"/>
//     </form>
// Each field is a label and a text field, filled from the map of values (empty when absent).
package com.tplus.transform.swing;

import java.awt.GridLayout;
import java.io.InputStream;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class GenericPanelXml extends JPanel {

    /**
     * Property name to its text field, in the order of the form file.
     */
    Map fields = new LinkedHashMap();

    public GenericPanelXml(InputStream form, Map values) {
        NodeList entries;
        try {
            entries = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(form)
                    .getDocumentElement().getElementsByTagName("field");
        } catch (Exception e) {
            throw new IllegalArgumentException("Cannot read the form file: " + e.getMessage(), e);
        }
        setLayout(new GridLayout(0, 2, 10, 5));
        for (int i = 0; i < entries.getLength(); i++) {
            Element entry = (Element)entries.item(i);
            String property = entry.getAttribute("property");
            Object value = values.get(property);
            JTextField textField = new JTextField(value == null ? "" : value.toString(), 20);
            add(new JLabel(entry.getAttribute("label")));
            add(textField);
            fields.put(property, textField);
        }
    }

    /**
     * A new map of each property name to the text of its field, trimmed when asked.
     */
    public Map getUpdatedComponent(boolean trim) {
        Map values = new LinkedHashMap();
        for (Iterator it = fields.keySet().iterator(); it.hasNext();) {
            String property = (String)it.next();
            String text = ((JTextField)fields.get(property)).getText();
            values.put(property, trim ? text.trim() : text);
        }
        return values;
    }
}

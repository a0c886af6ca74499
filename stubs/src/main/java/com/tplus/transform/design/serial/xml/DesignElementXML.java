// Stand-in for the designer host (not the real one): the base of the XML writers and readers of
// design elements, with the helpers that build indented tags and pick child elements.
package com.tplus.transform.design.serial.xml;

import com.tplus.transform.design.IDesignElement;
import com.tplus.transform.design.serial.SerialException;
import com.tplus.transform.design.serial.SerializationContext;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public abstract class DesignElementXML {

    private static final String INDENT = "    ";

    /**
     * Nesting level of the next tag; startTag goes one level in, endTag one level out.
     */
    private int indent;

    public abstract String getRootTag();

    public abstract StringBuffer writeNode(IDesignElement element, SerializationContext context) throws SerialException;

    public abstract void read(IDesignElement element, Element xmlElement, SerializationContext context) throws SerialException;

    public int getIndent() {
        return indent;
    }

    public void setIndent(int indent) {
        this.indent = indent;
    }

    public String startTag(String tag) {
        return openTag(tag, new String[0], ">");
    }

    public String endTag(String tag) {
        indent--;
        return indentation() + "</" + tag + ">\n";
    }

    public String startTagWithAttr(String tag, String name1, String value1, String name2, String value2) {
        return openTag(tag, new String[] {name1, value1, name2, value2}, ">");
    }

    public String startTagWithAttr(String tag, String name1, String value1, String name2, String value2,
            String name3, String value3) {
        return openTag(tag, new String[] {name1, value1, name2, value2, name3, value3}, ">");
    }

    /**
     * An empty tag: it does not change the nesting level.
     */
    public String tagWithAttr(String tag, String name1, String value1, String name2, String value2) {
        String xml = openTag(tag, new String[] {name1, value1, name2, value2}, "/>");
        indent--;
        return xml;
    }

    /**
     * Writes the tag at the current level and goes one level in. An attribute whose value is null
     * is left out.
     */
    private String openTag(String tag, String[] attributes, String close) {
        StringBuffer xml = new StringBuffer(indentation()).append('<').append(tag);
        for (int i = 0; i < attributes.length; i += 2) {
            if (attributes[i + 1] != null) {
                xml.append(' ').append(attributes[i]).append("=\"").append(escape(attributes[i + 1])).append('"');
            }
        }
        indent++;
        return xml.append(close).append('\n').toString();
    }

    private String indentation() {
        StringBuffer spaces = new StringBuffer();
        for (int i = 0; i < indent; i++) {
            spaces.append(INDENT);
        }
        return spaces.toString();
    }

    private static String escape(String value) {
        StringBuffer escaped = new StringBuffer();
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            switch (c) {
                case '&': escaped.append("&amp;"); break;
                case '<': escaped.append("&lt;"); break;
                case '>': escaped.append("&gt;"); break;
                case '"': escaped.append("&quot;"); break;
                case '\'': escaped.append("&apos;"); break;
                default: escaped.append(c);
            }
        }
        return escaped.toString();
    }

    public void checkRootTag(Element element, String tag, SerializationContext context) throws SerialException {
        if (!element.getTagName().equals(tag)) {
            throw new SerialException("Expected the tag '" + tag + "' but found '" + element.getTagName() + "'");
        }
    }

    /**
     * The direct children of the element with that tag, in document order; deeper elements are not
     * included.
     */
    public NodeList getChildElementsByTagName(Element element, String tag) {
        final List children = new ArrayList();
        for (Node child = element.getFirstChild(); child != null; child = child.getNextSibling()) {
            if (child.getNodeType() == Node.ELEMENT_NODE && ((Element)child).getTagName().equals(tag)) {
                children.add(child);
            }
        }
        return new NodeList() {
            public Node item(int index) {
                return index < children.size() ? (Node)children.get(index) : null;
            }

            public int getLength() {
                return children.size();
            }
        };
    }
}

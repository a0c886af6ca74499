/*
 * A serializable routing rule that holds two PropertyDef lists: message template properties and
 * transform context properties. Both lists get the same get, add, remove and swap helpers, and
 * they are handed out directly so callers can change them.
 */
package com.cyrilin.design.commandprocessor;

import com.tplus.transform.util.ListUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MessageRoutingConfig implements Serializable {
    List messageTemplateProperties = new ArrayList();
    List transformContextProperties = new ArrayList();

    public static final String MESSAGE_TYPE = "MessageType";
    public static final String MESSAGE_VERSION = "MessageVersion";

    /**
     * Built from the two constants above; nothing in this class checks the template properties
     * against it.
     */
    public static final String[] templatePropertiesArray = {MESSAGE_TYPE, MESSAGE_VERSION};

    public List getMessageTemplateProperties() {
        return messageTemplateProperties;
    }

    public PropertyDef getMessageTemplateProperty(int i) {
        // Throws for an index outside 0 to size minus 1, and throws ClassCastException if a
        // non-PropertyDef item was added through the live list.
        return (PropertyDef)messageTemplateProperties.get(i);
    }

    public void addMessageTemplateProperty(PropertyDef prop) {
        this.messageTemplateProperties.add(prop);
    }

    public void removeMessageTemplateProperty(int index) {
        // Later entries shift down one place, so after remove(0) the old entry 1 is at index 0.
        messageTemplateProperties.remove(index);
    }

    public boolean swapMessageTemplateProperties(int index1, int index2) {
      // The result is whatever ListUtil.swapItems returns; no bounds check is made here.
      return ListUtil.swapItems(messageTemplateProperties, index1, index2);
    }

    public List getTransformContextProperties() {
        return transformContextProperties;
    }

    public PropertyDef getTransformContextProperty(int i) {
        return (PropertyDef)transformContextProperties.get(i);
    }

    public void addTransformContextProperty(PropertyDef prop) {
        this.transformContextProperties.add(prop);
    }

    public void removeTransformContextProperty(int index) {
        transformContextProperties.remove(index);
    }

    public boolean swapTransformContextProperties(int index1, int index2) {
      return ListUtil.swapItems(transformContextProperties, index1, index2);
    }

}

/*
 * Push event read from an XML element named "e". initWithXMLNode copies the id, t and a attributes
 * and the first child's value, and the getters expose them. getType turns t into a Type constant.
 */
package ru.dorneza.android.apps.mobileemployees.model.api.objects;

import android.text.TextUtils;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

public class PushEvent {

    private static final String NODE_NAME = "e";

    private String id = null;
    private String type = null;
    private String data = null;
    private String action = "";

    public enum Type {
        NONE,
        ME_MESSAGE_GET,
        ME_LOC_GET,
        ME_OBJECTS_GET,
        ME_UPDATE_GET,
        ME_STATUSES_GET,
        ME_TASKS_GET,
        ME_MDM_GET,
        ME_LOG_GET,
        ME_SUBSCRIBER_ROUTES_GET,
        SESSION_ID_NOT_FOUND,
        SESSION_EXPIRED
    }

    public PushEvent initWithXMLNode(Node node) {
        if (!node.getNodeName().equals(NODE_NAME)) {
            // Any other element name aborts with an unchecked exception instead of returning a
            // half-filled event.
            throw new RuntimeException();
        }

        NamedNodeMap attrs = node.getAttributes();
        // With no attribute map, the event keeps its defaults and the child value is not read
        // either.
        if (attrs == null) {
            return this;
        }

        Node attr;
        attr = attrs.getNamedItem("id");
        if (attr != null) {
            id = attr.getNodeValue();
        }
        attr = attrs.getNamedItem("t");
        if (attr != null) {
            type = attr.getNodeValue();
        }
        attr = attrs.getNamedItem("a");
        if (attr != null) {
            action = attr.getNodeValue();
        }
        // For a text child, getNodeValue gives its text; for an element child, DOM returns null.
        if (node.getFirstChild() != null) {
            data = node.getFirstChild().getNodeValue();
        }

        return this;
    }

    public String getId() {
        return id;
    }

    public Type getType() {
        Type pushEventType = Type.NONE;
        try {
            // A missing t leaves type null and an unknown name throws; both are caught, so the
            // result falls back to NONE. For example, "ME_TASKS_GET" maps directly, but
            // "me_tasks_get" gives NONE.
            pushEventType = Type.valueOf(type);
        } catch (Exception ignored) {
        }
        return pushEventType;
    }

    public String getAction() {
        return action;
    }

    public boolean hasAction() {
        // action starts as an empty string, so this is false unless an "a" attribute with text was
        // read.
        return !TextUtils.isEmpty(getAction());
    }

    public String getData() {
        return data;
    }
}

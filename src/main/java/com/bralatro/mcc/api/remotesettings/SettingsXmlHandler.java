/*
 * SAX content handler that turns a settings XML document into a table of Setting objects, keyed by
 * each key attribute as written. A "settings" element starts a new table and, if it carries a
 * non-empty ProfileID attribute, adds that value under "MccApi/ProfileId". Each "setting" element
 * with a key attribute starts a Setting whose value is the trimmed text collected when the element
 * closes. startDocument must run first because it creates the text buffer used by characters and
 * endElement.
 */
package com.bralatro.mcc.api.remotesettings;

import com.bralatro.mcc.api.tools.BralatroTools;

import java.util.Hashtable;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class SettingsXmlHandler extends DefaultHandler {

    private Hashtable <String,Setting> settingsTable;
    private Setting currentSetting;
    private StringBuilder textBuffer;

    public SettingsXmlHandler() {
        super();
    }

    @Override
    public void characters(char[] ch, int start, int length) throws SAXException {
        super.characters(ch, start, length);
        textBuffer.append(ch, start, length);
    }

    @Override
    public void endDocument() throws SAXException {
        super.endDocument();
    }

    @Override
    public void endElement(String namespaceURI, String localName, String qName)
            throws SAXException {
        super.endElement(namespaceURI, localName, qName);

        try {
            if (localName.equalsIgnoreCase("setting")) {
                if (currentSetting != null) {
                    // The buffer is cleared at every closing tag, so this is the text since the
                    // previous one; trim removes the whitespace between elements.
                    String value = textBuffer.toString().trim();
                    currentSetting.setValue(value);
                    if (settingsTable != null) {
                        // An empty value is still stored for list-type keys, while other empty
                        // values are left out of the table.
                        if (MccServiceRemoteSettings.getSettingsOfListType().contains(currentSetting.getKey())) {
                            settingsTable.put(currentSetting.getKey(), currentSetting);
                        } else {
                            if (!currentSetting.getValue().isEmpty()) {
                                settingsTable.put(currentSetting.getKey(), currentSetting);
                            }
                        }
                    }
                }
            }
            // Reset the string buffer
            textBuffer.setLength(0);
        } catch (Exception e) {
            BralatroTools.logError(SettingsXmlHandler.class.getName(), "</" + localName + "> " + e.toString());
        }
    }

    /**
     * Looks an attribute up by qualified name, ignoring case, and returns null if it is absent or
     * on any error; the ProfileID lookup in startElement uses attributes.getValue instead, which
     * matches the name exactly.
     */
    public String getAttributeValue(Attributes attributes, String key) {
        try {
            for (int i = 0; i < attributes.getLength(); i++) {
                String name = attributes.getQName(i);
                if (name != null) {
                    if (name.equalsIgnoreCase(key)) {
                        return attributes.getValue(i);
                    }
                }
            }
        } catch (Exception e) { }
        return null;
    }

    public Hashtable <String,Setting> getSettings() {
        // Null until a "settings" element has been seen.
        return settingsTable;
    }

    @Override
    public void startDocument() throws SAXException {
        super.startDocument();
        textBuffer = new StringBuilder();
    }

    @Override
    public void startElement(String namespaceURI, String localName,
            String qName, Attributes attributes) throws SAXException {
        super.startElement(namespaceURI, localName, qName, attributes);

        try {
            if (localName.equalsIgnoreCase("settings")) {
                settingsTable = new Hashtable <String, Setting>();

                String profileId = attributes.getValue("ProfileID");
                if (profileId != null) {
                    if (!profileId.isEmpty()) {
                        currentSetting = new Setting("MccApi/ProfileId", profileId);
                        settingsTable.put(currentSetting.getKey(), currentSetting);
                    }
                }
            } else if (localName.equalsIgnoreCase("setting")) {
                String key = getAttributeValue(attributes, "key");
                if (key != null) {
                    currentSetting = new Setting(key, null);
                }
            }
        } catch (Exception e) {
            BralatroTools.logError(SettingsXmlHandler.class.getName(), "<" + localName + "> " +  e.toString());
        }
    }
}

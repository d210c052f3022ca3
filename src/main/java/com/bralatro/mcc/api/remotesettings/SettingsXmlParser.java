package com.bralatro.mcc.api.remotesettings;

import java.io.StringReader;
import java.util.Hashtable;

import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;

/**
 * Parses a remote settings document with SettingsXmlHandler. The parser is namespace aware, as the
 * handler matches elements by local name. Returns null when the document has no settings element.
 */
public class SettingsXmlParser {

    public Hashtable<String, Setting> parse(String xml) throws Exception {
        SAXParserFactory factory = SAXParserFactory.newInstance();
        factory.setNamespaceAware(true);
        SettingsXmlHandler handler = new SettingsXmlHandler();
        factory.newSAXParser().parse(new InputSource(new StringReader(xml)), handler);
        return handler.getSettings();
    }
}

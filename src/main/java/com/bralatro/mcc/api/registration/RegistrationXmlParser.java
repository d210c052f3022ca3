/*
 * Collects each element's text with a SAX handler and keeps the trimmed text of registration_id
 * and registration_message, matched by local name and ignoring case. Only a non-empty id yields a
 * result.
 */
package com.bralatro.mcc.api.registration;

import com.bralatro.mcc.api.tools.BralatroTools;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.helpers.DefaultHandler;

import java.io.StringReader;

import javax.xml.parsers.SAXParserFactory;

/**
 * Reads the server's registration reply,
 * {@code <registration><registration_id>42</registration_id><registration_message>..</registration_message></registration>}.
 */
public class RegistrationXmlParser {

    /**
     * @return the reply, or null when it is not XML or holds no registration id
     */
    public RegistrationResult parse(String xml) {
        if (xml == null || xml.trim().isEmpty()) return null;
        // Slot 0 holds the id and slot 1 the message. An array lets the anonymous handler write
        // them, since captured locals must be effectively final.
        final String[] values = new String[2];
        try {
            SAXParserFactory factory = SAXParserFactory.newInstance();
            // Namespace awareness makes the parser fill localName, which endElement matches.
            factory.setNamespaceAware(true);
            factory.newSAXParser().parse(new InputSource(new StringReader(xml)), new DefaultHandler() {
                private final StringBuilder text = new StringBuilder();

                @Override
                public void startElement(String uri, String localName, String qName, Attributes attributes) {
                    // Clearing the buffer at each start tag leaves only a leaf element's own text
                    // in it by its end tag.
                    text.setLength(0);
                }

                @Override
                public void characters(char[] ch, int start, int length) {
                    text.append(ch, start, length);
                }

                @Override
                public void endElement(String uri, String localName, String qName) {
                    // If an element appears twice, the later one wins.
                    if ("registration_id".equalsIgnoreCase(localName)) values[0] = text.toString().trim();
                    else if ("registration_message".equalsIgnoreCase(localName)) values[1] = text.toString().trim();
                }
            });
        } catch (Exception e) {
            // Malformed XML and parser errors are logged and reported as null, the same as a
            // missing id.
            BralatroTools.logException(RegistrationXmlParser.class.getName(), e);
            return null;
        }
        if (values[0] == null || values[0].isEmpty()) return null;
        return new RegistrationResult(values[0], values[1]);
    }
}

package ru.dorneza.android.apps.mobileemployees.common.util.java;

import org.w3c.dom.Document;

import java.io.StringReader;

import javax.xml.parsers.DocumentBuilderFactory;

import org.xml.sax.InputSource;

public final class IOUtils {

    /** Parses an XML text (a server answer) into a DOM document. */
    public static Document toXMLDocument(String xml) throws Exception {
        return DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new InputSource(new StringReader(xml)));
    }

    private IOUtils() {
    }
}

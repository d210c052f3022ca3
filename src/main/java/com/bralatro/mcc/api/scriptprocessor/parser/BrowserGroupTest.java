package com.bralatro.mcc.api.scriptprocessor.parser;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.util.ArrayList;

/**
 * A group of pages, each a "page" child element with a url, loaded one after another.
 */
public class BrowserGroupTest extends BaseTest {

    private final ArrayList<String> urls = new ArrayList<>();

    public BrowserGroupTest(Element element, int position) {
        super(element, position);
        NodeList pages = element.getElementsByTagName("page");
        for (int i = 0; i < pages.getLength(); i++) {
            String url = attribute((Element) pages.item(i), "url");
            if (url != null) urls.add(url);
        }
    }

    public ArrayList<String> getUrls() {
        return urls;
    }

    @Override
    public String toString() {
        return super.toString() + " urls=" + urls;
    }
}

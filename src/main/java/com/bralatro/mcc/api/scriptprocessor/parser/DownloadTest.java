/*
 * A download step with its url, null when absent or blank, and a multithreaded flag that is true
 * only for true, 1 or yes.
 */
package com.bralatro.mcc.api.scriptprocessor.parser;

import org.w3c.dom.Element;

public class DownloadTest extends BaseTest {

    private final String url;
    private final boolean multithreaded;

    public DownloadTest(Element element, int position) {
        super(element, position);
        url = attribute(element, "url");
        multithreaded = booleanAttribute(element, "multithreaded");
    }

    public String getUrl() {
        return url;
    }

    public boolean useMultipleThreads() {
        return multithreaded;
    }

    @Override
    public String toString() {
        return super.toString() + " url=" + url + " multithreaded=" + multithreaded;
    }
}

/*
 * A ping step whose target is the url attribute, null when absent or blank. Everything else comes
 * from BaseTest.
 */
package com.bralatro.mcc.api.scriptprocessor.parser;

import org.w3c.dom.Element;

public class PingTest extends BaseTest {

    private final String url;

    public PingTest(Element element, int position) {
        super(element, position);
        url = attribute(element, "url");
    }

    public String getUrl() {
        return url;
    }

    @Override
    public String toString() {
        return super.toString() + " url=" + url;
    }
}

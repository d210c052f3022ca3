package com.bralatro.mcc.api.scriptprocessor.parser;

import org.w3c.dom.Element;

/**
 * Turns Wi-Fi off for the steps that follow.
 */
public class WifiOffTest extends BaseTest {

    public WifiOffTest(Element element, int position) {
        super(element, position);
    }
}

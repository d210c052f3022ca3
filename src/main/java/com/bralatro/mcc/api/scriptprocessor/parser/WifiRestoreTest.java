package com.bralatro.mcc.api.scriptprocessor.parser;

import org.w3c.dom.Element;

/**
 * Turns Wi-Fi back on when an earlier Wi-Fi off step turned it off.
 */
public class WifiRestoreTest extends BaseTest {

    public WifiRestoreTest(Element element, int position) {
        super(element, position);
    }
}

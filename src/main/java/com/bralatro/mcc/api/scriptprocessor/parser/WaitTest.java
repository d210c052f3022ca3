package com.bralatro.mcc.api.scriptprocessor.parser;

import org.w3c.dom.Element;

/**
 * A pause of its duration between two steps.
 */
public class WaitTest extends BaseTest {

    public WaitTest(Element element, int position) {
        super(element, position);
    }
}

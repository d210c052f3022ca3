package com.bralatro.mcc.api.scriptprocessor.parser;

import org.w3c.dom.Element;

/**
 * One step of a test script, read from its element's attributes. Steps run in the order of their
 * index (the "index" attribute, else the element's position in the script), so two steps with the
 * same index are one entry of the parsed set.
 */
public abstract class BaseTest implements Comparable<BaseTest> {

    private final String name;
    private final int index;
    private final long duration;
    private final long timeout;

    protected BaseTest(Element element, int position, long defaultDuration) {
        name = element.getTagName();
        index = (int) longAttribute(element, "index", position);
        duration = longAttribute(element, "duration", defaultDuration);
        timeout = longAttribute(element, "timeout", duration + 10000);
    }

    protected BaseTest(Element element, int position) {
        this(element, position, 0);
    }

    static String attribute(Element element, String name) {
        String value = element.getAttribute(name).trim();
        return value.isEmpty() ? null : value;
    }

    static long longAttribute(Element element, String name, long defaultValue) {
        String value = attribute(element, name);
        return value == null ? defaultValue : Long.parseLong(value);
    }

    static boolean booleanAttribute(Element element, String name) {
        String value = attribute(element, name);
        return value != null && (value.equalsIgnoreCase("true") || value.equals("1") || value.equalsIgnoreCase("yes"));
    }

    public int getIndex() {
        return index;
    }

    /**
     * Milliseconds the step runs; a scheduled script pads the step to it.
     */
    public long getDuration() {
        return duration;
    }

    /**
     * Milliseconds after which the step's task gives up.
     */
    public long getTimeout() {
        return timeout;
    }

    @Override
    public int compareTo(BaseTest other) {
        return Integer.compare(index, other.index);
    }

    @Override
    public String toString() {
        return name + " #" + index + " duration=" + duration + " timeout=" + timeout;
    }
}

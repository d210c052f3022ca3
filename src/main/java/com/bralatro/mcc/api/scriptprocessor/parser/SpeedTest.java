/*
 * Builds its three parts through ScriptProcessorXmlParser.createTest, passing each the speedtest's
 * own position, and keeps them for the task that runs the step. ScriptProcessorXmlParser drops the
 * step when any part is null.
 */
package com.bralatro.mcc.api.scriptprocessor.parser;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * A download, an upload and a ping, each its own child element, run as one step whose results are
 * sent together. The step's duration defaults to the sum of the three.
 */
public class SpeedTest extends BaseTest {

    private final boolean doPingFirst;
    private DownloadTest downloadTest;
    private UploadTest uploadTest;
    private PingTest pingTest;

    public SpeedTest(Element element, int position) {
        // Every element child's duration counts toward the sum, even one that is not a download,
        // upload or ping.
        super(element, position, childDurations(element));
        doPingFirst = booleanAttribute(element, "ping_first");
        for (Node node = element.getFirstChild(); node != null; node = node.getNextSibling()) {
            BaseTest test = ScriptProcessorXmlParser.createTest(node, position);
            // When two children are of the same kind, the last one is kept. Unknown children and
            // non-element nodes give null and match nothing.
            if (test instanceof DownloadTest) downloadTest = (DownloadTest) test;
            if (test instanceof UploadTest) uploadTest = (UploadTest) test;
            if (test instanceof PingTest) pingTest = (PingTest) test;
        }
    }

    private static long childDurations(Element element) {
        long total = 0;
        for (Node node = element.getFirstChild(); node != null; node = node.getNextSibling()) {
            if (node instanceof Element) total += longAttribute((Element) node, "duration", 0);
        }
        return total;
    }

    public boolean getDoPingFirst() {
        return doPingFirst;
    }

    public DownloadTest getDownloadTest() {
        return downloadTest;
    }

    public UploadTest getUploadTest() {
        return uploadTest;
    }

    public PingTest getPingTest() {
        return pingTest;
    }

    @Override
    public String toString() {
        // A missing part prints as null.
        return super.toString() + " pingFirst=" + doPingFirst + " [" + downloadTest + "; " + uploadTest + "; " + pingTest + "]";
    }
}

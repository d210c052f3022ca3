/*
 * Parses an upload step from its XML element. The base class reads the shared settings, and this
 * class adds the target url, whether several threads upload at once, and a byte cap. All three
 * values are fixed at construction and never change.
 */
package com.bralatro.mcc.api.scriptprocessor.parser;

import org.w3c.dom.Element;

public class UploadTest extends BaseTest {

    private final String url;
    private final boolean multithreaded;
    private final long maxUploadSize;

    public UploadTest(Element element, int position) {
        super(element, position);
        url = attribute(element, "url");
        multithreaded = booleanAttribute(element, "multithreaded");
        // Long.MAX_VALUE is the fallback passed in case the max_upload_size attribute is missing.
        maxUploadSize = longAttribute(element, "max_upload_size", Long.MAX_VALUE);
    }

    public String getUrl() {
        return url;
    }

    public boolean useMultipleThreads() {
        return multithreaded;
    }

    /**
     * Bytes after which an upload thread stops sending; without the attribute it sends until the
     * duration ends.
     */
    public long getMaxUploadSize() {
        return maxUploadSize;
    }

    @Override
    public String toString() {
        return super.toString() + " url=" + url + " multithreaded=" + multithreaded + " maxUploadSize=" + maxUploadSize;
    }
}

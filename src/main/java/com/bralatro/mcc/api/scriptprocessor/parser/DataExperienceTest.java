/*
 * Reads one dataexperience step's download, upload and ping settings from its attributes. A
 * missing url stays null and a missing number stays 0.
 */
package com.bralatro.mcc.api.scriptprocessor.parser;

import org.w3c.dom.Element;

/**
 * A download, a ping and an upload run one after another; the step's duration defaults to the sum
 * of the three.
 */
public class DataExperienceTest extends BaseTest {

    private final String downloadUrl;
    private final long downloadDurationTime;
    private final long maxDownloadSize;
    private final String uploadUrl;
    private final long uploadDurationTime;
    private final long maxUploadSize;
    private final String pingUrl;
    private final long pingDurationTime;

    public DataExperienceTest(Element element, int position) {
        // The sum is computed before super runs, so it becomes the default duration. For example,
        // 10000 + 10000 + 10000 gives 30000 ms, and without a timeout attribute the timeout is
        // 40000 ms.
        super(element, position, longAttribute(element, "download_duration", 0)
                + longAttribute(element, "upload_duration", 0) + longAttribute(element, "ping_duration", 0));
        downloadUrl = attribute(element, "download_url");
        // The parts are read again from the same attributes, so they always match the sum passed
        // to super.
        downloadDurationTime = longAttribute(element, "download_duration", 0);
        maxDownloadSize = longAttribute(element, "max_download_size", 0);
        uploadUrl = attribute(element, "upload_url");
        uploadDurationTime = longAttribute(element, "upload_duration", 0);
        maxUploadSize = longAttribute(element, "max_upload_size", 0);
        pingUrl = attribute(element, "ping_url");
        pingDurationTime = longAttribute(element, "ping_duration", 0);
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public long getDownloadDurationTime() {
        return downloadDurationTime;
    }

    public long getMaxDownloadSize() {
        return maxDownloadSize;
    }

    public String getUploadUrl() {
        return uploadUrl;
    }

    public long getUploadDurationTime() {
        return uploadDurationTime;
    }

    public long getMaxUploadSize() {
        return maxUploadSize;
    }

    public String getPingUrl() {
        return pingUrl;
    }

    public long getPingDurationTime() {
        return pingDurationTime;
    }

    @Override
    public String toString() {
        // Only the three urls are added to the base text; durations and sizes are left out.
        return super.toString() + " download=" + downloadUrl + " upload=" + uploadUrl + " ping=" + pingUrl;
    }
}

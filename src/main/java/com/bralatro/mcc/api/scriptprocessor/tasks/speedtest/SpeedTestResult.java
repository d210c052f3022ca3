/*
 * Bundles the download, upload and ping results of one speed test, each set by its own setter and
 * read back unchanged. The error code and timeout flag it inherits from TestResult are separate
 * from those of the parts.
 */
package com.bralatro.mcc.api.scriptprocessor.tasks.speedtest;

import com.bralatro.mcc.api.scriptprocessor.tasks.TestResult;
import com.bralatro.mcc.api.scriptprocessor.tasks.download.DownloadTestResult;
import com.bralatro.mcc.api.scriptprocessor.tasks.ping.PingTestResult;
import com.bralatro.mcc.api.scriptprocessor.tasks.upload.UploadTestResult;

/**
 * The three results of a speed test; a part that did not run stays null.
 */
public class SpeedTestResult extends TestResult {

    private DownloadTestResult downloadTestResult;
    private UploadTestResult uploadTestResult;
    private PingTestResult pingTestResult;

    public DownloadTestResult getDownloadTestResult() {
        return downloadTestResult;
    }

    public void setDownloadTestResult(DownloadTestResult downloadTestResult) {
        this.downloadTestResult = downloadTestResult;
    }

    public UploadTestResult getUploadTestResult() {
        return uploadTestResult;
    }

    public void setUploadTestResult(UploadTestResult uploadTestResult) {
        this.uploadTestResult = uploadTestResult;
    }

    public PingTestResult getPingTestResult() {
        return pingTestResult;
    }

    public void setPingTestResult(PingTestResult pingTestResult) {
        this.pingTestResult = pingTestResult;
    }

    @Override
    public String toString() {
        // String concatenation prints a part that did not run as null, e.g. download: <download
        // text> upload: null ping: <ping text>.
        return "download: " + downloadTestResult + " upload: " + uploadTestResult + " ping: " + pingTestResult;
    }
}

package com.bralatro.mcc.api.scriptprocessor.tasks.upload;

import com.bralatro.mcc.api.scriptprocessor.tasks.download.DownloadTestResult;

/**
 * Outcome of one upload test; it carries the same figures as a download.
 */
public class UploadTestResult extends DownloadTestResult {
}

package com.bralatro.mcc.api.scriptprocessor.tasks.browsergrouptest;

import com.bralatro.mcc.api.scriptprocessor.tasks.TestResult;
import com.bralatro.mcc.api.scriptprocessor.tasks.TestTask;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * One entry per page of the group: its url, the ms until the response started (setup) and until
 * the whole page was read (load), its size in bytes and its error.
 */
public class BrowserGroupTestResult extends TestResult {

    private final ArrayList<JSONObject> pages = new ArrayList<>();

    public void addPage(String url, long setupTime, long loadTime, long size, int errorCode) {
        JSONObject page = new JSONObject();
        try {
            page.put("url", url);
            page.put("setup_time", setupTime);
            page.put("load_time", loadTime);
            page.put("size", size);
            page.put("error_code", TestTask.ERROR_CODES[errorCode]);
        } catch (Exception ignored) {
        }
        pages.add(page);
        setErrorCode(errorCode);
    }

    public JSONArray toJsonArray() {
        return new JSONArray(pages);
    }

    @Override
    public String toString() {
        return toJsonArray().toString();
    }
}

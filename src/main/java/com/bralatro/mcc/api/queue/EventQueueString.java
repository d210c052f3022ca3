package com.bralatro.mcc.api.queue;

import java.util.ArrayList;

/**
 * A batch of queued events as one string (a JSON array) with the uids of the events it holds, so
 * they can be removed from the queue once sent.
 */
public class EventQueueString {

    private final String contentType;
    private final ArrayList<String> uids = new ArrayList<String>();
    private String string = "";

    public EventQueueString(String contentType) {
        this.contentType = contentType;
    }

    public String getContentType() {
        return contentType;
    }

    public void addUid(String uid) {
        uids.add(uid);
    }

    public ArrayList<String> getUids() {
        return uids;
    }

    public void setString(String string) {
        this.string = string;
    }

    public String getString() {
        return string;
    }

    /**
     * The number of events in the batch.
     */
    public int size() {
        return uids.size();
    }

    @Override
    public String toString() {
        return string;
    }
}

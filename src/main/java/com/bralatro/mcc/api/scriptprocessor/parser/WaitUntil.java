package com.bralatro.mcc.api.scriptprocessor.parser;

import org.w3c.dom.Element;

import java.util.Calendar;
import java.util.TimeZone;

import time.TimeProvider;

/**
 * Holds the script until a time of day ("time" in UTC, or "time_local"), "HH:mm[:ss]". The step
 * itself takes no time: the script is resumed later by the scheduler.
 */
public class WaitUntil extends BaseTest {

    private final String time;
    private final boolean local;

    public WaitUntil(Element element, int position) {
        super(element, position);
        String localTime = attribute(element, "time_local");
        local = localTime != null;
        time = local ? localTime : attribute(element, "time");
    }

    /**
     * Milliseconds from now until today's time; negative once that time has passed (or with no
     * time given).
     */
    public long getWaitUntilDuration() {
        long now = TimeProvider.currentTimeMillis();
        if (time == null) return -1;
        Calendar target = local ? Calendar.getInstance() : Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        target.setTimeInMillis(now);
        target.set(Calendar.HOUR_OF_DAY, Integer.parseInt(time.substring(0, 2)));
        target.set(Calendar.MINUTE, Integer.parseInt(time.substring(3, 5)));
        target.set(Calendar.SECOND, time.length() >= 8 ? Integer.parseInt(time.substring(6, 8)) : 0);
        target.set(Calendar.MILLISECOND, 0);
        return target.getTimeInMillis() - now;
    }

    @Override
    public String toString() {
        return super.toString() + " until=" + time + (local ? " local" : " UTC");
    }
}

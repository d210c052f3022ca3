/*
 * Holds one ping test's outcome: the target URL, the mean ping time, the jitter and the DNS lookup
 * time. It also keeps a private copy of the samples, which setPingTimes trims of its highest 5%
 * before storing.
 */
package com.bralatro.mcc.api.scriptprocessor.tasks.ping;

import com.bralatro.mcc.api.scriptprocessor.tasks.TestResult;

import java.util.ArrayList;

public class PingTestResult extends TestResult
{
    private long pingTime = 0;
    private long jitter = 0;

    /**
     * Stays -1 until setDnsTime is called.
     */
    private long dnsTime = -1;

    private ArrayList<Long> pingTimes;

    private String url;

    public long getDnsTime()
    {
        return dnsTime;
    }

    public long getJitter()
    {
        return jitter;
    }

    public long getPingTime()
    {
        return pingTime;
    }

    public String getUrl()
    {
        return url;
    }

    public void setDnsTime(long time)
    {
        dnsTime = time;
    }

    public void setJitter(long jitter)
    {
        this.jitter = jitter;
    }

    public void setPingTime(long time)
    {
        pingTime = time;
    }

    public void setPingTimes(ArrayList<Long> pingTimes)
    {
        // The trimming below works on this copy, so the caller's list keeps every sample.
        this.pingTimes = new ArrayList<>();
        this.pingTimes.addAll(pingTimes);

        // Drop the highest 5% of the ping times
        int maxClipCounts = (this.pingTimes.size() * 5) / 100;
        // Integer division floors the count: 40 samples drop 2, 20 drop 1, and fewer than 20 drop
        // none.
        for (int i = 0; i < maxClipCounts; ++i)
        {
            // Each pass finds the first position of the largest remaining value and removes only
            // that entry, so equal maxima are dropped one per pass.
            long maxPingTime = Integer.MIN_VALUE;
            int position = -1;
            for (int j = 0; j < this.pingTimes.size(); ++j)
            {
                Long time = this.pingTimes.get(j);
                if (time > maxPingTime)
                {
                    maxPingTime = time;
                    position = j;
                }
            }
            this.pingTimes.remove(position);
        }
    }

    public void setUrl(String url)
    {
        this.url = url;
    }

    @Override
    public String toString()
    {
        return "URL=" + getUrl() + " pingTime=" + getPingTime() + " pingJitter=" + getJitter();
    }
}

/*
 * Value holder that the e-mail step fills with the server it used, the message size, the sender
 * and recipient, and two timings. The error code and timeout flag come from TestResult. Every
 * field has a plain getter and setter, with no checks.
 */
package com.bralatro.mcc.api.scriptprocessor.tasks.emailtest;

import com.bralatro.mcc.api.scriptprocessor.tasks.TestResult;

public class EmailTestResult extends TestResult {

    private String hostName;
    private int port;
    private int emailSize;
    private boolean secure;
    private String emailAddressFrom;
    private String emailAddressTo;
    /**
     * Starts at -1 so that an unset ping time reads as none, while totalTime starts at 0.
     */
    private long pingTime = -1;
    private long totalTime;

    public String getHostName() {
        return hostName;
    }

    public void setHostName(String hostName) {
        this.hostName = hostName;
    }

    public int getPort() {
        return port;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public int getEmailSize() {
        return emailSize;
    }

    public void setEmailSize(int emailSize) {
        this.emailSize = emailSize;
    }

    public boolean isSecure() {
        return secure;
    }

    public void setIsSecure(boolean secure) {
        this.secure = secure;
    }

    public String getEmailAddressFrom() {
        return emailAddressFrom;
    }

    public void setEmailAddressFrom(String emailAddressFrom) {
        this.emailAddressFrom = emailAddressFrom;
    }

    public String getEmailAddressTo() {
        return emailAddressTo;
    }

    public void setEmailAddressTo(String emailAddressTo) {
        this.emailAddressTo = emailAddressTo;
    }

    /**
     * Milliseconds from connecting to the server's first line; -1 when none came.
     */
    public long getPingTime() {
        return pingTime;
    }

    public void setPingTime(long pingTime) {
        this.pingTime = pingTime;
    }

    /**
     * Milliseconds from connecting until the server accepted the message.
     */
    public long getTotalTime() {
        return totalTime;
    }

    public void setTotalTime(long totalTime) {
        this.totalTime = totalTime;
    }

    @Override
    public String toString() {
        // Leaves out the secure flag, both addresses and the timeout flag, giving for example
        // host=mail:587 size=1024 ping=-1 total=0 error=4.
        return "host=" + hostName + ":" + port + " size=" + emailSize + " ping=" + pingTime + " total=" + totalTime + " error=" + getErrorCode();
    }
}

/*
 * Carries the status code of an HTTP error reply with an IOException message such as "HTTP 404:
 * Not Found", so callers can branch on the code.
 */
package com.bralatro.mcc.api.tools;

import java.io.IOException;

/**
 * The server answered with an HTTP error status.
 */
public class HttpResponseException extends IOException {

    private final int statusCode;

    public HttpResponseException(int statusCode, String message) {
        super("HTTP " + statusCode + ": " + message);
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }
}

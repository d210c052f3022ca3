package com.bralatro.mcc.api.tools;

/**
 * Base64 encoding with android.util.Base64 flags.
 */
public class Base64 {

    public static String encodeToString(byte[] input, int flags) {
        return android.util.Base64.encodeToString(input, flags);
    }
}

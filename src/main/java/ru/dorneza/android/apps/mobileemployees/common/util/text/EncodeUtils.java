/*
 * Percent-encodes a string in application/x-www-form-urlencoded form using its UTF-8 bytes: a
 * space becomes '+' and 'é' becomes %C3%A9. The checked exception would only arise if the charset
 * name were unknown.
 */
package ru.dorneza.android.apps.mobileemployees.common.util.text;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class EncodeUtils {

    public static String encodeFromUtf8ToQuotedPrintable(String value) throws UnsupportedEncodingException {
        return URLEncoder.encode(value, "utf-8");
    }
}

/*
 * Holds a string-to-string map that Gson parses from and writes back to a JSON object, so many
 * typed key/value pairs can be stored as one text value. The constructor turns null, empty or
 * unparsable JSON into an empty map. Typed put methods store numbers as decimal strings, and typed
 * getters return the given default when a key is missing or its text does not parse.
 */
package ru.dorneza.android.apps.mobileemployees.model.dao.utils;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;

public class Metadata {

    private static final Gson gson = new Gson();

    private final HashMap<String, String> metadata;

    public Metadata() {
        this(null);
    }

    /**
     * Any exception from Gson is swallowed, so malformed input yields an empty map instead of
     * failing construction.
     */
    public Metadata(String metadata) {
        HashMap<String, String> result;
        try {
            if (TextUtils.isEmpty(metadata)) {
                result = new HashMap<>(0);
            } else {
                // The anonymous TypeToken subclass keeps the generic key and value types, which
                // Gson needs to build a HashMap of Strings.
                Type collectionType = new TypeToken<HashMap<String, String>>() {
                }.getType();
                result = gson.fromJson(metadata, collectionType);
            }
        } catch (Exception ignored) {
            result = new HashMap<>(0);
        }
        this.metadata = result;
    }

    @Override
    public String toString() {
        return gson.toJson(metadata);
    }

    public void putString(String key, String value) {
        metadata.put(key, value);
    }

    public String getString(String key, String defValue) {
        String value = metadata.get(key);
        if (value != null) return value;
        return defValue;
    }

    public void putLong(String key, long value) {
        metadata.put(key, Long.toString(value));
    }

    public long getLong(String key, long defValue) {
        String value = metadata.get(key);
        try {
            if (value != null) {
                // Parsing goes through Double, so "12" and "12.7" are both accepted and the latter
                // truncates to 12; non-numeric text throws and falls through to defValue.
                return Double.valueOf(value).longValue();
            }
        } catch (Exception ignored) {
        }
        return defValue;
    }

    public void putInt(String key, int value) {
        metadata.put(key, Integer.toString(value));
    }

    public int getInt(String key, int defValue) {
        String value = metadata.get(key);
        try {
            if (value != null) {
                // Same Double route as getLong, so "3.9" reads as 3 and unparsable text returns
                // defValue.
                return Double.valueOf(value).intValue();
            }
        } catch (Exception ignored) {
        }
        return defValue;
    }
}

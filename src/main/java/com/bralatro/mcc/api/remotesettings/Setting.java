/*
 * A key and string value pair, serialized as part of the remote settings table, whose getters
 * parse the text on demand and return fixed fallbacks instead of throwing.
 */
package com.bralatro.mcc.api.remotesettings;

import java.io.Serializable;
import java.util.ArrayList;

public class Setting implements Serializable {
    
	private static final long serialVersionUID = 1101094358920414160L;
	
	private String mKey = null;
    private String mValue = null;
    
    public Setting(String key, String value) {
        mKey = key;
        mValue = value;
    }
    
    /**
     * Accepts "true", "yes", "1" or "on" in any case; any other text, including "false", and a
     * null value give false.
     */
    public boolean getBooleanValue() {
        try {
            return (
                mValue.equalsIgnoreCase("true") ||
                mValue.equalsIgnoreCase("yes") ||
                mValue.equalsIgnoreCase("1") ||
                mValue.equalsIgnoreCase("on")
            );
        } catch (Exception e) { }
        return false;
    }

    /**
     * Null or non-numeric text, or text with surrounding spaces, gives Integer.MAX_VALUE, the same
     * value the int getter uses as its default.
     */
    public int getIntValue() {
        try {
            return Integer.parseInt(mValue);
        } catch (Exception e) { }
        return Integer.MAX_VALUE;
    }

    public String getKey() {
        return mKey;
    }

    public long getLongValue() {
        try {
            return Long.parseLong(mValue);
        } catch (Exception e) { }
        return Long.MAX_VALUE;
    }

    /**
     * Splits on commas and skips empty pieces before trimming, so "a, B,,c" gives [a, B, c], while
     * a blank piece such as " " becomes an empty entry. A null value gives null.
     */
    public ArrayList<String> getStringArrayListValue(boolean toLowerCase) {
        try {
            String[] values = mValue.split(",");
            ArrayList<String> list = new ArrayList<String>();

            for (String value : values) {
                if (!value.isEmpty()) {
                    String val = toLowerCase ? value.toLowerCase() : value;
                    list.add(val.trim());
                }
            }

            return list;
        } catch (Exception e) { }
        return null;
    }

    public String getValue() {
        return mValue;
    }
    
    public void setValue(String value) {
        mValue = value;
    }

    public String toString() {
        return mKey+ "=" +mValue;
    }
}

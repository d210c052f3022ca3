package ru.dorneza.android.apps.mobileemployees.common.util.java;

import android.text.TextUtils;

import java.util.Collection;

public final class CollectionUtils {

    /** True for a null or empty collection. */
    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    /** The items joined by commas, "null" for null. */
    public static String toString(Collection<?> collection) {
        return collection == null ? "null" : TextUtils.join(",", collection);
    }

    private CollectionUtils() {
    }
}

package ru.dorneza.android.apps.mobileemployees.common.util.java;

public final class ObjectUtils {

    /** Null-safe equality: two nulls are equal. */
    public static boolean equals(Object a, Object b) {
        return (a == b) || (a != null && a.equals(b));
    }

    private ObjectUtils() {
    }
}

package ru.dorneza.android.apps.mobileemployees.common.util.java;

public final class ArrayUtils {

    /** True for a null or empty array. */
    public static <T> boolean isEmpty(T[] array) {
        return array == null || array.length == 0;
    }

    /** The length of the array, 0 for null. */
    public static <T> int size(T[] array) {
        return array == null ? 0 : array.length;
    }

    private ArrayUtils() {
    }
}

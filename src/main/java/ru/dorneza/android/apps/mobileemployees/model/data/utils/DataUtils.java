/*
 * Static checks for whether an identifier is unset: a null or empty string counts as empty, and so
 * does a null, zero or negative number.
 */
package ru.dorneza.android.apps.mobileemployees.model.data.utils;

import android.text.TextUtils;

public class DataUtils {

    public static boolean isIdEmpty(String id) {
        return TextUtils.isEmpty(id);
    }

    public static boolean isIdEmpty(Long id) {
        return id == null || id <= 0;
    }

    public static boolean isIdEmpty(long id) {
        return id <= 0;
    }

    //region Constructors

    private DataUtils() {
    }

    //endregion
}

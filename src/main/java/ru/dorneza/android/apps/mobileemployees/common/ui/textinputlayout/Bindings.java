/*
 * Static setters that pass the error text and the error-enabled flag straight to a
 * TextInputLayout.
 */
package ru.dorneza.android.apps.mobileemployees.common.ui.textinputlayout;

import com.google.android.material.textfield.TextInputLayout;

/**
 * DB text boxes
 */
public class Bindings {

    public static void setErrorEnabled(TextInputLayout til, boolean isErrorEnabled) {
        til.setErrorEnabled(isErrorEnabled);
    }

    public static void setError(TextInputLayout til, String error) {
        til.setError(error);
    }

    /**
     * Prevents instances; only the static methods are used.
     */
    private Bindings() {
    }

}

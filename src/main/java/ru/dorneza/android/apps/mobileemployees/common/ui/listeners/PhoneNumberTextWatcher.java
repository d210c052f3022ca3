package ru.dorneza.android.apps.mobileemployees.common.ui.listeners;

import android.text.Editable;
import android.text.TextWatcher;

/** Watches a phone number field (shown with a mask); subclasses react to the changes they need. */
public class PhoneNumberTextWatcher implements TextWatcher {

    /** The digits of a masked number, e.g. "+7 (912) 345-67-89" gives "79123456789". */
    public static String normalizePhoneNumber(String phoneNumber) {
        return phoneNumber == null ? "" : phoneNumber.replaceAll("[^0-9]", "");
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}

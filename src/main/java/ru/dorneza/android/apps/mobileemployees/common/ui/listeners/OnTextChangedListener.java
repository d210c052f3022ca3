/*
 * Adapts TextWatcher to a single callback. The two earlier hooks do nothing, and afterTextChanged
 * passes the final Editable to the abstract onTextChanged(Editable).
 */
package ru.dorneza.android.apps.mobileemployees.common.ui.listeners;

import android.text.Editable;
import android.text.TextWatcher;

/** A TextWatcher that only reports the text after each change. */
public abstract class OnTextChangedListener implements TextWatcher {

    public abstract void onTextChanged(Editable editable);

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // s is typed Editable, so overload resolution picks the abstract method rather than the
        // empty CharSequence one.
        onTextChanged(s);
    }
}

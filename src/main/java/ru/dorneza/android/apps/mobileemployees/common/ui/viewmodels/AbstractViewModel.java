/*
 * A base view model that reports UI events (refresh, wait indicator, alert message) to an optional
 * listener and does nothing when no listener is set. Subclasses call the protected helpers.
 * onStart, onStop and updateData are empty hooks for subclasses to override.
 */
package ru.dorneza.android.apps.mobileemployees.common.ui.viewmodels;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import androidx.appcompat.content.res.AppCompatResources;

import ru.dorneza.android.apps.mobileemployees.common.ApplicationComponent;

/**
 * AbstractViewModel
 */
public abstract class AbstractViewModel extends ApplicationComponent {

    private Listener mListener;

    public AbstractViewModel(Context context) {
        this(context, null);
    }

    public AbstractViewModel(Context context, Listener listener) {
        super(context);

        mListener = listener;
    }

    protected Listener getListener() {
        return mListener;
    }

    /**
     * After this call every helper below does nothing, because each one checks hasListener first.
     */
    protected void deleteListener() {
        if (hasListener()) {
            mListener = null;
        }
    }

    protected final boolean hasListener() {
        return mListener != null;
    }

    /**
     * Maps both null and empty input to "", so callers never receive null.
     */
    protected final String getStringOrEmpty(String value) {
        return (TextUtils.isEmpty(value)) ? "" : value;
    }

    protected final Drawable getEmptyDrawable() {
        // Loads the transparent colour resource as a drawable, for image slots that should show
        // nothing.
        return AppCompatResources.getDrawable(getContext(), android.R.color.transparent);
    }

    protected void updateUI() {
        if (hasListener()) {
            getListener().onUpdateUI();
        }
    }

    protected void showWait(boolean value) {
        if (hasListener()) {
            getListener().onShowWait(value);
        }
    }

    protected void showAlertDialog(int resId) {
        if (hasListener()) {
            // The resource ID is turned into text only when a listener exists.
            getListener().onShowAlertDialog(getString(resId));
        }
    }

    protected void showAlertDialog(String value) {
        if (hasListener()) {
            getListener().onShowAlertDialog(value);
        }
    }

    protected void showAlertDialog(int resId, Object... args) {
        // The string is formatted with its args even when no listener is set; the String overload
        // then drops it.
        showAlertDialog(getString(resId, args));
    }

    public void onStart() {
    }

    public void onStop() {
    }

    public void updateData() {
    }


    public interface Listener {
        void onUpdateUI();

        void onShowWait(boolean value);

        void onShowAlertDialog(String message);
    }

}

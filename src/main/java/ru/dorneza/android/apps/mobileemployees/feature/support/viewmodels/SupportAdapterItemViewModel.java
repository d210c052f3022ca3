/*
 * View model for one file row in the support list. It exposes the file name as the title and the
 * last-modified date as the subtitle, and keeps a checked flag. When the checkbox changes, it
 * stores the new state and passes the File and the state to its Listener.
 */
package ru.dorneza.android.apps.mobileemployees.feature.support.viewmodels;

import android.content.Context;
import android.widget.CompoundButton;

import java.io.File;
import java.text.DateFormat;
import java.util.Date;

import ru.dorneza.android.apps.mobileemployees.common.ui.viewmodels.AbstractGenericViewModel;
import ru.dorneza.android.apps.mobileemployees.common.ui.viewmodels.AbstractViewModel;
import ru.dorneza.android.apps.mobileemployees.common.util.logging.Log;
import ru.dorneza.android.apps.mobileemployees.feature.support.adapters.SupportAdapter;

public class SupportAdapterItemViewModel extends AbstractGenericViewModel<File> {

    // fields

    private final SupportAdapter mAdapter;

    /**
     * Date style is the default from DateFormat.getDateInstance, using the device locale.
     */
    private final DateFormat mDateFormat;
    private boolean mIsChecked;

    // constructors

    public SupportAdapterItemViewModel(Context context, SupportAdapter adapter, File data, boolean isChecked, Listener listener) {
        super(context, data, listener);

        mAdapter = adapter;
        mDateFormat = DateFormat.getDateInstance();
        mIsChecked = isChecked;
    }

    // getters / setters

    public String getTitle() {
        return getData().getName();
    }

    public String getSubtitle() {
        // File.lastModified returns 0 for a missing file, so the subtitle then shows the start of
        // the epoch rather than failing.
        Date date = new Date(getData().lastModified());
        return mDateFormat.format(date);
    }

    public boolean getIsChecked() {
        return mIsChecked;
    }

    @Override
    protected Listener getListener() {
        // This is an unchecked cast. Any listener given to the constructor must implement this
        // Listener, or the first checkbox change throws ClassCastException.
        return (Listener) super.getListener();
    }

    // listeners

    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        Log.fired();
        // The state is stored before the listener call, so getIsChecked returns the new value when
        // a recycled row is bound again.
        mIsChecked = isChecked;
        if (hasListener()) {
            getListener().onCheckedChanged(getData(), isChecked);
        }
    }

    // interfaces

    public interface Listener extends AbstractViewModel.Listener {
        /**
         * Gets the File, not the view model, so the receiver works with files directly.
         */
        void onCheckedChanged(File file, boolean isChecked);
    }
}

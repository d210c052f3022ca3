/*
 * Base screen hosting the form constructor fragment: onCreate applies the light or dark theme,
 * inflates the layout with its toolbar, then attaches or recovers the fragment. The send, delete
 * and save actions are shown according to the fragment's canSend, canDelete and canSave answers
 * and are passed to it through the overridable doPost, doDelete and doSave hooks. As the
 * fragment's listener, the activity closes on save, post, delete or cancel, and shows errors and a
 * read-only notice. Concrete subclasses supply the constructor view model through
 * getFormConstructorViewModel.
 */
package ru.dorneza.android.apps.mobileemployees.feature.forms.constructor;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.annotation.CallSuper;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ru.dorneza.android.apps.mobileemployees.R;
import ru.dorneza.android.apps.mobileemployees.common.ui.BaseSessionActivity;
import ru.dorneza.android.apps.mobileemployees.common.util.alerts.Alerts;
import ru.dorneza.android.apps.mobileemployees.common.util.logging.Log;
import ru.dorneza.android.apps.mobileemployees.common.util.ui.UIUtils;
import ru.dorneza.android.apps.mobileemployees.databinding.ActivityFormConstructorBinding;

public abstract class AbstractFormConstructorActivity extends BaseSessionActivity
        implements FormConstructorFragment.Listener {

    /**
     * Holds the activity_form_constructor binding once setupBinding has run; onPrepareOptionsMenu
     * treats null as not ready.
     */
    protected ViewDataBinding binding;
    /**
     * Set by setupContentView; the menu handlers return false while it is null.
     */
    protected FormConstructorFragment formConstructorFragment;

    @CallSuper
    @Override public void onCreate(@Nullable Bundle savedInstanceState) {
        Log.called();
        super.onCreate(savedInstanceState);
        // The theme is applied before setupBinding inflates the layout, so the views pick up the
        // chosen light or dark style.
        setTheme(isNightModeEnabled() ? R.style.AppTheme_Dark : R.style.AppTheme_Light);
        setupBinding();
        setupContentView(savedInstanceState);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.fragment_form_constructor, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The keyboard is hidden for every item, before any guard can return.
        UIUtils.hideSoftInput(this, binding.getRoot());
        if (formConstructorFragment == null) return false;
        // While location mocking is detected, every item, including ones that would go to super,
        // is refused with an alert and false.
        if (getManagers().getLocationsManager().isLocationMocking()) {
            Alerts.showLocationsMocking(this);
            return false;
        }
        switch (item.getItemId()) {
            case R.id.action_send: {
                doPost();
                break;
            }
            case R.id.action_delete:
                doDelete();
                break;
            case R.id.action_save:
                doSave();
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    /**
     * Protected hooks let subclasses add steps around each action while the fragment still does
     * the work.
     */
    protected void doPost() {
        formConstructorFragment.post();
    }

    protected void doDelete() {
        formConstructorFragment.delete();
    }

    protected void doSave() {
        formConstructorFragment.save();
    }

    @Override public boolean onPrepareOptionsMenu(Menu menu) {
        // Returning false keeps the menu from showing until both the binding and the fragment
        // exist.
        if (binding == null) return false;
        if (formConstructorFragment == null) return false;
        MenuItem mi;
        mi = menu.findItem(R.id.action_delete);
        if (mi != null) mi.setVisible(formConstructorFragment.canDelete());
        mi = menu.findItem(R.id.action_send);
        if (mi != null) mi.setVisible(formConstructorFragment.canSend());
        mi = menu.findItem(R.id.action_save);
        if (mi != null) mi.setVisible(formConstructorFragment.canSave());
        return true;
    }

    @Override public void onTitleChange(final String title) {}

    /**
     * Every final outcome of the form closes the screen; only errors and the read-only case may
     * leave it open.
     */
    @Override public void onFormSaved() { finish(); }

    @Override public void onFormPosted() { finish(); }

    @Override public void onFormDeleted() { finish(); }

    @Override public void onFormCanceled() { finish(); }

    /**
     * The finish flag decides whether the error closes the screen or leaves the user on the form
     * after the alert.
     */
    @Override public void onFormError(Throwable e, boolean finish) {
        Alerts.showHumanErrorForThrowable(this, e);
        if (finish) finish();
    }

    @Override public void onFormReadOnly(boolean readOnly) {
        // Nothing is shown when the form becomes editable; the toast only announces read-only
        // mode.
        if (readOnly) {
            Toast.makeText(this, getString(R.string.fragment_form_constructor_read_only), Toast.LENGTH_LONG).show();
        }
    }

    protected void setupBinding() {
        // The binding is kept in a typed local so its toolbar can be reached before it is stored
        // in the general field.
        final ActivityFormConstructorBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_form_constructor);
        setSupportActionBar(binding.toolbar);
        //noinspection ConstantConditions
        if (getSupportActionBar() != null) getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        this.binding = binding;
    }

    protected void setupContentView(Bundle savedInstanceState) {
        // On a fresh start a new fragment is added; after recreation the fragment manager has
        // already restored it, so it is looked up by container id instead of adding a second copy.
        if (savedInstanceState == null) {
            formConstructorFragment = (FormConstructorFragment) showFragment(R.id.fragment, FormConstructorFragment.newInstance());
        } else {
            formConstructorFragment = (FormConstructorFragment) getSupportFragmentManager().findFragmentById(R.id.fragment);
        }
    }
}

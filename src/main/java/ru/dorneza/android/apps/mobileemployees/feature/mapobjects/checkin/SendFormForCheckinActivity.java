/*
 * Handles the form-template step of a check-in in one of two modes read from EXTRA_MODE. In select
 * mode it shows TemplatesFragment and returns the chosen template id to its caller with RESULT_OK.
 * In any other mode it starts CheckinFormConstructorActivity with the template id from its own
 * extras, then passes back that activity's result code and closes. Missing extras or a missing
 * mode throw during creation.
 */
package ru.dorneza.android.apps.mobileemployees.feature.mapobjects.checkin;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import ru.dorneza.android.apps.mobileemployees.R;
import ru.dorneza.android.apps.mobileemployees.common.exceptions.ExtraNotSpecifiedException;
import ru.dorneza.android.apps.mobileemployees.common.ui.BaseSessionActivity;
import ru.dorneza.android.apps.mobileemployees.common.util.logging.Log;
import ru.dorneza.android.apps.mobileemployees.feature.forms.constructor.CheckinFormConstructorActivity;
import ru.dorneza.android.apps.mobileemployees.feature.forms.templateslist.TemplatesFragment;

public class SendFormForCheckinActivity
        extends BaseSessionActivity
        implements TemplatesFragment.Listener {

    /**
     * Callers must set this int extra; when it is absent, onCreate throws
     * ExtraNotSpecifiedException.
     */
    public static final String EXTRA_MODE = "EXTRA_MODE";

    // Modes
    public static int MODE_FORM_SELECT = 0;
    public static int MODE_FORM_SEND = 1;
    // Request codes
    private static final int REQUEST_CODE_FORM_SEND = 1;
    // Members
    private int mode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.called();
        super.onCreate(savedInstanceState);

        // The theme is applied before setContentView, so the layout inflates with the night or day
        // style.
        setTheme(isNightModeEnabled() ? R.style.AppTheme_Dark : R.style.AppTheme_Light);
        setContentView(R.layout.activity_templates);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        final Bundle extras = getIntent().getExtras();
        if (extras == null) {
            throw new IllegalStateException("Fragment arguments is null");
        }
        // -1 is the default that marks a missing mode; any value other than -1 and
        // MODE_FORM_SELECT takes the send branch.
        mode = extras.getInt(EXTRA_MODE, -1);
        if (mode == -1) {
            throw new ExtraNotSpecifiedException(EXTRA_MODE);
        }
        if (mode == MODE_FORM_SELECT) {
            TemplatesFragment fragment = TemplatesFragment.newInstance();
            // replace swaps out any fragment already in the container, so recreating the activity
            // does not stack template lists.
            startFragment(fragment);
        } else if (savedInstanceState == null) {
            Bundle arguments = extras;
            // Defaults to -1 when the caller gave no template id, and -1 is passed on unchanged.
            long templateId = arguments.getLong("EXTRA_TEMPLATE_ID", -1);
            Intent intent = new Intent(this, CheckinFormConstructorActivity.class);
            intent.putExtra("EXTRA_TEMPLATE_ID", templateId);
            startActivityForResult(intent, REQUEST_CODE_FORM_SEND);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The constructor's result code is passed on to the caller with no template id, and
        // this activity closes.
        if (requestCode == REQUEST_CODE_FORM_SEND) {
            setResult(resultCode, new Intent());
            finish();
        }
        // super is still called for every request code, so results meant for hosted fragments are
        // delivered as well.
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void startFragment(Fragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        try {
            // Committing after the state is saved throws IllegalStateException; it is caught, and
            // the template list is simply not shown.
            transaction.replace(R.id.fragment, fragment).commit();
        } catch (IllegalStateException error) {
            // Do nothing
        }
    }

    //region TemplatesFragment.Listener

    @Override
    public void onTitleChange(String formTemplateName) {
    }

    @Override
    public void onTemplateSelected(long formTemplateId) {
        Log.d("FormTemplateID:" + formTemplateId);
        Intent result = new Intent();
        // The id is returned under the same "EXTRA_TEMPLATE_ID" key that send mode reads, so a
        // caller can pass it straight back in.
        result.putExtra("EXTRA_TEMPLATE_ID", formTemplateId);
        setResult(RESULT_OK, result);
        finish();
    }

    //endregion
}

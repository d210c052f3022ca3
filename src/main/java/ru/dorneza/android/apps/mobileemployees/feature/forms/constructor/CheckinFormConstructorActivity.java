/*
 * Constructor screen for filling in a form from a template during a check-in, started with a
 * template id extra. It builds a CheckinConstructorViewModel from that id and reports RESULT_OK to
 * its caller when the form is posted.
 */
package ru.dorneza.android.apps.mobileemployees.feature.forms.constructor;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import ru.dorneza.android.apps.mobileemployees.common.exceptions.ExtraNotSpecifiedException;
import ru.dorneza.android.apps.mobileemployees.common.util.logging.Log;
import ru.dorneza.android.apps.mobileemployees.feature.forms.constructor.viewmodels.AbstractConstructorViewModel;
import ru.dorneza.android.apps.mobileemployees.feature.forms.constructor.viewmodels.CheckinConstructorViewModel;

public class CheckinFormConstructorActivity extends AbstractFormConstructorActivity {

    /**
     * Public key, so callers outside this class can also put or read the template id.
     */
    public static final String EXTRA_TEMPLATE_ID = "EXTRA_TEMPLATE_ID";

    public static void start(Context context, long templateId) {
        final Intent intent = new Intent(context, CheckinFormConstructorActivity.class);
        intent.putExtra(EXTRA_TEMPLATE_ID, templateId);
        context.startActivity(intent);
    }

    @Override public AbstractConstructorViewModel getFormConstructorViewModel(AbstractConstructorViewModel.Listener listener) {
        final Bundle args = getIntent().getExtras();
        if (args == null) throw new IllegalStateException("Fragment arguments is null");
        // -1 is the missing-extra sentinel, so a template id of -1 is rejected just like an absent
        // one.
        final long templateId = args.getLong(EXTRA_TEMPLATE_ID, -1);
        if (templateId == -1) throw new ExtraNotSpecifiedException(EXTRA_TEMPLATE_ID);
        Log.i("templateId:" + templateId);
        return new CheckinConstructorViewModel(this, templateId, listener);
    }

    @Override public void onFormPosted() {
        // Only a sent form lets the check-in that asked for it go on.
        setResult(RESULT_OK);
        // The result is set before super finishes the activity, so it is in place when the screen
        // closes.
        super.onFormPosted();
    }
}

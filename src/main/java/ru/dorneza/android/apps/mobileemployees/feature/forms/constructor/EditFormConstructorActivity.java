/*
 * Constructor screen for editing an existing form, identified by the form id passed to start. It
 * builds an EditConstructorViewModel from that id and, on top of the base error handling, warns
 * with a dialog when an error event carries the template lookup tag.
 */
package ru.dorneza.android.apps.mobileemployees.feature.forms.constructor;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;

import ru.dorneza.android.apps.mobileemployees.R;
import ru.dorneza.android.apps.mobileemployees.common.exceptions.ExtraNotSpecifiedException;
import ru.dorneza.android.apps.mobileemployees.common.usecase.service.BaseService;
import ru.dorneza.android.apps.mobileemployees.common.util.logging.Log;
import ru.dorneza.android.apps.mobileemployees.feature.forms.constructor.viewmodels.AbstractConstructorViewModel;
import ru.dorneza.android.apps.mobileemployees.feature.forms.constructor.viewmodels.EditConstructorViewModel;

public class EditFormConstructorActivity extends AbstractFormConstructorActivity {

    /**
     * Private key, so start is the only shown way to attach the form id.
     */
    private static final String EXTRA_FORM_ID = "EXTRA_FORM_ID";

    public static void start(Context context, long formId) {
        final Intent intent = new Intent(context, EditFormConstructorActivity.class);
        intent.putExtra(EXTRA_FORM_ID, formId);
        context.startActivity(intent);
    }

    @Override public AbstractConstructorViewModel getFormConstructorViewModel(AbstractConstructorViewModel.Listener listener) {
        final Bundle args = getIntent().getExtras();
        if (args == null) throw new IllegalStateException("Fragment arguments is null");
        // As in the check-in screen, -1 doubles as the not-specified sentinel, so a form id of -1
        // raises ExtraNotSpecifiedException.
        final long formDescriptionId = args.getLong(EXTRA_FORM_ID, -1);
        if (formDescriptionId == -1) throw new ExtraNotSpecifiedException(EXTRA_FORM_ID);
        Log.i("formId:" + formDescriptionId);
        return new EditConstructorViewModel(this, formDescriptionId, listener);
    }

    @Override public void onEvent(BaseService.ErrorEvent event) {
        // Base handling runs first; the switch only adds the dialog, and other tags get nothing
        // extra.
        super.onEvent(event);
        switch (event.tag) {
            case "TAG_ABSTRACT_CONSTRUCTOR_VIEW_MODEL_GET_TEMPLATE": {
                // The dialog has only an OK button with no handler, so it informs without closing
                // the screen or changing the form.
                new AlertDialog.Builder(this, R.style.AppTheme_Dialog)
                        .setTitle(R.string.dialog_warning_title)
                        .setMessage(getString(R.string.fragment_forms_alert_template_from_cache))
                        .setPositiveButton(android.R.string.ok, null)
                        .create().show();
                break;
            }
        }
    }
}

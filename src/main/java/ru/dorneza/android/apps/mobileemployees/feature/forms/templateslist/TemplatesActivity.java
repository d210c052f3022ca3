/*
 * Shows the list of form templates for one task and passes the chosen template on to the form
 * constructor. onCreate reads the task id and new task status from the intent extras and places a
 * TemplatesFragment in the fragment container. The fragment finds this activity as its Listener
 * when it attaches. When the user picks a template, onTemplateSelected stores its id, then
 * startTaskFormConstructorActivity forwards all three values as extras and this activity finishes.
 */
package ru.dorneza.android.apps.mobileemployees.feature.forms.templateslist;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;

import ru.dorneza.android.apps.mobileemployees.R;
import ru.dorneza.android.apps.mobileemployees.common.exceptions.ExtraNotSpecifiedException;
import ru.dorneza.android.apps.mobileemployees.common.ui.BaseSessionActivity;
import ru.dorneza.android.apps.mobileemployees.common.util.logging.Log;
import ru.dorneza.android.apps.mobileemployees.feature.forms.constructor.TaskFormConstructorActivity;

public class TemplatesActivity extends BaseSessionActivity implements TemplatesFragment.Listener{

    private long taskId, templateId;
    private int taskStatus;

    //--------------------------------
    // Lifecycle
    //--------------------------------

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.called();
        super.onCreate(savedInstanceState);
        // The theme is set before setContentView so the inflated layout and toolbar use the day or
        // night style; moving it below setContentView would leave the views on the default theme.
        setTheme(isNightModeEnabled() ? R.style.AppTheme_Dark : R.style.AppTheme_Light);
        setContentView(R.layout.activity_templates);

        // Toolbar setup
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // Arguments
        Bundle bundle = getIntent().getExtras();
        // Without extras there is no task to attach a form to, so the activity fails at once
        // instead of opening with no data.
        if (bundle == null) {
            throw new IllegalStateException("Templates arguments is null");
        }

        // -1 is the default that signals a missing extra, so a task id or status that really
        // equals -1 is rejected the same way.
        taskId = bundle.getLong("EXTRA_TASK_ID", -1);
        if (taskId == -1) {
            throw new ExtraNotSpecifiedException("EXTRA_TASK_ID");
        }
        taskStatus = bundle.getInt("EXTRA_TASK_NEW_STATUS", -1);
        if (taskStatus == -1) {
            throw new ExtraNotSpecifiedException("EXTRA_TASK_NEW_STATUS");
        }

        // Fragments
        startTemplatesFragment();
    }

    //------------------------
    // TemplatesFragment.Listener
    //------------------------

    @Override
    public void onTemplateSelected(long id) {
        Log.d("FormTemplateID:" + id);

        // The id is kept in a field because startTaskFormConstructorActivity reads it from there
        // rather than taking it as a parameter.
        templateId = id;
        if (id == -1) {
            throw new IllegalStateException("Fragment arguments isn't specified:formTemplateID");
        }

        // After the constructor activity is started, finish removes this screen, so pressing Back
        // in the constructor does not come back to the template list.
        onBackPressed();
        startTaskFormConstructorActivity();
        finish();
    }


    @Override
    public void onTitleChange(String title) {
        // Called by the hosted fragment to put its title on this activity.
        setTitle(title);
    }

    //--------------------------------
    // Fragments
    //--------------------------------

    private void startTemplatesFragment() {
        // The fragment is replaced rather than added, so the container holds only one
        // TemplatesFragment even when onCreate runs again.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        try {
            transaction.replace(R.id.fragment,
                    TemplatesFragment.newInstance()).commit();
        } catch (IllegalStateException ignore) {
            // handle IllegalStateExceptions that we dont care about
        }
    }


    //--------------------------------
    // Navigation
    //--------------------------------

    private void startTaskFormConstructorActivity() {
        Intent intent = new Intent(this, TaskFormConstructorActivity.class);
        // The extra keys match the ones read in onCreate, and EXTRA_TEMPLATE_ID is added for the
        // chosen template.
        intent.putExtra("EXTRA_TASK_ID", taskId);
        intent.putExtra("EXTRA_TASK_NEW_STATUS", taskStatus);
        intent.putExtra("EXTRA_TEMPLATE_ID", templateId);
        startActivity(intent);
    }


}

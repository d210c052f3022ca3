/*
 * Hosts TaskHistoryFragment so the user can comment on a task, given the task id and the new
 * status to set, both passed as intent extras. The fragment reports back through the Listener
 * callbacks: a title change sets the activity title, and an added comment finishes the activity
 * with RESULT_OK.
 */
package ru.dorneza.android.apps.mobileemployees.feature.tasks.taskhistory;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.databinding.DataBindingUtil;

import ru.dorneza.android.apps.mobileemployees.R;
import ru.dorneza.android.apps.mobileemployees.common.exceptions.ExtraNotSpecifiedException;
import ru.dorneza.android.apps.mobileemployees.common.ui.BaseSessionActivity;
import ru.dorneza.android.apps.mobileemployees.common.util.ui.UIUtils;
import ru.dorneza.android.apps.mobileemployees.databinding.ActivityTaskCommentBinding;

public class TaskCommentActivity extends BaseSessionActivity implements TaskHistoryFragment.Listener {

    public static final String EXTRA_TASK_ID = "EXTRA_TASK_ID";
    public static final String EXTRA_TASK_NEW_STATUS = "EXTRA_SET_TASK_NEW_STATUS";

    private ActivityTaskCommentBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The theme is chosen before setContentView so the inflated layout uses the light or dark
        // style.
        setTheme(isNightModeEnabled() ? R.style.AppTheme_Dark : R.style.AppTheme_Light);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_task_comment);

        setSupportActionBar(binding.toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // Both extras are required, and a missing one throws during creation instead of showing an
        // empty screen.
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            throw new IllegalStateException("Fragment arguments is null");
        }

        // -1 marks a missing value, so a real id or status of -1 is rejected as well.
        long taskId = bundle.getLong(EXTRA_TASK_ID, -1);
        if (taskId == -1) {
            throw new ExtraNotSpecifiedException(EXTRA_TASK_ID);
        }

        int newStatus = bundle.getInt(EXTRA_TASK_NEW_STATUS, -1);
        if (newStatus == -1) {
            throw new ExtraNotSpecifiedException(EXTRA_TASK_NEW_STATUS);
        }

        // On recreation the system restores the fragment it had attached, so a new one is created
        // only on first launch.
        if (savedInstanceState == null) {
            showFragment(R.id.fragment, TaskHistoryFragment.newInstance(taskId, newStatus));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Hides the soft keyboard before any menu action, such as the toolbar's up button, leaves
        // the screen.
        UIUtils.hideSoftInput(this, binding.getRoot());
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onTitleChange(String text) {
        setTitle(text);
    }

    @Override
    public void onAddCommentForTask() {
        // RESULT_OK tells the calling screen that a comment was added.
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Cancelling is ignored here: the activity stays open and no result is set.
     */
    @Override
    public void onCanceledCommentForTask() {

    }
}

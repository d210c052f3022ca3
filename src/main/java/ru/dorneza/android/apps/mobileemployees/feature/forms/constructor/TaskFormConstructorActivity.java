/*
 * Runs a task form constructor next to a TaskCommentFragment, for moving a task to a new status.
 * onCreate reads and checks the extras before calling super.onCreate, so the fields are set before
 * the base class's creation runs. Posting first commits the comment's attachment container, then
 * copies the comment text and container id into the TaskConstructorViewModel, and only then calls
 * the base post. The send item appears only when the form allows sending and, if a comment is
 * required, the comment is non-empty. The caller gets RESULT_SAVED or RESULT_SENT.
 */
package ru.dorneza.android.apps.mobileemployees.feature.forms.constructor;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.databinding.DataBindingUtil;

import ru.dorneza.android.apps.mobileemployees.R;
import ru.dorneza.android.apps.mobileemployees.common.exceptions.ExtraNotSpecifiedException;
import ru.dorneza.android.apps.mobileemployees.common.util.logging.Log;
import ru.dorneza.android.apps.mobileemployees.common.util.ui.UIUtils;
import ru.dorneza.android.apps.mobileemployees.databinding.ActivityFormConstructorWithTaskCommentBinding;
import ru.dorneza.android.apps.mobileemployees.feature.forms.constructor.viewmodels.AbstractConstructorViewModel;
import ru.dorneza.android.apps.mobileemployees.feature.forms.constructor.viewmodels.TaskConstructorViewModel;

public class TaskFormConstructorActivity extends AbstractFormConstructorActivity {

    public static final String EXTRA_TASK_NEW_STATUS = "EXTRA_TASK_NEW_STATUS";
    public static final String EXTRA_TASK_ID = "EXTRA_TASK_ID";
    public static final String EXTRA_TEMPLATE_ID = "EXTRA_TEMPLATE_ID";
    public static final String EXTRA_IS_REQUIRED = "EXTRA_IS_REQUIRED";
    public static final String EXTRA_NEED_COMMENT_FOR_STATUS = "EXTRA_NEED_COMMENT_FOR_STATUS";
    /**
     * Result codes set for the caller: 3 after a save, 2 after a post.
     */
    public static final int RESULT_SAVED = 3;
    public static final int RESULT_SENT = 2;
    private long taskId;
    private int newStatus;
    /**
     * Controls both whether the comment pane is visible and whether a non-empty comment is needed
     * to send.
     */
    private boolean needCommentForStatus;

    /**
     * Created fresh on first launch; after re-creation it is looked up by container id, so it is
     * not added twice.
     */
    protected TaskCommentFragment taskCommentFragment;
    private boolean isRequired;
    private long templateId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Bundle extras = getIntent().getExtras();
        if (extras == null) {
            throw new IllegalStateException("Activity extras is null");
        }

        // -1 marks a missing value, so a real id of -1 is also rejected with
        // ExtraNotSpecifiedException.
        taskId = extras.getLong(EXTRA_TASK_ID, -1);
        if (taskId == -1) {
            throw new ExtraNotSpecifiedException(EXTRA_TASK_ID);
        }

        newStatus = extras.getInt(EXTRA_TASK_NEW_STATUS, -1);
        if (newStatus == -1) {
            throw new ExtraNotSpecifiedException(EXTRA_TASK_NEW_STATUS);
        }

        templateId = extras.getLong(EXTRA_TEMPLATE_ID, -1);
        if (templateId == -1) {
            throw new ExtraNotSpecifiedException(EXTRA_TEMPLATE_ID);
        }

        // These two flags are optional and default to false.
        isRequired = extras.getBoolean(EXTRA_IS_REQUIRED, false);
        needCommentForStatus = extras.getBoolean(EXTRA_NEED_COMMENT_FOR_STATUS, false);

        Log.i("taskId:" + taskId + "; newStatus:" + newStatus + "; templateId:" + templateId + "; isRequired:" + isRequired + "; needCommentForStatus:" + needCommentForStatus);

        super.onCreate(savedInstanceState);
    }

    @Override
    protected void doPost() {
        // The text is read before the commit starts, so the posted comment is the one present when
        // sending began.
        String commentText = taskCommentFragment.getCommentText();
        // The form is posted only after the attachment container is committed and its id is known;
        // a failed commit is only logged and never posts.
        taskCommentFragment.commitAttachmentsContainer()
                .subscribe(containerId -> {
                    // getFormConstructorViewModel builds a TaskConstructorViewModel; any other
                    // model type throws from inside the subscriber.
                    if (formConstructorFragment.getCurrentModel() instanceof TaskConstructorViewModel) {
                        ((TaskConstructorViewModel) formConstructorFragment.getCurrentModel()).setCommentText(commentText);
                        ((TaskConstructorViewModel) formConstructorFragment.getCurrentModel()).setCommentAttachmentsContainerId(containerId);
                        super.doPost();
                    } else {
                        throw new IllegalStateException("formConstructorFragment.getCurrentModel() is not instanceof TaskConstructorViewModel");
                    }
                }, throwable -> Log.i("commitAttachmentsContainer failed: " + throwable));
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Shows no menu until the form fragment exists.
        if (formConstructorFragment == null) {
            return false;
        }

        MenuItem item;
        item = menu.findItem(R.id.action_delete);
        if (item != null) {
            item.setVisible(formConstructorFragment.canDelete());
        }

        item = menu.findItem(R.id.action_send);
        if (item != null) {
            // If needCommentForStatus is false, canSendComment is true whatever the text. If it is
            // true and the text is empty, send stays hidden even when the form could be sent.
            boolean canSendComment = !needCommentForStatus || taskCommentFragment.canSend();
            item.setVisible(formConstructorFragment.canSend() && canSendComment);
        }

        item = menu.findItem(R.id.action_save);
        if (item != null) {
            item.setVisible(formConstructorFragment.canSave());
        }
        return true;
    }

    @Override
    protected void setupBinding() {
        ActivityFormConstructorWithTaskCommentBinding activityBinding = DataBindingUtil.setContentView(TaskFormConstructorActivity.this, R.layout.activity_form_constructor_with_task_comment);
        binding = activityBinding;

        setSupportActionBar(activityBinding.toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        //hide/show fragment container as needed
        activityBinding.fragment1.setVisibility(UIUtils.visibleOrGone(needCommentForStatus));
    }

    @Override
    protected void setupContentView(Bundle savedInstanceState) {
        // The base content is set up first; then the comment fragment is attached or recovered.
        super.setupContentView(savedInstanceState);

        if (savedInstanceState == null) {
            taskCommentFragment = (TaskCommentFragment) showFragment(R.id.fragment1, TaskCommentFragment.newInstance());
        } else {
            taskCommentFragment = (TaskCommentFragment) getSupportFragmentManager().findFragmentById(R.id.fragment1);
        }
    }

    @Override
    public AbstractConstructorViewModel getFormConstructorViewModel(AbstractConstructorViewModel.Listener formConstructorViewModelListener) {
        // Hands every extra read in onCreate to the model.
        return new TaskConstructorViewModel(TaskFormConstructorActivity.this, templateId, taskId, newStatus, isRequired, needCommentForStatus, formConstructorViewModelListener);
    }

    @Override
    public void onFormSaved() {
        // Set before the base handler runs, so the code is already in place if that handler
        // finishes the activity.
        setResult(RESULT_SAVED);
        super.onFormSaved();
    }

    @Override
    public void onFormPosted() {
        // Marks a completed post for the caller before the base handling.
        setResult(RESULT_SENT);
        super.onFormPosted();
    }

}

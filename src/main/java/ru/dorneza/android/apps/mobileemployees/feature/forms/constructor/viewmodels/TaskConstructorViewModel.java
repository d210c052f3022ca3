/*
 * Builds a new form tied to a task status change and posts it with a comment message.
 * loadModelData fetches the task by taskId, keeps it, and then loads the template given at
 * construction. createFormEntity reads the kept task to write the task id, the new and old status
 * and the title into the form metadata, so it needs loadModelData to have finished first. Callers
 * may set a comment text and a comment attachments container before posting, and an empty comment
 * is replaced by a default message naming the form.
 */
package ru.dorneza.android.apps.mobileemployees.feature.forms.constructor.viewmodels;

import android.content.Context;
import android.text.TextUtils;

import ru.dorneza.android.apps.mobileemployees.R;
import ru.dorneza.android.apps.mobileemployees.common.managers.DateTimeManager;
import ru.dorneza.android.apps.mobileemployees.common.util.logging.Log;
import ru.dorneza.android.apps.mobileemployees.common.util.rx.RxUtils;
import ru.dorneza.android.apps.mobileemployees.feature.locations.Position;
import ru.dorneza.android.apps.mobileemployees.feature.tasks.service.TasksService;
import ru.dorneza.android.apps.mobileemployees.model.dao.FormDescriptionEntity;
import ru.dorneza.android.apps.mobileemployees.model.dao.TaskEntity;
import ru.dorneza.android.apps.mobileemployees.model.dao.utils.Metadata;

import rx.Observable;
import rx.functions.Func1;

/**
 * ViewModel for a mobile form edit for task.
 */
public class TaskConstructorViewModel extends AbstractConstructorViewModel {
    private final TasksService tasksService;
    private final long taskId;
    /**
     * Null until loadModelData emits; createFormEntity dereferences it.
     */
    private TaskEntity task;
    private final long templateId;
    private final boolean isRequired;
    private final boolean needCommentForStatus;
    /**
     * Target status, written into the form metadata next to the task's current status.
     */
    private final int newStatus;
    // user entered comment message for task status change,
    // set before post model data
    private String commentText;
    /**
     * Passed unchanged to addFormForTaskStatus, so it stays null if never set.
     */
    private String commentAttachmentsContainerId;

    public TaskConstructorViewModel(Context context, final long templateId,
                                    long taskId, int newStatus, boolean isRequired, boolean needCommentForStatus,
                                    Listener listener) {
        super(context, listener);
        this.templateId = templateId;
        this.taskId = taskId;
        this.newStatus = newStatus;
        this.isRequired = isRequired;
        this.needCommentForStatus = needCommentForStatus;
        // Built once per instance from this view model's user session.
        this.tasksService = new TasksService(getUserSession());
    }

    public void setCommentText(String commentText) {
        this.commentText = commentText;
    }

    public void setCommentAttachmentsContainerId(String commentAttachmentsContainerId) {
        this.commentAttachmentsContainerId = commentAttachmentsContainerId;
    }

    /**
     * The base entity is created first, then the purpose and task metadata are set on it.
     */
    @Override
    protected void createFormEntity() {
        super.createFormEntity();
        // purpose 1: task status update
        form.setFormPurpose(1);
        // Insert task metadata in form.
        Metadata metadata = new Metadata();
        metadata.putLong("METADATA_FORM_TASK_ID", taskId);
        metadata.putInt("METADATA_FORM_TASK_NEW_STATUS", newStatus);
        // The old status is read from the loaded task, so a task at status 2 moving to 5 stores
        // both 2 and 5.
        metadata.putInt("METADATA_FORM_TASK_OLD_STATUS", task.getStatus());
        metadata.putString("METADATA_FORM_TASK_TITLE", task.getTitle());
        form.setMetadata(metadata.toString());
    }

    @Override
    protected Observable<Void> loadModelData(final boolean refresh) {
        return tasksService.getTask(taskId, refresh, false, false)
                .compose(RxUtils.<TaskEntity>applyIOToMainThreadSchedulers())
                .flatMap(new Func1<TaskEntity, Observable<Void>>() {
                    @Override
                    public Observable<Void> call(TaskEntity task) {
                        Log.i("taskId:" + task.getId() + " status:" + task.getStatus());
                        // Assigns the outer field, which the parameter of the same name hides.
                        TaskConstructorViewModel.this.task = task;
                        // refresh is forwarded to both the task fetch and this template load.
                        return getTemplateData(templateId, refresh)
                                .compose(RxUtils.<Void>applyIOToMainThreadSchedulers());
                    }
                });
    }

    @Override
    protected Observable<Void> postModelData(final String attachmentContainerId) {
        // The default is written back into commentText, so an unset or empty comment becomes the
        // resource message formatted with the form name and stays in the field after the post.
        if (TextUtils.isEmpty(commentText)) {
            commentText = getContext().getResources().getString(R.string.fragment_messages_form_sent, form.getName());
        }

        return super.postModelData(attachmentContainerId)
                .flatMap(new Func1<Void, Observable<FormDescriptionEntity>>() {
                    @Override
                    public Observable<FormDescriptionEntity> call(Void anIt) {
                        // Runs only after the inherited post emits; the status message carries the
                        // user comment, the comment's attachments container and the form's own
                        // attachments container.
                        return formsService.addFormForTaskStatus(DateTimeManager.currentDate(),
                                new Position(getManagers().getLocationsManager().getLastLocation()),
                                form, formData,
                                commentText, // user comment as comment message
                                commentAttachmentsContainerId, // user attachments container for comment message
                                attachmentContainerId); // user attachments
                    }
                }).map(new Func1<FormDescriptionEntity, Void>() {
                    @Override
                    public Void call(FormDescriptionEntity formEntity) {
                        return null;
                    }
                });
    }
}

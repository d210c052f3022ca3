package ru.dorneza.android.apps.mobileemployees.feature.tasks.common;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ru.dorneza.android.apps.mobileemployees.model.api.objects.Task;
import ru.dorneza.android.apps.mobileemployees.model.api.objects.TaskStatusFormTemplate;
import ru.dorneza.android.apps.mobileemployees.model.dao.DaoMaster;
import ru.dorneza.android.apps.mobileemployees.model.dao.DaoSession;
import ru.dorneza.android.apps.mobileemployees.model.dao.TaskEntity;
import ru.dorneza.android.apps.mobileemployees.model.dao.TaskStatusFormTemplateEntity;
import ru.dorneza.android.apps.mobileemployees.model.dao.utils.OpenHelper;

/**
 * The task status rules the list, the pager and the bulk actions rest on (statuses: 0 new,
 * 1 accepted, 2 rejected, 3 completed, 4 in progress, 5 en route).
 */
@RunWith(RobolectricTestRunner.class)
public class TaskUtilsTest {

    private static TaskEntity task(int status, int commentPolicy) {
        TaskEntity task = new TaskEntity(1L);
        task.setStatus(status);
        task.setCommentPolicy(commentPolicy);
        return task;
    }

    @Test
    public void statusTransitions() {
        // accept from new, start and head out only once accepted, complete from work states
        assertTrue(TaskUtils.canChangeStatus(task(0, 0), 1, false, false));
        assertFalse(TaskUtils.canChangeStatus(task(0, 0), 3, false, false));
        assertFalse(TaskUtils.canChangeStatus(task(0, 0), 4, false, false));
        assertTrue(TaskUtils.canChangeStatus(task(1, 0), 4, false, false));
        assertTrue(TaskUtils.canChangeStatus(task(4, 0), 5, false, false));
        assertTrue(TaskUtils.canChangeStatus(task(5, 0), 3, false, false));
        assertFalse(TaskUtils.canChangeStatus(task(3, 0), 2, false, false));
        // nothing goes back to new
        assertFalse(TaskUtils.canChangeStatus(task(1, 0), 0, false, false));
        // a completed or rejected task is accepted again unless the direct order is enforced
        assertTrue(TaskUtils.canChangeStatus(task(3, 0), 1, false, false));
        assertFalse(TaskUtils.canChangeStatus(task(3, 0), 1, true, false));
        // the server may forbid rejecting
        assertTrue(TaskUtils.canChangeStatus(task(1, 0), 2, false, false));
        assertFalse(TaskUtils.canChangeStatus(task(1, 0), 2, false, true));
    }

    @Test
    public void requiredComment() {
        // policy bit 1: completing needs a comment, bit 2: rejecting needs one
        TaskEntity task = task(1, 3);
        assertTrue(TaskUtils.needCommentForStatus(task, 3));
        assertTrue(TaskUtils.needCommentForStatus(task, 2));
        assertFalse(TaskUtils.needCommentForStatus(task, 4));
        assertFalse(TaskUtils.needCommentForStatus(task(1, 1), 2));

        assertFalse(TaskUtils.canChangeStatus(task, 3, "", false, false));
        assertTrue(TaskUtils.canChangeStatus(task, 3, "done", false, false));
        // a comment alone may be sent in the current status
        assertTrue(TaskUtils.canChangeStatus(task, 1, "on my way soon", false, false));
        assertFalse(TaskUtils.canChangeStatus(task(0, 0), 3, "done", false, false));
    }

    @Test
    public void requiredFormKeepsTheStatusOutOfBulkChanges() {
        DaoSession session = new DaoMaster(new OpenHelper(RuntimeEnvironment.getApplication(),
                "profile-database-default.db", null).getWritableDatabase()).newSession();
        Task server = new Task();
        server.id = 7;
        server.title = "Deliver";
        server.status = 1;
        TaskEntity task = TaskEntity.create(server);
        task.setCacheTimestamp(new Date());
        session.getTaskEntityDao().insert(task);
        TaskStatusFormTemplate form = new TaskStatusFormTemplate();
        form.status = 3;
        form.formTemplateId = 9;
        form.isRequired = true;
        TaskStatusFormTemplateEntity formEntity = form.toEntity();
        formEntity.setTaskEntity(task);
        session.getTaskStatusFormTemplateEntityDao().insert(formEntity);

        TaskEntity loaded = session.getTaskEntityDao().load(7L);
        assertTrue(TaskUtils.getFormTemplateForStatus(loaded, 3).getIsRequired());
        // the pager asks for the form; the list's bulk action skips the task
        assertTrue(TaskUtils.canChangeStatus(loaded, 3, false, false));
        assertFalse(TaskUtils.canListItemChangeStatus(loaded, 3, null, false, false));
        assertTrue(TaskUtils.canListItemChangeStatus(loaded, 4, null, false, false));
    }
}

/*
 * Stores the app's greenDAO entities in a database opened through OpenHelper and reads them back
 * through a new DaoSession each time, so every check reads stored rows rather than objects a
 * session cached. It covers three things: a task with its status form templates and file
 * attachments, a task history's delimited attachment lists, and the sync flags AppPermissionDal
 * keeps per app permission.
 */
package ru.dorneza.android.apps.mobileemployees.model.dao;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ru.dorneza.android.apps.mobileemployees.feature.mdm.dal.AppPermissionDal;
import ru.dorneza.android.apps.mobileemployees.model.api.objects.AppPermission;
import ru.dorneza.android.apps.mobileemployees.model.api.objects.Task;
import ru.dorneza.android.apps.mobileemployees.model.api.objects.TaskFileAttachment;
import ru.dorneza.android.apps.mobileemployees.model.api.objects.TaskHistory;
import ru.dorneza.android.apps.mobileemployees.model.api.objects.TaskStatusFormTemplate;
import ru.dorneza.android.apps.mobileemployees.model.dao.utils.OpenHelper;

/** The entity relations and helpers the task, history and MDM services store and read back. */
@RunWith(RobolectricTestRunner.class)
public class DaoEntitiesTest {

    /**
     * OpenHelper creates or upgrades the schema when it opens the database, so each test starts on
     * the current tables.
     */
    private final DaoMaster master = new DaoMaster(
            new OpenHelper(RuntimeEnvironment.getApplication(), "profile-database-default.db", null).getWritableDatabase());

    @Test
    public void taskReadsBackItsStatusFormsAndAttachments() {
        Task server = new Task();
        server.id = 5;
        server.title = "Deliver";
        server.status = 1;
        TaskStatusFormTemplate form = new TaskStatusFormTemplate();
        form.status = 3;
        form.formTemplateId = 9;
        TaskFileAttachment file = new TaskFileAttachment();
        file.name = "plan.pdf";
        file.size = 10;

        // stored the way TasksService.updateOrInsert stores a new task
        DaoSession session = master.newSession();
        TaskEntity task = TaskEntity.create(server);
        task.setCacheTimestamp(new Date());
        session.getTaskEntityDao().insert(task);
        TaskStatusFormTemplateEntity formEntity = form.toEntity();
        // setTaskEntity links each child row to the inserted task; the loaded task's to-many lists
        // are resolved through that link.
        formEntity.setTaskEntity(task);
        session.getTaskStatusFormTemplateEntityDao().insert(formEntity);
        TaskFileAttachmentEntity fileEntity = file.toEntity();
        fileEntity.setTaskEntity(task);
        session.getTaskFileAttachmentEntityDao().insert(fileEntity);

        // Loaded by the server ID 5 in a session that never saw these objects, so both relations
        // come from the database.
        TaskEntity loaded = master.newSession().getTaskEntityDao().load(5L);
        assertEquals(9, loaded.getStatusFormTemplates().get(0).getFormTemplateId());
        assertEquals("Deliver", loaded.getStatusFormTemplates().get(0).getTaskEntity().getTitle());
        assertEquals("plan.pdf", loaded.getFileAttachments().get(0).getName());
        // A newly stored task starts with a sync fail count of 0.
        assertEquals(0, (int) loaded.getSyncFailCount());
        loaded.delete();
        assertNull(master.newSession().getTaskEntityDao().load(5L));
    }

    @Test
    public void historyAttachmentListsStayAligned() {
        TaskHistory server = new TaskHistory();
        server.taskUpdateId = 11;
        server.timestamp = new Date();
        server.imageIds = new String[] {"urn:1"};
        server.attachMimeTypes = new String[] {""};
        server.attachFileNames = new String[] {"a.jpg"};
        // The three arrays run in parallel, one entry per attachment, and the empty MIME type of
        // urn:1 is a real entry.
        TaskHistoryEntity history = TaskHistoryEntity.create(5, server);
        // as TaskHistoryService adds an uploaded attachment
        history.addAttachmentId("urn:2");
        history.addAttachmentType("image/png");
        history.addAttachmentFileName("b.png");
        master.newSession().getTaskHistoryEntityDao().insert(history);

        TaskHistoryEntity loaded = master.newSession().getTaskHistoryEntityDao().load(history.getId());
        // The lists are stored as delimited strings; after splitting, each still has two entries
        // in order, and the empty type stays at index 0, so index i in every list describes the
        // same attachment.
        assertArrayEquals(new String[] {"urn:1", "urn:2"}, TaskHistoryEntity.splitStringByDelimiterToArray(loaded.getImageIds()));
        assertArrayEquals(new String[] {"", "image/png"}, TaskHistoryEntity.splitStringByDelimiterToArray(loaded.getAttachmentTypes()));
        assertArrayEquals(new String[] {"a.jpg", "b.png"}, TaskHistoryEntity.splitStringByDelimiterToArray(loaded.getAttachmentFileNames()));
        // A null column splits to an empty array instead of failing.
        assertEquals(0, TaskHistoryEntity.splitStringByDelimiterToArray(null).length);
    }

    @Test
    public void appPermissionSyncFlagsCombineAndClear() {
        AppPermissionEntityDao dao = master.newSession().getAppPermissionEntityDao();
        AppPermission app = new AppPermission("com.example.mail", "Main", "Mail", false);
        // The same app is stored with flag 2 and then with flag 4; the pending row read back
        // carries 6, both flags together.
        AppPermissionDal.updateOrInsert(dao, app, 2).toBlocking().single();
        AppPermissionDal.updateOrInsert(dao, app, 4).toBlocking().single();

        List<AppPermissionEntity> pending = AppPermissionDal.selectForSync(dao).toBlocking().single();
        assertEquals(6, (int) pending.get(0).getSyncFlag());
        // Here the API form is the package, a dash, then the second and third constructor values
        // joined by a bar.
        assertEquals("com.example.mail-Main|Mail", AppPermissionEntity.toAppPermissions(pending).get(0).toApiFormat());

        // the server took both changes
        pending.get(0).decSyncFlag(2);
        // Once both flags are cleared and the row is written back, selectForSync finds nothing
        // pending.
        pending.get(0).decSyncFlag(4);
        AppPermissionDal.insertOrReplace(dao, pending).toBlocking().single();
        assertTrue(AppPermissionDal.selectForSync(dao).toBlocking().single().isEmpty());
    }
}

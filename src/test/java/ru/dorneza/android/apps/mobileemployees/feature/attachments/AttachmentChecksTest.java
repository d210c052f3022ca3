/*
 * Checks how a form's file item handles a file handed back by a picker. It refuses a file when the
 * device has no room, when the type is not allowed, or when the file is over the server's size
 * limit: each refusal shows a toast and leaves the row unattached. A fitting file is then
 * attached. setUp starts a logged-in backend, grants storage write permission and installs a file
 * picker; tearDown closes the backend and forgets the FileProvider folders that FormTestSupport
 * set up. One form serves all four checks, and each check changes a single condition: free space,
 * then file extension, then the size limit.
 */
package ru.dorneza.android.apps.mobileemployees.feature.attachments;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static ru.dorneza.android.apps.mobileemployees.feature.forms.FormTestSupport.awaitRow;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import backend.legacy.LegacyBackend;
import ru.dorneza.android.apps.mobileemployees.LegacyTestBackend;
import ru.dorneza.android.apps.mobileemployees.R;
import ru.dorneza.android.apps.mobileemployees.common.util.files.FileUtils;
import ru.dorneza.android.apps.mobileemployees.feature.forms.FormTestSupport;
import ru.dorneza.android.apps.mobileemployees.model.data.Preferences;

@RunWith(RobolectricTestRunner.class)
public class AttachmentChecksTest {

    /**
     * Backend and app for the current test, created again by every setUp.
     */
    private LegacyTestBackend test;

    @Before
    public void setUp() throws Exception {
        test = LegacyTestBackend.start();
        test.login();
        shadowOf(test.app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        FormTestSupport.installFilePicker(test.app);
    }

    @After
    public void tearDown() throws Exception {
        test.close();
        FormTestSupport.forgetFileProviderFolders();
    }

    /** Picks the file for the form's file item as a file manager hands it back; the toast shown after, if any. */
    private String pick(Activity form, String name, int size) throws Exception {
        // The file is filled with `size` zero bytes, so its length is exactly `size`. For example,
        // 2048 makes a 2 kB file, which the 1024-byte limit below refuses.
        File file = new File(test.app.getFilesDir(), name);
        Files.write(file.toPath(), new byte[size]);
        // Without this reset, a toast left over from an earlier pick could be taken as this pick's
        // answer.
        ShadowToast.reset();
        awaitRow(form, 0).findViewById(R.id.selectButton).performClick();
        ShadowLooper.idleMainLooper();
        // The select button starts a chooser for a result. Its intent is the key that
        // receiveResult needs in order to send the picked file's URI back to the form.
        Intent chooser = shadowOf(form).getNextStartedActivityForResult().intent;
        shadowOf(form).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(FileUtils.getFileUri(test.app, file)));
        // Handling may finish after receiveResult returns. The wait ends on either outcome: a
        // toast for a refusal, or a visible clear button for an attached file.
        LegacyTestBackend.await(() -> ShadowToast.shownToastCount() > 0 || attached(form), "the file handled");
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Row 0 counts as attached once its clear button is visible.
     */
    private static boolean attached(Activity form) {
        return awaitRow(form, 0).findViewById(R.id.clearButton).getVisibility() == View.VISIBLE;
    }

    @Test
    public void sizeFreeSpaceAndTypeChecksRefuseAFileAndLetAFittingOneIn() throws Exception {
        // A one-item template; its item is the row 0 that pick and attached work on.
        Activity form = FormTestSupport.newForm(test.app, test.backend.addFormTemplate("Act", 0, LegacyBackend.formItem("Scan", 9, true)));
        File storage = test.app.getExternalFilesDir(null);

        // no room on the device for the copy
        ShadowStatFs.registerStats(storage, 1000, 0, 0);
        // The storage dir is registered with zero free blocks, so even the small pdf is refused
        // with the creation-failed message.
        assertEquals(test.app.getString(R.string.error_file_attachment_creation_failed), pick(form, "act.pdf", 2048));
        assertEquals(false, attached(form));

        // a type the server takes no attachments of
        ShadowStatFs.registerStats(storage, 1000, 500, 500);
        // 500 free blocks of 1000 bytes leave room, so this time the .zip name is what gets the
        // file refused.
        assertEquals(test.app.getString(R.string.error_file_attachment_not_allowed_mime_type), pick(form, "act.zip", 2048));
        assertEquals(false, attached(form));

        // larger than the server's limit
        Preferences.Server.setPhotoMaxSize(1024);
        // The message carries the limit in formatted form: 1024 bytes reads "1.0 kB". The
        // 2048-byte pdf is over it.
        assertEquals(test.app.getString(R.string.error_file_attachment_too_large, "1.0 kB"), pick(form, "act.pdf", 2048));
        assertEquals(false, attached(form));

        // With a 4096-byte limit the same 2048-byte pdf passes all three checks; no toast text is
        // checked here.
        Preferences.Server.setPhotoMaxSize(4096);
        pick(form, "act.pdf", 2048);
        assertEquals(true, attached(form));
    }
}

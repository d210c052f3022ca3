/*
 * Tests the support screen's send flow. A mail activity with a mailto filter is registered with
 * Robolectric's package manager so the app has a target, and the screen lists the files of the log
 * directory. Send stays hidden until a message is typed and a file ticked. Sending zips the ticked
 * log into the cache directory and starts a chooser for an ACTION_SEND_MULTIPLE mail intent; a
 * result from the chooser makes the screen show a toast and finish.
 */
package ru.dorneza.android.apps.mobileemployees.feature.support;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import ru.dorneza.android.apps.mobileemployees.LegacyTestBackend;
import ru.dorneza.android.apps.mobileemployees.R;
import ru.dorneza.android.apps.mobileemployees.common.util.logging.Log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Support: a message and the ticked log files, zipped, go to a mail app with the user's details. */
@RunWith(RobolectricTestRunner.class)
public class SupportActivityTest {

    /**
     * A made-up mail activity whose component the chooser's inner intent must target.
     */
    private static final ComponentName MAIL = new ComponentName("com.example.mail", "com.example.mail.Compose");

    private LegacyTestBackend app;

    @Before
    public void setUp() throws Exception {
        app = LegacyTestBackend.start();
        shadowOf(app.app.getPackageManager()).addActivityIfNotPresent(MAIL);
        // A SENDTO filter with the mailto scheme and the DEFAULT category, which implicit intent
        // resolution requires in order to match the activity.
        IntentFilter mailto = new IntentFilter(Intent.ACTION_SENDTO);
        mailto.addDataScheme("mailto");
        mailto.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app.app.getPackageManager()).addIntentFilterForActivity(MAIL, mailto);
    }

    @After
    public void tearDown() throws Exception {
        app.close();
    }

    @Test
    public void theTickedLogsAreZippedIntoTheMailToSupport() throws Exception {
        // Logs in first; the mail text checked below must not contain "not authorized".
        app.login();
        ActivityController<SupportActivity> controller = Robolectric.buildActivity(SupportActivity.class).setup();
        SupportActivity activity = controller.get();
        ShadowLooper.idleMainLooper();

        // the day's log file is listed; sending needs a message and a ticked file
        RecyclerView files = activity.findViewById(R.id.fileslist);
        // One row per file in the log directory.
        assertEquals(new File(Log.getLogFilePath()).listFiles().length, files.getAdapter().getItemCount());
        assertFalse(menu(activity).findItem(R.id.action_send).isVisible());
        ((EditText) activity.findViewById(R.id.message)).setText("The map does not open");
        // Laid out by hand so that the first row's view holder exists and can be clicked.
        files.measure(0, 0);
        files.layout(0, 0, 480, 800);
        CheckBox tick = files.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.checkbox);
        tick.performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(menu(activity).findItem(R.id.action_send).isVisible());

        // Send: the logs are zipped and handed to the mail app
        assertTrue(shadowOf(activity).clickMenuItem(R.id.action_send));
        // The chooser may start only after the archive is built, so the test polls for it instead
        // of reading it at once.
        LegacyTestBackend.await(() -> shadowOf(activity).peekNextStartedActivityForResult() != null, "the mail chooser");
        Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The inner intent carries the support address, the text beginning with the typed message,
        // and the zip as an EXTRA_STREAM Uri.
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(MAIL, mail.getComponent());
        assertEquals(Intent.ACTION_SEND_MULTIPLE, mail.getAction());
        assertEquals(activity.getString(R.string.activity_mailto_email), mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        String text = mail.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.startsWith("The map does not open\n\n") && !text.contains("not authorized"));
        ArrayList<Uri> attached = mail.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        String ticked = ((android.widget.TextView) files.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.title)).getText().toString();
        // The Uri's last segment names the zip in the cache directory; its first entry must bear
        // the ticked file's name and hold at least one byte.
        File archive = new File(app.app.getCacheDir(), attached.get(0).getLastPathSegment());
        try (ZipInputStream zip = new ZipInputStream(new FileInputStream(archive))) {
            ZipEntry entry = zip.getNextEntry();
            assertEquals(ticked, entry.getName());
            assertTrue(zip.read() >= 0);
        }

        // back from the mail app: the screen says so and closes
        controller.pause();
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_CANCELED, null);
        controller.resume();
        assertEquals(activity.getString(R.string.activity_mailto_mail_was_created), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    private static android.view.Menu menu(android.app.Activity activity) {
        // Idles first so that menu visibility changes are applied, then reads the toolbar's menu,
        // which holds the send action.
        ShadowLooper.idleMainLooper();
        return ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu();
    }
}

/*
 * Runs the messages feature end to end. The login sync loads the history; a message the server
 * pushes raises the unread counter and a notification, whose intent opens the messages screen. A
 * message typed on the screen reaches the server with a confirmed sync flag. An incoming message
 * is marked read when shown, and the read mark reaches the server when the screen is left. The
 * helpers read the local MessageEntity table, the server's message list under its lock, the
 * notification manager and the rendered RecyclerView rows.
 */
package ru.dorneza.android.apps.mobileemployees.feature.messages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import backend.legacy.LegacyBackend;
import ru.dorneza.android.apps.mobileemployees.LegacyTestBackend;
import ru.dorneza.android.apps.mobileemployees.R;
import ru.dorneza.android.apps.mobileemployees.common.ui.MainActivity;
import ru.dorneza.android.apps.mobileemployees.feature.messages.ui.MessagesFragment;
import ru.dorneza.android.apps.mobileemployees.model.dao.MessageEntity;
import ru.dorneza.android.apps.mobileemployees.model.dao.MessageEntityDao;
import ru.dorneza.android.apps.mobileemployees.model.data.Preferences;

/** The messages screen and its manager against the backend stand-in, from the launcher. */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest {
    private LegacyTestBackend app;

    @Before
    public void setUp() throws Exception {
        app = LegacyTestBackend.start();
        Preferences.setTutorialShown(app.app, true);
    }

    @After
    public void tearDown() throws Exception {
        app.close();
    }

    @Test
    public void loginSyncLoadsTheHistoryAndAPushedMessageIsNotified() {
        // written a minute ago: the server lists messages up to the request's time, in whole seconds
        app.backend.sendMessage(LegacyTestBackend.LOGIN, "history")
                .addProperty("CreationDate", "/Date(" + (System.currentTimeMillis() - 60_000) + ")/");
        app.login();
        // texts(false) returns only incoming messages, the ones with isOut false.
        LegacyTestBackend.await(() -> texts(false).contains("history"), "the history");

        app.backend.sendMessage(LegacyTestBackend.LOGIN, "pushed");
        MessagesManager manager = app.managers().getMessagesManager();
        // The counter must be exactly 1, so the history message must not count as unread.
        LegacyTestBackend.await(() -> manager.getUnreadMessagesCounter() == 1, "one unread message");
        // Looks up the notification by its id, and gets null if none is posted.
        Notification notification = notification();
        assertNotNull(notification);
        assertEquals("pushed", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        // the notification opens the messages screen with both messages
        MainActivity activity = Robolectric.buildActivity(MainActivity.class,
                shadowOf(notification.contentIntent).getSavedIntent()).setup().get();
        assertTrue(screen(activity) instanceof MessagesFragment);
        LegacyTestBackend.await(() -> shown(activity).contains("pushed"), "the list");
        // The list shows the history message first and the pushed one below it.
        assertEquals(List.of("history", "pushed"), shown(activity));
    }

    @Test
    public void aMessageWrittenOnTheScreenReachesTheServer() {
        app.login();
        MainActivity activity = openMessages();

        ((EditText) activity.findViewById(R.id.message)).setText(" on my way ");
        activity.findViewById(R.id.sendButton).performClick();

        LegacyTestBackend.await(() -> fromUser().contains("on my way"), "the message on the server");
        // get(0) assumes this is the only stored message. The flag turns false once the server has
        // confirmed the message.
        LegacyTestBackend.await(() -> !dao().loadAll().get(0).getSyncFlag(), "the message synced");
        MessageEntity sent = dao().loadAll().get(0);
        assertTrue(sent.getIsOut());
        assertTrue(sent.getMoSmsId() > 0);
        // The input field is cleared after sending.
        assertEquals("", ((EditText) activity.findViewById(R.id.message)).getText().toString());
        LegacyTestBackend.await(() -> shown(activity).contains("on my way"), "the list");
        assertEquals(List.of("on my way"), shown(activity));
    }

    @Test
    public void anIncomingMessageShownIsMarkedReadAndTheMarkReachesTheServer() {
        app.login();
        // The returned JSON object is polled later, so the server's read mark has to be written
        // into this same object.
        JsonObject wire = app.backend.sendMessage(LegacyTestBackend.LOGIN, "read me");
        MessagesManager manager = app.managers().getMessagesManager();
        LegacyTestBackend.await(() -> manager.getUnreadMessagesCounter() == 1, "one unread message");

        ActivityController<MainActivity> controller = openMessagesController();
        // Opening the screen is what marks the message read and drops the counter to 0.
        LegacyTestBackend.await(() -> dao().loadAll().get(0).getReadTimestamp() != null, "the message read");
        assertFalse(dao().loadAll().get(0).getIsUnread());
        assertEquals(0, manager.getUnreadMessagesCounter());

        // leaving the screen sends the read marks
        controller.pause().stop();
        LegacyTestBackend.await(() -> wire.get("IsRead").getAsBoolean(), "the read mark on the server");
        LegacyTestBackend.await(() -> !dao().loadAll().get(0).getSyncFlag(), "the mark synced");
    }

    private MainActivity openMessages() {
        return openMessagesController().get();
    }

    private ActivityController<MainActivity> openMessagesController() {
        // Each call builds a new MainActivity and switches it to the messages entry in the
        // navigation menu.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        activity.onNavigationItemSelected(((com.google.android.material.navigation.NavigationView)
                activity.findViewById(R.id.navigationView)).getMenu().findItem(R.id.nav_messages));
        LegacyTestBackend.await(() -> screen(activity) instanceof MessagesFragment, "the messages screen");
        return controller;
    }

    private MessageEntityDao dao() {
        return app.session().getActiveUserSession().getDaoSession().getMessageEntityDao();
    }

    private List<String> texts(boolean out) {
        List<String> texts = new ArrayList<>();
        for (MessageEntity m : dao().loadAll()) if (m.getIsOut() == out) texts.add(m.getText());
        return texts;
    }

    private List<String> fromUser() {
        List<String> texts = new ArrayList<>();
        synchronized (app.backend) {
            for (LegacyBackend.Message m : app.backend.messages) {
                // Keeps the RawText of the entries whose Type is 0.
                if (m.wire.get("Type").getAsInt() == 0) texts.add(m.wire.get("RawText").getAsString());
            }
        }
        return texts;
    }

    private Notification notification() {
        NotificationManager nm = (NotificationManager) app.app.getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(nm).getNotification(R.id.notification_new_message);
    }

    private static androidx.fragment.app.Fragment screen(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /** The message texts the list shows, top to bottom. */
    private static List<String> shown(MainActivity activity) {
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // Robolectric gives the list no real layout, so it is measured and laid out at 1000x4000
        // to create its row views. Rows that do not fit in that height would be missing from the
        // result.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 4000);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            ViewGroup balloon = list.getChildAt(i).findViewById(R.id.balloonLayout);
            // Assumes child 1 of each balloon layout is the text view.
            texts.add(((TextView) balloon.getChildAt(1)).getText().toString());
        }
        return texts;
    }
}

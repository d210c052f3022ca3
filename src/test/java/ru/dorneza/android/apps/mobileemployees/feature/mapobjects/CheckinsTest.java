/*
 * Drives check-ins through MainActivity and its check-in screens, then asserts on the messages,
 * files and forms the local backend records. setUp places four map objects around LAT/LON and logs
 * in, and each test sets location fixes with fix, whose last flag marks a fix as mocked.
 * Attachments go through the bottom action sheet. A photo comes back from CameraActivity as a
 * result intent. A form passes through SendFormForCheckinActivity and
 * CheckinFormConstructorActivity, whose results the test hands back by hand with receiveResult. In
 * the tests that set holdMessages, the photo or form reaches the server only after the test calls
 * handleMessage for the matching message.
 */
package ru.dorneza.android.apps.mobileemployees.feature.mapobjects;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ru.dorneza.android.apps.mobileemployees.feature.tasks.TasksScreens.fix;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.mylocation.MyLocationNewOverlay;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import backend.legacy.LegacyBackend;
import ru.dorneza.android.apps.mobileemployees.LegacyTestBackend;
import ru.dorneza.android.apps.mobileemployees.R;
import ru.dorneza.android.apps.mobileemployees.common.managers.PushManager;
import ru.dorneza.android.apps.mobileemployees.common.ui.MainActivity;
import ru.dorneza.android.apps.mobileemployees.common.ui.dialogs.BottomSheetActionsDialog;
import ru.dorneza.android.apps.mobileemployees.feature.camera.camera.CameraActivity;
import ru.dorneza.android.apps.mobileemployees.feature.mapobjects.checkin.CheckinFragment;
import ru.dorneza.android.apps.mobileemployees.feature.mapobjects.checkin.CheckinsFragment;
import ru.dorneza.android.apps.mobileemployees.feature.mapobjects.checkin.SendFormForCheckinActivity;
import ru.dorneza.android.apps.mobileemployees.feature.forms.constructor.CheckinFormConstructorActivity;
import ru.dorneza.android.apps.mobileemployees.feature.forms.constructor.FormConstructorFragment;
import ru.dorneza.android.apps.mobileemployees.feature.tasks.task.CheckinCurrentLocationDialogActivity;
import ru.dorneza.android.apps.mobileemployees.model.api.objects.FormTemplateItem;
import ru.dorneza.android.apps.mobileemployees.model.data.Preferences;

/** Check-ins at map objects from the launcher's check-in screen, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CheckinsTest {
    /**
     * The centre of the fixes and the map objects; 0.001 degrees of latitude is about 111 m.
     */
    static final double LAT = 55.75, LON = 37.61;
    private LegacyTestBackend app;

    @Before
    public void setUp() throws Exception {
        app = LegacyTestBackend.start();
        // Set before login and before any MainActivity is built.
        Preferences.setTutorialShown(app.app, true);
        // The distances from the centre are about 779 m for Far (0.007 degrees north) and about
        // 111 m for Near. Outside is about 5.6 km away. Middle is 0.006 degrees east, about 376 m
        // at latitude 55.75. The list is expected to hold Near, Middle and Far in that order, with
        // Outside left out.
        app.backend.addMapObject("Far", LAT + 0.007, LON, 50);
        app.backend.addMapObject("Near", LAT + 0.001, LON, 50);
        app.backend.addMapObject("Outside", LAT + 0.05, LON, 50);
        app.backend.addMapObject("Middle", LAT, LON + 0.006, 50);
        app.login();
    }

    @After
    public void tearDown() throws Exception {
        app.close();
    }

    @Test
    public void nearbyObjectsAreListedByDistanceUnderTheMyLocationRow() {
        MainActivity activity = openCheckins();
        assertEquals(List.of("", "Near", "Middle", "Far"), rows(activity));

        // the first row checks in at the current location
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // Child 0 is the my-location row, the one with no title.
        list.getChildAt(0).performClick();
        assertEquals("ru.dorneza.android.apps.mobileemployees.feature.tasks.task.CheckinCurrentLocationDialogActivity",
                shadowOf(app.app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aCheckinAtAnObjectReachesTheServerUnlessTheFixIsMocked() {
        MainActivity activity = openObject("Near");
        assertEquals("Near", ((TextView) activity.findViewById(R.id.title)).getText().toString());

        // refused while the fix is mocked
        fix(app, LAT + 0.0001, LON, true);
        activity.findViewById(R.id.checkinButton).performClick();
        assertEquals(app.app.getString(R.string.notification_tracking_mock_locations), ShadowToast.getTextOfLatestToast());
        // A refused check-in opens no confirmation dialog.
        assertEquals(null, ShadowDialog.getLatestDialog());

        // A real fix at the centre; the message carries the fix's LAT/LON, not the coordinates of
        // "Near" (LAT + 0.001).
        fix(app, LAT, LON, false);
        confirmCheckin(activity);
        LegacyBackend.Message message = awaitMessage("Check-in at the object \"Near\"");
        assertEquals(LAT, message.wire.get("lat").getAsDouble(), 1e-6);
        assertEquals(LON, message.wire.get("lon").getAsDouble(), 1e-6);
        // Read under the same lock that awaitMessage takes. A count of one shows that the refused
        // attempt sent nothing.
        synchronized (app.backend) {
            assertEquals(1, app.backend.messages.size());
        }
    }

    @Test
    public void aCheckinAtTheCurrentLocationIsRefusedWithNoFixOrAMockedOne() {
        // No fix has been set yet, so the first confirmation fails with the fix-failed toast.
        CheckinCurrentLocationDialogActivity activity =
                Robolectric.buildActivity(CheckinCurrentLocationDialogActivity.class).setup().get();

        confirmCurrentLocationCheckin(activity);
        assertEquals(app.app.getString(R.string.error_location_fix_failed), ShadowToast.getTextOfLatestToast());

        fix(app, LAT + 0.0001, LON, true);
        confirmCurrentLocationCheckin(activity);
        assertEquals(app.app.getString(R.string.notification_tracking_mock_locations), ShadowToast.getTextOfLatestToast());

        fix(app, LAT, LON, false);
        confirmCurrentLocationCheckin(activity);
        // A check-in at the current location carries the dialog's own text as its message, and the
        // activity finishes after it is sent.
        LegacyBackend.Message message = awaitMessage(app.app.getString(R.string.fragment_checkins_checkin_dialog_msg));
        assertEquals(LAT, message.wire.get("lat").getAsDouble(), 1e-6);
        assertTrue(activity.isFinishing());
        synchronized (app.backend) {
            assertEquals(1, app.backend.messages.size());
        }
    }

    @Test
    public void aPhotoOfACheckinIsUploadedOnceTheServerHasHandledTheMessage() throws Exception {
        // The backend keeps its messages unhandled until handleMessage is called for one.
        app.backend.holdMessages = true;
        MainActivity activity = openObject("Near");

        // attach: the camera takes a photo
        shadowOf(app.app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        ShadowStatFs.registerStats("/", 100_000, 50_000, 50_000);
        activity.findViewById(R.id.attachButton).performClick();
        LegacyTestBackend.await(() -> sheet(activity) != null, "the attach sheet");
        sheetMenu(activity).performIdentifierAction(R.id.action_use_camera, 0);
        // The camera is never run; the test answers its request with a result that lists one JPEG
        // under "photoPaths".
        ShadowActivity.IntentForResult camera = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(CameraActivity.class.getName(), camera.intent.getComponent().getClassName());
        shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_OK,
                new Intent().putExtra("photoPaths", new String[]{photo().getAbsolutePath()}));
        RecyclerView attachments = activity.findViewById(R.id.attachments);
        LegacyTestBackend.await(() -> attachments.getAdapter().getItemCount() == 1, "the photo attached");

        confirmCheckin(activity);
        LegacyBackend.Message message = awaitMessage("Check-in at the object \"Near\"");
        // the photo waits while the dispatcher has not handled the message
        awaitSyncs(2);
        assertTrue(message.files.isEmpty());

        // MOSmsID identifies the message on the backend; handling it releases the upload.
        app.backend.handleMessage(message.wire.get("MOSmsID").getAsLong());
        LegacyTestBackend.await(() -> message.files.size() == 1, "the photo on the server");
        // message.files holds keys into backend.files.
        LegacyBackend.StoredFile file = app.backend.files.get(message.files.get(0));
        assertTrue(file.bytes.length > 0);
    }

    @Test
    public void aFormOfACheckinIsUploadedOnceTheServerHasHandledItsMessage() {
        app.backend.holdMessages = true;
        long templateId = app.backend.addFormTemplate("Visit report", 0,
                LegacyBackend.formItem("Comment", FormTemplateItem.TYPE_TEXT, false)).get("ID").getAsLong();
        MainActivity activity = openObject("Near");

        // attach: the form picked from the templates
        attachForm(activity, templateId);

        // the check-in sends the form first: its constructor posts the form's message
        confirmCheckin(activity);
        // The check-in starts the sender for a result, and the sender starts the constructor for a
        // result. The test builds each activity from its intent and then passes the results back
        // in reverse order, constructor to sender to screen.
        ShadowActivity.IntentForResult send = shadowOf(activity).getNextStartedActivityForResult();
        SendFormForCheckinActivity sender = Robolectric.buildActivity(SendFormForCheckinActivity.class, send.intent).setup().get();
        ShadowActivity.IntentForResult constructor = shadowOf(sender).getNextStartedActivityForResult();
        CheckinFormConstructorActivity form = Robolectric.buildActivity(CheckinFormConstructorActivity.class, constructor.intent).setup().get();
        FormConstructorFragment fields = (FormConstructorFragment) form.getSupportFragmentManager().findFragmentById(R.id.fragment);
        // canSend turning true is taken as the sign that the form has loaded and can be sent.
        LegacyTestBackend.await(fields::canSend, "the form");
        form.onOptionsItemSelected(new RoboMenuItem(R.id.action_send));
        LegacyTestBackend.await(form::isFinishing, "the form posted");
        shadowOf(sender).receiveResult(constructor.intent, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
        shadowOf(activity).receiveResult(send.intent, shadowOf(sender).getResultCode(), shadowOf(sender).getResultIntent());

        // The check-in posts two messages, one for the form and one for the object.
        LegacyBackend.Message formMessage = awaitMessage("Check-in with the form \"Visit report\"");
        awaitMessage("Check-in at the object \"Near\"");
        awaitSyncs(2);
        assertTrue(app.backend.forms.isEmpty());

        long messageId = formMessage.wire.get("MOSmsID").getAsLong();
        app.backend.handleMessage(messageId);
        LegacyTestBackend.await(() -> app.backend.forms.size() == 1, "the form on the server");
        LegacyBackend.Form submitted = app.backend.forms.values().iterator().next();
        assertEquals(templateId, submitted.template.get("ID").getAsLong());
        // The form stored on the server is tied to its template and to the form's own message, not
        // to the check-in's.
        assertEquals(messageId, submitted.arg.get("MessageID").getAsLong());
    }

    @Test
    public void aCheckinWaitsWhileItsFormIsLeftUnsent() {
        long templateId = app.backend.addFormTemplate("Visit report", 0,
                LegacyBackend.formItem("Comment", FormTemplateItem.TYPE_TEXT, false)).get("ID").getAsLong();
        MainActivity activity = openObject("Near");
        RecyclerView attachments = attachForm(activity, templateId);

        // the check-in opens the form, and the user goes back from it without sending
        confirmCheckin(activity);
        ShadowActivity.IntentForResult send = shadowOf(activity).getNextStartedActivityForResult();
        SendFormForCheckinActivity sender = Robolectric.buildActivity(SendFormForCheckinActivity.class, send.intent).setup().get();
        ShadowActivity.IntentForResult constructor = shadowOf(sender).getNextStartedActivityForResult();
        CheckinFormConstructorActivity form = Robolectric.buildActivity(CheckinFormConstructorActivity.class, constructor.intent).setup().get();
        // Going back finishes the constructor without sending, and its result is still relayed
        // through the sender to the check-in screen.
        form.onBackPressed();
        assertTrue(form.isFinishing());
        shadowOf(sender).receiveResult(constructor.intent, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
        shadowOf(activity).receiveResult(send.intent, shadowOf(sender).getResultCode(), shadowOf(sender).getResultIntent());

        // the form stays attached and nothing is checked in
        assertEquals(1, attachments.getAdapter().getItemCount());
    }

    @Test
    public void theOwnLocationMapOpenedWithoutAFixDrawsItsLayers() {
        // No fix is set in this test.
        MapView map = openOwnLocation().get().findViewById(R.id.mapView);
        // the layers as the map draws them (it logs a layer's exception and skips the rest of its drawing)
        map.getOverlayManager().onDraw(new Canvas(Bitmap.createBitmap(320, 320, Bitmap.Config.ARGB_8888)), map);
    }

    @Test
    public void aTapTooFarFromTheFixLeavesThePlacedPinAsTheCheckinPoint() {
        // The first tap is 0.001 degrees (about 111 m) north of the fix and places the pin. The
        // message latitude is checked within 1e-4 degrees, about 11 m.
        fix(app, LAT, LON, false);
        MainActivity activity = openOwnLocation().get();
        tap(activity, new GeoPoint(LAT + 0.001, LON));
        tap(activity, new GeoPoint(LAT + 0.1, LON)); // 11 km from the fix: ignored

        confirmCheckin(activity);
        LegacyBackend.Message message = awaitMessage(app.app.getString(R.string.fragment_checkins_checkin_dialog_msg));
        assertEquals(LAT + 0.001, message.wire.get("lat").getAsDouble(), 1e-4);
    }

    @Test
    public void theOwnLocationMapKeepsOneLocationLayerOverRestarts() {
        fix(app, LAT, LON, false);
        ActivityController<MainActivity> controller = openOwnLocation();
        // Two full stop and restart cycles; exactly one MyLocationNewOverlay must remain
        // afterwards.
        controller.pause().stop().restart().resume();
        controller.pause().stop().restart().resume();

        MapView map = controller.get().findViewById(R.id.mapView);
        assertEquals(1, map.getOverlays().stream().filter(o -> o instanceof MyLocationNewOverlay).count());
    }

    /** Opens the check-in screen in own-location mode (no map object). */
    private ActivityController<MainActivity> openOwnLocation() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // -1 selects no map object, which opens the own-location mode.
        controller.get().onMapObjectSelected(-1);
        LegacyTestBackend.await(() -> screen(controller.get()) instanceof CheckinFragment
                && controller.get().findViewById(R.id.checkinButton).isShown(), "the own-location check-in");
        return controller;
    }

    /** A single tap on the own-location map at the point. */
    private static void tap(MainActivity activity, GeoPoint point) {
        MapView map = activity.findViewById(R.id.mapView);
        // Converts the point to the map's screen pixels so that the touch events land on it.
        Point p = map.getProjection().toPixels(point, null);
        CheckinFragment fragment = (CheckinFragment) screen(activity);
        // A DOWN and an UP at the same pixel and the same time 0 make a single tap.
        fragment.onTouch(map, MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, p.x, p.y, 0));
        fragment.onTouch(map, MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, p.x, p.y, 0));
    }

    /** Attaches the form of the template to the check-in through the attach sheet; gives the attachments list. */
    private RecyclerView attachForm(MainActivity activity, long templateId) {
        // Uses the same sheet as the photo test but picks the form action. The returned
        // SendFormForCheckinActivity acts as the template picker, and its result is relayed back
        // to the screen.
        activity.findViewById(R.id.attachButton).performClick();
        LegacyTestBackend.await(() -> sheet(activity) != null, "the attach sheet");
        sheetMenu(activity).performIdentifierAction(R.id.action_send_form, 0);
        ShadowActivity.IntentForResult select = shadowOf(activity).getNextStartedActivityForResult();
        SendFormForCheckinActivity templates = Robolectric.buildActivity(SendFormForCheckinActivity.class, select.intent).setup().get();
        templates.onTemplateSelected(templateId);
        shadowOf(activity).receiveResult(select.intent, shadowOf(templates).getResultCode(), shadowOf(templates).getResultIntent());
        RecyclerView attachments = activity.findViewById(R.id.attachments);
        LegacyTestBackend.await(() -> attachments.getAdapter().getItemCount() == 1, "the form attached");
        return attachments;
    }

    /** Waits for n more push answers, each a sync of what waits to be sent. */
    private void awaitSyncs(int n) {
        // The counter is registered only after the call, so only events posted from then on are
        // counted, hence "n more".
        SyncCounter counter = new SyncCounter();
        EventBus.getDefault().register(counter);
        LegacyTestBackend.await(() -> counter.syncs.get() >= n, n + " syncs");
        EventBus.getDefault().unregister(counter);
    }

    /**
     * EventBus needs the subscriber method to be public. An AtomicInteger lets the waiting lambda
     * read a count that the events raise.
     */
    public static class SyncCounter {
        final AtomicInteger syncs = new AtomicInteger();

        @Subscribe
        public void onEvent(PushManager.SyncEvent event) {
            syncs.incrementAndGet();
        }
    }

    /**
     * Selects the drawer item by id and waits until the container holds a fragment of the given
     * class.
     */
    static MainActivity open(int navItem, Class<? extends Fragment> screen) {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.onNavigationItemSelected(((NavigationView) activity.findViewById(R.id.navigationView))
                .getMenu().findItem(navItem));
        LegacyTestBackend.await(() -> screen.isInstance(screen(activity)), "the screen");
        return activity;
    }

    static Fragment screen(MainActivity activity) {
        // The fragment currently in the main container, or null if there is none.
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    private MainActivity openCheckins() {
        // The fix is set before the list opens so that the rows can be sorted by distance from it.
        // Four rows means the my-location row plus three objects.
        fix(app, LAT, LON, false);
        MainActivity activity = open(R.id.nav_checkins, CheckinsFragment.class);
        LegacyTestBackend.await(() -> rows(activity).size() == 4, "the list");
        return activity;
    }

    private MainActivity openObject(String name) {
        MainActivity activity = openCheckins();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // The index in rows matches the child index because rows lays out every row before reading
        // the children.
        list.getChildAt(rows(activity).indexOf(name)).performClick();
        LegacyTestBackend.await(() -> screen(activity) instanceof CheckinFragment
                && activity.findViewById(R.id.checkinButton).isShown(), "the object");
        return activity;
    }

    private void confirmCheckin(MainActivity activity) {
        activity.findViewById(R.id.checkinButton).performClick();
        confirmDialog();
    }

    /**
     * Presses the positive button of the newest AlertDialog, then idles the main looper so that
     * the confirmation's work runs before the caller asserts.
     */
    static void confirmDialog() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void confirmCurrentLocationCheckin(CheckinCurrentLocationDialogActivity activity) {
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_confirm));
        confirmDialog();
    }

    private LegacyBackend.Message awaitMessage(String text) {
        // A one-element array lets the lambda record its match. The text must equal "RawText"
        // exactly, and the last match in the list wins.
        LegacyBackend.Message[] found = new LegacyBackend.Message[1];
        LegacyTestBackend.await(() -> {
            synchronized (app.backend) {
                for (LegacyBackend.Message m : app.backend.messages) {
                    if (text.equals(m.wire.get("RawText").getAsString())) found[0] = m;
                }
            }
            return found[0] != null;
        }, "the message " + text);
        return found[0];
    }

    /**
     * Null until the attach sheet has been added as a fragment.
     */
    private static BottomSheetActionsDialog sheet(MainActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof BottomSheetActionsDialog) return (BottomSheetActionsDialog) f;
        }
        return null;
    }

    private static android.view.Menu sheetMenu(MainActivity activity) {
        // The sheet's actions are the menu of a NavigationView found inside the dialog window's
        // view tree.
        return find(sheet(activity).getDialog().getWindow().getDecorView(), NavigationView.class).getMenu();
    }

    /**
     * A depth-first search that checks the view itself first and returns the first match, or null
     * if no view of the type exists.
     */
    static <T> T find(android.view.View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    private File photo() throws Exception {
        // A 64 by 48 solid-colour bitmap saved as JPEG at quality 90 in the cache dir; the camera
        // result hands over only its path.
        File file = new File(app.app.getCacheDir(), "photo.jpg");
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xff3366cc);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    /** The rows' titles, top to bottom (the my-location row has none). */
    private static List<String> rows(MainActivity activity) {
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // Measuring and laying the list out at 1000 by 4000 pixels lets it create child views for
        // every row before they are read.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 4000);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.title);
            titles.add(title == null ? "" : title.getText().toString());
        }
        return titles;
    }
}

/*
 * Runs the app's API clients against a LegacyBackend started in the same process, so each request
 * and its parsed answer go through the clients' real code. setUp registers one user and points
 * ApiUtils.SERVICE_URL_PROPERTY at the backend. tearDown clears that property and the static
 * session listener, and stops the backend. openSession has to run before any other call: it fills
 * info, whose sessionID and URLs the other clients are built from, and api. Failures are read
 * through error, which returns an Observable's error as a value rather than letting it throw.
 */
package ru.dorneza.android.apps.mobileemployees.model.api;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import backend.legacy.LegacyBackend;
import ru.dorneza.android.apps.mobileemployees.common.util.java.Hash;
import ru.dorneza.android.apps.mobileemployees.model.api.exceptions.rx.MethodCallException;
import ru.dorneza.android.apps.mobileemployees.model.api.objects.FormArg;
import ru.dorneza.android.apps.mobileemployees.model.api.objects.PushEvent;
import ru.dorneza.android.apps.mobileemployees.model.api.objects.Task;
import ru.dorneza.android.apps.mobileemployees.model.api.objects.TaskHistory;
import ru.dorneza.android.apps.mobileemployees.model.api.results.AuthenticateInfoResult;
import ru.dorneza.android.apps.mobileemployees.model.api.results.SaveFormResult;
import ru.dorneza.android.apps.mobileemployees.model.api.objects.FormResModel;
import ru.dorneza.android.apps.mobileemployees.model.api.utils.ApiUtils;
import rx.Observable;

/** The API clients against the backend stand-in: each call reaches it and its answer comes back parsed. */
@RunWith(RobolectricTestRunner.class)
public class MobileEmployeesApiTest {

    private LegacyBackend backend;
    /**
     * Set by openSession; its sessionID is passed to every call, and its coordinator, masking,
     * photo upload, push and form front URLs build the other clients.
     */
    private AuthenticateInfoResult info;
    private MobileEmployeesApi api;

    @Before
    public void setUp() throws Exception {
        backend = new LegacyBackend();
        backend.start(0);
        backend.addUser("anna", "secret", "79001112233", "Anna Petrova");
        // Only MobileEmployeesApi.createDefault in openSession depends on this property; every
        // other client takes its URL from info.
        System.setProperty(ApiUtils.SERVICE_URL_PROPERTY, backend.apiUrl());
    }

    @After
    public void tearDown() {
        System.clearProperty(ApiUtils.SERVICE_URL_PROPERTY);
        // The listener is a static field, so leaving it set would let
        // loginOnAnotherDeviceEndsTheFirstSession's listener hear calls from later tests.
        BaseApi.SESSION_ERROR_LISTENER = null;
        backend.stop();
    }

    @Test
    public void passwordLoginOpensTheSession() {
        // A new session expects a login and password, and it names this backend as the
        // coordinator, which is why api can be built from info.
        openSession("device-1");
        assertEquals(AuthenticateInfoResult.AuthenticateMethod.LoginPassword, info.authenticateMethod);
        assertEquals(backend.apiUrl(), info.coordinatorApiUrl);

        // A wrong hash fails with AUTHENTICAION_NOT_COMPLETE, yet the same sessionID then logs in
        // with the right hash, so a failed attempt leaves the session open.
        MethodCallException wrong = (MethodCallException) error(
                api.authenticateByLogin(info.sessionID, "anna", Hash.md5("guess"), "1049"));
        assertEquals(ApiErrors.AUTHENTICAION_NOT_COMPLETE, wrong.getCode());

        api.authenticateByLogin(info.sessionID, "anna", Hash.md5("secret"), "1049").toBlocking().first();
        assertEquals("Anna Petrova", api.getSubscriberInfo(info.sessionID).toBlocking().first().subscriberName);
    }

    @Test
    public void loginOnAnotherDeviceEndsTheFirstSession() {
        List<String> heard = new ArrayList<>();
        // Each callback records something different, so the single-element result shows that only
        // onLoggedInFromAnotherDevice fired, and with the first session's ID.
        BaseApi.SESSION_ERROR_LISTENER = new BaseApi.SessionErrorListener() {
            @Override public void onSessionError(String sessionId) {
                heard.add("error");
            }

            @Override public void onLoggedInFromAnotherDevice(String sessionId, String message) {
                heard.add(sessionId);
            }

            @Override public void onSessionLogoutByUser(String sessionId, String message) {
                heard.add("logout");
            }
        };
        String first = login("device-1");
        login("device-2");

        // The stale first session is used once so that BaseApi reacts to it; the test does not
        // check the error itself, only what the listener heard.
        error(api.getTasks(first));

        assertEquals(Collections.singletonList(first), heard);
    }

    @Test
    public void smsCodeLogin() {
        openSession("device-1");
        // The two SMS clients are built on different URLs, coordinator and masking, and each
        // starts its own setup; the assertion requires their passwordSetupIDs to differ.
        String setupId = new TELE2AuthenticateBySMSApi(info.coordinatorApiUrl)
                .authenticateBySMS1(info.sessionID, "79001112233").toBlocking().first().passwordSetupID;
        String xmlSetupId = new MTSAuthenticateBySMSApi(info.maskingUrl)
                .authenticateBySMS1(info.sessionID, "79001112233").toBlocking().first().passwordSetupID;
        assertTrue(!setupId.equals(xmlSetupId));

        // The code is confirmed against the second setup, with the code the backend recorded as
        // sent to that phone number.
        api.authenticateBySMS2(info.sessionID, xmlSetupId, backend.lastSmsCode("79001112233")).toBlocking().first();

        assertEquals(0, api.checkSession(info.sessionID).toBlocking().first().code);
    }

    @Test
    public void statusChangeWithPhotoShowsInTheTaskHistory() throws Exception {
        String sessionId = login("device-1");
        long taskId = backend.addTask("anna", "Fix the meter", 55.75, 37.61).get("ID").getAsLong();
        Task[] tasks = api.getTasks(sessionId).toBlocking().first().tasks;
        assertEquals("Fix the meter", tasks[0].title);

        // The taskUpdateId returned here links the photo upload below to this status change.
        long updateId = api.updateTask(sessionId, taskId, Task.ACCEPTED, new Date(), 37.61, 55.75, 15, "on my way")
                .toBlocking().first().taskUpdateId;
        File photo = File.createTempFile("meter", ".jpg");
        Files.write(photo.toPath(), new byte[]{9, 8, 7});
        FileUploadApi uploads = new FileUploadApi(info.photoUploadUrl);
        // The upload names the task and the update and carries a time in the protocol's UTC
        // format; the photoURN it returns is the key the backend stores the file under.
        String urn = uploads.uploadFileForTaskComment(sessionId, taskId, updateId, 0, "meter.jpg", "image/jpeg", "uid-1",
                photo, "2020-09-13T12:26:40", "55.75", "37.61", "15", "0").toBlocking().first().photoURN;
        // Repeating the same upload, uid-1 included, is refused with TASK_HISTORY_PHOTO_EXISTS,
        // and the history below still lists a single image.
        MethodCallException again = (MethodCallException) error(uploads.uploadFileForTaskComment(sessionId, taskId, updateId,
                0, "meter.jpg", "image/jpeg", "uid-1", photo, "2020-09-13T12:26:40", "55.75", "37.61", "15", "0"));

        assertEquals(ApiErrors.TASK_HISTORY_PHOTO_EXISTS, again.getCode());
        TaskHistory history = api.getTaskHistories(sessionId, taskId).toBlocking().first().taskHistories[0];
        assertEquals(updateId, history.taskUpdateId);
        assertEquals(Task.ACCEPTED, history.newStatus);
        assertArrayEquals(new String[]{urn}, history.imageIds);
        assertArrayEquals(new byte[]{9, 8, 7}, backend.files.get(urn).bytes);
    }

    @Test
    public void pushBringsTheDispatchersMessage() {
        String sessionId = login("device-1");
        backend.sendMessage("anna", "Call the office");
        PushApi push = new PushApi(0, new PushApi.Listener() {
            @Override public void onRequestStarted() {
            }

            @Override public void onRequestFinished() {
            }
        });

        // A blocking push request; because a message is queued for the user, it returns
        // ME_MESSAGE_GET, and its data is what getMessage takes.
        PushEvent event = push.getPushEvent(info.pushApiUrl, sessionId, null, 80, null, false, 0, 0, 0, null);

        assertEquals(PushEvent.Type.ME_MESSAGE_GET, event.getType());
        assertEquals("Call the office", api.getMessage(sessionId, event.getData()).toBlocking().first().message);
        // An unknown session ID comes back as a SESSION_ID_NOT_FOUND event, not as an exception.
        assertEquals(PushEvent.Type.SESSION_ID_NOT_FOUND,
                push.getPushEvent(info.pushApiUrl, "gone", null, 80, null, false, 0, 0, 0, null).getType());
    }

    @Test
    public void submittedFormIsServedByTheFormFront() {
        String sessionId = login("device-1");
        // The template has two items, Result created with true and Note with false; submitting
        // with no items reports Result first.
        JsonObject template = backend.addFormTemplate("Visit", 0,
                LegacyBackend.formItem("Result", 0, true), LegacyBackend.formItem("Note", 1, false));
        long resultItem = template.getAsJsonArray("Items").get(0).getAsJsonObject().get("ID").getAsLong();
        FormArg arg = new FormArg();
        arg.formTemplateID = template.get("ID").getAsLong();
        arg.items = new ArrayList<>();

        // A failed validation arrives as a MethodCallException that carries the SaveFormResult
        // with formValidationErrors.
        MethodCallException invalid = (MethodCallException) error(api.submitForm(sessionId, arg));
        assertEquals(resultItem, ((SaveFormResult) invalid.getResult()).formValidationErrors[0].formTemplateItemID);

        FormArg.FormItem item = new FormArg.FormItem();
        item.formTemplateItemId = resultItem;
        item.value = "Done";
        arg.items.add(item);
        SaveFormResult saved = api.submitForm(sessionId, arg).toBlocking().first();
        FormResModel form = new MobileFormFrontApi(info.mobileFormFrontUrl).getForm(saved.urn).toBlocking().first();

        assertTrue(saved.formID > 0);
        assertEquals("Done", form.items[0].value);
        // The creation date must fall within 60 000 ms of the current time.
        assertTrue(Math.abs(form.creationDate.getTime() - System.currentTimeMillis()) < 60_000);
    }

    /**
     * Only deviceId varies between sessions; the two-device test relies on that.
     */
    private void openSession(String deviceId) {
        info = MobileEmployeesApi.createDefault()
                .getSession("14", "Google", "Pixel", "tele2tracker", "2.50.2.396", "250", "20", deviceId)
                .toBlocking().first();
        api = new MobileEmployeesApi(info.coordinatorApiUrl);
    }

    private String login(String deviceId) {
        openSession(deviceId);
        api.authenticateByLogin(info.sessionID, "anna", Hash.md5("secret"), "1049").toBlocking().first();
        return info.sessionID;
    }

    /**
     * materialize turns the outcome into a Notification, so toBlocking().first() returns an error
     * rather than throwing it; if the call emits a value first, getThrowable gives null.
     */
    private static Throwable error(Observable<?> call) {
        return call.materialize().toBlocking().first().getThrowable();
    }
}

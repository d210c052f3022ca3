/*
 * Runs MobileEmployeesApi and FileUploadApi against a MockWebServer that answers each request with
 * the next queued body, so each test enqueues its answers before it makes the call. Calls return
 * Rx Observables, and the error helper turns a failure into a value through materialize so that it
 * can be inspected rather than thrown. setUp replaces the static SESSION_ERROR_LISTENER with one
 * that records each callback as a string in heard, which shows which codes reach which callback.
 * tearDown clears that static field because it is shared beyond this test.
 */
package ru.dorneza.android.apps.mobileemployees.model.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import ru.dorneza.android.apps.mobileemployees.model.api.exceptions.rx.MethodCallException;
import ru.dorneza.android.apps.mobileemployees.model.api.exceptions.rx.ServiceCallException;
import ru.dorneza.android.apps.mobileemployees.model.api.results.TaskResult;
import ru.dorneza.android.apps.mobileemployees.model.api.results.TimeSyncResult;
import rx.Observable;

/**
 * The rules every call rests on: the ASMX "d" envelope, result codes (RxApiUtils) and the session
 * codes BaseApi reports to the listener.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseApiTest {

    private MockWebServer server;
    private MobileEmployeesApi api;
    private final List<String> heard = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.start();
        // The base URL ends in /svc/, so method names are appended to it, as in POST /svc/getTask.
        api = new MobileEmployeesApi(server.url("/svc/").toString());
        BaseApi.SESSION_ERROR_LISTENER = new BaseApi.SessionErrorListener() {
            @Override public void onSessionError(String sessionId) {
                heard.add("error " + sessionId);
            }

            @Override public void onLoggedInFromAnotherDevice(String sessionId, String message) {
                heard.add("device " + sessionId + " " + message);
            }

            @Override public void onSessionLogoutByUser(String sessionId, String message) {
                heard.add("logout " + sessionId + " " + message);
            }
        };
    }

    @After
    public void tearDown() throws Exception {
        BaseApi.SESSION_ERROR_LISTENER = null;
        server.shutdown();
    }

    @Test
    public void okResultIsTakenOutOfTheEnvelope() throws Exception {
        answer("{\"d\":{\"Code\":0,\"CodeName\":\"OK\",\"Description\":\"OK\","
                + "\"Task\":{\"ID\":7,\"Title\":\"Fix\",\"Deadline\":\"/Date(1600000000000)/\"}}}");

        TaskResult result = api.getTask("s1", 7).toBlocking().first();

        // The Deadline in /Date(ms)/ form is parsed to a Date with the same epoch milliseconds.
        assertEquals(7, result.task.id);
        assertEquals(new Date(1600000000000L), result.task.deadline);
        RecordedRequest request = server.takeRequest();
        assertEquals("POST /svc/getTask HTTP/1.1", request.getRequestLine());
        // The body is JSON carrying both parameters, and the pattern accepts either key order.
        assertTrue(request.getBody().readUtf8().matches("\\{(\"sessionID\":\"s1\",\"taskID\":7|\"taskID\":7,\"sessionID\":\"s1\")}"));
    }

    @Test
    public void answerWithoutEnvelopeIsAServiceFailure() {
        // With no d envelope, the call fails with ServiceCallException carrying the Message field,
        // and no session callback runs.
        answer("{\"Message\":\"Invalid web service call\",\"ExceptionType\":\"System.InvalidOperationException\"}");

        Throwable error = error(api.checkSession("s1"));

        assertTrue(error instanceof ServiceCallException);
        assertEquals("Invalid web service call", error.getMessage());
        assertTrue(heard.isEmpty());
    }

    @Test
    public void codeOtherThanOkFailsWithTheTypedResult() {
        answer("{\"d\":{\"Code\":2210,\"CodeName\":\"INVALID_CLIENT_LOCALDATETIME\",\"Description\":\"time\",\"TimeDelta\":3600}}");

        // Code 2210 is not OK, so the call fails with a MethodCallException that keeps both the
        // code and the parsed TimeSyncResult.
        MethodCallException error = (MethodCallException) error(api.checkTime("s1", new Date(), 0));

        assertEquals(2210, error.getCode());
        assertEquals(3600, ((TimeSyncResult) error.getResult()).timeDelta);
        assertTrue(heard.isEmpty());
    }

    @Test
    public void sessionCodesReachTheListener() {
        // Traced: 1503 reaches onSessionError and counts as a session error. 1507 reaches
        // onLoggedInFromAnotherDevice and does not count as one. 1508 reaches
        // onSessionLogoutByUser, and 2104 reaches no callback, so heard ends with three entries in
        // call order.
        answer(result(1503, "expired"));
        assertTrue(BaseApi.isSessionError(error(api.getTasks("s1"))));
        answer(result(1507, "Logged in elsewhere"));
        assertFalse(BaseApi.isSessionError(error(api.getSubscriberInfo("s2"))));
        answer(result(1508, "Logged out by the operator"));
        error(api.getStatuses("s3"));
        answer(result(2104, "Task not found"));
        error(api.getTask("s4", 1));

        assertEquals(List.of("error s1", "device s2 Logged in elsewhere", "logout s3 Logged out by the operator"), heard);
    }

    @Test
    public void xmlAnswerWithErrorCodeFailsTheUpload() throws Exception {
        // Upload answers come back as XML, and the code 2110 in this one fails the call with
        // MethodCallException.
        server.enqueue(new MockResponse().setBody("<?xml version=\"1.0\"?><Result><Code>2110</Code>"
                + "<CodeName>TASK_HISTORY_PHOTO_EXISTS</CodeName><Description>exists</Description></Result>"));
        File file = File.createTempFile("photo", ".jpg");
        Files.write(file.toPath(), new byte[]{1, 2, 3});

        MethodCallException error = (MethodCallException) error(new FileUploadApi(server.url("/upload/").toString())
                .uploadFileForTaskComment("s1", 7, 9, 0, "photo.jpg", "image/jpeg", "uid", file,
                        "2020-09-13T12:26:40", "55.7", "37.6", "10", "0"));

        assertEquals(2110, error.getCode());
        String body = server.takeRequest().getBody().readUtf8();
        // Multipart check: the part named taskUpdateId holds 9, the third upload argument, after
        // its header lines and a blank line. The (?s) flag lets .* cross line breaks.
        assertTrue(body.matches("(?s).*name=\"taskUpdateId\"\r\n([^\r]+\r\n)*\r\n9\r\n.*"));
    }

    private void answer(String json) {
        server.enqueue(new MockResponse().setBody(json));
    }

    /**
     * Builds a minimal envelope with the given code and description and a fixed CodeName.
     */
    private static String result(int code, String description) {
        return "{\"d\":{\"Code\":" + code + ",\"CodeName\":\"X\",\"Description\":\"" + description + "\"}}";
    }

    /**
     * materialize turns onError into a Notification, so blocking first returns it instead of
     * throwing. getThrowable gives the error, or null if the call emitted a value first.
     */
    private static Throwable error(Observable<?> call) {
        return call.materialize().toBlocking().first().getThrowable();
    }
}

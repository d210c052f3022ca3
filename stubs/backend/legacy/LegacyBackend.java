/*
 * Stand-in for the legacy field-staff app's backend, which cannot be had here: its JSON service and
 * the hosts that the service's getSession answer names (push long poll, multipart uploads with XML
 * answers, file downloads, form front, bulk tracks). One small program on the loopback interface;
 * all state lives in memory for the life of the process and every answer is worked out from it.
 *
 * Start: `new LegacyBackend().start(0)` in a test, or the README command (main; argument: port).
 * The app reaches it through the system property mobileemployees.service.url
 * (ApiUtils.SERVICE_URL_PROPERTY) = apiUrl(); getSession then hands out this server's other URLs.
 *
 * WIRE CONTRACT (what this server serves; base = http://127.0.0.1:<port>/)
 * - JSON service, base + "api/": POST <method>, body = JSON object of named arguments (postMessage
 *   wraps them in "info"). Answer 200 {"d": result}; result = {Code, CodeName, Description, ...};
 *   Code 0 = OK. An unknown method or a failing call answers 500 {Message, ExceptionType,
 *   StackTrace} without "d". Dates in answers "/Date(<ms>)/"; dates in requests
 *   "yyyy-MM-dd'T'HH:mm:ss" UTC (checkTime: device local time, timeOffset = raw zone offset in s);
 *   coordinates as numbers or decimal strings. Enums as ordinals (AuthenticateMethod HTTP 0, SMS 1,
 *   LoginPassword 2; Message Type MO 0, MT 1).
 * - Session rules: every method but getSession needs a known sessionID (else 1502); an ended
 *   session answers its end code: 1503 expired, 1505 after logout, 1506 terminated, 1507 the user
 *   logged in from another device (set when the same user authenticates on another deviceId),
 *   1508 logged out by the operator. Before authentication only the authenticate*, setupPassword*,
 *   sendPasswordCode, getSmsAuthenticationStatus and logout methods are open (else 2101).
 * - Login: passwordHash = md5(sessionID + md5(password)) (hex); unknown login/phone 1801, wrong
 *   password 2101. SMS codes (authenticateBySMS1 -> passwordSetupID, setupPassword1,
 *   sendPasswordCode) are "sent" to smsOutbox (phone -> 6-digit code, the length the login screen
 *   takes) and printed; a wrong code is 2101.
 *   setupPassword3 sets md5(newPassword) as the password, creating the user (login = phone).
 *   authenticateBySMS1 posted as a form (masking host) answers XML instead of JSON.
 *   authenticateByMSID authenticates the user whose phone is networkPhone.
 * - Settings: Settings [{Name, Value}], names as the Preferences.Server properties (e.g.
 *   TrackIntervalSend), values as text. Each change has an id; push ME_UPDATE_GET carries it and
 *   getSettingsUpdate(unisettingsID) answers the settings changed since that id (inclusive).
 * - Ids are minted from one counter: task update ids (updateTask -> TaskUpdateID, then
 *   uploadFileForTaskComment/updateTaskComment/submitForm TaskHistoryID), MO message ids
 *   (postMessage -> MessageID = MOSmsID, idempotent by msgUUID), MT ExternalID (= getMessage's
 *   unimessageID), form ids with URN "form-<id>" (submitForm; edit with FormID bumps the version),
 *   file URNs "file-<id>". Other codes: 2104 task not found, 2105 not the user's task, 2108 task
 *   update not found, 2112 bad task status, 2008 message not found, 2109 message not handled yet
 *   (holdMessages), 2110/2111 a fileUID uploaded twice, 2210 device time off by more than
 *   maxTimeDeltaSeconds (TimeDelta still given), 2403 form invalid (FormValidationErrors; a required
 *   item counts while its visibility conditions show it), 2404 form
 *   or template not found, 1006 bad argument.
 * - Uploads, base + "upload/<kind>/": multipart; parts sessionID and file, plus messageId |
 *   taskId, taskUpdateId, order | formID, formTemplateItemID (none = log archive), date, lat, lon,
 *   radius, type, fileUID. Answer XML <Result><Code/><CodeName/><Description/><PhotoURN/>
 *   <AttachmentURN/></Result>. Files come back from base + "files/<urn>[/<n>]".
 * - Form front, base + "form/<urn>/[<version>]": GET, plain JSON FormResModel, protocol-format dates.
 * - Tracks, base + "track/": POST {header:{terminalID: sessionID, version}, locations:[...]} ->
 *   200, empty body (403 for a session that is not logged in); GET ?boardId=... (old single point).
 * - Push, base + "push/": GET ?rec=<sessionID>[&id=<last event id>]&chargeLevel.. Answers
 *   <r><e id=".." t="TYPE" a="ACTION">data</e></r> (the first event after id; events up to id are
 *   dropped) or <r/> after pushHoldMillis. Unknown session: event SESSION_ID_NOT_FOUND; expired:
 *   SESSION_EXPIRED. Events: ME_TASKS_GET (task id; CREATED, DELETED), ME_MESSAGE_GET (ExternalID),
 *   ME_UPDATE_GET (settings change id), ME_STATUSES_GET,
 *   ME_SUBSCRIBER_ROUTES_GET (route id; CREATED, DELETED), ME_MDM_GET, ME_LOC_GET (request id for
 *   insertLocation's unirequestID), ME_LOG_GET.
 */
package backend.legacy;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Random;
import java.util.Set;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class LegacyBackend {

    // Settings of the stand-in itself; a test or run may change them.
    public volatile int authenticateMethod = 2;
    public volatile Integer authenticateMethod2 = null;
    public volatile String homeMcc = "250";
    public volatile String homeMnc = "20";
    public volatile String[] allowedMccMnc = {"25020"};
    public volatile String networkPhone = null;
    public volatile long pushHoldMillis = 15000;
    public volatile int maxTimeDeltaSeconds = 300;
    /** How far the server's clock runs ahead of this machine's (as if the device clock were off). */
    public volatile long clockSkewSeconds = 0;
    public volatile boolean holdMessages = false;

    public static class User {
        public long id;
        public String login, phone, passwordMd5, name, customer;
        public final Map<String, App> apps = new LinkedHashMap<>();
    }

    public static class Session {
        public String id, deviceId;
        public User user;
        public int endCode;
        String endText;
        final List<Event> events = new ArrayList<>();
        public final Map<String, String> lastPoll = new HashMap<>();
    }

    static class Event {
        long id;
        String type, action, data;
    }

    static class Setup {
        String id, phone, code;
        boolean confirmed;
    }

    public static class App {
        public String id, name;
        public boolean allowed = true, installed, changed = true;
    }

    public static class Message {
        public User user;
        public JsonObject wire;
        public boolean handled;
        public final List<String> files = new ArrayList<>();
    }

    public static class Form {
        public long id;
        public String urn;
        public User user;
        public JsonObject template, arg;
        public long created, modified;
        public int version;
        public final Map<Long, JsonObject> items = new LinkedHashMap<>();
    }

    public static class StoredFile {
        public String name, contentType;
        public byte[] bytes;
    }

    // State, public for the tests that check what reached the server.
    public final Map<String, User> users = new LinkedHashMap<>();
    public final Map<String, Session> sessions = new HashMap<>();
    public final Map<String, String> smsOutbox = new HashMap<>();
    public final Map<Long, JsonObject> tasks = new LinkedHashMap<>();
    public final Map<Long, List<JsonObject>> taskHistory = new HashMap<>();
    public final List<Message> messages = new ArrayList<>();
    public final Map<Long, JsonObject> mapObjects = new LinkedHashMap<>();
    public final Map<Long, JsonObject> formTemplates = new LinkedHashMap<>();
    public final Map<Long, Form> forms = new LinkedHashMap<>();
    public final Map<String, StoredFile> files = new HashMap<>();
    public final List<JsonObject> statuses = new ArrayList<>();
    public final List<JsonObject> activeStatuses = new ArrayList<>();
    public final List<JsonObject> locations = new ArrayList<>();
    public final List<JsonObject> tracks = new ArrayList<>();
    public final List<StoredFile> logArchives = new ArrayList<>();
    final Map<Long, User> routeOwners = new HashMap<>();
    public final Map<Long, JsonObject> routes = new LinkedHashMap<>();
    final Map<String, Setup> setups = new HashMap<>();
    final Map<String, String[]> settings = new LinkedHashMap<>();
    final Set<String> fileUids = new HashSet<>();

    private final Gson gson = new Gson();
    private final Random random = new Random();
    private long lastId = 1000;
    private long settingsChangeId = 0;
    private HttpServer http;
    private ExecutorService executor;

    public static void main(String[] args) throws Exception {
        LegacyBackend backend = new LegacyBackend();
        backend.seedDemo();
        backend.start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Legacy backend stand-in: " + backend.apiUrl()
                + " (login demo / demo; run the app with -Dmobileemployees.service.url=" + backend.apiUrl() + ")");
        Thread.currentThread().join();
    }

    public void start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/api/", ex -> serve(ex, this::api));
        http.createContext("/push/", ex -> serve(ex, this::push));
        http.createContext("/upload/", ex -> serve(ex, this::upload));
        http.createContext("/files/", ex -> serve(ex, this::download));
        http.createContext("/form/", ex -> serve(ex, this::formFront));
        http.createContext("/track/", ex -> serve(ex, this::track));
        executor = Executors.newCachedThreadPool(r -> {
            Thread thread = new Thread(r, "legacy-backend");
            thread.setDaemon(true);
            return thread;
        });
        http.setExecutor(executor);
        http.start();
    }

    public void stop() {
        synchronized (this) {
            notifyAll();
        }
        http.stop(0);
        executor.shutdownNow();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public String apiUrl() {
        return baseUrl() + "api/";
    }

    // ----------------------------------------------------------------------------------------------
    // Operator side: what the service's web console would do (tests and runs call these)

    public synchronized User addUser(String login, String password, String phone, String name) {
        User user = new User();
        user.id = nextId();
        user.login = login;
        user.phone = phone;
        user.passwordMd5 = md5(password);
        user.name = name;
        user.customer = "Field service";
        users.put(login, user);
        return user;
    }

    public synchronized String lastSmsCode(String phone) {
        return smsOutbox.get(phone);
    }

    /** A new task for the user (status NEW); the caller may fill more Task fields before the sync. */
    public synchronized JsonObject addTask(String login, String title, double lat, double lon) {
        JsonObject task = new JsonObject();
        long id = nextId();
        task.addProperty("ID", id);
        task.addProperty("UserID", users.get(login).id);
        task.addProperty("Status", 0);
        task.addProperty("Priority", 1);
        task.addProperty("Title", title);
        task.addProperty("Description", title);
        task.addProperty("CreationDate", date(System.currentTimeMillis()));
        task.addProperty("DeliveryDate", date(System.currentTimeMillis()));
        task.addProperty("ModifiedTime", date(System.currentTimeMillis()));
        task.addProperty("Latitude", lat);
        task.addProperty("Longitude", lon);
        task.addProperty("UserName", "Dispatcher");
        task.add("Attachments", new JsonArray());
        task.add("StatusFormTemplates", new JsonArray());
        tasks.put(id, task);
        taskHistory.put(id, new ArrayList<>());
        push(users.get(login), "ME_TASKS_GET", "CREATED", String.valueOf(id));
        return task;
    }

    public synchronized void deleteTask(long id) {
        JsonObject task = tasks.remove(id);
        push(userById(task.get("UserID").getAsLong()), "ME_TASKS_GET", "DELETED", String.valueOf(id));
    }

    /** A message from the dispatcher (MT, MasterUserID 1) to the user. */
    public synchronized JsonObject sendMessage(String login, String text) {
        User user = users.get(login);
        Message message = new Message();
        message.user = user;
        message.handled = true;
        message.wire = new JsonObject();
        message.wire.addProperty("RawText", text);
        message.wire.addProperty("CreationDate", date(System.currentTimeMillis()));
        message.wire.addProperty("Type", 1);
        message.wire.addProperty("Source", "GPRS");
        message.wire.addProperty("MasterSubscriberID", user.id);
        message.wire.addProperty("MasterSubscriberName", user.name);
        message.wire.addProperty("MasterUserID", 1);
        message.wire.addProperty("MasterUserName", "Dispatcher");
        message.wire.addProperty("ExternalID", nextId());
        message.wire.addProperty("MOSmsID", -1);
        message.wire.addProperty("IsRead", false);
        messages.add(message);
        push(user, "ME_MESSAGE_GET", "", message.wire.get("ExternalID").getAsString());
        return message.wire;
    }

    /** The dispatcher accepts the user's message (needed only with holdMessages). */
    public synchronized void handleMessage(long messageId) {
        findMessage(null, "MOSmsID", messageId).handled = true;
    }

    public synchronized void setSetting(String name, String value) {
        settings.put(name, new String[]{value, String.valueOf(++settingsChangeId)});
        for (User user : users.values()) push(user, "ME_UPDATE_GET", "", String.valueOf(settingsChangeId));
    }

    public synchronized JsonObject addStatus(String name, int ttlMinutes) {
        JsonObject status = new JsonObject();
        status.addProperty("StatusID", nextId());
        status.addProperty("Ttl", ttlMinutes);
        status.addProperty("Name", name);
        statuses.add(status);
        for (User user : users.values()) push(user, "ME_STATUSES_GET", "", "");
        return status;
    }

    public synchronized JsonObject addMapObject(String name, double lat, double lon, int radius) {
        JsonObject object = new JsonObject();
        long id = nextId();
        object.addProperty("ID", id);
        object.addProperty("Name", name);
        object.addProperty("Latitude", lat);
        object.addProperty("Longitude", lon);
        object.addProperty("Address", name);
        object.addProperty("Description", name);
        object.addProperty("Radius", radius);
        mapObjects.put(id, object);
        return object;
    }

    /**
     * A form template: type 0 regular, 1 task custom fields; each item {Name, Type, IsRequired,
     * OptionList?, Conditions?} gets its ID and OrderNumber here.
     */
    public synchronized JsonObject addFormTemplate(String name, int type, JsonObject... items) {
        JsonObject template = new JsonObject();
        long id = nextId();
        template.addProperty("ID", id);
        template.addProperty("Name", name);
        template.addProperty("Description", name);
        template.addProperty("CreationDate", date(System.currentTimeMillis()));
        template.addProperty("FormTemplateType", type);
        JsonArray array = new JsonArray();
        for (JsonObject item : items) {
            item.addProperty("ID", nextId());
            item.addProperty("OrderNumber", array.size());
            array.add(item);
        }
        template.add("Items", array);
        formTemplates.put(id, template);
        return template;
    }

    public static JsonObject formItem(String name, int type, boolean required) {
        JsonObject item = new JsonObject();
        item.addProperty("Name", name);
        item.addProperty("Type", type);
        item.addProperty("IsRequired", required);
        return item;
    }

    /** A route for the day through the given tasks, in that order. */
    public synchronized JsonObject addRoute(String login, String name, long routeDate, long... taskIds) {
        JsonObject route = new JsonObject();
        long id = nextId();
        JsonArray points = new JsonArray();
        JsonArray visits = new JsonArray();
        double distance = 0;
        double[] last = null;
        for (long taskId : taskIds) {
            JsonObject task = tasks.get(taskId);
            double[] point = {task.get("Latitude").getAsDouble(), task.get("Longitude").getAsDouble()};
            if (last != null) distance += meters(last[0], last[1], point[0], point[1]);
            last = point;
            points.add(gson.toJsonTree(point));
            JsonObject visit = new JsonObject();
            visit.addProperty("TaskID", taskId);
            visit.addProperty("Arrival", date(routeDate + visits.size() * 3600_000L));
            visit.addProperty("Finish", date(routeDate + visits.size() * 3600_000L + 1800_000L));
            visits.add(visit);
        }
        // one leg per pair of visits: leg i leads from visit i to visit i + 1
        JsonArray paths = new JsonArray();
        for (int i = 0; i + 1 < points.size(); i++) {
            JsonObject path = new JsonObject();
            path.addProperty("ID", i);
            JsonArray leg = new JsonArray();
            leg.add(points.get(i));
            leg.add(points.get(i + 1));
            path.add("Points", leg);
            paths.add(path);
        }
        route.addProperty("ID", id);
        route.add("StartPoint", points.size() > 0 ? points.get(0) : gson.toJsonTree(new double[]{0, 0}));
        route.addProperty("Distance", distance);
        route.addProperty("Name", name);
        route.addProperty("RouteDate", date(routeDate));
        route.add("DetailedRoute", paths);
        route.add("Visits", visits);
        routes.put(id, route);
        routeOwners.put(id, users.get(login));
        push(users.get(login), "ME_SUBSCRIBER_ROUTES_GET", "CREATED", String.valueOf(id));
        return route;
    }

    public synchronized void setAppAllowed(String login, String appId, boolean allowed) {
        User user = users.get(login);
        App app = user.apps.computeIfAbsent(appId, k -> new App());
        app.id = appId;
        if (app.name == null) app.name = appId;
        app.allowed = allowed;
        app.changed = true;
        push(user, "ME_MDM_GET", "", "");
    }

    /** The dispatcher asks for the device's position; the answer arrives through insertLocation. */
    public synchronized String requestLocation(String login) {
        String requestId = String.valueOf(nextId());
        push(users.get(login), "ME_LOC_GET", "", requestId);
        return requestId;
    }

    public synchronized void requestLogs(String login) {
        push(users.get(login), "ME_LOG_GET", "", "");
    }

    /** Ends a session from the server side (1503 expired, 1506 terminated, 1508 operator logout). */
    public synchronized void endSession(String sessionId, int code) {
        Session session = sessions.get(sessionId);
        session.endCode = code;
        session.endText = "Session ended by the server";
        notifyAll();
    }

    /** Demo state for a run: a user demo/demo with tasks, statuses, map objects, a form and a route. */
    public synchronized void seedDemo() {
        addUser("demo", "demo", "79000000001", "Demo Employee");
        addStatus("At work", 0);
        addStatus("Lunch", 60);
        addMapObject("Office", 55.751244, 37.618423, 100);
        addMapObject("Warehouse", 55.760186, 37.618711, 150);
        JsonObject select = formItem("Result", 7, true);
        select.add("OptionList", gson.toJsonTree(new String[]{"Done", "Not done"}));
        addFormTemplate("Visit report", 0, select, formItem("Comment", 1, false), formItem("Photo", 8, false));
        long first = addTask("demo", "Deliver documents", 55.751244, 37.618423).get("ID").getAsLong();
        long second = addTask("demo", "Check the stock", 55.760186, 37.618711).get("ID").getAsLong();
        addRoute("demo", "Today", System.currentTimeMillis(), first, second);
        sendMessage("demo", "Welcome to the field service");
        setSetting("TrackIntervalLocate", "10");
        setSetting("TrackIntervalSend", "60");
    }

    // ----------------------------------------------------------------------------------------------
    // JSON service

    private interface Handler {
        void handle(HttpExchange exchange, byte[] body) throws Exception;
    }

    private void serve(HttpExchange ex, Handler handler) {
        try {
            handler.handle(ex, readAll(ex.getRequestBody()));
        } catch (Exception e) {
            JsonObject failure = new JsonObject();
            failure.addProperty("Message", String.valueOf(e.getMessage()));
            failure.addProperty("ExceptionType", e.getClass().getName());
            failure.addProperty("StackTrace", "");
            try {
                send(ex, 500, "application/json", gson.toJson(failure));
            } catch (IOException ignored) {
                // the answer had already started
            }
        } finally {
            ex.close();
        }
    }

    private void api(HttpExchange ex, byte[] body) throws IOException {
        String method = ex.getRequestURI().getPath().substring("/api/".length());
        String contentType = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (contentType.startsWith("application/x-www-form-urlencoded")) {
            JsonObject args = new JsonObject();
            query(new String(body, StandardCharsets.UTF_8)).forEach(args::addProperty);
            JsonObject result;
            synchronized (this) {
                result = "authenticateBySMS1".equals(method) ? call(method, args) : null;
            }
            if (result == null) throw new IllegalArgumentException("Unknown web service method " + method);
            send(ex, 200, "text/xml; charset=utf-8", xml(result));
            return;
        }
        JsonObject args = body.length == 0 ? new JsonObject()
                : JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
        JsonObject result;
        synchronized (this) {
            result = call(method, args);
        }
        if (result == null) throw new IllegalArgumentException("Unknown web service method " + method);
        JsonObject envelope = new JsonObject();
        envelope.add("d", result);
        send(ex, 200, "application/json; charset=utf-8", gson.toJson(envelope));
    }

    private JsonObject call(String method, JsonObject a) {
        if (method.equals("getSession")) return getSession(a);
        if (method.equals("postMessage")) a = a.getAsJsonObject("info");
        Session s = sessions.get(str(a, "sessionID"));
        if (s == null) return err(1502, "SESSION_ID_NOT_FOUND", "Session not found");
        if (s.endCode != 0) return err(s.endCode, "SESSION_ENDED", s.endText);
        switch (method) {
            case "authenticateByLogin": {
                User user = findUser(str(a, "login"));
                if (user == null) return err(1801, "USER_NOT_REGISTERED", "User is not registered");
                String hash = str(a, "passwordHash");
                if (!md5(s.id + user.passwordMd5).equalsIgnoreCase(hash)
                        && !md5(s.id + user.passwordMd5.toUpperCase(Locale.US)).equalsIgnoreCase(hash)) {
                    return err(2101, "AUTHENTICAION_NOT_COMPLETE", "Wrong login or password");
                }
                return authenticate(s, user);
            }
            case "authenticateByMSID": {
                User user = networkPhone == null ? null : findUser(networkPhone);
                return user == null ? err(1801, "USER_NOT_REGISTERED", "Subscriber is not registered") : authenticate(s, user);
            }
            case "authenticateBySMS1": {
                String phone = str(a, "MPXmsidSubscriber");
                if (findUser(phone) == null) return err(1801, "USER_NOT_REGISTERED", "Subscriber is not registered");
                JsonObject d = ok();
                d.addProperty("passwordSetupID", newSetup(phone).id);
                return d;
            }
            case "authenticateBySMS2": {
                Setup setup = setups.get(str(a, "passwordSetupID"));
                if (setup == null || !setup.code.equals(str(a, "code"))) return err(2101, "AUTHENTICAION_NOT_COMPLETE", "Wrong code");
                setups.remove(setup.id);
                return authenticate(s, findUser(setup.phone));
            }
            case "getSmsAuthenticationStatus":
                return s.user != null ? ok() : err(2101, "AUTHENTICAION_NOT_COMPLETE", "Waiting for SMS");
            case "setupPassword1": {
                JsonObject d = ok();
                d.addProperty("passwordSetupID", newSetup(str(a, "phone")).id);
                return d;
            }
            case "sendPasswordCode": {
                Setup setup = setup(a);
                if (setup == null) return err(1006, "SYNTAX_ERROR", "Unknown password setup");
                sms(setup);
                return ok();
            }
            case "setupPassword2": {
                Setup setup = setup(a);
                if (setup == null || !setup.code.equals(str(a, "code"))) return err(2101, "AUTHENTICAION_NOT_COMPLETE", "Wrong code");
                setup.confirmed = true;
                return ok();
            }
            case "setupPassword3": {
                Setup setup = setup(a);
                if (setup == null || !setup.confirmed || !setup.code.equals(str(a, "code"))) {
                    return err(2101, "AUTHENTICAION_NOT_COMPLETE", "Wrong code");
                }
                User user = findUser(setup.phone);
                if (user == null) user = addUser(setup.phone, "", setup.phone, setup.phone);
                user.passwordMd5 = md5(str(a, "newPassword"));
                setups.remove(setup.id);
                return ok();
            }
            case "logout":
                s.endCode = 1505;
                s.endText = "Logged out by the user";
                notifyAll();
                return ok();
        }
        if (s.user == null) return err(2101, "AUTHENTICAION_NOT_COMPLETE", "Session is not authenticated");
        return userCall(method, a, s.user);
    }

    private JsonObject userCall(String method, JsonObject a, User u) {
        switch (method) {
            case "CheckSession":
                return ok();
            case "getSubscriberInfo": {
                JsonObject d = ok();
                d.addProperty("SubscriberName", u.name);
                d.addProperty("CustomerName", u.customer);
                return d;
            }
            case "getSettings":
            case "getSettingsUpdate": {
                long since = a.has("unisettingsID") ? parseLong(str(a, "unisettingsID"), 0) : 0;
                JsonArray list = new JsonArray();
                settings.forEach((name, value) -> {
                    if (Long.parseLong(value[1]) >= since) {
                        JsonObject setting = new JsonObject();
                        setting.addProperty("Name", name);
                        setting.addProperty("Value", value[0]);
                        list.add(setting);
                    }
                });
                return with("Settings", list);
            }
            case "getStatuses":
                return with("Statuses", array(statuses));
            case "setActiveStatus": {
                long statusId = lng(a, "statusID");
                if (statusId != 0 && statuses.stream().noneMatch(st -> st.get("StatusID").getAsLong() == statusId)) {
                    return err(1006, "SYNTAX_ERROR", "Unknown status");
                }
                JsonObject record = a.deepCopy();
                record.addProperty("login", u.login);
                activeStatuses.add(record);
                return ok();
            }
            case "checkTime": {
                long clientUtc = parseDate(str(a, "currentLocalDateTime")) - lng(a, "timeOffset") * 1000;
                long delta = (System.currentTimeMillis() - clientUtc) / 1000 + clockSkewSeconds;
                JsonObject d = Math.abs(delta) > maxTimeDeltaSeconds
                        ? err(2210, "INVALID_CLIENT_LOCALDATETIME", "Device time is wrong") : ok();
                d.addProperty("TimeDelta", delta);
                return d;
            }
            case "insertLocation": {
                JsonObject record = a.deepCopy();
                record.addProperty("login", u.login);
                locations.add(record);
                return ok();
            }
            case "postMessage":
                return postMessage(a, u);
            case "getMessage": {
                Message message = findMessage(u, "ExternalID", parseLong(str(a, "unimessageID"), -1));
                if (message == null) return err(2008, "MESSAGE_ID_NOT_FOUND", "Message not found");
                JsonObject d = ok();
                d.add("RawText", message.wire.get("RawText"));
                d.add("ExternalID", message.wire.get("ExternalID"));
                d.add("MasterUserID", message.wire.get("MasterUserID"));
                d.add("MasterUserName", message.wire.get("MasterUserName"));
                d.add("SentDate", message.wire.get("CreationDate"));
                return d;
            }
            case "getMessages": {
                long start = parseDate(str(a, "dateStart"));
                long end = parseDate(str(a, "dateEnd"));
                JsonArray list = new JsonArray();
                messages.stream()
                        .filter(m -> m.user == u)
                        .filter(m -> dateMs(m.wire, "CreationDate") >= start && dateMs(m.wire, "CreationDate") <= end)
                        .sorted(Comparator.comparingLong((Message m) -> dateMs(m.wire, "CreationDate")).reversed())
                        .limit(a.has("top") ? lng(a, "top") : Long.MAX_VALUE)
                        .forEach(m -> list.add(m.wire));
                return with("Messages", list);
            }
            case "checkMessageHandlingState": {
                Message message = findMessage(u, "MOSmsID", lng(a, "messageID"));
                if (message == null) return err(2008, "MESSAGE_ID_NOT_FOUND", "Message not found");
                return message.handled ? ok() : err(2109, "MOSMS_HISTORY_NOT_FOUND", "Message is not handled yet");
            }
            case "markMessagesAsRead":
                for (JsonElement info : a.getAsJsonArray("msgReadInfo")) {
                    long id = info.getAsJsonObject().get("messageID").getAsLong();
                    Message message = findMessage(u, "ExternalID", id);
                    if (message == null) message = findMessage(u, "MOSmsID", id);
                    if (message != null) {
                        message.wire.addProperty("IsRead", true);
                        message.wire.add("ReadDate", info.getAsJsonObject().get("readDate"));
                    }
                }
                return ok();
            case "getTask": {
                JsonObject task = tasks.get(lng(a, "taskID"));
                JsonObject d = ok();
                if (task != null && task.get("UserID").getAsLong() == u.id) d.add("Task", task);
                return d;
            }
            case "getTasks": {
                JsonArray list = new JsonArray();
                tasks.values().stream().filter(t -> t.get("UserID").getAsLong() == u.id).forEach(list::add);
                return with("Tasks", list);
            }
            case "updateTask":
                return updateTask(a, u);
            case "updateTaskComment": {
                JsonObject update = findTaskUpdate(u, lng(a, "taskUpdateID"));
                if (update == null) return err(2108, "TASK_HISTORY_NOT_FOUND", "Task update not found");
                update.addProperty("Comment", str(a, "comment"));
                return ok();
            }
            case "markTaskAsRead":
                for (JsonElement id : a.getAsJsonArray("taskIDs")) {
                    JsonObject task = tasks.get(id.getAsLong());
                    if (task != null && task.get("UserID").getAsLong() == u.id) {
                        task.addProperty("ReadDate", date(System.currentTimeMillis()));
                    }
                }
                return ok();
            case "GetTaskComments": {
                JsonObject task = tasks.get(lng(a, "taskID"));
                if (task == null) return err(2104, "TASK_NOT_FOUND", "Task not found");
                if (task.get("UserID").getAsLong() != u.id) return err(2105, "TASK_DOESNT_BELONG_TO_SUBSCRIBER", "Not your task");
                return with("TaskComments", array(taskHistory.get(lng(a, "taskID"))));
            }
            case "getMapObject": {
                JsonObject d = ok();
                JsonObject object = mapObjects.get(lng(a, "objectID"));
                if (object != null) d.add("Object", object);
                return d;
            }
            case "getMapObjects":
            case "getMapObjectsByIDs": {
                JsonArray list = new JsonArray();
                for (JsonElement id : a.getAsJsonArray("objectIds")) {
                    JsonObject object = mapObjects.get(id.getAsLong());
                    if (object != null) list.add(object);
                }
                return with("Objects", list);
            }
            case "listMapObjects": {
                double lat = dbl(a, "lat");
                double lon = dbl(a, "lon");
                JsonArray list = new JsonArray();
                mapObjects.values().stream()
                        .filter(o -> distance(o, lat, lon) <= dbl(a, "radius"))
                        .sorted(Comparator.comparingDouble(o -> distance(o, lat, lon)))
                        .skip(lng(a, "pageIndex") * lng(a, "pageSize"))
                        .limit(lng(a, "pageSize"))
                        .forEach(list::add);
                return with("Objects", list);
            }
            case "getFormTemplate": {
                JsonObject template = formTemplates.get(lng(a, "formTemplateID"));
                return template == null ? err(2404, "FORM_NOT_FOUND", "Form template not found") : with("FormTemplate", template);
            }
            case "getFormTemplatesByIDs": {
                JsonArray list = new JsonArray();
                for (JsonElement id : a.getAsJsonArray("formTemplateIDs")) {
                    JsonObject template = formTemplates.get(id.getAsLong());
                    if (template != null) list.add(template);
                }
                return with("FormTemplates", list);
            }
            case "getFormTemplates": {
                JsonArray list = new JsonArray();
                for (JsonObject template : formTemplates.values()) {
                    if (template.get("FormTemplateType").getAsInt() != 0) continue;
                    JsonObject item = new JsonObject();
                    item.add("Name", template.get("Name"));
                    item.add("FormTemplateID", template.get("ID"));
                    list.add(item);
                }
                return with("FormTemplates", list);
            }
            case "getForms": {
                JsonArray list = new JsonArray();
                forms.values().stream().filter(f -> f.user == u).forEach(f -> list.add(formDescription(f)));
                return with("FormDescriptions", list);
            }
            case "submitForm":
                return submitForm(a.getAsJsonObject("formArg"), u);
            case "getRoutes": {
                JsonObject q = a.getAsJsonObject("query");
                long from = q.has("DateFrom") ? parseDate(str(q, "DateFrom")) : Long.MIN_VALUE;
                long to = q.has("DateTo") ? parseDate(str(q, "DateTo")) : Long.MAX_VALUE;
                JsonArray list = new JsonArray();
                routes.forEach((id, route) -> {
                    long day = dateMs(route, "RouteDate");
                    if (routeOwners.get(id) == u && (!q.has("RouteID") || lng(q, "RouteID") == id) && day >= from && day <= to) {
                        list.add(route);
                    }
                });
                return with("RoutesInfo", list);
            }
            case "sendAppList": {
                Map<String, String> reported = apps(str(a, "applications"));
                u.apps.values().forEach(app -> app.installed = reported.containsKey(app.id));
                reported.forEach((id, name) -> app(u, id, name).installed = true);
                return ok();
            }
            case "ChangeAppList": {
                int change = (int) lng(a, "appChangeType");
                apps(str(a, "applications")).forEach((id, name) -> {
                    App app = app(u, id, name);
                    if (change == 1 || change == 2) app.installed = change == 1;
                    if (change == 3 || change == 4) app.allowed = change == 3;
                });
                return ok();
            }
            case "getAppPermissions": {
                boolean onlyNew = a.has("onlyNew") && a.get("onlyNew").getAsBoolean();
                JsonArray list = new JsonArray();
                for (App app : u.apps.values()) {
                    if (onlyNew && !app.changed) continue;
                    JsonObject item = new JsonObject();
                    item.addProperty("ID", app.id);
                    item.addProperty("Name", app.name);
                    item.addProperty("IsAllowed", app.allowed);
                    list.add(item);
                    app.changed = false;
                }
                return with("Applications", list);
            }
            default:
                return null;
        }
    }

    private JsonObject getSession(JsonObject a) {
        Session s = new Session();
        s.id = UUID.randomUUID().toString();
        s.deviceId = str(a, "deviceId");
        sessions.put(s.id, s);
        JsonObject d = ok();
        d.addProperty("SessionID", s.id);
        d.addProperty("AuthenticateMethod", authenticateMethod);
        if (authenticateMethod2 != null) d.addProperty("AuthenticateMethod2", authenticateMethod2);
        d.add("AllowedMCCMNC", gson.toJsonTree(allowedMccMnc));
        d.addProperty("HomeMCC", homeMcc);
        d.addProperty("HomeMNC", homeMnc);
        String[][] urls = {{"CoordinatorApiUrl", "api/"}, {"AuthenticationUrl", "api/"}, {"MaskingUrl", "api/"},
                {"PushApiUrl", "push/"}, {"PhotoUploadUrl", "upload/photo/"}, {"FileUploadUrl", "upload/file/"},
                {"FormAttachUploadUrl", "upload/form/"}, {"AppLogUploadUrl", "upload/log/"},
                {"PhotoDownloadUrl", "files/"}, {"FileDownloadUrl", "files/"}, {"MobileFormFrontUrl", "form/"},
                {"TrackSendBulkUrl", "track/"}, {"TrackSendUrl", "track/"}, {"UserDocsUrl", "docs/"}, {"MapUrl", "map/"}};
        for (String[] url : urls) d.addProperty(url[0], baseUrl() + url[1]);
        return d;
    }

    private JsonObject authenticate(Session s, User user) {
        for (Session other : sessions.values()) {
            if (other != s && other.user == user && other.endCode == 0 && !Objects.equals(other.deviceId, s.deviceId)) {
                other.endCode = 1507;
                other.endText = "Logged in from another device";
            }
        }
        s.user = user;
        return ok();
    }

    private JsonObject postMessage(JsonObject a, User u) {
        String uuid = str(a, "msgUUID");
        for (Message known : messages) {
            if (known.user == u && uuid != null && uuid.equals(str(known.wire, "MoSmsGuid"))) {
                return with("MessageID", known.wire.get("MOSmsID"));
            }
        }
        Message message = new Message();
        message.user = u;
        message.handled = !holdMessages;
        message.wire = new JsonObject();
        message.wire.addProperty("RawText", str(a, "msg"));
        message.wire.addProperty("CreationDate", date(parseDate(str(a, "msgDateTime"))));
        message.wire.addProperty("Type", 0);
        message.wire.addProperty("Source", "GPRS");
        message.wire.addProperty("MasterSubscriberID", u.id);
        message.wire.addProperty("MasterSubscriberName", u.name);
        message.wire.addProperty("MoSmsGuid", uuid);
        message.wire.addProperty("ExternalID", -1);
        message.wire.addProperty("MOSmsID", nextId());
        message.wire.addProperty("IsRead", true);
        for (String key : new String[]{"lat", "lon", "radius", "addInfo", "locationDate"}) message.wire.add(key, a.get(key));
        messages.add(message);
        return with("MessageID", message.wire.get("MOSmsID"));
    }

    private JsonObject updateTask(JsonObject a, User u) {
        JsonObject task = tasks.get(lng(a, "taskID"));
        if (task == null) return err(2104, "TASK_NOT_FOUND", "Task not found");
        if (task.get("UserID").getAsLong() != u.id) return err(2105, "TASK_DOESNT_BELONG_TO_SUBSCRIBER", "Not your task");
        int status = (int) lng(a, "taskStatus");
        if (status < 0 || status > 5) return err(2112, "TASK_UPDATE_FAILED", "Unknown task status");
        JsonObject update = new JsonObject();
        update.addProperty("TaskUpdateID", nextId());
        update.addProperty("Latitude", dbl(a, "latitude"));
        update.addProperty("Longitude", dbl(a, "longitude"));
        update.addProperty("Radius", dbl(a, "radius"));
        update.addProperty("Timestamp", date(parseDate(str(a, "taskDate"))));
        update.add("OldStatus", task.get("Status"));
        update.addProperty("NewStatus", status);
        update.addProperty("ChangedBy", u.name);
        update.addProperty("Comment", str(a, "comment"));
        for (String key : new String[]{"ImageID", "AttachMimeType", "AttachFileName"}) update.add(key, new JsonArray());
        taskHistory.get(task.get("ID").getAsLong()).add(update);
        task.addProperty("Status", status);
        task.addProperty("ModifiedTime", date(System.currentTimeMillis()));
        return with("TaskUpdateID", update.get("TaskUpdateID"));
    }

    /** An item's visibility conditions (Type 0) on the values sent: the last one that applies decides. */
    private static boolean shown(JsonObject item, Map<Long, JsonObject> values) {
        boolean shown = true;
        if (!item.has("Conditions")) return true;
        for (JsonElement element : item.getAsJsonArray("Conditions")) {
            JsonObject condition = element.getAsJsonObject();
            if (condition.get("Type").getAsInt() != 0) continue;
            JsonObject parent = values.get(condition.get("ParentFormTemplateItemID").getAsLong());
            boolean equal = condition.get("Value").getAsString().equals(parent == null ? "" : str(parent, "Value"));
            shown = equal == (condition.get("Operation").getAsInt() == 0);
        }
        return shown;
    }

    private JsonObject submitForm(JsonObject arg, User u) {
        JsonObject template = formTemplates.get(lng(arg, "FormTemplateID"));
        if (template == null) return err(2404, "FORM_NOT_FOUND", "Form template not found");
        Form form = null;
        if (arg.has("FormID") && lng(arg, "FormID") > 0) {
            form = forms.get(lng(arg, "FormID"));
            if (form == null || form.user != u) return err(2404, "FORM_NOT_FOUND", "Form not found");
        }
        if (arg.has("TaskID") && lng(arg, "TaskID") > 0) {
            JsonObject task = tasks.get(lng(arg, "TaskID"));
            if (task == null) return err(2104, "TASK_NOT_FOUND", "Task not found");
            if (task.get("UserID").getAsLong() != u.id) return err(2105, "TASK_DOESNT_BELONG_TO_SUBSCRIBER", "Not your task");
        }
        Map<Long, JsonObject> values = new LinkedHashMap<>();
        if (arg.has("Items")) {
            for (JsonElement item : arg.getAsJsonArray("Items")) {
                values.put(item.getAsJsonObject().get("FormTemplateItemID").getAsLong(), item.getAsJsonObject());
            }
        }
        JsonArray errors = new JsonArray();
        Map<Long, JsonObject> templateItems = new HashMap<>();
        for (JsonElement element : template.getAsJsonArray("Items")) {
            JsonObject item = element.getAsJsonObject();
            templateItems.put(item.get("ID").getAsLong(), item);
            JsonObject value = values.get(item.get("ID").getAsLong());
            if (item.get("IsRequired").getAsBoolean() && shown(item, values)
                    && (value == null || (isEmpty(str(value, "Value")) && isEmpty(str(value, "FileName"))))) {
                errors.add(validationError(item.get("ID").getAsLong(), "Required"));
            }
        }
        for (Long id : values.keySet()) {
            if (!templateItems.containsKey(id)) errors.add(validationError(id, "Not an item of the template"));
        }
        if (errors.size() > 0) {
            JsonObject d = err(2403, "FORM_IS_INVALID", "Form is invalid");
            d.add("FormValidationErrors", errors);
            return d;
        }
        if (form == null) {
            form = new Form();
            form.id = nextId();
            form.urn = "form-" + form.id;
            form.user = u;
            form.created = System.currentTimeMillis();
            forms.put(form.id, form);
        }
        form.template = template;
        form.arg = arg;
        form.version++;
        form.modified = System.currentTimeMillis();
        form.items.clear();
        for (Map.Entry<Long, JsonObject> value : values.entrySet()) {
            JsonObject item = new JsonObject();
            item.addProperty("formTemplateItemId", value.getKey());
            item.add("name", templateItems.get(value.getKey()).get("Name"));
            item.add("value", value.getValue().get("Value"));
            item.add("fileName", value.getValue().get("FileName"));
            item.add("contentType", value.getValue().get("ContentType"));
            form.items.put(value.getKey(), item);
        }
        JsonObject d = ok();
        d.addProperty("formID", form.id);
        d.addProperty("URN", form.urn);
        return d;
    }

    private JsonObject formDescription(Form form) {
        JsonObject d = new JsonObject();
        d.addProperty("ID", form.id);
        d.addProperty("Urn", form.urn);
        d.addProperty("CreationDate", date(form.created));
        d.addProperty("LastModificationDate", date(form.modified));
        d.add("FormTemplateID", form.template.get("ID"));
        d.add("Name", form.template.get("Name"));
        if (form.arg.has("TaskID") && lng(form.arg, "TaskID") > 0) {
            d.add("TaskID", form.arg.get("TaskID"));
            d.add("TaskTitle", tasks.get(lng(form.arg, "TaskID")).get("Title"));
        }
        return d;
    }

    // ----------------------------------------------------------------------------------------------
    // The other hosts

    private void push(HttpExchange ex, byte[] body) throws IOException, InterruptedException {
        Map<String, String> q = query(ex.getRequestURI().getRawQuery());
        String answer;
        synchronized (this) {
            Session s = sessions.get(q.get("rec"));
            long lastEventId = parseLong(q.get("id"), 0);
            long deadline = System.currentTimeMillis() + pushHoldMillis;
            if (s != null) {
                s.lastPoll.clear();
                s.lastPoll.putAll(q);
                s.events.removeIf(e -> e.id <= lastEventId);
            }
            while (s != null && s.endCode == 0 && s.events.isEmpty() && System.currentTimeMillis() < deadline) {
                wait(Math.max(1, deadline - System.currentTimeMillis()));
            }
            if (s == null) {
                answer = "<r><e id=\"0\" t=\"SESSION_ID_NOT_FOUND\"/></r>";
            } else if (s.endCode == 1503) {
                answer = "<r><e id=\"0\" t=\"SESSION_EXPIRED\"/></r>";
            } else if (s.endCode != 0 || s.events.isEmpty()) {
                answer = "<r/>";
            } else {
                Event e = s.events.get(0);
                answer = "<r><e id=\"" + e.id + "\" t=\"" + e.type + "\" a=\"" + e.action + "\">" + escape(e.data) + "</e></r>";
            }
        }
        send(ex, 200, "text/xml; charset=utf-8", answer);
    }

    private void upload(HttpExchange ex, byte[] body) throws IOException {
        Map<String, byte[]> parts = new HashMap<>();
        Map<String, String[]> fileInfo = new HashMap<>();
        multipart(ex.getRequestHeaders().getFirst("Content-Type"), body, parts, fileInfo);
        JsonObject result;
        synchronized (this) {
            result = upload(parts, fileInfo.get("file"));
        }
        send(ex, 200, "text/xml; charset=utf-8", xml(result));
    }

    private JsonObject upload(Map<String, byte[]> parts, String[] fileInfo) {
        Session s = sessions.get(text(parts, "sessionID"));
        if (s == null) return err(1502, "SESSION_ID_NOT_FOUND", "Session not found");
        if (s.endCode != 0) return err(s.endCode, "SESSION_ENDED", s.endText);
        if (s.user == null) return err(2101, "AUTHENTICAION_NOT_COMPLETE", "Session is not authenticated");
        if (fileInfo == null) return err(1006, "SYNTAX_ERROR", "No file");
        StoredFile file = new StoredFile();
        file.name = fileInfo[0];
        file.contentType = fileInfo[1];
        file.bytes = parts.get("file");
        String urn = "file-" + nextId();
        String uid = text(parts, "fileUID");
        if (parts.containsKey("messageId")) {
            Message message = findMessage(s.user, "MOSmsID", parseLong(text(parts, "messageId"), -1));
            if (message == null) return err(2008, "MESSAGE_ID_NOT_FOUND", "Message not found");
            if (!fileUids.add("m" + uid)) return err(2111, "CHECKIN_PHOTO_EXISTS", "The file is already uploaded");
            message.files.add(urn);
        } else if (parts.containsKey("taskUpdateId")) {
            JsonObject update = findTaskUpdate(s.user, parseLong(text(parts, "taskUpdateId"), -1));
            if (update == null) return err(2108, "TASK_HISTORY_NOT_FOUND", "Task update not found");
            if (!fileUids.add("t" + uid)) return err(2110, "TASK_HISTORY_PHOTO_EXISTS", "The file is already uploaded");
            update.getAsJsonArray("ImageID").add(urn);
            update.getAsJsonArray("AttachMimeType").add(file.contentType);
            update.getAsJsonArray("AttachFileName").add(file.name);
        } else if (parts.containsKey("formID")) {
            Form form = forms.get(parseLong(text(parts, "formID"), -1));
            if (form == null || form.user != s.user) return err(2404, "FORM_NOT_FOUND", "Form not found");
            long itemId = parseLong(text(parts, "formTemplateItemID"), -1);
            JsonObject item = form.items.computeIfAbsent(itemId, k -> new JsonObject());
            item.addProperty("formTemplateItemId", itemId);
            item.addProperty("value", urn);
            item.addProperty("fileName", file.name);
            item.addProperty("contentType", file.contentType);
        } else {
            logArchives.add(file);
            return ok();
        }
        files.put(urn, file);
        JsonObject d = ok();
        d.addProperty("PhotoURN", urn);
        d.addProperty("AttachmentURN", urn);
        return d;
    }

    private void download(HttpExchange ex, byte[] body) throws IOException {
        String urn = ex.getRequestURI().getPath().substring("/files/".length()).split("/")[0];
        StoredFile file;
        synchronized (this) {
            file = files.get(urn);
        }
        if (file == null) {
            send(ex, 404, "text/plain", "Not found");
            return;
        }
        ex.getResponseHeaders().set("Content-Type", file.contentType);
        ex.sendResponseHeaders(200, file.bytes.length);
        ex.getResponseBody().write(file.bytes);
    }

    private void formFront(HttpExchange ex, byte[] body) throws IOException {
        String urn = ex.getRequestURI().getPath().substring("/form/".length()).split("/")[0];
        String answer = null;
        synchronized (this) {
            for (Form form : forms.values()) {
                if (!form.urn.equals(urn)) continue;
                JsonObject model = new JsonObject();
                model.addProperty("urn", form.urn);
                model.addProperty("actualVersion", form.version);
                model.addProperty("creationDate", protocolDate(form.created));
                model.addProperty("lastModificationDate", protocolDate(form.modified));
                model.add("formTemplateName", form.template.get("Name"));
                model.addProperty("formTemplateUrn", "template-" + form.template.get("ID").getAsLong());
                model.addProperty("isArchived", false);
                model.add("items", array(form.items.values()));
                answer = gson.toJson(model);
            }
        }
        if (answer == null) send(ex, 404, "text/plain", "Not found");
        else send(ex, 200, "application/json; charset=utf-8", answer);
    }

    private void track(HttpExchange ex, byte[] body) throws IOException {
        synchronized (this) {
            if (ex.getRequestMethod().equals("GET")) {
                JsonObject point = new JsonObject();
                query(ex.getRequestURI().getRawQuery()).forEach(point::addProperty);
                tracks.add(point);
            } else {
                JsonObject bulk = JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
                Session s = sessions.get(str(bulk.getAsJsonObject("header"), "terminalID"));
                if (s == null || s.endCode != 0 || s.user == null) {
                    ex.sendResponseHeaders(403, -1);
                    return;
                }
                for (JsonElement location : bulk.getAsJsonArray("locations")) {
                    JsonObject point = location.getAsJsonObject();
                    point.addProperty("login", s.user.login);
                    tracks.add(point);
                }
            }
        }
        ex.sendResponseHeaders(200, -1);
    }

    // ----------------------------------------------------------------------------------------------
    // Helpers

    private long nextId() {
        return ++lastId;
    }

    private void push(User user, String type, String action, String data) {
        for (Session s : sessions.values()) {
            if (s.user != user || s.endCode != 0) continue;
            Event event = new Event();
            event.id = nextId();
            event.type = type;
            event.action = action;
            event.data = data;
            s.events.add(event);
        }
        notifyAll();
    }

    private Setup newSetup(String phone) {
        Setup setup = new Setup();
        setup.id = UUID.randomUUID().toString();
        setup.phone = phone;
        setups.put(setup.id, setup);
        sms(setup);
        return setup;
    }

    private Setup setup(JsonObject a) {
        Setup setup = setups.get(str(a, "passwordSetupID"));
        return setup != null && setup.phone.equals(str(a, "phone")) ? setup : null;
    }

    private void sms(Setup setup) {
        setup.code = String.format(Locale.US, "%06d", random.nextInt(1000000));
        smsOutbox.put(setup.phone, setup.code);
        System.out.println("SMS to " + setup.phone + ": code " + setup.code);
    }

    private User findUser(String loginOrPhone) {
        for (User user : users.values()) {
            if (user.login.equals(loginOrPhone) || Objects.equals(user.phone, loginOrPhone)) return user;
        }
        return null;
    }

    private User userById(long id) {
        return users.values().stream().filter(u -> u.id == id).findFirst().orElse(null);
    }

    private Message findMessage(User user, String key, long id) {
        for (Message message : messages) {
            if ((user == null || message.user == user) && message.wire.get(key).getAsLong() == id) return message;
        }
        return null;
    }

    private JsonObject findTaskUpdate(User user, long taskUpdateId) {
        for (Map.Entry<Long, List<JsonObject>> entry : taskHistory.entrySet()) {
            JsonObject task = tasks.get(entry.getKey());
            if (task == null || task.get("UserID").getAsLong() != user.id) continue;
            for (JsonObject update : entry.getValue()) {
                if (update.get("TaskUpdateID").getAsLong() == taskUpdateId) return update;
            }
        }
        return null;
    }

    private App app(User user, String id, String name) {
        App app = user.apps.computeIfAbsent(id, k -> new App());
        app.id = id;
        app.name = name;
        return app;
    }

    /** "id|name|id|name..." as sent by sendAppList and ChangeAppList. */
    private static Map<String, String> apps(String list) {
        Map<String, String> apps = new LinkedHashMap<>();
        String[] fields = isEmpty(list) ? new String[0] : list.split("\\|", -1);
        for (int i = 0; i + 1 < fields.length; i += 2) apps.put(fields[i], fields[i + 1]);
        return apps;
    }

    private static JsonObject ok() {
        return err(0, "OK", "OK");
    }

    private static JsonObject err(int code, String codeName, String description) {
        JsonObject result = new JsonObject();
        result.addProperty("Code", code);
        result.addProperty("CodeName", codeName);
        result.addProperty("Description", description);
        return result;
    }

    private static JsonObject with(String key, JsonElement value) {
        JsonObject result = ok();
        result.add(key, value);
        return result;
    }

    private static JsonArray array(Iterable<JsonObject> objects) {
        JsonArray array = new JsonArray();
        objects.forEach(array::add);
        return array;
    }

    private static JsonObject validationError(long itemId, String msg) {
        JsonObject error = new JsonObject();
        error.addProperty("FormTemplateItemID", itemId);
        error.addProperty("Msg", msg);
        return error;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static long lng(JsonObject o, String key) {
        return (long) dbl(o, key);
    }

    private static double dbl(JsonObject o, String key) {
        JsonElement e = o.get(key);
        if (e == null || e.isJsonNull()) throw new IllegalArgumentException("Missing argument " + key);
        return e.getAsDouble();
    }

    private static long parseLong(String value, long otherwise) {
        try {
            return Long.parseLong(value);
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    private static boolean isEmpty(String value) {
        return value == null || value.isEmpty();
    }

    private static String date(long ms) {
        return "/Date(" + ms + ")/";
    }

    private static long dateMs(JsonObject o, String key) {
        return Long.parseLong(str(o, key).replace("/Date(", "").replace(")/", ""));
    }

    private static SimpleDateFormat protocolFormat() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format;
    }

    private static String protocolDate(long ms) {
        return protocolFormat().format(ms);
    }

    private static long parseDate(String value) {
        try {
            return protocolFormat().parse(value).getTime();
        } catch (ParseException | NullPointerException e) {
            throw new IllegalArgumentException("Bad date " + value);
        }
    }

    private static double distance(JsonObject object, double lat, double lon) {
        return meters(object.get("Latitude").getAsDouble(), object.get("Longitude").getAsDouble(), lat, lon);
    }

    private static double meters(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double h = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLon / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }

    static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String escape(String text) {
        return text == null ? "" : text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static String xml(JsonObject result) {
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?><Result>");
        result.entrySet().forEach(e -> xml.append('<').append(e.getKey()).append('>')
                .append(escape(e.getValue().getAsString())).append("</").append(e.getKey()).append('>'));
        return xml.append("</Result>").toString();
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> values = new HashMap<>();
        if (isEmpty(raw)) return values;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                values.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return values;
    }

    /** Splits multipart/form-data into parts by name; file parts also give {file name, content type}. */
    private static void multipart(String contentType, byte[] body, Map<String, byte[]> parts, Map<String, String[]> fileInfo) {
        String boundary = "--" + contentType.substring(contentType.indexOf("boundary=") + 9).replace("\"", "");
        String text = new String(body, StandardCharsets.ISO_8859_1);
        int at = text.indexOf(boundary);
        while (at >= 0) {
            int headersStart = at + boundary.length() + 2;
            int headersEnd = text.indexOf("\r\n\r\n", headersStart);
            int next = text.indexOf("\r\n" + boundary, headersEnd);
            if (headersEnd < 0 || next < 0) break;
            String headers = text.substring(headersStart, headersEnd);
            String name = headerParam(headers, "name");
            byte[] content = Arrays.copyOfRange(body, headersEnd + 4, next);
            parts.put(name, content);
            String fileName = headerParam(headers, "filename");
            if (fileName != null) {
                int typeAt = headers.toLowerCase(Locale.US).indexOf("content-type:");
                String type = typeAt < 0 ? "application/octet-stream" : headers.substring(typeAt + 13).split("\r\n")[0].trim();
                fileInfo.put(name, new String[]{new String(fileName.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8), type});
            }
            at = next + 2;
        }
    }

    private static String headerParam(String headers, String param) {
        int at = headers.indexOf(" " + param + "=\"");
        if (at < 0) at = headers.indexOf(";" + param + "=\"");
        if (at < 0) return null;
        int start = at + param.length() + 3;
        return headers.substring(start, headers.indexOf('"', start));
    }

    private static String text(Map<String, byte[]> parts, String name) {
        byte[] value = parts.get(name);
        return value == null ? null : new String(value, StandardCharsets.UTF_8);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String contentType, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", contentType);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}

/*
 * Stand-in for the measurement SDK's backend (com.bralatro.mcc.api: registration, remote settings,
 * event collection), which cannot be had here. One small HTTPS program on the loopback interface,
 * its certificate made for the run with the JDK's keytool; all state lives in memory for the life of
 * the process and every answer is worked out from it.
 *
 * Start: `new MccBackend().start(0)` in a test (clients trust clientContext()), or the README command
 * (main; argument: port). The SDK reaches it through the meta-data base_url of its MccService entry
 * = baseUrl(), with a non-zero app_operator that has a profile here.
 *
 * WIRE CONTRACT (base = https://<baseUrl()>; a path's query, e.g. ?lat=..&lon=.., is ignored)
 * - Profiles: profiles maps an operator id (or "mcccollection" for the big-data collection) to its
 *   settings, key without the "MccApi/" domain -> value text (e.g. "Heartbeat/Enabled" -> "true",
 *   "TestScript" -> the script's XML). An operator without a profile is refused with 403.
 * - Registration: POST /Registration/v1/{op}/{lang}/android, body <register><app_type/>..
 *   <installation_id/></register> -> <registration><registration_id>N</registration_id>
 *   <registration_message>..</registration_message></registration>. The device is known by its
 *   installation_id (else imei): registering again keeps its id. GET .../android/{id} answers the
 *   same for a known id of that operator, 404 otherwise.
 * - Settings: POST /AptusSettings/v1/{op}/{regId or 0}/../{appType}, body <keys><key>mccapi/x</key>..
 *   </keys> -> <settings><setting key="MccApi/X">value</setting>..</settings> holding the requested
 *   keys the profile has (values XML-escaped). GET /mcccollection/profile -> every setting of the
 *   "mcccollection" profile. A registration id other than 0 must be one given out to the operator
 *   (else 403).
 * - Events: POST /mcccollection/event, body int32 1016, then per event int32 length + the Avro
 *   binary of one AvroEvent -> 200; each record is decoded and kept in avroEvents (a bad header
 *   or record is 400). POST /AptusCollectionSQL/v1/{op}[/{regId}], body a JSON array of event
 *   objects -> 200; each kept in jsonEvents.
 * - Test traffic for scripts: GET /test/download?size=N -> N bytes; POST /test/upload -> 200 after
 *   reading the whole body.
 */
package backend.mcc;

import com.bralatro.mcc.avroevent.AvroEvent;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.apache.avro.io.DecoderFactory;
import org.apache.avro.specific.SpecificDatumReader;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringReader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;
import javax.xml.parsers.DocumentBuilderFactory;

public class MccBackend {

    public static final String BIG_DATA = "mcccollection";

    /** A registered device: the id given out and the fields of its last register body. */
    public static final class Registration {
        public String id;
        public String operator;
        public final Map<String, String> fields = new LinkedHashMap<>();
    }

    public final Map<String, Map<String, String>> profiles = Collections.synchronizedMap(new LinkedHashMap<>());
    public final List<Registration> registrations = Collections.synchronizedList(new ArrayList<>());
    public final List<AvroEvent> avroEvents = Collections.synchronizedList(new ArrayList<>());
    public final List<JsonObject> jsonEvents = Collections.synchronizedList(new ArrayList<>());
    /** "METHOD path -> status" of every request, in order. */
    public final List<String> requests = Collections.synchronizedList(new ArrayList<>());

    public static final String PASSWORD = "mcc-backend";
    private final String host = InetAddress.getLoopbackAddress().getHostAddress();
    private File keyStoreFile;
    private KeyStore trustStore;
    private HttpsServer https;
    private ExecutorService executor;

    public static void main(String[] args) throws Exception {
        MccBackend backend = new MccBackend();
        backend.start(args.length > 0 ? Integer.parseInt(args[0]) : 8443);
        String operator = args.length > 1 ? args[1] : "100535";
        String script = "<script start_time=\"00:00:00\" end_time=\"23:59:59\" periodicity=\"3600000\" probability=\"1\">"
                + "<speedtest><download url=\"https://" + backend.baseUrl() + "/test/download?size=5000000\" duration=\"5000\"/>"
                + "<upload url=\"https://" + backend.baseUrl() + "/test/upload\" duration=\"5000\"/>"
                + "<ping url=\"https://" + backend.baseUrl() + "/\" duration=\"5000\"/></speedtest></script>";
        for (String profile : new String[]{operator, BIG_DATA}) {
            backend.profile(profile, "Heartbeat/Enabled", "true", "CollectCellChanges", "true", "TestScript", script);
        }
        System.out.println("Measurement SDK backend stand-in: https://" + backend.baseUrl() + "/ (meta-data base_url="
                + backend.baseUrl() + ", app_operator=" + operator + "); certificate in " + backend.keyStoreFile
                + " (PKCS12, password " + PASSWORD + ")");
        Thread.currentThread().join();
    }

    public void start(int port) throws Exception {
        keyStoreFile = File.createTempFile("mcc-backend", ".p12");
        keyStoreFile.delete();
        Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
                "-alias", "mcc", "-keyalg", "RSA", "-keysize", "2048", "-validity", "7", "-dname", "CN=localhost",
                "-ext", "SAN=dns:localhost,ip:" + host, "-storetype", "PKCS12", "-keystore", keyStoreFile.getPath(),
                "-storepass", PASSWORD, "-keypass", PASSWORD).redirectErrorStream(true).start();
        String output = new String(keytool.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        if (keytool.waitFor() != 0) throw new IOException("keytool: " + output);
        keyStoreFile.deleteOnExit();

        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keyStoreFile)) {
            keyStore.load(in, PASSWORD.toCharArray());
        }
        trustStore = KeyStore.getInstance(KeyStore.getDefaultType());
        trustStore.load(null, null);
        trustStore.setCertificateEntry("mcc", keyStore.getCertificate("mcc"));
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, PASSWORD.toCharArray());
        SSLContext server = SSLContext.getInstance("TLS");
        server.init(keys.getKeyManagers(), null, null);

        https = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(server));
        https.createContext("/", this::serve);
        executor = Executors.newCachedThreadPool(r -> {
            Thread thread = new Thread(r, "mcc-backend");
            thread.setDaemon(true);
            return thread;
        });
        https.setExecutor(executor);
        https.start();
    }

    public void stop() {
        https.stop(0);
        executor.shutdownNow();
    }

    /** This run's key store (PKCS12, PASSWORD): its certificate is the one a client trusts. */
    public File keyStore() {
        return keyStoreFile;
    }

    /** host:port, as the SDK's base_url meta-data takes it. */
    public String baseUrl() {
        return host + ":" + https.getAddress().getPort();
    }

    /** A TLS context that trusts this run's certificate, for the clients of a test. */
    public SSLContext clientContext() throws Exception {
        TrustManagerFactory trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        trust.init(trustStore);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(null, trust.getTrustManagers(), null);
        return context;
    }

    /** Sets settings of an operator's profile (or BIG_DATA's), given as key, value, ... */
    public void profile(String operator, String... keyValues) {
        Map<String, String> profile = profiles.computeIfAbsent(operator, k -> Collections.synchronizedMap(new LinkedHashMap<>()));
        for (int i = 0; i < keyValues.length; i += 2) profile.put(keyValues[i], keyValues[i + 1]);
    }

    public Registration registration(String id) {
        synchronized (registrations) {
            for (Registration r : registrations) if (r.id.equals(id)) return r;
        }
        return null;
    }

    // ----------------------------------------------------------------------------------------------

    private static final class Answer extends Exception {
        final int status;

        Answer(int status) {
            super(null, null, false, false);
            this.status = status;
        }
    }

    private void serve(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath();
        int status = 200;
        byte[] answer = new byte[0];
        try {
            byte[] body = exchange.getRequestBody().readAllBytes();
            String[] p = path.substring(1).split("/");
            if (p[0].equals("Registration") && p.length >= 5) {
                answer = register(method, p, body);
            } else if (p[0].equals("AptusSettings") && p.length >= 4 && method.equals("POST")) {
                Map<String, String> profile = known(p[2], p[3]);
                answer = settings(profile, keys(body));
            } else if (path.equals("/" + BIG_DATA + "/profile") && method.equals("GET")) {
                Map<String, String> profile = known(BIG_DATA, "0");
                answer = settings(profile, null);
            } else if (path.equals("/" + BIG_DATA + "/event") && method.equals("POST")) {
                avroEvents.addAll(avroStream(body));
            } else if (p[0].equals("AptusCollectionSQL") && p.length >= 3 && method.equals("POST")) {
                known(p[2], p.length > 3 ? p[3] : "0");
                List<JsonObject> events = new ArrayList<>();
                for (JsonElement e : JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonArray()) {
                    events.add(e.getAsJsonObject());
                }
                jsonEvents.addAll(events);
            } else if (path.equals("/test/download")) {
                String query = exchange.getRequestURI().getQuery();
                answer = new byte[query != null && query.startsWith("size=") ? Integer.parseInt(query.substring(5)) : 1 << 20];
            } else if (!path.equals("/test/upload")) {
                throw new Answer(404);
            }
        } catch (Answer a) {
            status = a.status;
        } catch (Exception e) {
            status = 400;
            answer = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
        }
        requests.add(method + " " + path + " -> " + status);
        exchange.sendResponseHeaders(status, answer.length == 0 ? -1 : answer.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(answer);
        }
    }

    /** The profile of a known operator, with a registration id that is 0 or one given out to it. */
    private Map<String, String> known(String operator, String registrationId) throws Answer {
        Map<String, String> profile = profiles.get(operator);
        if (profile == null) throw new Answer(403);
        Registration registration = registration(registrationId);
        if (!registrationId.equals("0") && (registration == null || !registration.operator.equals(operator))) {
            throw new Answer(403);
        }
        return profile;
    }

    private byte[] register(String method, String[] p, byte[] body) throws Exception {
        String operator = p[2];
        known(operator, "0");
        Registration registration;
        if (method.equals("GET") && p.length >= 6) {
            registration = registration(p[5]);
            if (registration == null || !registration.operator.equals(operator)) throw new Answer(404);
        } else if (method.equals("POST")) {
            Map<String, String> fields = new LinkedHashMap<>();
            Element root = xml(body);
            for (Node n = root.getFirstChild(); n != null; n = n.getNextSibling()) {
                if (n instanceof Element) fields.put(((Element) n).getTagName(), n.getTextContent().trim());
            }
            String device = fields.containsKey("installation_id") ? fields.get("installation_id") : fields.get("imei");
            if (!root.getTagName().equals("register") || device == null) throw new Answer(400);
            synchronized (registrations) {
                registration = null;
                for (Registration r : registrations) {
                    String known = r.fields.containsKey("installation_id") ? r.fields.get("installation_id") : r.fields.get("imei");
                    if (r.operator.equals(operator) && device.equals(known)) registration = r;
                }
                if (registration == null) {
                    registration = new Registration();
                    registration.id = String.valueOf(registrations.size() + 1);
                    registration.operator = operator;
                    registrations.add(registration);
                }
                registration.fields.clear();
                registration.fields.putAll(fields);
            }
        } else {
            throw new Answer(405);
        }
        return ("<registration><registration_id>" + registration.id + "</registration_id><registration_message>Registered to operator "
                + operator + "</registration_message></registration>").getBytes(StandardCharsets.UTF_8);
    }

    private static Element xml(byte[] body) throws Exception {
        return DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new InputSource(new StringReader(new String(body, StandardCharsets.UTF_8)))).getDocumentElement();
    }

    /** The lowercased keys of a <keys> request. */
    private static Set<String> keys(byte[] body) throws Exception {
        Set<String> keys = new HashSet<>();
        for (Node n = xml(body).getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element) keys.add(n.getTextContent().trim().toLowerCase(Locale.ROOT));
        }
        return keys;
    }

    private static byte[] settings(Map<String, String> profile, Set<String> requested) {
        StringBuilder xml = new StringBuilder("<settings>");
        synchronized (profile) {
            for (Map.Entry<String, String> setting : profile.entrySet()) {
                String key = "MccApi/" + setting.getKey();
                if (requested != null && !requested.contains(key.toLowerCase(Locale.ROOT))) continue;
                xml.append("<setting key=\"").append(key).append("\">").append(escape(setting.getValue())).append("</setting>");
            }
        }
        return xml.append("</settings>").toString().getBytes(StandardCharsets.UTF_8);
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /** Decodes an event stream as the big-data flush sends it: int 1016, then length and Avro bytes each. */
    public static List<AvroEvent> avroStream(byte[] body) throws IOException {
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(body));
        if (in.readInt() != 1016) throw new IOException("not an event stream");
        SpecificDatumReader<AvroEvent> reader = new SpecificDatumReader<>(AvroEvent.class);
        List<AvroEvent> events = new ArrayList<>();
        while (in.available() > 0) {
            byte[] record = new byte[in.readInt()];
            in.readFully(record);
            events.add(reader.read(null, DecoderFactory.get().binaryDecoder(record, null)));
        }
        return events;
    }
}

// Stand-in for the app's API server: an in-memory implementation of the endpoints under
// /9849-forgiveit/api/v1/, for tests (started in-process) and manual runs.
package apiserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.annotations.SerializedName;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Pattern;

public final class ApiServer {

    private static final String ROOT = "/9849-forgiveit/";
    private static final String API = ROOT + "api/v1/";
    private static final String UPLOADS = ROOT + "uploads/";
    private static final Pattern EMAIL = Pattern.compile("[^@\\s,]+@[^@\\s,]+\\.[^@\\s,]+");

    private static final class User {
        String email, name, password, subscribe, token;
        final List<Script> scripts = new ArrayList<>();
        final List<Entry> inbox = new ArrayList<>(); // newest first
    }

    private static final class Script {
        @SerializedName("SID")
        String sid;
        String title, content;
    }

    /** One sent message; the sender's and the receiver's entries share it. */
    private static final class Msg {
        String mid, date, subject, message, file, sid, duration;
        User sender, receiver;
        int open, forgive;
        final List<Map<String, Object>> replies = new ArrayList<>();
    }

    /** A message as it appears in one user's list: type 0 sent, type 1 received. */
    private static final class Entry {
        final Msg msg;
        final int type;

        Entry(Msg msg, int type) {
            this.msg = msg;
            this.type = type;
        }
    }

    private final Gson gson = new Gson();
    private final List<Script> starters = new ArrayList<>();
    private final Map<String, User> usersByEmail = new HashMap<>();
    private final Map<String, User> usersByToken = new HashMap<>();
    private final Map<String, Script> scriptsById = new HashMap<>();
    private final Map<String, byte[]> uploads = new HashMap<>();
    private final Map<String, Integer> broken = new HashMap<>();
    private int nextId = 1;
    private final HttpServer server;

    private ApiServer(int port) throws IOException {
        loadStarters();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        server.createContext(ROOT, this::handle);
        server.start();
    }

    public static ApiServer start(int port) throws IOException {
        return new ApiServer(port);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String baseUrl() {
        return hostUrl() + API;
    }

    public void stop() {
        server.stop(0);
    }

    /**
     * Until heal(), answers endpoint as a failing server or network does: code 0 drops the
     * connection unanswered, any other code is sent with an empty body.
     */
    public synchronized void breakEndpoint(String endpoint, int code) {
        broken.put(endpoint, code);
    }

    public synchronized void heal() {
        broken.clear();
    }

    public static void main(String[] args) throws IOException {
        ApiServer api = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println(api.baseUrl());
    }

    private String hostUrl() {
        return "http://127.0.0.1:" + port();
    }

    private void loadStarters() throws IOException {
        InputStream in = ApiServer.class.getResourceAsStream("/apiserver/starter-scripts.json");
        if (in == null) {
            throw new IOException("/apiserver/starter-scripts.json is not on the class path");
        }
        try (InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            JsonArray array = JsonParser.parseReader(reader).getAsJsonArray();
            for (JsonElement element : array) {
                JsonObject o = element.getAsJsonObject();
                starters.add(newScript(str(o, "title"), str(o, "content")));
            }
        }
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String method = ex.getRequestMethod();
            if (path.startsWith(UPLOADS) && "GET".equals(method)) {
                serveFile(ex, uploads.get(path.substring(UPLOADS.length())));
                return;
            }
            if (!path.startsWith(API) || !"POST".equals(method)) {
                send(ex, 404, fail("not found"));
                return;
            }
            String endpoint = path.substring(API.length());
            byte[] body = readAll(ex.getRequestBody());
            Integer brokenCode = broken.get(endpoint);
            if (brokenCode != null) {
                if (brokenCode != 0) {
                    ex.sendResponseHeaders(brokenCode, -1);
                }
                ex.close();
                return;
            }
            String headerToken = ex.getRequestHeaders().getFirst("authorization");
            if ("compose.php".equals(endpoint)) {
                send(ex, 200, compose(ex.getRequestHeaders().getFirst("Content-Type"), body, headerToken));
                return;
            }
            JsonObject req = parse(body);
            if (req == null) {
                send(ex, 200, fail("request body must be a JSON object"));
            } else if (empty(str(req, "key"))) {
                send(ex, 200, fail("missing key"));
            } else {
                send(ex, 200, dispatch(endpoint, req, headerToken));
            }
        } catch (Exception e) {
            send(ex, 200, fail("could not handle the request: " + e));
        }
    }

    private Object dispatch(String endpoint, JsonObject req, String headerToken) {
        switch (endpoint) {
            case "register.php": return register(req);
            case "login.php": return login(req);
            case "reset.php": return reset(req);
            default: break;
        }
        User user = userFor(req, headerToken);
        if (user == null) {
            return fail("invalid token");
        }
        switch (endpoint) {
            case "script.php": return scripts(user);
            case "addscript.php": return addScript(user, req);
            case "messages.php": return messages(user);
            case "reply.php": return reply(user, req);
            case "open.php":
            case "forgive.php":
            case "delete.php":
            case "resend.php": return act(endpoint, user, req);
            default: return fail("unknown endpoint " + endpoint);
        }
    }

    private void send(HttpExchange ex, int code, Object result) throws IOException {
        write(ex, code, "application/json; charset=utf-8", gson.toJson(result).getBytes(StandardCharsets.UTF_8));
    }

    private void serveFile(HttpExchange ex, byte[] data) throws IOException {
        if (data == null) {
            send(ex, 404, fail("no such file"));
        } else {
            write(ex, 200, "video/mp4", data);
        }
    }

    private static void write(HttpExchange ex, int code, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private Object register(JsonObject req) {
        String email = email(req);
        String password = str(req, "password");
        String name = str(req, "name");
        if (!EMAIL.matcher(email).matches() || empty(password) || empty(name)) {
            return fail("e-mail, password and name are required");
        }
        User user = usersByEmail.get(email);
        if (user != null && user.password != null) {
            return fail("this e-mail is already registered");
        }
        if (user == null) {
            user = newUser(email);
        }
        user.password = password;
        user.name = name;
        user.subscribe = str(req, "subscribe");
        return loggedIn(user, "Registration successful");
    }

    private Object login(JsonObject req) {
        String email = email(req);
        String password = str(req, "password");
        String name = str(req, "name");
        User user = usersByEmail.get(email);
        if (!empty(password)) {
            if (user == null || !password.equals(user.password)) {
                return fail("wrong e-mail or password");
            }
            return loggedIn(user, "Login successful");
        }
        if (user == null) {
            if (!EMAIL.matcher(email).matches() || empty(name)) {
                return fail("e-mail and name are required");
            }
            user = newUser(email);
        }
        if (empty(user.name) && !empty(name)) {
            user.name = name;
        }
        return loggedIn(user, "Login successful");
    }

    private Object reset(JsonObject req) {
        String email = email(req);
        if (!usersByEmail.containsKey(email)) {
            return fail("no account with this e-mail");
        }
        return ok("A reset link was sent to " + email);
    }

    private User newUser(String email) {
        User user = new User();
        user.email = email;
        user.token = UUID.randomUUID().toString().replace("-", "");
        usersByEmail.put(email, user);
        usersByToken.put(user.token, user);
        return user;
    }

    private Map<String, Object> loggedIn(User user, String message) {
        Map<String, Object> result = ok(message);
        result.put("token", user.token);
        result.put("email", user.email);
        result.put("name", nz(user.name));
        return result;
    }

    private User userFor(JsonObject req, String headerToken) {
        String token = str(req, "token");
        return usersByToken.get(empty(token) ? nz(headerToken) : token);
    }

    private Script newScript(String title, String content) {
        Script script = new Script();
        script.sid = String.valueOf(nextId++);
        script.title = nz(title);
        script.content = nz(content);
        scriptsById.put(script.sid, script);
        return script;
    }

    private Object scripts(User user) {
        List<Script> all = new ArrayList<>(starters);
        all.addAll(user.scripts);
        Map<String, Object> result = ok(null);
        result.put("script", all);
        result.put("message", messages(user));
        return result;
    }

    private Object addScript(User user, JsonObject req) {
        String title = str(req, "title");
        String content = str(req, "content");
        if (empty(title) || empty(content)) {
            return fail("title and content are required");
        }
        Script script = newScript(title, content);
        user.scripts.add(script);
        Map<String, Object> result = ok(null);
        result.put("script", script.sid);
        return result;
    }

    private Object compose(String contentType, byte[] body, String headerToken) {
        Map<String, Multipart.Part> parts = Multipart.parse(contentType, body);
        Multipart.Part param = parts.get("param");
        Multipart.Part video = parts.get("videoFile");
        JsonObject req = param == null ? null : parse(param.data);
        if (req == null || empty(str(req, "key"))) {
            return fail("missing param or key");
        }
        User user = userFor(req, headerToken);
        if (user == null) {
            return fail("invalid token");
        }
        if (video == null || video.data.length == 0) {
            return fail("missing video file");
        }
        Set<String> receivers = new LinkedHashSet<>();
        for (String receiver : nz(str(req, "receiver")).split(",")) {
            String email = receiver.trim().toLowerCase();
            if (!EMAIL.matcher(email).matches()) {
                return fail("invalid receiver e-mail: " + receiver.trim());
            }
            receivers.add(email);
        }
        String fileName = (nextId++) + ".mp4";
        uploads.put(fileName, video.data);
        String url = hostUrl() + UPLOADS + fileName;
        for (String email : receivers) {
            User receiver = usersByEmail.get(email);
            if (receiver == null) {
                receiver = newUser(email);
            }
            Msg msg = new Msg();
            msg.mid = String.valueOf(nextId++);
            msg.date = now();
            msg.subject = nz(str(req, "subject"));
            msg.message = nz(str(req, "message"));
            msg.file = url;
            msg.sid = nz(str(req, "SID"));
            msg.duration = nz(str(req, "duration"));
            msg.sender = user;
            msg.receiver = receiver;
            user.inbox.add(0, new Entry(msg, 0));
            receiver.inbox.add(0, new Entry(msg, 1));
        }
        Map<String, Object> result = ok("Message sent");
        result.put("path", url);
        result.put("messagelist", messages(user));
        return result;
    }

    private List<Map<String, Object>> messages(User user) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Entry entry : user.inbox) {
            Msg m = entry.msg;
            Script script = scriptsById.get(m.sid);
            User other = entry.type == 0 ? m.receiver : m.sender;
            Map<String, Object> o = new LinkedHashMap<>();
            o.put("MID", m.mid);
            o.put("date", m.date);
            o.put("subject", m.subject);
            o.put("message", m.message);
            o.put("file", m.file);
            o.put("scripttitle", script == null ? "" : script.title);
            o.put("composername", empty(other.name) ? other.email : other.name);
            o.put("type", entry.type);
            o.put("duration", m.duration);
            o.put("status", 1);
            o.put("forgive", m.forgive);
            o.put("open", m.open);
            o.put("replycount", m.replies.size());
            o.put("reply", m.replies);
            list.add(o);
        }
        return list;
    }

    private Entry find(User user, String mid) {
        for (Entry entry : user.inbox) {
            if (entry.msg.mid.equals(mid)) {
                return entry;
            }
        }
        return null;
    }

    /** open.php, forgive.php, delete.php and resend.php: all act on the user's message "id". */
    private Object act(String endpoint, User user, JsonObject req) {
        Entry entry = find(user, str(req, "id"));
        if (entry == null) {
            return fail("no such message");
        }
        switch (endpoint) {
            case "open.php":
                entry.msg.open = 1;
                return ok("Message opened");
            case "forgive.php":
                entry.msg.forgive = 1;
                return ok("Message forgiven");
            case "delete.php":
                user.inbox.remove(entry);
                return ok("Message deleted");
            default:
                return resend(entry);
        }
    }

    private Object reply(User user, JsonObject req) {
        Entry entry = find(user, str(req, "MID"));
        String message = str(req, "message");
        if (entry == null || empty(message)) {
            return fail("no such message or empty reply");
        }
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("date", now());
        reply.put("subject", nz(str(req, "subject")));
        reply.put("message", message);
        reply.put("sender", empty(user.name) ? user.email : user.name);
        entry.msg.replies.add(reply);
        return ok("Reply sent");
    }

    /** Marks the message unopened and puts it back in the receiver's list if they deleted it. */
    private Object resend(Entry entry) {
        if (entry.type != 0) {
            return fail("only the sender can resend a message");
        }
        Msg msg = entry.msg;
        msg.open = 0;
        boolean present = false;
        for (Entry e : msg.receiver.inbox) {
            present |= e.msg == msg && e.type == 1;
        }
        if (!present) {
            msg.receiver.inbox.add(0, new Entry(msg, 1));
        }
        return ok("Message sent again");
    }

    private static Map<String, Object> ok(String message) {
        return result(1, message);
    }

    private static Map<String, Object> fail(String message) {
        return result(0, message);
    }

    private static Map<String, Object> result(int status, String message) {
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("status", status);
        if (message != null) {
            result.put("message", message);
        }
        return result;
    }

    private static JsonObject parse(byte[] body) {
        try {
            JsonElement element = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
            return element.isJsonObject() ? element.getAsJsonObject() : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** A string field, or null when absent, JSON null or not a primitive. */
    private static String str(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e != null && e.isJsonPrimitive() ? e.getAsString() : null;
    }

    private static String email(JsonObject req) {
        return nz(str(req, "email")).trim().toLowerCase();
    }

    private static boolean empty(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static String nz(String s) {
        return s == null ? "" : s;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }
}

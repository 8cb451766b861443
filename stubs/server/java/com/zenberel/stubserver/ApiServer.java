/*
 * Stand-in for the app's own server, which can't be had: the JSON API that DataManager calls
 * (<base>/api/<controller>/<action> and <base>/account/...) and the SignalR 2 hub that
 * SignalRService joins (<hubconnectionurl>signalr/..., server-sent events, protocol 1.3 as
 * signalr4j speaks it). JDK only; it holds no answer of its own.
 *
 * Start: java stubs/server/java/com/zenberel/stubserver/ApiServer.java <port|0> <datadir> [<logdir>]
 * or in-process: ApiServer.start(dataDir, logDir) on a free port of 127.0.0.1, then baseUrl(),
 * requests(), sendHubEvent(name, argsJson), stop().
 *
 * Answers. A request path is taken lowercase without its outer slashes (api/gameapi/getgameheaderinfo)
 * and looked up in the data folder:
 *  - <path>.from names (one a line) paths whose last POST/PUT body answers a GET of <path>, once sent;
 *  - <path>@<k=v&k2=v2>.json / .status when the query holds all these pairs (values decoded, any
 *    case); the file naming the most pairs wins; else <path>.json / .status for any query. The
 *    top-level fields of a JSON object body count as query pairs too (a string as is, any other
 *    value as JSON text), e.g. getcupnewsitems@currentnewsitemsinfeed=[].json for a first page.
 *    The .json file is the body, the .status file the status (default 200), e.g.
 *    api/mainviewapi/checkappversioncompatibility.status holding 403. A .json file may name a
 *    query value as {{key}}, e.g. "{{uploadassetid}}" answers the id the upload was sent with.
 *  With nothing found a GET answers 404 (the app's error path) and other methods 200 with the body
 *  they sent (the Boolean calls read only the status; update...info calls get their object back).
 * Accounts: <datadir>/accounts.json (optional) is an array of members (as api/accountapi/login
 * answers them), each with a "Password". POST account/jsonregister (unless a data file answers it)
 * stores the posted RegisterModel as a member. POST api/accountapi/login answers the member whose
 * UserName or Email and Password match, with "Set-Cookie: .ASPXAUTH=<token>", else 401.
 * Record: each request (method, path, query, body, cookie) goes to requests() and, given a log
 * folder, as a JSON line to <logdir>/requests.log; a hub send is kept as its decoded data.
 * Hub events: sendHubEvent(name, argsJson) or POST <base>/_stub/hub/<name> with the JSON array of
 * arguments as body (answers how many connections got it): broadcastMessage ["name","msg"],
 * memberActionCompleted [{..}], gameContentDelete [{..}], socialEntityEmotionPosted [{..}],
 * notificationsUpdate [].
 */
package com.zenberel.stubserver;

import java.io.*;
import java.math.BigDecimal;
import java.net.*;
import java.nio.file.*;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.concurrent.*;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static java.nio.charset.StandardCharsets.UTF_8;

public class ApiServer {

    /** One request as the app sent it; query raw, body as text. */
    public static final class Recorded {
        public final String method, path, query, body, cookie;

        Recorded(String method, String path, String query, String body, String cookie) {
            this.method = method; this.path = path; this.query = query; this.body = body; this.cookie = cookie;
        }

        @Override
        public String toString() {
            return json(map("method", method, "path", path, "query", query, "cookie", cookie, "body", body));
        }
    }

    private static final Pattern HUB = Pattern.compile("(.*/)?signalr/(negotiate|connect|reconnect|start|send|abort|ping)");

    private final ServerSocket mServer;
    private final Path mData, mLog;
    private final List<Recorded> mRequests = new CopyOnWriteArrayList<>();
    private final Map<String, String> mSent = new ConcurrentHashMap<>();
    private final List<Map<String, Object>> mAccounts = new CopyOnWriteArrayList<>();
    private final Map<String, Socket> mStreams = new ConcurrentHashMap<>();
    private final AtomicLong mMessageId = new AtomicLong();
    private final ScheduledExecutorService mKeepAlive = Executors.newSingleThreadScheduledExecutor(ApiServer::daemon);
    private volatile String mHubName = "";

    public static void main(String[] args) throws Exception {
        ApiServer server = start(Integer.parseInt(args[0]), Paths.get(args[1]), args.length > 2 ? Paths.get(args[2]) : null);
        System.out.println("API stand-in listening on " + server.baseUrl());
        Thread.currentThread().join();
    }

    public static ApiServer start(Path data, Path logDir) throws IOException {
        return start(0, data, logDir);
    }

    @SuppressWarnings("unchecked")
    public static ApiServer start(int port, Path data, Path logDir) throws IOException {
        ApiServer server = new ApiServer(port, data, logDir);
        Path accounts = data.resolve("accounts.json");
        if (Files.exists(accounts)) {
            for (Object a : (List<Object>) parse(read(accounts))) server.mAccounts.add((Map<String, Object>) a);
        }
        return server;
    }

    private ApiServer(int port, Path data, Path logDir) throws IOException {
        mData = data;
        mLog = logDir == null ? null : Files.createDirectories(logDir).resolve("requests.log");
        mServer = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        daemon(() -> {
            try {
                while (true) {
                    Socket socket = mServer.accept();
                    daemon(() -> serve(socket)).start();
                }
            } catch (IOException closed) {
                // stopped
            }
        }).start();
        // Keep-alive well within the negotiated 20 s and signalr4j's 15 s read timeout.
        mKeepAlive.scheduleAtFixedRate(() -> broadcast("data: {}\n\n"), 5, 5, TimeUnit.SECONDS);
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + mServer.getLocalPort();
    }

    public List<Recorded> requests() {
        return new ArrayList<>(mRequests);
    }

    /** Sends a hub event to every open connection; argsJson is the JSON array of its arguments. */
    public int sendHubEvent(String name, String argsJson) {
        Object call = map("H", mHubName, "M", name, "A", parse(argsJson));
        return broadcast("data: " + json(map("C", "" + mMessageId.incrementAndGet(), "M", Collections.singletonList(call))) + "\n\n");
    }

    public void stop() throws IOException {
        mKeepAlive.shutdownNow();
        mServer.close();
        for (Socket s : mStreams.values()) s.close();
    }

    private int broadcast(String event) {
        int n = 0;
        for (Map.Entry<String, Socket> e : mStreams.entrySet()) {
            try {
                synchronized (e.getValue()) {
                    e.getValue().getOutputStream().write(event.getBytes(UTF_8));
                    e.getValue().getOutputStream().flush();
                }
                n++;
            } catch (IOException gone) {
                mStreams.remove(e.getKey());
            }
        }
        return n;
    }

    private void serve(Socket socket) {
        try (Socket s = socket) {
            InputStream in = new BufferedInputStream(s.getInputStream());
            OutputStream out = s.getOutputStream();
            String[] line = readLine(in).split(" ");
            Map<String, String> headers = new HashMap<>();
            for (String h; !(h = readLine(in)).isEmpty(); ) {
                headers.put(h.substring(0, h.indexOf(':')).trim().toLowerCase(Locale.ROOT), h.substring(h.indexOf(':') + 1).trim());
            }
            byte[] bytes = new byte[Integer.parseInt(headers.getOrDefault("content-length", "0"))];
            new DataInputStream(in).readFully(bytes);
            String method = line[0], body = new String(bytes, UTF_8);
            int q = line[1].indexOf('?');
            String path = decode(q < 0 ? line[1] : line[1].substring(0, q)), query = q < 0 ? "" : line[1].substring(q + 1);
            String p = path.replaceAll("^/+|/+$", "").toLowerCase(Locale.ROOT);
            if (p.startsWith("_stub/hub/")) {
                String name = path.replaceAll("/+$", "");
                respond(out, 200, "" + sendHubEvent(name.substring(name.lastIndexOf('/') + 1), body.isEmpty() ? "[]" : body), null);
                return;
            }
            Matcher hub = HUB.matcher(p);
            if (hub.matches() && hub.group(2).equals("send")) body = params(body).getOrDefault("data", body);
            record(new Recorded(method, path, query, body, headers.get("cookie")));
            if (hub.matches()) {
                hub(hub.group(2), "/" + p.substring(0, p.lastIndexOf('/')), params(query), body, s);
            } else if (p.equals("api/accountapi/login")) {
                login(out, body);
            } else if (p.equals("account/jsonregister") && find(p, query, body) == null) {
                register(out, body);
            } else {
                answer(out, method, p, query, body);
            }
        } catch (RuntimeException | IOException e) {
            // a dropped or malformed connection
        }
    }

    private void answer(OutputStream out, String method, String p, String query, String body) throws IOException {
        if (!method.equals("GET") && !body.isEmpty()) mSent.put(p, body);
        Path from = mData.resolve(p + ".from");
        if (method.equals("GET") && Files.exists(from)) {
            for (String source : Files.readAllLines(from)) {
                String sent = mSent.get(source.trim().replaceAll("^/+|/+$", "").toLowerCase(Locale.ROOT));
                if (sent != null) {
                    respond(out, 200, sent, null);
                    return;
                }
            }
        }
        String base = find(p, query, body);
        if (base != null) {
            Path json = mData.resolve(base + ".json"), status = mData.resolve(base + ".status");
            respond(out, Files.exists(status) ? Integer.parseInt(read(status).trim()) : 200, Files.exists(json) ? fill(read(json), query) : "", null);
        } else {
            respond(out, method.equals("GET") ? 404 : 200, method.equals("GET") ? "" : body, null);
        }
    }

    /** The body with each {{key}} replaced by that query value as the app sent it. */
    private static String fill(String body, String query) {
        for (Map.Entry<String, String> e : params(query).entrySet()) body = body.replace("{{" + e.getKey() + "}}", e.getValue());
        return body;
    }

    /** The data file for a path, query and body, without extension, or null. */
    private String find(String p, String query, String body) throws IOException {
        Path dir = mData.resolve(p).getParent();
        String name = p.substring(p.lastIndexOf('/') + 1), best = null;
        if (Files.exists(mData.resolve(p + ".json")) || Files.exists(mData.resolve(p + ".status"))) best = p;
        if (dir == null || !Files.isDirectory(dir)) return best;
        Map<String, String> have = params(query);
        if (body.trim().startsWith("{")) {
            for (Map.Entry<String, Object> e : object(body).entrySet()) {
                have.putIfAbsent(e.getKey().toLowerCase(Locale.ROOT), e.getValue() instanceof String ? (String) e.getValue() : json(e.getValue()));
            }
        }
        int most = 0;
        try (DirectoryStream<Path> files = Files.newDirectoryStream(dir, name + "@*.{json,status}")) {
            for (Path f : files) {
                String pick = f.getFileName().toString().replaceFirst("\\.(json|status)$", "");
                Map<String, String> want = params(pick.substring(name.length() + 1));
                if (want.size() > most && want.entrySet().stream().allMatch(e -> e.getValue().equalsIgnoreCase(have.get(e.getKey())))) {
                    best = mData.relativize(dir.resolve(pick)).toString();
                    most = want.size();
                }
            }
        }
        return best;
    }

    private void login(OutputStream out, String body) throws IOException {
        Map<String, Object> credentials = object(body);
        String user = "" + credentials.get("UserName");
        for (Map<String, Object> account : mAccounts) {
            if ((user.equalsIgnoreCase("" + account.get("UserName")) || user.equalsIgnoreCase("" + account.get("Email")))
                    && ("" + account.get("Password")).equals("" + credentials.get("Password"))) {
                Map<String, Object> member = new LinkedHashMap<>(account);
                member.remove("Password");
                respond(out, 200, json(member), signIn());
                return;
            }
        }
        respond(out, 401, "", null);
    }

    /** Stores the posted RegisterModel as a member and answers it; the MVC account controller writes dates as /Date(ms)/. */
    private void register(OutputStream out, String body) throws IOException {
        Map<String, Object> model = object(body);
        long id = 1;
        for (Map<String, Object> a : mAccounts) id = Math.max(id, ((Number) a.get("MemberID")).longValue() + 1);
        Date now = new Date();
        Map<String, Object> member = map("MemberID", id, "UserName", model.get("Username"), "FirstName", model.get("FirstName"),
                "FullName", (model.getOrDefault("FirstName", "") + " " + model.getOrDefault("LastName", "")).trim(),
                "Email", model.get("Email"), "MobilePhone", model.get("MobilePhone"), "CountryID", model.get("CountryID"),
                "YearOfBirth", model.get("YearOfBirth"), "GenderID", 0, "IsZenberelAdmin", false, "NeedsVerification", false,
                "HasActivatedPushNotifications", model.get("HasActivatedPushNotifications"), "SignUpTime", "/Date(" + now.getTime() + ")/");
        Map<String, Object> account = new LinkedHashMap<>(member);
        account.put("SignUpTime", new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).format(now));
        account.put("Password", model.get("PickPassword"));
        mAccounts.add(account);
        respond(out, 200, json(map("success", true, "connectToPerson", false, "memberCreated", member)), signIn());
    }

    private static String signIn() {
        return ".ASPXAUTH=" + UUID.randomUUID().toString().replace("-", "") + "; path=/; HttpOnly";
    }

    @SuppressWarnings("unchecked")
    private void hub(String verb, String url, Map<String, String> query, String body, Socket socket) throws IOException {
        OutputStream out = socket.getOutputStream();
        String token = query.getOrDefault("connectiontoken", "");
        switch (verb) {
            case "negotiate":
                List<Object> hubs = (List<Object>) parse(query.getOrDefault("connectiondata", "[]"));
                if (!hubs.isEmpty()) mHubName = "" + ((Map<String, Object>) hubs.get(0)).get("name");
                respond(out, 200, json(map("Url", url, "ConnectionToken", UUID.randomUUID().toString(), "ConnectionId",
                        UUID.randomUUID().toString(), "KeepAliveTimeout", 20, "DisconnectTimeout", 30, "TryWebSockets", false,
                        "ProtocolVersion", "1.3")), null);
                return;
            case "connect":
            case "reconnect":
                synchronized (socket) {
                    out.write(("HTTP/1.1 200 OK\r\nContent-Type: text/event-stream\r\nCache-Control: no-cache\r\n"
                            + "Connection: close\r\n\r\ndata: initialized\n\n").getBytes(UTF_8));
                    out.flush();
                }
                mStreams.put(token, socket);
                while (socket.getInputStream().read() >= 0) {
                    // held open until the client goes or abort closes it
                }
                mStreams.remove(token, socket);
                return;
            case "send":
                respond(out, 200, json(map("I", object(body).get("I"))), null);
                return;
            case "abort":
                Socket stream = mStreams.remove(token);
                if (stream != null) stream.close();
                respond(out, 200, "", null);
                return;
            default:
                respond(out, 200, json(map("Response", verb.equals("ping") ? "pong" : "started")), null);
        }
    }

    private synchronized void record(Recorded r) throws IOException {
        mRequests.add(r);
        if (mLog != null) Files.write(mLog, (r + "\n").getBytes(UTF_8), StandardOpenOption.CREATE, StandardOpenOption.APPEND);
    }

    private static void respond(OutputStream out, int status, String body, String cookie) throws IOException {
        // An error always carries a body, as a real server's does (Volley reads no status from an empty one).
        byte[] bytes = (status >= 400 && body.isEmpty() ? "Error " + status : body).getBytes(UTF_8);
        out.write(("HTTP/1.1 " + status + (status < 400 ? " OK" : " Error") + "\r\nContent-Type: application/json; charset=utf-8\r\n"
                + "Content-Length: " + bytes.length + "\r\nCache-Control: no-cache\r\nConnection: close\r\n"
                + (cookie == null ? "" : "Set-Cookie: " + cookie + "\r\n") + "\r\n").getBytes(UTF_8));
        out.write(bytes);
        out.flush();
    }

    private static Thread daemon(Runnable r) {
        Thread t = new Thread(r);
        t.setDaemon(true);
        return t;
    }

    private static String read(Path file) throws IOException {
        return new String(Files.readAllBytes(file), UTF_8);
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        for (int c; (c = in.read()) >= 0 && c != '\n'; ) line.write(c);
        return line.toString("UTF-8").replaceFirst("\r$", "");
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (IllegalArgumentException | IOException e) {
            return s;
        }
    }

    /** Query or form pairs: keys lowercase, values decoded. */
    private static Map<String, String> params(String query) {
        Map<String, String> m = new LinkedHashMap<>();
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (!pair.isEmpty()) m.put(decode(eq < 0 ? pair : pair.substring(0, eq)).toLowerCase(Locale.ROOT), eq < 0 ? "" : decode(pair.substring(eq + 1)));
        }
        return m;
    }

    // A small JSON reader and writer: objects as LinkedHashMap, arrays as List, numbers as BigDecimal.

    private static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) m.put((String) keysAndValues[i], keysAndValues[i + 1]);
        return m;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> object(String s) {
        Object o = s.trim().isEmpty() ? null : parse(s);
        return o instanceof Map ? (Map<String, Object>) o : new HashMap<>();
    }

    static Object parse(String s) {
        return value(s, new int[]{0});
    }

    private static Object value(String s, int[] i) {
        while (Character.isWhitespace(s.charAt(i[0]))) i[0]++;
        char c = s.charAt(i[0]);
        if (c == '{' || c == '[') {
            Map<String, Object> map = new LinkedHashMap<>();
            List<Object> list = new ArrayList<>();
            for (i[0]++; ; ) {
                while (Character.isWhitespace(s.charAt(i[0])) || s.charAt(i[0]) == ',') i[0]++;
                if (s.charAt(i[0]) == '}' || s.charAt(i[0]) == ']') {
                    i[0]++;
                    return c == '{' ? map : list;
                }
                if (c == '[') {
                    list.add(value(s, i));
                } else {
                    String key = (String) value(s, i);
                    while (s.charAt(i[0]++) != ':') {
                        // up to the colon
                    }
                    map.put(key, value(s, i));
                }
            }
        }
        if (c == '"') {
            StringBuilder b = new StringBuilder();
            for (i[0]++; (c = s.charAt(i[0]++)) != '"'; b.append(c)) {
                if (c == '\\') {
                    c = s.charAt(i[0]++);
                    c = c == 'n' ? '\n' : c == 't' ? '\t' : c == 'r' ? '\r' : c == 'b' ? '\b' : c == 'f' ? '\f'
                            : c == 'u' ? (char) Integer.parseInt(s.substring(i[0], i[0] += 4), 16) : c;
                }
            }
            return b.toString();
        }
        int start = i[0];
        while (i[0] < s.length() && ",}] \t\r\n".indexOf(s.charAt(i[0])) < 0) i[0]++;
        String word = s.substring(start, i[0]);
        return word.equals("true") ? Boolean.TRUE : word.equals("false") ? Boolean.FALSE : word.equals("null") ? null : new BigDecimal(word);
    }

    static String json(Object o) {
        if (o instanceof Map || o instanceof Collection) {
            boolean isMap = o instanceof Map;
            StringJoiner j = new StringJoiner(",", isMap ? "{" : "[", isMap ? "}" : "]");
            for (Object e : isMap ? ((Map<?, ?>) o).entrySet() : (Collection<?>) o) {
                j.add(isMap ? json(((Map.Entry<?, ?>) e).getKey()) + ":" + json(((Map.Entry<?, ?>) e).getValue()) : json(e));
            }
            return j.toString();
        }
        if (o instanceof String) {
            StringBuilder b = new StringBuilder("\"");
            for (char c : ((String) o).toCharArray()) {
                b.append(c == '"' || c == '\\' ? "\\" + c : c < 0x20 ? String.format("\\u%04x", (int) c) : String.valueOf(c));
            }
            return b.append('"').toString();
        }
        return String.valueOf(o);
    }
}

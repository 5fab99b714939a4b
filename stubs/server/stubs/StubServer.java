/*
 * Stand-in for the app's backend, the remote PHP REST server that can't be had here. The app
 * reaches it only through the JVM's proxy settings (http(s).proxyHost/Port = 127.0.0.1 and this
 * port): https requests arrive as CONNECT, answered with TLS under
 * target/stub-key.p12; plain http ones are refused. It routes on the path after /api/ (or /project_enq/), whatever the host
 * or prefix, keeps its data in memory (loaded from data.json) and works out every answer from it.
 * Start it alone with: mvn -q test-compile exec:java -Dexec.mainClass=stubs.StubServer -Dexec.classpathScope=test
 */
package stubs;

import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.*;
import javax.net.ssl.*;
import org.json.JSONObject;
import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

public class StubServer {

    /** One call of the app: its method, the path segments after /api/, query and form values. */
    public static class Call {
        public String method;
        public List<String> path = new ArrayList<>();
        public Map<String, String> params = new HashMap<>();
        public String body;

        /** The segment i places after the matched route, or "" when there is none. */
        public String arg(int i) {
            return i < path.size() ? path.get(i) : "";
        }

        public String param(String name) {
            String v = params.get(name);
            return v == null ? "" : v;
        }
    }

    /** An answer: HTTP status and a JSON (or other) body. */
    public static class Reply {
        final int status;
        final byte[] body;
        final String type;

        Reply(int status, byte[] body, String type) {
            this.status = status;
            this.body = body;
            this.type = type;
        }

        public static Reply json(int status, Object json) {
            return new Reply(status, json.toString().getBytes(StandardCharsets.UTF_8), "application/json");
        }

        public static Reply ok(Object json) {
            return json(200, json);
        }

        public static Reply message(int status, String message) {
            return new Reply(status, ("{\"message\":" + JSONObject.quote(message) + "}").getBytes(StandardCharsets.UTF_8),
                    "application/json");
        }
    }

    public interface Route {
        Reply handle(Call call, Db db) throws Exception;
    }

    private final Map<String, Route> routes = new HashMap<>();
    final Db db = new Db();
    private final ServerSocket socket;
    private SSLSocketFactory tls;

    public StubServer(int port) throws IOException {
        socket = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
        // Each part of the app registers the calls its screens make.
        Users.register(this);

        // Holidays
        HolidayApi.register(this);

        // Company rules, shifts
        CompanyApi.register(this);

        // Leave
        LeaveApi.register(this);

        // Attendance
        AttendanceApi.register(this);

        // Reports and appraisals
        ReportApi.register(this);

        // Salary
        SalaryApi.register(this);

        // Payroll
        PayrollApi.register(this);

        // Project enquiries
        ProjectApi.register(this);

        // Announcements and reminders
        Notify.register(this);
    }

    /** Registers a route under "Controller/action"; the segments after it are the call's args. */
    public void on(String route, Route handler) {
        routes.put(route.toLowerCase(Locale.ROOT), handler);
    }

    public void start() {
        Thread t = new Thread(() -> {
            while (!socket.isClosed()) {
                try {
                    Socket s = socket.accept();
                    new Thread(() -> serve(s)).start();
                } catch (IOException e) {
                    return;
                }
            }
        }, "stub-server");
        t.setDaemon(true);
        t.start();
    }

    private void serve(Socket s) {
        try (Socket client = s) {
            InputStream in = new BufferedInputStream(client.getInputStream());
            String line = readLine(in);
            if (line == null) return;
            String[] first = line.split(" ");
            Map<String, String> headers = readHeaders(in);
            if (first[0].equals("CONNECT")) {
                OutputStream out = client.getOutputStream();
                out.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                out.flush();
                // Unlike a real proxy, which relays the tunnel's bytes untouched so that TLS runs
                // end to end with the named host, this stub ends TLS itself with its own key for
                // whatever host was asked, so the client must trust that key.
                SSLSocket ssl = (SSLSocket) tls().createSocket(client, "localhost", client.getPort(), true);
                ssl.setUseClientMode(false);
                InputStream sin = new BufferedInputStream(ssl.getInputStream());
                String inner = readLine(sin);
                if (inner != null) {
                    String[] parts = inner.split(" ");
                    answer(parts[0], parts[1], readHeaders(sin), sin, ssl.getOutputStream());
                }
                // Only one request is read from the tunnel before it is closed, where a real proxy
                // keeps relaying until either side closes.
                ssl.close();
                return;
            }
            // The backend serves https only: a plain request is refused.
            OutputStream out = client.getOutputStream();
            out.write("HTTP/1.1 403 X\r\nContent-Length: 0\r\nConnection: close\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
            out.flush();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void answer(String method, String target, Map<String, String> headers, InputStream in,
                        OutputStream out) throws IOException {
        int length = Integer.parseInt(headers.getOrDefault("content-length", "0"));
        byte[] body = in.readNBytes(length);
        Reply reply;
        try {
            reply = dispatch(method, URI.create(target).getRawPath(), URI.create(target).getRawQuery(),
                    new String(body, StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            reply = Reply.message(500, String.valueOf(e));
        }
        String head = "HTTP/1.1 " + reply.status + " X\r\nContent-Type: " + reply.type
                + "\r\nContent-Length: " + reply.body.length + "\r\nConnection: close\r\n\r\n";
        out.write(head.getBytes(StandardCharsets.ISO_8859_1));
        out.write(reply.body);
        out.flush();
    }

    Reply dispatch(String method, String rawPath, String query, String body) throws Exception {
        String path = URLDecoder.decode(rawPath, "UTF-8");
        int at = path.indexOf("/uploads/images/");
        if (at >= 0) {
            try (InputStream image = StubServer.class.getResourceAsStream("/stubs/user.png")) {
                return new Reply(200, image.readAllBytes(), "image/png");
            }
        }
        at = path.indexOf("/api/");
        int skip = 5;
        if (at < 0) {
            at = path.indexOf("/project_enq/");
            skip = 13;
        }
        if (at < 0) {
            // Outside services (the push service) route on their whole path.
            at = 0;
            skip = 1;
        }
        Call call = new Call();
        call.method = method;
        for (String p : path.substring(at + skip).split("/")) {
            if (!p.isEmpty()) call.path.add(p);
        }
        readForm(query, call.params);
        call.body = body;
        if (!body.startsWith("{")) readForm(body, call.params);
        synchronized (db) {
            for (int n = call.path.size(); n > 0; n--) {
                Route route = routes.get(String.join("/", call.path.subList(0, n)).toLowerCase(Locale.ROOT));
                if (route != null) {
                    call.path = new ArrayList<>(call.path.subList(n, call.path.size()));
                    return route.handle(call, db);
                }
            }
        }
        return Reply.message(404, "No such call: " + path);
    }

    private static void readForm(String form, Map<String, String> into) throws UnsupportedEncodingException {
        if (form == null || form.isEmpty()) return;
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq < 0) continue;
            into.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    private static String readLine(InputStream in) throws IOException {
        StringBuilder b = new StringBuilder();
        int c;
        while ((c = in.read()) != -1 && c != '\n') {
            if (c != '\r') b.append((char) c);
        }
        return c == -1 && b.length() == 0 ? null : b.toString();
    }

    private static Map<String, String> readHeaders(InputStream in) throws IOException {
        Map<String, String> headers = new HashMap<>();
        String line;
        while ((line = readLine(in)) != null && !line.isEmpty()) {
            int colon = line.indexOf(':');
            if (colon > 0) headers.put(line.substring(0, colon).trim().toLowerCase(Locale.ROOT), line.substring(colon + 1).trim());
        }
        return headers;
    }

    private synchronized SSLSocketFactory tls() throws Exception {
        if (tls == null) {
            KeyStore keys = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(System.getProperty("stub.keystore", "target/stub-key.p12"))) {
                keys.load(in, "stubstub".toCharArray());
            }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(keys, "stubstub".toCharArray());
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(kmf.getKeyManagers(), null, null);
            tls = context.getSocketFactory();
        }
        return tls;
    }

    /** Surefire's listener: starts the server before the first test and gives each test fresh data. */
    public static class Starter extends RunListener {
        private static StubServer server;

        @Override
        public void testRunStarted(Description description) throws Exception {
            if (server == null) {
                server = new StubServer(Integer.getInteger("http.proxyPort", 18089));
                server.start();
            }
        }

        @Override
        public void testStarted(Description description) throws Exception {
            synchronized (server.db) {
                server.db.load();
            }
        }
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18089;
        new StubServer(port).start();
        System.out.println("Stand-in server on 127.0.0.1:" + port);
        Thread.currentThread().join();
    }
}

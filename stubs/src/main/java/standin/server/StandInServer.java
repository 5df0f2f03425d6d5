// Stand-in for the app's backend server: a small HTTP server on 127.0.0.1 that answers every path of
// the program's HttpService (see StandInBackend) and of the older generation's PingRequest (see StandInOldBackend), and
// serves the images their replies point at.
package standin.server;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

/**
 * Start: {@code java -cp <stubs classes>:<class path> standin.server.StandInServer [port]} (default
 * 8089, 0 = any free port); point the app at it with {@code -Dfacilecity.baseUrl=http://127.0.0.1:<port>/} and the older
 * generation with {@code -Dfacilecity.oldBaseUrl=http://127.0.0.1:<port>/}.
 * Tests: {@code StandInServer s = StandInServer.start(0); ... s.baseUrl() ... s.stop();}
 */
public class StandInServer {

    private static final Pattern SIZE = Pattern.compile("_(\\d{1,4})X(\\d{1,4})$");
    private static final Map<String, byte[]> PNGS = new HashMap<>();

    private final HttpServer http;
    private final ExecutorService pool;
    private final StandInBackend backend;
    private final StandInOldBackend oldBackend;
    private final String baseUrl;

    private StandInServer(int port) throws IOException {
        System.setProperty("java.awt.headless", "true");
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        baseUrl = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        backend = new StandInBackend(baseUrl);
        oldBackend = new StandInOldBackend(baseUrl);
        pool = Executors.newFixedThreadPool(4);
        http.setExecutor(pool);
        http.createContext("/", ex -> {
            try {
                serve(ex);
            } catch (Exception e) {
                e.printStackTrace();
                send(ex, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
            } finally {
                ex.close();
            }
        });
        http.start();
    }

    private static volatile StandInServer last;

    /** Starts a server on 127.0.0.1:port (0 = any free port). */
    public static StandInServer start(int port) throws IOException {
        return last = new StandInServer(port);
    }

    /** For tests: the code the image captcha of this token shows (null once used), from the last server started. */
    public static String captchaCode(String token) {
        return last.backend.captchaCode(token);
    }

    /** For tests: the SMS code last sent to this phone and not yet used. */
    public static String smsCode(String phone) {
        return last.backend.smsCode(phone);
    }

    /** The URL the app's facilecity.baseUrl must hold, with the trailing slash. */
    public String baseUrl() {
        return baseUrl;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) throws IOException {
        StandInServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println("Stand-in backend listening at " + s.baseUrl()
                + "  (run the app with -Dfacilecity.baseUrl=" + s.baseUrl() + " -Dfacilecity.oldBaseUrl=" + s.baseUrl() + ")");
    }

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
        if (path.startsWith("img/") && path.endsWith(".png")) {
            send(ex, 200, "image/png", png(path.substring(4, path.length() - 4)));
            return;
        }
        if (path.startsWith("captcha/") && path.endsWith(".png")) {
            boolean known = backend.hasCaptcha(path.substring(8, path.length() - 4));
            send(ex, known ? 200 : 404, "image/png", png("captcha_120X40"));
            return;
        }
        if (path.startsWith("upload/")) {
            StandInBackend.Upload file = backend.upload(path.substring(7));
            if (file == null) send(ex, 404, "text/plain", "no such upload".getBytes(StandardCharsets.UTF_8));
            else send(ex, 200, file.type, file.bytes);
            return;
        }
        if (path.equals("service2/imgDownload")) {   // the older generation's images, by id
            String id = String.valueOf(ex.getRequestURI().getQuery()).replaceFirst("^(?:.*&)?id=([^&]*).*$", "$1");
            send(ex, 200, "image/png", png(id));
            return;
        }
        StandInBackend.Req r = parse(ex, path);
        String json = backend.handle(r);
        if (json == null) json = oldBackend.handle(r);
        if (json == null) {
            System.out.println(ex.getRequestMethod() + " /" + path + " -> 404");
            send(ex, 404, "text/plain; charset=utf-8", ("no such path: /" + path).getBytes(StandardCharsets.UTF_8));
            return;
        }
        System.out.println(ex.getRequestMethod() + " /" + path + " " + r.params
                + (r.session != null ? " session=" + r.session : "") + " -> " + abbreviate(json));
        send(ex, 200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
    }

    private static String abbreviate(String s) {
        return s.length() > 300 ? s.substring(0, 300) + "..." : s;
    }

    /** Query string, url-encoded form or multipart body, and the session from header, cookie or field. */
    private static StandInBackend.Req parse(HttpExchange ex, String path) throws IOException {
        StandInBackend.Req r = new StandInBackend.Req();
        r.path = path;
        decodeForm(ex.getRequestURI().getRawQuery(), r.params);
        byte[] body = readAll(ex.getRequestBody());
        Headers h = ex.getRequestHeaders();
        String type = h.getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/")) {
            Matcher m = Pattern.compile("boundary=\"?([^\";]+)").matcher(type);
            if (m.find()) parseMultipart(body, m.group(1), r);
        } else if (body.length > 0) {
            decodeForm(new String(body, StandardCharsets.UTF_8), r.params);
        }
        String session = h.getFirst("sessionId");
        String cookie = h.getFirst("Cookie");
        if ((session == null || session.isEmpty()) && cookie != null) {
            Matcher m = Pattern.compile("(?:^|;\\s*)(?:sessionId|JSESSIONID)=([^;]+)").matcher(cookie);
            if (m.find()) session = m.group(1).trim();
        }
        if (session == null || session.isEmpty()) session = r.s("sessionId");
        r.session = session == null || session.isEmpty() ? null : session;
        return r;
    }

    private static void decodeForm(String raw, Map<String, List<String>> into) throws UnsupportedEncodingException {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            into.computeIfAbsent(k, x -> new ArrayList<>()).add(v);
        }
    }

    private static void parseMultipart(byte[] body, String boundary, StandInBackend.Req r) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        Pattern name = Pattern.compile("(?:^|[;\\s])name=\"([^\"]*)\"");
        Pattern fileName = Pattern.compile("filename=\"([^\"]*)\"");
        Pattern type = Pattern.compile("(?im)^Content-Type:\\s*(\\S+)");
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            start += 2;
            int next = indexOf(body, delim, start);
            int headEnd = indexOf(body, blank, start);
            if (next < 0 || headEnd < 0 || headEnd > next) break;
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(body, headEnd + 4, Math.max(headEnd + 4, next - 2));
            Matcher n = name.matcher(head);
            Matcher f = fileName.matcher(head);
            if (f.find()) {
                Matcher t = type.matcher(head);
                r.fileBytes = content;
                r.fileName = f.group(1);
                r.fileType = t.find() ? t.group(1) : "application/octet-stream";
            } else if (n.find()) {
                r.params.computeIfAbsent(n.group(1), x -> new ArrayList<>()).add(new String(content, StandardCharsets.UTF_8));
            }
            pos = next;
        }
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /**
     * A solid-colour PNG for an image name: the colour comes from the part before the first '_',
     * the size from a trailing _WxH (e.g. shop1_430X430), else 200x200.
     */
    static synchronized byte[] png(String name) throws IOException {
        byte[] cached = PNGS.get(name);
        if (cached != null) return cached;
        int w = 200, h = 200;
        Matcher m = SIZE.matcher(name);
        if (m.find()) {
            w = Math.max(1, Math.min(1200, Integer.parseInt(m.group(1))));
            h = Math.max(1, Math.min(1200, Integer.parseInt(m.group(2))));
        }
        String key = name.split("_")[0];
        float hue = (key.hashCode() & 0xffff) / 65536f;
        int rgb = key.equals("captcha") ? 0xDDDDDD : Color.HSBtoRGB(hue, 0.45f, 0.85f) & 0xffffff;
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        int[] row = new int[w];
        Arrays.fill(row, rgb);
        for (int y = 0; y < h; y++) img.setRGB(0, y, w, 1, row, 0, w);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        if (PNGS.size() > 500) PNGS.clear();
        PNGS.put(name, out.toByteArray());
        return out.toByteArray();
    }
}

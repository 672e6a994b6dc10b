/*
 * Local stand-in for the servers the app talks to, none of which can be reached here: its API
 * (https://api.comics-backend.example/api/), the web shop's cart (https://www.store.example/),
 * the picture hosts (media.example, media-cdn.example, cdn.example, images.example,
 * images.comics-cdn.example, assets.example), Vimeo's player config (player.vimeo.com) and the
 * Amplify REST APIs melnozaAPI (https://melnoza-api.example/prod) and hoopowAPI
 * (https://hoopow-api.example/prod).
 *
 * One HTTPS server on port 443 of the address stubs/hosts gives those names (127.0.0.1; the file
 * is named by jdk.net.hosts.file) serves them all, telling the hosts apart by the Host header.
 * Its key is the one in the PKCS12 keystore named by javax.net.ssl.trustStore (password
 * javax.net.ssl.trustStorePassword), whose certificate names every host of stubs/hosts. Content
 * comes from stubs/data.json (system property "stubs.data"); state lives in memory (see Api).
 */
package localserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Every request goes through handle on a daemon thread from a cached pool: it parses the exchange
 * into a Req, passes that to the Api built from the loaded Catalog, and writes back the returned
 * Res. An Api.Http exception supplies its own prepared Res, and any other runtime exception is
 * printed and turned into a 500 JSON error. An empty body is sent with no content length. start
 * records a system property so that a second class loader does not bind port 443 again, and png
 * builds the solid-colour 64x64 images.
 */
public class StubServer {

    private static HttpsServer server;

    /** Starts the server once per JVM; later calls do nothing. */
    public static synchronized void start() {
        // Robolectric may load this class in more than one class loader: the flag is JVM-wide.
        if (server != null || Boolean.getBoolean("stubs.running"))
            return;
        try {
            char[] password = System.getProperty("javax.net.ssl.trustStorePassword", "changeit").toCharArray();
            KeyStore keyStore = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(System.getProperty("javax.net.ssl.trustStore"))) {
                keyStore.load(in, password);
            }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(keyStore, password);
            SSLContext ssl = SSLContext.getInstance("TLS");
            ssl.init(kmf.getKeyManagers(), null, null);

            Api api = new Api(Catalog.load(System.getProperty("stubs.data", "stubs/data.json")));
            HttpsServer s = HttpsServer.create(new InetSocketAddress(InetAddress.getByName("api.comics-backend.example"), 443), 50);
            s.setHttpsConfigurator(new HttpsConfigurator(ssl));
            s.createContext("/", exchange -> handle(api, exchange));
            s.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "stub-server");
                t.setDaemon(true);
                return t;
            }));
            s.start();
            server = s;
            System.setProperty("stubs.running", "true");
        } catch (Exception e) {
            throw new IllegalStateException("the local server stand-in could not start", e);
        }
    }

    public static void main(String[] args) throws InterruptedException {
        start();
        System.out.println("serving on https://127.0.0.1:443");
        Thread.currentThread().join();
    }

    private static void handle(Api api, HttpExchange exchange) throws IOException {
        Res res;
        try {
            res = api.serve(new Req(exchange));
        } catch (Api.Http e) {
            res = e.res;
        } catch (RuntimeException e) {
            e.printStackTrace();
            res = Res.error(500, "server_error");
        }
        res.headers.forEach((k, v) -> exchange.getResponseHeaders().add(k, v));
        exchange.getResponseHeaders().set("Content-Type", res.type);
        exchange.sendResponseHeaders(res.code, res.body.length == 0 ? -1 : res.body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(res.body);
        }
    }

    /** One request: host without port, decoded path, query, form fields (url-encoded or multipart), files, cookies. */
    static final class Req {
        final String method, host, path;
        final byte[] body;
        final Map<String, String> query = new HashMap<>(), form = new HashMap<>(), cookies = new HashMap<>();
        final Map<String, byte[]> files = new HashMap<>();

        Req(HttpExchange ex) throws IOException {
            method = ex.getRequestMethod();
            String h = ex.getRequestHeaders().getFirst("Host");
            host = h == null ? "" : h.replaceFirst(":\\d+$", "").toLowerCase(Locale.ROOT);
            path = ex.getRequestURI().getPath();
            try (InputStream in = ex.getRequestBody()) {
                body = in.readAllBytes();
            }
            parseUrlEncoded(ex.getRequestURI().getRawQuery(), query);
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded"))
                parseUrlEncoded(new String(body, StandardCharsets.UTF_8), form);
            else if (type != null && type.startsWith("multipart/form-data"))
                parseMultipart(type);
            String cookie = ex.getRequestHeaders().getFirst("Cookie");
            if (cookie != null)
                for (String c : cookie.split(";\\s*"))
                    if (c.contains("="))
                        cookies.put(c.substring(0, c.indexOf('=')), c.substring(c.indexOf('=') + 1));
        }

        /** A form field, else a query parameter, else "". */
        String p(String key) {
            String v = form.containsKey(key) ? form.get(key) : query.get(key);
            return v == null ? "" : v;
        }

        int i(String key, int otherwise) {
            try {
                return Integer.parseInt(p(key).trim());
            } catch (NumberFormatException e) {
                return otherwise;
            }
        }

        private static void parseUrlEncoded(String s, Map<String, String> into) {
            if (s == null || s.isEmpty())
                return;
            for (String pair : s.split("&")) {
                int eq = pair.indexOf('=');
                String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
                into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
            }
        }

        private void parseMultipart(String type) {
            Matcher m = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(type);
            if (!m.find())
                return;
            byte[] delimiter = ("--" + m.group(1)).getBytes(StandardCharsets.ISO_8859_1);
            int pos = indexOf(body, delimiter, 0);
            while (pos >= 0) {
                int start = pos + delimiter.length + 2;
                int next = indexOf(body, delimiter, start);
                int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
                if (next < 0 || headersEnd < 0 || headersEnd > next)
                    break;
                String headers = new String(body, start, headersEnd - start, StandardCharsets.UTF_8);
                byte[] content = Arrays.copyOfRange(body, headersEnd + 4, next - 2);
                String name = attribute(headers, "name"), filename = attribute(headers, "filename");
                if (name != null) {
                    if (filename != null)
                        files.put(name, content);
                    else
                        form.put(name, new String(content, StandardCharsets.UTF_8));
                }
                pos = next;
            }
        }

        private static String attribute(String headers, String name) {
            Matcher m = Pattern.compile("(?i)[;\\s]" + name + "=\"([^\"]*)\"").matcher(headers);
            return m.find() ? m.group(1) : null;
        }

        private static int indexOf(byte[] data, byte[] pattern, int from) {
            outer:
            for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
                for (int j = 0; j < pattern.length; j++)
                    if (data[i + j] != pattern[j])
                        continue outer;
                return i;
            }
            return -1;
        }
    }

    /** One answer: status, content type, body, extra headers. */
    static final class Res {
        final int code;
        final String type;
        final byte[] body;
        final Map<String, String> headers = new LinkedHashMap<>();

        Res(int code, String type, byte[] body) {
            this.code = code;
            this.type = type;
            this.body = body;
        }

        static Res json(int code, Object json) {
            return new Res(code, "application/json; charset=utf-8", json.toString().getBytes(StandardCharsets.UTF_8));
        }

        static Res error(int code, String message) {
            return json(code, "{\"error\":\"" + message + "\"}");
        }
    }

    /** A valid 64x64 PNG of one colour. */
    static byte[] png(int rgb) {
        try {
            ByteArrayOutputStream raw = new ByteArrayOutputStream();
            for (int y = 0; y < 64; y++) {
                raw.write(0);
                for (int x = 0; x < 64; x++) {
                    raw.write(rgb >> 16 & 255);
                    raw.write(rgb >> 8 & 255);
                    raw.write(rgb & 255);
                }
            }
            Deflater deflater = new Deflater();
            deflater.setInput(raw.toByteArray());
            deflater.finish();
            ByteArrayOutputStream z = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            while (!deflater.finished())
                z.write(buf, 0, deflater.deflate(buf));
            deflater.end();

            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(new byte[]{(byte) 137, 80, 78, 71, 13, 10, 26, 10});
            ByteArrayOutputStream header = new ByteArrayOutputStream();
            DataOutputStream h = new DataOutputStream(header);
            h.writeInt(64);
            h.writeInt(64);
            h.write(new byte[]{8, 2, 0, 0, 0});
            chunk(out, "IHDR", header.toByteArray());
            chunk(out, "IDAT", z.toByteArray());
            chunk(out, "IEND", new byte[0]);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        DataOutputStream d = new DataOutputStream(out);
        d.writeInt(data.length);
        byte[] typed = new byte[4 + data.length];
        System.arraycopy(type.getBytes(StandardCharsets.ISO_8859_1), 0, typed, 0, 4);
        System.arraycopy(data, 0, typed, 4, data.length);
        d.write(typed);
        CRC32 crc = new CRC32();
        crc.update(typed);
        d.writeInt((int) crc.getValue());
    }
}

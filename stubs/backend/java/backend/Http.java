// Stand-in backend: its HTTP side on 127.0.0.1 (upload.php and the picture folders, the update APK).
package backend;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static backend.Data.list;
import static backend.Data.str;

final class Http {

    static final String HUMAN = "/publicresource/image/human_picture/";
    static final String THINGS = "/publicresource/image/things_picture/";
    private static final Pattern FILE_NAME = Pattern.compile("filename=\"([^\"]*)\"");

    private final BackendServer server;
    private final HttpServer http;
    /** Stored files by URL path. */
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();

    Http(BackendServer server, int port) throws IOException {
        this.server = server;
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-http");
            t.setDaemon(true);
            return t;
        }));
        JsonObject data = server.getData();
        synchronized (data) {
            for (JsonObject u : list(data, "users")) {
                placeholder(HUMAN, str(u, "img"));
            }
            for (JsonObject s : list(data, "stations")) {
                placeholder(THINGS, str(s, "img"));
            }
        }
        // started from a daemon thread, so that the server's own dispatcher thread is a daemon as well
        Thread starter = new Thread(http::start);
        starter.setDaemon(true);
        starter.start();
        try {
            starter.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    int port() {
        return http.getAddress().getPort();
    }

    void stop() {
        http.stop(0);
    }

    byte[] file(String path) {
        return files.get(path);
    }

    /** A plain solid-colour picture for a name the data refers to. */
    private void placeholder(String folder, String name) throws IOException {
        if (name.isEmpty()) {
            return;
        }
        BufferedImage image = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((name.hashCode() & 0xff) / 255f, 0.5f, 0.85f);
        for (int x = 0; x < 96; x++) {
            for (int y = 0; y < 96; y++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        files.put(folder + name, out.toByteArray());
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        byte[] body = readAll(ex.getRequestBody());
        int status = 200;
        byte[] reply;
        if ("POST".equals(ex.getRequestMethod()) && path.endsWith("/upload.php")) {
            String folder = path.substring(0, path.length() - "upload.php".length());
            int stored = upload(folder, body, String.valueOf(ex.getRequestHeaders().getFirst("Content-Type")));
            status = stored > 0 ? 200 : 400;
            reply = (stored > 0 ? "ok" : "no file").getBytes(StandardCharsets.UTF_8);
        } else if (files.containsKey(path)) {
            reply = files.get(path);
        } else if (path.equals(apkPath())) {
            reply = apk();
        } else {
            status = 404;
            reply = "not found".getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", path.endsWith(".apk") ? "application/vnd.android.package-archive"
                : path.endsWith(".jpg") || path.endsWith(".png") ? "image/" + (path.endsWith(".png") ? "png" : "jpeg")
                : "text/plain; charset=utf-8");
        ex.sendResponseHeaders(status, reply.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(reply);
        }
    }

    /** Stores each file part of a multipart/form-data body under the folder; returns how many. */
    private int upload(String folder, byte[] body, String contentType) {
        int at = contentType.indexOf("boundary=");
        if (at < 0) {
            return 0;
        }
        String delimiter = "--" + contentType.substring(at + 9).replace("\"", "").trim();
        String text = new String(body, StandardCharsets.ISO_8859_1); // one char per byte
        int stored = 0;
        int pos = text.indexOf(delimiter);
        while (pos >= 0) {
            int next = text.indexOf(delimiter, pos + delimiter.length());
            if (next < 0) {
                break;
            }
            String part = text.substring(pos + delimiter.length(), next);
            int headEnd = part.indexOf("\r\n\r\n");
            Matcher name = FILE_NAME.matcher(headEnd < 0 ? "" : part.substring(0, headEnd));
            if (name.find() && !name.group(1).isEmpty()) {
                String content = part.substring(headEnd + 4, Math.max(headEnd + 4, part.length() - 2));
                String fileName = name.group(1).replaceAll(".*[/\\\\]", "");
                files.put(folder + fileName, content.getBytes(StandardCharsets.ISO_8859_1));
                server.pictureStored(folder, fileName);
                stored++;
            }
            pos = next;
        }
        return stored;
    }

    /** "/<directory>/<path>" of the version the TCP side offers (2133). */
    private String apkPath() {
        JsonObject data = server.getData();
        synchronized (data) {
            JsonObject v = data.getAsJsonObject("version");
            return "/" + str(v, "directory") + "/" + str(v, "path");
        }
    }

    /** The offered update package: a small archive standing in for the APK of that version. */
    private byte[] apk() throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("stand-in.txt"));
            zip.write(("Update package stand-in for " + apkPath() + "\n").getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        return bytes.toByteArray();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}

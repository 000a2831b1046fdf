// Stand-in of the app's backend (TCP protocol + HTTP picture/update side), for running the app's jobs here.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Run: {@code java backend.BackendServer [tcpPort [httpPort]]} (defaults 36996 and 80, both on 127.0.0.1).
 * Tests: {@link #start(int, int)} (0 picks a free port), {@link #stop()}, {@link #getData()} (lock it while
 * changing it), {@link #addAlarm}/{@link #addNote} (stored and pushed), {@link #getFile} (HTTP uploads).
 */
public final class BackendServer {

    /** One client connection and what its login made of it. */
    static final class Client {
        final Socket socket;
        final OutputStream out;
        JsonObject user;

        Client(Socket socket) throws IOException {
            this.socket = socket;
            this.out = socket.getOutputStream();
        }

        synchronized void send(Frame frame) {
            try {
                out.write(frame.encode());
                out.flush();
            } catch (IOException e) {
                close();
            }
        }

        void close() {
            try {
                socket.close();
            } catch (IOException ignored) {
                // already closed
            }
        }
    }

    private final JsonObject data;
    private final Commands commands;
    private final Http http;
    private final ServerSocket listener;
    final List<Client> clients = new CopyOnWriteArrayList<>();

    private BackendServer(int tcpPort, int httpPort) throws IOException {
        data = Data.load(System.getProperty("backend.data", "stubs/backend/data.json"));
        commands = new Commands(this);
        listener = new ServerSocket(tcpPort, 50, InetAddress.getByName("127.0.0.1"));
        try {
            http = new Http(this, httpPort);
        } catch (IOException e) {
            listener.close();
            throw e;
        }
        daemon(this::accept, "backend-accept");
    }

    public static void main(String[] args) throws Exception {
        BackendServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 36996,
                args.length > 1 ? Integer.parseInt(args[1]) : 80);
        System.out.println("Backend stand-in on 127.0.0.1: TCP " + server.getTcpPort() + ", HTTP " + server.getHttpPort());
        Thread.currentThread().join();
    }

    /** Loads the data file and listens; returns at once, the work runs on daemon threads. */
    public static BackendServer start(int tcpPort, int httpPort) {
        try {
            return new BackendServer(tcpPort, httpPort);
        } catch (IOException e) {
            throw new IllegalStateException("backend stand-in could not start: " + e, e);
        }
    }

    public void stop() {
        try {
            listener.close();
        } catch (IOException ignored) {
            // already closed
        }
        http.stop();
        for (Client c : clients) {
            c.close();
        }
    }

    public int getTcpPort() {
        return listener.getLocalPort();
    }

    public int getHttpPort() {
        return http.port();
    }

    /** The in-memory model (Gson tree, keys as in data.json). Synchronize on it while reading or changing it. */
    public JsonObject getData() {
        return data;
    }

    /** Stores an alarm (noteId, time, state filled in when absent) and sends its 1406 notice. */
    public JsonObject addAlarm(JsonObject alarm) {
        return commands.addAlarm(alarm);
    }

    /** Stores a note (noteId, time filled in when absent) and sends its 1037 notice. */
    public JsonObject addNote(JsonObject note) {
        return commands.addNote(note);
    }

    /** A file stored by an HTTP upload (or a placeholder picture), by its URL path; null if none. */
    public byte[] getFile(String path) {
        return http.file(path);
    }

    void pictureStored(String folder, String fileName) {
        commands.pictureStored(folder, fileName);
    }

    /** Sends a push to every logged-in client whose user may see the station ("" = everyone logged in). */
    void push(Frame frame, String stationId) {
        for (Client c : clients) {
            if (c.user != null && (stationId.isEmpty() || commands.sees(c.user, stationId))) {
                c.send(frame);
            }
        }
    }

    static void daemon(Runnable r, String name) {
        Thread t = new Thread(r, name);
        t.setDaemon(true);
        t.start();
    }

    private void accept() {
        while (!listener.isClosed()) {
            try {
                Client c = new Client(listener.accept());
                clients.add(c);
                daemon(() -> serve(c), "backend-client");
            } catch (IOException e) {
                return;
            }
        }
    }

    private void serve(Client c) {
        try (DataInputStream in = new DataInputStream(new BufferedInputStream(c.socket.getInputStream()))) {
            while (true) {
                Frame request = Frame.read(in);
                JsonObject reply;
                try {
                    JsonElement body = request.contentType == 1 && request.content.length > 0
                            ? JsonParser.parseString(request.text()) : new JsonObject();
                    reply = commands.handle(c, request.command,
                            body.isJsonObject() ? body.getAsJsonObject() : new JsonObject(), request.name);
                } catch (RuntimeException e) {
                    reply = Commands.error(-1, "bad request: " + e.getMessage());
                }
                c.send(Frame.text(request.command, request.sequence, reply.toString()));
            }
        } catch (IOException e) {
            // connection closed
        } finally {
            clients.remove(c);
            c.close();
        }
    }
}

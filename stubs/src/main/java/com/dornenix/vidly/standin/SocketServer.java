/*
 * Stand-in for the Socket.IO server of the TV login by QR code (setting vidly.socket.url, SocketManager).
 * Socket.IO v5 over Engine.IO v4, WebSocket transport only (as SocketManager connects), with the
 * WebSocket handshake and framing of RFC 6455 written here. Each client connects with the query
 * key=<the TV's uuid>; when the phone signs that key in, the QR-login call hands the user and the token
 * to StandInState.onQrLogin, and this server emits the "response" event to that client.
 */
package com.dornenix.vidly.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

/**
 * Answers the TV's QR-code login socket on 127.0.0.1. start() opens the listener, starts a ping
 * thread and takes StandInState's QR-login hook. One thread accepts connections and gives each its
 * own thread, which does the WebSocket upgrade, sends the Engine.IO open packet and reads frames.
 * A Socket.IO connect files the client in byKey under its key, where emitResponse finds it when
 * the hook fires.
 */
public class SocketServer {
    private static final String WS_GUID = "258EAFA5-E914-47DA-95CA-C5AB0DC85B11";
    private static final int PING_INTERVAL = 25000;
    private static final int PING_TIMEOUT = 20000;

    private final StandInState state;
    /** The open connections, and those joined to Socket.IO by their key. */
    private final Map<Socket, Client> open = new ConcurrentHashMap<>();
    private final Map<String, Client> byKey = new ConcurrentHashMap<>();
    private ServerSocket server;
    private ScheduledExecutorService pinger;

    /** One WebSocket connection; writes are one frame at a time. */
    private static final class Client {
        final Socket socket;
        final String sid = UUID.randomUUID().toString();
        final String key;

        Client(Socket socket, String key) {
            this.socket = socket;
            this.key = key;
        }

        synchronized void send(int opcode, byte[] payload) throws IOException {
            OutputStream out = socket.getOutputStream();
            out.write(0x80 | opcode);
            if (payload.length < 126) {
                out.write(payload.length);
            } else if (payload.length < 65536) {
                out.write(126);
                out.write(payload.length >>> 8);
                out.write(payload.length);
            } else {
                out.write(127);
                for (int shift = 56; shift >= 0; shift -= 8) out.write((int) ((long) payload.length >>> shift));
            }
            out.write(payload);
            out.flush();
        }

        void send(String text) throws IOException {
            send(1, text.getBytes(StandardCharsets.UTF_8));
        }
    }

    public SocketServer(StandInState state) {
        this.state = state;
    }

    /** Starts listening on 127.0.0.1 at the port (0 = any free port) and takes StandInState's QR-login hook. */
    public void start(int port) throws IOException {
        server = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
        state.onQrLogin = (socketId, user, token) -> emitResponse(socketId, JsonParser.parseString(user).getAsJsonObject(), token);
        pinger = Executors.newSingleThreadScheduledExecutor(daemon("socket-ping"));
        // Pings go out every 25 s, but the client's "3" pongs are never checked and no connection
        // is closed for missing one, unlike an Engine.IO v4 server, which drops a client that
        // misses the ping timeout.
        pinger.scheduleAtFixedRate(() -> open.values().forEach(c -> sendQuietly(c, "2")),
                PING_INTERVAL, PING_INTERVAL, TimeUnit.MILLISECONDS);
        daemon("socket-accept").newThread(this::acceptAll).start();
    }

    public void stop() {
        if (server == null) return;
        state.onQrLogin = null;
        pinger.shutdownNow();
        try {
            server.close();
        } catch (IOException e) {
            // closing anyway
        }
        open.keySet().forEach(SocketServer::closeQuietly);
        server = null;
    }

    public int port() {
        return server.getLocalPort();
    }

    /** The URL SocketManager connects to (vidly.socket.url). */
    public String url() {
        return "http://127.0.0.1:" + port();
    }

    /** Emits "response" {user:{user}, authToken} to the client joined with that key; false if none is. */
    private boolean emitResponse(String socketId, JsonObject user, String authToken) {
        Client client = socketId == null ? null : byKey.get(socketId);
        if (client == null) return false;
        JsonObject wrapped = new JsonObject();
        wrapped.add("user", user);
        JsonObject data = new JsonObject();
        data.add("user", wrapped);
        data.addProperty("authToken", authToken);
        JsonArray event = new JsonArray();
        event.add("response");
        event.add(data);
        return sendQuietly(client, "42" + StandInServer.GSON.toJson(event));
    }

    private void acceptAll() {
        while (!server.isClosed()) {
            try {
                Socket socket = server.accept();
                daemon("socket-client").newThread(() -> serve(socket)).start();
            } catch (IOException e) {
                return;
            }
        }
    }

    /** The handshake, the Engine.IO open packet, then the client's frames until it closes. */
    private void serve(Socket socket) {
        Client client = null;
        try (socket) {
            DataInputStream in = new DataInputStream(new BufferedInputStream(socket.getInputStream()));
            String[] requestLine = readLine(in).split(" ");
            Map<String, String> headers = new HashMap<>();
            for (String line = readLine(in); !line.isEmpty(); line = readLine(in)) {
                int colon = line.indexOf(':');
                if (colon > 0) headers.put(line.substring(0, colon).trim().toLowerCase(), line.substring(colon + 1).trim());
            }
            Map<String, String> query = query(requestLine.length > 1 ? requestLine[1] : "");
            String wsKey = headers.get("sec-websocket-key");
            // The upgrade is accepted without checking the Upgrade or Sec-WebSocket-Version
            // headers, which RFC 6455 has a server check.
            String refusal = requestLine.length < 2 || !requestLine[1].startsWith("/socket.io/") ? "Not a Socket.IO path"
                    : !"4".equals(query.get("EIO")) ? "Only Engine.IO protocol 4"
                    : !"websocket".equals(query.get("transport")) || wsKey == null ? "Only the websocket transport"
                    : query.get("key") == null || query.get("key").isEmpty() ? "The key query parameter is missing" : null;
            OutputStream out = socket.getOutputStream();
            if (refusal != null) {
                byte[] body = refusal.getBytes(StandardCharsets.UTF_8);
                out.write(("HTTP/1.1 400 Bad Request\r\nContent-Type: text/plain\r\nContent-Length: " + body.length
                        + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
                out.write(body);
                out.flush();
                return;
            }
            String accept = Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-1")
                    .digest((wsKey + WS_GUID).getBytes(StandardCharsets.US_ASCII)));
            out.write(("HTTP/1.1 101 Switching Protocols\r\nUpgrade: websocket\r\nConnection: Upgrade\r\n"
                    + "Sec-WebSocket-Accept: " + accept + "\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
            out.flush();
            client = new Client(socket, query.get("key"));
            open.put(socket, client);
            JsonObject handshake = new JsonObject();
            handshake.addProperty("sid", client.sid);
            handshake.add("upgrades", new JsonArray());
            handshake.addProperty("pingInterval", PING_INTERVAL);
            handshake.addProperty("pingTimeout", PING_TIMEOUT);
            handshake.addProperty("maxPayload", 1000000);
            client.send("0" + StandInServer.GSON.toJson(handshake));
            while (true) {
                int first = in.readUnsignedByte();
                int second = in.readUnsignedByte();
                long length = second & 0x7f;
                if (length == 126) length = in.readUnsignedShort();
                else if (length == 127) length = in.readLong();
                byte[] mask = new byte[4];
                // An unmasked client frame is accepted here, whereas RFC 6455 has the server close
                // the connection when a client frame is unmasked.
                if ((second & 0x80) != 0) in.readFully(mask);
                byte[] payload = new byte[(int) length];
                in.readFully(payload);
                for (int i = 0; i < payload.length; i++) payload[i] ^= mask[i % 4];
                int opcode = first & 0x0f;
                if (opcode == 8) {
                    client.send(8, payload);
                    return;
                } else if (opcode == 9) {
                    client.send(10, payload);
                } else if (opcode == 1) {
                    onPacket(client, new String(payload, StandardCharsets.UTF_8));
                }
            }
        } catch (Exception e) {
            // the connection ended
        } finally {
            if (client != null) {
                open.remove(socket);
                byKey.remove(client.key, client);
            }
        }
    }

    /** One Engine.IO packet: "4" messages carry Socket.IO packets ("40" connect, "41" disconnect). */
    private void onPacket(Client client, String packet) throws IOException {
        if (packet.startsWith("40")) {
            byKey.put(client.key, client);
            JsonObject connected = new JsonObject();
            connected.addProperty("sid", client.sid);
            client.send("40" + StandInServer.GSON.toJson(connected));
        } else if (packet.startsWith("41")) {
            byKey.remove(client.key, client);
        } else if (packet.equals("1")) {
            closeQuietly(client.socket);
        }
    }

    /** The query parameters of a request target, decoded. */
    private static Map<String, String> query(String target) {
        Map<String, String> params = new HashMap<>();
        int q = target.indexOf('?');
        if (q < 0) return params;
        for (String pair : target.substring(q + 1).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) params.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                    URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return params;
    }

    /** A line of the HTTP request head, without its CRLF. */
    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        for (int b = in.read(); b != '\n'; b = in.read()) {
            if (b < 0) throw new IOException("The request head ended early");
            if (b != '\r') line.write(b);
        }
        return line.toString(StandardCharsets.ISO_8859_1);
    }

    private static boolean sendQuietly(Client client, String text) {
        try {
            client.send(text);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    private static void closeQuietly(Socket socket) {
        try {
            socket.close();
        } catch (IOException e) {
            // already closed
        }
    }

    private static ThreadFactory daemon(String name) {
        return runnable -> {
            Thread thread = new Thread(runnable, name);
            thread.setDaemon(true);
            return thread;
        };
    }
}

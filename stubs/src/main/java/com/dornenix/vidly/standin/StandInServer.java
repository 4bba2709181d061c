/*
 * Stand-in: no outside server by itself. It is the part that the stand-ins of the app's servers
 * (ApiServer, NumberLookupServer, IpLookupServer) share: a JDK HttpServer on 127.0.0.1 that answers
 * JSON from a table of routes ("GET /path" -> one method of the server).
 */
package com.dornenix.vidly.standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public abstract class StandInServer {
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    /** The respCode of each kind of answer. */
    static final String OK = "00";
    static final String BAD_REQUEST = "01";
    static final String NOT_FOUND = "02";
    static final String METHOD_NOT_ALLOWED = "03";
    static final String INTERNAL = "99";

    /** One request as a route sees it. */
    public static final class Request {
        private final HttpExchange exchange;

        Request(HttpExchange exchange) {
            this.exchange = exchange;
        }

        /** The first value of a request header (names are case-insensitive), or null. */
        public String header(String name) {
            return exchange.getRequestHeaders().getFirst(name);
        }

        /**
         * An int header: absent when the header is missing or empty, else its decimal value; a value
         * that is not a number (or is negative) is a bad request.
         */
        public int intHeader(String name, int absent) {
            String value = header(name);
            if (value == null || value.isEmpty()) return absent;
            try {
                int number = Integer.parseInt(value.trim());
                if (number >= 0) return number;
            } catch (NumberFormatException e) {
                // reported below
            }
            throw new BadRequest("The " + name + " header is not a number >= 0: " + value);
        }

        /** The request body as a JSON object (empty when there is none); not JSON is a bad request. */
        public JsonObject json() {
            try {
                String text = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                JsonObject body = text.isBlank() ? new JsonObject() : GSON.fromJson(text, JsonObject.class);
                return body != null ? body : new JsonObject();
            } catch (IOException | RuntimeException e) {
                throw new BadRequest("The body is not a JSON object");
            }
        }

        /** The caller's IP address, e.g. "127.0.0.1". */
        public String callerAddress() {
            return exchange.getRemoteAddress().getAddress().getHostAddress();
        }
    }

    /** Thrown by a route for a bad or missing input: answered 400 with respCode "01" and the message. */
    public static final class BadRequest extends RuntimeException {
        public BadRequest(String message) {
            super(message);
        }
    }

    /** An answer: an HTTP status and a JSON body. */
    public record Reply(int status, JsonElement body) {
    }

    /** One route: answers a request. */
    @FunctionalInterface
    protected interface Route {
        Reply answer(Request request) throws Exception;
    }

    private final Map<String, Route> routes = new ConcurrentHashMap<>();
    private HttpServer server;

    /** Adds a route; path is the full request path, e.g. "/v2/user/operators". */
    protected final void route(String method, String path, Route route) {
        routes.put(method + " " + path, route);
    }

    /** Starts listening on 127.0.0.1 at the port (0 = any free port). */
    public void start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        server.createContext("/", this::dispatch);
        server.start();
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** The base URL the app's Retrofit client takes, with the trailing slash. */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    /** The error envelope: {"success":false,"respCode":code,"msg":why}. */
    static Reply error(int status, String respCode, String msg) {
        JsonObject body = new JsonObject();
        body.addProperty("success", false);
        body.addProperty("respCode", respCode);
        body.addProperty("msg", msg);
        return new Reply(status, body);
    }

    private void dispatch(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath();
        Reply reply;
        try {
            Route route = routes.get(method + " " + path);
            if (route != null) {
                reply = route.answer(new Request(exchange));
            } else if (routes.keySet().stream().anyMatch(key -> key.endsWith(" " + path))) {
                reply = error(405, METHOD_NOT_ALLOWED, method + " is not allowed on " + path);
            } else {
                reply = error(404, NOT_FOUND, "No such route: " + method + " " + path);
            }
        } catch (BadRequest e) {
            reply = error(400, BAD_REQUEST, e.getMessage());
        } catch (Exception e) {
            reply = error(500, INTERNAL, e.toString());
        }
        byte[] bytes = GSON.toJson(reply.body()).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(reply.status(), bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}

// Stand-in for the app's outside servers: the TBA analytics collector and the IP-country lookup
// service (ipinfo-style "GET /json"). A small HTTP server on 127.0.0.1 only: every POST, on any
// path, is answered 200 and its body recorded (and printed to stdout); GET /json answers
// {"country":"<XX>"} with the country given at construction. failNextPosts(n) makes the next n
// POSTs answer 500 (not recorded), so tests can exercise the app's resend path.
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public final class StubServer {
    private final String country;
    private final List<String> received = new ArrayList<>();
    private final AtomicInteger failuresLeft = new AtomicInteger();
    private HttpServer server;

    /** A server answering the country lookup with the given code, on a free port. */
    public StubServer(String country) {
        this.country = country;
    }

    public synchronized void start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Base URL, e.g. http://127.0.0.1:41234 (no trailing slash). */
    public synchronized String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** The bodies of the POSTs answered 200 so far, in arrival order. */
    public List<String> received() {
        synchronized (received) {
            return new ArrayList<>(received);
        }
    }

    /** Makes the next n POSTs fail with 500. */
    public void failNextPosts(int n) {
        failuresLeft.set(n);
    }

    public synchronized void stop() {
        if (server != null) server.stop(0);
        server = null;
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String method = exchange.getRequestMethod();
            String path = exchange.getRequestURI().getPath();
            if ("POST".equals(method)) {
                String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                if (failuresLeft.getAndUpdate(n -> Math.max(n - 1, 0)) > 0) {
                    System.out.println("StubServer POST " + path + " -> 500 (failure asked for): " + body);
                    reply(exchange, 500, "{\"error\":\"failure asked for\"}");
                    return;
                }
                synchronized (received) {
                    received.add(body);
                }
                System.out.println("StubServer POST " + path + " -> 200: " + body);
                reply(exchange, 200, "{}");
            } else if ("GET".equals(method) && "/json".equals(path)) {
                reply(exchange, 200, "{\"country\":\"" + country + "\"}");
            } else {
                reply(exchange, 404, "{}");
            }
        } finally {
            exchange.close();
        }
    }

    private static void reply(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}

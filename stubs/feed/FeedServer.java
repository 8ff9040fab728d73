// Stand-in for the more-apps feed server (not served): a small local HTTP server (JDK only)
// that serves the feed file and its app icons and takes the first-run notice.
package feed;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

public class FeedServer {
    /** Feed files, read from the classpath, named by the request path with '/' as '_'; icons beside them. */
    public static final String FEED_DIR = "/feed/";
    public static HttpServer server;
    public static volatile int feedRequests, notices;
    public static volatile String lastNotice;

    public static void main(String[] args) throws IOException {
        start(Integer.parseInt(args[0]));
        System.out.println("Feed server on http://localhost:" + server.getAddress().getPort() + "/");
    }

    /** Starts on the port (0 picks a free one) and returns the port. */
    public static int start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/splash_18/", FeedServer::feed);
        server.createContext("/images/", FeedServer::image);
        server.createContext("/first_run", FeedServer::firstRun);
        server.start();
        return server.getAddress().getPort();
    }

    public static void stop() {
        server.stop(0);
        server = null;
    }

    static void feed(HttpExchange ex) throws IOException {
        feedRequests++;
        String name = ex.getRequestURI().getPath().substring(1).replace('/', '_') + ".json";
        try (InputStream in = FeedServer.class.getResourceAsStream(FEED_DIR + name)) {
            if (in == null) send(ex, 404, "no feed " + name);
            else send(ex, 200, new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    static void image(HttpExchange ex) throws IOException {
        String name = ex.getRequestURI().getPath().substring("/images/".length());
        try (InputStream in = FeedServer.class.getResourceAsStream(FEED_DIR + name)) {
            if (in == null) send(ex, 404, "no image " + name);
            else send(ex, 200, in.readAllBytes());
        }
    }

    static void firstRun(HttpExchange ex) throws IOException {
        if (!"POST".equals(ex.getRequestMethod())) {
            send(ex, 405, "POST only");
            return;
        }
        lastNotice = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        notices++;
        send(ex, 200, "ok");
    }

    static void send(HttpExchange ex, int code, String body) throws IOException {
        send(ex, code, body.getBytes(StandardCharsets.UTF_8));
    }

    static void send(HttpExchange ex, int code, byte[] b) throws IOException {
        ex.sendResponseHeaders(code, b.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(b);
        }
    }
}

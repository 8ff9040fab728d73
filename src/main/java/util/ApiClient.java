package util;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Plain HTTP calls to the feed server. The base URL is the "feed.base.url" system property
 * (e.g. http://localhost:8080/); the path is appended to it.
 */
public class ApiClient {

    public interface ResponseListener {
        void onSuccess(int code, String body);

        void onFailure(int code, String body);
    }

    /** Runs on the calling thread. 2xx goes to onSuccess, anything else or an I/O error to onFailure. */
    public static void request(String params, String path, boolean post, ResponseListener listener) {
        int code = 0;
        String body;
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(System.getProperty("feed.base.url") + path).openConnection();
            if (post) {
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                try (OutputStream out = conn.getOutputStream()) {
                    out.write(params.getBytes(StandardCharsets.UTF_8));
                }
            }
            code = conn.getResponseCode();
            if (code / 100 != 2) {
                listener.onFailure(code, conn.getResponseMessage());
                return;
            }
            body = new String(conn.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            listener.onFailure(code, e.toString());
            return;
        }
        listener.onSuccess(code, body);
    }
}

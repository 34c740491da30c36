/*
 * Stand-in for the networking library's request, which is not served here. p(listener) runs the
 * GET off the main thread, parses the body as a JSONObject and answers on the main thread:
 * listener.b(json), or listener.a(error) when the connection, the HTTP status or the JSON fails.
 * When the system property networking.base is set (such as http://127.0.0.1:8080), it replaces
 * the scheme, host and port of the URL, so requests reach a server on this machine.
 */
package d.a.b.a;

import android.os.Handler;
import android.os.Looper;

import d.a.f.g_2;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;

public class Request {
    private final String url;

    Request(String url) {
        this.url = url;
    }

    public void p(final g_2 listener) {
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            try {
                final JSONObject response = new JSONObject(get());
                mainHandler.post(() -> listener.b(response));
            } catch (Exception e) {
                final d.a.d.a error = e instanceof d.a.d.a ? (d.a.d.a) e : new d.a.d.a(e);
                mainHandler.post(() -> listener.a(error));
            }
        }).start();
    }

    private String get() throws IOException, d.a.d.a {
        String target = url;
        String base = System.getProperty("networking.base");
        if (base != null) {
            URI uri = URI.create(url);
            target = base + uri.getRawPath() + (uri.getRawQuery() == null ? "" : "?" + uri.getRawQuery());
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(target).openConnection();
        try {
            int status = connection.getResponseCode();
            if (status / 100 != 2) {
                throw new d.a.d.a(status);
            }
            try (InputStream body = connection.getInputStream()) {
                return new String(body.readAllBytes(), StandardCharsets.UTF_8);
            }
        } finally {
            connection.disconnect();
        }
    }
}

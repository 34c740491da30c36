/*
 * Stand-in for the networking library's request, which is not served here.
 * GetRequestBuilder: addQueryParameter(name, value) adds a URL-encoded query parameter,
 * setPriority(priority) is accepted and changes nothing, as requests here are not queued, and
 * build() makes the request.
 * getAsJSONObject(listener) runs the GET off the main thread, parses the body as a JSONObject and
 * answers on the main thread: listener.onResponse(json), or listener.onError(error) when the
 * connection, the HTTP status or the JSON fails.
 * When the system property networking.base is set (such as http://127.0.0.1:8080), it replaces
 * the scheme, host and port of the URL, so requests reach a server on this machine.
 */
package com.androidnetworking.common;

import android.os.Handler;
import android.os.Looper;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;

public class ANRequest {
    private final String url;

    ANRequest(String url) {
        this.url = url;
    }

    public static class GetRequestBuilder {
        private final StringBuilder url;

        public GetRequestBuilder(String url) {
            this.url = new StringBuilder(url);
        }

        public GetRequestBuilder addQueryParameter(String name, String value) {
            url.append(url.indexOf("?") < 0 ? '?' : '&')
                    .append(URLEncoder.encode(name, StandardCharsets.UTF_8)).append('=')
                    .append(URLEncoder.encode(value, StandardCharsets.UTF_8));
            return this;
        }

        public GetRequestBuilder setPriority(Priority priority) {
            return this;
        }

        public ANRequest build() {
            return new ANRequest(url.toString());
        }
    }

    public void getAsJSONObject(final JSONObjectRequestListener listener) {
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            try {
                final JSONObject response = new JSONObject(get());
                mainHandler.post(() -> listener.onResponse(response));
            } catch (Exception e) {
                final ANError error = e instanceof ANError ? (ANError) e : new ANError(e);
                mainHandler.post(() -> listener.onError(error));
            }
        }).start();
    }

    private String get() throws IOException, ANError {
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
                throw new ANError(status);
            }
            try (InputStream body = connection.getInputStream()) {
                return new String(body.readAllBytes(), StandardCharsets.UTF_8);
            }
        } finally {
            connection.disconnect();
        }
    }
}

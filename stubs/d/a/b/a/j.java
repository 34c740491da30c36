/*
 * Stand-in for the networking library's GET request builder, which is not served here:
 * p(name, value) adds a URL-encoded query parameter, r(priority) keeps the priority and q() builds
 * the request.
 */
package d.a.b.a;

import d.a.b.e_2;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

public class j {
    private final StringBuilder url;
    private e_2 priority;

    public j(String url) {
        this.url = new StringBuilder(url);
    }

    public j p(String name, String value) {
        url.append(url.indexOf("?") < 0 ? '?' : '&')
                .append(URLEncoder.encode(name, StandardCharsets.UTF_8)).append('=')
                .append(URLEncoder.encode(value, StandardCharsets.UTF_8));
        return this;
    }

    public j r(e_2 priority) {
        this.priority = priority;
        return this;
    }

    public Request q() {
        return new Request(url.toString());
    }
}

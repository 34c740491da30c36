/*
 * Stand-in for the networking library's JSON listener, which is not served here: b(response) on
 * success, a(error) on failure, both on the main thread.
 */
package d.a.f;

import org.json.JSONObject;

public interface g_2 {
    void b(JSONObject response);

    void a(d.a.d.a error);
}

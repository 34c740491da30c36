/*
 * Stand-in for the entry point of the networking library that GamejoActivity calls, which is not
 * served here: a(url) starts a GET request.
 */
package d.a;

import d.a.b.a.j;

public class a {
    public static j a(String url) {
        return new j(url);
    }
}

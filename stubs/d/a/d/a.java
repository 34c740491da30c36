/*
 * Stand-in for the networking library's error, which is not served here: it carries the cause, or
 * the HTTP status that was not a success.
 */
package d.a.d;

public class a extends Exception {
    public a(Throwable cause) {
        super(cause);
    }

    public a(int status) {
        super("HTTP status " + status);
    }
}

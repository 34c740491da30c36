/*
 * Stand-in for the networking library's request priority, which is not served here.
 */
package d.a.b;

public enum e_2 {
    HIGH
}

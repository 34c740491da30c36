/*
 * Stand-in for a type of the OneSignal push SDK, which is not served here: the first commit's
 * com/onesignal files name it, and nothing more of it is used.
 */
package com.onesignal.d3.k;

public class b_2 {
}

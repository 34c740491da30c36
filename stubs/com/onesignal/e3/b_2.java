/*
 * Stand-in for an exception of the OneSignal push SDK, which is not served here: the first
 * commit's com.onesignal.e3.a declares it as thrown, and nothing more of it is used.
 */
package com.onesignal.e3;

public class b_2 extends Exception {
}

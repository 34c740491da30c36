/*
 * Declares a call taking a context, component and count that may throw b_2, plus a string-list
 * getter.
 */
package com.onesignal.e3;

import android.content.ComponentName;
import android.content.Context;

import java.util.List;

public interface a {
   void a(Context context, ComponentName componentName, int count) throws b_2;

   List<String> b();
}

/*
 * Reports whether any broadcast receiver matches the intent; a null or empty query result gives
 * false.
 */
package com.onesignal.e3.d;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import java.util.List;

public class a {
   public static boolean a(Context context, Intent intent) {
      List<ResolveInfo> list = context.getPackageManager().queryBroadcastReceivers(intent, 0);
      return list != null && list.size() > 0;
   }
}

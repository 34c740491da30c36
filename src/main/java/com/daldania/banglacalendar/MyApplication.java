/*
 * Initializes the OneSignal push library once per process at application start. Notifications that
 * arrive while the app is in the foreground are shown as normal notifications.
 */
package com.daldania.banglacalendar;

import android.app.Application;

import com.onesignal.OneSignal;

public class MyApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        OneSignal.Builder builder = OneSignal.startInit(this);
        builder.inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification);
        builder.c(true);
        builder.init();
    }
}

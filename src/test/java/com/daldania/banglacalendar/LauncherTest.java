/*
 * Checks app start, the launcher's routing, the offline warning and a receiver lookup under
 * Robolectric. The offline test drives the warning through the shadow ConnectivityManager and real
 * CONNECTIVITY_ACTION broadcasts, idling the main looper after each one so the receiver runs
 * before the assertions. The launcher test takes started intents one per click with
 * getNextStartedActivity, so each assertion sees only the intent its own click produced.
 */
package com.daldania.banglacalendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.GridView;

import com.onesignal.OneSignal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

/** App start (J1), the launcher (J2), the offline warning (J11) and the broadcast check (J12). */
@RunWith(RobolectricTestRunner.class)
public class LauncherTest {
    @Test
    public void applicationFromTheManifestStartsPush() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
        // The application instance itself must be the context recorded in OneSignal.started.
        assertSame(RuntimeEnvironment.getApplication(), OneSignal.started.context);
        assertEquals(OneSignal.OSInFocusDisplayOption.Notification, OneSignal.started.inFocusDisplaying);
        assertTrue(OneSignal.started.c);
    }

    @Test
    public void launcherOpensMonthsAndYears() {
        Activity activity = Robolectric.setupActivity(MainActivity.class);
        GridView grid = activity.findViewById(R.id.gridView);
        assertEquals(12, grid.getAdapter().getCount());
        // Position 9 must produce an intent carrying 9 as "id" and the matching name as
        // "detstring".
        grid.performItemClick(null, 9, 0);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ImageViewPager2019.class.getName(), started.getComponent().getClassName());
        assertEquals(9, started.getIntExtra("id", -1));
        assertEquals(Month2020Activity.getItemNames()[9], started.getStringExtra("detstring"));

        int[] buttons = {R.id.year2018, R.id.year2020, R.id.year2021};
        Class<?>[] screens = {ImageViewPager2018.class, Month2020Activity.class, Month2021Activity.class};
        for (int i = 0; i < buttons.length; i++) {
            activity.findViewById(buttons[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
    }

    private static void setOnline(Context context, boolean online) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo.State state = online ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED;
        // Builds Wi-Fi network info in the given state, which getActiveNetworkInfo returns from
        // now on.
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(null, ConnectivityManager.TYPE_WIFI, 0, true, state));
    }

    private static void connectivityChange(Context context, boolean withExtras) {
        Intent change = new Intent(ConnectivityManager.CONNECTIVITY_ACTION);
        if (withExtras) {
            // When withExtras is false, the broadcast has no extras at all, a case the offline
            // test expects to raise no warning.
            change.putExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, true);
        }
        context.sendBroadcast(change);
        // Broadcasts are delivered on the main looper, so idling runs the receiver before the
        // caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void offlineWarningShowsOnlyWhileOffline() {
        Activity activity = Robolectric.setupActivity(MainActivity.class);
        setOnline(activity, false);
        connectivityChange(activity, false);
        // Being offline is not enough on its own: a broadcast without extras shows no warning.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        connectivityChange(activity, true);
        AlertDialog warning = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(warning.isShowing());
        assertEquals("Error", shadowOf(warning).getTitle().toString());
        assertEquals("No Internet Connection Please Try Again....!!", shadowOf(warning).getMessage().toString());
        assertEquals(activity.getString(R.string.text_ok), warning.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());

        // Pressing OK while still offline closes this warning and opens a fresh one.
        warning.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(warning.isShowing());
        AlertDialog again = ShadowAlertDialog.getLatestAlertDialog();
        assertNotSame(warning, again);
        assertTrue(again.isShowing());

        setOnline(activity, true);
        again.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        connectivityChange(activity, true);
        // Once the device is online, OK only closes the warning and a further broadcast opens
        // none, so the latest dialog is still the old one.
        assertSame(again, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void broadcastCheckIsTrueOnlyForAMatchingReceiver() {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = new Intent("com.daldania.banglacalendar.CHECK");
        // With no receiver in the package for this action, a.a is expected to be false.
        assertFalse(com.onesignal.e3.d.a.a(context, intent));
        ComponentName receiver = new ComponentName(context, NetworkChangeReceiver.class);
        shadowOf(context.getPackageManager()).addReceiverIfNotPresent(receiver);
        // Registers NetworkChangeReceiver for the CHECK action with the shadow package manager;
        // after that the same call must be true, and a different action must still be false.
        shadowOf(context.getPackageManager()).addIntentFilterForReceiver(receiver, new IntentFilter(intent.getAction()));
        assertTrue(com.onesignal.e3.d.a.a(context, intent));
        assertFalse(com.onesignal.e3.d.a.a(context, new Intent("com.daldania.banglacalendar.OTHER")));
    }
}

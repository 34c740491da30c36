/*
 * Robolectric tests for the month pager screens of 2018 to 2021 and the two month grid screens.
 * `open` builds a pager screen from the extras its callers send and checks its opening dialog,
 * page count, starting page and title. Most tests reuse `open` and then drive clicks, menu items,
 * touch events or looper time. They read results from Robolectric's latest dialog and its queue of
 * started activities, so each expected intent is taken from that queue in the order it was
 * started.
 */
package com.daldania.banglacalendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** The month pages of 2018 to 2021 (J6-J9) and the rules they share. */
@RunWith(RobolectricTestRunner.class)
public class MonthPagesTest {
    /**
     * Indexed by month number, and month 11 is read, so it holds at least twelve names.
     */
    private static final String[] NAMES = Month2020Activity.getItemNames();
    /**
     * The order matters: `open` uses a screen's index here to pick its year string and its title
     * rule.
     */
    private static final Class<?>[] SCREENS = {ImageViewPager2018.class, ImageViewPager2019.class,
            ImageViewPager2020.class, ImageViewPager2021.class};

    // Opens a month page screen with the extras its callers put, and checks page and title.
    @SuppressWarnings("unchecked")
    private static Activity open(Class<?> screen, int month) {
        // The month goes out three ways: as an int under "id", as a string under "pos1", and as
        // its name under "detstring". For example, month 5 sends 5, "5" and `NAMES[5]`.
        Intent intent = new Intent().putExtra("id", month).putExtra("pos1", "" + month).putExtra("detstring", NAMES[month]);
        Activity activity = Robolectric.buildActivity((Class<Activity>) screen, intent).setup().get();
        // Every pager screen must show a dialog on opening; with none shown, the latest dialog is
        // null and this line throws.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ViewPager pager = activity.findViewById(R.id.pager);
        assertEquals(12, pager.getAdapter().getCount());
        assertEquals(month, pager.getCurrentItem());
        // A class missing from `SCREENS` gives -1 here, which would make the `years` lookup throw.
        int index = Arrays.asList(SCREENS).indexOf(screen);
        // Matches `SCREENS` entry for entry, so 2018 and 2019 both expect the same year string.
        int[] years = {R.string.nineteen, R.string.nineteen, R.string.twenty, R.string.twentyone};
        // For example, the 2020 screen at month 5 expects `NAMES[5]` plus a space plus the twenty
        // string, while the first two screens use `app_name1` in place of the month name.
        String title = (index < 2 ? activity.getString(R.string.app_name1) : NAMES[month]) + " " + activity.getString(years[index]);
        assertEquals(title, ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle().toString());
        return activity;
    }

    @Test
    public void pages2018OpenAtTheGivenMonth() {
        open(ImageViewPager2018.class, 3);
    }

    @Test
    public void pages2019OpenAtTheGivenMonth() {
        open(ImageViewPager2019.class, 7);
    }

    @Test
    public void pages2020OpenAtTheGivenMonth() {
        open(ImageViewPager2020.class, 5);
    }

    @Test
    public void pages2021OpenAtTheGivenMonth() {
        open(ImageViewPager2021.class, 11);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void quizAndBannerOpenTheUrlAndTheBannerRotates() {
        // The grid screens have no pager, so they are built directly rather than through `open`.
        Class<?>[] grids = {Month2020Activity.class, Month2021Activity.class};
        for (Class<?> screen : SCREENS) {
            checkQuizAndBanner(open(screen, 0));
        }
        for (Class<?> screen : grids) {
            checkQuizAndBanner(Robolectric.setupActivity((Class<Activity>) screen));
        }
    }

    private static void checkQuizAndBanner(Activity activity) {
        View banner = activity.findViewById(R.id.img_qbads);
        for (View link : new View[]{activity.findViewById(R.id.quiz), banner}) {
            link.performClick();
            // Taking the intent off the queue after each click ties each check to the view that
            // was just clicked.
            Intent started = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, started.getAction());
            assertEquals(activity.getString(R.string.url), started.getDataString());
        }
        // The banner is expected to step to the next image every 2000 ms and to come back to
        // small1 after four steps.
        int[] shown = {R.drawable.small2, R.drawable.small3, R.drawable.small4, R.drawable.small5, R.drawable.small1};
        for (int image : shown) {
            ShadowLooper.idleMainLooper(2000, TimeUnit.MILLISECONDS);
            assertEquals(image, shadowOf(banner.getBackground()).getCreatedFromResId());
        }
    }

    /**
     * Starting at month 0, prev wraps to 11 and next wraps back to 0. Those two presses keep the
     * opening dialog; the third press must show a new one.
     */
    @Test
    public void prevAndNextWrapAndEveryThirdPressShowsThePromo() {
        for (Class<?> screen : SCREENS) {
            Activity activity = open(screen, 0);
            ViewPager pager = activity.findViewById(R.id.pager);
            Dialog opening = ShadowDialog.getLatestDialog();
            activity.findViewById(R.id.prev).performClick();
            assertEquals(11, pager.getCurrentItem());
            activity.findViewById(R.id.next).performClick();
            assertEquals(0, pager.getCurrentItem());
            assertSame(opening, ShadowDialog.getLatestDialog());
            activity.findViewById(R.id.next).performClick();
            assertEquals(1, pager.getCurrentItem());
            assertNotSame(opening, ShadowDialog.getLatestDialog());
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
        }
    }

    // A two-finger pinch through the activity's touch handling, the second finger moving to x.
    private static void pinch(Activity activity, float... xs) {
        // The first finger stays at x 0 and both fingers share y 200, so the gap between them
        // equals the second finger's x.
        long t = SystemClock.uptimeMillis();
        MotionEvent.PointerProperties[] props = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        props[1].id = 1;
        MotionEvent.PointerCoords[] coords = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
        coords[0].y = coords[1].y = 200;
        coords[1].x = xs[0];
        activity.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, props, coords, 0, 0, 1, 1, 0, 0, 0, 0));
        // The action code carries pointer index 1, so the second pointer is the one going down.
        activity.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2, props, coords, 0, 0, 1, 1, 0, 0, 0, 0));
        for (float x : Arrays.copyOfRange(xs, 1, xs.length)) {
            coords[1].x = x;
            // Each move is stamped 20 ms after the one before, so event times keep increasing.
            t += 20;
            // The events go to the activity's own `onTouchEvent`, not to the pager.
            activity.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 2, props, coords, 0, 0, 1, 1, 0, 0, 0, 0));
        }
        activity.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2, props, coords, 0, 0, 1, 1, 0, 0, 0, 0));
        activity.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 1, props, coords, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    // The scale of the page on screen, the one laid out at the pager's scroll; the others keep 1.
    private static float shownPageScale(ViewPager pager) {
        // A width of zero would mean no layout had run, and then page positions would prove
        // nothing.
        assertTrue(pager.getWidth() > 0);
        float scale = 1f;
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            // The page whose left edge equals the pager's scroll is the one in view; every other
            // page must keep scale 1.
            if (page.getLeft() == pager.getScrollX()) {
                assertEquals(page.getScaleX(), page.getScaleY(), 0f);
                scale = page.getScaleX();
            } else {
                assertEquals(1f, page.getScaleX(), 0f);
            }
        }
        return scale;
    }

    @Test
    public void pinchZoomStaysWithinATenthAndTenTimes() {
        for (Class<?> screen : SCREENS) {
            Activity activity = open(screen, 4);
            ViewPager pager = activity.findViewById(R.id.pager);
            // The gap grows from 1000 to 32000, 32 times over, which must be held at 10.
            pinch(activity, 1000, 2000, 4000, 8000, 16000, 32000);
            assertEquals(10f, shownPageScale(pager), 0.001f);
            // Each pinch shrinks the gap by 312/10000, about 0.031. From 10 a single pinch gives
            // only about 0.31, so a second pinch is needed to reach 0.1.
            pinch(activity, 10000, 5000, 2500, 1250, 625, 312);
            pinch(activity, 10000, 5000, 2500, 1250, 625, 312);
            assertEquals(0.1f, shownPageScale(pager), 0.001f);
        }
    }

    @Test
    public void menuSharesRatesAndGoesHome() {
        for (Class<?> screen : SCREENS) {
            Activity activity = open(screen, 0);
            // The same web address of the store listing, built from the package name, serves both
            // the share text and the rate fallback.
            String store = "https://play.google.com/store/apps/details?id=" + activity.getPackageName();
            shadowOf(activity).clickMenuItem(R.id.action_share);
            Intent chooser = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            // The chooser wraps the real share intent under `EXTRA_INTENT`.
            Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(activity.getString(R.string.SHARETEXT) + " " + store, share.getStringExtra(Intent.EXTRA_TEXT));
            assertEquals(activity.getString(R.string.SHARESUBJECT), share.getStringExtra(Intent.EXTRA_SUBJECT));
            shadowOf(activity).clickMenuItem(R.id.action_rate);
            // While no activity has been registered, rate is expected to use the market scheme.
            assertEquals("market://details?id=" + activity.getPackageName(), shadowOf(activity).getNextStartedActivity().getDataString());
            shadowOf(activity).clickMenuItem(R.id.home);
            assertTrue(activity.isFinishing());
        }
        // Without an app store, rate opens the store's web page in a browser.
        ComponentName browser = new ComponentName("org.browser", "org.browser.Browser");
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("https");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(browser);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(browser, web);
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        for (Class<?> screen : SCREENS) {
            Activity activity = open(screen, 0);
            shadowOf(activity).clickMenuItem(R.id.action_rate);
            assertEquals("https://play.google.com/store/apps/details?id=" + activity.getPackageName(), shadowOf(activity).getNextStartedActivity().getDataString());
        }
    }

    @Test
    @SuppressWarnings("unchecked")
    public void leavingAScreenStopsItsBanner() {
        // `copyOf` pads the array with nulls to six places, and the two grid screens fill the
        // spare places.
        Class<?>[] screens = Arrays.copyOf(SCREENS, 6);
        screens[4] = Month2020Activity.class;
        screens[5] = Month2021Activity.class;
        for (Class<?> screen : screens) {
            // These screens are built without "id", so `open` and its checks are not used here.
            ActivityController<Activity> controller = Robolectric.buildActivity((Class<Activity>) screen, new Intent().putExtra("detstring", NAMES[0])).setup();
            View banner = controller.get().findViewById(R.id.img_qbads);
            controller.destroy();
            Drawable shown = banner.getBackground();
            // Ten seconds is enough for five 2000 ms rotations. The background must stay the same
            // drawable, which shows that destroying the screen stops its banner.
            ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
            assertSame(shown, banner.getBackground());
        }
    }
}

/*
 * Opens the 2020 and 2021 month grid screens and checks each one. Each must show a promo dialog on
 * start, a heading of the app name and year, and twelve cells labelled with the month names.
 * Tapping month 4 must start the matching pager with "id" 4 and its name. The 2020 screen's games
 * link and back button and the promo dialog's five tap targets are checked too. Started intents
 * are taken off the queue one at a time, so a null in the last loop means that click started
 * nothing.
 */
package com.daldania.banglacalendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The 2020 and 2021 month grids (J3, J4) and the promo dialog (J5). */
@RunWith(RobolectricTestRunner.class)
public class MonthGridTest {
    /**
     * The same list MainActivity uses for "detstring", so the labels and the extras must agree
     * index by index.
     */
    private static final String[] NAMES = Month2020Activity.getItemNames();

    // Checks the heading and the twelve labelled cells, taps month 4 and returns what it started.
    private static Intent tapMonth(Activity activity, int year) {
        // The promo is shown during setup, before any tap.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(activity.getString(R.string.app_name1) + " " + activity.getString(year),
                ((TextView) activity.findViewById(R.id.heading)).getText().toString());
        GridView grid = activity.findViewById(R.id.gridView);
        assertEquals(12, grid.getAdapter().getCount());
        for (int i = 0; i < 12; i++) {
            // getView with a null convertView builds each cell fresh, so all twelve are checked
            // without a layout pass.
            TextView label = grid.getAdapter().getView(i, null, grid).findViewById(R.id.textView1);
            assertEquals(NAMES[i], label.getText().toString());
        }
        grid.performItemClick(null, 4, 0);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(NAMES[4], started.getStringExtra("detstring"));
        assertEquals(4, started.getIntExtra("id", -1));
        return started;
    }

    @Test
    public void month2020GridOpensTheTappedMonthPages() {
        Activity activity = Robolectric.setupActivity(Month2020Activity.class);
        Intent started = tapMonth(activity, R.string.twenty);
        assertEquals(ImageViewPager2020.class.getName(), started.getComponent().getClassName());

        activity.findViewById(R.id.gamelinear).performClick();
        assertEquals(GamejoActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void month2021GridOpensTheTappedMonthPages() {
        Activity activity = Robolectric.setupActivity(Month2021Activity.class);
        Intent started = tapMonth(activity, R.string.twentyone);
        assertEquals(ImageViewPager2021.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void promoDialogOpensTheUrlOrOnlyCloses() {
        Month2020Activity activity = Robolectric.setupActivity(Month2020Activity.class);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Seven flipper pages are expected, one for each promo image.
        assertEquals(7, ((ViewFlipper) dialog.findViewById(R.id.img_adbanbig_intersD)).getChildCount());

        int[] opensUrl = {R.id.text1_adbanbig_intersD, R.id.text4_adbanbig_intersD, R.id.img_adbanbig_intersD};
        for (int id : opensUrl) {
            // Each round opens a new dialog, so the view is looked up on the latest dialog rather
            // than on the first.
            activity.showInterstitial();
            dialog = ShadowDialog.getLatestDialog();
            dialog.findViewById(id).performClick();
            assertFalse(dialog.isShowing());
            // Taking the intent here leaves the queue empty for the close-only checks below.
            Intent started = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, started.getAction());
            assertEquals(activity.getString(R.string.url), started.getDataString());
        }
        for (int id : new int[]{R.id.cancel_intersD, R.id.text3_adbanbig_intersD}) {
            activity.showInterstitial();
            dialog = ShadowDialog.getLatestDialog();
            dialog.findViewById(id).performClick();
            assertFalse(dialog.isShowing());
            // Null means neither close target started anything.
            assertNull(shadowOf(activity).getNextStartedActivity());
        }
    }
}

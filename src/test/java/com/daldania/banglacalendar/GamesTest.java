/*
 * Drives the games screen against a local HTTP server on a free port, set through the
 * networking.base system property that the screen's requests use. Each test serves a catalogue,
 * opens GamejoActivity and pumps the main looper until the progress bar leaves or time runs out.
 * It then checks the outcome: rows of three games that open custom tabs, the progress bar left
 * showing for an empty list or an entry without a name, and a toast with the grid hidden on a
 * server error. The @After method clears the property and stops whichever server the test started.
 */
package com.daldania.banglacalendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.browser.customtabs.CustomTabsIntent;
import androidx.recyclerview.widget.RecyclerView;

import com.sun.net.httpserver.HttpServer;

import games.GamesServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashSet;
import java.util.Set;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The games screen (J10) against the games server stand-in on this machine. */
@RunWith(RobolectricTestRunner.class)
public class GamesTest {
    /**
     * Set by every test before stop runs, either through serve or directly.
     */
    private HttpServer server;

    private void serve(String catalogue) throws Exception {
        Path file = Files.createTempDirectory("games").resolve("catalogue.json");
        Files.write(file, catalogue.getBytes(StandardCharsets.UTF_8));
        // Port 0 lets the system pick a free port, which is read back from getAddress.
        server = GamesServer.start(0, file);
        System.setProperty("networking.base", "http://127.0.0.1:" + server.getAddress().getPort());
    }

    @After
    public void stop() {
        System.clearProperty("networking.base");
        server.stop(0);
    }

    /**
     * Builds one catalogue entry whose url and thumb use the {server} placeholder; the first test
     * expects the tapped url to come out as this server's address followed by /play/n.
     */
    private static String game(int n) {
        return "{\"url\":\"{server}/play/" + n + "\",\"name\":{\"en\":\"Game " + n + "\"},\"assets\":{\"thumb\":\"{server}/" + n + ".png\"}}";
    }

    // Opens the games screen and runs the main thread until the progress bar goes, for at most
    // five seconds where the grid is expected and one second where it is not.
    private static Activity openGames(boolean expectGrid) throws InterruptedException {
        Activity activity = Robolectric.setupActivity(GamejoActivity.class);
        View progress = activity.findViewById(R.id.mProgressBar);
        // Each round waits 50 ms, so 100 rounds make five seconds and 20 make one; idling the
        // looper lets work posted to the main thread reach the views.
        for (int i = 0; i < (expectGrid ? 100 : 20) && progress.getVisibility() == View.VISIBLE; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return activity;
    }

    private static void assertProgressOnly(Activity activity) {
        assertEquals(View.VISIBLE, activity.findViewById(R.id.mProgressBar).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.mRecyclerView).getVisibility());
        assertNull(((RecyclerView) activity.findViewById(R.id.mRecyclerView)).getAdapter());
    }

    @Test
    public void gamesShowInRowsOfThreeAndOpenInACustomTab() throws Exception {
        // Seven games make two rows of three, so the seventh game shows nowhere.
        serve("{\"games\":[" + game(1) + "," + game(2) + "," + game(3) + "," + game(4) + "," + game(5) + "," + game(6) + "," + game(7) + "]}");
        Activity activity = openGames(true);
        RecyclerView grid = activity.findViewById(R.id.mRecyclerView);
        assertEquals(View.GONE, activity.findViewById(R.id.mProgressBar).getVisibility());
        assertEquals(View.VISIBLE, grid.getVisibility());
        assertEquals(2, grid.getAdapter().getItemCount());

        // Measuring and laying out at 480 by 800 creates the row views that getChildAt needs.
        grid.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 480, 800);
        Set<String> names = new HashSet<>();
        int[] nameIds = {R.id.txt_name_1, R.id.txt_name_2, R.id.txt_name_3};
        for (int item = 0; item < 2; item++) {
            for (int id : nameIds) {
                names.add(((TextView) grid.getChildAt(item).findViewById(id)).getText().toString());
            }
        }
        assertEquals(6, names.size());
        // Only the form of the names is checked, not which six appear or in what order.
        assertTrue(names.stream().allMatch(name -> name.matches("Game [1-7]")));

        String tapped = ((TextView) grid.getChildAt(1).findViewById(R.id.txt_name_3)).getText().toString();
        grid.getChildAt(1).findViewById(R.id.linear_3).performClick();
        Intent tab = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, tab.getAction());
        // substring(5) strips "Game " from the label, leaving the number used in the play path.
        assertEquals("http://127.0.0.1:" + server.getAddress().getPort() + "/play/" + tapped.substring(5), tab.getDataString());
        // The session extra and the toolbar colour mark the intent as a custom tab styled with
        // purple_500.
        assertTrue(tab.hasExtra(CustomTabsIntent.EXTRA_SESSION));
        assertEquals(activity.getResources().getColor(R.color.purple_500), tab.getIntExtra(CustomTabsIntent.EXTRA_TOOLBAR_COLOR, 0));
    }

    @Test
    public void emptyListKeepsTheProgress() throws Exception {
        serve("{\"games\":[]}");
        assertProgressOnly(openGames(false));
    }

    @Test
    public void entryWithoutNameDropsTheList() throws Exception {
        // The third entry has a url and a thumb but no name; the whole list is dropped, not only
        // that entry.
        serve("{\"games\":[" + game(1) + "," + game(2) + ",{\"url\":\"u\",\"assets\":{\"thumb\":\"t\"}}," + game(4) + "]}");
        assertProgressOnly(openGames(false));
    }

    @Test
    public void serverErrorHidesTheProgressAndSaysSo() throws Exception {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            // A length of -1 sends the 500 status with no body.
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        });
        server.start();
        System.setProperty("networking.base", "http://127.0.0.1:" + server.getAddress().getPort());
        Activity activity = openGames(false);
        assertEquals(View.GONE, activity.findViewById(R.id.mProgressBar).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.mRecyclerView).getVisibility());
        assertEquals(activity.getString(R.string.games_error), ShadowToast.getTextOfLatestToast());
    }
}

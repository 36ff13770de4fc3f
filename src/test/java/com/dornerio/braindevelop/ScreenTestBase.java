/*
 * Base class for the screen tests. It runs every test under Robolectric and, before each one,
 * resets the state that outlives an activity: media info, the process-wide database store and the
 * static score. Its helpers build screens through the full lifecycle, read SharedPreferences files
 * and TextViews, and reach drawer parts by child position, so they depend on the drawer layout
 * keeping its structure.
 */
package com.dornerio.braindevelop;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import com.google.firebase.database.FirebaseDatabase;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** What the screen tests share: a fresh start, and ways to read and reach what the screens show. */
@RunWith(RobolectricTestRunner.class)
public abstract class ScreenTestBase {

    /** The drawer's items, in the order of layout/drawer.xml. */
    static final int LOGO = 0, HOME = 1, START = 2, LEADER = 3, LOGOUT = 4;

    @Before
    public void freshStart() {
        // Every data source gets default media info, so the app's MediaPlayers can be set up and
        // started under Robolectric.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        // The database store is one static map per process, so Users is removed to keep players
        // from earlier tests off the leaderboard.
        FirebaseDatabase.getInstance().getReference("Users").setValue(null);
        // Global.scoree is static, and each start-screen launch adds it to the saved total, so a
        // leftover value would change every later test's totals.
        loginscreen.Global.scoree = 0;
    }

    static startscreen launchStartScreen() {
        return Robolectric.buildActivity(startscreen.class).setup().get();
    }

    /** Types the nickname on a fresh start screen and taps Start. */
    static startscreen startWithNickname(String nickname) {
        startscreen screen = launchStartScreen();
        ((EditText) screen.findViewById(R.id.nickname)).setText(nickname);
        // The nickname is set before the tap, so the click handler reads it.
        screen.findViewById(R.id.start).performClick();
        return screen;
    }

    static SharedPreferences prefs(String name) {
        return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * getNextStartedActivity removes the intent it returns, so each call sees the next start; if
     * nothing was started it returns null and this throws.
     */
    static String nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    static View menuButton(Activity activity) {
        // Child 0 of the DrawerLayout is the content, and its first child is the menu button.
        return ((ViewGroup) ((DrawerLayout) activity.findViewById(R.id.drawer_layout)).getChildAt(0)).getChildAt(0);
    }

    static View drawerItem(Activity activity, int item) {
        // Child 1 is the drawer panel, and item is its child index, one of the constants above.
        return ((ViewGroup) ((DrawerLayout) activity.findViewById(R.id.drawer_layout)).getChildAt(1)).getChildAt(item);
    }

    /** Robolectric never draws, so a drawer settles only when it is scrolled by hand. */
    static void settle(Activity activity) {
        // The first idle runs what the open call posted; computeScroll then steps the drawer's
        // scroller, and the last idle runs whatever that posted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        activity.findViewById(R.id.drawer_layout).computeScroll();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static List<String> leaderboardRows() {
        // The in-memory store answers the leaderboard's single read during setup, so the adapter
        // is already filled when setup returns.
        ListView list = Robolectric.buildActivity(leaderboard.class).setup().get().findViewById(R.id.list);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            rows.add((String) list.getAdapter().getItem(i));
        }
        return rows;
    }
}

/*
 * Robolectric tests of startscreen. They cover how a launch folds the finished game's score into
 * the saved total and best, how Start stores and registers a nickname and opens the game, and what
 * the drawer items, the back key and the leaderboard do. Each test starts from the base class's
 * reset and observes only taps, SharedPreferences, toasts and started activities.
 */
package com.dornerio.braindevelop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.security.Permission;
import java.util.List;

public class StartScreenTest extends ScreenTestBase {

    @Test
    public void launcherShowsTheStartScreen() throws Exception {
        // Resolving through the manifest, as Launcher does, checks that startscreen is the app's
        // entry point.
        Activity screen = Robolectric.buildActivity(Launcher.launcherActivity()).setup().get();
        assertTrue(screen instanceof startscreen);
        assertTrue(screen.findViewById(R.id.start).isShown());
    }

    @Test
    public void launchAddsTheFinishedGameToTheTotalAndRaisesBest() {
        // Saved total 120, best 50 and a finished game of 70: the total becomes 120 + 70 = 190,
        // and the best rises to 70.
        prefs("sum").edit().putInt("sum", 120).commit();
        prefs("best").edit().putInt("best", 50).commit();
        loginscreen.Global.scoree = 70;
        startscreen screen = launchStartScreen();
        assertEquals("190", text(screen, R.id.score));
        assertEquals("70", text(screen, R.id.best));

        // A 30-point game lifts the total to 190 + 30 = 220 but stays below the best of 70, and
        // both values are written back to the preferences.
        loginscreen.Global.scoree = 30;
        screen = launchStartScreen();
        assertEquals("220", text(screen, R.id.score));
        assertEquals("70", text(screen, R.id.best));
        assertEquals(220, prefs("sum").getInt("sum", 0));
        assertEquals(70, prefs("best").getInt("best", 0));
    }

    @Test
    public void firstStartStoresTheNicknameRegistersAndOpensTheGame() {
        startscreen screen = startWithNickname("Ada");
        assertEquals(loginscreen.class.getName(), nextStarted(screen));
        assertEquals("User registration success !", ShadowToast.getTextOfLatestToast());
        // A first start saves the nickname, sets the nickcontrol and check flags to 1, and writes
        // a record with score 0.
        assertEquals("Ada", prefs("Nickname").getString(startscreen.Nickname, null));
        assertEquals(1, prefs("nickcontrol").getInt("nickcontrol", 0));
        assertEquals(1, prefs("check").getInt("check", 0));
        assertEquals(List.of("Ada : 0"), leaderboardRows());
    }

    @Test
    public void startWithoutNicknameOnlyAsksForOne() {
        // With an empty nickname Start only shows a toast: no game, no flags and no record, and
        // the nickname box still shows on the next launch.
        startscreen screen = startWithNickname("");
        assertEquals("Enter Your Nickname.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertFalse(prefs("nickcontrol").contains("nickcontrol"));
        assertFalse(prefs("check").contains("check"));
        assertEquals(List.of(), leaderboardRows());
        assertTrue(launchStartScreen().findViewById(R.id.nickname).isShown());
    }

    @Test
    public void returningPlayerIsWelcomedAndItsRecordGetsTheTotal() {
        startWithNickname("Ada");
        // These 5 points go into the total on this launch; the second Start writes that total into
        // Ada's record without another registration toast.
        loginscreen.Global.scoree = 5;
        startscreen screen = launchStartScreen();
        assertEquals("Welcome Again : Ada", text(screen, R.id.nick));
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.nickname).getVisibility());

        int toasts = ShadowToast.shownToastCount();
        screen.findViewById(R.id.start).performClick();
        assertEquals(loginscreen.class.getName(), nextStarted(screen));
        assertEquals(toasts, ShadowToast.shownToastCount());
        assertEquals(List.of("Ada : 5"), leaderboardRows());
    }

    @Test
    public void leaderboardListsRegisteredPlayersHighestScoreFirst() {
        for (String player : new String[] {"Nine:9", "Ten:10", "Two:2"}) {
            // Clearing check and nickcontrol makes each start count as a first registration, and
            // the saved sum becomes the new record's score.
            prefs("check").edit().clear().commit();
            prefs("nickcontrol").edit().clear().commit();
            prefs("sum").edit().putInt("sum", Integer.parseInt(player.split(":")[1])).commit();
            startWithNickname(player.split(":")[0]);
        }
        // The rows come in numeric order 10, 9, 2, where a text sort would have put 10 last.
        assertEquals(List.of("Ten : 10", "Nine : 9", "Two : 2"), leaderboardRows());
    }

    @Test
    public void howToPlayAndTheDrawersLeaderOpenTheLeaderboard() {
        startscreen screen = launchStartScreen();
        screen.findViewById(R.id.howtoplay).performClick();
        assertEquals(leaderboard.class.getName(), nextStarted(screen));
        drawerItem(screen, LEADER).performClick();
        assertEquals(leaderboard.class.getName(), nextStarted(screen));
    }

    @Test
    public void drawerOpensAndItsItemsDoTheirJobs() {
        startscreen screen = launchStartScreen();
        menuButton(screen).performClick();
        settle(screen);
        assertTrue(((DrawerLayout) screen.findViewById(R.id.drawer_layout)).isDrawerOpen(GravityCompat.START));

        // Without a saved nickname, HOME only asks for one.
        drawerItem(screen, HOME).performClick();
        assertEquals("Enter Your Nickname.", ShadowToast.getTextOfLatestToast());
        drawerItem(screen, LOGO).performClick();
        Intent store = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("play.google.com", store.getData().getHost());

        drawerItem(screen, LOGOUT).performClick();
        AlertDialog logout = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Logout", shadowOf(logout).getTitle().toString());
        // No closes the dialog and leaves the activity running.
        logout.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(logout.isShowing());
        assertFalse(screen.isFinishing());

        drawerItem(screen, LOGOUT).performClick();
        // Yes calls System.exit(0); throwing from checkExit turns that call into a catchable
        // exception and keeps the test JVM alive, while an empty checkPermission lets everything
        // else, including removing the manager, go through.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            fail("Yes must end the app");
        } catch (SecurityException expected) {
            assertEquals("exit 0", expected.getMessage());
        } finally {
            // The manager is removed in finally, so a failed assertion can't leave exits blocked
            // for later tests.
            System.setSecurityManager(null);
        }
        // Besides attempting the exit, Yes also finishes the screen.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void drawersHomeOpensTheGameAndStartReloadsTheScreenForAKnownPlayer() {
        startWithNickname("Ada");
        startscreen screen = launchStartScreen();
        drawerItem(screen, HOME).performClick();
        // For a known player HOME opens the game directly.
        assertEquals(loginscreen.class.getName(), nextStarted(screen));
        drawerItem(screen, START).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // START finishes this instance, so once the looper idles it is destroyed.
        assertTrue(screen.isDestroyed());
    }

    @Test
    public void backGoesToTheHomeScreenAndKeepsTheTotals() {
        loginscreen.Global.scoree = 4;
        startscreen screen = launchStartScreen();
        screen.onBackPressed();
        // Back starts the home screen instead of finishing the activity; Global.scoree is 0
        // afterwards, so the 4 points already in the total can't be added again on the next
        // launch.
        assertTrue(shadowOf(screen).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
        assertFalse(screen.isFinishing());
        assertEquals(4, prefs("sum").getInt("sum", 0));
        assertEquals(0, loginscreen.Global.scoree);
    }
}

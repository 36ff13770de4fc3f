/*
 * Robolectric tests of the game screen, loginscreen, which is reached by typing a nickname on
 * startscreen and replaying the intent that screen started. Before each test the base class resets
 * the media shadow, the database and the static score, and startGame then builds the game. Tests
 * set the public randoms field to fix a round's target, tap number buttons, and advance the main
 * looper's fake clock to drive the countdown.
 */
package com.dornerio.braindevelop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Vibrator;
import android.view.View;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

public class GameScreenTest extends ScreenTestBase {

    /**
     * The six number buttons that assertRoundEnded checks. The tests show that bir adds 1, that
     * iki after bir reaches 3, that dort alone passes 3, and that alti alone reaches 6.
     */
    private static final int[] BUTTONS = {R.id.bir, R.id.iki, R.id.uc, R.id.dort, R.id.bes, R.id.alti};

    /**
     * The controller is kept so tests can pause the game and notice when it has been replaced by a
     * recreated instance.
     */
    private ActivityController<loginscreen> controller;
    private loginscreen game;

    @Before
    public void startGame() {
        // startWithNickname registers Ada, and the start screen's recorded intent is replayed, so
        // the game gets exactly what the start screen put into it.
        controller = Robolectric.buildActivity(loginscreen.class, shadowOf(startWithNickname("Ada")).getNextStartedActivity()).setup();
        game = controller.get();
    }

    /** A round has ended: the mark shows the given drawable, a new target is shown, all buttons are back. */
    private void assertRoundEnded(int mark) {
        View truee = game.findViewById(R.id.truee);
        assertEquals(View.VISIBLE, truee.getVisibility());
        // getCreatedFromResId names the drawable resource the mark's background was loaded from,
        // which tells the tick from the cross.
        assertEquals(mark, shadowOf(truee.getBackground()).getCreatedFromResId());
        // After a round the running sum is back to 0, and the target text shows the freshly drawn
        // randoms value.
        assertEquals("0", text(game, R.id.sum));
        assertEquals(String.valueOf(game.randoms), text(game, R.id.sayi));
        for (int id : BUTTONS) {
            assertEquals(View.VISIBLE, game.findViewById(id).getVisibility());
            assertTrue(game.findViewById(id).isClickable());
        }
    }

    @Test
    public void reachingTheTargetScoresAPoint() {
        // With the target fixed at 3, bir brings the sum to 1 and then hides and stops taking
        // taps, so it can't be counted twice; iki then brings the sum to exactly 3.
        game.randoms = 3;
        View bir = game.findViewById(R.id.bir);
        bir.performClick();
        assertEquals("1", text(game, R.id.sum));
        assertEquals(View.INVISIBLE, bir.getVisibility());
        assertFalse(bir.isClickable());

        game.findViewById(R.id.iki).performClick();
        assertEquals("Score:1", text(game, R.id.score));
        assertRoundEnded(R.drawable.ic_baseline_done_24);
    }

    @Test
    public void passingTheTargetShowsTheCrossAndScoresNothing() {
        game.randoms = 3;
        // dort alone overshoots the target of 3, so the round ends with the cross and the score
        // stays 0.
        game.findViewById(R.id.dort).performClick();
        assertEquals("Score:0", text(game, R.id.score));
        assertRoundEnded(R.drawable.ic_baseline_clear_24);
    }

    @Test
    public void timerEndsTheGameAndTryAgainAddsTheScoreToTheTotal() {
        // The countdown shows 59 seconds at first; idling the main looper for 10 s of fake time
        // brings it to 49.
        assertEquals("00 : 59", text(game, R.id.timer));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals("00 : 49", text(game, R.id.timer));
        // A target of 6 reached by alti gives the one point that later shows up in the total.
        game.randoms = 6;
        game.findViewById(R.id.alti).performClick();

        // A further minute runs the countdown out: the timer view is gone, no button takes taps,
        // and the try-again dialog is shown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        assertEquals(View.GONE, game.findViewById(R.id.timer).getVisibility());
        for (int id : BUTTONS) {
            assertFalse(game.findViewById(id).isClickable());
        }
        Dialog tryAgain = ShadowDialog.getLatestDialog();
        assertTrue(tryAgain.isShowing());
        tryAgain.findViewById(R.id.bt_try_again).performClick();
        Intent next = shadowOf(game).getNextStartedActivity();
        assertEquals(startscreen.class.getName(), next.getComponent().getClassName());
        // The rebuilt start screen shows a total of 1, because a launch adds the finished game's
        // Global.scoree to the saved total.
        startscreen screen = Robolectric.buildActivity(startscreen.class, next).setup().get();
        assertEquals("1", text(screen, R.id.score));
    }

    @Test
    public void tapSoundsAndVibratesAndTheMusicStopsWhenTheScreenIsLeft() {
        // mediaPlayer2 is started when the screen is created; a tap starts mediaPlayer and a 100
        // ms vibration, which the shadow records.
        assertTrue(game.mediaPlayer2.isPlaying());
        game.findViewById(R.id.uc).performClick();
        assertTrue(game.mediaPlayer.isPlaying());
        assertEquals(100, shadowOf((Vibrator) game.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
        // pause() drives onPause, which has to stop mediaPlayer2.
        controller.pause();
        assertFalse(game.mediaPlayer2.isPlaying());
    }

    @Test
    public void bothScreensLoadTheBanner() {
        // In this build AdView.loadAd sets the text "Ad", so this text proves that each screen
        // requested its banner.
        assertEquals("Ad", text(game, R.id.adView1));
        assertEquals("Ad", text(launchStartScreen(), R.id.adView1));
    }

    @Test
    public void drawerStopsTheMusicAndItsItemsCarryTheScore() {
        // With a target of 1, bir scores at once, so the score 1 can be followed into
        // Global.scoree by the drawer items.
        game.randoms = 1;
        game.findViewById(R.id.bir).performClick();
        menuButton(game).performClick();
        settle(game);
        assertTrue(((DrawerLayout) game.findViewById(R.id.drawer_layout)).isDrawerOpen(GravityCompat.START));
        // Opening the drawer also stops mediaPlayer2.
        assertFalse(game.mediaPlayer2.isPlaying());

        drawerItem(game, LEADER).performClick();
        assertEquals(leaderboard.class.getName(), nextStarted(game));
        assertEquals(1, loginscreen.Global.scoree);
        // Global.scoree is zeroed here so that START is shown to copy the score on its own, not
        // just keep LEADER's copy.
        loginscreen.Global.scoree = 0;
        drawerItem(game, START).performClick();
        assertEquals(startscreen.class.getName(), nextStarted(game));
        assertEquals(1, loginscreen.Global.scoree);
        drawerItem(game, LOGO).performClick();
        assertEquals(Intent.ACTION_VIEW, shadowOf(game).getNextStartedActivity().getAction());
        drawerItem(game, LOGOUT).performClick();
        assertEquals("Logout", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());

        // Half the minute passes first, so after HOME the old game's countdown would end about 30
        // s before the new game's.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        drawerItem(game, HOME).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // HOME recreates the game: the controller now holds a new instance with score 0 and
        // mediaPlayer2 playing again.
        assertNotSame(game, controller.get());
        assertEquals("Score:0", text(controller.get(), R.id.score));
        assertTrue(controller.get().mediaPlayer2.isPlaying());
        // The old game's minute ends first: its timer must be gone with it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        // The latest dialog is still the logout alert, which has no try-again button; a try-again
        // dialog from the old game's timer would have replaced it.
        assertNull(ShadowDialog.getLatestDialog().findViewById(R.id.bt_try_again));
    }
}

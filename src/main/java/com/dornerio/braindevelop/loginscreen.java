/*
 * Runs a one-minute number game in which six buttons worth 1 to 6 (birbtn to altibtn) add their
 * value to a running total, and the player tries to hit a random target shown on screen. onCreate
 * builds everything: banner and full-screen ads, sounds, the first target, the countdown and the
 * six click listeners, which all share the fields total, randoms and score. Each tap hides its
 * button. Reaching the target exactly adds a point, while passing it only starts a fresh round,
 * and either way a new target is drawn and all buttons come back. When the countdown ends, the
 * score goes to Global.scoree and a retry dialog blocks further taps. The public Click methods
 * drive a navigation drawer, and the lifecycle methods stop the music, save the score and release
 * resources.
 */
package com.dornerio.braindevelop;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Vibrator;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import java.util.Locale;
import java.util.Random;
import java.util.concurrent.TimeUnit;

/**
 * Activity holding all game state in instance fields. The anonymous listeners and the timer read
 * and write these fields directly, and all of them run as callbacks on the main thread.
 */
public class loginscreen extends AppCompatActivity {

    /**
     * The six answer buttons. Each listener hides and disables its own button on tap, and restores
     * all six when a round ends.
     */
    Button birbtn, ikibtn, ucbtn, dortbtn, besbtn, altibtn;
    /**
     * total is the running sum of this round's taps. bir to alti are set to their button's fixed
     * value (1 to 6) right before being added, so each holds 0 until its button is first tapped.
     */
    public int total = 0, bir, iki, uc, dort, bes, alti;
    TextView sum;
    /**
     * backanim plays on a tapped button and on the result mark, and frontanim plays on all six
     * buttons when they come back.
     */
    Animation rightanim, backanim, frontanim;
    /**
     * Count of exact hits in this game. It only ever goes up, and it is copied to Global.scoree on
     * finish, on pause and on navigation.
     */
    public int score = 0;
    /**
     * Current target, from 1 to 20 once onCreate has drawn it. It always mirrors the text of the
     * target view, because it is parsed back from that view.
     */
    public int randoms;
    /**
     * Result mark, shown for 500 ms after a round ends with a tick or a cross drawable.
     */
    View viewtrue;
    TextView timertext;
    /**
     * Kept as a field so onDestroy can cancel it.
     */
    CountDownTimer timer;
    /**
     * Set to 1 by the retry button's listener.
     */
    public int finishh = 0;
    DrawerLayout drawerLayout;
    /**
     * Full-screen ad that is requested in onCreate and shown when the countdown finishes.
     */
    private InterstitialAd mInterstitialAd;
    Vibrator vibrator;
    private AdView AdView1;
    /**
     * mediaPlayer plays the tap sound and mediaPlayer2 the background track. The stop calls
     * elsewhere in this class only touch mediaPlayer2.
     */
    MediaPlayer mediaPlayer,mediaPlayer2;

    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        // Builds the whole game in one pass: ads, window flags, sounds, views, the first target,
        // the countdown and the listeners. Every findViewById below reads the layout set on the
        // next line, so that call has to come first.
        super.onCreate( savedInstanceState );
        setContentView( R.layout.activity_loginscreen );

        // The banner is requested as soon as its view is found. Loading runs in the background and
        // does not hold up the rest of setup.
        AdView1 = findViewById( R.id.adView1 );
        AdRequest adRequest = new AdRequest.Builder().build();
        AdView1.loadAd( adRequest );

        // SDK initialization with the app id string. It runs after the banner request above.
        MobileAds.initialize( this, "ca-app-pub-0000000000000000/0000000000" );

        // The full-screen ad is created and requested here, about a minute before onFinish calls
        // show on it.
        mInterstitialAd = new InterstitialAd( this );

        mInterstitialAd.setAdUnitId( "ca-app-pub-0000000000000000/0000000000" );

        mInterstitialAd.loadAd( new AdRequest.Builder().build() );

        // The listener only forwards onAdLoaded to the default, so a finished load has no effect
        // on the game.
        mInterstitialAd.setAdListener( new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
            }
        } );

        // Hides the system status bar for this window, so the game fills the screen.
        getWindow().setFlags( WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN );

        // Kept for ClickMenu and onPause, which open and close it.
        drawerLayout = findViewById( R.id.drawer_layout );

        // The click sound and background music players are created once per activity instance,
        // reused for every tap and released in onDestroy.
        mediaPlayer = MediaPlayer.create(this, R.raw.clickbutton);
        mediaPlayer2 = MediaPlayer.create(this, R.raw.bgmusic);
        // Vibration service, used for a 100 ms pulse on every tap.
        vibrator =(Vibrator)   getSystemService( VIBRATOR_SERVICE);

        // Music starts before the views are wired, so it plays from the moment the screen is
        // built.
        mediaPlayer2.start();

        // Buttons are found by id here. The value each one adds is set in its own listener, not
        // here.
        birbtn = findViewById( R.id.bir );
        ikibtn = findViewById( R.id.iki );
        ucbtn = findViewById( R.id.uc );
        dortbtn = findViewById( R.id.dort );
        besbtn = findViewById( R.id.bes );
        altibtn = findViewById( R.id.alti );

        viewtrue = findViewById( R.id.truee );
        sum = findViewById( R.id.sum );

        // Each animation is loaded once and reused. The same backanim instance plays on the tapped
        // button and on the mark.
        rightanim = AnimationUtils.loadAnimation( this, R.anim.right );
        backanim = AnimationUtils.loadAnimation( this, R.anim.back );
        frontanim = AnimationUtils.loadAnimation( this, R.anim.front );

        // One generator serves the first draw and every later draw, since each listener captures
        // it.
        Random randomsayi = new Random();

        // Final so the anonymous listeners can capture these views.
        final TextView sayitv = findViewById( R.id.sayi );
        final TextView scoretv = findViewById( R.id.score );
        // nextInt(21) yields 0 to 20. The number is written to the target view and then parsed
        // back, so randoms always equals what the player sees.
        sayitv.setText( String.valueOf( randomsayi.nextInt( 21 ) )  );
        randoms = Integer.parseInt(String.valueOf( sayitv.getText()  ));
        // A 0 is redrawn until it is not, so the target is 1 to 20.
        while ( randoms == 0 ) {
            sayitv.setText( String.valueOf( randomsayi.nextInt( 21 ) )  );
            randoms = Integer.parseInt(String.valueOf( sayitv.getText()  ));
        }

        // Created now but filled only in onFinish. It is final so the timer can capture it.
        final Dialog dialog = new Dialog( this );

        // Score starts at 0. No saved state is read, so each new instance starts a fresh game.
        scoretv.setText( "Score:" + score );

        timertext = findViewById( R.id.timer );

        // One minute is 60000 ms, and ticks come every 1000 ms.
        long duration = TimeUnit.MINUTES.toMillis( 1 );

        timer = new CountDownTimer( duration, 1000 ) {

            @Override
            public void onTick( long millisUntilFinished ) {
                // Formats the time as mm : ss, where minutes are the whole minutes left and
                // seconds are the total seconds minus those minutes. With 45300 ms left this gives
                // 0 minutes and 45 - 0 = 45 seconds, shown as 00 : 45. With 60000 ms left it gives
                // 1 minute and 60 - 60 = 0 seconds, shown as 01 : 00.
                String sDuration = String.format( Locale.ENGLISH, "%02d : %02d"
                        , TimeUnit.MILLISECONDS.toMinutes( millisUntilFinished )
                        , TimeUnit.MILLISECONDS.toSeconds( millisUntilFinished ) - TimeUnit.MINUTES.toSeconds( TimeUnit.MILLISECONDS.toMinutes( millisUntilFinished ) ) );
                // Updated on each tick. At the end, onFinish hides this view instead of writing a
                // final value.
                timertext.setText( sDuration );
            }

            @Override
            public void onFinish() {

                // The ad requested in onCreate is shown as the game ends.
                mInterstitialAd.show();
                // Final score hand-off. The static slot keeps the value after this activity goes
                // away.
                Global.scoree = score;
                timertext.setVisibility( View.GONE );

                // Music stops with the game, while the tap sound player is left alone.
                mediaPlayer2.stop();

                dialog.setContentView( R.layout.tryagain );
                // Taps outside the dialog don't close it.
                dialog.setCanceledOnTouchOutside( false );
                // Wrap-content size and a transparent window background leave only the tryagain
                // layout's own views visible. The platform dialog animation is used for entry and
                // exit.
                dialog.getWindow().setLayout( LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT );
                dialog.getWindow().setBackgroundDrawable( new ColorDrawable( Color.TRANSPARENT ) );
                dialog.getWindow().getAttributes().windowAnimations = android.R.style.Animation_Dialog;

                // Looked up on the dialog after its content is set, because the activity's own
                // findViewById would not see the dialog's views.
                Button btntryagain = dialog.findViewById( R.id.bt_try_again );

                btntryagain.setOnClickListener( new View.OnClickListener() {
                    @Override
                    public void onClick( View v ) {
                        // Records that retry was chosen, then opens the start screen. This
                        // activity is not finished here.
                        finishh = 1;
                        startActivity( new Intent( loginscreen.this, startscreen.class ) );
                    }
                } );

                // After the dialog shows, all six buttons stop taking clicks, so the score can't
                // change after Global.scoree was set.
                dialog.show();
                birbtn.setClickable( false );
                ikibtn.setClickable( false );
                ucbtn.setClickable( false );
                dortbtn.setClickable( false );
                besbtn.setClickable( false );
                altibtn.setClickable( false );
            }
        }.start();

        // The result mark stays hidden until a round ends.
        viewtrue.setVisibility( View.GONE );

        // Adds 1 to the round total. All six listeners follow the same steps: sound and vibration,
        // add the button's value, hide and disable the button, then compare the total with the
        // target.
        birbtn.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick( View v ) {
                mediaPlayer.start();
                vibrator.vibrate(100);

                // bir is reassigned on each tap, so it is always 1 when added.
                bir = 1;
                total += bir;
                sum.setText( String.valueOf( total ) );

                // The animation starts, then the button is hidden and made unclickable until the
                // round ends. This keeps any one value from counting twice in a round.
                birbtn.startAnimation( backanim );
                birbtn.setVisibility( View.INVISIBLE );
                birbtn.setClickable( false );

                // Exact hit. With target 7, tapping dortbtn (4) then ucbtn (3) gives totals 4 then
                // 7, so the second tap lands here and score goes up by one.
                if ( total == randoms ) {
                    // The tick drawable marks a hit.
                    viewtrue.setBackgroundResource( R.drawable.ic_baseline_done_24 );
                    viewtrue.setVisibility( View.VISIBLE );
                    viewtrue.startAnimation( backanim );

                    // Same target draw as at start-up: 1 to 20, as 0 is redrawn.
                    sayitv.setText( String.valueOf( randomsayi.nextInt( 21 ) )  );
                    randoms = Integer.parseInt(String.valueOf( sayitv.getText()  ));
                    while ( randoms == 0 ) {
                        sayitv.setText( String.valueOf( randomsayi.nextInt( 21 ) )  );
                        randoms = Integer.parseInt(String.valueOf( sayitv.getText()  ));
                    }

                    // Round reset. total goes back to 0 before the overshoot check below runs, so
                    // that check compares 0 with a target of at least 1 and stays false.
                    total = 0;
                    sum.setText( String.valueOf( total ) );

                    // All six are re-enabled, including any never tapped this round, which were
                    // still clickable anyway.
                    birbtn.setClickable( true );
                    ikibtn.setClickable( true );
                    ucbtn.setClickable( true );
                    dortbtn.setClickable( true );
                    besbtn.setClickable( true );
                    altibtn.setClickable( true );

                    // frontanim starts on every button, then all six are made visible.
                    birbtn.startAnimation( frontanim );
                    ikibtn.startAnimation( frontanim );
                    ucbtn.startAnimation( frontanim );
                    dortbtn.startAnimation( frontanim );
                    besbtn.startAnimation( frontanim );
                    altibtn.startAnimation( frontanim );

                    dortbtn.setVisibility( View.VISIBLE );
                    ucbtn.setVisibility( View.VISIBLE );
                    ikibtn.setVisibility( View.VISIBLE );
                    birbtn.setVisibility( View.VISIBLE );
                    besbtn.setVisibility( View.VISIBLE );
                    altibtn.setVisibility( View.VISIBLE );

                    // Only this branch raises score.
                    score++;

                    scoretv.setText( "Score:" + score );

                    // The Handler is created on the main thread, so the runnable runs there after
                    // 500 ms and hides the mark again.
                    new Handler().postDelayed( new Runnable() {
                        @Override
                        public void run() {
                            viewtrue.setVisibility( View.GONE );
                            viewtrue.clearAnimation();
                        }
                    }, 500 );
                }

                // Overshoot. With target 5, tapping birbtn then altibtn gives 1 then 7, and 7 > 5
                // ends the round with a cross and no point. A total still below the target matches
                // neither branch, and the round goes on.
                if ( total > randoms ) {
                    viewtrue.setBackgroundResource( R.drawable.ic_baseline_clear_24 );
                    viewtrue.setVisibility( View.VISIBLE );
                    viewtrue.startAnimation( backanim );

                    sayitv.setText( String.valueOf( randomsayi.nextInt( 21 ) )  );
                    randoms = Integer.parseInt(String.valueOf( sayitv.getText()  ));
                    while ( randoms == 0 ) {
                        sayitv.setText( String.valueOf( randomsayi.nextInt( 21 ) )  );
                        randoms = Integer.parseInt(String.valueOf( sayitv.getText()  ));
                    }

                    // Same reset as a hit, without the score increase.
                    total = 0;
                    sum.setText( String.valueOf( total ) );

                    birbtn.setClickable( true );
                    ikibtn.setClickable( true );
                    ucbtn.setClickable( true );
                    dortbtn.setClickable( true );
                    besbtn.setClickable( true );
                    altibtn.setClickable( true );

                    birbtn.startAnimation( frontanim );
                    ikibtn.startAnimation( frontanim );
                    ucbtn.startAnimation( frontanim );
                    dortbtn.startAnimation( frontanim );
                    besbtn.startAnimation( frontanim );
                    altibtn.startAnimation( frontanim );

                    dortbtn.setVisibility( View.VISIBLE );
                    ucbtn.setVisibility( View.VISIBLE );
                    ikibtn.setVisibility( View.VISIBLE );
                    birbtn.setVisibility( View.VISIBLE );
                    besbtn.setVisibility( View.VISIBLE );
                    altibtn.setVisibility( View.VISIBLE );

                    new Handler().postDelayed( new Runnable() {
                        @Override
                        public void run() {
                            viewtrue.setVisibility( View.GONE );
                            viewtrue.clearAnimation();
                        }
                    }, 500 );
                }
            }
        } );

        // Runs once during onCreate, not on a tap. It clears any animation on birbtn and on the
        // mark before play begins.
        birbtn.clearAnimation();
        viewtrue.clearAnimation();

        // Adds 2. Vibration comes before the sound here, the reverse of birbtn, which does not
        // change the result.
        ikibtn.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick( View v ) {
                vibrator.vibrate(100);
                mediaPlayer.start();
                iki = 2;
                total += iki;
                ikibtn.startAnimation( backanim );
                ikibtn.setVisibility( View.INVISIBLE );
                ikibtn.setClickable( false );

                sum.setText( String.valueOf( total ) );

                // With target 2, a single tap on this button lands here. With target 3, it matches
                // after birbtn.
                if ( total == randoms ) {
                    viewtrue.setBackgroundResource( R.drawable.ic_baseline_done_24 );
                    viewtrue.setVisibility( View.VISIBLE );
                    viewtrue.startAnimation( backanim );

                    sayitv.setText( String.valueOf( randomsayi.nextInt( 21 ) )  );
                    randoms = Integer.parseInt(String.valueOf( sayitv.getText()  ));
                    while ( randoms == 0 ) {
                        sayitv.setText( String.valueOf( randomsayi.nextInt( 21 ) )  );
                        randoms = Integer.parseInt(String.valueOf( sayitv.getText()  ));
                    }

                    // total is zeroed here as well, so the overshoot check after this branch
                    // cannot fire on the same tap.
                    total = 0;
                    sum.setText( String.valueOf( total ) );

                    birbtn.setClickable( true );
                    ikibtn.setClickable( true );
                    ucbtn.setClickable( true );
                    dortbtn.setClickable( true );
                    besbtn.setClickable( true );
                    altibtn.setClickable( true );

                    birbtn.startAnimation( frontanim );
                    ikibtn.startAnimation( frontanim );
                    ucbtn.startAnimation( frontanim );
                    dortbtn.startAnimation( frontanim );
                    besbtn.startAnimation( frontanim );
                    altibtn.startAnimation( frontanim );

                    dortbtn.setVisibility( View.VISIBLE );
                    ucbtn.setVisibility( View.VISIBLE );
                    ikibtn.setVisibility( View.VISIBLE );
                    birbtn.setVisibility( View.VISIBLE );
                    besbtn.setVisibility( View.VISIBLE );
                    altibtn.setVisibility( View.VISIBLE );

                    // score grows by exactly one per hit, whichever button completes the sum.
                    score++;
                    scoretv.setText( "Score:" + score );

                    new Handler().postDelayed( new Runnable() {
                        @Override
                        public void run() {
                            viewtrue.setVisibility( View.GONE );
                            viewtrue.clearAnimation();
                        }
                    }, 500 );
                }

                // With target 1, tapping this button first gives 2 > 1, so the round ends at once.
                if ( total > randoms ) {
                    viewtrue.setBackgroundResource( R.drawable.ic_baseline_clear_24 );
                    viewtrue.setVisibility( View.VISIBLE );
                    viewtrue.startAnimation( backanim );

                    sayitv.setText( String.valueOf( randomsayi.nextInt( 21 ) )  );
                    randoms = Integer.parseInt(String.valueOf( sayitv.getText()  ));
                    while ( randoms == 0 ) {
                        sayitv.setText( String.valueOf( randomsayi.nextInt( 21 ) )  );
                        randoms = Integer.parseInt(String.valueOf( sayitv.getText()  ));
                    }

                    total = 0;
                    sum.setText( String.valueOf( total ) );

                    birbtn.setClickable( true );
                    ikibtn.setClickable( true );
                    ucbtn.setClickable( true );
                    dortbtn.setClickable( true );
                    besbtn.setClickable( true );
                    altibtn.setClickable( true );

                    birbtn.startAnimation( frontanim );
                    ikibtn.startAnimation( frontanim );
                    ucbtn.startAnimation( frontanim );
                    dortbtn.startAnimation( frontanim );
                    besbtn.startAnimation( frontanim );
                    altibtn.startAnimation( frontanim );

                    dortbtn.setVisibility( View.VISIBLE );
                    ucbtn.setVisibility( View.VISIBLE );
                    ikibtn.setVisibility( View.VISIBLE );
                    birbtn.setVisibility( View.VISIBLE );
                    besbtn.setVisibility( View.VISIBLE );
                    altibtn.setVisibility( View.VISIBLE );

                    new Handler().postDelayed( new Runnable() {
                        @Override
                        public void run() {
                            viewtrue.setVisibility( View.GONE );
                            viewtrue.clearAnimation();
                        }
                    }, 500 );
                }
            }
        } );

        // Another setup-time call. It does not undo the animations this listener starts later.
        ikibtn.clearAnimation();
        viewtrue.clearAnimation();

        // Adds 3.
        ucbtn.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick( View v ) {
                vibrator.vibrate(100);
                mediaPlayer.start();

                uc = 3;
                total += uc;
                ucbtn.startAnimation( backanim );
                ucbtn.setVisibility( View.INVISIBLE );
                ucbtn.setClickable( false );

                sum.setText( String.valueOf( total ) );

                // Target 3 is reached either by this button alone or by birbtn then ikibtn.
                if ( total == randoms ) {
                    viewtrue.setBackgroundResource( R.drawable.ic_baseline_done_24 );
                    viewtrue.setVisibility( View.VISIBLE );
                    viewtrue.startAnimation( backanim );

                    sayitv.setText( String.valueOf( randomsayi.nextInt( 21 ) )  );
                    randoms = Integer.parseInt(String.valueOf( sayitv.getText()  ));
                    while ( randoms == 0 ) {
                        sayitv.setText( String.valueOf( randomsayi.nextInt( 21 ) )  );
                        randoms = Integer.parseInt(String.valueOf( sayitv.getText()  ));
                    }

                    total = 0;
                    sum.setText( String.valueOf( total ) );

                    birbtn.setClickable( true );
                    ikibtn.setClickable( true );
                    ucbtn.setClickable( true );
                    dortbtn.setClickable( true );
                    besbtn.setClickable( true );
                    altibtn.setClickable( true );

                    birbtn.startAnimation( frontanim );
                    ikibtn.startAnimation( frontanim );
                    ucbtn.startAnimation( frontanim );
                    dortbtn.startAnimation( frontanim );
                    besbtn.startAnimation( frontanim );
                    altibtn.startAnimation( frontanim );

                    dortbtn.setVisibility( View.VISIBLE );
                    ucbtn.setVisibility( View.VISIBLE );
                    ikibtn.setVisibility( View.VISIBLE );
                    birbtn.setVisibility( View.VISIBLE );
                    besbtn.setVisibility( View.VISIBLE );
                    altibtn.setVisibility( View.VISIBLE );

                    score++;
                    scoretv.setText( "Score:" + score );

                    new Handler().postDelayed( new Runnable() {
                        @Override
                        public void run() {
                            viewtrue.setVisibility( View.GONE );
                            viewtrue.clearAnimation();
                        }
                    }, 500 );
                }

                // With target 4, ikibtn (2) then this button gives 5 > 4, so a cross is shown.
                if ( total > randoms ) {
                    viewtrue.setBackgroundResource( R.drawable.ic_baseline_clear_24 );
                    viewtrue.setVisibility( View.VISIBLE );
                    viewtrue.startAnimation( backanim );

                    sayitv.setText( String.valueOf( randomsayi.nextInt( 21 ) )  );
                    randoms = Integer.parseInt(String.valueOf( sayitv.getText()  ));
                    while ( randoms == 0 ) {
                        sayitv.setText( String.valueOf( randomsayi.nextInt( 21 ) )  );
                        randoms = Integer.parseInt(String.valueOf( sayitv.getText()  ));
                    }

                    total = 0;
                    sum.setText( String.valueOf( total ) );

                    birbtn.setClickable( true );
                    ikibtn.setClickable( true );
                    ucbtn.setClickable( true );
                    dortbtn.setClickable( true );
                    besbtn.setClickable( true );
                    altibtn.setClickable( true );

                    birbtn.startAnimation( frontanim );
                    ikibtn.startAnimation( frontanim );
                    ucbtn.startAnimation( frontanim );
                    dortbtn.startAnimation( frontanim );
                    besbtn.startAnimation( frontanim );
                    altibtn.startAnimation( frontanim );

                    dortbtn.setVisibility( View.VISIBLE );
                    ucbtn.setVisibility( View.VISIBLE );
                    ikibtn.setVisibility( View.VISIBLE );
                    birbtn.setVisibility( View.VISIBLE );
                    besbtn.setVisibility( View.VISIBLE );
                    altibtn.setVisibility( View.VISIBLE );

                    new Handler().postDelayed( new Runnable() {
                        @Override
                        public void run() {
                            viewtrue.setVisibility( View.GONE );
                            viewtrue.clearAnimation();
                        }
                    }, 500 );
                }
            }
        } );

        ucbtn.clearAnimation();
        viewtrue.clearAnimation();

        // Adds 4.
        dortbtn.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick( View v ) {
                vibrator.vibrate(100);
                mediaPlayer.start();
                dort = 4;
                total += dort;
                dortbtn.startAnimation( backanim );
                dortbtn.setVisibility( View.INVISIBLE );
                dortbtn.setClickable( false );

                sum.setText( String.valueOf( total ) );

                // Target 10 can be made as 4 + 6 or 1 + 2 + 3 + 4, among others. The check sees
                // only the running total, not which buttons made it.
                if ( total == randoms ) {
                    viewtrue.setBackgroundResource( R.drawable.ic_baseline_done_24 );
                    viewtrue.setVisibility( View.VISIBLE );
                    viewtrue.startAnimation( backanim );

                    sayitv.setText( String.valueOf( randomsayi.nextInt( 21 ) )  );
                    randoms = Integer.parseInt(String.valueOf( sayitv.getText()  ));
                    while ( randoms == 0 ) {
                        sayitv.setText( String.valueOf( randomsayi.nextInt( 21 ) )  );
                        randoms = Integer.parseInt(String.valueOf( sayitv.getText()  ));
                    }

                    total = 0;
                    sum.setText( String.valueOf( total ) );

                    birbtn.setClickable( true );
                    ikibtn.setClickable( true );
                    ucbtn.setClickable( true );
                    dortbtn.setClickable( true );
                    besbtn.setClickable( true );
                    altibtn.setClickable( true );

                    birbtn.startAnimation( frontanim );
                    ikibtn.startAnimation( frontanim );
                    ucbtn.startAnimation( frontanim );
                    dortbtn.startAnimation( frontanim );
                    besbtn.startAnimation( frontanim );
                    altibtn.startAnimation( frontanim );

                    dortbtn.setVisibility( View.VISIBLE );
                    ucbtn.setVisibility( View.VISIBLE );
                    ikibtn.setVisibility( View.VISIBLE );
                    birbtn.setVisibility( View.VISIBLE );
                    besbtn.setVisibility( View.VISIBLE );
                    altibtn.setVisibility( View.VISIBLE );

                    score++;
                    scoretv.setText( "Score:" + score );

                    new Handler().postDelayed( new Runnable() {
                        @Override
                        public void run() {
                            viewtrue.setVisibility( View.GONE );
                            viewtrue.clearAnimation();
                        }
                    }, 500 );
                }

                // A tap starts from a total of at most target - 1 and adds at most 6, so the total
                // can pass the target by at most 5. For example, 19 + 6 = 25 against a target of
                // 20.
                if ( total > randoms ) {
                    viewtrue.setBackgroundResource( R.drawable.ic_baseline_clear_24 );
                    viewtrue.setVisibility( View.VISIBLE );
                    viewtrue.startAnimation( backanim );

                    sayitv.setText( String.valueOf( randomsayi.nextInt( 21 ) )  );
                    randoms = Integer.parseInt(String.valueOf( sayitv.getText()  ));
                    while ( randoms == 0 ) {
                        sayitv.setText( String.valueOf( randomsayi.nextInt( 21 ) )  );
                        randoms = Integer.parseInt(String.valueOf( sayitv.getText()  ));
                    }

                    total = 0;
                    sum.setText( String.valueOf( total ) );

                    birbtn.setClickable( true );
                    ikibtn.setClickable( true );
                    ucbtn.setClickable( true );
                    dortbtn.setClickable( true );
                    besbtn.setClickable( true );
                    altibtn.setClickable( true );

                    birbtn.startAnimation( frontanim );
                    ikibtn.startAnimation( frontanim );
                    ucbtn.startAnimation( frontanim );
                    dortbtn.startAnimation( frontanim );
                    besbtn.startAnimation( frontanim );
                    altibtn.startAnimation( frontanim );

                    dortbtn.setVisibility( View.VISIBLE );
                    ucbtn.setVisibility( View.VISIBLE );
                    ikibtn.setVisibility( View.VISIBLE );
                    birbtn.setVisibility( View.VISIBLE );
                    besbtn.setVisibility( View.VISIBLE );
                    altibtn.setVisibility( View.VISIBLE );

                    new Handler().postDelayed( new Runnable() {
                        @Override
                        public void run() {
                            viewtrue.setVisibility( View.GONE );
                            viewtrue.clearAnimation();
                        }
                    }, 500 );
                }
            }
        } );

        dortbtn.clearAnimation();
        viewtrue.clearAnimation();

        // Adds 5.
        besbtn.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick( View v ) {
                vibrator.vibrate(100);
                mediaPlayer.start();
                bes = 5;
                total += bes;
                besbtn.startAnimation( backanim );
                besbtn.setVisibility( View.INVISIBLE );
                besbtn.setClickable( false );

                sum.setText( String.valueOf( total ) );

                // Target 20 needs every button except birbtn: 2 + 3 + 4 + 5 + 6 = 20.
                if ( total == randoms ) {
                    viewtrue.setBackgroundResource( R.drawable.ic_baseline_done_24 );
                    viewtrue.setVisibility( View.VISIBLE );
                    viewtrue.startAnimation( backanim );

                    sayitv.setText( String.valueOf( randomsayi.nextInt( 21 ) )  );
                    randoms = Integer.parseInt(String.valueOf( sayitv.getText()  ));
                    while ( randoms == 0 ) {
                        sayitv.setText( String.valueOf( randomsayi.nextInt( 21 ) )  );
                        randoms = Integer.parseInt(String.valueOf( sayitv.getText()  ));
                    }

                    total = 0;
                    sum.setText( String.valueOf( total ) );

                    birbtn.setClickable( true );
                    ikibtn.setClickable( true );
                    ucbtn.setClickable( true );
                    dortbtn.setClickable( true );
                    besbtn.setClickable( true );
                    altibtn.setClickable( true );

                    birbtn.startAnimation( frontanim );
                    ikibtn.startAnimation( frontanim );
                    ucbtn.startAnimation( frontanim );
                    dortbtn.startAnimation( frontanim );
                    besbtn.startAnimation( frontanim );
                    altibtn.startAnimation( frontanim );

                    dortbtn.setVisibility( View.VISIBLE );
                    ucbtn.setVisibility( View.VISIBLE );
                    ikibtn.setVisibility( View.VISIBLE );
                    birbtn.setVisibility( View.VISIBLE );
                    besbtn.setVisibility( View.VISIBLE );
                    altibtn.setVisibility( View.VISIBLE );

                    score++;
                    scoretv.setText( "Score:" + score );

                    new Handler().postDelayed( new Runnable() {
                        @Override
                        public void run() {
                            viewtrue.setVisibility( View.GONE );
                            viewtrue.clearAnimation();
                        }
                    }, 500 );
                }

                // All six values sum to 21 and a target is at most 20, so the total always reaches
                // or passes the target by the last tap. A round therefore never leaves all six
                // buttons hidden.
                if ( total > randoms ) {
                    viewtrue.setBackgroundResource( R.drawable.ic_baseline_clear_24 );
                    viewtrue.setVisibility( View.VISIBLE );
                    viewtrue.startAnimation( backanim );

                    sayitv.setText( String.valueOf( randomsayi.nextInt( 21 ) )  );
                    randoms = Integer.parseInt(String.valueOf( sayitv.getText()  ));
                    while ( randoms == 0 ) {
                        sayitv.setText( String.valueOf( randomsayi.nextInt( 21 ) )  );
                        randoms = Integer.parseInt(String.valueOf( sayitv.getText()  ));
                    }

                    total = 0;
                    sum.setText( String.valueOf( total ) );

                    birbtn.setClickable( true );
                    ikibtn.setClickable( true );
                    ucbtn.setClickable( true );
                    dortbtn.setClickable( true );
                    besbtn.setClickable( true );
                    altibtn.setClickable( true );

                    birbtn.startAnimation( frontanim );
                    ikibtn.startAnimation( frontanim );
                    ucbtn.startAnimation( frontanim );
                    dortbtn.startAnimation( frontanim );
                    besbtn.startAnimation( frontanim );
                    altibtn.startAnimation( frontanim );

                    dortbtn.setVisibility( View.VISIBLE );
                    ucbtn.setVisibility( View.VISIBLE );
                    ikibtn.setVisibility( View.VISIBLE );
                    birbtn.setVisibility( View.VISIBLE );
                    besbtn.setVisibility( View.VISIBLE );
                    altibtn.setVisibility( View.VISIBLE );

                    new Handler().postDelayed( new Runnable() {
                        @Override
                        public void run() {
                            viewtrue.setVisibility( View.GONE );
                            viewtrue.clearAnimation();
                        }
                    }, 500 );
                }
            }
        } );

        besbtn.clearAnimation();
        viewtrue.clearAnimation();

        // Adds 6, the largest step.
        altibtn.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick( View v ) {
                vibrator.vibrate(100);
                mediaPlayer.start();
                alti = 6;
                total += alti;
                altibtn.startAnimation( backanim );
                altibtn.setVisibility( View.INVISIBLE );
                altibtn.setClickable( false );

                sum.setText( String.valueOf( total ) );

                // Target 6 is hit by this button alone on the first tap of a round.
                if ( total == randoms ) {
                    viewtrue.setBackgroundResource( R.drawable.ic_baseline_done_24 );
                    viewtrue.setVisibility( View.VISIBLE );
                    viewtrue.startAnimation( backanim );

                    sayitv.setText( String.valueOf( randomsayi.nextInt( 21 ) )  );
                    randoms = Integer.parseInt(String.valueOf( sayitv.getText()  ));
                    while ( randoms == 0 ) {
                        sayitv.setText( String.valueOf( randomsayi.nextInt( 21 ) )  );
                        randoms = Integer.parseInt(String.valueOf( sayitv.getText()  ));
                    }

                    total = 0;
                    sum.setText( String.valueOf( total ) );

                    birbtn.setClickable( true );
                    ikibtn.setClickable( true );
                    ucbtn.setClickable( true );
                    dortbtn.setClickable( true );
                    besbtn.setClickable( true );
                    altibtn.setClickable( true );

                    birbtn.startAnimation( frontanim );
                    ikibtn.startAnimation( frontanim );
                    ucbtn.startAnimation( frontanim );
                    dortbtn.startAnimation( frontanim );
                    besbtn.startAnimation( frontanim );
                    altibtn.startAnimation( frontanim );

                    dortbtn.setVisibility( View.VISIBLE );
                    ucbtn.setVisibility( View.VISIBLE );
                    ikibtn.setVisibility( View.VISIBLE );
                    birbtn.setVisibility( View.VISIBLE );
                    besbtn.setVisibility( View.VISIBLE );
                    altibtn.setVisibility( View.VISIBLE );

                    score++;
                    scoretv.setText( "Score:" + score );

                    new Handler().postDelayed( new Runnable() {
                        @Override
                        public void run() {
                            viewtrue.setVisibility( View.GONE );
                            viewtrue.clearAnimation();
                        }
                    }, 500 );
                }

                // Target 1 can only be hit by birbtn, so tapping this button first gives 6 > 1.
                if ( total > randoms ) {
                    viewtrue.setBackgroundResource( R.drawable.ic_baseline_clear_24 );
                    viewtrue.setVisibility( View.VISIBLE );
                    viewtrue.startAnimation( backanim );

                    sayitv.setText( String.valueOf( randomsayi.nextInt( 21 ) )  );
                    randoms = Integer.parseInt(String.valueOf( sayitv.getText()  ));
                    while ( randoms == 0 ) {
                        sayitv.setText( String.valueOf( randomsayi.nextInt( 21 ) )  );
                        randoms = Integer.parseInt(String.valueOf( sayitv.getText()  ));
                    }

                    total = 0;
                    sum.setText( String.valueOf( total ) );

                    birbtn.setClickable( true );
                    ikibtn.setClickable( true );
                    ucbtn.setClickable( true );
                    dortbtn.setClickable( true );
                    besbtn.setClickable( true );
                    altibtn.setClickable( true );

                    birbtn.startAnimation( frontanim );
                    ikibtn.startAnimation( frontanim );
                    ucbtn.startAnimation( frontanim );
                    dortbtn.startAnimation( frontanim );
                    besbtn.startAnimation( frontanim );
                    altibtn.startAnimation( frontanim );

                    dortbtn.setVisibility( View.VISIBLE );
                    ucbtn.setVisibility( View.VISIBLE );
                    ikibtn.setVisibility( View.VISIBLE );
                    birbtn.setVisibility( View.VISIBLE );
                    besbtn.setVisibility( View.VISIBLE );
                    altibtn.setVisibility( View.VISIBLE );

                    new Handler().postDelayed( new Runnable() {
                        @Override
                        public void run() {
                            viewtrue.setVisibility( View.GONE );
                            viewtrue.clearAnimation();
                        }
                    }, 500 );
                }
            }
        } );

        // Last step of onCreate. After it, the game runs only through the listeners and the timer.
        altibtn.clearAnimation();
        viewtrue.clearAnimation();
    }

    /**
     * Public with a single View parameter, the form a layout onClick attribute calls. It opens the
     * drawer from the start edge and stops the music, while the countdown keeps going.
     */
    public void ClickMenu( View view ) {
        openDrawer( drawerLayout );
        mediaPlayer2.stop();
    }

    /**
     * Static helper that works on whichever DrawerLayout is passed in. START follows the layout
     * direction, so it is the left edge in left-to-right layouts.
     */
    private static void openDrawer( DrawerLayout drawerLayout ) {
        drawerLayout.openDrawer( GravityCompat.START );
    }

    /**
     * Opens the store page in whichever app handles ACTION_VIEW for that URI, then stops the
     * music.
     */
    public void ClickLogo( View view ) {
        Uri uri = Uri.parse( "https://play.google.com/store/apps/dev?id=0000000000000000000&hl=tr" );
        Intent intent = new Intent( Intent.ACTION_VIEW, uri );
        startActivity( intent );
        mediaPlayer2.stop();
    }

    /**
     * Closes the start-edge drawer only if it is open, so calling it with a closed drawer does
     * nothing.
     */
    private static void closeDrawer( DrawerLayout drawerLayout ) {
        if ( drawerLayout.isDrawerOpen( GravityCompat.START ) ) {
            drawerLayout.closeDrawer( GravityCompat.START );
        }
    }

    /**
     * recreate destroys this instance and builds a new one, so the new game starts with score 0, a
     * fresh target and a new one-minute timer. The old timer is cancelled in the old instance's
     * onDestroy.
     */
    public void ClickHome( View view ) {
        recreate();
        mediaPlayer2.stop();
    }

    /**
     * Opens the leaderboard and copies the current score into Global.scoree. This activity is not
     * finished.
     */
    public void ClickLeader( View view ) {
        redirectActivity( this, leaderboard.class );
        Global.scoree = score;
        mediaPlayer2.stop();
    }

    /**
     * Same hand-off as ClickLeader, but to the start screen. The countdown is not cancelled, so it
     * can still reach onFinish while this activity is in the background.
     */
    public void ClickStart( View view ) {
        redirectActivity( this, startscreen.class );
        Global.scoree = score;
        mediaPlayer2.stop();
    }

    /**
     * Takes a raw Class, so any activity class can be passed. The new-task flag is set on the
     * intent, and the calling activity is not finished.
     */
    private static void redirectActivity( Activity activity, Class aClass ) {
        Intent intent = new Intent( activity, aClass );
        intent.setFlags( Intent.FLAG_ACTIVITY_NEW_TASK );
        activity.startActivity( intent );
    }

    /**
     * Shows the confirmation dialog and stops the music at once, before the player answers.
     */
    public void ClickLogout( View view ) {

        logout( this );
        mediaPlayer2.stop();
    }

    /**
     * Yes finishes every activity of this affinity and then ends the process with System.exit(0).
     * No only dismisses the dialog and leaves the game running.
     */
    private static void logout( Activity activity ) {

        AlertDialog.Builder builder = new AlertDialog.Builder( activity );
        builder.setTitle( "Logout" );
        builder.setMessage( "Are you sure you want to logout ?" );
        builder.setPositiveButton( "Yes", ( dialog, which ) -> {
            activity.finishAffinity();
            System.exit( 0 );
        } );

        builder.setNegativeButton( "No", ( dialog, which ) -> {
            dialog.dismiss();
        } );

        builder.show();
    }

    @Override
    protected void onPause() {
        // Runs whenever the screen is left or covered: the drawer is closed for the return, the
        // score is saved and the music stops. The countdown is not paused here, so it keeps
        // running while the screen is hidden.
        super.onPause();
        closeDrawer( drawerLayout );
        Global.scoree = score;
        mediaPlayer2.stop();
    }

    /**
     * The timer and both players go with this instance, so a recreated or left game neither ends
     * later on a destroyed screen nor keeps its players.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        timer.cancel();
        // A released player can't be used again. A new instance creates its own players in
        // onCreate.
        mediaPlayer.release();
        mediaPlayer2.release();
    }

    @Override
    public void onBackPressed() {
        // super is not called, so Back does not finish this activity. Instead it sends the user to
        // the home screen, with the music stopped and the countdown still running.
        mediaPlayer2.stop();
        Intent intent = new Intent( Intent.ACTION_MAIN );
        intent.addCategory( Intent.CATEGORY_HOME );
        intent.setFlags( Intent.FLAG_ACTIVITY_NEW_TASK );
        startActivity( intent );
    }

    /**
     * Static holder for the last saved score. It lives as long as the process, so it outlasts this
     * activity, and it is written in onFinish, onPause, ClickLeader and ClickStart.
     */
    public static class Global {
        public static int scoree;
    }
}

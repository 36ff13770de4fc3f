/*
 * Runs the nested Robolectric test App through JUnitCore, so the app can be started from a plain
 * main method. App drives the resolved launcher activity through setup, walks its decor view
 * depth-first to print visible texts, and draws the same view into an ARGB bitmap saved as PNG.
 * launcherActivity reads Robolectric's application, so it works only inside a Robolectric test, as
 * in App and StartScreenTest.
 */
package com.dornerio.braindevelop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.FileOutputStream;

/**
 * Starts the app the way its host does: Robolectric launches the manifest's launcher activity. It
 * prints the texts the screen shows and writes target/startscreen.png of its window.
 */
public class Launcher {

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(App.class);
        // Each failure's stack trace goes to stderr, and the exit status is 1 unless every test
        // passed, so a calling script can tell the outcome from the status alone.
        result.getFailures().forEach(failure -> System.err.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /** The activity that answers the manifest's MAIN/LAUNCHER intent. */
    static Class<? extends Activity> launcherActivity() throws ClassNotFoundException {
        Context context = RuntimeEnvironment.getApplication();
        // setPackage limits the match to this app's own activities; if none answers,
        // resolveActivity returns null and the next line throws NullPointerException.
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.getPackageName());
        String name = context.getPackageManager().resolveActivity(intent, 0).activityInfo.name;
        // asSubclass throws ClassCastException if the resolved class is not an Activity.
        return Class.forName(name).asSubclass(Activity.class);
    }

    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public static class App {

        @Test
        public void start() throws Exception {
            // The host's part: Robolectric's media player is told that the app's sounds exist.
            ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
            // setup() runs create, start, post-create, resume and visible, so the window is laid
            // out and has its size by the time it is measured below.
            Activity activity = Robolectric.buildActivity(launcherActivity()).setup().get();
            View window = activity.getWindow().getDecorView();
            print(window);
            // createBitmap throws IllegalArgumentException for a zero width or height, which a
            // window that was never laid out would have.
            Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
            window.draw(new Canvas(bitmap));
            // FileOutputStream does not create the target folder; if it is missing, this throws
            // FileNotFoundException.
            try (FileOutputStream png = new FileOutputStream("target/startscreen.png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
            }
        }

        private static void print(View view) {
            // isShown is true only when the view and all its ancestors are visible and attached,
            // so texts in hidden branches are left out.
            if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
                System.out.println(((TextView) view).getText());
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    print(((ViewGroup) view).getChildAt(i));
                }
            }
        }
    }
}

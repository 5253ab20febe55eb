/*
 * Runs the activity by hand instead of asserting anything. Sending ShadowLog.stream to standard
 * output prints every Log call, the engine stub's lines included, as the activity is created,
 * touched at the surface centre, given a D-pad centre press and destroyed. It bypasses Host.start,
 * so no singleton is reset, no settings are swapped and no accelerometer is added.
 */
package uk.co.pellatra.android;

import android.view.KeyEvent;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/**
 * The start, not a test: runs PellatraActivity under Robolectric through its real onCreate,
 * hands it one touch and one key press, and takes it through its lifecycle, printing the
 * Android log. Run it with: mvn -q test -Dtest=PellatraLauncher
 */
@RunWith(RobolectricTestRunner.class)
public class PellatraLauncher {

    @Test
    public void start() {
        // Set before the activity is built, so onCreate's logs are printed too.
        ShadowLog.stream = System.out;
        ActivityController<PellatraActivity> controller =
                Robolectric.buildActivity(PellatraActivity.class).create().start().resume().visible();
        PellatraActivity activity = controller.get();
        activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN,
                activity.surfaceView.getWidth() / 2f, activity.surfaceView.getHeight() / 2f, 0));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER));
        // The legal order for ending the lifecycle, so onPause, onStop and onDestroy also print.
        controller.pause().stop().destroy();
    }
}

/*
 * Checks what the activity hands the engine at start and through its lifecycle, and how
 * settings.properties shapes the view. With no size given, the activity logs a fall back to the
 * screen size. A fixed 320x240 with multiTouch=false sends single-touch events in whole pixels.
 */
package uk.co.pellatra.android;

import android.content.Intent;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.stream.Collectors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void startHandsTheLanguageAndEachLifecycleEventToTheEngine() throws Exception {
        ActivityController<PellatraActivity> controller = Host.start(null);
        // Forwarded unchanged: request 3, result 7, and the intent printed by its toString.
        controller.get().onActivityResult(3, 7, new Intent("done"));
        controller.pause().stop().restart().resume().pause().stop().destroy();

        assertTrue(Host.log("PELLATRA").contains(
                "View resolution values are invalid. Using default device screen size."));
        assertTrue(Host.engine("Settings").contains("Settings.registerSystemLanguage(en)"));
        assertEquals(Arrays.asList("EmailUtility.onActivityResult(3, 7, Intent { act=done })"), Host.engine("Email"));
        // The substring strips the ten-character "Lifecycle." prefix and the trailing "()":
        // "Lifecycle.onCreate()" becomes "onCreate".
        assertEquals(Arrays.asList("onCreate", "onStart", "onResume", "onPause", "onStop",
                "onRestart", "onStart", "onResume", "onPause", "onStop", "onDestroy"),
                Host.engine("Lifecycle").stream().map(line -> line.substring(10, line.length() - 2))
                        .collect(Collectors.toList()));
    }

    @Test
    public void aFixedResolutionAndSingleTouchComeFromTheSettings() throws Exception {
        PellatraActivity activity = Host.start("width=320\nheight=240\nmultiTouch=false\n").get();

        // A move (action 2) at 10.7, 20.2 is logged as 10.0, 20.0. The fraction is dropped, not
        // rounded, and the coordinates are not normalised in single-touch mode. The pointer is 0.
        activity.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 10.7f, 20.2f, 0));

        assertTrue(Host.log("PELLATRA").contains("View Resolution: 320x240"));
        assertTrue(Host.engine("Input.touch").equals(Arrays.asList("Input.touchEvent(2, 10.0, 20.0, 0)")));
    }
}

/*
 * Drives input through PellatraActivity and checks what reaches the engine, read back as the calls
 * logged under PellatraEngine. It covers touches normalised to the surface size, keys,
 * accelerometer readings, the soft keyboard, and Zeemote controller changes. Each test gets a
 * fresh activity from Host.start, fires events through the activity or the module singletons, then
 * compares the logged calls in order.
 */
package uk.co.pellatra.android;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.inputmethod.InputMethodManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class InputTest {

    /**
     * Kept so the Zeemote test can pause and resume the activity mid-sequence.
     */
    private ActivityController<PellatraActivity> controller;
    private PellatraActivity activity;

    @Before
    public void start() throws Exception {
        controller = Host.start(null);
        activity = controller.get();
    }

    /** A touch event whose pointers have the ids 5, 7, ... at the given x, y pairs. */
    private static MotionEvent touch(int action, float... xy) {
        // Integer division drops an odd trailing coordinate. Only two pointer ids exist, so at
        // most two pairs may be given.
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[xy.length / 2];
        for (int i = 0; i < coords.length; i++) {
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        // Precision is 1 in x and y, and meta state, device, edge flags, source and flags are all
        // zero; with one pair only id 5 is used.
        return MotionEvent.obtain(0, 0, action, coords.length, new int[] {5, 7}, coords, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void multiTouchSendsEachChangedPointerNormalised() {
        float width = activity.surfaceView.getWidth();
        float height = activity.surfaceView.getHeight();
        activity.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, width / 2, height / 2));
        // The 1 << 8 puts pointer index 1 into the action's index bits, so only the new pointer,
        // id 7 at (width/4, height), is sent: 0.25, 1.0.
        activity.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN | (1 << 8),
                width / 2, height / 2, width / 4, height));
        // A move reports every pointer, so both ids are logged: 5 at (0, 0.25) and 7 at (1.0,
        // 0.0).
        activity.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 0, height / 4, width, 0));

        // The logged actions are Android's masked values (0 down, 5 pointer down, 2 move), with x
        // and y divided by the surface width and height.
        assertEquals(Arrays.asList("Input.touchEvent(0, 0.5, 0.5, 5)", "Input.touchEvent(5, 0.25, 1.0, 7)",
                "Input.touchEvent(2, 0.0, 0.25, 5)", "Input.touchEvent(2, 1.0, 0.0, 7)"), Host.engine("Input.touch"));
    }

    @Test
    public void searchIsHandledAndKeysTheEngineLeavesReachTheFramework() {
        // The activity reports search as handled even though the engine answers false. 84 is
        // KEYCODE_SEARCH's value, and the logged action is 0 for down and 1 for up.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_SEARCH,
                new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_SEARCH)));
        assertTrue(activity.onKeyUp(KeyEvent.KEYCODE_SEARCH,
                new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_SEARCH)));
        assertEquals(Arrays.asList("Input.keyEvent(0, 84, 0)", "Input.keyEvent(1, 84, 0)"), Host.engine("Input.key"));

        // Back, left by the engine, is the framework's: it finishes the activity.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(activity.isFinishing());
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // Only the release finishes the activity, since the engine returned false for both events
        // and the framework acts on back's up event.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void accelerometerReadingsReachTheEngine() {
        SensorManager sensors = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
        // Values pass through unchanged, so the log reads 1.0, -2.0, 9.5.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(
                sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), new float[] {1, -2, 9.5f}).build());

        assertEquals(Arrays.asList("Input.accelerometerEvent(1.0, -2.0, 9.5)"), Host.engine("Input.acc"));
    }

    @Test
    public void toggleOnscreenKeyboardShowsTheSoftKeyboard() {
        PellatraInputModule.getInstance().toggleOnscreenKeyboard();

        // Checked on the shadow of the activity's own input method service.
        assertTrue(shadowOf((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
                .isSoftInputVisible());
    }

    @Test
    public void zeemoteChangesReachTheEngineOnlyWhileConnectedAndNotPaused() {
        ZeemoteController zeemote = ZeemoteController.getInstance();
        // Sent before connectZeemote, so this press is dropped.
        zeemote.press(1, true);
        PellatraInputModule.getInstance().connectZeemote();
        zeemote.press(3, true);
        // Logged as type 2 with button -1 and the move's x and y.
        zeemote.move(10, -20);
        controller.pause();
        // Sent while paused, so it is dropped.
        zeemote.press(4, true);
        controller.resume();
        zeemote.press(3, false);
        PellatraInputModule.getInstance().disconnectZeemote();
        // Sent after disconnecting, so it is dropped. Only the three changes made while connected
        // and resumed remain, with 0 for a press and 1 for a release.
        zeemote.press(5, true);

        assertEquals(Arrays.asList("Input.zeemoteControllerEvent(0, 3, 0, 0)",
                "Input.zeemoteControllerEvent(2, -1, 10, -20)", "Input.zeemoteControllerEvent(1, 3, 0, 0)"),
                Host.engine("Input.zeemote"));
    }
}

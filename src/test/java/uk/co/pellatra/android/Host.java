/*
 * Shared setup for the Robolectric tests. start resets the static instance fields of five
 * singleton classes, gives the shadow sensor manager an accelerometer, and swaps the
 * settings.properties resource only while the activity is built. log and engine read back
 * ShadowLog, and field reads private fields by reflection. Tests call start first, either in
 * @Before or partway through, and query the logs after acting.
 */
package uk.co.pellatra.android;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSensor;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.stream.Collectors;

import static org.robolectric.Shadows.shadowOf;

/** The tests' host: starts the activity as a fresh process would, and reads the logs. */
final class Host {

    /**
     * Starts PellatraActivity to resumed and visible, with an accelerometer on the device and,
     * when settings is not null, that settings file in place of the shipped one.
     */
    static ActivityController<PellatraActivity> start(String settings) throws Exception {
        // Every launch is a new process, so the singletons start fresh.
        for (Class<?> type : new Class<?>[] {PellatraMoPubModule.class, PellatraFlurryModule.class,
                ZeemoteController.class, ExtensionModule.class, PellatraStoreModule.class}) {
            // getDeclaredField throws NoSuchFieldException, so each listed class must keep a
            // static field named exactly instance.
            Field instance = type.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.SENSOR_SERVICE);
        // Added before the activity is built, so its onCreate already finds an accelerometer.
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));

        // The resource is rewritten in place as a file, which works only while test resources sit
        // in a plain directory. Paths.get fails on a jar URI.
        Path file = Paths.get(PellatraSettingsModule.class.getResource("settings.properties").toURI());
        byte[] shipped = Files.readAllBytes(file);
        // The given text replaces the whole file, for example
        // "width=320\nheight=240\nmultiTouch=false\n", so any key it leaves out is absent rather
        // than taken from the shipped copy.
        if (settings != null) Files.write(file, settings.getBytes(StandardCharsets.UTF_8));
        try {
            // The settings are read while this builds. The finally restores the shipped bytes even
            // when the build throws, so one test's settings never reach the next.
            return Robolectric.buildActivity(PellatraActivity.class).create().start().resume().visible();
        } finally {
            Files.write(file, shipped);
        }
    }

    /** The messages logged under a tag, in order. */
    static List<String> log(String tag) {
        // start does not clear ShadowLog, so within one test the list spans every activity started
        // so far.
        return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.toList());
    }

    /** The engine stand-in's lines that start with start. */
    static List<String> engine(String start) {
        // Prefix match: engine("Input.touch") returns lines such as "Input.touchEvent(0, 0.5, 0.5,
        // 5)".
        return log("PellatraEngine").stream().filter(line -> line.startsWith(start)).collect(Collectors.toList());
    }

    static Object field(Object target, String name) throws Exception {
        Field field = target.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(target);
    }
}

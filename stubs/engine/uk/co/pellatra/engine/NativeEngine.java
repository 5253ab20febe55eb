/*
 * Each nested class replaces one project class's native methods with a method that logs a single
 * line under PellatraEngine, such as "Input.touchEvent(0, 0.5, 0.5, 5)" or "Lifecycle.onCreate()",
 * with arguments joined by a comma and a space. The tests read these lines back through
 * Host.engine. Surface extends ShadowGLSurfaceView, so the rest of that view keeps Robolectric's
 * behaviour.
 */
package uk.co.pellatra.engine;

import android.content.Intent;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowGLSurfaceView;

import uk.co.pellatra.android.*;

/**
 * Stand-in for the native engine library, a C++ library that these machines lack: Robolectric
 * shadows of the project's native methods, registered in robolectric.properties. Each logs its
 * call under the tag "PellatraEngine" (the input events' objects left out, as their values are
 * logged) and answers as an engine that handles nothing: false. It decides nothing else.
 */
public class NativeEngine {

    public static final String TAG = "PellatraEngine";

    static boolean call(String module, String method, Object... args) {
        StringBuilder line = new StringBuilder(module).append('.').append(method).append('(');
        for (int i = 0; i < args.length; i++) line.append(i == 0 ? "" : ", ").append(args[i]);
        Log.i(TAG, line.append(')').toString());
        return false;
    }

    @Implements(PellatraInputModule.class)
    public static class Input {
        @Implementation
        protected boolean accelerometerEvent(float x, float y, float z) {
            return call("Input", "accelerometerEvent", x, y, z);
        }

        @Implementation
        protected void bindModule() { call("Input", "bindModule"); }

        @Implementation
        protected boolean keyEvent(int action, int keyCode, int unicode, KeyEvent event) {
            return call("Input", "keyEvent", action, keyCode, unicode);
        }

        @Implementation
        protected boolean touchEvent(int action, float x, float y, int pointer, MotionEvent event) {
            return call("Input", "touchEvent", action, x, y, pointer);
        }

        @Implementation
        protected boolean zeemoteControllerEvent(PellatraZeemoteEvent event) {
            return call("Input", "zeemoteControllerEvent", event.type, event.button, event.x, event.y);
        }
    }

    @Implements(GameSurfaceView.class)
    public static class Surface extends ShadowGLSurfaceView {
        @Implementation
        protected void nativeDrawFrame() { call("Surface", "nativeDrawFrame"); }

        @Implementation
        protected void nativeSurfaceChanged(int width, int height) {
            call("Surface", "nativeSurfaceChanged", width, height);
        }

        @Implementation
        protected void nativeSurfaceCreated() { call("Surface", "nativeSurfaceCreated"); }
    }

    @Implements(PellatraSettingsModule.class)
    public static class Settings {
        @Implementation
        protected void registerSystemLanguage(String language) {
            call("Settings", "registerSystemLanguage", language);
        }
    }

    @Implements(PellatraEmailUtilityModule.class)
    public static class EmailUtility {
        @Implementation
        protected void onActivityResult(int requestCode, int resultCode, Intent data) {
            call("EmailUtility", "onActivityResult", requestCode, resultCode, data);
        }
    }

    @Implements(PellatraLifecycleModule.class)
    public static class Lifecycle {
        @Implementation
        protected void onCreate() { call("Lifecycle", "onCreate"); }

        @Implementation
        protected void onDestroy() { call("Lifecycle", "onDestroy"); }

        @Implementation
        protected void onPause() { call("Lifecycle", "onPause"); }

        @Implementation
        protected void onRestart() { call("Lifecycle", "onRestart"); }

        @Implementation
        protected void onResume() { call("Lifecycle", "onResume"); }

        @Implementation
        protected void onStart() { call("Lifecycle", "onStart"); }

        @Implementation
        protected void onStop() { call("Lifecycle", "onStop"); }
    }

    @Implements(PellatraOpenFeintModule.class)
    public static class OpenFeint {
        @Implementation
        protected void bindModule() { call("OpenFeint", "bindModule"); }

        @Implementation
        protected void jniScoreBlobUploadFailed() { call("OpenFeint", "jniScoreBlobUploadFailed"); }

        @Implementation
        protected void jniScoreBlobUploadSuccess() { call("OpenFeint", "jniScoreBlobUploadSuccess"); }

        @Implementation
        protected void jniScoreSubmitFailed() { call("OpenFeint", "jniScoreSubmitFailed"); }

        @Implementation
        protected void jniScoreSubmitSuccess(boolean hasBlob) {
            call("OpenFeint", "jniScoreSubmitSuccess", hasBlob);
        }

        @Implementation
        protected void jniUnlockFailed() { call("OpenFeint", "jniUnlockFailed"); }

        @Implementation
        protected void jniUnlockSuccess(boolean isNew) { call("OpenFeint", "jniUnlockSuccess", isNew); }
    }

    @Implements(PellatraStoreModule.class)
    public static class Store {
        @Implementation
        protected void bindModule() { call("Store", "bindModule"); }

        @Implementation
        protected void jniFailedItem(String itemId, String productId) {
            call("Store", "jniFailedItem", itemId, productId);
        }

        @Implementation
        protected void jniPurchasedItem(String itemId, String productId) {
            call("Store", "jniPurchasedItem", itemId, productId);
        }
    }

    @Implements(PellatraAudioModule.class)
    public static class Audio {
        @Implementation
        protected void bindModule() { call("Audio", "bindModule"); }
    }

    @Implements(PellatraTimeModule.class)
    public static class Time {
        @Implementation
        protected void bindModule() { call("Time", "bindModule"); }
    }

    @Implements(PellatraWebModule.class)
    public static class Web {
        @Implementation
        protected void bindModule() { call("Web", "bindModule"); }
    }

    @Implements(PellatraMoPubModule.class)
    public static class MoPub {
        @Implementation
        protected void bindModule() { call("MoPub", "bindModule"); }
    }

    @Implements(PellatraAdMobModule.class)
    public static class AdMob {
        @Implementation
        protected void bindModule() { call("AdMob", "bindModule"); }
    }

    @Implements(PellatraTapClixModule.class)
    public static class TapClix {
        @Implementation
        protected void bindModule() { call("TapClix", "bindModule"); }
    }

    @Implements(PellatraFlurryModule.class)
    public static class Flurry {
        @Implementation
        protected void bindModule() { call("Flurry", "bindModule"); }
    }
}

/*
 * Checks the OpenFeint and Flurry modules under Robolectric, with settings that carry
 * flurryKey=key-1. Answers queued on the main looper reach the engine only after answer idles that
 * looper, so each call is followed by answer before the logged lines are compared. Host.log reads
 * the libraries' own log tags, and Host.engine reads the engine calls.
 */
package uk.co.pellatra.android;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.openfeint.api.OpenFeint;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ServicesTest {

    private PellatraActivity activity;
    /**
     * Taken when the test object is built, before start runs. Host.start's reset list does not
     * include this class.
     */
    private final PellatraOpenFeintModule openFeint = PellatraOpenFeintModule.getInstance();

    @Before
    public void start() throws Exception {
        activity = Host.start("flurryKey=key-1\n").get();
    }

    private void answer() {
        // Runs the tasks now queued on the main looper, where the callbacks to the engine wait.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void scoresAreSubmittedOnlyWithTheNetwork() {
        openFeint.submitLeaderboardScore("lb1", 500, "me");
        answer();
        // The first submission had the network and succeeded. The false it logs is the hasBlob
        // flag.
        assertTrue(openFeint.hasNetworkConnection());
        // Clearing the shadow's active network is what hasNetworkConnection sees, so the 600
        // submission is logged as jniScoreSubmitFailed.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
        assertFalse(openFeint.hasNetworkConnection());
        openFeint.submitLeaderboardScore("lb1", 600, "me");
        answer();
        assertEquals(Arrays.asList("OpenFeint.jniScoreSubmitSuccess(false)", "OpenFeint.jniScoreSubmitFailed()"),
                Host.engine("OpenFeint.jni"));
    }

    @Test
    public void anAchievementIsNewOnlyTheFirstTime() {
        openFeint.unlockAchievement("a1");
        answer();
        // The same id a second time is reported with isNew false.
        openFeint.unlockAchievement("a1");
        answer();
        assertEquals(Arrays.asList("OpenFeint.jniUnlockSuccess(true)", "OpenFeint.jniUnlockSuccess(false)"),
                Host.engine("OpenFeint.jni"));
    }

    @Test
    public void serverTimeArrivesOnceAnsweredAndTheDashboardLogsIn() {
        // Server time reads 0 until the looper is idled, then lies within 2 seconds of the clock.
        // resetTime returns it to 0.
        assertEquals(0, openFeint.getSecondsSinceEpoch());
        answer();
        long now = System.currentTimeMillis() / 1000;
        assertTrue(Math.abs(openFeint.getSecondsSinceEpoch() - now) <= 2);
        openFeint.resetTime();
        assertEquals(0, openFeint.getSecondsSinceEpoch());

        assertFalse(OpenFeint.isUserLoggedIn());
        // Login happens only when the dashboard is opened.
        openFeint.openDashboard();
        assertTrue(OpenFeint.isUserLoggedIn());
        PellatraOpenFeintModule.pauseOpenFeint();
        PellatraOpenFeintModule.resumeOpenFeint();
        PellatraOpenFeintModule.exitOpenFeint();
        // Order follows the calls: initialisation at start, then login and dashboard from
        // openDashboard, then the three static lifecycle calls.
        assertEquals(Arrays.asList("Initialised for EMPTY", "User logged in", "Dashboard opened",
                "onPause", "onResume", "onExit"), Host.log("OpenFeint"));
    }

    @Test
    public void flurrySessionsAndEventsUseTheKeyFromTheSettings() throws Exception {
        PellatraFlurryModule flurry = PellatraFlurryModule.getInstance();
        flurry.startFlurrySession();
        // Names and values are paired by index up to the count, so 2 gives {n=3, t=40}.
        flurry.sendFlurryEvent("level", new String[] {"n", "t"}, new String[] {"3", "40"}, 2);
        flurry.endFlurrySession();
        assertEquals(Arrays.asList("Session started for key-1", "Event level {n=3, t=40} in session key-1",
                "Session ended for key-1"), Host.log("Flurry"));

        // With no key, the event is only printed.
        Host.start(null);
        // The restarted activity's settings have no flurryKey, so this event is only printed. The
        // count stays at the first activity's three lines, which ShadowLog still holds.
        PellatraFlurryModule.getInstance().sendFlurryEvent("level", new String[0], new String[0], 0);
        assertEquals(3, Host.log("Flurry").size());
    }
}

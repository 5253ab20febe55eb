/*
 * Robolectric tests that start the activity with AdMob and TapClix ids in its settings and drive
 * the advert modules as the game would. They check layout visibility and gravity by view id, and
 * the advert calls recorded in Host's log. Location changes are made from a background thread, as
 * the native layer makes them, so they pass only if the modules post their view changes to the UI
 * thread. Layout 44 is the banner, 45 the full-screen and 46 the half-screen advert.
 */
package uk.co.pellatra.android;

import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;

import com.mopub.mobileads.MoPubView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Arrays;
import java.util.concurrent.FutureTask;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AdvertTest {

    private PellatraActivity activity;

    @Before
    public void start() throws Exception {
        // The settings text gives the AdMob unit id and TapClix app id that the tests expect to
        // see in the logs.
        activity = Host.start("adMobUnitId=admob-1\ntapClixAppId=app-9\n").get();
    }

    private RelativeLayout layout(int id) {
        return activity.findViewById(id);
    }

    /**
     * Makes a call as the native layer does, from a thread of its own, then lets the UI thread run.
     * Pending frames run first, so a view touched off the UI thread fails as it would on a device.
     */
    private static void fromNativeThread(Runnable call) throws Exception {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        FutureTask<Void> task = new FutureTask<>(call, null);
        new Thread(task).start();
        // get waits for the call to finish and rethrows any exception from it, wrapped, so the
        // test fails.
        task.get();
        // The UI thread then runs whatever the call posted, such as a gravity change.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void moPubAdvertsShowOnceTheyHaveAUnitId() throws Exception {
        PellatraMoPubModule mopub = PellatraMoPubModule.getInstance();
        mopub.setBannerAdVisible(true);
        // There is no unit id yet, so asking to show the banner leaves it hidden.
        assertEquals(View.GONE, layout(44).getVisibility());

        mopub.setBannerAdvertUnitId("unit-1");
        // The log below expects only unit-1 to load, so a second id does not replace the first.
        mopub.setBannerAdvertUnitId("unit-2");
        mopub.setBannerAdVisible(true);
        assertEquals(View.VISIBLE, layout(44).getVisibility());
        assertTrue(layout(44).getChildAt(0) instanceof MoPubView);
        fromNativeThread(() -> mopub.setBannerAdLocation(Gravity.TOP, Gravity.LEFT));
        assertEquals(Gravity.TOP | Gravity.LEFT, layout(44).getGravity());
        mopub.setBannerAdVisible(false);
        assertEquals(View.GONE, layout(44).getVisibility());

        mopub.setHalfScreenAdvertUnitId("unit-3");
        mopub.setHalfScreenAdVisible(true);
        fromNativeThread(() -> mopub.setHalfScreenAdLocation(Gravity.BOTTOM, Gravity.RIGHT));
        assertEquals(Gravity.BOTTOM | Gravity.RIGHT, layout(46).getGravity());
        mopub.setFullScreenAdVisible(true);
        assertEquals(View.VISIBLE, layout(46).getVisibility());
        // The full-screen advert has no unit id yet, so it stays hidden while the half-screen
        // advert shows.
        assertEquals(View.GONE, layout(45).getVisibility());
        mopub.setFullScreenAdvertUnitId("unit-4");
        mopub.setFullScreenAdVisible(true);
        assertEquals(View.VISIBLE, layout(45).getVisibility());

        mopub.destroyAds();
        // destroyAds destroys every advert that loaded, in the order they loaded.
        assertEquals(Arrays.asList("Initialising MoPub Adverts", "Loading advert unit unit-1",
                "Loading advert unit unit-3", "Loading advert unit unit-4", "Destroyed advert unit unit-1",
                "Destroyed advert unit unit-3", "Destroyed advert unit unit-4"), Host.log("MoPub"));
    }

    @Test
    public void adMobShowsHidesAndMovesItsAdvert() throws Exception {
        PellatraAdMobModule adMob = ExtensionModule.getInstance().adMobModule;
        adMob.setVisible(true);
        assertEquals(View.VISIBLE, layout(47).getVisibility());
        // Showing AdMob's layout loads an advert with the unit id from the settings.
        assertEquals(Arrays.asList("Loading advert unit admob-1"), Host.log("AdMob"));
        fromNativeThread(() -> adMob.setLocation(Gravity.TOP, Gravity.CENTER_HORIZONTAL));
        assertEquals(Gravity.TOP | Gravity.CENTER_HORIZONTAL, layout(47).getGravity());
        adMob.setVisible(false);
        assertEquals(View.GONE, layout(47).getVisibility());
    }

    @Test
    public void tapClixOpensTheAppWallAndTheSplashForTheAppId() throws Exception {
        PellatraTapClixModule tapClix = ExtensionModule.getInstance().tapClixModule;
        tapClix.showSplashAds();
        tapClix.showAppWall();
        // The app wall opens on a thread of its own.
        for (int i = 0; i < 100 && Host.log("TapClix").size() < 2; i++) Thread.sleep(20);
        assertEquals(Arrays.asList("Splash shown for app-9", "App wall opened for app-9"), Host.log("TapClix"));
    }
}

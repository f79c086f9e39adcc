/*
 * Tests AdManager by acting as the app's screens. setUp writes AdManager's settings and
 * initialises it, load picks a network and starts a load, and idle delivers the ad SDK callbacks
 * that are posted to the main looper. The tests check readiness per screen, show and click counts,
 * the show decision, the pause screen started for a result, and the toast messages.
 */
package com.samsung.HD.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.ads.InterstitialAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Drives AdManager as an app's screens do, with the ad SDK stand-ins from stubs/. */
@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {

    /** A screen of the app: it forwards the pause screen's result to AdManager. */
    public static class Screen extends Activity {
        /**
         * The pause tests rely on this forwarding, since AdManager gets the pause screen's result
         * only if the screen passes it on.
         */
        @Override
        protected void onActivityResult(int requestCode, int resultCode, Intent data) {
            AdManager.handleResult(requestCode, resultCode, data);
        }
    }

    /**
     * A second screen, used to check that an ad loaded from Screen is neither ready for it nor
     * shown from it.
     */
    public static class OtherScreen extends Activity {
    }

    private Screen screen;
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        screen = Robolectric.buildActivity(Screen.class).setup().get();
        // The preferences file that AdManager reads its settings from; tests also read
        // "volunteers" back from it.
        prefs = screen.getSharedPreferences("bizarre", Context.MODE_PRIVATE);
        // AdManager reads these once per process, so every test writes the same values.
        prefs.edit()
                .putString("hooker", "admob")
                .putString("imprint", "facebook")
                .putString("hdtv", "unity")
                .putString("radios", "4711")
                .putString("rabbits", " [ads]")
                .putBoolean("finding", true)
                .putString("bunny", "user7")
                .putString("eventually", "no such network")
                .putString("beers", "wrong screen")
                .putString("postcards", "Ad coming")
                .putString("beatles", "shown")
                .putString("malhar", "paused")
                .apply();
        // init follows the writes so that the settings are there when AdManager reads them.
        AdManager.init(screen);
    }

    private static void idle() {
        // Runs the messages already due on the main looper, where the ad SDK classes deliver load
        // results; without it no ad becomes loaded.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void load(String network, String adId, String adKey) {
        AdManager.setNetwork(network);
        AdManager.loadAd(adId, screen, adKey);
        idle();
    }

    @Test
    public void setNetworkPicksTheNetworkWhoseNameMatchesInAnyCase() {
        // Keeps the previous AdMob ad so the test can see that the mixed-case name "AdMob" made a
        // new one.
        InterstitialAd before = AdManager.adMobAdNoReward;
        load("AdMob", "ca-app-pub-1/setup", "setup");
        assertNotSame(before, AdManager.adMobAdNoReward);
        assertTrue(AdManager.adMobAdNoReward.isLoaded());
        assertEquals(0, ShadowToast.shownToastCount());
    }

    @Test
    public void shouldShowAdAfterTheThresholdOnEveryFactorthCall() {
        StringBuilder answers = new StringBuilder();
        // With the threshold and factor both 2, the first two calls are false and after that every
        // second call is true, giving ffTfTfT; its three trues stay below the max of 5.
        for (int call = 1; call <= 7; call++) {
            answers.append(AdManager.shouldShowAd(screen, "decide", 2L, 2L, 5L) ? 'T' : 'f');
        }
        assertEquals("ffTfTfT", answers.toString());
    }

    @Test
    public void shouldShowAdTurnsFalseOnceTheShowsReachTheMax() {
        // With a max of 1 and no shows yet the answer is true; one showAd raises the key's show
        // count to that max, so the same question then gets false.
        assertTrue(AdManager.shouldShowAd(screen, "cap", 0L, 1L, 1L));
        load("admob", "ca-app-pub-1/cap", "cap");
        AdManager.showAd(screen, 0, "cap");
        assertFalse(AdManager.shouldShowAd(screen, "cap", 0L, 1L, 1L));
    }

    @Test
    public void loadAdOnEachNetworkIsReadyOnceLoadedForTheLoadingScreenOnly() {
        Activity other = Robolectric.buildActivity(OtherScreen.class).setup().get();
        String[][] cases = {{"admob", "ca-app-pub-1/ready"}, {"facebook", "fb_ready"}, {"unity", "123#ready"}};
        for (String[] networkAndId : cases) {
            AdManager.setNetwork(networkAndId[0]);
            AdManager.loadAd(networkAndId[1], screen, "ready");
            // Not ready yet, because each network's SDK class answers a load on a later
            // main-looper turn.
            assertFalse(networkAndId[0], AdManager.isAdReady(screen));
            idle();
            assertTrue(networkAndId[0], AdManager.isAdReady(screen));
            // Readiness holds only for the screen that loaded the ad.
            assertFalse(networkAndId[0], AdManager.isAdReady(other));
        }
    }

    @Test
    public void loadAdWithAMalformedUnityIdLoadsNothingAndSaysNothing() {
        // With "123video" no load follows, and unlike an unknown network or a failed AdMob load,
        // no toast is shown.
        load("unity", "123video", "bad");
        assertFalse(AdManager.isAdReady(screen));
        assertEquals(0, ShadowToast.shownToastCount());
    }

    @Test
    public void showAdNowCountsTheShowAndShowsTheAd() {
        load("facebook", "fb_now", "now");
        AdManager.showAd(screen, 0, "now");
        // A show counts both under the ad key and under the "bunny" value "user7", and
        // "volunteers" then holds the "beatles" value "shown".
        assertEquals(1, AdManager.getShotCount(screen, "now"));
        assertEquals(1, AdManager.getShotCount(screen, "user7"));
        assertEquals("shown", prefs.getString("volunteers", null));
        // The SDK's show clears its loaded flag, so the ad is no longer ready.
        assertFalse(AdManager.isAdReady(screen));
    }

    /**
     * Checks the next activity started for a result from the given screen. It must be the pause
     * screen, with the "radios" value 4711 as its request code and the pause in the "discomfort"
     * extra.
     */
    private Intent startedPauseScreen(Activity from, long pauseMs) {
        ShadowActivity.IntentForResult started = shadowOf(from).getNextStartedActivityForResult();
        assertEquals(repairing.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(4711, started.requestCode);
        assertEquals(pauseMs, started.intent.getLongExtra("discomfort", 0));
        return started.intent;
    }

    /** Loads an AdMob ad, asks for it after a 3 s pause and opens the pause screen that starts. */
    private ActivityController<repairing> showAfterPause(String adKey) {
        load("admob", "ca-app-pub-1/" + adKey, adKey);
        AdManager.showAd(screen, 3000, adKey);
        // setup runs the pause screen's onCreate, which posts its finish after the pause.
        return Robolectric.buildActivity(repairing.class, startedPauseScreen(screen, 3000)).setup();
    }

    @Test
    public void showAdAfterAPauseShowsWhenThePauseScreenFinishes() {
        ActivityController<repairing> pause = showAfterPause("pause");
        ViewGroup content = pause.get().findViewById(android.R.id.content);
        assertEquals("Ad coming", ((TextView) content.getChildAt(0)).getText().toString());

        // Trace with a 3000 ms pause: after 2000 ms the finish is not yet due, and 1000 ms more
        // reaches 3000, so the pause screen sets RESULT_OK and finishes. The ad stays ready until
        // the result reaches AdManager.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertFalse(pause.get().isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertTrue(pause.get().isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(pause.get()).getResultCode());
        assertTrue(AdManager.isAdReady(screen));

        // receiveResult calls Screen.onActivityResult, which hands the result to AdManager; only
        // then is the ad shown and counted.
        shadowOf(screen).receiveResult(pause.get().getIntent(), Activity.RESULT_OK, null);
        assertFalse(AdManager.isAdReady(screen));
        assertEquals(1, AdManager.getShotCount(screen, "pause"));
    }

    @Test
    public void pauseScreenLeftEarlyCancelsAndNothingShows() {
        ActivityController<repairing> pause = showAfterPause("back");

        // The pause screen is left before the 3000 ms pass, and onDestroy removes its pending
        // finish. Idling past the pause therefore leaves RESULT_CANCELED, and after that result
        // the ad stays ready and unshown.
        pause.get().onBackPressed();
        pause.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));

        assertEquals(Activity.RESULT_CANCELED, shadowOf(pause.get()).getResultCode());
        shadowOf(screen).receiveResult(pause.get().getIntent(), Activity.RESULT_CANCELED, null);
        assertTrue(AdManager.isAdReady(screen));
    }

    @Test
    public void loadAdWithRewardOnAdMobShowsOnceLoadedAfterThePause() {
        AdManager.setNetwork("admob");
        // With a reward, the load's answer leads to the show path without a showAd call. After
        // idle the key is counted once and "volunteers" holds the "malhar" value "paused" while
        // the pause screen runs; the OK result changes it to "shown".
        AdManager.loadAdWithReward("ca-app-pub-1/reward", screen, 2000L, "rewardA");
        idle();
        assertEquals(1, AdManager.getShotCount(screen, "rewardA"));
        assertEquals("paused", prefs.getString("volunteers", null));
        Intent intent = startedPauseScreen(screen, 2000);

        shadowOf(screen).receiveResult(intent, Activity.RESULT_OK, null);
        assertEquals("shown", prefs.getString("volunteers", null));
    }

    @Test
    public void loadAdWithRewardOnFacebookShowsOnLoad() {
        AdManager.setNetwork("facebook");
        AdManager.loadAdWithReward("fb_reward", screen, 0L, "rewardF");
        // Nothing is logged before idle because the Facebook load answers on a later looper turn;
        // the show then logs "shown" followed by the placement id.
        assertTrue(ShadowLog.getLogsForTag("InterstitialAd").isEmpty());
        idle();
        assertEquals("shown fb_reward", ShadowLog.getLogsForTag("InterstitialAd").get(0).msg);
    }

    @Test
    public void loadAdWithRewardOnUnityShowsAndCountsTheCompletedView() {
        AdManager.setNetwork("unity");
        AdManager.loadAdWithReward("123#rewarded", screen, 0L, "rewardU");
        idle();
        // The Unity show finishes as COMPLETED, and the test expects that completed view to be
        // counted as a click for the key.
        assertEquals(1, AdManager.getClickCount(screen, "rewardU"));
    }

    @Test
    public void aTapOnAShownAdCountsForTheKeyAndTheUser() {
        load("admob", "ca-app-pub-1/click", "click");
        AdManager.showAd(screen, 0, "click");
        // Calls the listener that AdManager set on its AdMob ad, as the SDK would when a tap
        // leaves the app.
        AdManager.adMobAdNoReward.getAdListener().onAdLeftApplication();
        assertEquals(1, AdManager.getClickCount(screen, "click"));
        assertEquals(1, AdManager.getClickCount(screen, "user7"));
    }

    @Test
    public void destroyAdsReleasesTheLoadedAd() {
        load("facebook", "fb_release", "release");
        assertTrue(AdManager.isAdReady(screen));
        // destroyAds clears the Facebook ad's loaded flag, so it is no longer ready.
        AdManager.destroyAds(screen);
        assertFalse(AdManager.isAdReady(screen));
    }

    @Test
    public void messagesTellOfAnUnknownNetworkAndAFailedLoad() {
        // An unknown network name shows the "eventually" text. An empty AdMob id makes the load
        // fail with code 1, and the toast is that code followed by the "rabbits" suffix, "1
        // [ads]".
        load("Nowhere", "any", "unknown");
        assertEquals("no such network", ShadowToast.getTextOfLatestToast());

        load("admob", "", "failed");
        assertEquals("1 [ads]", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void showAdFromAnotherScreenSaysSoAndCountsNothing() {
        load("admob", "ca-app-pub-1/other", "other");
        Activity other = Robolectric.buildActivity(OtherScreen.class).setup().get();
        // Here the ad is shown from a screen other than the one that loaded it: the toast carries
        // the "beers" text, and the ad stays ready and uncounted.
        AdManager.showAd(other, 0, "other");
        assertEquals("wrong screen", ShadowToast.getTextOfLatestToast());
        assertEquals(0, AdManager.getShotCount(screen, "other"));
        assertTrue(AdManager.isAdReady(screen));
    }
}

/*
 * Shows an interstitial from one screen. onCreate writes the settings AdManager reads, initialises
 * AdManager, picks AdMob and starts a load. It then polls on the main looper until the ad is ready
 * and asks for it after a 2000 ms pause. The pause screen's result must come back through
 * onActivityResult to AdManager for the ad to show.
 */
package com.samsung.HD.wallpaper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

/** A screen of an app that shows an AdMob interstitial after a two-second pause. */
public class ExampleScreen extends Activity {

    static final String AD_KEY = "level_end";

    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The settings are written before AdManager.init so they are in place when AdManager reads
        // them.
        getSharedPreferences("bizarre", Context.MODE_PRIVATE).edit()
                .putString("hooker", "admob")
                .putString("imprint", "facebook")
                .putString("hdtv", "unity")
                .putString("radios", "1001")
                .putString("rabbits", " (ads)")
                .putBoolean("finding", true)
                .putString("bunny", "player1")
                .putString("eventually", "Unknown ad network")
                .putString("beers", "Ad was loaded on another screen")
                .putString("postcards", "An ad follows")
                .putString("beatles", "level_end_ad")
                .putString("malhar", "level_end_reward")
                .apply();

        AdManager.init(this);
        AdManager.setNetwork("AdMob");
        AdManager.loadAd("ca-app-pub-3940256099942544/1033173712", this, AD_KEY);
        handler.post(this::showWhenReady);
    }

    private void showWhenReady() {
        if (AdManager.isAdReady(this)) {
            AdManager.showAd(this, 2000, AD_KEY);
        } else {
            // Polls again in 100 ms; there is no cap on retries, so a load that never completes
            // keeps the polling going.
            handler.postDelayed(this::showWhenReady, 100);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        AdManager.handleResult(requestCode, resultCode, data);
    }
}

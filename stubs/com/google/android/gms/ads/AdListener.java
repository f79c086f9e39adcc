// Stand-in for the Google Mobile Ads (AdMob) SDK, whose ad servers cannot be reached here; only the
// members that AdManager calls.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdOpened() {
    }

    public void onAdLeftApplication() {
    }

    public void onAdClosed() {
    }
}

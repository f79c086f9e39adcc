// Stand-in for the Google Mobile Ads (AdMob) SDK, whose ad servers cannot be reached here; only the
// members that AdManager calls.
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}

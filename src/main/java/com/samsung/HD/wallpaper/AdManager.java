/*
 * Static helper that loads and shows interstitial ads from AdMob, Facebook or Unity Ads, picking
 * the SDK by comparing the network set through setNetwork with network names that init reads from
 * the "bizarre" shared preferences. A caller runs init, then setNetwork, then one of two paths. In
 * the first, loadAd loads an ad, isAdReady checks it, and showAd shows it. In the second,
 * loadAdWithReward shows the ad as soon as the network reports it loaded. Both show methods write
 * per-day counters to preferences, and with a nonzero pause they start the repairing activity
 * first; its result must reach handleResult, which calls showPendingAd. All state is static and
 * shared, so each new load or show replaces the activity, keys and ad objects that earlier
 * callbacks and later calls read.
 */
package com.samsung.HD.wallpaper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import java.sql.Date;

public class AdManager {


    /**
     * Fallback for the "radios" preference when init parses it into requestCode.
     */
    private static String defaultRequestCode;
    /**
     * Request code passed to startActivityForResult for the pause screen; handleResult ignores
     * results that carry any other code.
     */
    private static int requestCode;
    /**
     * Network names read from preferences in init. Each method compares network against
     * admobNetwork, facebookNetwork and unityNetwork in that order, so a network that matches none
     * of them falls into the else branches.
     */
    private static String admobNetwork;
    /**
     * Set only by setNetwork. Until setNetwork runs it is null, and every network.equals call
     * throws, which each method's catch then logs or toasts instead of loading.
     */
    private static String network;
    /**
     * Appended to logged and toasted error text.
     */
    private static String errorTag;
    private static String unityNetwork;
    /**
     * dash and empty are null until init runs, and String.replace throws on a null argument, so
     * getShotCount, getClickCount and the counter writes need init first.
     */
    private static String dash;
    private static String empty;


    //init
    public static void setNetwork(String checkedNetwork) {
        // Lower-casing happens only here, so a stored network name matches only if it is already
        // lower case; for example "Unity" and "unity" both become "unity", and that matches only a
        // stored "unity".
        AdManager.network = checkedNetwork.toLowerCase();
    }

    /**
     * Raised by both load methods and reset only by the first init; isAdReady reads zero as
     * "nothing loaded yet".
     */
    private static int loadCount;
    /**
     * Reassigned by nearly every method and by the listener callbacks, each of which uses whatever
     * handle was assigned last.
     */
    private static SharedPreferences prefs;
    /**
     * Besides holding the Facebook name, a non-null value tells init that settings were already
     * read.
     */
    private static String facebookNetwork;

    public static void init(Activity thisActivity) {

        // Runs only while facebookNetwork is null, so later calls keep the first values even if
        // the preferences have changed since.
        if (facebookNetwork == null) {
            prefs = thisActivity.getSharedPreferences("bizarre", Context.MODE_PRIVATE);
            AdManager.loadCount = 0;
            AdManager.empty = "";
            AdManager.errorTag = prefs.getString("rabbits", empty);
            AdManager.defaultRequestCode =  prefs.getString("starring", empty);
            AdManager.facebookNetwork = prefs.getString("imprint", empty);
            AdManager.admobNetwork = prefs.getString("hooker", empty);
            AdManager.unityNetwork = prefs.getString("hdtv", empty);
            // Integer.parseInt throws NumberFormatException when the stored text is not a decimal
            // integer, and an empty string counts. init has no catch, so the exception reaches the
            // caller, and every field above is already assigned by then, including the guard.
            AdManager.requestCode =  Integer.parseInt(prefs.getString("radios", defaultRequestCode));
            AdManager.dash = "-";
        }

    }

    //shots
    public static long getShotCount(Activity thisActivity, String adKey) {
        // The key is "intestinal" plus today's java.sql.Date text with the dashes removed
        // (yyyymmdd) plus adKey. Each calendar day therefore reads a fresh counter that starts at
        // 0. showAd and showLoadedAd increment it.
        String shotAdCountKey = "intestinal" + new Date(System.currentTimeMillis()).toString().replace(dash, empty) + adKey;
        prefs = thisActivity.getSharedPreferences("bizarre", Context.MODE_PRIVATE);
        return prefs.getLong(shotAdCountKey, 0);
    }

    //clicks
    public static long getClickCount(Activity thisActivity, String adKey) {
        // Same date-keyed scheme under "groom". The click callbacks in both load methods and the
        // Unity finish callbacks add to this counter.
        String clickAdDayKey = "groom" + new Date(System.currentTimeMillis()).toString().replace(dash, empty) + adKey;
        prefs = thisActivity.getSharedPreferences("bizarre", Context.MODE_PRIVATE);
        return prefs.getLong(clickAdDayKey, 0);
    }

    //should show (don't show until anAdThreshold). After that, show every anAdModFactor times while actualAdCount < maxAdCount
    public static Boolean shouldShowAd(Activity thisActivity, String adKey, Long anAdThreshold, Long anAdModFactor, Long maxAdCount) {

        // Each call counts one opportunity for adKey and decides from that count and the lifetime
        // show count kept under "mayen". With threshold 3, factor 2 and max 5, calls 1 to 3 return
        // false; call 4 gives modCount 0 and returns true; call 5 gives 1 and returns false; call
        // 6 gives 2 and returns true. This continues while fewer than 5 shows are recorded.
        Long adCount;

        prefs = thisActivity.getSharedPreferences("bizarre", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();

        //load count
        String adCountKey = "harness" + adKey;
        // The "harness" count is incremented and saved even when the answer is false, so asking
        // twice for one opportunity shifts the whole schedule.
        adCount = prefs.getLong(adCountKey, 0) + 1;

        editor.putLong(adCountKey, adCount);
        editor.apply();

        //actual ad count
        prefs = thisActivity.getSharedPreferences("bizarre", Context.MODE_PRIVATE);
        String actualAdCountKey = "mayen" + adKey;
        Long actualAdCount = prefs.getLong(actualAdCountKey, 0);

        // Subtracting threshold plus one makes the first count past the threshold give 0, so that
        // count shows.
        Long modCount = adCount - anAdThreshold - 1;

        // && short-circuits, so the modulo runs only past the threshold. From then on a factor of
        // 0 throws ArithmeticException, and a null argument throws on unboxing, because this
        // method has no catch.
        if (adCount > anAdThreshold && modCount % anAdModFactor == 0 && actualAdCount < maxAdCount) {
            return true;
        }

        return false;

    }

    /**
     * Activity of the most recent load. isAdReady and showAd compare its class name with the
     * caller's, and the listeners use it as context.
     */
    private static Activity loadActivity;

    /**
     * Context for toasts in the load listeners; it is the same object as loadActivity.
     */
    private static Context activityContext;

    //load NO reward
    public static void loadAd(String adId, Activity thisActivity, String adKey) {

        // Only loads; showing happens later through showAd or showPendingAd. Exceptions thrown
        // while setting up the SDK are caught at the end and are logged, and toasted when
        // "finding" is set. Failures reported later arrive through the listeners.
        prefs = thisActivity.getSharedPreferences("bizarre", Context.MODE_PRIVATE);

        try {
            //set context
            loadActivity = thisActivity;
            activityContext = loadActivity;

            //prep ad network
            // The click listeners in this method read adKeyAlt when they fire. A later loadAd call
            // changes which key those clicks are counted under.
            AdManager.adKeyAlt = adKey;

            // Both load methods overwrite this with the latest key.
            AdManager.lastAdKey = adKey;

            //count loads
            loadCount++;

            // Each branch replaces that network's no-reward ad object, so an ad loaded earlier but
            // not yet shown is dropped.
            if (AdManager.network.equals(admobNetwork)) {
                adMobAdNoReward = new com.google.android.gms.ads.InterstitialAd(loadActivity);
                adMobAdNoReward.setAdUnitId(adId);
                // adRequest is shared with loadAdWithReward, which also overwrites it.
                adRequest = new AdRequest.Builder().build();

                adMobAdNoReward.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        Log.e("hans", errorCode + errorTag);
                        // The "finding" preference gates every on-screen error message in this
                        // class; without it errors are only logged.
                        if (prefs.getBoolean("finding", false)) {
                            Toast.makeText(activityContext, errorCode + errorTag, Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onAdOpened() {
                    }

                    @Override
                    public void onAdLeftApplication() {
                        //add to adClicked
                        SharedPreferences.Editor editor = prefs.edit();
                        // A click adds one to two counters for today: one keyed by the ad key that
                        // getClickCount reads, and one keyed by the "bunny" preference string. For
                        // example, two clicks on the same day leave 2, and the next day starts a
                        // new key at 0.
                        String dateString = new Date(System.currentTimeMillis()).toString();

                        //added click tracking per ad unit
                        String clickAdDayKey = "groom" + dateString.replace(dash, empty) + adKeyAlt;
                        editor.putLong(clickAdDayKey, 1 + prefs.getLong(clickAdDayKey, 0));

                        //added click tracking per user
                        String clickUserDayKey = "groom" + dateString.replace(dash, empty) + prefs.getString("bunny", empty);
                        editor.putLong(clickUserDayKey, 1 + prefs.getLong(clickUserDayKey, 0));

                        editor.apply();

                        // The handle is fetched again from loadActivity. That is the activity of
                        // the latest load, not necessarily the one that loaded this ad.
                        prefs = loadActivity.getSharedPreferences("bizarre", Context.MODE_PRIVATE);
                    }

                    @Override
                    public void onAdClosed() {
                    }
                });
                adMobAdNoReward.loadAd(adRequest);
            } else if (AdManager.network.equals(facebookNetwork)) {
                // The new object replaces fbAd; isAdReady and showPendingAd read whichever object
                // was assigned last.
                fbAd = new com.facebook.ads.InterstitialAd(loadActivity, adId);

                fbAd.setAdListener(new InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(Ad ad) {
                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                    }

                    @Override
                    public void onError(Ad ad, com.facebook.ads.AdError adError) {
                        Log.e("hans", adError.getErrorMessage() + errorTag);
                        if (prefs.getBoolean("finding", false)) {
                            Toast.makeText(activityContext, adError.getErrorMessage(), Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                        //add to adClicked
                        SharedPreferences.Editor editor = prefs.edit();
                        String dateString = new Date(System.currentTimeMillis()).toString();

                        //added click tracking per ad unit
                        String clickAdDayKey = "groom" + dateString.replace(dash, empty) + adKeyAlt;
                        editor.putLong(clickAdDayKey, 1 + prefs.getLong(clickAdDayKey, 0));

                        //added click tracking per user
                        String clickUserDayKey = "groom" + dateString.replace(dash, empty) + prefs.getString("bunny", empty);
                        editor.putLong(clickUserDayKey, 1 + prefs.getLong(clickUserDayKey, 0));

                        editor.apply();

                        prefs = loadActivity.getSharedPreferences("bizarre", Context.MODE_PRIVATE);

                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {

                    }
                });

                fbAd.loadAd();
            } else if (AdManager.network.equals(unityNetwork)) {
                // For Unity, adId carries the game id and the placement id joined by '#';
                // "game#placement" splits into exactly two parts. Any other number of parts leaves
                // both ids empty and skips initialisation without any message.
                String[] stringSplit = adId.split("#");

                AdManager.unityGameIdAlt = "";
                AdManager.unityPlacementIdAlt = "";
                if (stringSplit.length == 2) {
                    AdManager.unityGameIdAlt = stringSplit[0];
                    AdManager.unityPlacementIdAlt = stringSplit[1];

                    // The "finding" flag also serves as the SDK's test-mode argument.
                    UnityAds.initialize(loadActivity, unityGameIdAlt, new IUnityAdsListener() {
                        @Override
                        public void onUnityAdsReady(String placementId) {
                        }

                        @Override
                        public void onUnityAdsStart(String placementId) {
                        }

                        @Override
                        public void onUnityAdsFinish(String placementId, UnityAds.FinishState result) {

                            // see if completed
                            if (result == UnityAds.FinishState.COMPLETED) {

                                // COMPLETED and ERROR add to the "groom" day counters, keyed by
                                // AdManager.adKey (the key from the last loadAdWithReward) rather
                                // than adKeyAlt. SKIPPED records nothing.
                                SharedPreferences.Editor editor = prefs.edit();
                                String dateString = new Date(System.currentTimeMillis()).toString();

                                String shotAdDayKey = "groom" + dateString.replace(dash, empty) + AdManager.adKey;
                                editor.putLong(shotAdDayKey, 1 + prefs.getLong(shotAdDayKey, 0));

                                String shotUserDayKey = "groom" + dateString.replace(dash, empty) + prefs.getString("bunny", empty);
                                editor.putLong(shotUserDayKey, 1 + prefs.getLong(shotUserDayKey, 0));

                                editor.apply();

                                prefs = loadActivity.getSharedPreferences("bizarre", Context.MODE_PRIVATE);

                            } else if (result == UnityAds.FinishState.SKIPPED) {
                                //none
                            } else if (result == UnityAds.FinishState.ERROR) {
                                SharedPreferences.Editor editor = prefs.edit();
                                String dateString = new Date(System.currentTimeMillis()).toString();

                                String shotAdDayKey = "groom" + dateString.replace(dash, empty) + AdManager.adKey;
                                editor.putLong(shotAdDayKey, 1 + prefs.getLong(shotAdDayKey, 0));

                                String shotUserDayKey = "groom" + dateString.replace(dash, empty) + prefs.getString("bunny", empty);
                                editor.putLong(shotUserDayKey, 1 + prefs.getLong(shotUserDayKey, 0));

                                editor.apply();

                                prefs = loadActivity.getSharedPreferences("bizarre", Context.MODE_PRIVATE);
                            }
                        }

                        @Override
                        public void onUnityAdsError(UnityAds.UnityAdsError error, String message) {
                            System.out.println(message);

                            if (prefs.getBoolean("finding", false)) {
                                Toast.makeText(activityContext, message, Toast.LENGTH_LONG).show();
                            }

                        }
                    }, prefs.getBoolean("finding", false));

                    // Loading the placement is what makes isAdReady's UnityAds.isReady check on
                    // unityPlacementIdAlt turn true.
                    UnityAds.load(unityPlacementIdAlt);
                }
            } else { //no alternative
                // The "eventually" preference text is the message shown when the network matches
                // none of the three names.
                if (prefs.getBoolean("finding", false)) {
                    Toast.makeText(activityContext, activityContext.getSharedPreferences("bizarre", Context.MODE_PRIVATE).getString("eventually", empty), Toast.LENGTH_LONG).show();
                }
            }
        } catch (Exception ex) {
            // Catches only exceptions thrown while setting up here; errors reported later go
            // through the listeners.
            System.out.println(ex.getMessage());
            Log.e("hans", ex.getMessage() + errorTag);
            if (prefs.getBoolean("finding", false)) {
                Toast.makeText(activityContext, ex.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    //load and show reward
    private static Context appContext;

    /**
     * Loads and then shows as soon as the network reports the ad loaded. adId holds the ad unit
     * id for whichever network is active, not only Unity. pauseTime is the pause before showing.
     */
    public static void loadAdWithReward(String adId, Activity thisActivity, Long pauseTime, String adKey) {

        // Uses its own ad objects and Unity ids, separate from loadAd's, so one ad of each kind
        // can be held at the same time.
        prefs = thisActivity.getSharedPreferences("bizarre", Context.MODE_PRIVATE);

        try {
            //set context
            loadActivity = thisActivity;
            activityContext = loadActivity;

            //prep ad network
            AdManager.adKey = adKey;
            AdManager.lastAdKey = adKey;
            loadCount++;

            // As in loadAd, the reward object is replaced on every call.
            if (AdManager.network.equals(admobNetwork)) {
                adMobAd = new com.google.android.gms.ads.InterstitialAd(loadActivity);
                adMobAd.setAdUnitId(adId);
                adRequest = new AdRequest.Builder().build();

                adMobAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {

                        if (adMobAd != null) {
                            // Goes through showLoadedAd, which counts the show and, for a nonzero
                            // pauseTime, opens the pause screen first. A null pauseTime throws on
                            // unboxing inside this callback, outside the catch below.
                            showLoadedAd(loadActivity, pauseTime, adKey);
                        }
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        // Unlike loadAd, this path prints the failure to standard output instead
                        // of the Android log.
                        System.out.println(errorCode + errorTag);
                        if (prefs.getBoolean("finding", false)) {
                            Toast.makeText(activityContext, errorCode + errorTag, Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onAdOpened() {
                    }

                    @Override
                    public void onAdLeftApplication() {
                        //add to adClicked
                        SharedPreferences.Editor editor = prefs.edit();
                        String dateString = new Date(System.currentTimeMillis()).toString();

                        //added click tracking per ad unit
                        String clickAdDayKey = "groom" + dateString.replace(dash, empty) + AdManager.adKey;
                        editor.putLong(clickAdDayKey, 1 + prefs.getLong(clickAdDayKey, 0));

                        //added click tracking per user
                        String clickUserDayKey = "groom" + dateString.replace(dash, empty) + prefs.getString("bunny", empty);
                        editor.putLong(clickUserDayKey, 1 + prefs.getLong(clickUserDayKey, 0));

                        editor.apply();

                        prefs = loadActivity.getSharedPreferences("bizarre", Context.MODE_PRIVATE);
                    }

                    @Override
                    public void onAdClosed() {
                    }
                });

                adMobAd.loadAd(adRequest);
            } else if (AdManager.network.equals(facebookNetwork)) {

                // Replaces fbAdWithReward; showPendingAd shows this object when showAfterLoad is
                // true.
                fbAdWithReward = new com.facebook.ads.InterstitialAd(loadActivity, adId);

                fbAdWithReward.setAdListener(new InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(Ad ad) {
                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                    }

                    @Override
                    public void onError(Ad ad, com.facebook.ads.AdError adError) {
                        System.out.println(adError.getErrorMessage());
                        if (prefs.getBoolean("finding", false)) {
                            Toast.makeText(activityContext, adError.getErrorMessage(), Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        if (fbAdWithReward != null) {
                            // Facebook shows directly on load, so unlike AdMob this path does not
                            // increment the "intestinal" show counters and ignores pauseTime.
                            fbAdWithReward.show();
                        }
                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                        //add to adClicked
                        SharedPreferences.Editor editor = prefs.edit();
                        String dateString = new Date(System.currentTimeMillis()).toString();

                        //added click tracking per ad unit
                        String clickAdDayKey = "groom" + dateString.replace(dash, empty) + AdManager.adKey;
                        editor.putLong(clickAdDayKey, 1 + prefs.getLong(clickAdDayKey, 0));

                        //added click tracking per user
                        String clickUserDayKey = "groom" + dateString.replace(dash, empty) + prefs.getString("bunny", empty);
                        editor.putLong(clickUserDayKey, 1 + prefs.getLong(clickUserDayKey, 0));

                        editor.apply();

                        prefs = loadActivity.getSharedPreferences("bizarre", Context.MODE_PRIVATE);

                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {

                    }
                });

                fbAdWithReward.loadAd();
            } else if (AdManager.network.equals(unityNetwork)) {
                // Same "game#placement" format as loadAd, written to the non-Alt fields that
                // showPendingAd uses when showAfterLoad is true.
                String[] stringSplit = adId.split("#");

                AdManager.unityGameId = "";
                AdManager.unityPlacementId = "";
                if (stringSplit.length == 2) {
                    AdManager.unityGameId = stringSplit[0];
                    AdManager.unityPlacementId = stringSplit[1];

                    UnityAds.initialize(loadActivity, unityGameId, new IUnityAdsListener() {
                        @Override
                        public void onUnityAdsReady(String placementId) {
                            // Shows only when the ready placement is this call's placement. This
                            // path writes no "intestinal" or "mayen" counters and never uses
                            // pauseTime.
                            if (placementId.equals(unityPlacementId)) {
                                UnityAds.show(loadActivity, unityPlacementId);
                            }
                        }

                        @Override
                        public void onUnityAdsStart(String placementId) {
                        }

                        @Override
                        public void onUnityAdsFinish(String placementId, UnityAds.FinishState result) {
                            // see if completed
                            if (result == UnityAds.FinishState.COMPLETED) {

                                SharedPreferences.Editor editor = prefs.edit();
                                String dateString = new Date(System.currentTimeMillis()).toString();

                                String shotAdDayKey = "groom" + dateString.replace(dash, empty) + AdManager.adKey;
                                editor.putLong(shotAdDayKey, 1 + prefs.getLong(shotAdDayKey, 0));

                                String shotUserDayKey = "groom" + dateString.replace(dash, empty) + prefs.getString("bunny", empty);
                                editor.putLong(shotUserDayKey, 1 + prefs.getLong(shotUserDayKey, 0));

                                editor.apply();

                                prefs = loadActivity.getSharedPreferences("bizarre", Context.MODE_PRIVATE);

                            } else if (result == UnityAds.FinishState.SKIPPED) {
                                //none
                            } else if (result == UnityAds.FinishState.ERROR) {

                                SharedPreferences.Editor editor = prefs.edit();
                                String dateString = new Date(System.currentTimeMillis()).toString();

                                String shotAdDayKey = "groom" + dateString.replace(dash, empty) + AdManager.adKey;
                                editor.putLong(shotAdDayKey, 1 + prefs.getLong(shotAdDayKey, 0));

                                String shotUserDayKey = "groom" + dateString.replace(dash, empty) + prefs.getString("bunny", empty);
                                editor.putLong(shotUserDayKey, 1 + prefs.getLong(shotUserDayKey, 0));

                                editor.apply();

                                prefs = loadActivity.getSharedPreferences("bizarre", Context.MODE_PRIVATE);
                            }
                        }

                        @Override
                        public void onUnityAdsError(UnityAds.UnityAdsError error, String message) {
                            System.out.println(message);

                            if (prefs.getBoolean("finding", false)) {
                                Toast.makeText(activityContext, message, Toast.LENGTH_LONG).show();
                            }
                        }
                    }, prefs.getBoolean("finding", false));

                    //wait for ready
                    UnityAds.load(unityPlacementId);

                } else if (prefs.getBoolean("finding", false)) {
                    // Unlike loadAd, a Unity id that does not split into two parts produces the
                    // "eventually" message here when "finding" is set.
                    Toast.makeText(activityContext, prefs.getString("eventually", empty), Toast.LENGTH_LONG).show();
                }
            }
        } catch (Exception ex) {
            // Errors here are printed and toasted but not written to the Android log.
            System.out.println(ex.getMessage());
            if (prefs.getBoolean("finding", false)) {
                Toast.makeText(activityContext, ex.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }


    /**
     * Set to the adKey of each loadAd or loadAdWithReward call.
     */
    public static String lastAdKey;


    //is ad ready
    public static boolean isAdReady(Activity thisActivity) {

        // Reports only on the ad from loadAd, not loadAdWithReward. It returns false when nothing
        // has loaded, when thisActivity is null, or when thisActivity's class differs from the
        // loading activity's.
        if (loadActivity == null) {
            return false;
        }

        if (thisActivity == null) {
            return false;
        }

        prefs = thisActivity.getSharedPreferences("bizarre", Context.MODE_PRIVATE);

        //if different activity
        if (!loadActivity.getLocalClassName().equals(thisActivity.getLocalClassName())) {
            return false;
        }

        try {
            //if ad has not been loaded yet
            if (loadCount == 0) {
                return false;
            }

            if (AdManager.network.equals(admobNetwork)) {

                if (AdManager.adMobAdNoReward == null) {
                    return false;
                }

                return AdManager.adMobAdNoReward.isLoaded();


            } else if (AdManager.network.equals(facebookNetwork)) {

                if (AdManager.fbAd == null) {
                    return false;
                }

                return AdManager.fbAd.isAdLoaded();
            } else if (AdManager.network.equals(unityNetwork)) {
                // Asks the SDK about loadAd's placement id, which is empty when the '#' split
                // failed.
                return UnityAds.isReady(AdManager.unityPlacementIdAlt);
            } else {
                if (prefs.getBoolean("finding", false)) {
                    // appContext is set only by showAd, so it is null here until showAd has run
                    // once.
                    Toast.makeText(appContext, prefs.getString("eventually", empty), Toast.LENGTH_LONG).show();
                }
                return false;
            }
        } catch (Exception ex) {
            Log.e("hans", ex.getMessage() + errorTag);
            if (prefs.getBoolean("finding", false)) {
                Toast.makeText(appContext, ex.getMessage(), Toast.LENGTH_LONG).show();
            }
            return false;
        }
    }

    //show NO reward
    private static Activity showActivity;

    /**
     * Key of the ad being shown; it selects which "intestinal" and "mayen" counters are
     * incremented.
     */
    public static String adTag;

    /**
     * Shows the ad from loadAd. It clears showAfterLoad so showPendingAd picks the no-reward
     * objects, and it does nothing except an optional "beers" message when called from a different
     * activity class than the load. If no load has happened, the comparison throws and the catch
     * handles it.
     */
    public static void showAd(Activity thisActivity, long pauseTime, String pendingAd) {
        prefs = thisActivity.getSharedPreferences("bizarre", Context.MODE_PRIVATE);

        showAfterLoad = false;
        try {
            //set this up
            showActivity = thisActivity;
            appContext = showActivity.getApplicationContext();

            //check if same activity
            if (!loadActivity.getLocalClassName().equals(showActivity.getLocalClassName())) {
                if (prefs.getBoolean("finding", false)) {
                    Toast.makeText(appContext, prefs.getString("beers", empty), Toast.LENGTH_LONG).show();
                }
                return;
            }

            //add to adShown
            AdManager.adTag = pendingAd;
            SharedPreferences.Editor editor = prefs.edit();
            String dateString = new Date(System.currentTimeMillis()).toString();

            //added ad watch tracking per ad unit
            String shotAdDayKey = "intestinal" + dateString.replace(dash, empty) + adTag;
            // The per-day "intestinal" count feeds getShotCount, and the lifetime "mayen" count is
            // the actualAdCount that shouldShowAd checks against maxAdCount. Both are written
            // before anything is displayed, so a pause screen closed without RESULT_OK still
            // counts as a show.
            editor.putLong(shotAdDayKey, 1 + prefs.getLong(shotAdDayKey, 0));
            editor.putLong("mayen" + adTag, 1 + prefs.getLong("mayen" + adTag, 0));

            // The third counter is per user: today's date plus the "bunny" preference string.
            String shotUserDayKey = "intestinal" + dateString.replace(dash, empty) + prefs.getString("bunny", empty);
            editor.putLong(shotUserDayKey, 1 + prefs.getLong(shotUserDayKey, 0));

            editor.apply();
            prefs = thisActivity.getSharedPreferences("bizarre", Context.MODE_PRIVATE);

            // A nonzero pause starts the repairing activity with the pause in "discomfort" and the
            // "postcards" text. The ad then shows only when the caller forwards onActivityResult
            // to handleResult and the result is RESULT_OK. A zero pause shows at once.
            if (pauseTime != 0) {
                Intent startIntent = new Intent(appContext, repairing.class);
                startIntent.putExtra("discomfort", pauseTime);
                startIntent.putExtra("postcards", prefs.getString("postcards", empty));
                showActivity.startActivityForResult(startIntent, requestCode);
            } else {
                showPendingAd();
            }
        } catch (Exception ex) {
            Log.e("hans", ex.getMessage() + errorTag);
            if (prefs.getBoolean("finding", false)) {
                Toast.makeText(appContext, ex.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    //load AND then show with reward
    public static void showLoadedAd(Activity thisActivity, long pauseTime, String pendingAd) {
        // Called from the AdMob load callback in loadAdWithReward. It sets showAfterLoad so
        // showPendingAd picks the reward objects, counts the show exactly as showAd does, and has
        // no same-activity check.
        prefs = thisActivity.getSharedPreferences("bizarre", Context.MODE_PRIVATE);

        showAfterLoad = true;

        try {

            //add to adShown
            AdManager.adTag = pendingAd;
            SharedPreferences.Editor editor = prefs.edit();
            String dateString = new Date(System.currentTimeMillis()).toString();

            //added ad watch tracking per ad unit
            String shotAdDayKey = "intestinal" + dateString.replace(dash, empty) + adTag;
            editor.putLong(shotAdDayKey, 1 + prefs.getLong(shotAdDayKey, 0));
            editor.putLong("mayen" + adTag, 1 + prefs.getLong("mayen" + adTag, 0));

            String shotUserDayKey = "intestinal" + dateString.replace(dash, empty) + prefs.getString("bunny", empty);
            editor.putLong(shotUserDayKey, 1 + prefs.getLong(shotUserDayKey, 0));

            editor.apply();
            prefs = thisActivity.getSharedPreferences("bizarre", Context.MODE_PRIVATE);

            if (pauseTime != 0) {
                // Before the pause, "volunteers" gets the "malhar" text; showPendingAd later
                // overwrites it with "beatles".
                prefs.edit().putString("volunteers", prefs.getString("malhar", empty)).apply();

                // Starts the pause from loadActivity rather than thisActivity, so the result
                // returns to the loading activity, which must call handleResult.
                Intent startIntent = new Intent(activityContext, repairing.class);
                startIntent.putExtra("discomfort", pauseTime);
                startIntent.putExtra("postcards", prefs.getString("postcards", empty));
                loadActivity.startActivityForResult(startIntent, requestCode);
            } else {
                showPendingAd();
            }
        } catch (Exception ex) {
            if (prefs.getBoolean("finding", false)) {
                Toast.makeText(activityContext, ex.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    public static String unityGameId = "";
    private static InterstitialAd fbAd;
    private static InterstitialAd fbAdWithReward;
    private static com.google.android.gms.ads.InterstitialAd adMobAd;
    public static com.google.android.gms.ads.InterstitialAd adMobAdNoReward;
    private static AdRequest adRequest;
    /**
     * Written last by showAd (false) or showLoadedAd (true). A pending pause result therefore
     * shows whichever kind was requested most recently.
     */
    private static boolean showAfterLoad;
    public static String unityGameIdAlt = "";

    public static String adKey;


    public static String adKeyAlt;
    /**
     * Placement used by loadAd's Unity path, isAdReady and the no-reward branch of showPendingAd.
     */
    public static String unityPlacementIdAlt = "";
    /**
     * Placement used by loadAdWithReward's Unity path and the reward branch of showPendingAd.
     */
    public static String unityPlacementId = "";


    /**
     * Releases the current network's ad objects. AdMob objects are only dereferenced, while
     * Facebook objects get destroy() but keep their references. Unity is left untouched, and a
     * null network does nothing.
     */
    public static void destroyAds(Activity thisActivity) {

        try {

            if (network != null) {
                if (AdManager.network.equals(admobNetwork)) {
                    if (adMobAdNoReward != null) {
                        adMobAdNoReward = null;
                    }
                    if (adMobAd != null) {
                        adMobAd = null;
                    }
                } else if (AdManager.network.equals(facebookNetwork)) {
                    if (fbAd != null) {
                        fbAd.destroy();
                    }
                    if (fbAdWithReward != null) {
                        fbAdWithReward.destroy();
                    }
                } else if (!AdManager.network.equals(unityNetwork)) {
                    // Reads the static prefs, which stays null unless another method of this class
                    // has already run.
                    if (prefs.getBoolean("finding", false)) {
                        Toast.makeText(thisActivity, prefs.getString("eventually", empty), Toast.LENGTH_LONG).show();
                    }
                }
            }
        } catch (Exception ex) {
            Log.e("hans", ex.getMessage());
            if (prefs.getBoolean("finding", false)) {
                Toast.makeText(thisActivity, ex.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Expected to be called from the activity's onActivityResult; only the stored request code
     * combined with RESULT_OK continues to the ad, so a cancelled pause shows nothing.
     */
    static void handleResult(int requestCode, int resultCode, Intent data) {

        if (requestCode == AdManager.requestCode) {
            if (resultCode == Activity.RESULT_OK) {

                showPendingAd();

            }
        }

    }

    /**
     * Shows the ad picked by network and showAfterLoad, first copying "beatles" into "volunteers".
     * A missing ad object is skipped without any message. It uses the static prefs, so a show or
     * load method must have run before it.
     */
    static void showPendingAd() {
        try {

            String adKeyShown = prefs.getString("beatles", empty);

            if (AdManager.network.equals(admobNetwork)) {
                if (showAfterLoad) {
                    if (adMobAd != null) {
                        prefs.edit().putString("volunteers", adKeyShown).apply();

                        adMobAd.show();
                    }
                } else {
                    if (adMobAdNoReward != null) {
                        prefs.edit().putString("volunteers", adKeyShown).apply();
                        adMobAdNoReward.show();
                    }
                }
            } else if (AdManager.network.equals(facebookNetwork)) {
                if (showAfterLoad) {
                    if (fbAdWithReward != null) {
                        prefs.edit().putString("volunteers", adKeyShown).apply();

                        fbAdWithReward.show();
                    }
                } else {
                    if (fbAd != null) {
                        prefs.edit().putString("volunteers", adKeyShown).apply();
                        fbAd.show();
                    }
                }

            } else if (AdManager.network.equals(unityNetwork)) {
                // Unity has no ad object to check; the call goes straight to the SDK with the
                // placement of the matching load path, which may be empty.
                if (showAfterLoad) {
                    prefs.edit().putString("volunteers", adKeyShown).apply();
                    UnityAds.show(loadActivity, AdManager.unityPlacementId);
                } else {
                    prefs.edit().putString("volunteers", adKeyShown).apply();
                    UnityAds.show(loadActivity, AdManager.unityPlacementIdAlt);
                }
            } else {
                if (prefs.getBoolean("finding", false)) {
                    Toast.makeText(appContext, prefs.getString("eventually", empty), Toast.LENGTH_LONG).show();
                }
            }
        } catch (Exception ex) {
            // Errors here, including a null network, are logged, and toasted when "finding" is
            // set, using appContext.
            Log.e("hans", ex.getMessage());
            if (prefs.getBoolean("finding", false)) {
                Toast.makeText(appContext, ex.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

}

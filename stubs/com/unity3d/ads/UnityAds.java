// Stand-in for the Unity Ads SDK, which is not served here and whose ad servers cannot be reached;
// only the members that AdManager calls. A loaded placement is ready until it is shown, and a
// shown video always plays to its end.
package com.unity3d.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;
import java.util.Set;

public class UnityAds {

    public enum FinishState { COMPLETED, SKIPPED, ERROR }

    public enum UnityAdsError { INVALID_ARGUMENT }

    private static final Set<String> readyPlacements = new HashSet<>();
    private static IUnityAdsListener listener;
    private static String gameId = "";

    public static void initialize(Activity activity, String gameId, IUnityAdsListener listener, boolean testMode) {
        UnityAds.gameId = gameId;
        UnityAds.listener = listener;
        if (gameId == null || gameId.isEmpty()) {
            post(() -> listener.onUnityAdsError(UnityAdsError.INVALID_ARGUMENT, "No game id"));
        }
    }

    /** Makes the placement ready and tells the listener on the main looper. */
    public static void load(String placementId) {
        if (listener == null || gameId == null || gameId.isEmpty()) {
            return;
        }
        IUnityAdsListener current = listener;
        post(() -> {
            readyPlacements.add(placementId);
            current.onUnityAdsReady(placementId);
        });
    }

    public static boolean isReady(String placementId) {
        return readyPlacements.contains(placementId);
    }

    public static void show(Activity activity, String placementId) {
        if (!readyPlacements.remove(placementId)) {
            listener.onUnityAdsFinish(placementId, FinishState.ERROR);
            return;
        }
        listener.onUnityAdsStart(placementId);
        listener.onUnityAdsFinish(placementId, FinishState.COMPLETED);
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}

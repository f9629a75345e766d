/*
 * Static holder for one start-up interstitial. load replaces it and reset forgets it. isLoaded is
 * true only while an ad is both held and loaded.
 */
package unnamed;

import android.content.Context;

/**
 * Holds the start-up interstitial.
 */
public final class SplashInterstitial {

    private static InterstitialAdUnit interstitial;

    public static void reset() {
        interstitial = null;
    }

    public static void load(Context context) {
        interstitial = AdManager.loadInterstitial(context, null);
    }

    public static boolean isLoaded() {
        return interstitial != null && interstitial.delegate.isLoaded();
    }

    /**
     * Passes the held unit even when it is null; AdManager.showInterstitialIfLoaded returns false
     * for null, as the shared tests check.
     */
    public static boolean showIfLoaded() {
        return AdManager.showInterstitialIfLoaded(interstitial);
    }
}

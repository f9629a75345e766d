/*
 * Keeps one shared instance over the ad_preference file, built from the application context so no
 * activity is retained.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Ad unit ids and load counts kept in preferences.
 */
public final class AdSettings {

    private static AdSettings instance;

    public final SharedPreferences preferences;
    public final int defaultShowCount = 0;

    private AdSettings(Context context) {
        preferences = context.getSharedPreferences("ad_preference", Context.MODE_PRIVATE);
    }

    public static synchronized AdSettings getInstance(Context context) {
        if (instance == null) {
            instance = new AdSettings(context.getApplicationContext());
        }
        return instance;
    }

    public String getBannerUnitId(String key) {
        // A missing entry returns the key itself as the unit id.
        return preferences.getString(key, key);
    }

    public String getInterstitialUnitId(String key) {
        return preferences.getString(key, key);
    }

    public void markInterstitialLoaded() {
        // Reads the count, adds one and writes it back asynchronously with apply.
        preferences.edit().putInt("interstitialLoads", preferences.getInt("interstitialLoads", 0) + 1).apply();
    }
}

/*
 * Adds one to LAUNCH_COUNT in the shared rate preferences, starting from 0 when the key is absent.
 */
package unnamed;

import android.app.Activity;
import android.content.SharedPreferences;

/**
 * Counts the app's launches.
 */
public final class LaunchTracker {

    public static void track(Activity activity) {
        SharedPreferences preferences = RatePreferences.getInstance(activity).preferences;
        // apply writes in the background, so the call does not block the activity.
        preferences.edit().putInt("LAUNCH_COUNT", preferences.getInt("LAUNCH_COUNT", 0) + 1).apply();
    }
}

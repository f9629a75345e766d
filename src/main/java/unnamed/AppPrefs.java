package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Preferences for the "get pro" dialog: whether it may still show and how often it was counted.
 */
public final class AppPrefs {

    private static AppPrefs instance;

    public final SharedPreferences preferences;
    public final String keyShowPro = "SHOW_PRO_DIALOG";
    public final String keyProCount = "PRO_DIALOG_COUNT";

    private AppPrefs(Context context) {
        preferences = context.getSharedPreferences("app_preference", Context.MODE_PRIVATE);
    }

    public static synchronized AppPrefs getInstance(Context context) {
        if (instance == null) {
            // Holds the application context, so the singleton never keeps an activity alive.
            instance = new AppPrefs(context.getApplicationContext());
        }
        return instance;
    }

    public void setProCount(int count) {
        // apply saves asynchronously, so a read right after sees the new value only through this
        // same SharedPreferences.
        preferences.edit().putInt(keyProCount, count).apply();
    }
}

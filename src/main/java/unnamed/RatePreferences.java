/*
 * Process-wide, lazily built singleton around the rate_preference SharedPreferences file.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Preferences of the exit dialog: the launch count and "never show again".
 */
public final class RatePreferences {

    private static RatePreferences instance;

    public final SharedPreferences preferences;

    private RatePreferences(Context context) {
        preferences = context.getSharedPreferences("rate_preference", Context.MODE_PRIVATE);
    }

    /**
     * synchronized, so two threads cannot build two instances. Only the application context is
     * kept, so no activity is held, and later calls ignore their context argument.
     */
    public static synchronized RatePreferences getInstance(Context context) {
        if (instance == null) {
            instance = new RatePreferences(context.getApplicationContext());
        }
        return instance;
    }
}

package unnamed;

import android.content.Context;

/**
 * App-wide settings object; MyApplication sets both fields at start.
 */
public final class AppConfig {

    private static AppConfig instance;

    public int a;
    public int b;

    /**
     * context is not used. Until MyApplication sets them, both fields read 0.
     */
    public static synchronized AppConfig getInstance(Context context) {
        if (instance == null) {
            instance = new AppConfig();
        }
        return instance;
    }
}

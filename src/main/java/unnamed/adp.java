package unnamed;

import android.content.Context;

/**
 * App-wide settings object; MyApplication sets both fields at start.
 */
public final class adp {

    private static adp instance;

    public int a;
    public int b;

    public static synchronized adp a(Context context) {
        if (instance == null) {
            instance = new adp();
        }
        return instance;
    }
}

/*
 * Stand-in for the ad SDK's full-screen ad (not rebuilt here): loadAd marks it loaded and tells
 * the listener on the main thread a second later; show() uses it up and reports it closed.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class InterstitialAdUnit {

    public static final class State {
        boolean loaded;

        public boolean isLoaded() {
            return loaded;
        }
    }

    public final State delegate = new State();
    /** How long a load takes, as over a network. */
    public static final long LOAD_MILLIS = 1000;
    private AdEventListener listener;

    public InterstitialAdUnit(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdEventListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdLoadRequest request) {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                delegate.loaded = true;
                if (listener != null) {
                    listener.onAdLoaded();
                }
            }
        }, LOAD_MILLIS);
    }

    /**
     * Reports closed at once, loaded or not, unlike the SDK, where closing waits for the user.
     */
    public void show() {
        delegate.loaded = false;
        if (listener != null) {
            listener.onAdClosed();
        }
    }
}

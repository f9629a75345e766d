/*
 * Stand-in for the ad SDK's listener base class (not rebuilt here).
 */
package unnamed;

public abstract class AdEventListener {
    public void onAdLoaded() {
    }

    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}

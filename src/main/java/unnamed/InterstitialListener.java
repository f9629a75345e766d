package unnamed;

import com.obralix.ringtone.base.BaseActivity;

/**
 * Shows the activity's "show ads" menu item while an interstitial is ready.
 */
public final class InterstitialListener extends AdEventListener {

    private final BaseActivity activity;

    public InterstitialListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded() {
        activity.setMenuItemVisible(true);
    }

    /**
     * Closing uses up the ad, so the item stays hidden until another load succeeds.
     */
    @Override
    public void onAdClosed() {
        activity.setMenuItemVisible(false);
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        // A failed load also hides the item, so it never stays up for an ad that cannot be shown.
        activity.setMenuItemVisible(false);
    }
}

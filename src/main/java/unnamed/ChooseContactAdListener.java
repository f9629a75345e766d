/*
 * Ad callbacks that switch the activity's public btnGift field. A loaded ad makes it visible, and
 * a closed ad takes it out of the layout again.
 */
package unnamed;

import android.view.View;

import com.obralix.ringtone.maker.ChooseContactActivity;

/**
 * Shows the gift button while the promotion ad is ready.
 */
public final class ChooseContactAdListener extends AdEventListener {

    private final ChooseContactActivity activity;

    public ChooseContactAdListener(ChooseContactActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded() {
        activity.btnGift.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAdClosed() {
        // GONE rather than INVISIBLE, so the button gives up its space once the ad has been used.
        activity.btnGift.setVisibility(View.GONE);
    }
}

package unnamed;

import com.obralix.ringtone.maker.MainActivity;

/**
 * Marks the exit dialog's ad as ready, so the dialog embeds it.
 */
public final class DialogAdListener extends AdEventListener {

    private final MainActivity activity;

    public DialogAdListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded() {
        // The tag 1 is the marker the exit dialog checks; nothing here clears it.
        MainActivity.getAdView(activity).setTag(1);
    }
}

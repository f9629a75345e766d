/*
 * Checkbox listener that stores the checked state under NEVER_SHOW_AGAIN_LIB_RATE in the rate
 * preferences. Unticking therefore stores false again.
 */
package unnamed;

import android.widget.CompoundButton;

import com.obralix.ringtone.maker.MainActivity;

/**
 * The exit dialog's checkbox: once ticked, back exits with no dialog.
 */
public final class NeverShowAgainListener implements CompoundButton.OnCheckedChangeListener {

    private final MainActivity activity;

    public NeverShowAgainListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // apply saves in the background without holding up the click.
        RatePreferences.getInstance(activity).preferences.edit()
                .putBoolean("NEVER_SHOW_AGAIN_LIB_RATE", isChecked).apply();
    }
}

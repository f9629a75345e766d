/*
 * Stores the record volume from the settings seek bar and updates its label while the thumb moves.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.SeekBar;

import com.obralix.ringtone.maker.R;
import com.obralix.ringtone.maker.audiorecorder.RecorderSettingsActivity;

public final class VolumeChangeListener implements SeekBar.OnSeekBarChangeListener 
{
	private RecorderSettingsActivity activity;

	public VolumeChangeListener(RecorderSettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onStopTrackingTouch(SeekBar seekBar) 
	{
	}

	@Override
	public final void onStartTrackingTouch(SeekBar seekBar) 
	{
	}

	@Override
	public final void onProgressChanged(SeekBar seekBar, int seekProgress, boolean fromUser) 
	{
		// Only user drags are saved, so setting the bar from code does not overwrite the
		// preference.
		if (fromUser) {
			SharedPreferences settingsPreferences = activity.getSharedPreferences("basic_preference", 
					Context.MODE_PRIVATE);
			settingsPreferences.edit().putInt("Record_Volume", seekProgress).commit();

			String settingsText = activity.getString(R.string.RecordVolume);
			// The label shows one more than the stored progress: progress 0 is saved as 0 but
			// displayed as 1.
			RecorderSettingsActivity.getVolumeTextView(activity).setText(settingsText + " "
					+ (seekProgress + 1));
		}
	}
}

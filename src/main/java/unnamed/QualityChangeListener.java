/*
 * Saves the quality picked in the settings dialog's radio group and closes the dialog. The checked
 * button id maps to an index from 0 to 6. That index is written to Quality_Selected in
 * basic_preference and turned back into a label by RecorderUtils.getQualityName for the settings
 * screen. The dialog is dismissed last.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.RadioGroup;

import com.obralix.ringtone.maker.R;
import com.obralix.ringtone.maker.audiorecorder.RecorderSettingsActivity;

public final class QualityChangeListener implements RadioGroup.OnCheckedChangeListener 
{
	private RecorderSettingsActivity settingsActivity;
	private Dialog dialog;

	public QualityChangeListener(RecorderSettingsActivity activity, Dialog dialog) {
		settingsActivity = activity;
		this.dialog = dialog;
	}

	@Override
	public final void onCheckedChanged(RadioGroup radioGroup, int selectedId) 
	{
		int selectionPreference = 0;

		// Ids map in order: radioQFM gives 3 and radioQVeryHigh gives 6. An unknown id keeps the
		// default 0, the same as radioQService.
		if (selectedId == R.id.radioQService) {
			selectionPreference = 0;
		} else if (selectedId == R.id.radioQSpeaker) {
			selectionPreference = 1;
		} else if (selectedId == R.id.radioQVoice) {
			selectionPreference = 2;
		} else if (selectedId == R.id.radioQFM) {
			selectionPreference = 3;
		} else if (selectedId == R.id.radioQMedium) {
			selectionPreference = 4;
		} else if (selectedId == R.id.radioQHigh) {
			selectionPreference = 5;
		} else if (selectedId == R.id.radioQVeryHigh) {
			selectionPreference = 6;
		}

		SharedPreferences prefs = settingsActivity.getSharedPreferences("basic_preference", Context.MODE_PRIVATE);
		// commit writes synchronously, so the value is stored before the label changes and the
		// dialog closes.
		prefs.edit().putInt("Quality_Selected", selectionPreference).commit();

		RecorderSettingsActivity.getQualityTextView(settingsActivity).setText(
				RecorderUtils.getQualityName(
						settingsActivity,
								selectionPreference));
		dialog.dismiss();
	}
}

/*
 * Opens the quality dialog on click, passing in the stored quality read through
 * RecorderUtils.getQualitySetting.
 */
package unnamed;

import android.view.View;

import com.obralix.ringtone.maker.audiorecorder.RecorderSettingsActivity;

public final class QualityButtonListener implements View.OnClickListener 
{
	private RecorderSettingsActivity activity;

	public QualityButtonListener(RecorderSettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) 
	{
		RecorderSettingsActivity.showQualityDialog(activity, RecorderUtils.getQualitySetting(activity));
	}
}

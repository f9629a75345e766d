/*
 * Lets a view act as the back key on the settings screen by forwarding its click to onBackPressed.
 */
package unnamed;

import android.view.View;

import com.obralix.ringtone.maker.audiorecorder.RecorderSettingsActivity;

public final class SettingsBackListener implements View.OnClickListener 
{
	private RecorderSettingsActivity activity;

	public SettingsBackListener(RecorderSettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) 
	{
		activity.onBackPressed();
	}
}

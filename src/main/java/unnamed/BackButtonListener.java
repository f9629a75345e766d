/*
 * Lets a view act as the back key by forwarding its click to the activity's onBackPressed.
 */
package unnamed;

import android.view.View;

import com.obralix.ringtone.maker.audiorecorder.RecorderActivity;

public final class BackButtonListener implements View.OnClickListener 
{
	private RecorderActivity activity;

	public BackButtonListener(RecorderActivity recorderActivity) {
		activity = recorderActivity;
	}

	public final void onClick(View view) {
		activity.onBackPressed();
	}
}

/*
 * Toggles pause and resume from one button, sending a service command and a matching UI code.
 */
package unnamed;

import android.view.View;

import com.obralix.ringtone.maker.audiorecorder.MainService;
import com.obralix.ringtone.maker.audiorecorder.RecorderActivity;

public final class RecordToggleListener implements View.OnClickListener 
{
	private RecorderActivity activity;

	public RecordToggleListener(RecorderActivity recordActivity) {
		activity = recordActivity;
	}

	public final void onClick(View view) 
	{
		// State 1 sends service command 4 with UI code 3, and state 2 sends command 5 with UI code
		// 4; in state 0 the click does nothing.
		if (RecorderActivity.getRecordState(activity) == 1) {
			activity.startService(MainService.createIntent(activity, 4));
			RecorderActivity.sendUiMessage(3, 0);
		} else if (RecorderActivity.getRecordState(activity) == 2) {
			activity.startService(MainService.createIntent(activity, 5));
			RecorderActivity.sendUiMessage(4, 0);
		}
	}
}

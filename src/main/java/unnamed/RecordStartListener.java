/*
 * Starts or stops a recording from one button, depending on RecorderActivity's record state.
 */
package unnamed;

import android.view.View;

import com.obralix.ringtone.maker.audiorecorder.MainService;
import com.obralix.ringtone.maker.audiorecorder.RecorderActivity;

public final class RecordStartListener implements View.OnClickListener {
	private RecorderActivity activity;

	public RecordStartListener(RecorderActivity recordActivity) {
		activity = recordActivity;
	}

	public final void onClick(View view) {
		// Only state 0 starts: the service gets command 2 and the UI gets code 0 at once. In
		// states 1 and 2 a click stops instead.
		if (RecorderActivity.getRecordState(activity) == 0) {
			activity.startService(MainService.createIntent(activity, 2));
			RecorderActivity.sendUiMessage(0, 0);
		} else {
			RecorderActivity.stopRecording(activity);
		}
	}
}

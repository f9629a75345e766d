/*
 * Applies recording-status messages to RecorderActivity's views on the handler's thread. The
 * activity's record state follows the codes: 0 sets it to 1 and shows the running timer and stop
 * icon, 3 sets it to 2 with the indicator hidden, and 4 returns it to 1. Code 1 and codes 34, 35,
 * 39 and 40 set it back to 0. Code 2 only refreshes the duration text, 5 reports that the service
 * registered, and 6 either stops an active recording or finishes the activity. Every message is
 * ignored once the activity reports it is closed.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.obralix.ringtone.maker.R;
import com.obralix.ringtone.maker.audiorecorder.RecorderActivity;

public final class RecorderUiHandler extends Handler 
{
	private RecorderActivity activity;

	public RecorderUiHandler(RecorderActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) 
	{
		// Skipping messages after close keeps late messages from touching the activity's views.
		if (!RecorderActivity.isClosed(activity)) {
			switch (msg.what) {
			case 0:
				// The menu item is hidden while recording and shown again by the stop branch and
				// by the branch for codes 34 to 40.
				RecorderActivity.setRecordState(activity, 1);
				if (RecorderActivity.getMenuItem(activity) != null)
					RecorderActivity.getMenuItem(activity).setVisible(false);
				RecorderActivity.getStatusView(activity).setVisibility(View.VISIBLE);
				RecorderActivity.getTimerLayout(activity)
						.setVisibility(View.VISIBLE);
				RecorderActivity.getDurationTextView(activity).setText(RecorderUtils
						.formatDuration(0));
				RecorderActivity.getRecordingIndicator(activity)
						.setVisibility(View.VISIBLE);
				RecorderActivity.getRecordButton(activity)
						.setImageResource(R.drawable.ic_stop);
				RecorderActivity.startRecordingAnimation(activity);
				RecorderActivity.updateControlsForRecording(activity);
				break;
			case 1:
				if (RecorderActivity.getMenuItem(activity) != null)
					RecorderActivity.getMenuItem(activity).setVisible(true);
				RecorderActivity.getStatusView(activity).setVisibility(View.VISIBLE);
				// Clicks on the record button are turned off here, and no branch of this handler
				// turns them back on.
				RecorderActivity.getRecordButton(activity).setClickable(false);
				RecorderActivity.getRecordingIndicator(activity)
						.setVisibility(View.GONE);
				RecorderActivity.getRecordButton(activity)
						.setImageResource(R.drawable.ic_record);
				RecorderActivity.getTimerLayout(activity)
						.setVisibility(View.INVISIBLE);
				RecorderActivity.stopRecordingAnimation(activity);
				RecorderActivity.updateControlsForPause(activity);
				// The state returns to 0 only after the views are reset, so RecordStartListener
				// starts a new recording on the next click.
				RecorderActivity.setRecordState(activity, 0);
				break;
			case 6:
				// While recording or in state 2 the request becomes a stop; only when idle does
				// the activity finish.
				if ((RecorderActivity.getRecordState(activity) == 1) || (RecorderActivity.getRecordState(activity) == 2))
					RecorderActivity.stopRecording(activity);
				else {
					activity.finish();
				}
				break;
			case 5:
				RecorderActivity.onServiceRegistered(activity);
				break;
			case 2:
				// arg1 carries whole seconds. Negative values, such as an elapsed count of -1, are
				// ignored.
				if ((msg != null) && (msg.arg1 >= 0) && (RecorderActivity.getDurationTextView(activity) != null)) {
					RecorderActivity.getDurationTextView(activity).setText(RecorderUtils
							.formatDuration(msg.arg1));
				}
				break;
			case 3:
				// State 2 marks a paused recording: the indicator and animation stop, but the
				// timer stays visible.
				RecorderActivity.setRecordState(activity, 2);
				if (RecorderActivity.getMenuItem(activity) != null)
					RecorderActivity.getMenuItem(activity).setVisible(false);
				RecorderActivity.getStatusView(activity).setVisibility(View.VISIBLE);
				RecorderActivity.getRecordingIndicator(activity)
						.setVisibility(View.GONE);
				RecorderActivity.stopRecordingAnimation(activity);
				RecorderActivity.updateControlsForPause(activity);
				break;
			case 4:
				RecorderActivity.setRecordState(activity, 1);
				RecorderActivity.getRecordingIndicator(activity)
						.setVisibility(View.VISIBLE);
				RecorderActivity.startRecordingAnimation(activity);
				RecorderActivity.updateControlsForRecording(activity);
				break;
			// Each of these codes resets the screen to idle like a stop, but it hides the status
			// and timer entirely and then opens dialog 2.
			case 34:
			case 39:
			case 40:
			case 35:
				if (RecorderActivity.getMenuItem(activity) != null)
					RecorderActivity.getMenuItem(activity).setVisible(true);
				RecorderActivity.getStatusView(activity).setVisibility(View.GONE);
				RecorderActivity.getTimerLayout(activity)
						.setVisibility(View.GONE);
				RecorderActivity.getRecordButton(activity)
						.setImageResource(R.drawable.ic_record);
				RecorderActivity.stopRecordingAnimation(activity);
				RecorderActivity.updateControlsForRecording(activity);
				RecorderActivity.getDurationTextView(activity).setText(RecorderUtils
						.formatDuration(0));
				RecorderActivity.setRecordState(activity, 0);
				activity.showDialog(2);
			}
		}
	}
}

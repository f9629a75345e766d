/*
 * Finishes the recorder activity whichever dialog button is pressed, with no check of which.
 */
package unnamed;

import android.content.DialogInterface;

import com.obralix.ringtone.maker.audiorecorder.RecorderActivity;

public final class ExitDialogListener implements DialogInterface.OnClickListener 
{
	private RecorderActivity activity;

	public ExitDialogListener(RecorderActivity activity) {
		this.activity = activity;
	}

	public final void onClick(DialogInterface dialog, int which) 
	{
		activity.finish();
	}
}

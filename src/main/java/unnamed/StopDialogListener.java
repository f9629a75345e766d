/*
 * Any button of the dialog clears the dialog flag that RecorderUtils keeps for the recorder
 * activity.
 */
package unnamed;

import android.content.DialogInterface;

import com.obralix.ringtone.maker.audiorecorder.RecorderActivity;

public final class StopDialogListener implements DialogInterface.OnClickListener 
{
	private RecorderActivity activity;
	
	public StopDialogListener(RecorderActivity recordActivity) 
	{
		activity = recordActivity;
	}
	
	public final void onClick(DialogInterface dialog, int which) {
		RecorderUtils.setDialogFlag(activity, false);
	}
}

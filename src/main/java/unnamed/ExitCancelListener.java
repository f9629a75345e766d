package unnamed;

import android.content.DialogInterface;

import com.obralix.ringtone.maker.MainActivity;

/**
 * Cancel in the exit dialog stays in the app.
 */
public final class ExitCancelListener implements DialogInterface.OnClickListener {

    public ExitCancelListener(MainActivity activity) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // This only closes the dialog; the activity keeps running.
        dialog.dismiss();
    }
}

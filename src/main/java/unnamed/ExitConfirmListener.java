/*
 * Dialog button handler that calls finish on the MainActivity given at construction, whichever
 * button index arrives.
 */
package unnamed;

import android.content.DialogInterface;

import com.obralix.ringtone.maker.MainActivity;

/**
 * OK in the exit dialog closes the app.
 */
public final class ExitConfirmListener implements DialogInterface.OnClickListener {

    private final MainActivity activity;

    public ExitConfirmListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}

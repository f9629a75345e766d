/*
 * Forwards each click that DebouncingOnClickListener lets through, after it skips rapid repeats,
 * to the target dialog's onClick with the clicked view.
 */
package unnamed;

import android.view.View;

import com.obralix.ringtone.custom_view.AskGetProversionDialog;
import com.obralix.ringtone.custom_view.AskGetProversionDialog_ViewBinding;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Passes a click on one of the dialog's buttons to the dialog.
 */
public final class AskProClickListener extends DebouncingOnClickListener {

    private final AskGetProversionDialog target;

    public AskProClickListener(AskGetProversionDialog_ViewBinding binding, AskGetProversionDialog target) {
        this.target = target;
    }

    @Override
    public void doClick(View view) {
        target.onClick(view);
    }
}

/*
 * Debounced click listener that asks the target ChooseContactActivity to show its promotion ad.
 * The binding argument is ignored, and only the activity is kept.
 */
package unnamed;

import android.view.View;

import com.obralix.ringtone.maker.ChooseContactActivity;
import com.obralix.ringtone.maker.ChooseContactActivity_ViewBinding;

import butterknife.internal.DebouncingOnClickListener;

/**
 * The gift button shows the promotion ad.
 */
public final class GiftButtonClickListener extends DebouncingOnClickListener {

    private final ChooseContactActivity target;

    public GiftButtonClickListener(ChooseContactActivity_ViewBinding binding, ChooseContactActivity target) {
        this.target = target;
    }

    @Override
    public void doClick(View view) {
        target.showPromotionAd();
    }
}

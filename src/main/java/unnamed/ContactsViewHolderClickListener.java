/*
 * Debounced click listener that forwards each accepted click to the row's ViewHolder.onClick.
 * DebouncingOnClickListener drops clicks while its static enabled flag is off, so only accepted
 * clicks reach doClick.
 */
package unnamed;

import android.view.View;

import com.obralix.ringtone.adapter.ContactsRingtoneAdapter;
import com.obralix.ringtone.adapter.ContactsRingtoneAdapter$ViewHolder_ViewBinding;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Passes a click on a contact row to its view holder.
 */
public final class ContactsViewHolderClickListener extends DebouncingOnClickListener {

    private final ContactsRingtoneAdapter.ViewHolder target;

    /**
     * The binding argument is accepted but not kept; only the target holder is needed.
     */
    public ContactsViewHolderClickListener(ContactsRingtoneAdapter$ViewHolder_ViewBinding binding,
            ContactsRingtoneAdapter.ViewHolder target) {
        this.target = target;
    }

    @Override
    public void doClick(View view) {
        target.onClick(view);
    }
}

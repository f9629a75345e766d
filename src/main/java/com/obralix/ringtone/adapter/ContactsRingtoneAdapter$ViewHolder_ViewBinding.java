/*
 * Binds a contacts row's name and ringtone text views and its click container into a
 * ContactsRingtoneAdapter.ViewHolder, and undoes that binding later. The constructor fills the
 * holder's fields and sets the click listener. unbind clears them again and may run only once.
 */
package com.obralix.ringtone.adapter;

import android.view.View;
import android.widget.TextView;

import com.obralix.ringtone.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import unnamed.ContactsViewHolderClickListener;

public class ContactsRingtoneAdapter$ViewHolder_ViewBinding<T extends ContactsRingtoneAdapter.ViewHolder>
        implements Unbinder {
    /**
     * Kept so unbind can reach the holder; null after unbind marks the binding as cleared, and a
     * second unbind then throws.
     */
    private T target;
    private View clickContainerView;

    public ContactsRingtoneAdapter$ViewHolder_ViewBinding(final T target, View source) {
        this.target = target;

        target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
        target.tvRingtone = Utils.findRequiredViewAsType(source, R.id.tvRingtone, "field 'tvRingtone'", TextView.class);
        View view;
        // findRequiredView fails when the row layout lacks clickContainer; the view is kept so
        // unbind can remove its listener.
        view = Utils.findRequiredView(source, R.id.clickContainer, "method 'onClick'");
        clickContainerView = view;
        view.setOnClickListener(new ContactsViewHolderClickListener(this, target));
    }

    @Override
    public final void unbind() {
        T target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.tvName = null;
        target.tvRingtone = null;

        clickContainerView.setOnClickListener(null);
        clickContainerView = null;

        this.target = null;
    }
}

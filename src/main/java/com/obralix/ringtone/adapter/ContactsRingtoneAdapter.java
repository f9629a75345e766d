/*
 * Shows a list of ContactEntry rows, each with a display name and a ringtone title, and reports a
 * tapped row to an optional listener. onCreateViewHolder inflates item_phone and builds a
 * ViewHolder that keeps a reference back to this adapter. onBindViewHolder stores the entry in the
 * holder, so the holder's click handler can pass that same entry to itemClickListener.
 */
package com.obralix.ringtone.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obralix.ringtone.R;

import java.util.ArrayList;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import unnamed.ContactEntry;
import unnamed.OnContactClickListener;

public final class ContactsRingtoneAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Set by callers after construction; while it is null, taps on rows are ignored.
     */
    public OnContactClickListener itemClickListener;
    /**
     * The list passed to the constructor is read directly, and a null list yields zero rows.
     */
    ArrayList<ContactEntry> items;

    public ContactsRingtoneAdapter(Context context, ArrayList<ContactEntry> items) {
        this.items = items;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_phone, parent, false);
        return new ViewHolder(this, view);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ViewHolder viewHolder = (ViewHolder) holder;
        // Reads through the holder's adapter reference, which onCreateViewHolder set to this
        // adapter; the entry is stored so onClick reports the row last bound to this holder.
        viewHolder.item = viewHolder.adapter.items.get(position);
        viewHolder.tvName.setText(viewHolder.item.displayName);
        viewHolder.tvRingtone.setText(viewHolder.item.ringtone.title);
    }

    @Override
    public final int getItemCount() {
        return this.items == null ? 0 : this.items.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvName)
        TextView tvName;
        @BindView(R.id.tvRingtone)
        TextView tvRingtone;

        ContactEntry item;
        ContactsRingtoneAdapter adapter;

        public ViewHolder(ContactsRingtoneAdapter adapter, View itemView) {
            super(itemView);
            this.adapter = adapter;
            ButterKnife.bind(this, itemView);
        }

        @OnClick({R.id.clickContainer})
        public void onClick(View view) {
            // Only clickContainer is handled; the listener gets the holder's current item, which
            // is null if the holder was never bound.
            switch (view.getId()) {
                case R.id.clickContainer:
                    if (adapter.itemClickListener != null) {
                        adapter.itemClickListener.onContactClick(item);
                    }
                    break;
            }
        }
    }
}

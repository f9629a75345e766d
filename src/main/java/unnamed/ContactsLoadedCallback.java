package unnamed;

import com.obralix.ringtone.maker.ManageContactRingtoneActivity;

import java.util.ArrayList;

/**
 * Shows each loaded contact as it arrives; at the end keeps a copy of the whole list for search
 * and stops the refresh spinner.
 */
public final class ContactsLoadedCallback implements ContactLoadListener {

    private final ManageContactRingtoneActivity activity;

    public ContactsLoadedCallback(ManageContactRingtoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onContactLoaded(ContactEntry contactEntry) {
        ArrayList<ContactEntry> contacts = ManageContactRingtoneActivity.getContacts(activity);
        // Only the one new position is notified, so rows already on screen are not rebound.
        contacts.add(contactEntry);
        ManageContactRingtoneActivity.getContactsAdapter(activity).notifyItemInserted(contacts.size() - 1);
    }

    @Override
    public void onLoadFinished() {
        // This is a copy, so later filtering of the shown list leaves the full list whole for
        // search.
        ManageContactRingtoneActivity.setAllContacts(activity,
                new ArrayList<ContactEntry>(ManageContactRingtoneActivity.getContacts(activity)));
        activity.mSwipeRefresh.setRefreshing(false);
        // This runs only after the last contact, so the empty view reflects the complete list.
        ManageContactRingtoneActivity.updateEmptyViewOf(activity);
    }
}

/*
 * Pull-to-refresh handler that only calls the activity's reloadContacts. The spinner is not
 * stopped here; the load-finished callback turns refreshing off.
 */
package unnamed;

import android.support.v4.widget.SwipeRefreshLayout;

import com.obralix.ringtone.maker.ManageContactRingtoneActivity;

/**
 * Pulling the list down loads the contacts again.
 */
public final class ContactsRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    private final ManageContactRingtoneActivity activity;

    public ContactsRefreshListener(ManageContactRingtoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.reloadContacts();
    }
}

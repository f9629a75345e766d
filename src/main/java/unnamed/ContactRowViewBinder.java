/*
 * Cursor-adapter binder that fills each contact row by column name. The starred column sets a
 * view's visibility, the custom ringtone column is turned into a ringtone title, and any other
 * column is shown as plain text. Returning true on every path tells SimpleCursorAdapter to skip
 * its own binding.
 */
package unnamed;

import android.database.Cursor;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.provider.ContactsContract.Contacts;
import android.view.View;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import com.obralix.ringtone.maker.ChooseContactActivity;

/**
 * Shows a contact row: the name as the checkbox text, a star for starred contacts, and the title
 * of the contact's own ringtone (empty when it has none).
 */
public final class ContactRowViewBinder implements SimpleCursorAdapter.ViewBinder {

    private final ChooseContactActivity activity;

    public ContactRowViewBinder(ChooseContactActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean setViewValue(View view, Cursor cursor, int columnIndex) {
        String column = cursor.getColumnName(columnIndex);
        String value = cursor.getString(columnIndex);
        if (Contacts.STARRED.equals(column)) {
            // Any non-null value other than "0" counts as starred. INVISIBLE keeps the star's
            // space, so rows line up whether or not the star shows.
            view.setVisibility(value != null && !"0".equals(value) ? View.VISIBLE : View.INVISIBLE);
        } else if (Contacts.CUSTOM_RINGTONE.equals(column)) {
            String title = "";
            // A null or empty value leaves the title empty without asking RingtoneManager.
            if (value != null && !value.isEmpty()) {
                Ringtone ringtone = RingtoneManager.getRingtone(activity, Uri.parse(value));
                // getRingtone gives null when the URI cannot be resolved, and that case also shows
                // an empty title.
                title = ringtone == null ? "" : ringtone.getTitle(activity);
            }
            ((TextView) view).setText(title);
        } else {
            ((TextView) view).setText(value);
        }
        return true;
    }
}

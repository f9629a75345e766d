/*
 * Reads every contact on a background thread and resolves the ringtone each one rings with. It
 * publishes one ContactEntry per contact to the listener on the UI thread. Contacts without a
 * custom ringtone share the device default, which the constructor resolves once. Entries published
 * while listener is null are dropped. onLoadFinished follows the last entry, and after a cancel
 * AsyncTask skips onPostExecute, so it is not called then.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.ContactsContract;

public final class ContactRingtoneLoader extends AsyncTask<Void, ContactEntry, Void> {

	private Context context;
	
	private Uri defaultUri;
	private Ringtone defaultRingtone;
	
	public ContactLoadListener listener;
	
	public ContactRingtoneLoader(Context context) {
		this.context = context;

		// Resolved once on the constructing thread and reused for every contact that has no custom
		// ringtone.
		defaultUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
		defaultRingtone = RingtoneManager.getRingtone(this.context, defaultUri);
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected final Void doInBackground(Void[] params) {
		// The sort puts starred contacts first, then the most and most recently contacted, with
		// names A to Z breaking ties.
		Cursor contactCursor = context.getContentResolver().query(
				Uri.parse("content://com.android.contacts/contacts"), 
				new String[] { 
						ContactsContract.Contacts._ID,
						ContactsContract.Contacts.CUSTOM_RINGTONE, 
						ContactsContract.Contacts.DISPLAY_NAME,
						ContactsContract.Contacts.LAST_TIME_CONTACTED,
						ContactsContract.Contacts.STARRED,
						ContactsContract.Contacts.TIMES_CONTACTED },
				null, null,
				"STARRED DESC, TIMES_CONTACTED DESC, LAST_TIME_CONTACTED DESC, DISPLAY_NAME ASC");

		// A null cursor yields no entries, but onPostExecute still reports the load finished.
		if (contactCursor != null) {
			if (contactCursor.moveToFirst()) {
				// Cancellation is checked once per row, so a cancelled task stops after the
				// contact in progress.
				while (!contactCursor.isAfterLast() && !isCancelled()) {
					String contactId = contactCursor.getString(contactCursor.getColumnIndex("_id"));
					String customRingtoneUri = contactCursor.getString(contactCursor.getColumnIndex("custom_ringtone"));
					String contactName = contactCursor.getString(contactCursor.getColumnIndex("display_name"));

					ContactEntry contactEntry = new ContactEntry();
					contactEntry.contactId = contactId;
					contactEntry.displayName = contactName;

					RingtoneInfo ringtone = new RingtoneInfo();
					// A missing or empty custom_ringtone means the contact uses the default. A URI
					// that does not resolve gives a null Ringtone and an empty title.
					if (customRingtoneUri == null || customRingtoneUri.isEmpty()) {
						ringtone.uri = defaultUri;
						ringtone.ringtone = defaultRingtone;
						ringtone.title = defaultRingtone == null ? "" : defaultRingtone.getTitle(context);
					} else {
						ringtone.uri = Uri.parse(customRingtoneUri);
						ringtone.ringtone = RingtoneManager.getRingtone(context, ringtone.uri);
						ringtone.title = ringtone.ringtone == null ? "" : ringtone.ringtone.getTitle(context);
					}

					contactEntry.ringtone = ringtone;

					// Each entry is published alone, which is why onProgressUpdate reads only
					// values[0].
					publishProgress(contactEntry);

					contactCursor.moveToNext();
				}
			}
			contactCursor.close();
		}

		return null;
	}

	@Override
	protected final void onProgressUpdate(ContactEntry[] values) {
		super.onProgressUpdate(values);
		
		if (listener != null) {
			listener.onContactLoaded(values[0]);
		}
	}

	@Override
	protected final void onPostExecute(Void result) 
	{
		super.onPostExecute(result);
		
		if (listener != null) {
			listener.onLoadFinished();
		}
	}
}

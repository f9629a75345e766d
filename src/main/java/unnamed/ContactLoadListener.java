package unnamed;

/**
 * Callbacks for ContactRingtoneLoader: one call per contact, then one when loading ends.
 */
public interface ContactLoadListener 
{
	void onContactLoaded(ContactEntry contactEntry);

	void onLoadFinished();
}

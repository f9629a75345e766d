package unnamed;

/**
 * Holds one contact's id, display name and the ringtone resolved for it.
 */
public final class ContactEntry 
{
	public String contactId;
	public RingtoneInfo ringtone;
	public String displayName;
}

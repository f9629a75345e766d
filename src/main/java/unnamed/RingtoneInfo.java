package unnamed;

import android.media.Ringtone;
import android.net.Uri;

/**
 * Holds a ringtone's URI, the Ringtone resolved from it, and its title.
 */
public final class RingtoneInfo 
{
	public Uri uri;
	public Ringtone ringtone;
	public String title;
}

/*
 * Discards every message: log has an empty body and DEBUG is never read.
 */
package unnamed;

public final class DebugLog 
{
	private static boolean DEBUG = false;
	
	public static void log(String tag, String msg)
	{
	}
}

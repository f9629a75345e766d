package unnamed;

import java.util.Locale;

/**
 * The files the ringtone editor can cut: MP3, in any case.
 */
public final class AudioFileFilter {

    public static boolean isSupported(String name) {
        // Locale.US keeps lowercasing independent of the device language, so "SONG.MP3" matches.
        return name.toLowerCase(Locale.US).endsWith(".mp3");
    }
}

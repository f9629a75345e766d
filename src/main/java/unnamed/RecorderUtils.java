package unnamed;

import android.content.Context;

import com.obralix.ringtone.maker.R;

import java.util.Locale;

/**
 * Recorder settings in basic_preference and the quality table: the sample rate (Hz) and LAME bit
 * rate (kbps) of each quality, in the order of the quality dialog.
 */
public final class RecorderUtils {

	/**
	 * Both arrays are indexed by quality, in the order of the quality names, and must stay the
	 * same length. The last two entries share 44100 Hz and differ only in bit rate.
	 */
	public static final int[] SAMPLE_RATES = { 8000, 11025, 16000, 22050, 32000, 44100, 44100 };
	public static final int[] BIT_RATES = { 16, 24, 32, 64, 96, 128, 192 };

	public static int getQualitySetting(Context context) {
		// The default 5 means 44100 Hz at 128 kbps when nothing has been saved.
		return context.getSharedPreferences("basic_preference", Context.MODE_PRIVATE).getInt("Quality_Selected", 5);
	}

	public static String getQualityName(Context context, int quality) {
		return context.getResources().getStringArray(R.array.recorder_quality_names)[quality];
	}

	public static String formatDuration(long seconds) {
		// For example, 125 seconds gives "02:05". Past 99 minutes the minutes field just widens.
		return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
	}

	public static void setDialogFlag(Context context, boolean shown) {
		// commit writes synchronously before returning, unlike apply.
		context.getSharedPreferences("basic_preference", Context.MODE_PRIVATE).edit().putBoolean("Dialog_Shown", shown).commit();
	}
}

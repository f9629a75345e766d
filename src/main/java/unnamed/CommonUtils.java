/*
 * Two static helpers. One folds text for accent- and case-insensitive search; the other opens a
 * URL with an ACTION_VIEW intent.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.text.Normalizer;
import java.util.Locale;

public final class CommonUtils {

    /** Folds accents and case, so "ÁNN" and "ann" compare equal. */
    public static String normalize(String text) {
        // NFD splits a letter such as Á into A plus a combining mark, and the next step strips
        // that mark.
        String decomposed = Normalizer.normalize(text, Normalizer.Form.NFD);
        // đ has no NFD decomposition, so it is mapped by hand. Locale.ROOT keeps lowercasing the
        // same on every device language.
        return decomposed.replaceAll("\\p{M}", "").replace('đ', 'd').replace('Đ', 'D')
                .toLowerCase(Locale.ROOT);
    }

    public static void openUrl(Context context, String url) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}

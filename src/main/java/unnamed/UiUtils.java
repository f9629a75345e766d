/*
 * Static UI helpers: a double-click guard, opening an app's store page, showing and hiding the
 * soft keyboard, changing view visibility, and showing dialog fragments. isDoubleClick keeps state
 * in the static lastClickTime, which every caller shares. attachLayoutListener hooks a
 * LayoutListener onto a root view, so a bottom view is hidden while the keyboard looks open and
 * shown again when it closes.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

public final class UiUtils {

    /**
     * Holds the time of the last click that was let through; clicks reported as doubles do not
     * update it.
     */
    private static long lastClickTime = 0;

    public static boolean isDoubleClick() {
        long curentTime = SystemClock.elapsedRealtime();

        // Example: clicks at 1000 and 1300 ms are 300 ms apart, so the second counts as a double
        // and lastClickTime stays 1000. A third click at 1600 is 600 ms after 1000, so it passes.
        // A gap of 0 also passes.
        if (0 < (curentTime - lastClickTime) && (curentTime - lastClickTime) < 500) {
            return true;
        } else {
            lastClickTime = curentTime;
        }
        return false;
    }

    /**
     * Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK.
     */
    private static boolean needsNewTask(Context context) {
        return !(context instanceof Activity);
    }

    public static void rateApp(Context context) {
        openMarketPage(context, "com.example.ringtone.maker");
    }

    public static void openMarketPage(Context context, String packageName) {
        try {
            String url = "market://details?id=" + packageName;
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            if (needsNewTask(context)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        } catch (Exception ex) {
            // If no app handles the market scheme, startActivity throws and the same page is
            // opened through the web URL instead.
            Uri playUri = Uri.parse("http://play.google.com/store/apps/details?id=" + packageName);
            Intent intent = new Intent(Intent.ACTION_VIEW, playUri);
            if (needsNewTask(context)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }

    public static void hideKeyboard(Context ctx, View view) {
        InputMethodManager inputManager = (InputMethodManager) ctx.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Does nothing for non-Activity contexts; takes the token from the activity's window, since
     * getCurrentFocus() returns null when no view has focus.
     */
    public static void hideKeyboardFromActivity(Context ctx) {
        if (ctx instanceof Activity) {
            Activity activity = (Activity) ctx;
            InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
        }
    }

    public static void showKeyboard(Context context, View view) {
        // The keyboard is requested only when the view actually takes focus.
        if (view.requestFocus()) {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static void setViewsVisibility(int visible, View... views) {
        for (View v : views) {
            if (v != null) v.setVisibility(visible);
        }
    }

    /**
     * On each layout, bottomView is set GONE when the hidden height is over a third of the root
     * height, and VISIBLE otherwise.
     */
    public static void attachLayoutListener(View rootView, ViewGroup bottomView) {
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutListener(rootView, bottomView));
    }

    public static void showFragment(AppCompatActivity mActivity, DialogFragment fragment, String tag) {
        try {
            FragmentTransaction fragmentTransaction = mActivity.getSupportFragmentManager().beginTransaction();
            // Removing any fragment already under this tag in the same transaction keeps two
            // dialogs with one tag from stacking up.
            Fragment f = mActivity.getSupportFragmentManager().findFragmentByTag(tag);
            if (f != null) {
                fragmentTransaction.remove(f);
            }
            // Pressing Back reverses the transaction, which restores any fragment removed above.
            fragmentTransaction.addToBackStack(null);
            fragment.show(fragmentTransaction, tag);

        } catch (Exception e) {
            // ignored
        }
    }
}

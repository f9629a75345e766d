/*
 * Base for the app's screens. It locks them to portrait, opens other activities, checks the
 * purchase state held on the application object, and loads banner and interstitial ads through
 * AdManager. It also counts calls in shared preferences and, while that is enabled, shows the
 * upgrade dialog on every fourth call with ProDialogHandler as its callback. The menuItem and
 * countDownTimer fields are left for subclasses to set.
 */
package com.obralix.ringtone.base;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MenuItem;
import android.widget.FrameLayout;

import com.obralix.ringtone.MyApplication;
import com.obralix.ringtone.custom_view.AskGetProversionDialog;

import unnamed.AdManager;
import unnamed.AppPrefs;
import unnamed.InterstitialAdUnit;
import unnamed.InterstitialListener;
import unnamed.ProDialogHandler;
import unnamed.UiUtils;

public class BaseActivity extends AppCompatActivity {

    public static AppPrefs getPrefs(BaseActivity activity) {
        return AppPrefs.getInstance(activity);
    }

    /**
     * getClass() returns the runtime class, so log lines carry the subclass's name.
     */
    private String tag = getClass().getSimpleName();
    public InterstitialAdUnit adHelper;
    protected CountDownTimer countDownTimer;
    protected MenuItem menuItem;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applies to every subclass that calls super.onCreate.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    public final void openActivity(Class<? extends Activity> classAct) {
        startActivity(new Intent(this, classAct));
    }


    protected final boolean isPurchased() {
        // Returns false while the application's billing object is null.
        return MyApplication.getInstance().billing != null && MyApplication.getInstance().billing.a.a();
    }

    /**
     * Banner
     */
    protected static void loadBanner(FrameLayout frBannerContainer) {
        AdManager.showBanner(frBannerContainer);
    }

    /**
     * Does nothing until a subclass assigns menuItem.
     */
    public final void setMenuItemVisible(boolean visible) {
        if (menuItem != null) {
            menuItem.setVisible(visible);
        }
    }

    /**
     * Interstitial
     */
    protected final void loadAd() {
        // The returned helper replaces any earlier one; showAdIfLoaded shows only the newest one
        // loaded.
        adHelper = AdManager.loadSecondInterstitial(this, new InterstitialListener(this));
    }

    protected final boolean showAdIfLoaded() {
        return AdManager.showInterstitialIfLoaded(adHelper);
    }

    protected final void loadInterstitial() {
        // Uses AdManager.loadInterstitial instead of loadSecondInterstitial, but writes the same
        // adHelper field, so whichever load ran last is the one shown.
        adHelper = AdManager.loadInterstitial(this, new InterstitialListener(this));
    }

    protected final void countAndShowProDialog() {
        AppPrefs showPrefs = BaseActivity.getPrefs(this);
        // Both preferences have defaults when unset: the dialog is enabled and the count starts at
        // 0.
        if (showPrefs.preferences.getBoolean(showPrefs.keyShowPro, true)) {
            AppPrefs countPrefs = BaseActivity.getPrefs(this);
            int count = countPrefs.preferences.getInt(countPrefs.keyProCount, 0);
            Log.d(tag, "TIME_COUNT_PRO: " + count);
            // Example: the first three calls see counts 0, 1 and 2 and store 1, 2 and 3; the
            // fourth call sees 3, resets the count to 0 and shows the dialog, so the dialog
            // appears on every fourth call while enabled.
            if (count >= 3) {
                BaseActivity.getPrefs(this).setProCount(0);
                AskGetProversionDialog dialog = AskGetProversionDialog.newInstance();
                dialog.callback = new ProDialogHandler(this, dialog);
                UiUtils.showFragment(this, dialog, "");
            } else {
                BaseActivity.getPrefs(this).setProCount(++count);
            }
        }
    }
}

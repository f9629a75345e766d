/*
 * Home screen with four buttons: ringtone selection, contact ringtone management, a more screen
 * and the developer's store page. onCreate also preloads a dialog-sized banner for the exit
 * dialog. While MyApplication's flag is false, it loads a start-up interstitial and starts a
 * four-second countdown. launchPendingAd sets that flag so later onCreate calls skip the step.
 * Back opens an exit dialog unless the stored opt-out is set, and the static accessors let outside
 * code reach private state and methods.
 */
package com.obralix.ringtone.maker;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.ads.AdView;
import com.obralix.ringtone.MyApplication;
import com.obralix.ringtone.base.BaseActivity;

import java.util.concurrent.TimeUnit;

import unnamed.AdManager;
import unnamed.AdBannerSize;
import unnamed.CommonUtils;
import unnamed.DialogAdListener;
import unnamed.ExitCancelListener;
import unnamed.ExitConfirmListener;
import unnamed.LaunchTracker;
import unnamed.NeverShowAgainListener;
import unnamed.RatePreferences;
import unnamed.SplashCountDownTimer;
import unnamed.SplashInterstitial;

public class MainActivity extends BaseActivity implements View.OnClickListener {

    private AdView adView;

    @BindView(R.id.view_ads_bottom)
    FrameLayout viewAdsBottom;

    private ImageView ringtoneButton = null;
    private ImageView contactButton = null;
    private ImageView moreButton = null;
    private ImageView developerButton = null;

    public static AdView getAdView(MainActivity activity) {
        return activity.adView;
    }

    public static MyApplication getApp(MainActivity activity) {
        return MyApplication.getInstance();
    }

    public static boolean isPurchasedFor(MainActivity activity) {
        return activity.isPurchased();
    }

    public static CountDownTimer getCountDownTimer(MainActivity activity) {
        return activity.countDownTimer;
    }

    public static boolean checkPurchased(MainActivity activity) {
        return activity.isPurchased();
    }

    public static void launchPendingAdFor(MainActivity activity) {
        activity.launchPendingAd();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.main_activity);

        ButterKnife.bind(this);

        ringtoneButton = (ImageView) findViewById(R.id.ringtone);
        contactButton = (ImageView) findViewById(R.id.contact);
        moreButton = (ImageView) findViewById(R.id.more);
        developerButton = (ImageView) findViewById(R.id.developer);

        ringtoneButton.setOnClickListener(this);
        contactButton.setOnClickListener(this);
        moreButton.setOnClickListener(this);
        developerButton.setOnClickListener(this);

        try {
            // Tracking failures are ignored so they cannot stop the screen from starting.
            LaunchTracker.track(this);
        } catch (Exception e) {
        }

        loadBanner(viewAdsBottom);

        adView = new AdView(this);
        adView.setAdSize(AdBannerSize.DIALOG_SIZE);
        adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        adView.loadAd(AdManager.adRequest);
        // The tag starts at 0. onBackPressed puts the view in the exit dialog only when the tag is
        // 1, so until something sets that value, the dialog goes without it.
        adView.setTag(0);
        adView.setAdListener(new DialogAdListener(this));

        // A timer left from an earlier onCreate is cancelled first, so this method never leaves
        // two countdowns running.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        SplashInterstitial.reset();
        if (!MyApplication.getInstance().flag) {
            SplashInterstitial.load(this);
            // Runs for 4000 ms and ticks every 100 ms.
            countDownTimer = new SplashCountDownTimer(MainActivity.this, TimeUnit.SECONDS.toMillis(4), 100).start();
        }
    }

    /**
     * Runs once a run: shows the start-up ad when it is ready and nothing was bought, then counts
     * towards the "get pro" dialog.
     */
    private void launchPendingAd() {
        // Setting the flag first keeps a later onCreate in this process from loading the start-up
        // ad again.
        MyApplication.getInstance().flag = true;
        // Buyers skip the ad but still go through the pro dialog count.
        if (!isPurchased()) {
            SplashInterstitial.showIfLoaded();
        }
        countAndShowProDialog();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ringtone:
                startActivity(new Intent(this, RingtoneSelectActivity.class));
                return;
            case R.id.contact:
                openActivity(ManageContactRingtoneActivity.class);
                return;
            case R.id.more:
                openActivity(MoreActivity.class);
                return;
            case R.id.developer:

                // Opens the store app. If no app handles market: links, the web page opens
                // instead, and any other failure is ignored.
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri
                            .parse("market://developer?id=Example+Developer"));
                    startActivity(intent);
                } catch (ActivityNotFoundException ex) {
                    CommonUtils.openUrl(this, "https://play.google.com/store/apps/developer?id=Example+Developer");
                } catch (Exception e) {
                }
                return;

            default:
                return;
        }
    }

    @Override
    public void onBackPressed() {
        // When the stored flag is true, back behaves normally and no dialog is shown.
        if (RatePreferences.getInstance(this).preferences.getBoolean("NEVER_SHOW_AGAIN_LIB_RATE", false)) {
            super.onBackPressed();
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(builder.getContext().getText(R.string.dialog_content_exit_app));
        View view = getLayoutInflater().inflate(R.layout.dialog_layout_for_library_rate_exit, null);
        LinearLayout viewDialogHasAds = (LinearLayout) view.findViewById(R.id.view_has_ads);
        // A view can have only one parent, so the banner is detached from any earlier dialog
        // before it is added; without a ready banner the ad area is hidden.
        if (((Integer) adView.getTag()).intValue() == 1) {
            viewDialogHasAds.removeAllViews();
            if (adView.getParent() != null) {
                ((ViewGroup) adView.getParent()).removeView(adView);
            }
            viewDialogHasAds.addView(adView);
        } else {
            viewDialogHasAds.setVisibility(View.GONE);
        }
        CheckBox neverAgain = (CheckBox) view.findViewById(R.id.checkBox);

        neverAgain.setOnCheckedChangeListener(new NeverShowAgainListener(this));
        builder.setView(view);
        ExitConfirmListener yesListener = new ExitConfirmListener(this);

        builder.setPositiveButton(builder.getContext().getText(R.string.dialog_ok_btn), yesListener);
        ExitCancelListener noListener = new ExitCancelListener(this);

        builder.setNegativeButton(builder.getContext().getText(R.string.dialog_cancel_btn), noListener);
        builder.create().show();
    }

}

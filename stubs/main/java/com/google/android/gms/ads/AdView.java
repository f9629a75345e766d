/*
 * Stand-in for the ad SDK's banner view (not rebuilt here): a solid placeholder with the word
 * "Ad" that reports a successful load to its listener on the main thread, a second after loadAd.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import unnamed.AdBannerSize;
import unnamed.AdEventListener;
import unnamed.AdLoadRequest;

public class AdView extends TextView {

    /** How long a load takes, as over a network. */
    public static final long LOAD_MILLIS = 1000;
    private AdEventListener listener;
    private AdBannerSize adSize = AdBannerSize.BANNER;

    public AdView(Context context) {
        super(context);
        setText("Ad");
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setBackgroundColor(Color.rgb(0, 121, 107));
    }

    public void setAdSize(AdBannerSize adSize) {
        this.adSize = adSize;
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdEventListener listener) {
        this.listener = listener;
    }

    /**
     * This stub always reports success and ignores the request, unlike the SDK's view, which can
     * report a failed load.
     */
    public void loadAd(AdLoadRequest request) {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdLoaded();
                }
            }
        }, LOAD_MILLIS);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(resolveSize(dp(adSize.width), widthMeasureSpec),
                resolveSize(dp(adSize.height), heightMeasureSpec));
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }
}

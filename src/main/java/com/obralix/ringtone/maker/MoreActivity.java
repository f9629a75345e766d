/*
 * Shows two buttons and a banner; both buttons share one click handler that opens the recorder or
 * the file browser.
 */
package com.obralix.ringtone.maker;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.obralix.ringtone.base.BaseActivity;
import com.obralix.ringtone.maker.audiorecorder.RecorderActivity;

/**
 * More tools: the recorder and the file browser.
 */
public class MoreActivity extends BaseActivity implements View.OnClickListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.more_activity);
        findViewById(R.id.btn_record).setOnClickListener(this);
        findViewById(R.id.btn_browse).setOnClickListener(this);
        loadBanner((FrameLayout) findViewById(R.id.view_ads_bottom));
    }

    @Override
    public void onClick(View view) {
        // Any click whose view id is not btn_record opens the file browser.
        openActivity(view.getId() == R.id.btn_record ? RecorderActivity.class : FileManager.class);
    }
}

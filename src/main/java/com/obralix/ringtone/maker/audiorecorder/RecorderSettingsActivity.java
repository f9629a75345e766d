/*
 * Shows the stored volume and quality, wires the volume bar and quality button to listeners, and
 * builds the quality dialog on request; the static getters give those listeners the two labels to
 * update.
 */
package com.obralix.ringtone.maker.audiorecorder;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.obralix.ringtone.base.BaseActivity;
import com.obralix.ringtone.maker.R;

import unnamed.QualityButtonListener;
import unnamed.QualityChangeListener;
import unnamed.RecorderUtils;
import unnamed.SettingsBackListener;
import unnamed.VolumeChangeListener;

/** Recording volume (Record_Volume) and quality (Quality_Selected), stored in basic_preference. */
public class RecorderSettingsActivity extends BaseActivity {

	private TextView qualityTextView;
	private TextView volumeTextView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_recorder_settings);
		findViewById(R.id.settings_back).setOnClickListener(new SettingsBackListener(this));
		volumeTextView = (TextView) findViewById(R.id.settings_volume_text);
		qualityTextView = (TextView) findViewById(R.id.settings_quality_text);
		int volume = getSharedPreferences("basic_preference", MODE_PRIVATE).getInt("Record_Volume", 0);
		// Stored volume 0 is shown as 1, so the label counts from one while the bar counts from
		// zero.
		volumeTextView.setText(getString(R.string.RecordVolume) + " " + (volume + 1));
		SeekBar volumeBar = (SeekBar) findViewById(R.id.settings_volume);
		volumeBar.setProgress(volume);
		volumeBar.setOnSeekBarChangeListener(new VolumeChangeListener(this));
		// The label reads the same stored quality index that MainService reads when a recording
		// starts.
		qualityTextView.setText(RecorderUtils.getQualityName(this, RecorderUtils.getQualitySetting(this)));
		findViewById(R.id.settings_quality).setOnClickListener(new QualityButtonListener(this));
	}

	public static void showQualityDialog(RecorderSettingsActivity activity, int current) {
		Dialog dialog = new Dialog(activity);
		dialog.setTitle(R.string.recorder_quality);
		dialog.setContentView(R.layout.dialog_quality);
		RadioGroup group = (RadioGroup) dialog.findViewById(R.id.radioGroupQuality);
		// Each radio button's position is its quality index, labelled by getQualityName.
		for (int i = 0; i < group.getChildCount(); i++) {
			((RadioButton) group.getChildAt(i)).setText(RecorderUtils.getQualityName(activity, i));
		}
		// current must be a child index of the group.
		group.check(group.getChildAt(current).getId());
		// The listener is set after the preselection so that check does not fire it.
		group.setOnCheckedChangeListener(new QualityChangeListener(activity, dialog));
		dialog.show();
	}

	public static TextView getQualityTextView(RecorderSettingsActivity activity) {
		return activity.qualityTextView;
	}

	public static TextView getVolumeTextView(RecorderSettingsActivity activity) {
		return activity.volumeTextView;
	}
}

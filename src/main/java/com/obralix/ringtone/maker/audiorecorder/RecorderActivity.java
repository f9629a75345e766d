/*
 * Builds the recorder screen and talks to MainService only through start intents: each resume
 * registers this screen's Messenger with command 0, back sends command 1 and stop sends command 3.
 * Replies arrive as messages to the static uiHandler, and the static accessors let that handler
 * and the click and dialog listeners read and change this screen's private views and state. Dialog
 * 1 reports missing storage and dialog 2 a failed recording.
 */
package com.obralix.ringtone.maker.audiorecorder;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Messenger;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obralix.ringtone.base.BaseActivity;
import com.obralix.ringtone.maker.R;

import java.io.File;

import unnamed.BackButtonListener;
import unnamed.ExitDialogListener;
import unnamed.RecordStartListener;
import unnamed.RecordToggleListener;
import unnamed.RecorderUiHandler;
import unnamed.RecorderUtils;
import unnamed.StopDialogListener;

/**
 * The recorder screen. UI states: 0 idle, 1 recording, 2 paused. The service's recorder reports to
 * its RecorderUiHandler through a Messenger registered on each resume.
 */
public class RecorderActivity extends BaseActivity {

	/**
	 * Static so sendUiMessage needs no activity; each onCreate replaces it with a handler for the
	 * newest screen.
	 */
	private static RecorderUiHandler uiHandler;

	private int recordState;
	/**
	 * Set in onDestroy and read through isClosed.
	 */
	private boolean closed;
	private Messenger messenger;
	private TextView statusView;
	private LinearLayout timerLayout;
	private TextView durationTextView;
	private ImageView recordingIndicator;
	private ImageButton recordButton;
	private Button pauseButton;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_recorder);
		Toolbar toolbar = (Toolbar) findViewById(R.id.recorder_toolbar);
		toolbar.setTitle(R.string.recorder_title);
		toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
		setSupportActionBar(toolbar);
		toolbar.setNavigationOnClickListener(new BackButtonListener(this));
		statusView = (TextView) findViewById(R.id.recorder_status);
		timerLayout = (LinearLayout) findViewById(R.id.recorder_timer);
		durationTextView = (TextView) findViewById(R.id.recorder_duration);
		recordingIndicator = (ImageView) findViewById(R.id.recorder_indicator);
		recordButton = (ImageButton) findViewById(R.id.recorder_record);
		pauseButton = (Button) findViewById(R.id.recorder_pause);
		recordButton.setOnClickListener(new RecordStartListener(this));
		pauseButton.setOnClickListener(new RecordToggleListener(this));
		uiHandler = new RecorderUiHandler(this);
		messenger = new Messenger(uiHandler);
		File folder = MainService.getRecordingsFolder(this);
		// With no writable folder the no-storage dialog shows, whose OK button goes to
		// ExitDialogListener.
		if (folder == null) {
			showDialog(1);
		} else {
			statusView.setText(getString(R.string.recorder_saved_in, folder.getPath()));
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Registering on every resume hands the service this screen's Messenger again after the
		// screen returns.
		startService(MainService.createIntent(this, 0).putExtra(MainService.EXTRA_CLIENT, messenger));
	}

	@Override
	protected void onDestroy() {
		closed = true;
		super.onDestroy();
	}

	/** Unregisters from the service, whose code 6 then stops a recording or closes the screen. */
	@Override
	public void onBackPressed() {
		startService(MainService.createIntent(this, 1));
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_recorder, menu);
		menuItem = menu.findItem(R.id.recorder_settings);
		// The settings entry shows only while idle, state 0.
		menuItem.setVisible(recordState == 0);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.recorder_settings) {
			openActivity(RecorderSettingsActivity.class);
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		// Neither dialog can be cancelled by back or an outside touch, so the user leaves it
		// through its OK button.
		AlertDialog.Builder builder = new AlertDialog.Builder(this).setCancelable(false);
		if (id == 2) {
			return builder.setMessage(R.string.recorder_failed)
					.setPositiveButton(R.string.dialog_ok_btn, new StopDialogListener(this)).create();
		}
		// Every id other than 2 gets the no-storage dialog.
		return builder.setMessage(R.string.recorder_no_storage)
				.setPositiveButton(R.string.dialog_ok_btn, new ExitDialogListener(this)).create();
	}

	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		super.onPrepareDialog(id, dialog);
		// Each time the failure dialog is about to show, RecorderUtils records a dialog flag as
		// true.
		if (id == 2)
			RecorderUtils.setDialogFlag(this, true);
	}

	public static void sendUiMessage(int what, int arg) {
		RecorderUiHandler handler = uiHandler;
		// Messages sent before any screen was created are dropped.
		if (handler != null)
			handler.obtainMessage(what, arg, 0).sendToTarget();
	}

	/**
	 * The accessors take the activity as an argument so listener and handler classes in another
	 * package can use its private fields.
	 */
	public static int getRecordState(RecorderActivity activity) {
		return activity.recordState;
	}

	public static void setRecordState(RecorderActivity activity, int state) {
		activity.recordState = state;
		// The pause button works only in states 1 and 2.
		activity.pauseButton.setEnabled(state != 0);
	}

	public static boolean isClosed(RecorderActivity activity) {
		return activity.closed;
	}

	public static MenuItem getMenuItem(RecorderActivity activity) {
		return activity.menuItem;
	}

	public static TextView getStatusView(RecorderActivity activity) {
		return activity.statusView;
	}

	public static LinearLayout getTimerLayout(RecorderActivity activity) {
		return activity.timerLayout;
	}

	public static TextView getDurationTextView(RecorderActivity activity) {
		return activity.durationTextView;
	}

	public static ImageView getRecordingIndicator(RecorderActivity activity) {
		return activity.recordingIndicator;
	}

	public static ImageButton getRecordButton(RecorderActivity activity) {
		return activity.recordButton;
	}

	/** The indicator blinks twice a second while recording. */
	public static void startRecordingAnimation(RecorderActivity activity) {
		Animation blink = new AlphaAnimation(1f, 0f);
		// Each fade from opaque to clear takes 500 ms and reverses back, repeating until
		// stopRecordingAnimation clears it.
		blink.setDuration(500);
		blink.setRepeatMode(Animation.REVERSE);
		blink.setRepeatCount(Animation.INFINITE);
		activity.recordingIndicator.startAnimation(blink);
	}

	public static void stopRecordingAnimation(RecorderActivity activity) {
		activity.recordingIndicator.clearAnimation();
	}

	public static void updateControlsForRecording(RecorderActivity activity) {
		activity.pauseButton.setText(R.string.recorder_pause);
	}

	public static void updateControlsForPause(RecorderActivity activity) {
		activity.pauseButton.setText(R.string.recorder_resume);
	}

	public static void onServiceRegistered(RecorderActivity activity) {
		// The record button takes clicks only once this has run.
		activity.recordButton.setClickable(true);
	}

	public static void stopRecording(RecorderActivity activity) {
		// Command 3 stops the service's recorder, then message 1 with argument 0 goes to the
		// screen's handler.
		activity.startService(MainService.createIntent(activity, 3));
		sendUiMessage(1, 0);
	}
}

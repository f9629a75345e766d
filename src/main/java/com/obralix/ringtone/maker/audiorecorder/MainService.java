/*
 * Takes every command as a started-service intent and drives one shared AudioRecorder, whose
 * handler is a ServiceHandler bound to this service. A start builds a timestamped MP3 path in the
 * recordings folder from the stored quality and volume; onRecordingStarted puts the service in the
 * foreground with a notification that reopens the recorder screen, and onRecordingStopped writes
 * the recording's row to a database in that folder, leaves the foreground and opens the file in
 * the ringtone editor. recordingPath links the two: set only when a start succeeds, cleared once
 * the row is written.
 */
package com.obralix.ringtone.maker.audiorecorder;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.os.Messenger;

import com.obralix.ringtone.maker.R;
import com.obralix.ringtone.maker.RingtoneEditActivity;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import unnamed.AudioRecorder;
import unnamed.RecorderUtils;
import unnamed.RecordingDatabase;
import unnamed.ServiceHandler;

/**
 * Runs the recorder. Commands: 0 register the client Messenger (extra "client"), 1 unregister it,
 * 2 start, 3 stop, 4 pause, 5 resume.
 */
public final class MainService extends Service {

	public static final String EXTRA_COMMAND = "command";
	public static final String EXTRA_CLIENT = "client";

	final AudioRecorder recorder = new AudioRecorder();
	private String recordingPath;
	private String startTime;
	private int quality;
	/** The last finished recording, opened in the editor. */
	public String finishedPath;

	public static Intent createIntent(Context context, int command) {
		return new Intent(context, MainService.class).putExtra(EXTRA_COMMAND, command);
	}

	/** The app's recordings folder, or null when there is no writable storage. */
	public static File getRecordingsFolder(Context context) {
		File base = context.getExternalFilesDir(null);
		File folder = base == null ? null : new File(base, "recordings");
		// mkdirs runs only when the folder is not yet a directory; a folder that can't be made
		// gives null.
		return folder != null && (folder.isDirectory() || folder.mkdirs()) ? folder : null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		recorder.handler = new ServiceHandler(this);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A null intent or one without the command extra maps to -1 and does nothing.
		switch (intent == null ? -1 : intent.getIntExtra(EXTRA_COMMAND, -1)) {
		case 0:
			recorder.registerClient((Messenger) intent.getParcelableExtra(EXTRA_CLIENT));
			break;
		case 1:
			recorder.unregisterClient();
			break;
		case 2:
			startRecording();
			break;
		case 3:
			recorder.stop();
			break;
		case 4:
			// Pause and resume only swap the recorder's state between 2 and 3; in any other state
			// they are ignored.
			if (recorder.state == 2)
				recorder.state = 3;
			break;
		case 5:
			if (recorder.state == 3)
				recorder.state = 2;
			break;
		}
		// The system does not recreate the service after killing it.
		return START_NOT_STICKY;
	}

	private void startRecording() {
		File folder = getRecordingsFolder(this);
		// Without a writable folder no recording starts.
		if (folder == null)
			return;
		Date now = new Date();
		String path = new File(folder, new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(now) + ".mp3").getPath();
		quality = RecorderUtils.getQualitySetting(this);
		// Each volume step above the lowest adds 2 dB.
		int gain = getSharedPreferences("basic_preference", MODE_PRIVATE).getInt("Record_Volume", 0) * 2;
		startTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(now);
		// The stored quality indexes both RecorderUtils tables; recordingPath is set only on
		// success, which onRecordingStopped checks.
		if (recorder.startRecording(path, RecorderUtils.SAMPLE_RATES[quality], RecorderUtils.BIT_RATES[quality], gain))
			recordingPath = path;
	}

	public void onRecordingStarted() {
		NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		Notification.Builder builder;
		// From Android O a notification needs a channel, created before the builder names it.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			manager.createNotificationChannel(new NotificationChannel("recorder",
					getString(R.string.recorder_title), NotificationManager.IMPORTANCE_LOW));
			builder = new Notification.Builder(this, "recorder");
		} else {
			builder = new Notification.Builder(this);
		}
		PendingIntent open = PendingIntent.getActivity(this, 0, new Intent(this, RecorderActivity.class),
				Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : 0);
		// Notification id 1 keeps the service in the foreground while it records.
		startForeground(1, builder.setSmallIcon(R.drawable.ic_record).setContentTitle(getString(R.string.recorder_recording))
				.setContentIntent(open).build());
	}

	/** Called once a recording's thread has closed its file, whether stopped or ended on an error. */
	public void onRecordingStopped() {
		// Nothing is stored when no recording was started.
		if (recordingPath == null)
			return;
		File file = new File(recordingPath);
		ContentValues values = new ContentValues();
		values.put("f_quality", quality);
		values.put("f_start_time", startTime);
		values.put("f_duration", recorder.elapsedSeconds);
		values.put("f_file_name", file.getName());
		values.put("f_file_size", file.length());
		values.put("f_new_item", 1);
		RecordingDatabase database = new RecordingDatabase(this, file.getParent());
		database.getWritableDatabase().insert("t_recordings", null, values);
		database.close();
		finishedPath = recordingPath;
		// Cleared so a second stop report cannot store the same recording twice.
		recordingPath = null;
		stopForeground(true);
		// The finished recording opens in the ringtone editor, as a chosen file does.
		startActivity(new Intent(Intent.ACTION_EDIT, Uri.parse(finishedPath))
				.setClassName(getPackageName(), RingtoneEditActivity.class.getName())
				.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
	}
}

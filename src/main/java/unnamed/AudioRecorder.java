/*
 * Captures microphone PCM through AudioRecord and hands it to a RecordingThread, which encodes it
 * to an MP3 file with the native mp3lame library. The int state drives both sides: 0 idle, 1
 * device opened, 2 recording, 3 a state in which the thread idles without reading, 4 stopping. The
 * thread loops only while state is 2 or 3. Progress goes to a registered client Messenger, while
 * start and stop are also signalled on the optional handler with codes 0 and 1. Call
 * startRecording, then stop or reset; reset also runs from the recording thread when it ends, so a
 * stop yields a second code 1 from that thread.
 */
package unnamed;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;

import java.util.Timer;
import java.util.TimerTask;

public final class AudioRecorder {
	
	// fields cho tiến trình thread
	public volatile Handler handler;
	AudioRecord audioRecord;
	volatile byte[] lastChunk;
	volatile Messenger clientMessenger;
	// fields cho đếm giờ
	static Timer durationTimer;
	/**
	 * Timer and task are static, so they are shared by every recorder; RecordingThread cancels any
	 * earlier pair before scheduling a new one.
	 */
	static TimerTask durationTask;
	/**
	 * Read by DurationTask: seconds are counted only while this is true, which the recording
	 * thread sets while state is 2.
	 */
	boolean timing = false;
	private volatile long pausedAt;
	/**
	 * Whole seconds recorded, advanced by DurationTask once a second.
	 */
	public volatile long elapsedSeconds;
	public volatile long startTimeMillis;
	// fields cho cấu hình file MP3
	String outputPath;
	/**
	 * Filled by initAudioRecord with the first configuration that initializes; bufferSize is twice
	 * the minimum the platform reports.
	 */
	int sampleRate;
	int channelConfig;
	int bufferSize;
	private int gain;
	int bitRate;
	// enum các trạng thái của tiến trình
	public volatile int state;
	
	// khởi tạo giá trị ban đầu các trường
	public AudioRecorder() {
		outputPath = null;
		startTimeMillis = 0;
		elapsedSeconds = 0;
		lastChunk = null;
		audioRecord = null;
		pausedAt = 0;
		clientMessenger = null;
		handler = null;
		state = 0;
	}
	
	// load thư viện jni native, nơi gọi đến thư viện lame mp3
	static {
		// Loaded when the class initializes, before any recorder exists, so the native encoder
		// calls can link.
		System.loadLibrary("mp3lame");
	}
	
	// reset trạng thái bộ thu âm
	public final void reset() {
		// stop() first ends the thread's loop, then the device is stopped and released; in state 0
		// or 1 stop() does nothing and only the release happens.
		stop();
		if (audioRecord != null) {
			audioRecord.stop();
			audioRecord.release();
			audioRecord = null;
		}
		lastChunk = null;
		clientMessenger = null;
		state = 0;
	}
	
	// khởi tạo hàm đối tượng thu âm đầu vào
	private boolean initAudioRecord(int sampleRate) {
		audioRecord = null;
				
		// Candidates are tried in this order, the requested rate first. For each rate 16-bit is
		// tried before 8-bit, and for each format mono before stereo, which gives up to 28
		// combinations.
		int sampleRateAgain[] = {
				sampleRate, 
				22050, 
				44100, 
				11025, 
				16000, 
				8000, 
				32000 };
		
		for (int i = 0; i < 7; i++) {
			int sampleRate2 = sampleRateAgain[i];
			short formats[] = { 
					AudioFormat.ENCODING_PCM_16BIT,
					AudioFormat.ENCODING_PCM_8BIT };
			
			for (int f = 0; f < 2; f++) {
				short encoding = formats[f];
				short channelIdentifier[] = {
						AudioFormat.CHANNEL_IN_MONO, 
						AudioFormat.CHANNEL_IN_STEREO
				};
				
				for (int c = 0; c < 2; c++) {
					short channel = channelIdentifier[c];
					try {
						// request system buffer size
						int minInternalBufferSize = AudioRecord.getMinBufferSize(sampleRate2, channel, encoding);
						// A non-positive minimum means the platform rejects this combination, so
						// it is skipped. Example: a minimum of 3584 gives a bufferSize of 7168.
						if (minInternalBufferSize > 0) {
							bufferSize = minInternalBufferSize * 2;
							audioRecord = new AudioRecord(
									MediaRecorder.AudioSource.MIC, 
									sampleRate2, channel, encoding, bufferSize);
							
							// A constructed AudioRecord can still fail to initialize; it is then
							// released and the search goes on, and the first one that initializes
							// is kept.
							if (audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
								audioRecord.release();
								audioRecord = null;
							} else {
								this.sampleRate = sampleRate2;
								channelConfig = channel;
								state = 1;
								return true;
							}
						}
					} catch (Exception localException) {
						localException.printStackTrace();
					}
				}
			}
		}
		// No combination worked: audioRecord stays null and state is left unchanged.
		return false;
	}
	
	// dựng hàm ghi âm
	public final boolean startRecording(String outputPath, int sampleRate, int bitRate, int gain) {
		boolean success = false;
		
		// Only starts from idle or opened, so a second call while recording returns false.
		if (state == 1 || state == 0) {
			if (initAudioRecord(sampleRate)) {
				try {
					this.gain = gain;
					this.bitRate = bitRate;
					this.outputPath = outputPath;
					// Counters are cleared before the thread starts, since the thread and
					// DurationTask update them.
					startTimeMillis = 0;
					elapsedSeconds = 0;
					pausedAt = 0;
								
					
					new RecordingThread(this, this.gain).start();
					
					// Handler code 0 announces the start; state becomes 2 only after the thread
					// has been started.
					notifyHandler(0);
					
					state = 2;
					success = true;
					
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				// Code 39 tells the client that no audio configuration could be opened.
				sendMessage(39, 0, null);	
			}
		}
		return success;
	}
	
	// dừng ghi âm
	public final void stop() {
		// Acts only in states 2, 3 or 4. Setting state 4 ends the recording thread's loop, after
		// which the thread flushes and closes the file.
		if (state != 1 && state != 0) {
			try {
				state = 4;
				notifyHandler(1);
			} catch (Exception localException) {
				localException.printStackTrace();
			}
			lastChunk = null;
		}
	}
	
	// xoá trình khách của máy ghi âm
	public final void unregisterClient() {
        // The field is cleared before the goodbye message, so sendMessage drops anything sent
        // afterwards. With no client registered the send throws and the exception is only printed.
        Messenger messenger = this.clientMessenger;
        this.clientMessenger = null;
        
        try {
           messenger.send(Message.obtain(null, 6));
        } catch (Exception e) {
           e.printStackTrace();
        }
     }
	
	public final void registerClient(Messenger messenger) {
		try {
			// Code 5 confirms registration. The switch below replays the current state so a client
			// attaching mid-recording catches up: code 0 while recording, or code 3 followed by
			// code 2 with the elapsed seconds in state 3.
			messenger.send(Message.obtain(null, 5));
		} catch (Exception localException1) {
			localException1.printStackTrace();
		}
		clientMessenger = messenger;
		
		switch (state) {
		case 2:
			sendMessage(0, 0, null);
			break;
		case 3:
			sendMessage(3, 0, null);
			sendMessage(2, (int) elapsedSeconds, lastChunk);
			break;
		}
	}
	
	/**
	 * Drops the message when no client is registered; obj is set only for a non-null payload.
	 */
	void sendMessage(int msgId, int arg1, Object object) {
		if (clientMessenger != null) {
			Message message = Message.obtain(null, msgId);
			if (object != null)
				message.obj = object;
			message.arg1 = arg1;
			try {
				clientMessenger.send(message);
			} catch (Exception localException) {
				localException.printStackTrace();
			}
		}
	}
	
	private void notifyHandler(int what) {
		if (this.handler != null) {
			this.handler.sendEmptyMessage(what);
		}
	}
}

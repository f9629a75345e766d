/*
 * Runs one recording session on its own thread. It starts the AudioRecord, reads PCM blocks,
 * scales them by the gain, encodes them with SimpleLame and appends the MP3 bytes to
 * recorder.outputPath. The loop runs while the recorder's state is 2 or 3 and idles without
 * reading in state 3. It also starts the shared once-a-second DurationTask that advances
 * elapsedSeconds. When the loop ends the encoder is flushed and the file closed.
 */
package unnamed;

import com.meihillman.ringtonemaker.audiorecorder.lame.SimpleLame;
import com.obralix.ringtone.maker.audiorecorder.RecorderActivity;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Timer;

/** 
* Thread sử dụng thư viện lame để encode các mẫu tín hiệu PCM thành MP3, sau đó ghi ra file
*/
final class RecordingThread extends Thread {
	private AudioRecorder recorder;
	private int gain;
	
	RecordingThread(AudioRecorder audioRecorder, int gain) {
		recorder = audioRecorder;
		this.gain = gain;
	}
	
	public final void run() {
		BufferedOutputStream encodedMp3OutStream = null;
		try {
			recorder.audioRecord.startRecording();
			SimpleLame.initEncoder(recorder.sampleRate, recorder.channelConfig,
					recorder.sampleRate, recorder.bitRate);

			// Sized to recorder.bufferSize samples, the count each read asks for.
			short[] audioShortBuffer = new short[recorder.bufferSize];
			FileOutputStream fileOutStream = new FileOutputStream(
					new File(recorder.outputPath), false);
			encodedMp3OutStream = new BufferedOutputStream(
					fileOutStream, recorder.bufferSize);

			// Raised to audio priority so reads keep pace with the device.
			android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_URGENT_AUDIO);
			// The output buffer holds twice the sample buffer size plus 1000 bytes; it is reused
			// for every encode and for the final flush.
			byte[] mp3Buffer = new byte[(recorder.bufferSize * 2 + 1000)];

			int mp3Bytes = 0;
			recorder.startTimeMillis = System.currentTimeMillis();
			// Starting at -1 lets the timer's immediate first tick, when timing is on, bring the
			// count to 0. Seconds are posted to the UI only once they exceed 0.
			recorder.elapsedSeconds = -1L;
			// Any timer left from an earlier session is cancelled before the new pair is scheduled
			// with no delay and a 1000 ms period.
			if (AudioRecorder.durationTimer != null) {
				AudioRecorder.durationTimer.cancel();
				AudioRecorder.durationTimer = null;
			}
			if (AudioRecorder.durationTask != null) {
				AudioRecorder.durationTask.cancel();
				AudioRecorder.durationTask = null;
			}

			AudioRecorder.durationTimer = new Timer();
			AudioRecorder.durationTask = new DurationTask(recorder);
			AudioRecorder.durationTimer.scheduleAtFixedRate(
					AudioRecorder.durationTask, 0L, 1000L);

			while (recorder.state == 2 || recorder.state == 3) {
				// State 3 stops the seconds count and polls every 100 ms without reading, so
				// nothing is encoded or written.
				if (recorder.state == 3) {
					recorder.timing = false;
					Thread.sleep(100L);
				} else {
					recorder.timing = true;
					if (recorder.elapsedSeconds > 0L) {
						RecorderActivity.sendUiMessage(2,
								(int) recorder.elapsedSeconds);
					}
					int samplesRead;
					// đọc dữ liệu mới mỗi khi recorder.state == 2
					if ((samplesRead = recorder.audioRecord.read(
							audioShortBuffer, 0, recorder.bufferSize)) > 0) {
						
						// The gain is in decibels: factor = 10^(gain/20). Example: gain 6 gives
						// about 1.995, so a sample of 20000 becomes 39900 and is clamped to 32767.
						// Gain 0 gives 1.0 and leaves samples as read.
						double df = Math.pow(10.0D, gain * 0.05D);
						for (int i = 0; i < samplesRead; i++) {
							audioShortBuffer[i] = (short) Math.max(Math
									.min((int) (audioShortBuffer[i] * df),
											32767), -32768);
						}
					}
					// The same buffer is passed for both channel arguments; a return of -1 ends
					// the loop.
					mp3Bytes = SimpleLame.encode(audioShortBuffer,
							audioShortBuffer, samplesRead, mp3Buffer);
					if (mp3Bytes == -1) {
						break;
					}
					// State is checked again because it may have changed during the read, so a
					// block encoded after a stop or pause is not written.
					if (recorder.state == 2) {
						encodedMp3OutStream.write(mp3Buffer, 0,
								mp3Bytes);
					}
				}
			}
			try {
				// The flush writes out the last frames the encoder still holds.
				mp3Bytes = SimpleLame.flush(mp3Buffer);
				encodedMp3OutStream.write(mp3Buffer, 0, mp3Bytes);
				encodedMp3OutStream.flush();
				encodedMp3OutStream.close();
				SimpleLame.close();
				if (AudioRecorder.durationTimer != null) {
					AudioRecorder.durationTimer.cancel();
				}
			} catch (IOException e) {
				// A failed final write still resets the recorder; the finally block then repeats
				// the close and the reset.
				recorder.reset();
				e.printStackTrace();
			}
		} catch (IOException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Always closes the file and the encoder, resets the recorder and stops the timer, even
			// after an exception.
			try {
				if (encodedMp3OutStream != null) encodedMp3OutStream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			SimpleLame.close();
			recorder.reset();
			if (AudioRecorder.durationTimer != null) {
				AudioRecorder.durationTimer.cancel();
			}
		}
	}
}

package unnamed;

import java.util.TimerTask;

/** Tác vụ đếm giây cho tiến trình thu âm, chạy mỗi 1000ms */
final class DurationTask extends TimerTask {
	/**
	 * Ticks once a second from the recorder's timer.
	 */
	private AudioRecorder recorder;
	
	DurationTask(AudioRecorder audioRecorder) 
	{
		recorder = audioRecorder;
	}
	
	public final void run() {
		// Counts only while recording, so paused time is left out of the duration.
		if (recorder.timing) {
			recorder.elapsedSeconds++; // tăng thêm 1 bước time
		}
	}
}

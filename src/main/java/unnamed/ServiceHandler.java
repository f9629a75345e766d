package unnamed;

import android.os.Handler;
import android.os.Message;

import com.obralix.ringtone.maker.audiorecorder.MainService;

/**
 * Relays recorder state changes to the service by message code.
 */
public final class ServiceHandler extends Handler {
	private MainService service;

	public ServiceHandler(MainService recorderService)
	{
		service = recorderService;
	}

	/** Marks a message sent from another thread than this handler's with arg2 1. */
	@Override
	public boolean sendMessageAtTime(Message msg, long uptimeMillis) {
		if (Thread.currentThread() != getLooper().getThread())
			msg.arg2 = 1;
		return super.sendMessageAtTime(msg, uptimeMillis);
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			service.onRecordingStarted();
			return;
		case 1:
			// AudioRecorder.stop() sends code 1 at once, and the recording thread sends it again
			// once it has closed the file; only the thread's counts.
			if (msg.arg2 == 1)
				service.onRecordingStopped();
			return;
		}				
	}
}

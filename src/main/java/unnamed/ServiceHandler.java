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

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			service.onRecordingStarted();
			return;
		case 1:
			service.onRecordingStopped();
			return;
		case 2:
			// Code 2 reads the timer value but takes no action with it.
			int timerValue = msg.arg1;
		}				
	}
}

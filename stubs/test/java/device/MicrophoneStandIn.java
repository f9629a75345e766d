/*
 * Stand-in for the phone's microphone under Robolectric: AudioRecord reads silence in real time,
 * or, with broken set, no rate, format and channel combination opens; with lost set, reads fail
 * as when the microphone is taken away.
 */
package device;

import android.media.AudioRecord;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

@Implements(AudioRecord.class)
public class MicrophoneStandIn {
    public static boolean broken;
    public static boolean lost;
    @RealObject AudioRecord record;

    @Implementation
    protected static int native_get_min_buff_size(int rate, int channels, int format) {
        // A fixed rate / 20 here, where the real size comes from the device.
        return broken ? 0 : rate / 20;
    }

    @Implementation
    protected int native_read_in_short_array(short[] data, int offset, int size, boolean blocking)
            throws InterruptedException {
        Thread.sleep(size * 1000L / record.getSampleRate());
        return lost ? AudioRecord.ERROR_INVALID_OPERATION : size;
    }
}

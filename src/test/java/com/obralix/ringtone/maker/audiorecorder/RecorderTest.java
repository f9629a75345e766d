/*
 * Robolectric tests for the recorder: the recording screen, MainService and the MP3 files and
 * database rows they produce. The microphone is a shadow whose static broken and lost flags make
 * it fail to open or fail while reading. Robolectric does not run started services, so run() hands
 * each queued service intent to one service controller and idles the main looper until nothing is
 * left. Recording happens on its own thread in real time, so the tests wait with real sleeps until
 * the recorder's elapsed seconds or state reach a value. Finished files are checked by reading
 * their first MP3 frame header.
 */
package com.obralix.ringtone.maker.audiorecorder;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.widget.*;

import com.meihillman.ringtonemaker.audiorecorder.lame.SimpleLame;
import com.obralix.ringtone.maker.R;
import com.obralix.ringtone.maker.RingtoneEditActivity;

import device.MicrophoneStandIn;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.*;
import org.robolectric.annotation.*;
import org.robolectric.shadows.*;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.*;

import unnamed.RecorderUtils;
import unnamed.RecordingDatabase;

/** LAME binds to one class loader: all tests that record are here. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = MicrophoneStandIn.class)
public class RecorderTest {

    /**
     * One service instance per test receives every start intent, so that its recorder and
     * finishedPath stay readable across calls.
     */
    private final ServiceController<MainService> service = Robolectric.buildService(MainService.class).create();
    private ActivityController<RecorderActivity> screen;
    private RecorderActivity activity;
    private ImageButton record;

    @Before
    public void open() {
        // The microphone flags are static, so each test resets them before the screen is built.
        MicrophoneStandIn.broken = false;
        MicrophoneStandIn.lost = false;
        screen = Robolectric.buildActivity(RecorderActivity.class).setup();
        activity = screen.get();
        record = (ImageButton) activity.findViewById(R.id.recorder_record);
        // Delivers any service intents that the screen sent while starting.
        run();
    }

    private void run() {
        ShadowLooper.idleMainLooper();
        // Delivering an intent can make the service post messages that send more intents, so the
        // loop runs until the queue is empty and idles after each one.
        for (Intent i; (i = shadowOf(activity.getApplication()).getNextStartedService()) != null; ) {
            service.withIntent(i).startCommand(0, 0);
            ShadowLooper.idleMainLooper();
        }
    }

    private long seconds() {
        // The count is advanced by the recording thread, so the value read may lag real time.
        return service.get().recorder.elapsedSeconds;
    }

    /**
     * Polls in real time until n seconds have been counted, then waits another 300 ms so that the
     * UI updates have been posted before run() delivers them.
     */
    private void awaitSeconds(long n) throws InterruptedException {
        run();
        while (seconds() < n) Thread.sleep(20);
        Thread.sleep(300);
        run();
    }

    /**
     * Reads the count before the action because stopping may change it, then waits until the
     * recorder state returns to 0 and delivers the messages that finish the file; returns the
     * count taken before stopping.
     */
    private long stop(Runnable action) throws InterruptedException {
        long counted = seconds();
        action.run();
        run();
        while (service.get().recorder.state != 0) Thread.sleep(20);
        run();
        return counted;
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private int image() {
        // Returns the resource ID that the record button's current image was created from.
        return shadowOf(record.getDrawable()).getCreatedFromResId();
    }

    /** Sample rate, kbps, tenths of a second. */
    private static int[] mp3(byte[] b, int length) {
        // Masking b[1] with 0xE6 keeps the frame-sync bits and the layer field, so the check needs
        // an MPEG Layer III frame header at offset 0.
        assertEquals(0xFFE2, (b[0] & 0xFF) << 8 | b[1] & 0xE6);
        // Version field: 3 is MPEG-1, 2 is MPEG-2, 0 is MPEG-2.5, which halve and quarter the
        // MPEG-1 sample rate.
        int v = (b[1] >> 3) & 3;
        int rate = new int[] {44100, 48000, 32000}[(b[2] >> 2) & 3] / (v == 3 ? 1 : v == 2 ? 2 : 4);
        // The first table is for MPEG-1 Layer III and the second for MPEG-2 and 2.5; the top four
        // bits of b[2] pick the entry.
        int kbps = (v == 3 ? new int[] {0, 32, 40, 48, 56, 64, 80, 96, 112, 128, 160, 192, 224, 256, 320}
                : new int[] {0, 8, 16, 24, 32, 40, 48, 56, 64, 80, 96, 112, 128, 144, 160})[(b[2] & 0xFF) >> 4];
        // length*8 bits over kbps*1000 bits per second, times 10, gives tenths of a second: 32000
        // bytes at 128 kbps gives 32000*80/128000 = 20, which is 2.0 s.
        return new int[] {rate, kbps, length * 80 / (kbps * 1000)};
    }

    private int[] finished() throws Exception {
        // Reads the whole file and takes its size as the length, assuming a constant bitrate.
        byte[] b = Files.readAllBytes(Paths.get(service.get().finishedPath));
        return mp3(b, b.length);
    }

    /** One row, with the closed file's size, and the editor opened once on that file. */
    private void savedWholeOnce() {
        File file = new File(service.get().finishedPath);
        // group_concat joins all rows into one value, so matching a single "name size" shows there
        // is exactly one row and it holds the size of the closed file.
        assertEquals(file.getName() + " " + file.length(), DatabaseUtils.stringForQuery(new RecordingDatabase(activity,
                file.getParent()).getReadableDatabase(), "SELECT group_concat(f_file_name || ' ' || f_file_size) FROM t_recordings", null));
        Intent edit = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_EDIT, edit.getAction());
        Activity editor = Robolectric.buildActivity(RingtoneEditActivity.class, edit).setup().get();
        assertEquals(file.getName(), text(editor, R.id.edit_name));
        // Checks that no second editor screen is queued.
        assertNull(shadowOf(activity.getApplication()).getNextStartedActivity());
    }

    @Test
    public void recordsAnMp3AndItsRow() throws Exception {
        record.performClick();
        // After two counted seconds the button shows the recording image, the menu item is hidden,
        // the indicator is animating and the duration reads 00:02 or 00:03.
        awaitSeconds(2);
        assertEquals(0x7f070085, image());
        assertFalse(RecorderActivity.getMenuItem(activity).isVisible());
        assertNotNull(activity.findViewById(R.id.recorder_indicator).getAnimation());
        assertTrue(text(activity, R.id.recorder_duration).matches("00:0[23]"));
        // After stopping, the button goes back to its idle image and is not clickable until the
        // screen is paused and resumed.
        long counted = stop(record::performClick);
        assertEquals(0x7f07007b, image());
        assertFalse(record.isClickable());
        int[] mp3 = finished();
        assertEquals("44100 128", mp3[0] + " " + mp3[1]);
        // The file's length in tenths must fall between the counted seconds and 2.2 s above them;
        // with 2 counted seconds that is 20 to 42.
        assertTrue(mp3[2] >= counted * 10 && mp3[2] <= counted * 10 + 22);
        savedWholeOnce();
        screen.pause().resume();
        run();
        assertTrue(record.isClickable());
    }

    @Test
    public void pausedTimeIsNeitherCountedNorWritten() throws Exception {
        record.performClick();
        awaitSeconds(2);
        activity.findViewById(R.id.recorder_pause).performClick();
        run();
        // State 2 is paused; the indicator animation is cleared while paused.
        assertEquals(2, RecorderActivity.getRecordState(activity));
        assertNull(activity.findViewById(R.id.recorder_indicator).getAnimation());
        long before = seconds();
        // Three real seconds while paused leave the count unchanged.
        Thread.sleep(3000);
        assertEquals(before, seconds());
        // A new screen opened during the pause shows the saved elapsed time, and its pause button
        // resumes the same recording.
        RecorderActivity late = Robolectric.buildActivity(RecorderActivity.class).setup().get();
        run();
        assertEquals(RecorderUtils.formatDuration(before), text(late, R.id.recorder_duration));
        late.findViewById(R.id.recorder_pause).performClick();
        run();
        awaitSeconds(before + 1);
        long counted = stop(late.findViewById(R.id.recorder_record)::performClick);
        // The file is no longer than the counted time plus 2.2 s, so the three paused seconds were
        // not written.
        assertTrue(finished()[2] <= counted * 10 + 22);
    }

    @Test
    public void aRecordingEndedByAReadErrorIsSavedWholeOnce() throws Exception {
        record.performClick();
        awaitSeconds(1);
        // Setting lost makes the microphone fail while reading; the recording must still end with
        // one row and one editor start.
        stop(() -> MicrophoneStandIn.lost = true);
        savedWholeOnce();
    }

    @Test
    public void deadMicrophoneGivesDialog2() {
        // With the microphone unable to open, the button stays at its idle image and the failure
        // dialog appears.
        MicrophoneStandIn.broken = true;
        record.performClick();
        run();
        assertEquals(0x7f07007b, image());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.recorder_failed), shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        run();
        // Reading with a default of true and getting false shows that confirming the dialog stored
        // Dialog_Shown as false.
        assertFalse(activity.getSharedPreferences("basic_preference", 0).getBoolean("Dialog_Shown", true));
    }

    @Test
    public void settingsShapeTheNextRecording() throws Exception {
        shadowOf(activity).clickMenuItem(R.id.recorder_settings);
        RecorderSettingsActivity settings = Robolectric.buildActivity(RecorderSettingsActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        SeekBar volume = (SeekBar) settings.findViewById(R.id.settings_volume);
        // Calls the listener as if the user moved the bar; progress 4 is shown as volume 5.
        shadowOf(volume).getOnSeekBarChangeListener().onProgressChanged(volume, 4, true);
        assertEquals("Record volume 5", text(settings, R.id.settings_volume_text));
        settings.findViewById(R.id.settings_quality).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The quality dialog opens with the high option checked; picking FM closes it and shows
        // the name of quality 3.
        assertTrue(((RadioButton) dialog.findViewById(R.id.radioQHigh)).isChecked());
        dialog.findViewById(R.id.radioQFM).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(RecorderUtils.getQualityName(settings, 3), text(settings, R.id.settings_quality_text));
        record.performClick();
        awaitSeconds(1);
        // The recorder's gain for this volume setting is 8.
        assertEquals(8, (int) ReflectionHelpers.getField(service.get().recorder, "gain"));
        stop(record::performClick);
        int[] mp3 = finished();
        // The FM quality records at 22050 Hz and 64 kbps.
        assertEquals("22050 64", mp3[0] + " " + mp3[1]);
    }

    @Test
    public void backStopsARecordingElseCloses() throws Exception {
        record.performClick();
        run();
        // Back while recording stops the recording and saves a file but leaves the screen open.
        stop(activity::onBackPressed);
        assertNotNull(service.get().finishedPath);
        assertFalse(activity.isFinishing());
        screen.pause().resume();
        run();
        // Once the screen has been paused and resumed after the recording, back closes it.
        activity.onBackPressed();
        run();
        assertTrue(activity.isFinishing());
        screen.destroy();
        // A UI message sent after the screen is destroyed is handled without a live screen, and
        // the stored record state stays 0.
        RecorderActivity.sendUiMessage(0, 0);
        run();
        assertEquals(0, RecorderActivity.getRecordState(activity));
    }

    @Test
    public void qualityTableSuitsLameAndDurationsReadAsMinutes() {
        // For each of the seven qualities, one second of silence is encoded at that quality's
        // table rates, and the first frame header must carry the same sample rate and bitrate.
        for (int q = 0; q < 7; q++) {
            int rate = RecorderUtils.SAMPLE_RATES[q];
            SimpleLame.initEncoder(rate, 1, rate, RecorderUtils.BIT_RATES[q]);
            byte[] out = new byte[rate * 2];
            int[] mp3 = mp3(out, SimpleLame.encode(new short[rate], new short[rate], rate, out));
            SimpleLame.close();
            assertEquals(rate, mp3[0]);
            assertEquals(RecorderUtils.BIT_RATES[q], mp3[1]);
        }
        assertEquals("00:00", RecorderUtils.formatDuration(0));
        // 3665 s is 61 minutes and 5 s; minutes go above 59 and are not carried into hours.
        assertEquals("61:05", RecorderUtils.formatDuration(3665));
    }
}

/*
 * Reads the whole MP3 named by the intent's path into memory, walks its frame headers for the
 * playing time, and prefills start and end with 0 and that time. On save, frameSpan maps the typed
 * seconds to a byte range of whole frames, which is copied unchanged into a new file, entered in
 * the media store as a ringtone and offered through a three-button dialog. audioStart, frameLength
 * and frameSeconds are the header parsers that duration and frameSpan both loop over.
 */
package com.obralix.ringtone.maker;

import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.obralix.ringtone.base.BaseActivity;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Locale;

import unnamed.Range;

/**
 * Cuts an MP3 (the intent's data is its path) between a start and an end, on whole frames, into
 * the Ringtones folder, and offers it as the default ringtone or a contact's.
 */
public class RingtoneEditActivity extends BaseActivity {

    /** Layer III bit rates in kbit/s by index: MPEG 1, then MPEG 2 and 2.5. */
    private static final int[][] BIT_RATES = {
            {0, 32, 40, 48, 56, 64, 80, 96, 112, 128, 160, 192, 224, 256, 320, 0},
            {0, 8, 16, 24, 32, 40, 48, 56, 64, 80, 96, 112, 128, 144, 160, 0}};
    /** Sample rates by the header's version bits (MPEG 2.5, reserved, MPEG 2, MPEG 1) and index. */
    private static final int[][] SAMPLE_RATES = {
            {11025, 12000, 8000, 0}, {0, 0, 0, 0}, {22050, 24000, 16000, 0}, {44100, 48000, 32000, 0}};

    private File file;
    private byte[] data;
    private EditText startEdit, endEdit;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ringtone_edit_activity);
        file = new File(getIntent().getData().getPath());
        // The file is held as one array sized by its length cast to int; on a read failure data
        // becomes empty, giving a duration of 0 and nothing to save.
        data = new byte[(int) file.length()];
        try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
            in.readFully(data);
        } catch (IOException e) {
            data = new byte[0];
        }
        // Locale.US keeps a dot as the decimal sign so Double.parseDouble in save reads the end
        // value back, e.g. 12.5 seconds shows as 12.50.
        String length = String.format(Locale.US, "%.2f", duration(data));
        ((TextView) findViewById(R.id.edit_name)).setText(file.getName());
        ((TextView) findViewById(R.id.edit_length)).setText(getString(R.string.edit_length, length));
        startEdit = (EditText) findViewById(R.id.edit_start);
        endEdit = (EditText) findViewById(R.id.edit_end);
        startEdit.setText("0");
        endEdit.setText(length);
    }

    /** The Save button. */
    public void save(View view) {
        double start, end;
        try {
            start = Double.parseDouble(startEdit.getText().toString());
            end = Double.parseDouble(endEdit.getText().toString());
        } catch (NumberFormatException e) {
            toast(R.string.edit_enter_times);
            return;
        }
        Range span = frameSpan(data, start, end);
        // An empty span means no whole frame begins inside the times, e.g. a start past the
        // audio's end.
        if (end <= start || span.second == span.first) {
            toast(R.string.edit_end_after_start);
            return;
        }
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_RINGTONES);
        dir.mkdirs();
        String name = file.getName();
        // Drops the last four characters of the name, so song.mp3 gives the title song ringtone.
        String title = name.substring(0, name.length() - 4) + " ringtone";
        File out = new File(dir, title + ".mp3");
        // Existing files are left alone: the next names tried are song ringtone 2.mp3, song
        // ringtone 3.mp3 and so on.
        for (int i = 2; out.exists(); i++) {
            out = new File(dir, title + " " + i + ".mp3");
        }
        try (FileOutputStream os = new FileOutputStream(out)) {
            // Only frame bytes are copied, so an ID3v2 tag and any bytes after the last whole
            // frame are left out.
            os.write(data, span.first, span.second - span.first);
        } catch (IOException e) {
            toast(R.string.edit_save_failed);
            return;
        }
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DATA, out.getAbsolutePath());
        values.put(MediaStore.MediaColumns.TITLE, out.getName().substring(0, out.getName().length() - 4));
        values.put(MediaStore.Audio.AudioColumns.IS_RINGTONE, true);
        final Uri uri = getContentResolver().insert(MediaStore.Audio.Media.getContentUriForPath(out.getAbsolutePath()), values);
        DialogInterface.OnClickListener choice = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Every button, Close included, ends the editor after its action.
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    RingtoneManager.setActualDefaultRingtoneUri(RingtoneEditActivity.this, RingtoneManager.TYPE_RINGTONE, uri);
                } else if (which == DialogInterface.BUTTON_NEUTRAL) {
                    startActivity(new Intent(RingtoneEditActivity.this, ChooseContactActivity.class).setData(uri));
                }
                finish();
            }
        };
        new AlertDialog.Builder(this).setMessage(getString(R.string.edit_saved, out.getName()))
                .setPositiveButton(R.string.edit_default_ringtone, choice)
                .setNeutralButton(R.string.edit_contact, choice)
                .setNegativeButton(R.string.edit_close, choice)
                .show();
    }

    private void toast(int message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    /** Where the audio starts: after an ID3v2 tag (10 header bytes and a 28-bit syncsafe size). */
    static int audioStart(byte[] b) {
        if (b.length < 10 || b[0] != 'I' || b[1] != 'D' || b[2] != '3') return 0;
        // Each size byte holds 7 bits: 00 00 02 01 gives 2 << 7 | 1 = 257, so the audio starts at
        // byte 267.
        return 10 + ((b[6] & 0x7F) << 21 | (b[7] & 0x7F) << 14 | (b[8] & 0x7F) << 7 | (b[9] & 0x7F));
    }

    /** The byte length of the MPEG 1, 2 or 2.5 layer III frame at pos, 0 where there is none. */
    static int frameLength(byte[] b, int pos) {
        // Mask 0xE6 keeps the last three sync bits and the two layer bits of the second byte; 0xE2
        // needs the sync bits set and layer bits 01, which is layer III.
        if (pos + 4 > b.length || (b[pos] & 0xFF) != 0xFF || (b[pos + 1] & 0xE6) != 0xE2) return 0;
        int version = (b[pos + 1] >> 3) & 3;
        // Version 3 is MPEG 1; the others share the second row. Bit-rate index 0 and 15 give 0, as
        // does the reserved version's all-zero sample-rate row, so such headers count as no frame.
        int kbps = BIT_RATES[version == 3 ? 0 : 1][(b[pos + 2] >> 4) & 15];
        int rate = SAMPLE_RATES[version][(b[pos + 2] >> 2) & 3];
        if (kbps == 0 || rate == 0) return 0;
        // 144000 (72000 for MPEG 2 and 2.5) times kbit/s over the rate, rounded down, plus the
        // padding bit: 128 kbit/s at 44100 Hz gives 417, or 418 padded.
        return (version == 3 ? 144000 : 72000) * kbps / rate + ((b[pos + 2] >> 1) & 1);
    }

    /** The seconds the frame at pos plays: 1152 samples in MPEG 1, 576 in MPEG 2 and 2.5. */
    private static double frameSeconds(byte[] b, int pos) {
        int version = (b[pos + 1] >> 3) & 3;
        // Only called where frameLength accepted the header, so the rate is never 0; 1152 samples
        // at 44100 Hz last about 0.0261 s.
        return (version == 3 ? 1152.0 : 576.0) / SAMPLE_RATES[version][(b[pos + 2] >> 2) & 3];
    }

    static double duration(byte[] b) {
        double time = 0;
        // Stops at the first bytes that are no frame header or at a frame running past the data's
        // end; empty data gives 0.
        for (int pos = audioStart(b), len; (len = frameLength(b, pos)) > 0 && pos + len <= b.length; pos += len) {
            time += frameSeconds(b, pos);
        }
        return time;
    }

    /** The bytes [first, second) of the whole frames that begin at or after start and before end (seconds). */
    static Range frameSpan(byte[] b, double start, double end) {
        Range span = new Range();
        span.first = span.second = audioStart(b);
        double time = 0;
        // The end test runs before each frame, so a frame that begins before end is kept whole
        // even when it plays past end.
        for (int pos = span.first, len; (len = frameLength(b, pos)) > 0 && pos + len <= b.length && time < end; pos += len) {
            // With 0.5 s frames, start 0.7 and end 1.2, the frames at 0 and 0.5 move first past
            // them and only the frame at 1.0 is kept.
            if (time < start) span.first = pos + len;
            span.second = pos + len;
            time += frameSeconds(b, pos);
        }
        return span;
    }
}

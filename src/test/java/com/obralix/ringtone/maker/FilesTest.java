/*
 * Robolectric tests for browsing folders in FileManager and for cutting an MP3 in
 * RingtoneEditActivity. Each browse test first commits a starting folder to the shared preferences
 * and then builds the screen, because the screen reads that folder when it starts. The list rows
 * are read back as one joined string of labels. The editor tests encode two seconds of silence
 * with LAME and open that file from the browser, so the edit intent comes from a real row tap.
 * They save a cut into the public Ringtones folder and read it back; the byte-level tests call
 * RingtoneEditActivity's static frame helpers directly.
 */
package com.obralix.ringtone.maker;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.RingtoneManager;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.meihillman.ringtonemaker.audiorecorder.lame.SimpleLame;

import device.DeviceStandIn;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import unnamed.Range;

@RunWith(RobolectricTestRunner.class)
public class FilesTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * The preference is written with commit rather than apply so that it is on disk before
     * buildActivity runs the screen's startup, which reads browse_directory.
     */
    private FileManager open(File dir) {
        RuntimeEnvironment.getApplication().getSharedPreferences("ringtonemaker_preference", 0).edit()
                .putString("browse_directory", dir.getPath()).commit();
        return Robolectric.buildActivity(FileManager.class).setup().get();
    }

    /**
     * Joins every row's label in list order; with the labels "/A.mp3" and "/b" the result is
     * "/A.mp3/b", and an empty folder gives "".
     */
    private static String rows(Activity a) {
        ListView list = a.findViewById(android.R.id.list);
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < list.getCount(); i++) s.append(((unnamed.FileEntry) list.getItemAtPosition(i)).label);
        return s.toString();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Builds a folder with two subfolders, two MP3s whose extensions differ in case, and one text
     * file, so that the tests can check ordering, case handling and which files are left out.
     */
    private File root() throws Exception {
        File root = tmp.newFolder("root");
        new File(root, "b").mkdir();
        new File(root, "empty").mkdir();
        for (String name : new String[]{"c.MP3", "A.mp3", "x.txt"}) new File(root, name).createNewFile();
        return root;
    }

    @Test
    public void browseOpensFoldersAndGoesBackUp() throws Exception {
        File root = root();
        FileManager fm = open(root);
        assertEquals(fm.getString(R.string.path) + root.getPath(), text(fm, R.id.path_label));
        // The expected order sorts folders and files together regardless of letter case (A, b, c,
        // empty), and the .txt file gets no row.
        assertEquals("/A.mp3/b/c.MP3/empty", rows(fm));
        ListView list = fm.findViewById(android.R.id.list);
        // Position 3 is the "empty" folder, so opening it gives no rows and shows the empty view.
        list.performItemClick(null, 3, 3);
        assertEquals("", rows(fm));
        assertTrue(fm.findViewById(R.id.tvEmpty).isShown());
        // Back from a subfolder returns to the folder above it rather than closing the screen.
        fm.onBackPressed();
        assertEquals("/A.mp3/b/c.MP3/empty", rows(fm));
        // The back arrow moves to the parent of the starting folder, not just to the previous
        // listing.
        fm.findViewById(R.id.iv_back).performClick();
        assertEquals(fm.getString(R.string.path) + root.getParent(), text(fm, R.id.path_label));
    }

    @Test
    public void goingUpAtRootStaysThereAndBackCloses() {
        // At "/" there is no parent, so the back arrow keeps the path unchanged and the back key
        // finishes the activity.
        FileManager fm = open(new File("/"));
        fm.findViewById(R.id.iv_back).performClick();
        assertEquals(fm.getString(R.string.path) + "/", text(fm, R.id.path_label));
        fm.onBackPressed();
        assertTrue(fm.isFinishing());
    }

    @Test
    public void aSavedFolderThatIsGoneOpensTheRoot() {
        // A saved folder that does not exist starts no other screen and falls back to the same
        // rows as a browser opened at "/".
        FileManager fm = open(new File(tmp.getRoot(), "gone"));
        assertNull(shadowOf(fm).getNextStartedActivity());
        assertEquals(rows(open(new File("/"))), rows(fm));
    }

    @Test
    public void filterKeepsMatchingNamesInAnyCase() throws Exception {
        FileManager fm = open(root());
        // The toggle button opens the search bar and swaps its own icon to the clear icon.
        fm.findViewById(R.id.toggle_button).performClick();
        assertTrue(fm.findViewById(R.id.ll_search).isShown());
        assertEquals(R.drawable.ic_clear_white_24dp, shadowOf(((android.widget.ImageView) fm.findViewById(R.id.toggle_button)).getDrawable()).getCreatedFromResId());
        EditText filter = fm.findViewById(R.id.filter_edit);
        // "p3" matches both "A.mp3" and "c.MP3", so the filter ignores case; the folders do not
        // match and drop out.
        filter.setText("p3");
        assertEquals("/A.mp3/c.MP3", rows(fm));
        assertTrue(fm.findViewById(R.id.tv_clear).isShown());
        // The clear button empties the filter, which restores every row and hides the clear button
        // again.
        fm.findViewById(R.id.tv_clear).performClick();
        assertEquals("/A.mp3/b/c.MP3/empty", rows(fm));
        assertTrue(!fm.findViewById(R.id.tv_clear).isShown());
        // Closing the search bar while "E" is typed must also empty the text, or the list would
        // stay filtered with the bar hidden.
        filter.setText("E");
        fm.findViewById(R.id.toggle_button).performClick();
        assertTrue(!fm.findViewById(R.id.ll_search).isShown());
        assertEquals("", filter.getText().toString());
        assertEquals("/A.mp3/b/c.MP3/empty", rows(fm));
    }

    /**
     * Loads the native encoder before the first SimpleLame call.
     */
    private RingtoneEditActivity editor() throws Exception {
        System.loadLibrary("mp3lame");
        SimpleLame.initEncoder(44100, 1, 44100, 128);
        // 88200 samples of silence at 44100 Hz in mono is 2.0 s, which the editor later shows as
        // its length.
        short[] pcm = new short[88200];
        byte[] mp3 = new byte[120000];
        int n = SimpleLame.encode(pcm, pcm, pcm.length, mp3);
        byte[] tail = new byte[7200];
        // flush writes the last buffered frames; they must follow the encoded bytes, or the file
        // ends short.
        int t = SimpleLame.flush(tail);
        SimpleLame.close();
        File dir = tmp.newFolder("music");
        try (FileOutputStream out = new FileOutputStream(new File(dir, "song.mp3"))) {
            out.write(mp3, 0, n);
            out.write(tail, 0, t);
        }
        // The music folder holds only song.mp3, so the row at position 0 is that file.
        FileManager fm = open(dir);
        ((ListView) fm.findViewById(android.R.id.list)).performItemClick(null, 0, 0);
        Intent intent = shadowOf(fm).getNextStartedActivity();
        assertEquals(Intent.ACTION_EDIT, intent.getAction());
        return Robolectric.buildActivity(RingtoneEditActivity.class, intent).setup().get();
    }

    /**
     * Returns an empty array when the Ringtones folder is missing or cannot be listed, so that
     * saved().length can be checked before anything is saved.
     */
    private static File[] saved() {
        File[] files = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_RINGTONES).listFiles();
        return files == null ? new File[0] : files;
    }

    @Test
    public void editCutsWholeFramesIntoRingtonesAndMakesItTheDefault() throws Exception {
        DeviceStandIn media = DeviceStandIn.install()[1];
        RingtoneEditActivity edit = editor();
        assertEquals("song.mp3", text(edit, R.id.edit_name));
        // The two-second file may be measured a little over 2.0 s, so only the hundredths digit is
        // left open.
        assertTrue(text(edit, R.id.edit_length).matches("Length: 2\\.0\\d s"));
        assertEquals("0", text(edit, R.id.edit_start));
        ((EditText) edit.findViewById(R.id.edit_start)).setText("0.5");
        ((EditText) edit.findViewById(R.id.edit_end)).setText("1.5");
        edit.findViewById(R.id.edit_save).performClick();
        byte[] cut = Files.readAllBytes(saved()[0].toPath());
        // Cutting from 0.5 s to 1.5 s gives about 1.0 s; the 0.03 s tolerance allows for the cut
        // falling on frame edges, each about 26 ms long.
        assertEquals(1.0, RingtoneEditActivity.duration(cut), 0.03);
        // Asking for the span from 0 s to 9 s of the saved cut must end exactly at its last byte,
        // which shows the cut holds only whole frames and no partial tail.
        assertEquals(cut.length, RingtoneEditActivity.frameSpan(cut, 0, 9).second);
        assertEquals(1, media.count("audio"));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The button's work is posted to the main looper, so the looper is run before the default
        // ringtone is read.
        shadowOf(Looper.getMainLooper()).idle();
        // The default ringtone points to media row 1, the one row this save created.
        assertTrue(RingtoneManager.getActualDefaultRingtoneUri(edit, RingtoneManager.TYPE_RINGTONE).toString()
                .matches("content://media/\\w+/audio/media/1"));
        assertTrue(edit.isFinishing());
    }

    @Test
    public void editOffersAContactAndRefusesBadTimes() throws Exception {
        DeviceStandIn.install();
        RingtoneEditActivity edit = editor();
        EditText end = (EditText) edit.findViewById(R.id.edit_end);
        // An empty end time and an end of 0 (equal to the start of 0) are both refused, and
        // nothing is written to Ringtones.
        for (String bad : new String[]{"", "0"}) {
            end.setText(bad);
            edit.findViewById(R.id.edit_save).performClick();
            assertEquals(0, saved().length);
        }
        assertEquals(edit.getString(R.string.edit_end_after_start), ShadowToast.getTextOfLatestToast());
        end.setText("1");
        edit.findViewById(R.id.edit_save).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(edit).getNextStartedActivity();
        assertEquals(ChooseContactActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getData().toString().startsWith("content://media/"));
    }

    @Test
    public void frameLengthsOfMpeg1And2And25() {
        // Six four-byte headers, one read at each offset 4*i.
        byte[] b = {-1, (byte) 0xFB, (byte) 0x90, 0, -1, (byte) 0xFB, (byte) 0x92, 0, -1, (byte) 0xF3, (byte) 0x80, 0,
                -1, (byte) 0xE3, 0x18, 0, -1, (byte) 0xFD, (byte) 0x90, 0, -1, (byte) 0xFB, (byte) 0xF0, 0};
        int[] lengths = new int[6];
        for (int i = 0; i < 6; i++) lengths[i] = RingtoneEditActivity.frameLength(b, 4 * i);
        // The test expects 0 for the last two headers.
        assertArrayEquals(new int[]{417, 418, 208, 72, 0, 0}, lengths);
    }

    @Test
    public void cutSpansTheFramesThatBeginBetweenStartAndEndAfterTheTag() {
        // Room for a tag, ten frames and five spare bytes after the last frame.
        byte[] b = new byte[138 + 10 * 417 + 5];
        // Byte 8 of the ID3v2 size counts in units of 128, so the tag holds 128 bytes after its
        // ten-byte header and the first frame begins at 138.
        b[0] = 'I'; b[1] = 'D'; b[2] = '3'; b[8] = 1;
        for (int i = 0; i < 10; i++) {
            // Each frame uses the header that the frame-length test expects to be 417 bytes long,
            // so frame i begins at 138 + 417*i.
            b[138 + 417 * i] = -1; b[139 + 417 * i] = (byte) 0xFB; b[140 + 417 * i] = (byte) 0x90;
        }
        // At 1152 samples per frame and 44100 Hz a frame lasts about 0.0261 s, so frame 2 begins
        // at 0.0522 s, frame 3 at 0.0784 s and frame 4 at 0.1045 s; only frames 2 and 3 begin
        // between 0.05 and 0.1, so the span runs from frame 2 up to the start of frame 4.
        Range span = RingtoneEditActivity.frameSpan(b, 0.05, 0.1);
        assertEquals(138 + 2 * 417, span.first);
        assertEquals(138 + 4 * 417, span.second);
        // The duration counts the ten frames and does not count the tag or the five spare bytes.
        assertEquals(10 * 1152 / 44100.0, RingtoneEditActivity.duration(b), 1e-9);
    }
}

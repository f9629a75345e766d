package com.obralix.ringtone.maker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.obralix.ringtone.MyApplication;
import com.obralix.ringtone.maker.audiorecorder.RecorderActivity;

import butterknife.internal.DebouncingOnClickListener;
import device.DeviceStandIn;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import unnamed.AppPrefs;
import unnamed.RatePreferences;
import unnamed.SplashInterstitial;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        DeviceStandIn.install();
        // Re-opens ButterKnife's shared click gate, which a click in an earlier test can leave
        // closed, so that the first click in this test is handled.
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        // Dropping the cached singletons makes getInstance build fresh objects on this test's
        // application before their preferences are cleared.
        ReflectionHelpers.setStaticField(AppPrefs.class, "instance", null);
        ReflectionHelpers.setStaticField(RatePreferences.class, "instance", null);
        AppPrefs.getInstance(app).preferences.edit().clear().commit();
        RatePreferences.getInstance(app).preferences.edit().clear().commit();
    }

    /**
     * Moves the main looper's clock ahead by the given time and runs every task that falls due.
     */
    private static void wait(int millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private MainActivity start() {
        // Resets the shared flag that the start-up ad sets, so that each launch in a test starts
        // as a new run.
        MyApplication.getInstance().flag = false;
        return Robolectric.buildActivity(MainActivity.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup().get();
    }

    private Intent next() {
        // Reads from the application's queue, so it also sees screens started by dialogs and by
        // other activities.
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void startShowsTheStartUpAdAsSoonAsItLoadsOnceARun() {
        MainActivity home = start();
        // After 900 ms the ad has not been shown; by 1100 ms it has, and the loaded ad is used up.
        wait(900);
        assertFalse(MyApplication.getInstance().flag);
        wait(200);
        assertTrue(MyApplication.getInstance().flag);
        assertFalse(SplashInterstitial.isLoaded());
        // A second home screen in the same run creates no countdown timer, so the start-up ad is
        // shown only once per run.
        assertNull(ReflectionHelpers.getField(Robolectric.buildActivity(MainActivity.class).setup().get(), "countDownTimer"));
        assertEquals(View.VISIBLE, home.findViewById(R.id.view_ads_bottom).getVisibility());
    }

    private DialogFragment proDialog(MainActivity home) {
        // The pro prompt is added under the empty tag, and a null result means it is not showing.
        return (DialogFragment) home.getSupportFragmentManager().findFragmentByTag("");
    }

    @Test
    public void everyFourthStartAsksForProAndGetProOrRateStopTheAsking() {
        // The first three starts show no prompt; the fourth one shows it.
        for (int i = 0; i < 3; i++) {
            assertNull(proDialog(startAndWait()));
        }
        MainActivity home = startAndWait();
        // Cancel only closes the prompt and does not turn the asking off.
        proDialog(home).getDialog().findViewById(R.id.tvCancel).performClick();
        wait(100);
        assertNull(proDialog(home));
        AppPrefs prefs = AppPrefs.getInstance(app);
        String[] buttons = {"tvRate", "tvGetPro"};
        String[] pages = {"com.example.ringtone.maker", "com.example.ringtone.maker.pro"};
        for (int i = 0; i < 2; i++) {
            // Sets the counter to 3 with asking on, so the next start is a fourth start and shows
            // the prompt again.
            prefs.preferences.edit().putBoolean(prefs.keyShowPro, true).putInt(prefs.keyProCount, 3).apply();
            home = startAndWait();
            // Clears the started-activity queue so that next() returns the store page opened by
            // the button and not a screen from startup.
            shadowOf(app).clearNextStartedActivities();
            proDialog(home).getDialog().findViewById(ReflectionHelpers.getStaticField(R.id.class, buttons[i])).performClick();
            assertEquals("market://details?id=" + pages[i], next().getDataString());
            // Both Rate and Get Pro turn the asking off after opening their store page.
            assertFalse(prefs.preferences.getBoolean(prefs.keyShowPro, true));
            startAndWait();
            // On the start after that the counter reads 0, so it is reset rather than counting on
            // toward another prompt.
            assertEquals(0, prefs.preferences.getInt(prefs.keyProCount, -1));
        }
    }

    private MainActivity startAndWait() {
        MainActivity home = start();
        // 4100 ms covers the home screen's timed startup work, so that the prompt has had time to
        // appear.
        wait(4100);
        return home;
    }

    @Test
    public void homeButtonsOpenTheirScreens() {
        MainActivity home = start();
        shadowOf(app).clearNextStartedActivities();
        int[] buttons = {R.id.contact, R.id.more};
        Class<?>[] screens = {ManageContactRingtoneActivity.class, MoreActivity.class};
        for (int i = 0; i < 2; i++) {
            home.findViewById(buttons[i]).performClick();
            assertEquals(screens[i].getName(), next().getComponent().getClassName());
        }
        MoreActivity more = Robolectric.setupActivity(MoreActivity.class);
        more.findViewById(R.id.btn_record).performClick();
        assertEquals(RecorderActivity.class.getName(), next().getComponent().getClassName());
        more.findViewById(R.id.btn_browse).performClick();
        assertEquals(FileManager.class.getName(), next().getComponent().getClassName());

        // With activity checking on, starting an intent that nothing resolves fails, so a browser
        // entry is registered for the developer page before it is clicked.
        shadowOf(app).checkActivities(true);
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=Example+Developer"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(web, browser);
        home.findViewById(R.id.developer).performClick();
        // The developer button opens exactly that web address.
        assertEquals(web.getData(), next().getData());
    }

    @Test
    public void ringtoneListOpensTheTappedAudioInTheEditorOrShowsItsEmptyView() {
        // With no audio rows, the list shows its empty view with the no-audio message.
        RingtoneSelectActivity empty = Robolectric.setupActivity(RingtoneSelectActivity.class);
        TextView message = (TextView) empty.findViewById(R.id.empty_view).findViewById(R.id.tvMsg);
        assertEquals(app.getString(R.string.no_audio), message.getText().toString());
        assertTrue(empty.findViewById(R.id.empty_view).isShown());

        ContentValues values = new ContentValues();
        values.put("title", "Song");
        values.put("_data", "/sdcard/Music/song.mp3");
        // Inserts one audio row through the content resolver; its _data path later becomes the
        // data of the edit intent.
        app.getContentResolver().insert(Uri.parse("content://media/external/audio/media"), values);
        RingtoneSelectActivity list = Robolectric.setupActivity(RingtoneSelectActivity.class);
        ListView audio = (ListView) list.findViewById(R.id.audio_list);
        // Tapping the only row starts RingtoneEditActivity with ACTION_EDIT and the file path as
        // its data.
        audio.performItemClick(null, 0, 0);
        Intent edit = next();
        assertEquals(Intent.ACTION_EDIT, edit.getAction());
        assertEquals("/sdcard/Music/song.mp3", edit.getDataString());
        assertEquals(RingtoneEditActivity.class.getName(), edit.getComponent().getClassName());
    }

    @Test
    public void backAsksWithTheAdEmbeddedAndNeverShowAgainExitsDirectly() {
        MainActivity home = start();
        // Waits past the ad's load time so that the exit dialog has an ad to place in its view.
        wait(1100);
        home.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The ad is placed as the single child of the dialog's ad container.
        assertEquals(1, ((android.view.ViewGroup) dialog.findViewById(R.id.view_has_ads)).getChildCount());
        // The negative button only closes the dialog; the home screen stays open.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        wait(10);
        assertFalse(dialog.isShowing());
        assertFalse(home.isFinishing());

        home.onBackPressed();
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((CheckBox) dialog.findViewById(R.id.checkBox)).setChecked(true);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        wait(10);
        assertTrue(home.isFinishing());

        MainActivity again = start();
        // Clears the recorded dialogs so that a null below means that this back press opened none.
        ShadowDialog.reset();
        again.onBackPressed();
        assertNull(ShadowDialog.getLatestDialog());
        // With the choice stored, a new home screen's back press exits at once without asking.
        assertTrue(again.isFinishing());
    }
}

/*
 * Robolectric tests of the two contact screens. The manage screen covers loading, the empty view,
 * pull-to-refresh, search, ringtone picking and the ads menu item; the choose screen gives a
 * passed-in ringtone to a tapped contact. Each test seeds contacts and audio rows through the
 * content resolver, starts a screen, idles the main looper so loads finish, and reads rows back
 * from laid-out lists. Ringtone writes are checked by querying the contacts provider directly.
 */
package com.obralix.ringtone.maker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import device.DeviceStandIn;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import unnamed.UiUtils;

@RunWith(RobolectricTestRunner.class)
public class ContactRingtonesTest {

    /**
     * Content URIs that the screens read from. Rows inserted here are what they list.
     */
    private static final Uri CONTACTS = Uri.parse("content://com.android.contacts/contacts");
    private static final Uri AUDIO = Uri.parse("content://media/external/audio/media");
    private Activity context;
    private Uri bell;
    private Uri chime;

    @Before
    public void setUp() {
        // DeviceStandIn.install runs before any insert or activity, so everything below sees it in
        // place.
        DeviceStandIn.install();
        // The static click guards are reset so clicks from earlier tests cannot swallow this
        // test's first click.
        ReflectionHelpers.setStaticField(UiUtils.class, "lastClickTime", 0L);
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        // AsyncTasks run inline on the calling thread, so the background contact loads finish
        // without waiting on executor threads.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // A plain activity serves as the context for inserts and provider queries.
        context = Robolectric.setupActivity(Activity.class);
        // Two audio rows: bell becomes Anna's ringtone, and chime is the one picked or assigned
        // later.
        bell = insert(AUDIO, "title", "Bell", null, null);
        chime = insert(AUDIO, "title", "Chime", null, null);
    }

    /**
     * Inserts one row with a single key and value, plus optional ringtone and starred columns. A
     * null argument leaves that column out of the insert.
     */
    private Uri insert(Uri uri, String key, String value, String ringtone, Integer starred) {
        ContentValues values = new ContentValues();
        values.put(key, value);
        if (ringtone != null) values.put("custom_ringtone", ringtone);
        if (starred != null) values.put("starred", starred);
        return context.getContentResolver().insert(uri, values);
    }

    private void addContacts() {
        // Bob is unstarred with no ringtone, and Anna is starred with Bell. Anna is inserted
        // second, so seeing her first comes from the screen's own ordering, not insertion order.
        insert(CONTACTS, "display_name", "Bob", null, 0);
        insert(CONTACTS, "display_name", "Anna", bell.toString(), 1);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /**
     * Lays the RecyclerView out at 480 by 800 so the row at index has a view. Returns the row's
     * name and ringtone joined by a bar, for example "Anna|Bell".
     */
    private static String row(ManageContactRingtoneActivity activity, int index) {
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.rvContacts);
        // Zero for both specs means UNSPECIFIED, so the list measures to its content before the
        // fixed layout.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        View row = list.getLayoutManager().findViewByPosition(index);
        return ((TextView) row.findViewById(R.id.tvName)).getText() + "|"
                + ((TextView) row.findViewById(R.id.tvRingtone)).getText();
    }

    /**
     * Idling after setup lets the first contact load finish before the test reads rows.
     */
    private ManageContactRingtoneActivity startManage() {
        ManageContactRingtoneActivity activity = Robolectric.setupActivity(ManageContactRingtoneActivity.class);
        idle();
        return activity;
    }

    @Test
    public void manageListsContactsStarredFirstShowsEmptyViewAndReloadsOnPull() {
        ManageContactRingtoneActivity activity = startManage();
        // With no contacts yet, the empty view is shown.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.mEmptyView).getVisibility());

        addContacts();
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) activity.findViewById(R.id.mSwipeRefresh);
        // The refresh listener is read from SwipeRefreshLayout's private mListener field and
        // called directly, which runs the same refresh a pull would.
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(swipe, "mListener").onRefresh();
        idle();
        assertEquals(View.GONE, activity.findViewById(R.id.mEmptyView).getVisibility());
        assertEquals("Anna|Bell", row(activity, 0));
        // Bob has no custom ringtone, so his row shows the title of the device's default ringtone.
        assertEquals("Bob|" + RingtoneManager.getRingtone(context,
                RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE)).getTitle(context), row(activity, 1));
    }

    @Test
    public void searchFiltersByFoldedNameAndItsButtonClosesIt() {
        addContacts();
        ManageContactRingtoneActivity activity = startManage();
        // Advances the clock past the click guard so the menu click counts.
        SystemClock.sleep(600);
        assertTrue(shadowOf(activity).clickMenuItem(R.id.mSearch));
        // Opening search hides the toolbar as INVISIBLE.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.mToolbar).getVisibility());
        idle();
        EditText field = (EditText) activity.findViewById(R.id.searchEditText);
        field.requestFocus();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.rvContacts);
        // The three queries differ in case, accent and a trailing space, and each one should match
        // only Anna.
        for (String query : new String[]{"ann", "ÁNN", "Ann "}) {
            field.setText(query);
            assertEquals(1, list.getAdapter().getItemCount());
            assertEquals("Anna|Bell", row(activity, 0));
        }
        SystemClock.sleep(600);
        // The clear control empties the field and brings back the full list of two.
        activity.findViewById(R.id.clearButton).performClick();
        assertEquals("", field.getText().toString());
        assertEquals(2, list.getAdapter().getItemCount());
        field.setText("bob");
        View button = activity.findViewById(R.id.button_search);
        SystemClock.sleep(600);
        // With "bob" typed, the first button click clears the text instead of closing, so both
        // contacts return.
        button.performClick();
        assertEquals(2, list.getAdapter().getItemCount());
        SystemClock.sleep(600);
        // The second click, on the empty field, closes search: the toolbar comes back, the search
        // view is GONE, and the list stays full.
        button.performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.mToolbar).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.mySearchView).getVisibility());
        assertEquals(2, list.getAdapter().getItemCount());
    }

    @Test
    public void contactsWhoseRingtonesCannotOpenAreListedWithoutTitle() {
        addContacts();
        // A media info provider that returns null makes every audio source fail to open. No
        // ringtone title can be read, not even the default one for Bob.
        ShadowMediaPlayer.setMediaInfoProvider(source -> null);
        ManageContactRingtoneActivity activity = startManage();
        assertEquals("Anna|", row(activity, 0));
        assertEquals("Bob|", row(activity, 1));
    }

    @Test
    public void pickedRingtoneIsWrittenToThatContactOnlyAndCancelChangesNothing() {
        addContacts();
        ManageContactRingtoneActivity activity = startManage();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.rvContacts);
        // row() is called here only for its layout side effect, so position 0 has a view to click.
        row(activity, 0);
        list.getLayoutManager().findViewByPosition(0).performClick();
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(RingtoneManager.ACTION_RINGTONE_PICKER, picker.getAction());
        // The picker is preselected with Anna's current ringtone, bell.
        assertEquals(bell, picker.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI));

        // A cancelled pick leaves Anna's row as it was.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_CANCELED, new Intent());
        assertEquals("Anna|Bell", row(activity, 0));

        // An OK result carrying chime updates Anna's row and her stored ringtone, while Bob still
        // has none.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI, chime));
        assertEquals("Anna|Chime", row(activity, 0));
        assertEquals(chime.toString(), ringtoneOf("Anna"));
        assertNull(ringtoneOf("Bob"));
    }

    /**
     * Reads custom_ringtone straight from the provider for the first contact with that display
     * name. A null result means no ringtone was set.
     */
    private String ringtoneOf(String name) {
        Cursor c = context.getContentResolver().query(CONTACTS, null, "display_name = ?", new String[]{name}, null);
        c.moveToFirst();
        String value = c.getString(c.getColumnIndex("custom_ringtone"));
        c.close();
        return value;
    }

    @Test
    public void showAdsItemAppearsOnceTheAdLoadsAndShowsIt() {
        ManageContactRingtoneActivity activity = startManage();
        MenuItem showAds = ((Toolbar) activity.findViewById(R.id.mToolbar)).getMenu().findItem(R.id.show_ads);
        // The show-ads item is already visible after startManage's idle, which means the
        // interstitial finished loading then.
        assertTrue(showAds.isVisible());
        SystemClock.sleep(600);
        // Clicking the item shows the ad, which uses it up, and the item hides again.
        shadowOf(activity).clickMenuItem(R.id.show_ads);
        assertFalse(activity.adHelper.delegate.isLoaded());
        assertFalse(showAds.isVisible());
    }

    /**
     * Starts the choose screen with the given ringtone URI as intent data. It then idles and lays
     * the ListView out so its child rows exist.
     */
    private ChooseContactActivity startChoose(Uri data) {
        ChooseContactActivity activity = Robolectric.buildActivity(ChooseContactActivity.class,
                new Intent(context, ChooseContactActivity.class).setData(data)).setup().get();
        idle();
        ListView list = activity.getListView();
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        return activity;
    }

    @Test
    public void chooseContactListsFiltersAndGivesTheTappedContactTheRingtone() {
        addContacts();
        ChooseContactActivity activity = startChoose(chime);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.get).getVisibility());
        ListView list = activity.getListView();
        View anna = list.getChildAt(0);
        // The row's checkbox text holds the name and nametext holds the ringtone title. Anna's
        // star shows; Bob's star is invisible and his title is empty because he has no custom
        // ringtone.
        assertEquals("Anna", ((TextView) anna.findViewById(R.id.selection_checkbox)).getText().toString());
        assertEquals("Bell", ((TextView) anna.findViewById(R.id.nametext)).getText().toString());
        assertEquals(View.VISIBLE, anna.findViewById(R.id.favoriteview).getVisibility());
        assertEquals(View.INVISIBLE, list.getChildAt(1).findViewById(R.id.favoriteview).getVisibility());
        assertEquals("", ((TextView) list.getChildAt(1).findViewById(R.id.nametext)).getText().toString());

        EditText search = activity.findViewById(R.id.et_search);
        // Typing "bo" narrows the list to Bob and shows the clear control.
        search.setText("bo");
        assertEquals(1, list.getAdapter().getCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_clear).getVisibility());
        activity.findViewById(R.id.tv_clear).performClick();
        assertEquals("", search.getText().toString());
        assertEquals(2, list.getAdapter().getCount());

        // Tapping Bob's row writes chime to Bob, shows the set-to-contact message followed by his
        // name, and finishes the screen.
        list.performItemClick(list.getChildAt(1), 1, 0);
        assertEquals(chime.toString(), ringtoneOf("Bob"));
        assertEquals(activity.getString(R.string.message_ringtone_set_to_contact) + " Bob", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void chooseContactWithoutUriWritesNothing() {
        addContacts();
        ChooseContactActivity activity = startChoose(null);
        // With no data URI, a tap writes nothing and the screen stays open. No row view is needed,
        // so null is passed.
        activity.getListView().performItemClick(null, 1, 0);
        assertNull(ringtoneOf("Bob"));
        assertFalse(activity.isFinishing());
    }
}

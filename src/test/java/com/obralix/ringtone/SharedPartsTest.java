/*
 * Robolectric tests of parts that several screens share: the custom search view, the banner and
 * interstitial ad helpers, and the contact-ringtone RecyclerView adapter. Each test drives them on
 * a plain Activity.
 */
package com.obralix.ringtone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.obralix.ringtone.adapter.ContactsRingtoneAdapter;
import com.obralix.ringtone.custom_view.MySearchView;
import com.obralix.ringtone.maker.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import butterknife.internal.DebouncingOnClickListener;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import unnamed.AdManager;
import unnamed.AdSettings;
import unnamed.ContactEntry;
import unnamed.InterstitialAdUnit;
import unnamed.ItfMySearchViewListener;
import unnamed.OnContactClickListener;
import unnamed.RingtoneInfo;
import unnamed.UiUtils;

@RunWith(RobolectricTestRunner.class)
public class SharedPartsTest {

    /**
     * JUnit builds a new test instance for each method, so every test gets its own freshly set-up
     * activity.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * UiUtils and ButterKnife keep their click guards in static fields that outlive a single test.
     * Resetting them lets the first click in each test go through.
     */
    @Before
    public void resetClickGuards() {
        ReflectionHelpers.setStaticField(UiUtils.class, "lastClickTime", 0L);
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
    }

    @Test
    public void searchViewHandsTextOnAndItsButtonClearsThenCloses() {
        MySearchView searchView = new MySearchView(activity);
        activity.setContentView(searchView);
        final List<String> seen = new ArrayList<>();
        searchView.setItfMySearchViewListener(new ItfMySearchViewListener() {
            @Override
            public void onSearchTextChanged(String text) {
                seen.add("text:" + text);
            }

            @Override
            public void onCloseSearch() {
                seen.add("close");
            }
        });
        EditText field = searchView.findViewById(R.id.searchEditText);
        field.setText("ann");
        // Setting the field's text reaches the listener at once, with the full text.
        assertEquals("text:ann", seen.get(0));

        View button = searchView.findViewById(R.id.button_search);
        // Sleeping advances Robolectric's clock past the time-based click guard, so the click is
        // not dropped as a repeat tap.
        SystemClock.sleep(600);
        button.performClick();
        assertEquals("", field.getText().toString());
        // The first click on a non-empty field only clears it and leaves search open.
        assertFalse(seen.contains("close"));

        SystemClock.sleep(600);
        // The second click, on the now empty field, closes the search.
        button.performClick();
        assertEquals("close", seen.get(seen.size() - 1));
    }

    @Test
    public void bannerGoesIntoItsContainerAndItsLoadIsCounted() {
        FrameLayout container = new FrameLayout(activity);
        AdSettings settings = AdSettings.getInstance(activity);
        // The counter is read first, falling back to defaultShowCount, so the later check does not
        // depend on counts left by earlier runs.
        int before = settings.preferences.getInt("ksNum", settings.defaultShowCount);
        AdManager.showBanner(container);
        // The banner view is added to the container immediately, before its load finishes.
        assertEquals(1, container.getChildCount());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // After the load completes on the looper, ksNum has grown by exactly one.
        assertEquals(before + 1, settings.preferences.getInt("ksNum", 0));
        assertEquals(View.VISIBLE, container.getVisibility());
    }

    @Test
    public void interstitialIsShownOnlyOnceLoaded() {
        // Three cases in turn: no unit, a unit still loading, and a loaded unit.
        assertFalse(AdManager.showInterstitialIfLoaded(null));
        InterstitialAdUnit ad = AdManager.loadInterstitial(activity, null);
        assertFalse(AdManager.showInterstitialIfLoaded(ad));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(AdManager.showInterstitialIfLoaded(ad));
        // Showing uses up the ad, so it no longer reports loaded.
        assertFalse(ad.delegate.isLoaded());
    }

    @Test
    public void contactsAdapterShowsNameAndRingtoneAndPassesTaps() {
        ArrayList<ContactEntry> items = new ArrayList<>();
        items.add(entry("1", "Anna", "Bell"));
        items.add(entry("2", "Bob", "Chime"));
        ContactsRingtoneAdapter adapter = new ContactsRingtoneAdapter(activity, items);
        final List<ContactEntry> tapped = new ArrayList<>();
        // itemClickListener is a public field, so the test sets it directly to record taps.
        adapter.itemClickListener = new OnContactClickListener() {
            @Override
            public void onContactClick(ContactEntry entry) {
                tapped.add(entry);
            }
        };
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        activity.setContentView(list);
        // Measuring and laying out at a fixed 480 by 800 makes the RecyclerView create its child
        // rows without a real window pass.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);

        // Child 1 is the second item, Bob, since rows follow list order.
        View row = list.getChildAt(1);
        assertEquals("Bob", ((TextView) row.findViewById(R.id.tvName)).getText().toString());
        assertEquals("Chime", ((TextView) row.findViewById(R.id.tvRingtone)).getText().toString());
        // The tap goes on the row's clickContainer, which is the view that passes clicks on to the
        // item listener.
        row.findViewById(R.id.clickContainer).performClick();
        assertEquals(items.get(1), tapped.get(0));
    }

    /**
     * Builds an entry with only an id, a name and a ringtone title, the fields these checks read.
     */
    private static ContactEntry entry(String id, String name, String title) {
        ContactEntry entry = new ContactEntry();
        entry.contactId = id;
        entry.displayName = name;
        entry.ringtone = new RingtoneInfo();
        entry.ringtone.title = title;
        return entry;
    }
}

/*
 * Lists contacts with their current ringtones and lets the user change one through the system
 * ringtone picker. reloadContacts empties the shown list, cancels any earlier loader and starts a
 * ContactRingtoneLoader with a ContactsLoadedCallback as its listener. allContacts, set through
 * setAllContacts, is the full set that onSearchTextChanged searches, while contacts is what the
 * adapter shows. A contact click stores selectedContact and opens the picker with request code 1.
 * onActivityResult then writes the chosen URI to that contact and refreshes its row.
 */
package com.obralix.ringtone.maker;

import android.content.ContentValues;
import android.content.Intent;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract.Contacts;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obralix.ringtone.adapter.ContactsRingtoneAdapter;
import com.obralix.ringtone.base.BaseActivity;
import com.obralix.ringtone.custom_view.EmptyView;
import com.obralix.ringtone.custom_view.MySearchView;

import java.util.ArrayList;

import unnamed.CommonUtils;
import unnamed.ContactEntry;
import unnamed.ContactRingtoneLoader;
import unnamed.ContactsLoadedCallback;
import unnamed.ContactsRefreshListener;
import unnamed.ItfMySearchViewListener;
import unnamed.NavigationBackListener;
import unnamed.OnContactClickListener;
import unnamed.RingtoneInfo;
import unnamed.UiUtils;

public class ManageContactRingtoneActivity extends BaseActivity implements OnContactClickListener, ItfMySearchViewListener {

    @BindView(R.id.mToolbar)
    Toolbar mToolbar;

    @BindView(R.id.mSwipeRefresh)
    public SwipeRefreshLayout mSwipeRefresh;

    @BindView(R.id.rvContacts)
    RecyclerView rvContacts;

    @BindView(R.id.mEmptyView)
    EmptyView mEmptyView;

    @BindView(R.id.mySearchView)
    MySearchView mySearchView;

    @BindView(R.id.mRootView)
    View mRootView;

    private LinearLayoutManager layoutManager;
    private ContactRingtoneLoader loadTask;

    @BindView(R.id.view_ads_bottom)
    FrameLayout viewAdBottom;

    /**
     * Assigned once in onCreate and afterwards only cleared and refilled in place, each change
     * followed by an adapter notify.
     */
    private ArrayList<ContactEntry> contacts;
    /**
     * allContacts stays null until setAllContacts is called; searchResults is created on the first
     * search and reused after that.
     */
    private ArrayList<ContactEntry> allContacts, searchResults;
    /**
     * Kept across the picker round trip so onActivityResult knows which contact to update.
     */
    private ContactEntry selectedContact;

    private ContactsRingtoneAdapter contactsAdapter;

    public static ArrayList getContacts(ManageContactRingtoneActivity activity) {
        return activity.contacts;
    }

    /**
     * Stores the list as the search source and returns it unchanged.
     */
    public static ArrayList setAllContacts(ManageContactRingtoneActivity activity, ArrayList contacts) {
        activity.allContacts = contacts;
        return contacts;
    }

    public static ContactsRingtoneAdapter getContactsAdapter(ManageContactRingtoneActivity activity) {
        return activity.contactsAdapter;
    }

    public static void updateEmptyViewOf(ManageContactRingtoneActivity activity) {
        activity.updateEmptyView();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_manage_contact_ringtone);
        ButterKnife.bind(this);
        mToolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
        setSupportActionBar(mToolbar);
        mToolbar.setNavigationOnClickListener(new NavigationBackListener(this));
        getDelegate().getSupportActionBar().setTitle(getString(R.string.txtSetContactRingtone));

        layoutManager = new LinearLayoutManager(this);
        rvContacts.setLayoutManager(layoutManager);

        contacts = new ArrayList<>();
        contactsAdapter = new ContactsRingtoneAdapter(this, contacts);
        rvContacts.setAdapter(contactsAdapter);
        // The adapter reports row clicks through this activity's onContactClick.
        contactsAdapter.itemClickListener = this;
        mySearchView.setItfMySearchViewListener(this);
        mSwipeRefresh.setOnRefreshListener(new ContactsRefreshListener(this));
        reloadContacts();
        loadBanner(viewAdBottom);

        loadAd();
        UiUtils.attachLayoutListener(mRootView, viewAdBottom);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops any load still running when the activity goes away.
        cancelLoadTask();
    }

    private void cancelLoadTask() {
        if (loadTask != null) {
            loadTask.cancel(true);
            // Clearing the field marks that no load is pending.
            loadTask = null;
        }
    }

    private void updateEmptyView() {
        // A null adapter counts as non-empty, so the empty view is hidden in that case.
        if (contactsAdapter != null && contactsAdapter.getItemCount() == 0)
            UiUtils.setViewsVisibility(View.VISIBLE, new View[]{mEmptyView});
        else
            UiUtils.setViewsVisibility(View.GONE, new View[]{mEmptyView});
    }

    public final void reloadContacts() {
        // The list empties at once, so the empty view shows while the load runs.
        contacts.clear();
        contactsAdapter.notifyDataSetChanged();
        updateEmptyView();

        // Only one loader is kept: the previous one is cancelled before its replacement starts.
        cancelLoadTask();
        loadTask = new ContactRingtoneLoader(this);
        loadTask.listener = new ContactsLoadedCallback(this);
        loadTask.execute();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);
        // menuItem is an inherited field; it keeps the first menu item.
        menuItem = menu.getItem(0);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        boolean consume = false;

        // A tap counted as a double click is ignored and reported as not consumed.
        if (!UiUtils.isDoubleClick()) {
            if (id == R.id.mSearch) {
                // Search opens unless the shown list is empty.
                if (contacts == null || !contacts.isEmpty()) {
                    consume = true;
                    toggleSearch(true);
                }
            } else if (id == R.id.show_ads) {
                consume = true;
                showAdIfLoaded();
            } else {
                consume = super.onOptionsItemSelected(item);
            }
        }
        return consume;
    }

    private void toggleSearch(boolean fShow) {
        mySearchView.setVisibility(fShow ? View.VISIBLE : View.GONE);
        // The toolbar turns INVISIBLE, keeping its space, while the search view is shown.
        mToolbar.setVisibility(fShow ? View.INVISIBLE : View.VISIBLE);
        MySearchView searchView = this.mySearchView;
        if (fShow) {
            searchView.searchEditText.requestFocus();
            UiUtils.showKeyboard(searchView.context, searchView.searchEditText);
        } else {
            UiUtils.hideKeyboardFromActivity(searchView.context);
        }
    }

    @Override
    public final void onContactClick(ContactEntry entry) {
        selectedContact = entry;

        try {
            Intent i = new Intent(RingtoneManager.ACTION_RINGTONE_PICKER);
            i.putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_DEFAULT, true);
            i.putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, RingtoneManager.TYPE_RINGTONE);
            i.putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_SILENT, false);
            // The picker opens with the contact's current ringtone marked and offers the default
            // entry but no silent one.
            i.putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI, entry.ringtone.uri);

            // Request code 1 is the only one onActivityResult handles.
            startActivityForResult(i, 1);
        } catch (Exception e) {
            // If the picker cannot start, a toast explains and nothing else changes.
            String errorMsg = getString(R.string.errorWhenSelectSongForContact);
            Toast.makeText(getApplicationContext(), errorMsg, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled picker leaves everything as it was.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    final Uri uri = data.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI);
                    try {
                        Uri contactUri = Uri.withAppendedPath(Uri.parse("content://com.android.contacts/contacts"), selectedContact.contactId);
                        ContentValues values = new ContentValues();
                        values.put(Contacts.CUSTOM_RINGTONE, uri.toString());
                        // A write that throws (it is logged) or finds no row skips the broadcast and
                        // the row update.
                        if (getContentResolver().update(contactUri, values, null, null) == 0)
                            break;
                    } catch (Throwable t) {
                        t.printStackTrace();
                        break;
                    }
                    // Sent only after a write that changed at least one row.
                    sendBroadcast(new Intent("com.android.phone.UPDATE_CALLER_INFO_CACHE"));
                    try {
                        // indexOf looks the entry up by equals in the list now shown.
                        int position = contacts.indexOf(selectedContact);

                        RingtoneInfo info = selectedContact.ringtone;
                        // The ringtone info is changed in place, so any list that holds the same
                        // entry sees the new values.
                        info.uri = uri;
                        Ringtone ringtone = RingtoneManager.getRingtone(this, uri);
                        info.ringtone = ringtone;
                        info.title = ringtone.getTitle(this);

                        contactsAdapter.notifyItemChanged(position);
                        updateEmptyView();
                    } catch (Exception e) {
                        // Any failure while updating the row falls back to reloading every
                        // contact.
                        reloadContacts();
                    }
                    break;
            }
        }
    }

    @Override
    public final void onSearchTextChanged(String text) {
        // Searches that arrive before the first load finishes are ignored. Names and the query are
        // lower-cased, trimmed and normalized alike. Any entry that throws is skipped.
        if (allContacts != null) {
            if (searchResults == null)
                searchResults = new ArrayList<>();
            searchResults.clear();
            // For example, the query " Ann " is lower-cased and trimmed to ann before normalize is
            // applied.
            text = CommonUtils.normalize(text.toLowerCase().trim());
            for (int i = 0; i < allContacts.size(); i++) {
                try {
                    ContactEntry entry = allContacts.get(i);
                    String name = entry.displayName;
                    name = name.toLowerCase().trim();
                    name = CommonUtils.normalize(name);
                    if (name.contains(text))
                        searchResults.add(entry);
                } catch (Exception e) {
                }
            }
            // The shown list is refilled in place with the matches.
            contacts.clear();
            contacts.addAll(searchResults);
            contactsAdapter.notifyDataSetChanged();
            updateEmptyView();
        }
    }

    @Override
    public final void onCloseSearch() {
        // Closing hides the search view and the keyboard but leaves the filtered list as it is.
        toggleSearch(false);
    }
}

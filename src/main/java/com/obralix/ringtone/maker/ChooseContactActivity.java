/*
 * Lets the user pick a contact and writes the ringtone URI from the launching intent's data into
 * that contact's custom ringtone field. onCreate builds a cursor adapter over a contacts query.
 * Each edit of the search box reruns queryContacts with the box text and swaps in the new cursor.
 * Row clicks go to a ContactRowClickListener. assignRingtone is a static entry point that takes
 * the activity, updates the contact at the adapter cursor's current position, shows a toast and
 * finishes. A bottom banner and an interstitial, shown from the gift button, are set up alongside.
 */
package com.obralix.ringtone.maker;

import android.annotation.SuppressLint;
import android.app.ListActivity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract.Contacts;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import unnamed.AdManager;
import unnamed.ChooseContactAdListener;
import unnamed.ContactRowClickListener;
import unnamed.ContactRowViewBinder;
import unnamed.InterstitialAdUnit;

public class ChooseContactActivity extends ListActivity implements TextWatcher, View.OnClickListener {

    /**
     * The ringtone we're assigning to a contact
     */
    private Uri ringtoneUri = null;

    private EditText searchInput;
    private ImageView searchToggle;
    private LinearLayout searchPanel;
    private TextView titleText;
    private ImageView backButton, clearButton;

    /**
     * searchText is looked up by the same id as searchInput, so both fields refer to one EditText;
     * the CutPasteId suppression on onCreate covers that.
     */
    private TextView searchText;
    private SimpleCursorAdapter contactAdapter;

    @BindView(R.id.view_ads_bottom)
    FrameLayout viewAdBottom;

    @BindView(R.id.get)
    public ImageView btnGift;

    /**
     * Loaded at the end of onCreate and handed to AdManager.showInterstitialIfLoaded when the gift
     * button is pressed.
     */
    public InterstitialAdUnit promotionAd;

    @OnClick
    public void showPromotionAd() {
        AdManager.showInterstitialIfLoaded(promotionAd);
    }

    @Override
    @SuppressLint("CutPasteId")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.choose_contact_activity);
        setTitle(R.string.title_choose_contact);

        final Intent intent = getIntent();
        // The ringtone to assign arrives as the intent's data; when it is null, assignRingtone
        // does nothing.
        ringtoneUri = intent.getData();

        // bind must run after setContentView so that the annotated views already exist.
        ButterKnife.bind(this);

        backButton = (ImageView) findViewById(R.id.tv_back);
        backButton.setOnClickListener(this);

        clearButton = (ImageView) findViewById(R.id.tv_clear);
        clearButton.setOnClickListener(this);

        searchPanel = (LinearLayout) findViewById(R.id.ll_search);
        searchToggle = (ImageView) findViewById(R.id.iv_search);
        searchToggle.setOnClickListener(this);

        searchInput = (EditText) findViewById(R.id.et_search);

        titleText = (TextView) findViewById(R.id.tvTitle);
        titleText.setText(R.string.title_choose_contact);

        // Querying contacts without permission throws SecurityException. The adapter then stays
        // null, and afterTextChanged and assignRingtone both check for that.
        try {
            // Starts with an empty search, so every contact is listed. Each listed column is
            // paired by position with a row view id, and the ViewBinder set below gets to bind
            // each pair.
            contactAdapter = new SimpleCursorAdapter(this, R.layout.choose_contact_activity_contact_row,
                    queryContacts(""),
                    new String[]{Contacts.CUSTOM_RINGTONE, Contacts.STARRED, Contacts.DISPLAY_NAME},
                    new int[]{R.id.nametext, R.id.favoriteview, R.id.selection_checkbox}, 0);

            contactAdapter.setViewBinder(new ContactRowViewBinder(this));

            // Setup the adapter for the ListView
            setListAdapter(contactAdapter);

            // Get the ListView for easy access
            final ListView lv = getListView();

            // Set item listeners
            lv.setOnItemClickListener(new ContactRowClickListener(this));
        } catch (SecurityException e) {
            // No permissions to access contact list
        }

        searchText = (TextView) findViewById(R.id.et_search);
        // The watcher is attached only if the layout holds that view.
        if (searchText != null) {
            searchText.addTextChangedListener(this);
        }

        AdManager.showBanner(viewAdBottom);

        promotionAd = AdManager.loadInterstitial(this, new ChooseContactAdListener(this));
    }

    /**
     * Get the contacts URI to use (older versions vs. newer ones)
     */
    private Uri getContactsUri() {
        // ECLAIR and later use the contacts provider URI; earlier releases fall back to
        // Contacts.CONTENT_URI.
        boolean newapi = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR);
        return newapi ? Uri.parse("content://com.android.contacts/contacts") : Contacts.CONTENT_URI;
    }

    /**
     * Makes a cursor with all of the contacts by performing a query
     * on the content provider.
     *
     * @return Cursor of contacts
     */
    private Cursor queryContacts(String searchtext) {
        String where = null;
        String[] whereArgs = null;
        String[] projections = new String[]{Contacts._ID, Contacts.CUSTOM_RINGTONE, Contacts.DISPLAY_NAME, Contacts.LAST_TIME_CONTACTED, Contacts.STARRED, Contacts.TIMES_CONTACTED};

        // A null or empty query leaves where and whereArgs null, so every contact comes back. For
        // "an" the selection is (DISPLAY_NAME LIKE ?) with the argument %an%, which matches names
        // containing an anywhere. The text is passed as an argument, not spliced into the SQL.
        if (searchtext != null && searchtext.length() > 0) {
            where = "(";
            where += "DISPLAY_NAME LIKE ?";
            where += ")";
            whereArgs = new String[]{"%" + searchtext + "%"};
        }

        Uri contacturi = getContactsUri();

        ContentResolver cr = getContentResolver();
        // Starred contacts come first, then those contacted most often, then the most recently
        // contacted, then by name.
        Cursor cur = cr.query(contacturi, projections, where, whereArgs, "STARRED DESC, TIMES_CONTACTED DESC, LAST_TIME_CONTACTED DESC, DISPLAY_NAME ASC");

        return cur;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The clear button shows while the field holds any text.
        if (s.length() > 0) {
            clearButton.setVisibility(View.VISIBLE);
        } else
            clearButton.setVisibility(View.GONE);

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Null when the contacts query was refused in onCreate.
        if (contactAdapter == null) {
            return;
        }
        // Each edit runs a fresh query; changeCursor closes the cursor it replaces.
        contactAdapter.changeCursor(queryContacts(searchText.getText().toString()));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.tv_clear:
                // Clearing the text fires the watcher, which hides the clear button and requeries
                // with an empty string, restoring the full list.
                searchText.setText("");
                break;
            case R.id.iv_search:
                // A visible panel is hidden along with the keyboard; otherwise it is shown and
                // focused, and the keyboard is raised.
                if (searchPanel.isShown()) {
                    searchPanel.setVisibility(View.GONE);
                    ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
                } else {
                    searchPanel.setVisibility(View.VISIBLE);
                    searchInput.requestFocus();
                    InputMethodManager imm = (InputMethodManager) searchInput.getContext().getSystemService(
                            Context.INPUT_METHOD_SERVICE);
                    imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                }
                break;
        }
    }

    /**
     * Reads _ID and DISPLAY_NAME from wherever the adapter's cursor is positioned and sets only
     * CUSTOM_RINGTONE on that row, e.g. id 42 gives the contacts URI with /42 appended. Nothing
     * happens without an adapter or a ringtone.
     */
    public static void assignRingtone(ChooseContactActivity ctx) {
        if (ctx.contactAdapter != null && ctx.ringtoneUri != null) {
            Cursor c = ctx.contactAdapter.getCursor();
            String contactid = c.getString(c.getColumnIndexOrThrow(Contacts._ID));
            String contactname = c.getString(c.getColumnIndexOrThrow(Contacts.DISPLAY_NAME));

            // Assign ringtone for the specified contact
            Uri contacturi = Uri.withAppendedPath(ctx.getContactsUri(), contactid);
            ContentValues values = new ContentValues();
            values.put(Contacts.CUSTOM_RINGTONE, ctx.ringtoneUri.toString());
            ctx.getContentResolver().update(contacturi, values, null, null);

            // Show a message to the user and close the activity
            final String mes = ctx.getResources().getText(R.string.message_ringtone_set_to_contact) + " " + contactname;
            Toast.makeText(ctx, mes, Toast.LENGTH_SHORT).show();

            // Finishing ends the flow after a single assignment.
            ctx.finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only the cursor the adapter holds last is closed here; earlier ones were closed by
        // changeCursor.
        Cursor c = contactAdapter != null ? contactAdapter.getCursor() : null;
        if (c != null && !c.isClosed())
            c.close();
    }

}

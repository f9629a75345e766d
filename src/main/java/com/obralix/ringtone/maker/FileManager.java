/*
 * Browses the file system from a remembered directory, listing subdirectories and supported audio
 * files. Each entry is labelled by its path relative to the current directory. openPath does every
 * move: a directory becomes currentDir, is saved to preferences and is listed through
 * populateEntries, while a file is opened in RingtoneEditActivity. Row clicks and the back key
 * lead to openPath or goToParent. The static accessors let code outside the class reach the same
 * private state and methods.
 */
package com.obralix.ringtone.maker;

import android.app.ListActivity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import unnamed.AdManager;
import unnamed.AudioFileFilter;
import unnamed.BackClickListener;
import unnamed.ClearFilterClickListener;
import unnamed.FileEntry;
import unnamed.FileListAdapter;
import unnamed.FilterTextWatcher;
import unnamed.SearchToggleClickListener;
import unnamed.UiUtils;

public class FileManager extends ListActivity {

    @BindView(R.id.view_ads_bottom)
    FrameLayout viewAdsBottom;

    @BindView(R.id.tvEmpty)
    TextView tvEmpty;

    private TextView pathLabel;
    private ImageView backButton, toggleButton, clearButton;
    private RelativeLayout filterPanel;
    private EditText filterEdit;
    private File currentDir;
    private List<FileEntry> entries;

    private View.OnClickListener backListener = new BackClickListener(this);
    private View.OnClickListener toggleListener = new SearchToggleClickListener(this);
    private View.OnClickListener clearListener = new ClearFilterClickListener(this);

    public static File getCurrentDir(FileManager manager) {
        return manager.currentDir;
    }

    public static void openPathFor(FileManager manager, File file) {
        manager.openPath(file);
    }

    public static ImageView getClearButton(FileManager manager) {
        return manager.clearButton;
    }

    public static void goToParentOf(FileManager manager) {
        manager.goToParent();
    }

    public static EditText getFilterEdit(FileManager manager) {
        return manager.filterEdit;
    }

    public static RelativeLayout getFilterPanel(FileManager manager) {
        return manager.filterPanel;
    }

    /**
     * Starts at "/" so onCreate has a fallback when the saved directory no longer exists.
     */
    public FileManager() {
        this.entries = new ArrayList<>();
        this.currentDir = new File("/");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.filemanager_activity);
        ButterKnife.bind(this);
        pathLabel = (TextView) findViewById(R.id.path_label);
        backButton = (ImageView) findViewById(R.id.iv_back);
        backButton.setOnClickListener(backListener);
        toggleButton = (ImageView) findViewById(R.id.toggle_button);
        toggleButton.setOnClickListener(this.toggleListener);
        clearButton = (ImageView) findViewById(R.id.tv_clear);
        clearButton.setOnClickListener(this.clearListener);
        filterPanel = (RelativeLayout) findViewById(R.id.ll_search);
        filterEdit = (EditText) findViewById(R.id.filter_edit);
        filterEdit.addTextChangedListener(new FilterTextWatcher(this));
        // Resumes at the last directory that openPath saved, or "/" if none was saved or it is gone.
        String str = getSharedPreferences("ringtonemaker_preference", MODE_PRIVATE).getString("browse_directory", "/");
        openPath(new File(str).isDirectory() ? new File(str) : currentDir);
        pathLabel.setText(getString(R.string.path) + currentDir.getAbsolutePath());
        setSelection(0);
        AdManager.showBanner(viewAdsBottom);
        UiUtils.attachLayoutListener(findViewById(R.id.buttons), viewAdsBottom);
    }

    public final void updateToggleIcon() {
        toggleButton.setImageDrawable(ContextCompat.getDrawable(this, this.filterPanel.getVisibility() == View.VISIBLE ? R.drawable.ic_clear_white_24dp : R.drawable.ic_search_white_24dp));
    }

    private void goToParent() {
        // At the root getParent is null, so the directory stays as it is; the empty notice is
        // hidden either way.
        if(currentDir.getParent() != null) {
            openPath(currentDir.getParentFile());
        }
        tvEmpty.setVisibility(View.GONE);
    }

    private void openPath(File file) {
        // The title shows the path for files as well as for directories.
        setTitle(file.getAbsolutePath());
        if (file.isDirectory()) {
            this.currentDir = file;
            String currentPath = this.currentDir.getAbsolutePath();
            // commit writes synchronously under the same key that onCreate reads, so the next
            // launch resumes here.
            getSharedPreferences("ringtonemaker_preference", MODE_PRIVATE).edit().putString("browse_directory", currentPath).commit();
            pathLabel.setText(getString(R.string.path) + this.currentDir.getAbsolutePath());
            // The current filter text is applied again, so a filter stays in force while moving
            // between directories.
            populateEntries(file.listFiles(), filterEdit.getText().toString());
        } else {
            String filePath = file.getAbsolutePath();
            // Any failure to start the editor is swallowed, and the browser stays where it is.
            try {
                Intent intent = new Intent(Intent.ACTION_EDIT, Uri.parse(filePath));
                intent.setClassName(getPackageName(), RingtoneEditActivity.class.getName());
                startActivity(intent);
            } catch (Exception e) {}
        }
    }

    /**
     * A null listing, as from an unreadable directory, gives an empty list. Directories are always
     * kept, and files the audio filter rejects are skipped.
     */
    private void populateEntries(File[] files, String filter) {
        this.entries.clear();
        if (files != null) {
            for (File file : files) {
                Drawable drawable;
                if (file.isDirectory()) {
                    drawable = getResources().getDrawable(R.drawable.ic_folder_open_white_24dp);
                } else {
                    if (!AudioFileFilter.isSupported(file.getName())) {
                        continue;
                    }
                    drawable = getResources().getDrawable(R.drawable.ic_adb_email_notification_icons);
                }
                // The label is the path after currentDir. Under /sdcard, /sdcard/Music becomes
                // /Music, while under / the file /sdcard becomes sdcard. onListItemClick rebuilds
                // the path by plain concatenation, which gives back the full path in both cases.
                entries.add(new FileEntry(file.getAbsolutePath().substring(currentDir.getAbsolutePath().length()), drawable));
            }
        }
        // Sorting needs FileEntry to be Comparable; its order decides the row order.
        Collections.sort(entries);
        FileListAdapter adapter = new FileListAdapter(this);
        // The adapter receives the entries list itself, so narrowing adapter.items below also
        // narrows entries and keeps click positions matched to the rows shown.
        adapter.items = entries;
        String filterLower = filter.toLowerCase(Locale.getDefault());
        adapter.filteredItems.clear();
        // An empty filter shows everything. Otherwise the match is a case-insensitive substring
        // test in the default locale, e.g. the filter mus keeps /Music.
        if (filterLower.length() != 0) {
            Iterator<FileEntry> itList = adapter.items.iterator();
            while (itList.hasNext()) {
                FileEntry c = itList.next();
                if (c.label.toLowerCase(Locale.getDefault()).contains(filterLower)) {
                    adapter.filteredItems.add(c);
                }
            }
            adapter.items.clear();
            adapter.items.addAll(adapter.filteredItems);
            adapter.notifyDataSetChanged();
        }
        setListAdapter(adapter);
    }

    @Override
    protected void onListItemClick(ListView listView, View view, int position, long id) {
        super.onListItemClick(listView, view, position, id);
        // position indexes entries, which holds only the rows shown, so it matches the row that
        // was clicked.
        String label = this.entries.get(position).label;
        if (label.startsWith(getString(R.string.path))) {
            openPath(this.currentDir);
        } else if (label.equals(getString(R.string.goto_parent_directory))) {
            goToParent();
        } else {
            openPath(new File(currentDir.getAbsolutePath() + this.entries.get(position).label));
        }
        // Read after openPath, which may have set a new adapter, so the notice reflects the list
        // now on screen.
        tvEmpty.setVisibility(listView.getAdapter().isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onBackPressed() {
        // At the root back leaves the activity; anywhere else it moves up one level.
        if (currentDir.getParent() == null) {
            finish();
        } else {
            goToParent();
        }
    }
}

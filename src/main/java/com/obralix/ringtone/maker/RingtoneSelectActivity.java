/*
 * Queries the id, title and path of every audio item on external storage sorted by title, shows
 * the titles in a list with an empty notice and a banner, and starts the ringtone editor on a
 * tapped item's file path.
 */
package com.obralix.ringtone.maker;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;

import com.obralix.ringtone.base.BaseActivity;
import com.obralix.ringtone.custom_view.EmptyView;

/**
 * Lists the phone's audio; a tapped one opens in the ringtone editor.
 */
public class RingtoneSelectActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    private SimpleCursorAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ringtone_select_activity);
        // _ID is requested because a cursor adapter needs an _id column; DATA is the file path
        // read on tap.
        Cursor cursor = getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Audio.Media._ID, MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.DATA},
                null, null, MediaStore.Audio.Media.TITLE + " ASC");
        adapter = new SimpleCursorAdapter(this, android.R.layout.simple_list_item_1, cursor,
                new String[]{MediaStore.Audio.Media.TITLE}, new int[]{android.R.id.text1}, 0);
        ListView list = (ListView) findViewById(R.id.audio_list);
        EmptyView emptyView = (EmptyView) findViewById(R.id.empty_view);
        emptyView.setText(getString(R.string.no_audio));
        list.setEmptyView(emptyView);
        list.setAdapter(adapter);
        list.setOnItemClickListener(this);
        loadBanner((FrameLayout) findViewById(R.id.view_ads_bottom));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // getItem returns the adapter's cursor moved to that row, so the path read is the tapped
        // item's.
        Cursor cursor = (Cursor) adapter.getItem(position);
        String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA));
        // The path becomes the intent data because the editor opens getData().getPath().
        Intent intent = new Intent(Intent.ACTION_EDIT, Uri.parse(path));
        intent.setClassName(getPackageName(), RingtoneEditActivity.class.getName());
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // changeCursor closes the old cursor, releasing the query when the screen goes away.
        adapter.changeCursor(null);
    }
}

/*
 * List adapter for the file browser. It reads every row from its public items list and inflates
 * file_row layouts with the owning FileManager's inflater. Code that changes items must notify the
 * adapter afterwards, as with any BaseAdapter.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obralix.ringtone.maker.FileManager;
import com.obralix.ringtone.maker.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the file browser's entries, each row with its icon and label.
 */
public final class FileListAdapter extends BaseAdapter {

    private final FileManager manager;
    /**
     * Not final, so the whole list can be swapped. Count, item lookup and row binding all read
     * this field.
     */
    public List<FileEntry> items = new ArrayList<>();
    public final List<FileEntry> filteredItems = new ArrayList<>();

    public FileListAdapter(FileManager manager) {
        this.manager = manager;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they change whenever items is reordered or replaced.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses the recycled row when the ListView offers one. Passing false for attachToRoot
        // applies the parent's layout params without adding the view to the parent.
        View row = convertView != null ? convertView
                : manager.getLayoutInflater().inflate(R.layout.file_row, parent, false);
        FileEntry entry = items.get(position);
        ((ImageView) row.findViewById(R.id.file_icon)).setImageDrawable(entry.icon);
        ((TextView) row.findViewById(R.id.file_label)).setText(entry.label);
        return row;
    }
}

/*
 * Click handler that empties the FileManager's filter field. Setting empty text fires the field's
 * TextWatchers, so any listing tied to the filter updates through them.
 */
package unnamed;

import android.view.View;

import com.obralix.ringtone.maker.FileManager;

/**
 * Empties the file browser's filter.
 */
public final class ClearFilterClickListener implements View.OnClickListener {

    private final FileManager manager;

    public ClearFilterClickListener(FileManager manager) {
        this.manager = manager;
    }

    @Override
    public void onClick(View v) {
        FileManager.getFilterEdit(manager).setText("");
    }
}

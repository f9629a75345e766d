/*
 * Toggles the filter panel's visibility, then refreshes the toggle icon.
 */
package unnamed;

import android.view.View;

import com.obralix.ringtone.maker.FileManager;

/**
 * Shows or hides the file browser's filter panel; hiding it empties the filter.
 */
public final class SearchToggleClickListener implements View.OnClickListener {

    private final FileManager manager;

    public SearchToggleClickListener(FileManager manager) {
        this.manager = manager;
    }

    @Override
    public void onClick(View v) {
        View panel = FileManager.getFilterPanel(manager);
        if (panel.getVisibility() == View.VISIBLE) {
            panel.setVisibility(View.GONE);
            // Emptying the filter on hide keeps a hidden panel from leaving a filter applied to
            // the list.
            FileManager.getFilterEdit(manager).setText("");
        } else {
            panel.setVisibility(View.VISIBLE);
        }
        // Runs after either branch, so the icon always matches the new visibility.
        manager.updateToggleIcon();
    }
}

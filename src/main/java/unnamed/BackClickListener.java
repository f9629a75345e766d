/*
 * Keeps the FileManager given at construction and, on each click, passes it to
 * FileManager.goToParentOf, which does the actual navigation.
 */
package unnamed;

import android.view.View;

import com.obralix.ringtone.maker.FileManager;

/**
 * The file browser's back arrow: up one folder.
 */
public final class BackClickListener implements View.OnClickListener {

    private final FileManager manager;

    public BackClickListener(FileManager manager) {
        this.manager = manager;
    }

    @Override
    public void onClick(View v) {
        FileManager.goToParentOf(manager);
    }
}

package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.obralix.ringtone.maker.FileManager;

/**
 * Lists the current folder again under the edited filter; the clear button shows only while
 * there is text.
 */
public final class FilterTextWatcher implements TextWatcher {

    private final FileManager manager;

    public FilterTextWatcher(FileManager manager) {
        this.manager = manager;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Each keystroke reopens the current folder, so listing a folder costs that much on every
        // edit.
        FileManager.openPathFor(manager, FileManager.getCurrentDir(manager));
        // At zero length the button is GONE, so it takes no space while the filter is empty.
        FileManager.getClearButton(manager).setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
    }
}

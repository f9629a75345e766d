/*
 * TextWatcher that passes the final text of each edit to whatever listener the MySearchView holds
 * at that moment.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.obralix.ringtone.custom_view.MySearchView;

/**
 * Hands each edited search text to the search view's listener, when one is set.
 */
public final class SearchTextWatcher implements TextWatcher {

    private final MySearchView searchView;

    public SearchTextWatcher(MySearchView searchView) {
        this.searchView = searchView;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The listener is looked up on every change rather than at construction, so one set later
        // is still reached. With none set, edits are dropped.
        ItfMySearchViewListener listener = MySearchView.getListener(searchView);
        if (listener != null) {
            // toString gives the listener a snapshot that later edits to the Editable do not
            // change.
            listener.onSearchTextChanged(s.toString());
        }
    }
}

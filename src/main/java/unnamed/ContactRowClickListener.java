package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.obralix.ringtone.maker.ChooseContactActivity;

/**
 * Moves the adapter's cursor to the tapped contact and gives it the ringtone.
 */
public final class ContactRowClickListener implements AdapterView.OnItemClickListener {

    private final ChooseContactActivity activity;

    public ContactRowClickListener(ChooseContactActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // getItem moves the cursor to the position.
        parent.getAdapter().getItem(position);
        // This reads the contact at the cursor's current row, so the getItem call above must stay
        // before it.
        ChooseContactActivity.assignRingtone(activity);
    }
}

package unnamed;

import android.app.Activity;
import android.view.View;

/**
 * The toolbar's arrow behaves like the back button.
 */
public final class NavigationBackListener implements View.OnClickListener {

    private final Activity activity;

    public NavigationBackListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // This goes through onBackPressed, so any back handling the activity overrides applies
        // here as well.
        activity.onBackPressed();
    }
}

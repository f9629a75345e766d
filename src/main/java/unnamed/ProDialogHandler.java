/*
 * Handles the three buttons of the get-pro dialog. Cancel only dismisses it. Get-pro opens a store
 * page and rate starts the rating flow, and both then turn the show-pro preference off and
 * dismiss.
 */
package unnamed;

import com.obralix.ringtone.base.BaseActivity;
import com.obralix.ringtone.custom_view.AskGetProversionDialog;

/**
 * Cancel only closes the dialog; Get Pro and Rate open the store and stop the asking.
 */
public final class ProDialogHandler implements ProDialogListener {

    private final BaseActivity activity;
    private final AskGetProversionDialog dialog;

    public ProDialogHandler(BaseActivity activity, AskGetProversionDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onCancelClicked() {
        dialog.dismiss();
    }

    @Override
    public void onGetProClicked() {
        UiUtils.openMarketPage(activity, "com.example.ringtone.maker.pro");
        stopAsking();
    }

    @Override
    public void onRateClicked() {
        UiUtils.rateApp(activity);
        stopAsking();
    }

    /**
     * Shared tail of both store actions. It writes false under the key named by the activity's
     * AppPrefs.keyShowPro, then dismisses the dialog.
     */
    private void stopAsking() {
        AppPrefs prefs = BaseActivity.getPrefs(activity);
        prefs.preferences.edit().putBoolean(prefs.keyShowPro, false).apply();
        dialog.dismiss();
    }
}

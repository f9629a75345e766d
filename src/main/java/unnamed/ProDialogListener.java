package unnamed;

/**
 * The three buttons of the "get pro" dialog.
 */
public interface ProDialogListener {
    /**
     * Each button has its own callback; none receives the dialog or a view.
     */
    void onCancelClicked();

    void onGetProClicked();

    void onRateClicked();
}

package unnamed;

/**
 * Told which contact row was tapped.
 */
public interface OnContactClickListener {
    /**
     * Receives the row's entry object itself, not its position.
     */
    void onContactClick(ContactEntry entry);
}

package unnamed;

/**
 * Told of each search text and of the search being closed.
 */
public interface ItfMySearchViewListener {
    /**
     * Gets the full current text on each edit, not only the change.
     */
    void onSearchTextChanged(String text);

    void onCloseSearch();
}

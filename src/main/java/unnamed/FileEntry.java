package unnamed;

import android.graphics.drawable.Drawable;

/**
 * One row of the file browser: its label and icon, ordered by label ignoring case.
 */
public final class FileEntry implements Comparable<FileEntry> {

    public final String label;
    public final Drawable icon;

    public FileEntry(String label, Drawable icon) {
        this.label = label;
        this.icon = icon;
    }

    @Override
    public int compareTo(FileEntry other) {
        // Case is ignored, so "b" sorts between "A" and "C". A null label on either side throws.
        return label.compareToIgnoreCase(other.label);
    }
}

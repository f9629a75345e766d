package unnamed;

import com.obralix.ringtone.maker.FileManager;

/**
 * Made by FileManager's constructor; nothing reads it.
 */
public final class FileManagerCallback {

    public FileManagerCallback(FileManager manager) {
    }
}

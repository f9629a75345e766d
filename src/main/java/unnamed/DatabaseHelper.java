/*
 * Base SQLiteOpenHelper that keeps its database file in a chosen folder and leaves the table
 * layout to subclasses. On creation it builds the tables. On any version upgrade it drops and
 * rebuilds them, so stored rows do not survive an upgrade.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;

/**
 * An SQLiteOpenHelper whose database file is folder/name; subclasses say which tables it holds.
 */
public abstract class DatabaseHelper extends SQLiteOpenHelper {

	public DatabaseHelper(Context context, String folder, String name,
			SQLiteDatabase.CursorFactory factory, int version) {
		// Passing a full path as the name makes SQLiteOpenHelper use that file instead of one in
		// the app's default databases folder.
		super(context, new File(folder, name).getPath(), factory, version);
	}

	public abstract void createTables(SQLiteDatabase db);

	public abstract void dropTables(SQLiteDatabase db);

	@Override
	public void onCreate(SQLiteDatabase db) {
		createTables(db);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Dropping comes first so createTables does not hit tables that already exist.
		dropTables(db);
		createTables(db);
	}
}

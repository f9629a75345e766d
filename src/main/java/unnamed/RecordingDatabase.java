package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

/** 
 * Tạo bảng t_recordings trong sqlite, mỗi dòng tương ứng với 1 file ghi âm
 */
public final class RecordingDatabase extends DatabaseHelper {

	/**
	 * Database file name and schema version 1 are fixed here; the base helper receives the storage
	 * path to place the file.
	 */
	public RecordingDatabase(Context context, String path)
	{
		super(context, path, "voicerecords.db", null, 1);
	}

	@Override
	public final void createTables(SQLiteDatabase db)
	{
		//id, f_quality, f_start_time,f_duration, f_file_name,f_file_size,f_new_item
		db.execSQL("CREATE TABLE IF NOT EXISTS t_recordings (id INTEGER primary key autoincrement, f_quality INTEGER, f_start_time TEXT, f_duration INTEGER, f_file_name TEXT, f_file_size LONG, f_new_item INTEGER)");
	}

	@Override
	public final void dropTables(SQLiteDatabase db)
	{
		// Has no IF EXISTS, so this throws when the table is absent.
		db.execSQL("drop table t_recordings");
	}
}

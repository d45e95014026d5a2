package app.download.record;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The database of ad installs (TaskRecordEntry), one row per package.
 */
public class TaskDbHelper extends SQLiteOpenHelper {
    public static final String DB_NAME = "download_tasks.db";
    public static final String TABLE = "task_record";
    public static TaskDbHelper instance;

    public TaskDbHelper(Context context) {
        super(context, DB_NAME, null, 1);
    }

    public static synchronized TaskDbHelper getInstance(Context context) {
        if (instance == null) {
            instance = new TaskDbHelper(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (package_name TEXT PRIMARY KEY, app_name TEXT,"
                + " create_time INTEGER, ad_id INTEGER, install_state INTEGER, source TEXT,"
                + " message TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** The row of packageName, or null. */
    public TaskRecordEntry findByPackage(String packageName) {
        if (packageName == null) {
            return null;
        }
        Cursor cursor = getReadableDatabase().query(TABLE, null, "package_name = ?",
                new String[]{packageName}, null, null, null);
        try {
            if (!cursor.moveToFirst()) {
                return null;
            }
            TaskRecordEntry entry = new TaskRecordEntry();
            entry.setPackageName(cursor.getString(cursor.getColumnIndexOrThrow("package_name")));
            entry.setAppName(cursor.getString(cursor.getColumnIndexOrThrow("app_name")));
            entry.setCreateTime(cursor.getLong(cursor.getColumnIndexOrThrow("create_time")));
            entry.setAdId(cursor.getLong(cursor.getColumnIndexOrThrow("ad_id")));
            entry.setInstallState(cursor.getInt(cursor.getColumnIndexOrThrow("install_state")));
            entry.setSource(cursor.getString(cursor.getColumnIndexOrThrow("source")));
            entry.setMessage(cursor.getString(cursor.getColumnIndexOrThrow("message")));
            return entry;
        } finally {
            cursor.close();
        }
    }
}

package app.download.record;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public class TaskRecordDao {
    /** Inserts the entry, or replaces the row of its package. */
    public static void save(Context context, TaskRecordEntry entry) {
        ContentValues values = new ContentValues();
        values.put("package_name", entry.getPackageName());
        values.put("app_name", entry.getAppName());
        values.put("create_time", entry.getCreateTime());
        values.put("ad_id", entry.getAdId());
        values.put("install_state", entry.getInstallState());
        values.put("source", entry.getSource());
        values.put("message", entry.getMessage());
        TaskDbHelper.getInstance(context).getWritableDatabase().insertWithOnConflict(
                TaskDbHelper.TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }
}

package app.ads.download.task;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DownloadDatabase implements FileDownloader.RecordStore {
    public final SQLiteDatabase database;
    public DownloadDatabase(Context context){
        SQLiteOpenHelper helper = new SQLiteOpenHelper(context,"ad_download.db",null,1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("create table if not exists apk(_id integer primary key autoincrement," +
                        "url varchar," +
                        "fileDir varchar," +
                        "fileName varchar," +
                        "state integer)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        database = helper.getWritableDatabase();
    }

    @Override
    public void insert(FileDownloader.DownloadRecord r) {
        database.insert("apk", null, toContentValues(r));
    }

    @Override
    public FileDownloader.DownloadRecord query(String url) {
        String sql = "select * from apk where url = ? order by _id";
        Cursor c = database.rawQuery(sql,new String[]{url});
        if(c.moveToFirst()){
            int id = c.getInt(c.getColumnIndex("_id"));
            FileDownloader.DownloadRecord record = new FileDownloader.DownloadRecord();
            record.url = c.getString(c.getColumnIndex("url"));
            record.dir = c.getString(c.getColumnIndex("fileDir"));
            record.fileName = c.getString(c.getColumnIndex("fileName"));
            record.state = c.getInt(c.getColumnIndex("state"));
            c.close();
            return record;
        }else{
            c.close();
            return null;
        }
    }

    @Override
    public void delete(String url) {
        database.delete("apk","url=?",new String[]{url});
    }

    public final ContentValues toContentValues(FileDownloader.DownloadRecord r) {
        ContentValues v = new ContentValues();
        v.put("url",r.url);
        v.put("fileDir",r.dir);
        v.put("fileName",r.fileName);
        v.put("state",r.state);
        return v;
    }
}

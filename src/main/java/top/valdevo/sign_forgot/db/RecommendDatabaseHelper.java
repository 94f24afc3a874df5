/*
 * SQLite cache of the recommend feed, kept in recommend_cache.db. Each page number maps to one
 * row, and that row's items column holds the Gson JSON of the page's list. Reads and writes are
 * wrapped in RxJava Singles. They do nothing until subscribed, then run on the io scheduler, so
 * callers choose the thread that observes the result.
 */
package top.valdevo.sign_forgot.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;
import top.valdevo.sign_forgot.bean.RecommendBean;

/**
 * Local copy of the recommend feed: one row per page, holding that page's items as JSON.
 */
public class RecommendDatabaseHelper extends SQLiteOpenHelper {
    private static RecommendDatabaseHelper instance;
    private final Gson gson = new Gson();

    private RecommendDatabaseHelper(Context context) {
        super(context, "recommend_cache.db", null, 1);
    }

    /**
     * The application context is kept, so the singleton holds no reference to an Activity.
     */
    public static synchronized RecommendDatabaseHelper getInstance(Context context) {
        if (instance == null) {
            instance = new RecommendDatabaseHelper(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE recommend_page (page INTEGER PRIMARY KEY, items TEXT NOT NULL, saved_at INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // An upgrade drops the cache table and builds it again, so every cached page is lost.
        db.execSQL("DROP TABLE IF EXISTS recommend_page");
        onCreate(db);
    }

    public Single<List<RecommendBean>> getRecommendListAsync(int page) {
        return Single.fromCallable(() -> {
            // try-with-resources closes the cursor on every path, including the early empty
            // return.
            try (Cursor cursor = getReadableDatabase().query("recommend_page", new String[]{"items"},
                    "page = ?", new String[]{String.valueOf(page)}, null, null, null)) {
                // A page that was never saved yields an empty list, not an error.
                if (!cursor.moveToFirst()) {
                    return new ArrayList<RecommendBean>();
                }
                List<RecommendBean> list = gson.fromJson(cursor.getString(0),
                        new TypeToken<List<RecommendBean>>() {}.getType());
                return list;
            }
        }).subscribeOn(Schedulers.io());
    }

    public Single<Boolean> saveRecommendListAsync(List<RecommendBean> list, int page) {
        return Single.fromCallable(() -> {
            ContentValues values = new ContentValues();
            values.put("page", page);
            values.put("items", gson.toJson(list));
            // saved_at is the write time in epoch milliseconds.
            values.put("saved_at", System.currentTimeMillis());
            // CONFLICT_REPLACE overwrites the row for a page that already exists, so saving page 2
            // twice keeps only the latest items. The result is true when a row id comes back and
            // false when insert returns -1.
            return getWritableDatabase().insertWithOnConflict("recommend_page", null, values,
                    SQLiteDatabase.CONFLICT_REPLACE) != -1;
        }).subscribeOn(Schedulers.io());
    }
}

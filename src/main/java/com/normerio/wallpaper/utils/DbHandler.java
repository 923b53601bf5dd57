/*
 * Keeps favourites in a single SQLite table keyed by image id as text. setFavourite stores the
 * item as Gson JSON, and isImageFavourite and removeFavourite look up the same key, so callers
 * pass the id in the decimal form that setFavourite builds.
 */
package com.normerio.wallpaper.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.google.gson.Gson;
import com.normerio.wallpaper.model.images.HitsItem;

/**
 * The favourite wallpapers, one row per image id, with the whole item kept as JSON.
 */
public class DbHandler extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "wallpaper.db";
    private static final int DATABASE_VERSION = 1;
    private static final String TABLE_FAVOURITE = "favourite";
    private static final String KEY_ID = "id";
    private static final String KEY_ITEM = "item";

    public DbHandler(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The id is TEXT, so the key matches only on the exact string: "101004" matches but "
        // 101004" does not.
        db.execSQL("CREATE TABLE " + TABLE_FAVOURITE + " (" + KEY_ID + " TEXT PRIMARY KEY, " + KEY_ITEM + " TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // An upgrade drops every stored favourite and recreates the empty table.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_FAVOURITE);
        onCreate(db);
    }

    public boolean isImageFavourite(String id) {
        Cursor cursor = getReadableDatabase().query(TABLE_FAVOURITE, new String[]{KEY_ID}, KEY_ID + " = ?", new String[]{id}, null, null, null);
        // moveToFirst is true only when a row matched; the cursor is closed before the result is
        // returned.
        boolean favourite = cursor.moveToFirst();
        cursor.close();
        return favourite;
    }

    public void setFavourite(HitsItem item) {
        ContentValues values = new ContentValues();
        // Concatenation gives the decimal text, for example 101004 becomes "101004".
        values.put(KEY_ID, "" + item.getId());
        values.put(KEY_ITEM, new Gson().toJson(item));
        // CONFLICT_REPLACE makes a repeated call for one id overwrite its row instead of failing
        // on the primary key.
        getWritableDatabase().insertWithOnConflict(TABLE_FAVOURITE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void removeFavourite(String id) {
        getWritableDatabase().delete(TABLE_FAVOURITE, KEY_ID + " = ?", new String[]{id});
    }
}

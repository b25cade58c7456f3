/*
 * SQLite access to wallpaper lists in wallpaper.db: each instance is bound to one table, reads
 * every row into WallpaperBean objects in insertion order, and can replace the whole list, delete
 * rows by type, or update a row's file fields by id.
 */
package com.nordetix.livewp.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.nordetix.livewp.bean.WallpaperBean;

import java.util.ArrayList;
import java.util.List;

public class WallpaperDaoImpl extends SQLiteOpenHelper {
    /**
     * Order matters: getNetAppList reads columns by these indexes, from 0 for id to 9 for
     * localDir.
     */
    private static final String[] COLUMNS = {"id", "size", "type", "isClick", "md5", "downloadUrl",
            "previewUrl", "shortUrl", "packageName", "localDir"};
    private final String table;

    public WallpaperDaoImpl(Context context) {
        this(context, "wallpaper");
    }

    /**
     * Package-private, so subclasses in this package can bind another table in the same database
     * file.
     */
    WallpaperDaoImpl(Context context, String table) {
        super(context, "wallpaper.db", null, 1);
        this.table = table;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Both tables are made together because they share one file at version 1: whichever DAO
        // opens it first creates the schema for both.
        for (String t : new String[]{"wallpaper", "recommend"}) {
            db.execSQL("CREATE TABLE " + t + " (id INTEGER, size INTEGER, type INTEGER, isClick INTEGER,"
                    + " md5 TEXT, downloadUrl TEXT, previewUrl TEXT, shortUrl TEXT, packageName TEXT, localDir TEXT)");
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public List<WallpaperBean> getNetAppList(Context context) {
        List<WallpaperBean> list = new ArrayList<>();
        // Ordering by rowid returns rows in the order saveWallpaperList inserted them.
        Cursor c = getReadableDatabase().query(table, COLUMNS, null, null, null, null, "rowid");
        while (c.moveToNext()) {
            WallpaperBean wb = new WallpaperBean();
            wb.setId(c.getInt(0));
            wb.setSize(c.getInt(1));
            wb.setType(c.getInt(2));
            wb.setIsClick(c.getInt(3));
            wb.setMd5(c.getString(4));
            wb.setDownloadUrl(c.getString(5));
            wb.setPreviewUrl(c.getString(6));
            wb.setShortUrl(c.getString(7));
            wb.setPackageName(c.getString(8));
            wb.setLocalDir(c.getString(9));
            wb.setDownload(true);
            list.add(wb);
        }
        c.close();
        return list;
    }

    public void saveWallpaperList(List<WallpaperBean> list) {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        // The list replaces the table: all old rows are deleted and the new ones inserted in one
        // transaction, committed together at endTransaction.
        db.delete(table, null, null);
        for (WallpaperBean wb : list) {
            // assertFileName is not saved, and the download flag has no column.
            ContentValues v = values(wb.getLocalDir(), wb.getMd5(), wb.getSize(), wb.getDownloadUrl(), wb.getPreviewUrl());
            v.put("id", wb.getId());
            v.put("type", wb.getType());
            v.put("isClick", wb.getIsClick());
            v.put("shortUrl", wb.getShortUrl());
            v.put("packageName", wb.getPackageName());
            db.insert(table, null, v);
        }
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    public void delWallpaperInfo(int type) {
        // Removes every row whose type equals the argument; if none match, the table is left as it
        // was.
        getWritableDatabase().delete(table, "type=?", new String[]{String.valueOf(type)});
    }

    public void updateWallpaperInfo(int id, String localDir, String md5, int size, String downloadUrl, String previewUrl) {
        // Rewrites only the five file columns of rows with this id; id, type, isClick, shortUrl
        // and packageName stay, and an unknown id changes nothing.
        getWritableDatabase().update(table, values(localDir, md5, size, downloadUrl, previewUrl),
                "id=?", new String[]{String.valueOf(id)});
    }

    private ContentValues values(String localDir, String md5, int size, String downloadUrl, String previewUrl) {
        ContentValues v = new ContentValues();
        v.put("localDir", localDir);
        v.put("md5", md5);
        v.put("size", size);
        v.put("downloadUrl", downloadUrl);
        v.put("previewUrl", previewUrl);
        return v;
    }
}

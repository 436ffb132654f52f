package com.fenlelin.fvd.Schema;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The app's own small store: rows of name, phone and date. MainActivity records the
 * disclaimer's "don't ask again" here.
 */
public class DownloadDataFile extends SQLiteOpenHelper {

	static final String TABLE = "download_data";

	DownloadDataFile(Context context) {
		super(context, "download_data.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE " + TABLE + " (name TEXT, phone TEXT, date INTEGER)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public static void add(String name, String phone, long date, Context context) {
		ContentValues values = new ContentValues();
		values.put("name", name);
		values.put("phone", phone);
		values.put("date", date);
		DownloadDataFile data = new DownloadDataFile(context);
		data.getWritableDatabase().insert(TABLE, null, values);
		data.close();
	}

	/** The phone of the newest row, or the literal "0" while there is none. */
	public static String getCustomerPhone(Context context) {
		DownloadDataFile data = new DownloadDataFile(context);
		Cursor cursor = data.getReadableDatabase().query(TABLE, new String[] { "phone" }, null, null,
				null, null, "date DESC", "1");
		String phone = "0";
		if (cursor.moveToFirst()) {
			phone = cursor.getString(0);
		}
		cursor.close();
		data.close();
		return phone;
	}
}

/*
 * Creates and opens the local SQLite database that holds push messages, and publishes the table
 * and column names that FcmMessageDataSource builds its queries from. A new database gets the
 * single table; raising the version number drops the table and creates it again.
 */
package com.mobile.bonrix.pay13.activity;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class MySQLiteHelper extends SQLiteOpenHelper {

	public static final String TABLE_GCM_MESSAGE = "tbl_gcm_message";

	public static final String COLUMN_ID = "id";
	public static final String COLUMN_DATETIME = "date_time";
	public static final String COLUMN_MESSAGE = "message";
	public static final String COLUMN_SENDER = "sender";
	public static final String COLUMN_TITLE = "title";

	private static final String DATABASE_NAME = "gcmmessage.db";
	/**
	 * Raising this value makes the framework call onUpgrade on existing databases, which removes
	 * every stored message.
	 */
	private static final int DATABASE_VERSION = 1;

	// Database creation sql statement
	private static final String DATABASE_CREATE = "create table "
			+ TABLE_GCM_MESSAGE + "(" + COLUMN_ID
			+ " INTEGER primary key autoincrement, " + COLUMN_MESSAGE
			+ " TEXT ," + COLUMN_DATETIME + " TEXT," + COLUMN_SENDER + " TEXT,"
			+ COLUMN_TITLE + " TEXT);";

	public MySQLiteHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase database) {
		// The framework runs this only when the database file does not exist yet.
		database.execSQL(DATABASE_CREATE);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		Log.w(MySQLiteHelper.class.getName(),
				"Upgrading database from version " + oldVersion + " to "
						+ newVersion + ", which will destroy all old data");
		// Drops the table along with all its messages, then rebuilds the empty schema through
		// onCreate.
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_GCM_MESSAGE);
		onCreate(db);
	}

}

/*
 * Wraps SQLite access to the push-message table that MySQLiteHelper defines. open must be called
 * first to get a writable database, and close releases it through the helper. Rows can be
 * inserted, purged by timestamp, deleted by id or all at once, and read back highest id first as
 * FcmMessage objects.
 */
package com.mobile.bonrix.pay13.activity;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.mobile.bonrix.pay13.model.FcmMessage;

import java.util.ArrayList;
import java.util.List;

public class FcmMessageDataSource {
	private SQLiteDatabase database;

	private MySQLiteHelper dbHelper;
	/**
	 * This projection order fixes the column indexes read in cursorToGcmMessage, and it differs
	 * from the table's creation order, so a change here must be mirrored there.
	 */
	private String[] allColumns = { MySQLiteHelper.COLUMN_ID,
			MySQLiteHelper.COLUMN_DATETIME, MySQLiteHelper.COLUMN_MESSAGE,
			MySQLiteHelper.COLUMN_TITLE, MySQLiteHelper.COLUMN_SENDER };

	private static final String tag = FcmMessageDataSource.class.getSimpleName();

	public FcmMessageDataSource(Context context) {
		dbHelper = new MySQLiteHelper(context);
	}

	public void open() throws SQLException {
		dbHelper.onOpen(database);
		database = dbHelper.getWritableDatabase();
	}

	public void close() {
		dbHelper.close();
	}

	public void save(String dateTime, String message, String sender,
			String title) {
		Log.e("GCMDATA SOURCE", "in save()");
		ContentValues values = new ContentValues();
		values.put(MySQLiteHelper.COLUMN_DATETIME, dateTime);
		values.put(MySQLiteHelper.COLUMN_MESSAGE, message);
		values.put(MySQLiteHelper.COLUMN_SENDER, sender);
		values.put(MySQLiteHelper.COLUMN_TITLE, title);
		// The row gets its id from the autoincrement key; the value that insert returns is not
		// used.
		database.insert(MySQLiteHelper.TABLE_GCM_MESSAGE, null, values);

	}

	public void deleteall() {
		database.delete(MySQLiteHelper.TABLE_GCM_MESSAGE, null, null);
	}

	public void delete(String beforeDate) {
		Log.i(tag, "delete:beforeDate:" + beforeDate);
		// datetime() normalises the stored text before it is compared with the cutoff string; a
		// value SQLite cannot parse gives NULL, so that row is not deleted.
		database.delete(MySQLiteHelper.TABLE_GCM_MESSAGE, " datetime("
				+ MySQLiteHelper.COLUMN_DATETIME + ") < ?",
				new String[] { beforeDate });
	}

	public void deletemsg(int idd) {
		Log.i(tag, "delete:message:" + idd);
		// The id is an int, so joining it into the clause gives a plain numeric match on the
		// primary key.
		database.delete(MySQLiteHelper.TABLE_GCM_MESSAGE, MySQLiteHelper.COLUMN_ID
				+ "=" + idd, null);
	}

	/**
	 * On an empty table moveToFirst leaves the cursor after the last row, so the loop is skipped
	 * and an empty list is returned.
	 */
	public List<FcmMessage> get(String limit) {
		List<FcmMessage> gcmMessages = new ArrayList<FcmMessage>();
		Cursor cursor = database.query(MySQLiteHelper.TABLE_GCM_MESSAGE,
				allColumns, null, null, null, null,
				MySQLiteHelper.COLUMN_ID + " DESC", limit);

		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			FcmMessage gcmMessage = cursorToGcmMessage(cursor);
			gcmMessages.add(gcmMessage);
			cursor.moveToNext();
		}
		// make sure to close the cursor
		cursor.close();
		return gcmMessages;
	}

	private FcmMessage cursorToGcmMessage(Cursor cursor) {
		FcmMessage gcmMessage = new FcmMessage();
		gcmMessage.setId(cursor.getInt(0));
		gcmMessage.setDateTime(cursor.getString(1));
		gcmMessage.setMessage(cursor.getString(2));
		gcmMessage.setTitle(cursor.getString(3));
		gcmMessage.setSender(cursor.getString(4));
		return gcmMessage;
	}
}

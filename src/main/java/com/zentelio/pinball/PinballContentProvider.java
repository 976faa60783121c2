/*
 * Exposes a single SQLite table of scores through a content provider under the
 * com.zentelio.pinball authority; each row holds an auto-numbered _id, a date text and a score.
 * query, insert, delete and update accept only the whole-table URI. The single-row form ending in
 * a numeric id is recognized by getType alone and is rejected elsewhere with
 * IllegalArgumentException. Each write notifies the URI it touched, and query registers its cursor
 * on that URI, so observers requery after changes. Every data method recreates the helper when it
 * is missing.
 */
package com.zentelio.pinball;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.util.Log;

import java.util.HashMap;

public class PinballContentProvider extends ContentProvider {

	private static final String TAG = "PinballProvider";
	private static final boolean DEBUG = false;

	private static final String DATABASE_NAME = "pinball.db";
	/**
	 * Changing this makes onUpgrade drop and recreate the tables, so every stored score is lost.
	 */
	private static final int DATABASE_VERSION = 8;

	private static final String TABLE_SCORE_RANK = "scorerank";

	// providers
	public static final String AUTHORITY = "com.zentelio.pinball";
	public static final Uri CONTENT_SCORERANK_URI = Uri.parse("content://"
			+ AUTHORITY + "/" + TABLE_SCORE_RANK);

	public static final String CONTENT_TYPE = "vnd.android.cursor.dir/pinball";
	public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/pinball";

	// for uri
	private static final int SCOREALL = 1;
	private static final int SCOREITEM = 2;

	// init content match
	private static final UriMatcher sUriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
	static {
		sUriMatcher.addURI(AUTHORITY, TABLE_SCORE_RANK, SCOREALL);
		// # matches a numeric path segment, so scorerank/12 maps to SCOREITEM.
		sUriMatcher.addURI(AUTHORITY, TABLE_SCORE_RANK + "/" + "#", SCOREITEM);
	}

	private static HashMap<String, String> sPinballProjectionMap;
	static {
		// With this map set, SQLiteQueryBuilder accepts only these three column names in a
		// projection and throws for any other; a null projection returns all three.
		sPinballProjectionMap = new HashMap<String, String>();
		sPinballProjectionMap.put("_id", "_id");
		sPinballProjectionMap.put("date", "date");
		sPinballProjectionMap.put("score", "score");
	}

	private DatabaseHelper mOpenHelper;

	private static class DatabaseHelper extends SQLiteOpenHelper {

		DatabaseHelper(Context context) {
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			db.execSQL("CREATE TABLE " + TABLE_SCORE_RANK + " ("
					+ "_id INTEGER PRIMARY KEY AUTOINCREMENT," + "date TEXT NOT NULL,"
					+ "score LONG NOT NULL" + " );");

		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			// Also drops a wordsrank table if present, then rebuilds only scorerank, discarding
			// all rows whatever the old and new version numbers are.
			db.execSQL("drop table if exists " + TABLE_SCORE_RANK);
			db.execSQL("drop table if exists " + "wordsrank");
			onCreate(db);
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.content.ContentProvider#onCreate()
	 */
	@Override
	public boolean onCreate() {
		mOpenHelper = new DatabaseHelper(getContext());
		// Opening the writable database here creates the file and runs onCreate or onUpgrade when
		// the provider starts, not on the first query.
		mOpenHelper.getWritableDatabase();

		if (mOpenHelper == null) {
			Log.e(TAG, "datebasehelper create failed");
		}
		return true;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.content.ContentProvider#query(android.net.Uri,
	 * java.lang.String[], java.lang.String, java.lang.String[],
	 * java.lang.String)
	 */
	@Override
	public Cursor query(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder) {
		if (mOpenHelper == null) {
			mOpenHelper = new DatabaseHelper(getContext());
		}

		SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
		switch (sUriMatcher.match(uri)) {
		case SCOREALL:
			qb.setTables(TABLE_SCORE_RANK);
			qb.setProjectionMap(sPinballProjectionMap);
			break;

		default:
			throw new IllegalArgumentException("Unknown URI " + uri);
		}

		// Get the database and run the query
		SQLiteDatabase db = mOpenHelper.getReadableDatabase();
		// Uses no grouping or having; selection and sortOrder come straight from the caller.
		Cursor c = qb.query(db, projection, selection, selectionArgs, null,
				null, sortOrder);

		// Tell the cursor what uri to watch, so it knows when its source data
		// changes
		c.setNotificationUri(getContext().getContentResolver(), uri);
		return c;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.content.ContentProvider#getType(android.net.Uri)
	 */
	@Override
	public String getType(Uri uri) {
		switch (sUriMatcher.match(uri)) {
		case SCOREALL:
			return CONTENT_TYPE;

		case SCOREITEM:
			return CONTENT_ITEM_TYPE;
		default:
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.content.ContentProvider#insert(android.net.Uri,
	 * android.content.ContentValues)
	 */
	@Override
	public Uri insert(Uri uri, ContentValues values) {
		if (mOpenHelper == null) {

			mOpenHelper = new DatabaseHelper(getContext());
		}

		Uri noteUri = null;
		int temp = sUriMatcher.match(uri);
		// Only the whole-table URI may insert. AUTOINCREMENT assigns the row id, so values must
		// carry date and score, both of which are NOT NULL.
		if (temp != SCOREALL) {
			throw new IllegalArgumentException("Unknown URI " + uri);

		}

		SQLiteDatabase db = mOpenHelper.getWritableDatabase();
		if (temp == SCOREALL) {
			long rowId = db.insert(TABLE_SCORE_RANK, null, values);
			noteUri = ContentUris.withAppendedId(CONTENT_SCORERANK_URI, rowId);

			// SQLiteDatabase.insert returns -1 on failure, so any id that is not positive is
			// reported as an SQLException and no change is broadcast.
			if (rowId > 0) {
				getContext().getContentResolver()
						.notifyChange(noteUri, null);
				return noteUri;
			} else {
				throw new SQLException("Failed to insert row into " + uri);
			}
		}

		throw new SQLException("Failed to insert row into " + uri);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.content.ContentProvider#delete(android.net.Uri,
	 * java.lang.String, java.lang.String[])
	 */
	@Override
	public int delete(Uri uri, String where, String[] whereArgs) {
		if (mOpenHelper == null) {
			mOpenHelper = new DatabaseHelper(getContext());
		}
		SQLiteDatabase db = mOpenHelper.getWritableDatabase();

		int count = 0;
		switch (sUriMatcher.match(uri)) {
		case SCOREALL:
			// A null where deletes every row; the change is broadcast even when count is 0.
			count = db.delete(TABLE_SCORE_RANK, where, whereArgs);
			getContext().getContentResolver().notifyChange(uri, null);
			break;

		default:
			throw new IllegalArgumentException("Unknown URI " + uri);
		}

		return count;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.content.ContentProvider#update(android.net.Uri,
	 * android.content.ContentValues, java.lang.String, java.lang.String[])
	 */
	@Override
	public int update(Uri uri, ContentValues values, String where,
			String[] whereArgs) {
		if (mOpenHelper == null) {
			mOpenHelper = new DatabaseHelper(getContext());
		}
		SQLiteDatabase db = mOpenHelper.getWritableDatabase();

		int count = 0;
		switch (sUriMatcher.match(uri)) {
		case SCOREALL:
			// Returns the number of rows changed; as with delete, observers are notified even when
			// no row matched.
			count = db.update(TABLE_SCORE_RANK, values, where,
					whereArgs);
			getContext().getContentResolver().notifyChange(uri, null);
			break;

		default:
			throw new IllegalArgumentException("Unknown URI " + uri);
		}

		return count;
	}

}

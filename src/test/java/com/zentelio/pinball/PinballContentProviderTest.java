/*
 * Exercises the score-rank content provider through the test application's ContentResolver. It
 * covers inserting rows, reading them back in a requested order, updating and deleting by
 * selection, and which URIs, MIME types and columns are accepted. The asserted ids and row counts
 * assume the store holds no rows from any other test.
 */
package com.zentelio.pinball;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PinballContentProviderTest {
	private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
	private final Uri scores = PinballContentProvider.CONTENT_SCORERANK_URI;

	/**
	 * Only date and score are given, so the provider assigns the row id. The returned URI ends in
	 * that id.
	 */
	private Uri insert(String date, int score) {
		ContentValues values = new ContentValues();
		values.put("date", date);
		values.put("score", score);
		return resolver.insert(scores, values);
	}

	@Test
	public void insertedScoresComeBackHighestFirst() {
		Uri first = insert("2026-12-01", 300);
		insert("2026-12-02", 1200);
		// parseId reads the id at the end of the returned URI. An id of 1 means the first row put
		// into an empty table is numbered 1.
		assertEquals(1, ContentUris.parseId(first));
		// The order comes from the caller's sort argument. With score DESC the 1200 row must come
		// before the 300 row, even though it was inserted second.
		Cursor cursor = resolver.query(scores, new String[] { "date", "score" }, null, null, "score DESC");
		cursor.moveToNext();
		assertEquals("2026-12-02", cursor.getString(0));
		assertEquals(1200, cursor.getInt(1));
		cursor.moveToNext();
		assertEquals(300, cursor.getInt(1));
		assertEquals(2, cursor.getCount());
		cursor.close();
		// A null projection asks for every column, and three come back: date, score and one more.
		cursor = resolver.query(scores, null, null, null, null);
		assertEquals(3, cursor.getColumnCount());
		cursor.close();
	}

	@Test
	public void updateAndDeleteCountTheirRows() {
		insert("a", 1);
		insert("b", 2);
		insert("c", 3);
		ContentValues values = new ContentValues();
		values.put("score", 10);
		// The selection "date = ?" with "a" matches one row. The null selection on the next line
		// matches all three rows, including the one that already holds 10, so the count is of
		// matched rows, not of changed values.
		assertEquals(1, resolver.update(scores, values, "date = ?", new String[] { "a" }));
		assertEquals(3, resolver.update(scores, values, null, null));
		// After "b" is deleted, a null selection removes the two rows that are left.
		assertEquals(1, resolver.delete(scores, "date = ?", new String[] { "b" }));
		assertEquals(2, resolver.delete(scores, null, null));
	}

	@Test
	public void typesAndRejectedUris() {
		// No rows are inserted in this test, so every rejection below comes from the shape of the
		// URI, not from whether row 1 exists.
		Uri item = ContentUris.withAppendedId(scores, 1);
		assertEquals(PinballContentProvider.CONTENT_TYPE, resolver.getType(scores));
		assertEquals(PinballContentProvider.CONTENT_ITEM_TYPE, resolver.getType(item));
		// The authority is known but the path is not, so even getType refuses it.
		Uri unknown = Uri.parse("content://" + PinballContentProvider.AUTHORITY + "/wordsrank");
		assertThrows(IllegalArgumentException.class, () -> resolver.getType(unknown));
		assertThrows(IllegalArgumentException.class, () -> resolver.query(unknown, null, null, null, null));
		// getType accepts the item URI, but query, insert, update and delete all refuse it; only
		// the collection URI takes data calls.
		assertThrows(IllegalArgumentException.class, () -> resolver.query(item, null, null, null, null));
		assertThrows(IllegalArgumentException.class, () -> resolver.insert(item, new ContentValues()));
		assertThrows(IllegalArgumentException.class, () -> resolver.update(item, new ContentValues(), null, null));
		assertThrows(IllegalArgumentException.class, () -> resolver.delete(item, null, null));
		// A projection naming a column the provider does not have is refused too, not ignored.
		assertThrows(IllegalArgumentException.class,
				() -> resolver.query(scores, new String[] { "secret" }, null, null, null));
	}
}

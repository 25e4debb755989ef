/*
 * Checks the asset-copying helper under Robolectric. A copy made on the first open is reused by
 * later opens. An asset that cannot be read raises SQLException and leaves no file behind.
 */
package com.pelvirex.mystatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ExternalDbOpenHelperTest {

	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void firstOpenCopiesTheAssetAndLaterOpensKeepTheCopy() {
		// The test relies on starting with no copy in the app's database path, so that the first
		// open really copies the asset.
		assertFalse(context.getDatabasePath("mystatusdata.sqlite3").exists());
		SQLiteDatabase first = new ExternalDbOpenHelper(context,
				"mystatusdata.sqlite3").openDataBase();
		ContentValues values = new ContentValues();
		values.put("life_db", "changed in the copy");
		// Row 1 is changed in the copy and then read back through a second helper. The second open
		// can only see the change if it skipped copying, because a recopy would restore the
		// asset's row.
		assertEquals(1, first.update("life", values, "_id = ?",
				new String[] { "1" }));
		first.close();

		SQLiteDatabase second = new ExternalDbOpenHelper(context,
				"mystatusdata.sqlite3").openDataBase();
		Cursor cursor = second.query("life", new String[] { "life_db" },
				"_id = ?", new String[] { "1" }, null, null, null);
		assertTrue(cursor.moveToFirst());
		assertEquals("changed in the copy", cursor.getString(0));
		cursor.close();
		second.close();
	}

	@Test
	public void anAssetThatCannotBeReadIsAnErrorAndLeavesNoCopy() {
		try {
			// No asset has this name, so opening the asset fails inside the copy step, which
			// deletes the target file before rethrowing as SQLException.
			new ExternalDbOpenHelper(context, "missing.sqlite3").openDataBase();
			fail("a missing asset opened");
		} catch (SQLException expected) {
		}
		assertFalse(context.getDatabasePath("missing.sqlite3").exists());
	}
}

package com.pelvirex.mystatus;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Opens a database that ships as an asset of the same name. The first open copies the asset into
 * the app's database path; later opens use the copy that is there.
 */
public class ExternalDbOpenHelper {

	private final Context context;
	private final String databaseName;

	public ExternalDbOpenHelper(Context context, String databaseName) {
		this.context = context;
		this.databaseName = databaseName;
	}

	public SQLiteDatabase openDataBase() {
		File file = context.getDatabasePath(databaseName);
		// Only existence is checked, so a copy already on disk is kept as it is, with its changed
		// rows, even when the asset differs.
		if (!file.exists()) {
			copyDataBase(file);
		}
		return SQLiteDatabase.openDatabase(file.getPath(), null,
				SQLiteDatabase.OPEN_READWRITE);
	}

	private void copyDataBase(File file) {
		// A fresh install may lack the databases folder, and the output stream cannot create it.
		file.getParentFile().mkdirs();
		try (InputStream in = context.getAssets().open(databaseName);
				OutputStream out = new FileOutputStream(file)) {
			byte[] buffer = new byte[8192];
			int length;
			while ((length = in.read(buffer)) > 0) {
				out.write(buffer, 0, length);
			}
		} catch (IOException e) {
			// A half-written copy would be taken as the database on the next open.
			file.delete();
			// Callers get an unchecked SQLException, not the IOException.
			throw new SQLException("Cannot copy the asset " + databaseName, e);
		}
	}
}

package com.galvizo.PaciFone;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.galvizo.common.AppSetting;

import java.io.IOException;

/**
 * The albums' database, AppSetting.DB_NAME in the app's own databases folder: table photocategory
 * holds the albums, imagecolection each album's photos with the paths of their recorded sounds.
 */
public class DataBaseHelper extends SQLiteOpenHelper {
	private static final int DB_VERSION = 1;

	public DataBaseHelper(Context context) {
		super(context, AppSetting.DB_NAME, null, DB_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE photocategory (id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT)");
		db.execSQL("CREATE TABLE imagecolection (cateid INTEGER, imagepath TEXT, soundpath TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/**
	 * Creates the database with its tables when it does not exist yet.
	 */
	public void createDataBase() throws IOException {
		getWritableDatabase();
	}

	public void openDataBase() throws SQLException {
		getWritableDatabase();
	}
}

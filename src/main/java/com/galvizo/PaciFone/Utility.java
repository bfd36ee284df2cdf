/*
 * Offers static helpers that read a cursor column as a string that is never null and show a short
 * toast centred on the screen.
 */
package com.galvizo.PaciFone;

import android.content.Context;
import android.database.Cursor;
import android.view.Gravity;
import android.widget.Toast;

public class Utility {

	
	public static String GetColumnValue(Cursor cur, String ColumnName){
		String value = "";
		try {
			value = cur.getString(cur.getColumnIndex(ColumnName));
		} catch (Exception e) {
			// an unreadable or missing column yields the empty string
		}
		return value;
	}
	
	/**
	 * Shows msg briefly, centred on the screen with no offset.
	 */
	public static void ShowMessageBox(Context cont,String msg){
		Toast toast = Toast.makeText(cont, msg, Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}

}

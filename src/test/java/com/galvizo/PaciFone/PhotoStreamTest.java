/*
 * Checks the album list. PhotoStream adds an album from its text field and opens it in PhotoAlbum.
 * Each row's name, edit and delete controls play, edit or remove that album. Each choice records
 * the album id in AppSetting.LastPhotoStreamButtonId for the screen it opens.
 */
package com.galvizo.PaciFone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.galvizo.common.AppSetting;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class PhotoStreamTest extends AppTestBase {

	/**
	 * Populates the list's items first, so that a child view exists at the given position.
	 */
	private static View row(PhotoStream screen, int position) {
		ListView list = (ListView) screen.findViewById(R.id.mainListView);
		shadowOf(list).populateItems();
		return list.getChildAt(position);
	}

	@Test
	public void addCreatesAnAlbumAndOpensItAndBackOpensSetting() {
		PhotoStream screen = start(PhotoStream.class);
		screen.findViewById(R.id.btnRowAdd).performClick();
		// With the field empty, the Add button opens nothing.
		assertNull(shadowOf(screen).getNextStartedActivity());

		((EditText) screen.findViewById(R.id.edtRowAdd)).setText(" Zoo ");
		screen.findViewById(R.id.btnRowAdd).performClick();
		assertStarted(screen, PhotoAlbum.class);
		DatabaseAdapter db = new DatabaseAdapter(app).createDatabase().open();
		// The name is stored trimmed, so " Zoo " becomes "Zoo".
		assertEquals("Zoo", db.getNameOfPhotoCategory(AppSetting.LastPhotoStreamButtonId));
		db.close();

		screen = start(PhotoStream.class);
		screen.onBackPressed();
		assertStarted(screen, Setting.class);
	}

	@Test
	public void aRowPlaysEditsOrDeletesItsAlbum() {
		int zoo = album("Zoo", "/p/lion.png");
		int farm = album("Farm", "/p/cow.png");
		PhotoStream screen = start(PhotoStream.class);
		// Rows follow creation order, so Zoo is row 0 and Farm is row 1.
		assertEquals("Farm", ((TextView) row(screen, 1).findViewById(R.id.txtRowButton)).getText().toString());
		row(screen, 1).findViewById(R.id.txtRowButton).performClick();
		assertStarted(screen, PhotoPlaying.class);
		assertEquals(farm, AppSetting.LastPhotoStreamButtonId);
		// Playing from a row marks PhotoPlaying, screen 3, as the active screen.
		assertEquals(3, AppSetting.ACTIVE_SCREEN);

		screen = start(PhotoStream.class);
		row(screen, 0).findViewById(R.id.btnRowEdit).performClick();
		assertStarted(screen, PhotoAlbum.class);
		assertEquals(zoo, AppSetting.LastPhotoStreamButtonId);

		screen = start(PhotoStream.class);
		row(screen, 0).findViewById(R.id.btnRowDelete).performClick();
		AlertDialog ask = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		// Deletion happens only through the dialog's positive button.
		ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		ListView list = (ListView) screen.findViewById(R.id.mainListView);
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("Farm", ((TextView) row(screen, 0).findViewById(R.id.txtRowButton)).getText().toString());
		DatabaseAdapter db = new DatabaseAdapter(app).createDatabase().open();
		// The deleted album has no name left, and its photos are gone too.
		assertEquals("", db.getNameOfPhotoCategory(zoo));
		assertEquals(0, db.getListImagePath(zoo).size());
		db.close();
	}
}

/*
 * Exercises the album editor: picking photos from the gallery, unchecking photos before Next, and
 * renaming. A fake media provider answers the gallery lookup. PhotoAlbum stores the resulting file
 * paths under the album id held in AppSetting.LastPhotoStreamButtonId, and photosOf reads them
 * back from the database to check what was kept.
 */
package com.galvizo.PaciFone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;

import com.galvizo.common.AppSetting;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

public class PhotoAlbumTest extends AppTestBase {

	/** The gallery's media provider: a picked photo's content URI gives the photo's file path. */
	public static class GalleryProvider extends ContentProvider {
		/**
		 * Static so that the provider instance Robolectric creates reads the same map the test
		 * fills; the keys are the picked URI's last path segment.
		 */
		static final Map<String, String> PATHS = new HashMap<String, String>();

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			MatrixCursor cursor = new MatrixCursor(projection);
			cursor.addRow(new Object[] { PATHS.get(uri.getLastPathSegment()) });
			return cursor;
		}

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public String getType(Uri uri) {
			// Every URI reports a PNG type, and the insert, delete and update below change
			// nothing.
			return "image/png";
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	/**
	 * Opens and closes its own adapter for each read and returns the paths stored for the given
	 * album id.
	 */
	private List<String> photosOf(int album) {
		DatabaseAdapter db = new DatabaseAdapter(app).createDatabase().open();
		List<String> photos = db.getListImagePath(album);
		db.close();
		return photos;
	}

	@Test
	public void aPhotoPickedFromTheGalleryIsStoredOnceAndShown() throws Exception {
		Robolectric.setupContentProvider(GalleryProvider.class, MediaStore.AUTHORITY);
		// Only id 7 maps to a real file, a 64x48 photo.
		GalleryProvider.PATHS.put("7", photo("cat.png", 64, 48));
		AppSetting.LastPhotoStreamButtonId = album("Pets");
		PhotoAlbum screen = start(PhotoAlbum.class);

		// the provider gives no path for photo 8, which adds nothing
		for (String id : new String[] { "7", "7", "8" }) {
			// Each pick goes through the Add button, which must ask for ACTION_PICK on the
			// external images URI; the result is then fed back as if the gallery had returned it.
			screen.findViewById(R.id.btnAddPhotoAnbum).performClick();
			Intent asked = shadowOf(screen).getNextStartedActivityForResult().intent;
			assertEquals(Intent.ACTION_PICK, asked.getAction());
			assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, asked.getData());
			Uri picked = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
			shadowOf(screen).receiveResult(asked, Activity.RESULT_OK, new Intent().setData(picked));
		}
		// Picking id 7 twice leaves a single entry, so a repeated path is stored once.
		assertEquals(Arrays.asList(GalleryProvider.PATHS.get("7")), photosOf(AppSetting.LastPhotoStreamButtonId));
		// The grid shows the same single photo.
		assertEquals(1, ((GridView) screen.findViewById(R.id.phoneImageGrid)).getAdapter().getCount());
	}

	@Test
	public void nextRemovesTheUncheckedPhotosAndOpensAlbumRecord() {
		AppSetting.LastPhotoStreamButtonId = album("Pets", "/p/cat.png", "/p/dog.png");
		PhotoAlbum screen = start(PhotoAlbum.class);
		GridView grid = (GridView) screen.findViewById(R.id.phoneImageGrid);
		// Each grid cell's second child is its checkbox; photos start checked, so one click
		// unchecks the first.
		CheckBox first = (CheckBox) ((ViewGroup) grid.getChildAt(0)).getChildAt(1);
		first.performClick();
		assertFalse(first.isChecked());
		screen.findViewById(R.id.btnNextPhotoAnbum).performClick();
		assertStarted(screen, AlbumRecord.class);
		// Next deletes the unchecked cat photo from the album before opening AlbumRecord.
		assertEquals(Arrays.asList("/p/dog.png"), photosOf(AppSetting.LastPhotoStreamButtonId));
	}

	@Test
	public void renameRenamesTheAlbumAndBackOpensPhotoStream() {
		AppSetting.LastPhotoStreamButtonId = album("Pets");
		PhotoAlbum screen = start(PhotoAlbum.class);
		screen.findViewById(R.id.btnRenamePhotoAnbum).performClick();
		AlertDialog ask = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		((EditText) shadowOf(ask).getView()).setText("Farm");
		ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The name is read back only after idle(), so the check sees the result of the dialog
		// click.
		idle();
		DatabaseAdapter db = new DatabaseAdapter(app).createDatabase().open();
		assertEquals("Farm", db.getNameOfPhotoCategory(AppSetting.LastPhotoStreamButtonId));
		db.close();

		// Back from the editor returns to the album list.
		screen.onBackPressed();
		assertStarted(screen, PhotoStream.class);
	}
}

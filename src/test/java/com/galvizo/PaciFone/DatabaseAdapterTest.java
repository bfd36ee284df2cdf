/*
 * Checks DatabaseAdapter on the app's SQLite database under Robolectric: albums are created,
 * renamed and deleted, and photo paths with their sound paths are stored, read and removed per
 * album. AppTestBase.album writes the fixtures through the same adapter.
 */
package com.galvizo.PaciFone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.galvizo.common.AppSetting;

import java.util.Arrays;

import org.junit.Test;

public class DatabaseAdapterTest extends AppTestBase {

	@Test
	public void albumsArePutNamedAndDeleted() {
		DatabaseAdapter db = new DatabaseAdapter(app).createDatabase().open();
		int zoo = db.SavePhotoCategory("Zoo");
		int farm = db.SavePhotoCategory("Farm");
		// Ids come out consecutive, one per saved album.
		assertEquals(zoo + 1, farm);
		assertEquals("Farm", db.getNameOfPhotoCategory(farm));
		assertEquals(1, db.updatePhotoCategory(zoo, "Park"));
		assertEquals("Park", db.getNameOfPhotoCategory(zoo));
		// Renaming an id with no album changes zero rows.
		assertEquals(0, db.updatePhotoCategory(99, "None"));
		db.deletePhotoCategory(zoo);
		// A deleted album's name reads as the empty string.
		assertEquals("", db.getNameOfPhotoCategory(zoo));
		db.close();
	}

	@Test
	public void photosKeepTheirSoundsAndLeaveWithTheirAlbum() {
		// A path with an apostrophe has to pass through every query unchanged.
		int zoo = album("Zoo", "/p/lion.png", "/p/it's.png");
		int farm = album("Farm", "/p/cow.png");
		album("Empty");
		DatabaseAdapter db = new DatabaseAdapter(app).createDatabase().open();
		assertEquals(Arrays.asList("/p/lion.png", "/p/it's.png"), db.getListImagePath(zoo));
		// null before a sound is set, although getListPhotoPlaying reports "" for a photo without
		// one.
		assertNull(db.getOnlySoundPath(zoo, "/p/it's.png"));
		assertEquals(1, db.updateSoundPath(zoo, "/p/it's.png", "/s/1.3gp"));
		assertEquals("/s/1.3gp", db.getOnlySoundPath(zoo, "/p/it's.png"));
		assertEquals("", db.getListPhotoPlaying(zoo).get(0).getSoundPath());
		assertEquals("/s/1.3gp", db.getListPhotoPlaying(zoo).get(1).getSoundPath());

		db.getListActivePhotoCategory();
		// Only the two albums with photos are listed; Empty is left out.
		assertEquals(2, AppSetting.listPhotoCategory.size());
		assertEquals("/p/cow.png", AppSetting.listPhotoCategory.get(1).photoCateObj.get(0).getImagePath());

		db.deleteImagePath(zoo, "/p/lion.png");
		assertEquals(Arrays.asList("/p/it's.png"), db.getListImagePath(zoo));
		db.deleteAllImage(farm);
		assertEquals(0, db.getListPhotoPlaying(farm).size());
		assertEquals(1, db.getListPhotoPlaying(zoo).size());
		db.close();
		// Every cursor the adapter opened has been closed.
		assertEquals(0, openCursors());
	}
}

/*
 * Checks the slideshow. PhotoPlaying loads the current album's photos into listPhotoPlaying, shows
 * the one at currentimageindex, and moves on at each timer tick, starting a media player for a
 * photo that has a recorded voice. An empty album sends it back to Setting, and in shuffle mode
 * each start moves to the next album that has photos.
 */
package com.galvizo.PaciFone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.ImageView;

import com.galvizo.common.AppSetting;
import com.galvizo.entitys.ItemPhotoPlaying;

import java.io.File;
import java.util.HashSet;
import java.util.Set;
import java.util.TimerTask;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

public class PhotoPlayingTest extends AppTestBase {

	@Test
	public void showsEachPhotoOfThePassFullScreenWithItsVoice() throws Exception {
		String wide = photo("wide.png", 640, 480);
		// One landscape and one portrait photo, so the shown bitmap's orientation tells which one
		// is up.
		AppSetting.LastPhotoStreamButtonId = album("Pets", wide, photo("tall.png", 480, 640));
		DatabaseAdapter db = new DatabaseAdapter(app).createDatabase().open();
		// Only the wide photo gets a voice file.
		db.updateSoundPath(AppSetting.LastPhotoStreamButtonId, wide, "/s/wide.3gp");
		db.close();
		ActivityController<PhotoPlaying> playing = Robolectric.buildActivity(PhotoPlaying.class).setup();
		PhotoPlaying screen = playing.get();
		// The slideshow's timer task is taken so the test can advance the photos itself with fire.
		TimerTask tick = takeTimer(screen);

		Set<String> pass = new HashSet<String>();
		// The order of photos is not assumed: the set collects each one shown, and two distinct
		// paths after two steps mean the pass covered both.
		for (int shown = 0; shown < 2; shown++) {
			if (shown > 0) {
				fire(tick);
			}
			ItemPhotoPlaying photo = screen.listPhotoPlaying.get(screen.currentimageindex);
			pass.add(photo.getImagePath());
			Bitmap bitmap = ((BitmapDrawable) ((ImageView) screen.findViewById(R.id.imgPhotoPlaying)).getDrawable()).getBitmap();
			// Wide is expected exactly when the bitmap is wider than it is tall.
			assertEquals(photo.getImagePath().equals(wide), bitmap.getWidth() > bitmap.getHeight());
			if (photo.getImagePath().equals(wide)) {
				// The newest player must have the voice's file URI as its source.
				assertEquals(DataSource.toDataSource(app, Uri.fromFile(new File("/s/wide.3gp"))),
						players.get(players.size() - 1).getDataSource());
			}
		}
		assertEquals(2, pass.size());
		// One player for two photos, because the tall photo has no voice and starts none.
		assertEquals(1, players.size());

		// the next pass plays the voice again, once, and leaving ends the slideshow
		fire(tick);
		fire(tick);
		// By now the player from the first pass has been released to END.
		assertEquals(ShadowMediaPlayer.State.END, players.get(0).getState());
		app.sendBroadcast(new Intent("RELEASE_ACTIVITY"));
		idle();
		playing.pause().stop().destroy();
		assertNull(findTimer(screen));
	}

	@Test
	public void anAlbumWithoutPhotosGoesBackToSetting() {
		AppSetting.LastPhotoStreamButtonId = album("Empty");
		PhotoPlaying screen = start(PhotoPlaying.class);
		assertStarted(screen, Setting.class);
		assertTrue(screen.isFinishing());
	}

	@Test
	public void inShuffleEachStartPlaysTheNextAlbumInTurn() {
		album("Zoo", "/p/lion.png");
		album("Empty");
		album("Farm", "/p/cow.png");
		DatabaseAdapter db = new DatabaseAdapter(app).createDatabase().open();
		// The active albums are queried once through the adapter before shuffle mode is switched
		// on.
		db.getListActivePhotoCategory();
		db.close();
		AppSetting.isShuffer = true;
		// Zoo, then Farm with the empty album skipped, then back to Zoo: each start takes the next
		// album that has photos and wraps around.
		for (String expected : new String[] { "/p/lion.png", "/p/cow.png", "/p/lion.png" }) {
			assertEquals(expected, start(PhotoPlaying.class).listPhotoPlaying.get(0).getImagePath());
		}
	}
}

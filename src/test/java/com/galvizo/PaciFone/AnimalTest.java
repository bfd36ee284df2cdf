/*
 * Checks the Animal screen's timer-driven slideshow through AppTestBase. takeTimer grabs the
 * screen's java.util.Timer task after its first run and puts off its next time, so each fire call
 * shows exactly one more animal. The shown name, picture resource and sound asset are compared
 * with the entry of AppSetting.Animals at currentimageindex.
 */
package com.galvizo.PaciFone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.res.AssetFileDescriptor;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvizo.common.AppSetting;
import com.galvizo.entitys.animal;

import java.util.HashSet;
import java.util.Set;
import java.util.TimerTask;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

public class AnimalTest extends AppTestBase {

	@Test
	public void eachTickShowsAnAnimalWithItsNameAndSound() throws Exception {
		Animal screen = start(Animal.class);
		TimerTask tick = takeTimer(screen);
		// One tick after the first run, so at least two players exist and the earlier one can be
		// checked as stopped.
		fire(tick);

		animal shown = AppSetting.Animals.get(screen.currentimageindex);
		assertEquals(shown.getName().toUpperCase(), ((TextView) screen.findViewById(R.id.txtNameAnimal)).getText().toString());
		ImageView image = (ImageView) screen.findViewById(R.id.imgAnimal);
		int picture = shadowOf(image.getDrawable()).getCreatedFromResId();
		// The entry's image path is a drawable resource name, compared with the name of the
		// resource the ImageView was created from.
		assertEquals(shown.getImagePath(), app.getResources().getResourceEntryName(picture));

		ShadowMediaPlayer sound = players.get(players.size() - 1);
		AssetFileDescriptor asset = app.getAssets().openFd(shown.getSoundPath());
		// Assets are told apart by their offsets through AppTestBase's file-descriptor transform,
		// so this matches the exact sound file.
		assertEquals(DataSource.toDataSource(asset.getFileDescriptor(), asset.getStartOffset(), asset.getLength()),
				sound.getDataSource());
		assertEquals(ShadowMediaPlayer.State.STARTED, sound.getState());
		// the sound before it was stopped
		assertEquals(ShadowMediaPlayer.State.END, players.get(players.size() - 2).getState());
	}

	@Test
	public void everyAnimalShowsOncePerPassBeforeOneRepeats() throws Exception {
		Animal screen = start(Animal.class);
		TimerTask tick = takeTimer(screen);
		// The first, immediate run has already shown an animal, which counts as the first of the
		// pass.
		assertFalse(((TextView) screen.findViewById(R.id.txtNameAnimal)).getText().toString().isEmpty());

		Set<Integer> pass = new HashSet<Integer>();
		pass.add(screen.currentimageindex);
		// With 4 animals, the checks run at shown 4 and 8: each pass must have held every index
		// once before it is cleared, and any repeat within a pass fails the add.
		for (int shown = 1; shown < 3 * AppSetting.Animals.size(); shown++) {
			if (shown % AppSetting.Animals.size() == 0) {
				assertEquals(AppSetting.Animals.size(), pass.size());
				pass.clear();
			}
			fire(tick);
			assertTrue(pass.add(screen.currentimageindex));
		}
	}

	@Test
	public void backAndVolumeKeysDoNothing() {
		Animal screen = start(Animal.class);
		screen.onBackPressed();
		assertFalse(screen.isFinishing());
		// true means the screen consumed the volume key.
		assertTrue(screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
		assertTrue(screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN)));
	}
}

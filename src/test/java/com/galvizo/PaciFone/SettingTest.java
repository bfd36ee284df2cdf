/*
 * Covers the Setting hub. It finishes whatever was playing and opens each screen from its button,
 * recording AppSetting.ACTIVE_SCREEN. It also handles the volume keys, mute and Back, and runs the
 * shuffle rotation. The rotation is driven by a timer on Setting: each tick finishes the current
 * screen and starts the next, and photos are skipped when no album has any.
 */
package com.galvizo.PaciFone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.os.Process;
import android.view.KeyEvent;
import android.view.View;

import com.galvizo.common.AppSetting;

import java.util.TimerTask;

import org.junit.Test;
import org.robolectric.shadows.ShadowProcess;

public class SettingTest extends AppTestBase {

	/**
	 * Starts a fresh Setting and clicks the button, then checks the screen that opened, that
	 * Setting finished, and the active-screen number left behind.
	 */
	private static void assertButtonOpens(int button, Class<?> screen, int activeScreen) {
		Setting setting = start(Setting.class);
		setting.findViewById(button).performClick();
		assertStarted(setting, screen);
		assertTrue(setting.isFinishing());
		assertEquals(activeScreen, AppSetting.ACTIVE_SCREEN);
	}

	private static int background(View view) {
		// The resource id the background drawable was built from, which shows which mute icon is
		// in use.
		return shadowOf(view.getBackground()).getCreatedFromResId();
	}

	@Test
	public void settingClosesWhatPlaysAndItsButtonsOpenTheScreens() {
		Animal playing = start(Animal.class);
		start(Setting.class);
		assertTrue(playing.isFinishing());

		assertButtonOpens(R.id.btnBabyCam, BabyCamera.class, 1);
		assertButtonOpens(R.id.btnAnimal, Animal.class, 2);
		// PhotoStream and Help set the active screen to 0, the number MainActivity maps to
		// Setting.
		assertButtonOpens(R.id.btnPhotoStream, PhotoStream.class, 0);
		assertButtonOpens(R.id.btnHelp, Help.class, 0);
	}

	@Test
	public void volumeKeysChangeTheMusicVolume() {
		Setting setting = start(Setting.class);
		AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
		int volume = 5;
		audio.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
		// True means Setting consumed the key; each press moves the music stream by one step.
		assertTrue(setting.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN)));
		assertEquals(volume - 1, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		setting.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
		setting.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
		// From 4, two presses of volume up give 6.
		assertEquals(volume + 1, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
	}

	@Test
	public void backStopsBeingHomeAndEndsTheApp() {
		Setting setting = start(Setting.class);
		setting.onBackPressed();
		// Back disables MainActivity as a component, so the app stops answering as home, and then
		// finishes and kills the process.
		assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, app.getPackageManager()
				.getComponentEnabledSetting(new ComponentName(app, MainActivity.class)));
		assertTrue(setting.isFinishing());
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}

	@Test
	public void muteSilencesTheAnimalsAndFlipsTheIcon() throws Exception {
		Setting setting = start(Setting.class);
		View mute = setting.findViewById(R.id.btnSound);
		assertEquals(R.drawable.soundbtn, background(mute));
		mute.performClick();
		assertEquals(R.drawable.soundmutebtn, background(mute));

		Animal animals = start(Animal.class);
		TimerTask tick = takeTimer(animals);
		fire(tick);
		// While muted, a tick on Animal starts no media player.
		assertTrue(players.isEmpty());

		mute.performClick();
		assertEquals(R.drawable.soundbtn, background(mute));
		fire(tick);
		// Once unmuted, the same tick starts one.
		assertEquals(1, players.size());
	}

	@Test
	public void shuffleRotatesAnimalsPhotosAndCameraEachClosingTheOneBefore() throws Exception {
		// One album with a photo lets the rotation include PhotoPlaying.
		album("Family", "/sdcard/family.jpg");
		Setting setting = start(Setting.class);
		setting.findViewById(R.id.btnShufftle).performClick();
		TimerTask tick = takeTimer(setting);
		Animal animals = follow(setting, Animal.class);
		// The rotation starts on Animal, which is screen 2.
		assertEquals(2, AppSetting.ACTIVE_SCREEN);

		fire(tick);
		// Each tick finishes the screen before starting the next, in the order Animal,
		// PhotoPlaying (3), BabyCamera (1), then Animal again.
		assertTrue(animals.isFinishing());
		assertStarted(setting, PhotoPlaying.class);
		assertEquals(3, AppSetting.ACTIVE_SCREEN);
		fire(tick);
		assertStarted(setting, BabyCamera.class);
		assertEquals(1, AppSetting.ACTIVE_SCREEN);
		fire(tick);
		assertStarted(setting, Animal.class);
	}

	@Test
	public void shuffleWithoutPhotosGoesFromAnimalsToTheCamera() throws Exception {
		Setting setting = start(Setting.class);
		setting.findViewById(R.id.btnShufftle).performClick();
		TimerTask tick = takeTimer(setting);
		assertStarted(setting, Animal.class);
		// With no album photos, PhotoPlaying is skipped, so Animal alternates with BabyCamera.
		fire(tick);
		assertStarted(setting, BabyCamera.class);
		fire(tick);
		assertStarted(setting, Animal.class);

		// shuffle from a new Setting ends the rotation before it
		Setting again = start(Setting.class);
		again.findViewById(R.id.btnShufftle).performClick();
		takeTimer(again);
		assertNull(findTimer(setting));
	}
}

/*
 * Drives the AlbumRecord screen through AppTestBase: each test puts an album in the database,
 * stores its id in AppSetting.LastPhotoStreamButtonId and starts the screen. It then checks the
 * gallery selection, the record and play buttons and the page dots. A drawable is identified by
 * the resource id it was created from, and the main looper's clock is advanced to let the
 * recorder's time limit pass.
 */
package com.galvizo.PaciFone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.Gallery;
import android.widget.ImageView;

import com.galvizo.common.AppSetting;

import java.io.File;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

public class AlbumRecordTest extends AppTestBase {

	/**
	 * The resource id of the drawable an ImageView currently shows, as Robolectric's shadow
	 * recorded it.
	 */
	private static int drawable(View image) {
		return shadowOf(((ImageView) image).getDrawable()).getCreatedFromResId();
	}

	private static void select(AlbumRecord screen, int position) {
		((Gallery) screen.findViewById(R.id.Gallery01)).setSelection(position);
		// Runs what the selection posted, so the dots and the selected photo are updated before
		// the check.
		idle();
	}

	/** The dot that is lit for the selected photo. */
	private static int litDot() {
		// Stays -1 when no dot is lit; if several dots are lit, the last one wins.
		int lit = -1;
		for (int dot = 0; dot < AlbumRecord.page_image.length; dot++) {
			if (drawable(AlbumRecord.page_image[dot]) == R.drawable.bullet_blue) {
				lit = dot;
			}
		}
		return lit;
	}

	@Test
	public void recordsAVoiceOfAtMostFiveSecondsForTheSelectedPhotoAndPlaysIt() throws Exception {
		AppSetting.LastPhotoStreamButtonId = album("Pets", photo("cat.png", 64, 48), photo("dog.png", 48, 64));
		AlbumRecord screen = start(AlbumRecord.class);
		// Selects dog.png, the second photo, so the recording belongs to it.
		select(screen, 1);
		View record = screen.findViewById(R.id.btnRecord);
		record.performClick();
		MediaRecorder recorder = screen.recorder;
		assertEquals(ShadowMediaRecorder.STATE_RECORDING, shadowOf(recorder).getState());
		assertEquals(MediaRecorder.AudioSource.MIC, shadowOf(recorder).getAudioSource());
		// The 5000 ms cap matches the five seconds the clock is advanced below.
		assertEquals(5000, shadowOf(recorder).getMaxDuration());
		String voice = shadowOf(recorder).getOutputPath();
		assertEquals(new File(Environment.getExternalStorageDirectory(), "BabyAppSounds"), new File(voice).getParentFile());
		assertTrue(voice.endsWith(".3gp"));
		assertEquals(R.drawable.stopbtn, drawable(record));

		// Five seconds later the screen's own stop has run: the recorder is released and the
		// button shows record again.
		shadowOf(screen.getMainLooper()).idleFor(Duration.ofSeconds(5));
		assertEquals(ShadowMediaRecorder.STATE_RELEASED, shadowOf(recorder).getState());
		assertEquals(R.drawable.recordbtn, drawable(record));

		screen.findViewById(R.id.btnPlayAudioRecord).performClick();
		// The first player created plays the recorded file, which shows its path was stored for
		// the photo at position 1.
		assertEquals(DataSource.toDataSource(app, Uri.fromFile(new File(voice))), players.get(0).getDataSource());

		select(screen, 0);
		screen.findViewById(R.id.btnPlayAudioRecord).performClick();
		assertEquals("No sound of this image", ShadowToast.getTextOfLatestToast());
		// Still a single player: a photo without a sound only gets a toast.
		assertEquals(1, players.size());

		// a stop by hand does not cut short the next recording
		record.performClick();
		record.performClick();
		shadowOf(screen.getMainLooper()).idleFor(Duration.ofSeconds(3));
		// This recording starts three seconds after the manual stop; if the first recording's
		// five-second stop were still pending, it would fire two seconds in and release this one.
		record.performClick();
		shadowOf(screen.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals(ShadowMediaRecorder.STATE_RECORDING, shadowOf(screen.recorder).getState());
	}

	@Test
	public void oneDotForEachPhotoUpToFiveThenForEachGroup() {
		AppSetting.LastPhotoStreamButtonId = album("Three", "/p/1", "/p/2", "/p/3");
		AlbumRecord screen = start(AlbumRecord.class);
		// Three photos get three dots, one per photo.
		assertEquals(3, AlbumRecord.page_image.length);
		select(screen, 2);
		assertEquals(2, litDot());

		AppSetting.LastPhotoStreamButtonId = album("Twelve", "/p/1", "/p/2", "/p/3", "/p/4", "/p/5", "/p/6",
				"/p/7", "/p/8", "/p/9", "/p/10", "/p/11", "/p/12");
		screen = start(AlbumRecord.class);
		assertEquals(5, AlbumRecord.page_image.length);
		// With twelve photos and five dots, the first four dots cover two positions each and the
		// last dot takes the remaining positions 8 to 11.
		int[] dotOfPosition = { 0, 0, 1, 1, 2, 2, 3, 3, 4, 4, 4, 4 };
		for (int position = 0; position < dotOfPosition.length; position++) {
			select(screen, position);
			assertEquals(dotOfPosition[position], litDot());
		}
	}

	@Test
	public void returnOpensPhotoStreamAndBackOpensPhotoAlbum() {
		AlbumRecord screen = start(AlbumRecord.class);
		screen.findViewById(R.id.btnReturnInRecordActivity).performClick();
		assertStarted(screen, PhotoStream.class);
		// A fresh screen, so the next started activity is read from it alone.
		screen = start(AlbumRecord.class);
		screen.onBackPressed();
		assertStarted(screen, PhotoAlbum.class);
	}
}

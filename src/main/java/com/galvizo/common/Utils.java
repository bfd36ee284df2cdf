/*
 * Holds at most one MediaPlayer per Utils instance for asset sounds. playSound stops and frees the
 * previous player before it checks the mute flag, so muting also silences what was already
 * playing. stopAudio can be called at any time and does nothing when no player is held.
 */
package com.galvizo.common;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.util.Log;

import java.io.IOException;

public class Utils {
	private MediaPlayer mediaPlayer;

	/**
	 * Plays the asset at assetPath, stopping the sound this player played before. Plays nothing
	 * while AppSetting.MUTE_BUTTON_STATUS is 1.
	 */
	public void playSound(Context context, String assetPath) {
		stopAudio();
		if (AppSetting.MUTE_BUTTON_STATUS == 1) {
			return;
		}
		try {
			AssetFileDescriptor afd = context.getAssets().openFd(assetPath);
			mediaPlayer = new MediaPlayer();
			mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
			afd.close();
			mediaPlayer.prepare();
			mediaPlayer.start();
		} catch (IOException e) {
			Log.e("Utils", "playSound " + assetPath + ": " + e);
		}
	}

	public void stopAudio() {
		if (mediaPlayer != null) {
			mediaPlayer.stop();
			mediaPlayer.release();
			mediaPlayer = null;
		}
	}
}

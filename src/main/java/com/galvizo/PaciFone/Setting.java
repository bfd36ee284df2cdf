/*
 * Runs the app's hub screen: it records itself as the active screen, loads photo-playback rows
 * from the database, and wires buttons that open the baby camera, animal, photo stream or help
 * screens, finishing itself each time. The shuffle button starts a shared static timer whose ticks
 * are handed to the main thread through a Handler and rotate through the content screens while
 * AppSetting.isShuffer stays true. Mute state lives in AppSetting and only changes the button
 * image here. Volume keys drive the music stream directly, and Back disables the MainActivity
 * component and ends the process.
 */
package com.galvizo.PaciFone;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageButton;
import android.widget.TextView;

import com.galvizo.common.AppSetting;
import com.galvizo.entitys.ItemPhotoPlaying;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class Setting extends Activity {

	/**
	 * Reassigned by the shuffle handler; each use runs createDatabase, open, the query and then
	 * close, in that order.
	 */
	private DatabaseAdapter mDbHelper;
	/**
	 * Next screen for the shuffle rotation: 1 is Animal, 2 is photo playback, 3 is baby camera. It
	 * is kept per instance and is still read by the timer's ticks after this activity has
	 * finished.
	 */
	private int shuffleStep = 1;
	private ArrayList<ItemPhotoPlaying> listPhotoPlaying = new ArrayList<ItemPhotoPlaying>();
	/**
	 * Used by dispatchKeyEvent to move the music stream volume.
	 */
	private AudioManager audio;
	// The shuffle rotation outlives the Setting that started it, until shuffle is started again.
	private static Timer timer;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.settingnew);

		// Sends the RELEASE_ACTIVITY broadcast before the screen is built; each shuffle tick sends
		// the same broadcast before it switches screens.
		sendBroadcast(new Intent("RELEASE_ACTIVITY"));
		
		audio = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		// ACTIVE_SCREEN codes as this class sets them: 0 this screen, 1 baby camera, 2 animal, 3
		// photo playback.
		AppSetting.ACTIVE_SCREEN = 0;
		mDbHelper = new DatabaseAdapter(getApplicationContext());
		mDbHelper.createDatabase();
		mDbHelper.open();
		// Reads the rows for the last pressed photo stream button while the database is open.
		listPhotoPlaying = mDbHelper.getListPhotoPlaying(AppSetting.LastPhotoStreamButtonId);
		mDbHelper.close();
		
		final ImageButton btnBabyCam = findViewById(R.id.btnBabyCam);
		ImageButton btnAnimal = findViewById(R.id.btnAnimal);
		ImageButton btnPhotoStream = findViewById(R.id.btnPhotoStream);
		
		final ImageButton btnShuffle = findViewById(R.id.btnShufftle);
		final ImageButton btnMute = findViewById(R.id.btnSound);
		TextView btnHelp = findViewById(R.id.btnHelp);
		
		// With a nonzero status the button keeps the background given by the layout.
		if (AppSetting.SHUFFLE_BUTTON_STATUS == 0) {
			btnShuffle.setBackgroundResource(R.drawable.shufftlebtn);
		}
		if (AppSetting.MUTE_BUTTON_STATUS == 0) {
			btnMute.setBackgroundResource(R.drawable.soundbtn);
		} else {
			btnMute.setBackgroundResource(R.drawable.soundmutebtn);
		}
		
		btnBabyCam.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				AppSetting.ACTIVE_SCREEN = 1;
				Intent i = new Intent(getApplicationContext(), BabyCamera.class);
				startActivity(i);
				finish();
			}
		});
		
		btnAnimal.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				AppSetting.ACTIVE_SCREEN = 2;
				Intent i = new Intent(getApplicationContext(), Animal.class);
				startActivity(i);
				finish();
			}
		});
		
		btnShuffle.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The ticks run only while this flag is true, so it must be set before the timer
				// starts.
				AppSetting.isShuffer = true;
				mDbHelper = new DatabaseAdapter(getApplicationContext());
				mDbHelper.createDatabase();
				mDbHelper.open();
				// This fills AppSetting.listPhotoCategory, which the tick below reads.
				mDbHelper.getListActivePhotoCategory();
				mDbHelper.close();
				AppSetting.indexShuffer = 0;

				// Created here on the main thread, so posted ticks run there and can start
				// activities, while the Timer thread only posts them.
				final Handler mHandler = new Handler();
				final Runnable mUpdateResults = new Runnable() {
					public void run() {
						// Once AppSetting.isShuffer is false the rotation is over, and its tick
						// ends the timer.
						if (AppSetting.isShuffer) {
							sendBroadcast(new Intent("RELEASE_ACTIVITY"));
							// shuffleStep cycles 1, 2, 3 and back to 1, one step per tick, so the
							// screens rotate Animal, photo playback, baby camera, Animal.
							if (shuffleStep > 3) {
								shuffleStep = 1;
							}
							if (shuffleStep == 1) {
								AppSetting.ACTIVE_SCREEN = 2;
								Intent i = new Intent(getApplicationContext(), Animal.class);
								i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
								startActivity(i);
								finish();
							} else if (shuffleStep == 2) {
								// Photo Stream
								if (AppSetting.listPhotoCategory.size() == 0) {
									shuffleStep = 3;
									AppSetting.ACTIVE_SCREEN = 1;
									Intent i = new Intent(getApplicationContext(), BabyCamera.class);
									i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
									startActivity(i);
									finish();
								} else {
									AppSetting.ACTIVE_SCREEN = 3;
									Intent i = new Intent(getApplicationContext(),PhotoPlaying.class);
									i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
									startActivity(i);
									finish();
								}
							} else if (shuffleStep == 3) {
								AppSetting.ACTIVE_SCREEN = 1;
								Intent i = new Intent(getApplicationContext(), BabyCamera.class);
								i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
								startActivity(i);
								finish();
							}
							shuffleStep++;
						} else {
							timer.cancel();
						}
					}
				};

				// The first tick fires at once, so Animal opens immediately; after that a tick
				// fires every 240000 ms, which is 4 minutes.
				int delay = 0;
				int period = 240000;
				// Cancelling any earlier timer keeps a single rotation running when shuffle is
				// pressed again.
				if (timer != null) timer.cancel();
				timer = new Timer();
				timer.scheduleAtFixedRate(new TimerTask() {
					public void run() {
						mHandler.post(mUpdateResults);
					}
				}, delay, period);
			}
		});

		btnMute.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Toggles the shared status between 0 (soundbtn image) and 1 (soundmutebtn image);
				// nothing else in this class reacts to it.
				if (AppSetting.MUTE_BUTTON_STATUS == 0) {
					AppSetting.MUTE_BUTTON_STATUS = 1;
					btnMute.setBackgroundResource(R.drawable.soundmutebtn);
				} else {
					AppSetting.MUTE_BUTTON_STATUS = 0;
					btnMute.setBackgroundResource(R.drawable.soundbtn);
				}
			}
		});

		btnPhotoStream.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				switchToPhotoStream();
			}
		});
		
		btnHelp.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(getApplicationContext(), Help.class);
				startActivity(i);
				finish();
			}
		});

	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		// On losing focus it broadcasts ACTION_CLOSE_SYSTEM_DIALOGS, which asks the system to
		// close its open dialogs.
		if (!hasFocus) {
			Intent closeDialog = new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
			sendBroadcast(closeDialog);			
		}
	}

	/**
	 * Volume key presses are handled here and consumed by returning true, and the system volume UI
	 * is shown. Their key-up events and all other keys go to the default dispatch.
	 */
	public boolean dispatchKeyEvent(KeyEvent event) {
		boolean ret = true;

		if(event.getAction() == KeyEvent.ACTION_DOWN){
		    switch (event.getKeyCode()) {
		        case KeyEvent.KEYCODE_VOLUME_UP:
		        	audio.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
		            break;    
		        case KeyEvent.KEYCODE_VOLUME_DOWN:
		        	audio.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
		            break;    
		        default:
		        	ret = super.dispatchKeyEvent(event);
		            break;
		    }
		} else {
        		ret = super.dispatchKeyEvent(event);
        }
		
	    return ret;
	}
	
	@Override
	public void onBackPressed() {
		// The component is disabled first, with DONT_KILL_APP, and then the process is killed, so
		// no activity of this app stays running.
		disableDefaultLauncher();
		finish();
		android.os.Process.killProcess(android.os.Process.myPid());
	}
	
	private void switchToPhotoStream() {
		Intent i = new Intent(getApplicationContext(), PhotoStream.class);
		startActivity(i);
		finish();
	}
	
	private void disableDefaultLauncher() {
		PackageManager manager = getPackageManager();
		ComponentName compName     =   new ComponentName("com.galvizo.PaciFone", "com.galvizo.PaciFone.MainActivity");
	    manager.setComponentEnabledSetting(compName, PackageManager.COMPONENT_ENABLED_STATE_DISABLED,PackageManager.DONT_KILL_APP);
	}
	
	/**
	 * Writes the system AIRPLANE_MODE_ON value as 0 when enable is true and 1 when it is false,
	 * then broadcasts ACTION_AIRPLANE_MODE_CHANGED with the "state" extra set to !enable.
	 */
	public void toggleAirplaneMode(boolean enable) {
		Settings.System.putInt(
				getContentResolver(),
				Settings.System.AIRPLANE_MODE_ON, enable ? 0 : 1);
		Intent intent = new Intent(Intent.ACTION_AIRPLANE_MODE_CHANGED);
		intent.putExtra("state", !enable);
		sendBroadcast(intent);
	}

	/**
	 * Reads AIRPLANE_MODE_ON with a default of 0, so a missing setting counts as off.
	 */
	public boolean isAirplaneMode() {
		int isEnabled = Settings.System.getInt(getContentResolver(),
				Settings.System.AIRPLANE_MODE_ON, 0);
		return (isEnabled == 1);
	}
}

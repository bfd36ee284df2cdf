/*
 * Runs a timed slideshow of the animals in AppSetting.Animals. A java.util.Timer fires every 5
 * seconds and posts an update to the main thread, which picks the next animal from a shuffled
 * index list, shows its name and picture, plays its sound and fades both in. Four unlock buttons
 * from an overlaid layout pass their number to CheckUnlock.isUnlock, and a true result stops
 * playback and moves to Setting. A RELEASE_ACTIVITY broadcast, listened for only while the screen
 * is resumed, also stops playback and finishes the screen. Back and the volume keys are kept from
 * acting.
 */
package com.galvizo.PaciFone;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvizo.common.AppSetting;
import com.galvizo.common.CheckUnlock;
import com.galvizo.common.MultiScreen;
import com.galvizo.common.ShuffleList;
import com.galvizo.common.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class Animal extends Activity{
	/**
	 * Indices into AppSetting.Animals, reshuffled each time markIndex reaches the end of the list.
	 */
	private List<Integer> lElementShuffer;
	ImageView imgAnimal;
	TextView txtAnimalName;
	float textSize;
	Button btnUnlock1;
	Button btnUnlock2;
	Button btnUnlock3;
	Button btnUnlock4;	
	CheckUnlock checkUnlockObj;
	boolean acceptPlaying = true;
	TimerTask task;
	Timer timer;
	private boolean scalingComplete = false;
	public int currentimageindex = 0;
	String animalName;	
	boolean flagsound = true;
	MultiScreen screenObj = new MultiScreen();
	private BroadcastReceiver mReceiver;
	private Utils player = new Utils();
	/**
	 * Next position in lElementShuffer to show; it counts up to the list size, then resets to 0.
	 */
	private int markIndex = 0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		System.gc();
		super.onCreate(savedInstanceState);
		setContentView(R.layout.animals);
		//Init button Unlock
		LayoutInflater inflater = getLayoutInflater();
        // The unlock layout is added over the animal layout and fills the window, so the unlock
        // buttons sit on top of it.
        View view = inflater.inflate(R.layout.unlocklayout, null);
        getWindow().addContentView(view,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
		checkUnlockObj = new CheckUnlock();
		btnUnlock1 = findViewById(R.id.btnUnlock1);		
		btnUnlock2 = findViewById(R.id.btnUnlock2);
		btnUnlock3 = findViewById(R.id.btnUnlock3);
		btnUnlock4 = findViewById(R.id.btnUnlock4);
		
		//Set Click
		btnUnlock1.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(checkUnlockObj.isUnlock(1))
				{
					switchToSetting();
				}				
			}
		});
		
		btnUnlock2.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(checkUnlockObj.isUnlock(2))
				{
					switchToSetting();
				}				
			}
		});
		
		btnUnlock3.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(checkUnlockObj.isUnlock(3))
				{
					switchToSetting();
				}				
			}
		});
		
		btnUnlock4.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(checkUnlockObj.isUnlock(4))
				{
					checkUnlockObj = null;
					switchToSetting();					
				}				
			}
		});
		
		txtAnimalName = findViewById(R.id.txtNameAnimal);
		textSize = txtAnimalName.getTextSize();
		
		imgAnimal = findViewById(R.id.imgAnimal);
		lElementShuffer = new ArrayList<Integer>();
		 // Starts as 0..n-1 for n animals, then is shuffled.
		 for (int i = 0; i < AppSetting.Animals.size(); i++)
	        {	                
	    	  lElementShuffer.add(i);
	        }
		 ShuffleList.shuffleList(lElementShuffer);	
		 final Handler mHandler = new Handler();
		 final Runnable mUpdateResults = new Runnable() {
				public void run() {
					// Once acceptPlaying is false the screen stops changing, and the timer fires
					// until the screen is destroyed.
					if(acceptPlaying)
					{
						// With 3 animals, markIndex goes 0, 1, 2; on reaching 3 it resets to 0 and
						// the list is reshuffled before the next pick.
						if(markIndex  == lElementShuffer.size())
  	    				{
  	    					markIndex = 0;
  	    					ShuffleList.shuffleList(lElementShuffer);
  	    				}
  	    				if(markIndex >= 0)
	    					{
  	    					currentimageindex = lElementShuffer.get(markIndex);	    					
	    					markIndex+=1;
	    					}
						animalName = AppSetting.Animals.get(currentimageindex).getName();
						txtAnimalName.setText(animalName.toUpperCase());
						txtAnimalName.setTypeface(null, Typeface.BOLD);
						
						String mDrawableName = AppSetting.Animals.get(currentimageindex).getImagePath();
						// The image path is a drawable name, resolved to a resource id in this
						// package.
						int resID = getResources().getIdentifier(mDrawableName , "drawable", getPackageName());
						imgAnimal.setImageResource(resID);	
						if(flagsound) playSoundWithoutInput();
						Animation fadeinImage = AnimationUtils.loadAnimation(getApplicationContext(),
								R.anim.fade_in);

						// Clearing first restarts the fade on both views at each tick, even if the
						// previous fade is still running.
						txtAnimalName.clearAnimation();
						imgAnimal.clearAnimation();
						txtAnimalName.startAnimation(fadeinImage);
						imgAnimal.startAnimation(fadeinImage);						
					}

				}
			};

			int delay = 0; // start immediately

			int period = 5000; // repeat every 5 sec.
			
			timer = new Timer();

			// The timer runs on its own thread, so it only posts to mHandler; mHandler runs
			// mUpdateResults on the thread that created it in onCreate, where the views can be
			// changed.
			timer.scheduleAtFixedRate(new TimerTask() {

			public void run() {
			mHandler.post(mUpdateResults);
			}

			}, delay, period);
		
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {	
		// Scaling runs once, on the first focus change; the flag keeps later focus changes from
		// repeating it.
		if (!scalingComplete) {
			screenObj.scaleContents(findViewById(R.id.imgAnimal),
					findViewById(R.id.animalContainer));
			scalingComplete = true;
		}
		if (!hasFocus) {
            Intent closeDialog = new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
            sendBroadcast(closeDialog);
		}
	}
	
	private void playSoundWithoutInput(){
		Context contextApp = getApplicationContext();
		String file = AppSetting.Animals.get(currentimageindex).getSoundPath();		
		player.playSound(contextApp, file);
	}
	
	 @Override
	    public void onBackPressed() {
	        // Do nothing
	    }
	
	private void scaleTextSize()
	{
		// Names longer than 6 characters get a fixed size of 50; shorter ones go back to the size
		// read in onCreate, and the view is then scaled to the container.
		if(animalName.length() > 6)
        {
        	txtAnimalName.setTextSize(50);
        }
        else
        {
        	txtAnimalName.setTextSize(textSize);
        }
		screenObj.scaleContents(findViewById(R.id.txtNameAnimal),
				findViewById(R.id.animalContainer));
	}
	
	private void switchToSetting()
	{
		// Both flags are cleared and the audio stopped before leaving, so a tick already posted
		// neither changes the screen nor plays a sound.
		acceptPlaying = false;
		flagsound = false;
		player.stopAudio();
		AppSetting.isShuffer = false;
		Intent i = new Intent(getApplicationContext(), Setting.class);
		startActivity(i);
		finish();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Registered in onResume and unregistered in onPause, so the receiver acts only while this
		// screen is in front; a new receiver is made each time.
		IntentFilter intentFilter = new IntentFilter("RELEASE_ACTIVITY");
		mReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				acceptPlaying = false;
				flagsound = false;				
				
				player.stopAudio();
				finish();
			}
		};
		registerReceiver(mReceiver, intentFilter);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		unregisterReceiver(mReceiver);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancelling the timer stops the ticks that would otherwise keep posting to a destroyed
		// screen.
		timer.cancel();
		System.gc();
	}
	
	@Override
	public boolean dispatchKeyEvent(KeyEvent event)
	{
		// Only key-down volume events are consumed, so the volume never changes here; every other
		// event, including volume key-up, gets the default handling.
		if(event.getAction() == KeyEvent.ACTION_DOWN)
		{
			switch (event.getKeyCode())
			{
				case KeyEvent.KEYCODE_VOLUME_UP:
				case KeyEvent.KEYCODE_VOLUME_DOWN:
					return true;
			}

		return super.dispatchKeyEvent(event);
		}
		else
		{
			return super.dispatchKeyEvent(event);
		}
	}
}

/*
 * Runs a full-screen slideshow of one category's images in shuffled order, one every 5.5 seconds,
 * playing each image's sound when it has one. Photos come from the database for
 * AppSetting.LastPhotoStreamButtonId, or in shuffle mode from the next entry of
 * AppSetting.listPhotoCategory. A Timer thread posts a runnable to a main-thread Handler; the
 * runnable takes the next shuffled index, reshuffles after a full pass, decodes the image and
 * fades it in. Passing a CheckUnlock check on the four unlock buttons leads to Setting, and a
 * "RELEASE_ACTIVITY" broadcast stops playback and closes the screen.
 */
package com.galvizo.PaciFone;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;

import com.galvizo.common.AppSetting;
import com.galvizo.common.CheckUnlock;
import com.galvizo.common.DecodeBitmap;
import com.galvizo.common.MultiScreen;
import com.galvizo.common.ShuffleList;
import com.galvizo.common.Utils;
import com.galvizo.entitys.ItemPhotoPlaying;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class PhotoPlaying extends Activity 
{
	Button btnUnlock1, btnUnlock2, btnUnlock3,btnUnlock4;
	CheckUnlock checkUnlockObj;
	ImageView imgPhotoPlaying;
	/**
	 * Indexes 0 to n-1 into listPhotoPlaying in shuffled order.
	 */
	private List<Integer> lElementShuffer;
	
	 /**
	  * Makes the scaling in onWindowFocusChanged run only on the first focus change.
	  */
	 private boolean scalingComplete = false;
	 /**
	  * Index into listPhotoPlaying of the image on screen; set by the runnable and read by
	  * playSoundWithoutInput.
	  */
	 public int currentimageindex=0;
	 /**
	  * While false the runnable does nothing, so timer ticks after leaving change nothing.
	  */
	 boolean  acceptPlaying=true;	
	 boolean flagsound=true;
	 
	 /**
	  * Next position to read in lElementShuffer; when it equals the list size it wraps to 0.
	  */
	 private int markIndex=0;
	 private Utils player=new Utils();
	
	ArrayList<ItemPhotoPlaying> listPhotoPlaying = new ArrayList<ItemPhotoPlaying>();

	DatabaseAdapter mDbHelper;
	/**
	 * The bitmap on screen, recycled before the next one is decoded.
	 */
	private Bitmap myBitmap;
    int SCREEN_WIDTH =0;
	int SCREEN_HEIGHT=0;
	private  BroadcastReceiver mReceiver ;
	private MediaPlayer mp;
	Timer timer;
    TimerTask task;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		System.gc();		
		super.onCreate(savedInstanceState);		
		setContentView(R.layout.photoplaying);
		
		DisplayMetrics displayMetrics = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		SCREEN_WIDTH = displayMetrics.widthPixels;
		SCREEN_HEIGHT = displayMetrics.heightPixels;

		// The unlock layout is added over the main content at full size, so its buttons sit on top
		// of the slideshow.
		LayoutInflater inflater=getLayoutInflater();

		// set unlock layout
		getWindow().addContentView(
				inflater.inflate(R.layout.unlocklayout, null),
				new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.MATCH_PARENT));
		// Each unlock button passes its own number, 1 to 4; CheckUnlock alone decides when the
		// check passes.
		checkUnlockObj = new CheckUnlock();		

		btnUnlock1 = findViewById(R.id.btnUnlock1);
		btnUnlock2 = findViewById(R.id.btnUnlock2);
		btnUnlock3 = findViewById(R.id.btnUnlock3);
		btnUnlock4 = findViewById(R.id.btnUnlock4);

		btnUnlock1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v)
			{
				if (checkUnlockObj.isUnlock(1)) 
				{					
					switchToSetting();
				}	
			}
		});
		btnUnlock2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (checkUnlockObj.isUnlock(2)) {					
					switchToSetting();
				}

			}
		});
		btnUnlock3.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (checkUnlockObj.isUnlock(3)) {					
					switchToSetting();
				}

			}
		});
		btnUnlock4.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (checkUnlockObj.isUnlock(4)) 
				{
					checkUnlockObj=null;
					switchToSetting();
				}
			}
		});
		
		imgPhotoPlaying = findViewById(R.id.imgPhotoPlaying);
		
		
		// Outside shuffle mode the list comes from the database, and an empty or null list leads
		// to Setting before the timer is ever made.
		if (!AppSetting.isShuffer) 
		{	
			mDbHelper = new DatabaseAdapter(getApplicationContext());
			mDbHelper.createDatabase();
			mDbHelper.open();		
			listPhotoPlaying = mDbHelper.getListPhotoPlaying(AppSetting.LastPhotoStreamButtonId);		
			mDbHelper.close();

			if (listPhotoPlaying == null || listPhotoPlaying.size() == 0) 
			{
				switchToSetting();
				return;
			}
		}
		else
		{
			// Wraps the category index, so each launch in shuffle mode takes the next category in
			// turn, e.g. with 3 categories: 0, 1, 2, 0.
			if(AppSetting.indexShuffer==AppSetting.listPhotoCategory.size())
				AppSetting.indexShuffer=0;
			
			listPhotoPlaying = AppSetting.listPhotoCategory.get(AppSetting.indexShuffer).photoCateObj;
			// Advanced now so the next launch moves to the following category.
			AppSetting.indexShuffer++;
		}
			
		lElementShuffer = new ArrayList<Integer>();
		// One entry per photo, so each image is shown once per pass.
		for(int elementInt = 0; elementInt < listPhotoPlaying.size(); elementInt++)
			lElementShuffer.add(elementInt);
		
		ShuffleList.shuffleList(lElementShuffer);
		
		// Made on the main thread in onCreate, so posted runnables run where views may be touched.
		final Handler mHandler = new Handler();

	    // Create runnable for posting
	    final Runnable mUpdateResults = new Runnable() {
	        public void run() 
	        { 
	        	//xem coi acti dang choay khong
	        	if(acceptPlaying)
	        	{ 
	        		//LAP LAI KHI RUN HET
	        		if(markIndex==lElementShuffer.size())
	        		{
	        			// After a full pass the order is reshuffled, e.g. with 3 images each group
	        			// of 3 ticks shows all three in a new order.
	        			markIndex=0;
	        			ShuffleList.shuffleList(lElementShuffer);
	        		}
	        		
	        		if(markIndex>=0)
	        		{
	        			// The shuffled entry gives the real photo index, and markIndex moves on
	        			// for the next tick.
	        			currentimageindex = lElementShuffer.get(markIndex); 
	        			markIndex++;
	        		}       		        		
	    	        try {
	    	        	imgPhotoPlaying.clearAnimation();
	    				// On the first tick myBitmap is still null, so recycle throws, the catch
	    				// logs it, and decoding goes on below.
	    				myBitmap.recycle();
	    				myBitmap = null;
	    				
	    				System.gc();
	    			} catch (Exception e) {
	    				e.printStackTrace();
	    			}	  	       
	    				
	    			 // Decoded scaled to the screen size before being shown.
	    			 myBitmap = DecodeBitmap.decodeScaledBitmapFromSdCard(listPhotoPlaying.get(currentimageindex).getImagePath(),SCREEN_WIDTH,SCREEN_HEIGHT, 4);              
	                 imgPhotoPlaying.setScaleType(ImageView.ScaleType.FIT_CENTER);
	                 imgPhotoPlaying.setImageBitmap(myBitmap);        
	                 
	                 //play sound
	                 if(flagsound)
	                    playSoundWithoutInput();
	                 
	                 
		             //Fade starts
		             Animation fadeinImage = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_in);
		             // A fresh fade-in is loaded and started on each tick, after the previous
		             // animation was cleared above.
		             imgPhotoPlaying.startAnimation(fadeinImage);                	               
	        	}	              
	        }
	    };

	    // A delay of 0 shows the first image at once; after that a tick comes every 5500 ms at a
	    // fixed rate.
	    int delay = 0; // delay for 0 sec.
	    int period = 5500; // repeat every 5.5 sec.
	    timer = new Timer();
	    // The TimerTask runs on the timer thread, so it only posts the runnable to the Handler.
	    timer.scheduleAtFixedRate(new TimerTask() {            
	        @Override
	        public void run() {
	            // post a runnable to the handler
	        	mHandler.post(mUpdateResults);                
	        }
	    }, delay, period);  
	}
	
	 @Override 
	 public void onWindowFocusChanged(boolean hasFocus) 
	 {
	     // Scaling of the image against its container runs once, on the first focus change.
	     if (!scalingComplete) 
	     {
	    	 
	    	 MultiScreen screenObj = new MultiScreen();
	    	 screenObj.scaleContents(findViewById(R.id.imgPhotoPlaying),findViewById(R.id.photoPlayingContainer));
	     
	    	 scalingComplete = true;         
	     }
	     
	     if(!hasFocus)
	     {
	    	 // Whenever this window loses focus, the system is asked to close its dialogs.
	    	 Intent closeDialog = new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
	    	 sendBroadcast(closeDialog);
	     }
	 }
	 

	 /**
	  * Plays the current image's sound when its path is non-empty, releasing the one before.
	  * MediaPlayer.create returns null on failure, so start throws and is caught.
	  */
	 private void playSoundWithoutInput()
	 {
		 if(!listPhotoPlaying.get(currentimageindex).getSoundPath().equals(""))
		 {
			String file = listPhotoPlaying.get(currentimageindex).getSoundPath();
			File soundFile = new File(file);
			Uri soundFileUri = Uri.fromFile(soundFile);
			try {
				 // The previous player is released first so at most one is held.
				 if (mp != null) mp.release();
				 mp = MediaPlayer.create(this, soundFileUri);
				 mp.start();
			} catch (Exception e) {
				e.printStackTrace();
			}
		 }       
		 
		 
    }
	 	 
	 
	 /**
	  * A press of either volume key returns true without reaching super, so the volume does not
	  * change; key-up events and other keys go through as usual.
	  */
	 @Override
		public boolean dispatchKeyEvent(KeyEvent event) {
			
			boolean keyAction = true;

			int action = event.getAction();
			int keyCode = event.getKeyCode();

			// swallow volume key presses
			if (action == KeyEvent.ACTION_DOWN) {
				switch (keyCode) {

				case KeyEvent.KEYCODE_VOLUME_UP:

					break;

				case KeyEvent.KEYCODE_VOLUME_DOWN:
					break;

				default:
					keyAction = super.dispatchKeyEvent(event);
					break;
				}
			} else {
				keyAction = super.dispatchKeyEvent(event);
			}

			return keyAction;
		}
	 
	/**
	 * Left empty, so the back key does nothing here.
	 */
	@Override
	public void onBackPressed() 
	{
						
	}

	/**
	 * Stops the runnable's work and all sound, leaves shuffle mode, opens Setting and closes this
	 * screen; the timer itself is cancelled in onDestroy.
	 */
	private void switchToSetting()
	{
		acceptPlaying=false;
		flagsound=false;
		player.stopAudio();
		if (mp != null) mp.release();
		
		// Cleared so the next launch reads one category from the database.
		AppSetting.isShuffer =false;
		//close this activity
	    Intent i = new Intent(getApplicationContext(),Setting.class);           
		startActivity(i);
		finish();
	}

	@Override
	protected void onResume() {
			// A new receiver is made and registered on every resume and unregistered in onPause,
			// so the broadcast is heard only while this screen is in the foreground.
			super.onResume();
			
			// create an intentfilter for the close-activity broadcast
	        final IntentFilter intentFilter = new IntentFilter("RELEASE_ACTIVITY");
	        // stop playback and close this activity when the broadcast arrives
	        mReceiver = new BroadcastReceiver() 
	        {
	            @Override
	            public void onReceive(final Context context, final Intent intent) 
	            {
	            	acceptPlaying=false;
	        		flagsound=false;
	        		player.stopAudio();
	        		if (mp != null) mp.release();
	        		PhotoPlaying.this.finish();   		

	            }
	        };
	        // register the broadcast receiver
	        this.registerReceiver(mReceiver, intentFilter);
	}

	@Override
	protected void onPause() {
			super.onPause();
			// Pairs with the registration in onResume.
			this.unregisterReceiver(this.mReceiver);
	}

	@Override
	protected void onDestroy() {
			super.onDestroy();
			// An album without photos leaves before the timer is made.
			if (timer != null) timer.cancel();
			System.gc();
	}

}

/*
 * Shows the images stored for the current photo-stream category in a gallery, and lets the user
 * record a short microphone clip for the selected image and play it back. onCreate reads the image
 * paths from the database and decodes one scaled bitmap per path into a parallel list. It then
 * builds up to five position dots and wires gallery selection to imageSelection. Recording and
 * playback both need a selection: startRecording writes a new 3GPP file and saves its path against
 * the category and image, and the play button reads that path back. The recorder and media player
 * fields are shared by the click handlers, the delayed stop and onDestroy.
 */
package com.galvizo.PaciFone;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.galvizo.common.AppSetting;
import com.galvizo.common.DecodeBitmap;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class AlbumRecord extends Activity{
	int SCREEN_WIDTH = 0;
	int SCREEN_HEIGHT = 0;
	/**
	 * Dot indicators under the gallery, at most five, held in a static field.
	 */
	static ImageView[] page_image;
	
	ArrayList<String> arrImagePath = new ArrayList<String>();
	private ArrayList<Bitmap> dataObjects;
	Gallery gallery;

	Button btnNavigate;
	Button btnPlayAudioRecord;
	MediaPlayer mp;	
	ImageView imgRecorder;
	LinearLayout count_layout;
	
	/**
	 * Path of the image the gallery has selected; it stays empty until the first selection, and
	 * recording and playback both check for that.
	 */
	private String imageSelection = "";
	MediaRecorder recorder;
	private boolean recording = false;
	DatabaseAdapter mDbHelper;
	File audiofile = null;
	int dotcount= 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		setContentView(R.layout.recorder);

		DisplayMetrics displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		SCREEN_WIDTH = displayMetrics.widthPixels;
		SCREEN_HEIGHT = displayMetrics.heightPixels;
		
		btnNavigate = findViewById(R.id.btnReturnInRecordActivity);
		btnPlayAudioRecord = findViewById(R.id.btnPlayAudioRecord);
		imgRecorder = findViewById(R.id.btnRecord);
		
		imgRecorder.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Without a selection there is no image to attach the sound to, so the user only
				// gets a message.
				if (imageSelection.equals("")) {
					Toast.makeText(getApplicationContext(), "Image Not Available",
							Toast.LENGTH_SHORT).show();
				} else {
					final Handler handler = new Handler();
					// One button toggles: it starts when idle and stops while recording.
					if (!recording) {
						try {
							startRecording();
							recording = true;
							imgRecorder.setImageResource(R.drawable.stopbtn);
						} catch (IOException e) {
							e.printStackTrace();
						}
						// The stop runs after 5000 ms, the same limit as setMaxDuration, and only
						// while this same recorder is still the current one, so a stop by hand and
						// a new recording are left alone. It is posted even after a failed start,
						// and the catch absorbs the exception stopRecording then raises.
						final MediaRecorder started = recorder;
						handler.postDelayed(new Runnable() {
							@Override
							public void run() {
								if (recorder != started) return;
								try {
									stopRecording();
									recording = false;
									imgRecorder
											.setImageResource(R.drawable.recordbtn);
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						}, 5000);
					} else {
						try {
							stopRecording();
							recording = false;
							imgRecorder.setImageResource(R.drawable.recordbtn);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			}
		});
		
		btnNavigate.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent(getApplicationContext(), PhotoStream.class);
				startActivity(i);
				finish();
			}
		});	
		
		btnPlayAudioRecord.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// With no selection the play button does nothing.
				if (imageSelection.isEmpty()) {
				} else {
					mDbHelper = new DatabaseAdapter(getApplicationContext());
					mDbHelper.createDatabase();
					mDbHelper.open();
					// Looks up the sound saved for this image in the current category; null means
					// none was stored.
					String path = mDbHelper.getOnlySoundPath(
							AppSetting.LastPhotoStreamButtonId, imageSelection);
					mDbHelper.close();
					if (path != null) {
						playSoundOfImage(path);
					} else {
						Toast.makeText(getApplicationContext(),
								"No sound of this image", Toast.LENGTH_SHORT)
								.show();
					}

				}
			}
		});
		// Show Image
		dataObjects = new ArrayList<Bitmap>();

		mDbHelper = new DatabaseAdapter(getApplicationContext());
		mDbHelper.createDatabase();
		mDbHelper.open();

		arrImagePath = mDbHelper
				.getListImagePath(AppSetting.LastPhotoStreamButtonId);
		mDbHelper.close();

		if (arrImagePath.size() > 0) {
			for (String s : arrImagePath) {
				// Each image is decoded to fit a square of screen width minus 80 pixels, the size
				// the adapter gives each gallery cell; one bitmap is added per path in order, so
				// dataObjects and arrImagePath share indices.
				Bitmap myBitmap = DecodeBitmap.decodeScaledBitmapFromSdCard(s,
						SCREEN_WIDTH - 80, SCREEN_WIDTH - 80,
						0);				
				dataObjects.add(myBitmap);
			}
		}

		gallery = findViewById(R.id.Gallery01);
		
		count_layout = findViewById(R.id.image_count);
		// One dot per image up to five; beyond five, each dot stands for a group of images.
		if(dataObjects.size() > 5)
		{
			dotcount = 5;
		}
		else
		{
			dotcount = dataObjects.size();
		}
		page_image = new ImageView[dotcount];
		for (int i = 0; i < dotcount; i++) {
			page_image[i] = new ImageView(this);
			page_image[i].setImageDrawable(getResources().getDrawable(
					R.drawable.bullet_black));			 
			count_layout.addView(page_image[i]);
		}
				
		gallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			public void onItemSelected(AdapterView<?> parent, View view,
					int pos, long id) {
				// Gallery positions index arrImagePath directly, because the bitmaps were built
				// from it in the same order.
				imageSelection = arrImagePath.get(pos);
				for (int i = 0; i < dotcount; i++) {
					page_image[i].setImageDrawable(getResources().getDrawable(
							R.drawable.bullet_black));
				}
				// With more than 5 images, each dot stands for a group of images
				if(dataObjects.size() <= 5)
				{
					page_image[pos]
							.setImageDrawable(getResources().getDrawable(
									R.drawable.bullet_blue));
				}
				else
				{
					// With 12 images each dot covers 12/5 = 2 images. Position 0 gives (0+1)/2 =
					// 0, so dot 0 lights. Position 3 gives 4/2 = 2 with remainder 0, so dot 1.
					// Position 4 gives 5/2 = 2 with remainder 1, so dot 2. Position 11 gives 6,
					// which is held to the last dot, 4.
					int size_item_of_a_dot = dataObjects.size()/5;
					int quotient = (pos+1) / size_item_of_a_dot;
					int remainder = (pos+1) % (size_item_of_a_dot);
					if(quotient >= 5)
					{
						page_image[4]
								.setImageDrawable(getResources().getDrawable(
										R.drawable.bullet_blue));
					}
					else if(quotient == 0)
					{
						page_image[0]
								.setImageDrawable(getResources().getDrawable(
										R.drawable.bullet_blue));
					}
					else if(quotient >0 && remainder ==0)
					{
						page_image[quotient - 1]
								.setImageDrawable(getResources().getDrawable(
										R.drawable.bullet_blue));
					}
					else if(quotient>0 && remainder >0)
					{
						page_image[quotient]
								.setImageDrawable(getResources().getDrawable(
										R.drawable.bullet_blue));
					}
				}
			}

			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		gallery.setAdapter(new ImageAdapter(this,
				SCREEN_WIDTH - 80));
	}	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {	
		// When the window loses focus, a broadcast asks the system to dismiss its temporary
		// dialogs, such as the notification shade.
		if (!hasFocus) {
            Intent closeDialog = new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
            sendBroadcast(closeDialog);
		}
	}
	
	private void playSoundOfImage(String path) {
		File file = new File(path);
		Uri soundUri = Uri.fromFile(file);
		try {
			// Any earlier player is released before the field is replaced, so only one clip holds
			// player resources at a time.
			if (mp != null) mp.release();
			mp = MediaPlayer.create(AlbumRecord.this, soundUri);
			mp.start();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The last player still held is released along with the screen.
		if (mp != null) mp.release();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// After the default back handling finishes this screen, PhotoAlbum is opened explicitly.
		Intent i = new Intent(getApplicationContext(), PhotoAlbum.class);
		startActivity(i);
		finish();
	}

	public void startRecording() throws IOException {
		String path = Environment.getExternalStorageDirectory()
				+ "/BabyAppSounds";
		File f = new File(path);
		if (!f.exists()) {
			f.mkdir();
		}
		// The current time in milliseconds names the file, so each recording gets a new file and
		// the database is pointed at the newest one.
		String tempFileName = String.valueOf(System.currentTimeMillis());
		path += File.separator + tempFileName + ".3gp";
		audiofile = new File(path);
		recorder = new MediaRecorder();
		// Source, format and encoder are set in this order, before the output file and prepare, as
		// the MediaRecorder state sequence requires.
		recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
		recorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
		recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
		recorder.setOutputFile(audiofile.getAbsolutePath());
		recorder.setMaxDuration(5000); // 5 seconds
		try {
			recorder.prepare();
			recorder.start();
		} catch (IOException | RuntimeException e) {
			// A recorder that did not start is released here, as no stop will release it.
			recorder.release();
			recorder = null;
			throw e;
		}
		// The path is saved only after start succeeded; a failed start rethrows above and leaves
		// the database unchanged.
		mDbHelper = new DatabaseAdapter(getApplicationContext());
		mDbHelper.createDatabase();
		mDbHelper.open();
		if (imageSelection.equals("")) {
		} else {
			int cateID = AppSetting.LastPhotoStreamButtonId;
			mDbHelper.updateSoundPath(cateID, imageSelection, path);
		}
		mDbHelper.close();
	}

	public void stopRecording() {
		// Needs recorder to hold a started recorder; when recorder is null this throws, and both
		// callers catch it.
		recorder.stop();
		recorder.release();
		recorder = null;
	}
	
	public class ImageAdapter extends BaseAdapter {
		private Context ctx;
		private int imageSize;

		public ImageAdapter(Context c) {
			ctx = c;
		}

		public ImageAdapter(Context c, int imageSize) {
			ctx = c;
			this.imageSize = imageSize;
		}

		@Override
		public int getCount() {
			// The gallery size follows dataObjects, so it shows exactly the bitmaps that were
			// decoded.
			return dataObjects.size();
		}

		@Override
		public Object getItem(int position) {
			// The item is just its position; the bitmap is looked up by position in getView.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A new ImageView is built for every position and stretched to a square of imageSize
			// pixels.
			ImageView iView = new ImageView(ctx);
			iView.setImageBitmap(dataObjects.get(position));			 
			iView.setScaleType(ImageView.ScaleType.FIT_XY);
			iView.setLayoutParams(new Gallery.LayoutParams(imageSize, imageSize));
			return iView;
		}
	}
}

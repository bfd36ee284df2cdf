/*
 * Shows the images saved for one photo category in a two-column grid with a checkbox on each, and
 * lets the user add images from the gallery, rename the category and move on. onCreate loads the
 * paths for AppSetting.LastPhotoStreamButtonId and decodes one thumbnail per path. Three lists
 * (fromDbList, bitmapList, thumbnailsselection) share one index, and ImageAdapter reads all three.
 * A picked image is appended to all three and saved to the database at once, while Next deletes
 * the unchecked paths and opens AlbumRecord.
 */
package com.galvizo.PaciFone;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galvizo.common.AppSetting;
import com.galvizo.common.DecodeBitmap;

import java.util.ArrayList;

public class PhotoAlbum extends Activity
{
	Button    btnAddPhotoAnbum, btnNextPhotoAnbum, btnRenamePhotoAnbum;
	TextView txtInstruction;
	GridView imagegrid;
   

	private ImageAdapter imageAdapter;
	/**
	 * Column count of the grid, and also the divisor that sets thumbnail size, so the two stay in
	 * step.
	 */
	int GRID_NUM_COL = 2;
	/**
	 * Side of each square thumbnail in pixels: screen width over GRID_NUM_COL, e.g. 1080 px wide
	 * gives 1080/2 = 540.
	 */
	int GRID_ITEM_SIZE;
	int SCREEN_WIDTH, SCREEN_HEIGHT;
	DatabaseAdapter mDbHelper;
	/**
	 * Image paths of the current category; entry i matches bitmapList and thumbnailsselection at
	 * i.
	 */
	ArrayList<String> fromDbList;
	/**
	 * The Next handler returns at once while this is true.
	 */
	boolean isClickNext = false;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.photoalbum);

		imagegrid = findViewById(R.id.phoneImageGrid);
		imagegrid.setNumColumns(GRID_NUM_COL);

		txtInstruction = findViewById(R.id.txtPhotoAlbumHelp);
		
		btnAddPhotoAnbum = findViewById(R.id.btnAddPhotoAnbum);
		btnRenamePhotoAnbum = findViewById(R.id.btnRenamePhotoAnbum);
		btnNextPhotoAnbum = findViewById(R.id.btnNextPhotoAnbum);
		
		DisplayMetrics displayMetrics = new DisplayMetrics();
		// Screen metrics must be read before GRID_ITEM_SIZE is computed from SCREEN_WIDTH below.
		this.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		SCREEN_WIDTH = displayMetrics.widthPixels;
		SCREEN_HEIGHT = displayMetrics.heightPixels;
		
		mDbHelper = new DatabaseAdapter(getApplicationContext());
		// createDatabase runs before open, and the connection is closed right after the read;
		// every later write reopens it.
		mDbHelper.createDatabase();
		mDbHelper.open();
		fromDbList = mDbHelper.getListImagePath(AppSetting.LastPhotoStreamButtonId);
		mDbHelper.close();
		
		// Set before the decode loop and before ImageAdapter, which both use it for sizing.
		GRID_ITEM_SIZE = SCREEN_WIDTH/GRID_NUM_COL;		
		bitmapList = new ArrayList<Bitmap>();
		thumbnailsselection = new ArrayList<Boolean>();
		
		// Each stored path gets a thumbnail and starts checked, so the three lists grow together
		// and stay the same length.
		for(String itemFilePath: fromDbList)
		{
			Bitmap bmp = DecodeBitmap.decodeScaledBitmapFromSdCard(itemFilePath,GRID_ITEM_SIZE,GRID_ITEM_SIZE,0);
			bitmapList.add(bmp);
			thumbnailsselection.add(true);
		}
		// The adapter is built after the lists are filled; its count comes from bitmapList.
		imageAdapter = new ImageAdapter();
		imagegrid.setAdapter(imageAdapter);		
		
		btnRenamePhotoAnbum.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				AlertDialog.Builder alert = new AlertDialog.Builder(PhotoAlbum.this);

				alert.setTitle("Are you sure Rename?");  
				alert.setMessage("Enter category name");  

				// Set an EditText view to get user input   
				final EditText input = new EditText(PhotoAlbum.this);   
				alert.setView(input);   
				alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {  
				public void onClick(DialogInterface dialog, int whichButton) {  
				// The text is passed on as typed, with no trimming or emptiness test.
				String newName = input.getEditableText().toString();
				// The category id is read when OK is pressed, not when the dialog was built.
				final int cateId=AppSetting.LastPhotoStreamButtonId;
				mDbHelper.open();
                mDbHelper.updatePhotoCategory(cateId, newName);
                mDbHelper.close();
                
                Toast.makeText(PhotoAlbum.this, "EDIT FINISH", Toast.LENGTH_SHORT).show();
				 }   
				});
				alert.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {   
				public void onClick(DialogInterface dialog, int whichButton) {   
				      // Cancel only closes the dialog; nothing is written.
				      dialog.cancel();   
				      }   
				});    

				AlertDialog alertDialog = alert.create();
				alertDialog.show(); 		
				
			
			}
		});
		
		btnNextPhotoAnbum.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				 if(isClickNext==true) return;
				 //Delete all unchecked Image path in DB 
				 mDbHelper.open();
				 // Walks fromDbList by index; thumbnailsselection has the same length because
				 // every add appends to both.
				 for (int i = 0; i < fromDbList.size(); i++) 
		            {
		                if (!thumbnailsselection.get(i)) 
		                {		                   
		                    // Only unchecked paths are removed; checked ones stay as already
		                    // saved, and the in-memory lists are left alone since the screen
		                    // closes next.
		                    mDbHelper.deleteImagePath(AppSetting.LastPhotoStreamButtonId, fromDbList.get(i));
		                }
		            }
				 mDbHelper.close();
				 
				 Intent i = new Intent(PhotoAlbum.this, AlbumRecord.class);
				 startActivity(i);
				 // Finishing here keeps this screen out of the back stack behind AlbumRecord.
				 finish();				
				 
			}
		});

		// add photo
		btnAddPhotoAnbum.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent(Intent.ACTION_PICK,
						android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

				// Request code 1 is the one onActivityResult tests for.
				startActivityForResult(i, 1);

			}
		});

	}
	
	
	ArrayList<Bitmap> bitmapList;
	/**
	 * One flag per thumbnail: true keeps the path on Next, false deletes it.
	 */
	ArrayList<Boolean> thumbnailsselection;
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// A cancelled pick, another request code or null data changes nothing.
		if (requestCode == 1 && resultCode == RESULT_OK && null != data) {
			Uri selectedImage = data.getData();
			// Asks the media provider for the file path column of the picked image.
			String[] filePathColumn = { MediaStore.Images.Media.DATA };

			Cursor cursor = getContentResolver().query(selectedImage,filePathColumn, null, null, null);
			// A provider may give no cursor, no row or no path, and then nothing is added.
			if (cursor == null) {
				return;
			}
			// moveToFirst is false on an empty cursor, which leaves picturePath null below.
			boolean hasRow = cursor.moveToFirst();

			// getColumnIndex gives -1 when the column is absent, which also leaves the path null.
			int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
			String picturePath = hasRow && columnIndex >= 0 ? cursor.getString(columnIndex) : null;
			cursor.close();
			
			if (picturePath != null && !picturePath.isEmpty()) {
				// A path already listed is skipped, so it is neither shown nor saved twice.
				if (!fromDbList.contains(picturePath)) {
					fromDbList.add(picturePath);
					Bitmap bmp = DecodeBitmap.decodeScaledBitmapFromSdCard(picturePath,GRID_ITEM_SIZE,GRID_ITEM_SIZE,0);
					bitmapList.add(bmp);
					thumbnailsselection.add(true);
					
					// Redraws the grid so the adapter's larger count is picked up.
					imagegrid.invalidateViews();
					
					//Save to DB
					mDbHelper.open();
					// Additions are saved at once, unlike deletions, which wait for Next.
					mDbHelper.SaveImagePath(AppSetting.LastPhotoStreamButtonId, picturePath);
					mDbHelper.close();
				}
			}
		}
	}

	/**
	 * Raises the text size by one from 1 until the measured width of str reaches maxWidth and
	 * returns that size; the do-while runs at least once, so the result is at least 1 even when
	 * maxWidth is 0.
	 */
	private int determineMaxTextSize(String str, float maxWidth) {
		int size = 0;
		Paint paint = new Paint();
		do {
			paint.setTextSize(++size);
		} while (paint.measureText(str) < maxWidth);

		return size;
	}

	public class ImageAdapter extends BaseAdapter {
		private LayoutInflater mInflater;
		RelativeLayout.LayoutParams imgParams;
		ImageAdapter() {
			mInflater = (LayoutInflater) PhotoAlbum.this
					.getSystemService(LAYOUT_INFLATER_SERVICE);
			// One LayoutParams of GRID_ITEM_SIZE square is shared by every thumbnail view.
			imgParams = new RelativeLayout.LayoutParams(GRID_ITEM_SIZE,GRID_ITEM_SIZE);
		}

		public int getCount() {
			return bitmapList.size();

		}

		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return position;
		}
		
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// A recycled row keeps its ViewHolder in the view tag, so lookups happen only when a
			// row is first inflated.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = mInflater.inflate(R.layout.gridview, null);
				holder.imageview = convertView.findViewById(R.id.thumbImage);
				holder.chkImg = convertView.findViewById(R.id.chkImg);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// The ids are reset to position on every bind because a recycled view may last have
			// shown another entry, and the click listener reads the id to find its list index.
			holder.chkImg.setId(position);
			holder.imageview.setId(position);
			holder.chkImg.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					CheckBox cb = (CheckBox) v;
					int id = cb.getId();
					// The toggle goes by the stored flag, not the checkbox state, and writes both
					// so they agree.
					if (thumbnailsselection.get(id)) {
						cb.setChecked(false);
						thumbnailsselection.set(id, false);
					} else {
						cb.setChecked(true);
						thumbnailsselection.set(id, true);
					}
				}
			});
			holder.imageview.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
				}
			});
			// set Bitmap
			holder.imageview.setLayoutParams(imgParams);
			holder.imageview.setScaleType(ImageView.ScaleType.CENTER_CROP);
			holder.imageview.setImageBitmap(bitmapList.get(position));
			// Restores the checkbox from the list, since a recycled view may carry another entry's
			// check state.
			holder.chkImg.setChecked(thumbnailsselection.get(position));
			holder.id = position;

			return convertView;
		}
	}

	class ViewHolder {
		ImageView imageview;
		CheckBox chkImg;
		int id;
	}

	@Override
	public void onBackPressed() 
	{
		// super.onBackPressed finishes this activity, and PhotoStream is then started in its
		// place.
		super.onBackPressed();
		Intent i = new Intent(getApplicationContext(),PhotoStream.class);           
	    startActivity(i);         
        finish();	
	}
	
	
}

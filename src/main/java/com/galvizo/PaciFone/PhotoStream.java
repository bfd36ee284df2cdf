/*
 * Lists the photo categories as button rows and lets the user add a new one. onCreate fills
 * buttonArr from the database through refreshPhotoStream before handing it to PhotoStreamAdapter.
 * A new name is saved trimmed; when the database returns an id other than -1, that id becomes
 * AppSetting.LastPhotoStreamButtonId and PhotoAlbum opens for it. Back leads to Setting.
 */
package com.galvizo.PaciFone;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.galvizo.adapter.PhotoStreamAdapter;
import com.galvizo.bean.ButtonRow;
import com.galvizo.common.AppSetting;

import java.util.ArrayList;
import java.util.List;

public class PhotoStream extends Activity {
	
	private ListView listViewPhotoStream;	
	private Context ctx;	
	EditText edtAdd;
    Button btnAdd;
    
	List<ButtonRow> buttonArr;
	DatabaseAdapter mDbHelper;	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.photostream);

		ctx = this;

		edtAdd = findViewById(R.id.edtRowAdd);
		btnAdd = findViewById(R.id.btnRowAdd);
		
		buttonArr = new ArrayList<ButtonRow>();
		
		btnAdd.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {				
				// The length test runs on the trimmed text, which is what gets saved, so a name
				// of spaces alone adds nothing.
				if(edtAdd.getText().toString().trim().length()>0)
				{
					String textGeted = edtAdd.getText().toString().trim();

					mDbHelper = new DatabaseAdapter(getApplicationContext());

					mDbHelper.createDatabase();

					mDbHelper.open();
					// SavePhotoCategory returns the new id; -1 is taken as failure below.
					int idOfCate = mDbHelper.SavePhotoCategory(textGeted);
					mDbHelper.close();					
					
					// The field is cleared whether or not the save succeeded.
					edtAdd.setText("");
					edtAdd.clearFocus();
					
					// On -1 the user stays here and nothing else happens.
					if(idOfCate!=-1)
					{
						AppSetting.LastPhotoStreamButtonId=idOfCate;
						//NEXT TO PHOTO ALBUM					
						Intent i = new Intent(getApplicationContext(),PhotoAlbum.class);           
						startActivity(i);	
						finish();
					}				
				}
			}
		});
		
		// Rows are loaded before the adapter is made, so the list starts filled.
		refreshPhotoStream();

		listViewPhotoStream = findViewById(R.id.mainListView);
		listViewPhotoStream.setAdapter(new PhotoStreamAdapter(ctx,R.layout.simplerowbutton, buttonArr));
	}
	
	@Override 
	 public void onWindowFocusChanged(boolean hasFocus)
	{
		if(!hasFocus)
	     {
	    	 Intent closeDialog = new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
	    	 sendBroadcast(closeDialog);
	     }
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		Intent i = new Intent(getApplicationContext(),Setting.class);           
		startActivity(i);
		finish();
	}
	
	/**
	 * The do-while reads the current row before the first moveToNext, so it expects
	 * getPhotoCategory to return a cursor already on its first row; any exception, such as from an
	 * empty cursor or a non-numeric id, ends the loop and keeps the rows added so far.
	 */
	private void refreshPhotoStream() {
		buttonArr.clear();
		String name;
		mDbHelper = new DatabaseAdapter(getApplicationContext());

		mDbHelper.createDatabase();

		mDbHelper.open();
		Cursor photoCateCursor = mDbHelper.getPhotoCategory();
		
		try {
			do
			{
				int id = Integer.valueOf(Utility.GetColumnValue(photoCateCursor,"id"));
				name = Utility.GetColumnValue(photoCateCursor,"name");
				
				// Rows with an empty name are skipped and get no button.
				if(!name.equals(""))
				{
					buttonArr.add(new ButtonRow(id,name));
				}
				
			} while (photoCateCursor.moveToNext());

		} catch (Exception e) {
		}
		photoCateCursor.close();
		mDbHelper.close();
	}
	
	

}

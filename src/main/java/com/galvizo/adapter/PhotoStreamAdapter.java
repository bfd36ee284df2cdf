/*
 * Shows each ButtonRow album as a row with its name, an edit button and a delete button. Tapping
 * the name saves the row's category id to AppSetting.LastPhotoStreamButtonId and opens
 * PhotoPlaying, while edit saves the same id and opens PhotoAlbum. Delete asks for confirmation,
 * removes the category and its images through DatabaseAdapter, then drops the row and refreshes
 * the list.
 */
package com.galvizo.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galvizo.PaciFone.DatabaseAdapter;
import com.galvizo.PaciFone.PhotoAlbum;
import com.galvizo.PaciFone.PhotoPlaying;
import com.galvizo.PaciFone.R;
import com.galvizo.bean.ButtonRow;
import com.galvizo.common.AppSetting;

import java.util.List;

public class PhotoStreamAdapter extends ArrayAdapter<ButtonRow>{
	private LayoutInflater inflater;
	private int resource;
	private ButtonRow buttonObj;
	private List<ButtonRow> values;
	private Context context;
	
	DatabaseAdapter mDbHelper;
	
	/**
	 * ArrayAdapter and the values field hold the same buttons list, so removing from values also
	 * changes what getItem and getCount report.
	 */
	public PhotoStreamAdapter(Context context, int resource, List<ButtonRow> buttons) {
		super(context, resource, buttons);
		this.resource = resource;
		this.inflater = LayoutInflater.from(context);	
		this.context = context;
		this.values = buttons;
		mDbHelper = new DatabaseAdapter(this.context);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {		 
		RelativeLayout buttonView;				
		buttonView = (RelativeLayout) inflater.inflate(resource, null);		
		
		buttonObj = getItem(position);				
		
		TextView rowTxtObj = buttonView.findViewById(R.id.txtRowButton);
		rowTxtObj.setText(buttonObj.getName());
		// The position is stored as the view's tag, so the click handler looks the row up in
		// values at click time rather than at bind time.
		rowTxtObj.setTag(position);
		rowTxtObj.setOnClickListener( new View.OnClickListener(){
			public void onClick(View v) {
				Integer index = (Integer) v.getTag();
				int cateId = values.get(index).getCateId();
				AppSetting.LastPhotoStreamButtonId = cateId;
				AppSetting.ACTIVE_SCREEN = 3; // 3 is photoplayer screen				
				Intent i = new Intent(PhotoStreamAdapter.this.context,PhotoPlaying.class);
        		// The next screen is started before this screen finishes, and the cast fails
        		// unless the adapter was built with an Activity context.
        		PhotoStreamAdapter.this.context.startActivity(i);
        		((Activity) PhotoStreamAdapter.this.context).finish();
			}
		});	
		
		Button rowBtnEditObj = buttonView.findViewById(R.id.btnRowEdit);
		rowBtnEditObj.setTag(position);
		rowBtnEditObj.setOnClickListener( new View.OnClickListener(){
			public void onClick(View v) {
				Integer index = (Integer) v.getTag();
				int cateId = values.get(index).getCateId();
				AppSetting.LastPhotoStreamButtonId = cateId;				
				Intent i = new Intent(PhotoStreamAdapter.this.context,PhotoAlbum.class);
        		PhotoStreamAdapter.this.context.startActivity(i);
        		((Activity) PhotoStreamAdapter.this.context).finish();
			}
		});	
		
		Button rowBtnDelObj = buttonView.findViewById(R.id.btnRowDelete);
		rowBtnDelObj.setTag(position);
		rowBtnDelObj.setOnClickListener( new View.OnClickListener(){
			public void onClick(final View v) {
				AlertDialog.Builder alert = new AlertDialog.Builder(PhotoStreamAdapter.this.context);				 
				alert.setTitle("Are you sure you want to delete this album?");
				 
				alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			    	public void onClick(DialogInterface dialog, int whichButton) {
			    		// The tag is read only when OK is pressed; after an earlier deletion,
			    		// notifyDataSetChanged rebinds the rows, so their tags match the shortened
			    		// list.
			    		Integer index = (Integer) v.getTag();
			    		int cateId = values.get(index).getCateId();
			    		// delete photo category
			    		mDbHelper.createDatabase();
				        mDbHelper.open();		
				        mDbHelper.deletePhotoCategory(cateId);
				        
				        // delete all images with photo categoryid
				        mDbHelper.deleteAllImage(cateId);
				        mDbHelper.close();
				        
				        // Calling intValue() selects List.remove(int), which removes by position;
				        // passing the Integer itself would call remove(Object) instead.
				        values.remove(index.intValue());
						notifyDataSetChanged();
				    }
				});
				 
				alert.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
					  public void onClick(DialogInterface dialog, int whichButton) {
					    dialog.cancel();
					  }
				});
				
				AlertDialog alertDialog = alert.create();
				alertDialog.show();
			}
		});
		return buttonView;
	}

}

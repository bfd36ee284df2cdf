/*
 * Wraps the SQLite database that DataBaseHelper provides and reads and writes two tables:
 * photocategory (id, name) and imagecolection (cateid, imagepath, soundpath). Callers must call
 * createDatabase and then open before any other method, because mDb is only assigned in open.
 * getListActivePhotoCategory fills the shared AppSetting.listPhotoCategory by calling
 * getListPhotoPlaying once for each category row. Most read methods walk the cursor in do-while
 * loops and read columns through Utility.GetColumnValue. An SQLException from a query is logged
 * and rethrown, while other exceptions are swallowed and the method returns its empty default.
 */
package com.galvizo.PaciFone;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.galvizo.common.AppSetting;
import com.galvizo.common.ListDetailPhotoCategory;
import com.galvizo.entitys.ItemPhotoPlaying;

import java.io.IOException;
import java.util.ArrayList;

public class DatabaseAdapter 
{
	protected static final String TAG = "DataAdapter";
    
    private final Context mContext; 
    /**
     * Null until open() runs; every query, insert, update and delete below uses this handle.
     */
    private SQLiteDatabase mDb;
    private DataBaseHelper mDbHelper;

    public DatabaseAdapter(Context context) 
    {
        this.mContext = context;
        mDbHelper = new DataBaseHelper(mContext);
    }
    
    /**
     * An IOException from the helper becomes an Error, which is not an Exception, so a caller's
     * catch(Exception) will not stop it.
     */
    public DatabaseAdapter createDatabase() throws SQLException 
    {
        try 
        {
            mDbHelper.createDataBase();
        } 
        catch (IOException mIOException) 
        {
            Log.e(TAG, mIOException.toString() + "  UnableToCreateDatabase");
            throw new Error("UnableToCreateDatabase");
        }
        return this;
    }
    
    /**
     * The helper opens and closes the database first, then mDb is taken from getReadableDatabase;
     * the insert, update and delete methods below also run through this same handle.
     */
    public DatabaseAdapter open() throws SQLException 
    {
        try 
        {
            mDbHelper.openDataBase();
            mDbHelper.close();
            mDb = mDbHelper.getReadableDatabase();
        } 
        catch (SQLException mSQLException) 
        {
            Log.e(TAG, "open >>"+ mSQLException.toString());
            throw mSQLException;
        }
        return this;
    }
    
    public void close() 
    {
        mDbHelper.close();
    }
    
    /**
     * The caller owns the returned cursor and must close it.
     */
    public Cursor getPhotoCategory()
    {
    	try
    	{
    		String sql ="SELECT * from photocategory";
	        Cursor mCur = mDb.rawQuery(sql, null);
	        if (mCur != null) 
	        {
	            // A fresh cursor sits before row 0, so this step lands on the first row and
	            // callers can read it before advancing in a do-while.
	            mCur.moveToNext();
	        }
	        return mCur;
    	}
    	catch (SQLException mSQLException) 
        {
            Log.e(TAG, "getTestData >>"+ mSQLException.toString());
            throw mSQLException;
        }
    }
    
    public void getListActivePhotoCategory()
    {
    	// Clearing first makes repeated calls rebuild the shared list instead of appending
    	// duplicates.
    	AppSetting.listPhotoCategory.clear();
    	// get all category in sql lite
    	Cursor mCur = getPhotoCategory();
    	if(mCur != null)
    	{
    		try
    		{
		    	// check categories which have image/sound available
		    	do
		    	{
		    		// The id comes back as text and is parsed; a non-numeric value throws, is
		    		// caught below, and ends the scan with the categories already added.
		    		Integer id = Integer.valueOf(Utility.GetColumnValue(mCur, "id"));
		    		ArrayList<ItemPhotoPlaying> lResult = getListPhotoPlaying(id);
		    		// Categories without image rows are left out; with ids 1, 2 and 3 where only 2
		    		// has images, one entry is added.
		    		if(lResult.size() > 0)
		    		{
		    			ListDetailPhotoCategory lObj = new ListDetailPhotoCategory();
		    			 lObj.photoCateObj  = lResult; 
		    			AppSetting.listPhotoCategory.add(lObj);
		    		}
		    	}
		    	while(mCur.moveToNext());
    		}
    		catch(Exception e)
    		{
    			e.printStackTrace();
    		}
    		// Closed outside the try, so the cursor is released even after an exception was
    		// caught.
    		mCur.close();
    	}
    	System.gc();
    }
    
    /**
     * Returns "" when no name is read or a non-SQL exception occurs.
     */
    public String getNameOfPhotoCategory(int id)
    {
    	String result = "";
    	try
    	{
    		String sql ="SELECT name from photocategory where id='" +  String.valueOf(id) + "'";
	        Cursor mCur = mDb.rawQuery(sql, null);
	        do
	        {
	        	result = Utility.GetColumnValue(mCur, "name");
	        }
	        while (result.equals("") && mCur.moveToNext());
	        mCur.close();
    	}
    	catch (SQLException mSQLException) 
        {
            Log.e(TAG, "getTestData >>"+ mSQLException.toString());
            throw mSQLException;
        }
    	catch(Exception e)
    	{
    		
    	}
    	return result;
    }
    
    /**
     * Returns the id of the category read back after the insert, or -1 if any step throws or no
     * row comes back.
     */
    public int SavePhotoCategory(String name)
    {
    	int result = -1;
    	try
    	{
	    	// save category name
	        ContentValues cv=new ContentValues();
	        cv.put("name",name); 
	        mDb.insert("photocategory", null, cv);
	        Log.d("PhotoCategorySave", "informationsaved");
        
	        // get id of the category just save
	        String query = "SELECT id from photocategory order by id DESC limit 1";
		    // The highest id in the table is taken as the id of the row just inserted.
		    Cursor c = mDb.rawQuery(query, null);
		    if (c != null && c.moveToFirst()) 
		    {
		    	result = c.getInt (0);
		    }
		    c.close();
    	}
	    catch(Exception e)
	    {
	        Log.d("PhotoCategorySave", e.toString());
	    }
	    return result;
    }
    
    /**
     * Returns the number of rows changed, so 0 means no category had this id.
     */
    public int updatePhotoCategory(int id, String newName)
	{
	    ContentValues cv=new ContentValues();
	    cv.put("id", id);
	    cv.put("name", newName);
	    return mDb.update("photocategory", cv, "id =?", new String[]{String.valueOf(id)});
	}
    
    /**
     * Only the photocategory row is removed; deleteAllImage removes that category's imagecolection
     * rows.
     */
    public void deletePhotoCategory(int id)
    {
    	mDb.delete("photocategory", "id =?", new String[]{String.valueOf(id)});
    }
    
    /**
     * Collects the non-empty image paths of one category in cursor order; returns an empty list on
     * a non-SQL failure.
     */
    public ArrayList<String> getListImagePath(int cateid)
    {
    	ArrayList<String> imageList = new ArrayList<String>();
    	try
    	{
    		String sql ="SELECT imagepath from imagecolection where cateid='" +  String.valueOf(cateid) + "'";
	        Cursor mCur = mDb.rawQuery(sql, null);
	        do
	        {
	        	String path = Utility.GetColumnValue(mCur, "imagepath");
	        	if(!path.equals(""))
	        	{
	        		imageList.add(path);
	        	}
	        }
	        while (mCur.moveToNext());
	        mCur.close();
    	}
    	catch (SQLException mSQLException) 
        {
            Log.e(TAG, "getTestData >>"+ mSQLException.toString());
            throw mSQLException;
        }
    	catch(Exception e)
    	{
    		
    	}
    	return imageList;
    }
    
    /**
     * Builds one ItemPhotoPlaying for each image row of the category; a row with an empty image
     * path is skipped.
     */
    public ArrayList<ItemPhotoPlaying> getListPhotoPlaying(int cateid)
    {
    	ArrayList<ItemPhotoPlaying> listPhotoPlaying = new ArrayList<ItemPhotoPlaying>();
    	try
    	{
    		String sql ="SELECT imagepath, soundpath from imagecolection where cateid='" +  String.valueOf(cateid) + "'";
	        Cursor mCur = mDb.rawQuery(sql, null);
	        do
	        {
	        	String imagePath = Utility.GetColumnValue(mCur, "imagepath");
	        	String soundPath = Utility.GetColumnValue(mCur, "soundpath");
	        	if(!imagePath.equals(""))
	        	{
	        		// A null sound path is replaced by "", so no item is built with a null sound
	        		// path.
	        		if(soundPath == null)
	        			soundPath = "";
	        		ItemPhotoPlaying itemPhoto = new ItemPhotoPlaying(cateid, imagePath, soundPath);
	        		listPhotoPlaying.add(itemPhoto);
	        		 Log.d(TAG, imagePath);
	        	}
	        }
	        while (mCur.moveToNext());
	        mCur.close();
    	}
    	catch (SQLException mSQLException) 
        {
            Log.e(TAG, "getTestData >>"+ mSQLException.toString());
            throw mSQLException;
        }
    	catch(Exception e)
    	{
    		
    	}
    	return listPhotoPlaying;
    }
    
    /**
     * Returns true once insert returns without throwing; the row id that insert returns is not
     * checked, and soundpath is not set here.
     */
    public boolean SaveImagePath(int cateid, String imagepath)
    {
    	boolean result = false;
	   	try
	   	{
	   		ContentValues cv=new ContentValues();
	   		cv.put("cateid", cateid);
	   		cv.put("imagepath", imagepath); 
	   		mDb.insert("imagecolection", null, cv);
	   		Log.d("imagecolection", "informationsaved");
	   		result = true;
	   	}
	   	catch(Exception e)
	   	{
	      	Log.d("imagecolection", e.toString());
	   	}
	   	return result;
    }
    
    /**
     * Rows are matched on both category and image path; a return of 0 means no such image row, so
     * nothing was stored.
     */
    public int updateSoundPath(int cateId, String imagePath, String soundPath)
	{
	    ContentValues cv=new ContentValues();
	    cv.put("cateid", cateId);
	    cv.put("imagepath", imagePath);
	    cv.put("soundpath", soundPath);
	    return mDb.update("imagecolection", cv, "cateid =? and imagepath=?", new String[]{String.valueOf(cateId), imagePath});
	}
    
    /**
     * Every matching row is visited, so when an image appears more than once the value from the
     * last row visited is returned.
     */
    public String getOnlySoundPath(int cateId, String imagePath)
    {
    	String soundPathResult = "";
    	try
    	{
    		// image path is bound as an argument so quotes in file names stay safe
    		String sql ="SELECT soundpath from imagecolection where cateid='" +  String.valueOf(cateId) + "'" + " and imagepath=?";
    		Cursor mCur = mDb.rawQuery(sql, new String[]{imagePath});
    		do
	        {
    			soundPathResult = Utility.GetColumnValue(mCur, "soundpath");
	        }
	        while (mCur.moveToNext());
	        mCur.close();
    	}
    	catch (SQLException mSQLException) 
        {
            Log.e(TAG, "getTestData >>"+ mSQLException.toString());
            throw mSQLException;
        }
    	catch(Exception e)
    	{
    		e.printStackTrace();
    	}
    	return soundPathResult;
    }
    
    /**
     * Removes one image row of the category; errors are printed and not passed to the caller.
     */
    public void deleteImagePath(int cateid, String imagePath)
    {
    	try
    	{
    		mDb.delete("imagecolection", "cateid =? and imagepath=?", new String[]{String.valueOf(cateid), imagePath});
    	}
    	catch(Exception e)
    	{
    		e.printStackTrace();
    	}
    }
    
    /**
     * Removes every image row that belongs to the category.
     */
    public void deleteAllImage(int cateid)
    {
    	mDb.delete("imagecolection", "cateid =?", new String[]{String.valueOf(cateid)});
    }
}

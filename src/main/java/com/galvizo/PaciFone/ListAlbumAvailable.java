/*
 * Holds a list of AlbumAvailable objects that starts empty; the getter returns the field itself,
 * and the setter replaces it whole.
 */
package com.galvizo.PaciFone;

import java.util.ArrayList;

public class ListAlbumAvailable {
	private ArrayList<AlbumAvailable> listAlbum;
	public ListAlbumAvailable()
	{
		listAlbum = new ArrayList<AlbumAvailable>();
	}
	
	public ArrayList<AlbumAvailable> getListAlbum() {
		return listAlbum;
	}
	public void setListAlbum(ArrayList<AlbumAvailable> listAlbum) {
		this.listAlbum = listAlbum;
	}
	public void getNow()
	{
		
	}
}

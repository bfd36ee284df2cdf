/*
 * Holds a growable, ordered list of image path strings; paths are appended one at a time, and the
 * getter and setter hand over the list reference itself.
 */
package com.galvizo.PaciFone;

import java.util.ArrayList;

class AlbumAvailable {
	private ArrayList<String> listImageOfAlbum = new ArrayList<String>();

	public AlbumAvailable() {
	}

	public void addToList(String imgPath) {
		listImageOfAlbum.add(imgPath);
	}

	public ArrayList<String> getListImageOfAlbum() {
		return listImageOfAlbum;
	}

	public void setListImageOfAlbum(ArrayList<String> listImageOfAlbum) {
		this.listImageOfAlbum = listImageOfAlbum;
	}
}

/*
 * Holds one photo category's playable items in a public, mutable list.
 */
package com.galvizo.common;

import com.galvizo.entitys.ItemPhotoPlaying;

import java.util.ArrayList;

/**
 * Class get detail of 1 photocategory
 * 
 **/
public class ListDetailPhotoCategory {
	public ArrayList<ItemPhotoPlaying> photoCateObj = new ArrayList<ItemPhotoPlaying>();
}

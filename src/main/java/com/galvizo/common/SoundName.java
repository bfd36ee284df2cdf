/*
 * Derives a ten-character sound name from a category id and an image path, or returns empty if
 * either input is empty.
 */
package com.galvizo.common;

public class SoundName {
	public static String encode(String cateId, String imagePath){
		String soundName = "";
		
		if(!cateId.equals("") && !imagePath.equals("")){
			soundName = Md5Generator.getString(cateId + imagePath);
			soundName =  soundName.substring(0,10);
		}
		
		return soundName;
	}
}

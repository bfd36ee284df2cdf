package com.galvizo.entitys;

/**
 * One photo of a category with the path of its recorded sound ("" when none).
 */
public class ItemPhotoPlaying {
	private int cateId;
	private String imagePath;
	private String soundPath;

	public ItemPhotoPlaying(int cateId, String imagePath, String soundPath) {
		this.cateId = cateId;
		this.imagePath = imagePath;
		this.soundPath = soundPath;
	}

	public String getImagePath() {
		return imagePath;
	}

	public String getSoundPath() {
		return soundPath;
	}
}

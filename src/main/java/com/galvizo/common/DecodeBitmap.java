package com.galvizo.common;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;

public class DecodeBitmap {
	/**
	 * Decodes the image file at path, sampled down by the largest power of two that keeps it at
	 * least reqWidth x reqHeight, and by no less than minSampleSize (0: no floor). Returns null
	 * when there is no such file or it cannot be decoded.
	 */
	public static Bitmap decodeScaledBitmapFromSdCard(String path, int reqWidth, int reqHeight, int minSampleSize) {
		if (!new File(path).isFile()) {
			return null;
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		int sampleSize = 1;
		while (options.outWidth / (sampleSize * 2) >= reqWidth && options.outHeight / (sampleSize * 2) >= reqHeight) {
			sampleSize *= 2;
		}
		options.inSampleSize = Math.max(sampleSize, minSampleSize);
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(path, options);
	}
}

/*
 * Checks decodeScaledBitmapFromSdCard on a 400x300 photo. It decodes at a reduced size that stays
 * at least as large as requested, a fourth argument of 4 forces quarter size, and a missing file
 * gives null.
 */
package com.galvizo.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.graphics.Bitmap;

import com.galvizo.PaciFone.AppTestBase;

import org.junit.Test;

public class DecodeBitmapTest extends AppTestBase {
	@Test
	public void samplesDownToTheRequestedSizeWithNAsTheFloor() throws Exception {
		String path = photo("wide.png", 400, 300);
		Bitmap half = DecodeBitmap.decodeScaledBitmapFromSdCard(path, 100, 100, 0);
		// Half size gives 200x150; a quarter, 100x75, would fall below the requested height of
		// 100.
		assertEquals(200, half.getWidth());
		assertEquals(150, half.getHeight());
		assertEquals(400, DecodeBitmap.decodeScaledBitmapFromSdCard(path, 400, 400, 0).getWidth());
		assertEquals(100, DecodeBitmap.decodeScaledBitmapFromSdCard(path, 100, 100, 4).getWidth());
		assertNull(DecodeBitmap.decodeScaledBitmapFromSdCard(path + ".missing", 100, 100, 0));
	}
}

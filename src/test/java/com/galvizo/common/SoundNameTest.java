/*
 * Checks that SoundName.encode hashes its two parts together and keeps the first ten hex digits,
 * and that it returns an empty string when either part is empty.
 */
package com.galvizo.common;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class SoundNameTest {
	@Test
	public void encodeKeepsTenHexDigitsOfTheMd5OfBothPartsAndNothingForAnEmptyOne() {
		// MD5("abc") is 900150983cd24fb0d6963f7d28e17f72
		assertEquals("900150983c", SoundName.encode("a", "bc"));
		assertEquals("", SoundName.encode("", "bc"));
		assertEquals("", SoundName.encode("a", ""));
	}
}

package com.galvizo.common;

import java.util.Collections;
import java.util.List;

public class ShuffleList {
	/**
	 * Shuffles the list in place.
	 */
	public static void shuffleList(List<Integer> list) {
		Collections.shuffle(list);
	}
}

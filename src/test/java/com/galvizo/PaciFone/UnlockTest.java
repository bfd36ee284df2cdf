/*
 * Checks the hidden unlock. Pressing the unlock buttons 1, 2, 3, 4 in order over Animal opens
 * Setting and finishes Animal. CheckUnlock.isUnlock returns true only on the 4 that completes an
 * unbroken 1-2-3-4 run.
 */
package com.galvizo.PaciFone;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.galvizo.common.CheckUnlock;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class UnlockTest extends AppTestBase {
	/**
	 * Index 0 is a placeholder so that each button can be pressed by its own number.
	 */
	private static final int[] BUTTONS = { 0, R.id.btnUnlock1, R.id.btnUnlock2, R.id.btnUnlock3, R.id.btnUnlock4 };

	private static void press(Activity screen, int... numbers) {
		for (int number : numbers) {
			screen.findViewById(BUTTONS[number]).performClick();
		}
	}

	@Test
	public void oneTwoThreeFourOverAnimalsOpensSettingAndEndsTheSlideshow() throws Exception {
		ActivityController<Animal> animals = Robolectric.buildActivity(Animal.class).setup();
		Animal screen = animals.get();
		takeTimer(screen);
		press(screen, 1, 2, 3, 4);
		assertStarted(screen, Setting.class);
		assertTrue(screen.isFinishing());
		animals.pause().stop().destroy();
		// Destroying the finished Animal leaves no slideshow timer behind.
		assertNull(findTimer(screen));
	}

	@Test
	public void aWrongPressStartsTheCountAgain() {
		Animal screen = start(Animal.class);
		// The 4 after 1, 2 breaks the run, and the 3, 4 that follow are not a run.
		press(screen, 1, 2, 4, 3, 4);
		press(screen, 2, 3, 4);
		// 2, 3, 4 does not start with 1, so nothing opens.
		assertNull(shadowOf(screen).getNextStartedActivity());
		assertFalse(screen.isFinishing());
		// The second 1 starts the run again, so the 2, 3, 4 that follow unlock.
		press(screen, 1, 2, 1, 2, 3, 4);
		assertStarted(screen, Setting.class);
	}

	@Test
	public void checkUnlockAcceptsOnlyTheWholeRunInOrder() {
		CheckUnlock check = new CheckUnlock();
		assertFalse(check.isUnlock(1));
		assertFalse(check.isUnlock(2));
		assertFalse(check.isUnlock(3));
		assertTrue(check.isUnlock(4));
		// after an unlock the whole run is needed again
		assertFalse(check.isUnlock(4));
		check.isUnlock(1);
		check.isUnlock(2);
		// A number outside 1 to 4 breaks the run too.
		check.isUnlock(5);
		check.isUnlock(3);
		assertFalse(check.isUnlock(4));
		check.isUnlock(1);
		// Out of order, 1 then 3 breaks the run, and the later 2, 3, 4 lacks its leading 1.
		check.isUnlock(3);
		check.isUnlock(2);
		check.isUnlock(3);
		assertFalse(check.isUnlock(4));
	}
}

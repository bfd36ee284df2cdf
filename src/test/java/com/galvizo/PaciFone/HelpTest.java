/*
 * Tests the Help screen's airplane-mode toggle against Settings.System.AIRPLANE_MODE_ON in
 * Robolectric's content resolver. The toggle starts from the stored value, each click flips it and
 * broadcasts ACTION_AIRPLANE_MODE_CHANGED with the new state, and Back opens Setting.
 */
package com.galvizo.PaciFone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.Settings;
import android.widget.ToggleButton;

import java.util.List;

import org.junit.Test;

public class HelpTest extends AppTestBase {

	private int airplaneMode() {
		// 0 when the setting has never been written.
		return Settings.System.getInt(app.getContentResolver(), Settings.System.AIRPLANE_MODE_ON, 0);
	}

	@Test
	public void theToggleShowsAndSwitchesAirplaneMode() {
		// Set before start, since the toggle is checked right after the screen starts.
		Settings.System.putInt(app.getContentResolver(), Settings.System.AIRPLANE_MODE_ON, 1);
		Help help = start(Help.class);
		ToggleButton toggle = (ToggleButton) help.findViewById(R.id.toggleButtonAirPlainMode);
		assertTrue(toggle.isChecked());

		toggle.performClick();
		assertEquals(0, airplaneMode());
		toggle.performClick();
		assertEquals(1, airplaneMode());
		List<Intent> sent = shadowOf(app).getBroadcastIntents();
		// The last broadcast, sent by the second click, which turned the mode back on.
		Intent changed = sent.get(sent.size() - 1);
		assertEquals(Intent.ACTION_AIRPLANE_MODE_CHANGED, changed.getAction());
		// The state extra carries the new mode, true for on.
		assertTrue(changed.getBooleanExtra("state", false));

		help.onBackPressed();
		assertStarted(help, Setting.class);
	}

	@Test
	public void theToggleStartsOffWhenAirplaneModeIsOff() {
		assertFalse(((ToggleButton) start(Help.class).findViewById(R.id.toggleButtonAirPlainMode)).isChecked());
	}
}

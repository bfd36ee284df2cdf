/*
 * Checks what starting Instruction does, depending on whether the app is the only home. When it is
 * alone, Instruction re-enables MainActivity and passes straight through to Setting. When another
 * launcher is the default, it stays open and its button starts MainActivity.
 */
package com.galvizo.PaciFone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ComponentName;
import android.content.pm.PackageManager;
import android.widget.Button;

import org.junit.Test;

public class LaunchTest extends AppTestBase {

	@Test
	public void launchReachesSettingWhenPaciFoneIsTheOnlyHome() {
		// as Setting's Back leaves it
		ComponentName main = new ComponentName(app, MainActivity.class);
		// MainActivity is disabled first so the test can see Instruction enable it again.
		app.getPackageManager().setComponentEnabledSetting(main, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, 0);
		Activity instruction = start(Instruction.class);
		assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, app.getPackageManager().getComponentEnabledSetting(main));
		assertTrue(instruction.isFinishing());
		follow(follow(instruction, MainActivity.class), Setting.class);
	}

	@Test
	public void launchShowsInstructionsWhenAnotherLauncherIsHome() {
		setDefaultHome(new ComponentName("com.other.launcher", "com.other.launcher.Home"));
		Activity instruction = start(Instruction.class);
		// Not finishing means the instructions stay on screen until the button is pressed.
		assertFalse(instruction.isFinishing());
		((Button) instruction.findViewById(R.id.btnInstruction)).performClick();
		assertStarted(instruction, MainActivity.class);
	}
}

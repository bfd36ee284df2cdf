package com.galvizo.PaciFone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.widget.Button;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class LaunchTest extends AppTestBase {

	@Test
	public void launchReachesSettingWhenPaciFoneIsTheOnlyHome() {
		Activity instruction = Robolectric.buildActivity(Instruction.class).setup().get();
		Intent toMain = shadowOf(instruction).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), toMain.getComponent().getClassName());
		assertTrue(instruction.isFinishing());

		Activity main = Robolectric.buildActivity(MainActivity.class, toMain).setup().get();
		Intent toSetting = shadowOf(main).getNextStartedActivity();
		assertEquals(Setting.class.getName(), toSetting.getComponent().getClassName());
	}

	@Test
	public void launchShowsInstructionsWhenAnotherLauncherIsHome() {
		ComponentName other = new ComponentName("com.other.launcher", "com.other.launcher.Home");
		IntentFilter home = new IntentFilter(Intent.ACTION_MAIN);
		home.addCategory(Intent.CATEGORY_HOME);
		home.addCategory(Intent.CATEGORY_DEFAULT);
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(other);
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(other, home);
		RuntimeEnvironment.getApplication().getPackageManager().addPreferredActivity(home, IntentFilter.MATCH_CATEGORY_EMPTY, new ComponentName[] { other }, other);

		Activity instruction = Robolectric.buildActivity(Instruction.class).setup().get();
		assertFalse(instruction.isFinishing());
		((Button) instruction.findViewById(R.id.btnInstruction)).performClick();
		assertEquals(MainActivity.class.getName(), shadowOf(instruction).getNextStartedActivity().getComponent().getClassName());
	}
}

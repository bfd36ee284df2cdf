/*
 * Drives MainActivity as the launcher under three home setups and checks where it sends the user.
 * When the app is the default home, MainActivity starts the screen stored through
 * AppSetting.gotoScreen. When the system resolver is the default, it routes through FakeHome to
 * the home chooser. When another launcher is the default, it routes to HelpClearDefaultLauncher,
 * which opens that launcher's app settings.
 */
package com.galvizo.PaciFone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.galvizo.common.AppSetting;

import org.junit.Test;
import org.robolectric.Robolectric;

public class HomeTest extends AppTestBase {

	@Test
	public void asTheDefaultHomeItOpensTheActiveScreen() {
		// Indexed by screen number: 0 is Setting, 1 BabyCamera, 2 Animal and 3 PhotoPlaying, while
		// 4 also lands on Setting.
		Class<?>[] screens = { Setting.class, BabyCamera.class, Animal.class, PhotoPlaying.class, Setting.class };
		Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
		for (int screen = 0; screen < screens.length; screen++) {
			AppSetting.gotoScreen(caller, screen);
			assertStarted(follow(caller, MainActivity.class), screens[screen]);
			assertTrue(AppSetting.CHECKED_DEFAULT_LAUNCHER);
		}
	}

	@Test
	public void withoutADefaultHomeFakeHomeBringsUpTheChooser() {
		// With the system resolver as the default home, no launcher has been picked yet.
		setDefaultHome(new ComponentName("android", "com.android.internal.app.ResolverActivity"));
		Activity fakeHome = follow(start(MainActivity.class), FakeHome.class);
		assertFalse(AppSetting.CHECKED_DEFAULT_LAUNCHER);
		// FakeHome asks for a MAIN intent in the HOME category, which brings up the chooser, and
		// then finishes itself.
		Intent chooser = shadowOf(fakeHome).getNextStartedActivity();
		assertEquals(Intent.ACTION_MAIN, chooser.getAction());
		assertTrue(chooser.hasCategory(Intent.CATEGORY_HOME));
		assertTrue(fakeHome.isFinishing());
	}

	@Test
	public void withAnotherDefaultHomeHelpOpensItsSettings() {
		setDefaultHome(new ComponentName("com.other.launcher", "com.other.launcher.Home"));
		Activity help = follow(start(MainActivity.class), HelpClearDefaultLauncher.class);
		assertEquals("com.other.launcher", AppSetting.PACKAGE_DEFAULT_LAUNCHER);
		help.findViewById(R.id.btnShowDefaultLaucherSetting).performClick();
		Intent details = shadowOf(help).getNextStartedActivity();
		assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, details.getAction());
		// The details screen opens for the other launcher's package, where its default can be
		// cleared.
		assertEquals(Uri.parse("package:com.other.launcher"), details.getData());
	}
}

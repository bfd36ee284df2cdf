package com.galvizo.PaciFone;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as the launcher does (run it with mvn -q test -Dtest=StartApp): the manifest's
 * launcher activity first, then each activity that it asks for until one stays open, and prints
 * the activity reached with the ids and texts of its views.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
	@Test
	public void start() {
		Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		Activity activity;
		while (true) {
			System.out.println("start " + intent.getComponent().getShortClassName());
			activity = Robolectric.buildActivity(activityClass(intent), intent).setup().get();
			Intent next = shadowOf(activity).getNextStartedActivity();
			if (!activity.isFinishing() || next == null || next.getComponent() == null) {
				break;
			}
			intent = next;
		}
		System.out.println("reached " + activity.getClass().getSimpleName());
		print(activity.getWindow().getDecorView(), activity);
	}

	@SuppressWarnings("unchecked")
	private static Class<? extends Activity> activityClass(Intent intent) {
		try {
			return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	private static void print(View view, Activity activity) {
		if (view.getId() != View.NO_ID && (view.getId() >>> 24) == 0x7f) {
			String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
			System.out.println("  " + activity.getResources().getResourceEntryName(view.getId()) + " ("
					+ view.getClass().getSimpleName() + ")" + text);
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i), activity);
			}
		}
	}
}

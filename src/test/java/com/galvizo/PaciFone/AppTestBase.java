package com.galvizo.PaciFone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import com.galvizo.common.AppSetting;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.TimerTask;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCloseGuard;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * What the screens' tests share: the app's statics as a new process has them, a media player
 * that takes any sound, the screens started as Android starts them, and their timers fired on
 * demand.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
	protected Application app;
	/** The media players that the app created, in order. */
	protected final List<ShadowMediaPlayer> players = new ArrayList<ShadowMediaPlayer>();

	@Before
	public void resetApp() {
		app = RuntimeEnvironment.getApplication();
		AppSetting.isAppRunning = false;
		AppSetting.SHUFFLE_BUTTON_STATUS = 0;
		AppSetting.isShuffer = false;
		AppSetting.MUTE_BUTTON_STATUS = 0;
		AppSetting.LastPhotoStreamButtonId = 1;
		AppSetting.ACTIVE_SCREEN = 0;
		AppSetting.CHECKED_DEFAULT_LAUNCHER = false;
		AppSetting.PACKAGE_DEFAULT_LAUNCHER = "";
		AppSetting.listPhotoCategory.clear();
		AppSetting.indexShuffer = 0;
		ShadowCloseGuard.reset();
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
		// a file descriptor's source is named by its offset, which tells the assets apart
		DataSource.setFileDescriptorTransform((fd, offset) -> "offset " + offset);
	}

	@After
	public void closeScreens() {
		app.sendBroadcast(new Intent("RELEASE_ACTIVITY"));
		idle();
	}

	/** Makes home an installed home activity and the default home, as the user's choice does. */
	protected void setDefaultHome(ComponentName home) {
		IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
		filter.addCategory(Intent.CATEGORY_HOME);
		filter.addCategory(Intent.CATEGORY_DEFAULT);
		shadowOf(app.getPackageManager()).addActivityIfNotPresent(home);
		shadowOf(app.getPackageManager()).addIntentFilterForActivity(home, filter);
		app.getPackageManager().addPreferredActivity(filter, IntentFilter.MATCH_CATEGORY_EMPTY, new ComponentName[] { home }, home);
	}

	/** Adds an album with these photo paths to the app's database and returns its id. */
	protected int album(String name, String... photos) {
		DatabaseAdapter db = new DatabaseAdapter(app).createDatabase().open();
		int id = db.SavePhotoCategory(name);
		for (String photo : photos) {
			db.SaveImagePath(id, photo);
		}
		db.close();
		return id;
	}

	/** Writes a real PNG photo of that size and returns its path. */
	protected String photo(String name, int width, int height) throws IOException {
		File file = new File(app.getExternalFilesDir(null), name);
		ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", file);
		return file.getPath();
	}

	/** How many of the cursors opened since the test began are not closed. */
	protected static int openCursors() {
		int open = 0;
		for (Throwable guard : ShadowCloseGuard.getErrors()) {
			open += String.valueOf(guard.getMessage()).contains("Cursor") ? 1 : 0;
		}
		return open;
	}

	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected static <T extends Activity> T start(Class<T> screen) {
		return Robolectric.buildActivity(screen).setup().get();
	}

	/** Starts the screen that from asked for last, as Android would, after checking its class. */
	@SuppressWarnings("unchecked")
	protected static <T extends Activity> T follow(Activity from, Class<T> screen) {
		Intent next = shadowOf(from).getNextStartedActivity();
		assertEquals(screen.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(screen, next).setup().get();
	}

	protected static void assertStarted(Activity from, Class<?> screen) {
		Intent next = shadowOf(from).getNextStartedActivity();
		assertEquals(screen.getName(), next == null ? null : next.getComponent().getClassName());
	}

	/**
	 * Takes over the java.util.Timer task that owner scheduled: its next time is put off for good,
	 * so that only the test fires it from then on while it stays scheduled until its timer is
	 * cancelled, and it is returned after its first, immediate run was waited for.
	 */
	protected static TimerTask takeTimer(Object owner) throws Exception {
		for (int wait = 0; wait < 100; wait++) {
			TimerTask task = findTimer(owner);
			if (task != null) {
				synchronized (field(task, "lock")) {
					Field next = TimerTask.class.getDeclaredField("nextExecutionTime");
					next.setAccessible(true);
					next.setLong(task, Long.MAX_VALUE / 2);
				}
				Thread.sleep(100);
				idle();
				return task;
			}
			Thread.sleep(20);
		}
		fail("no timer of " + owner);
		return null;
	}

	/** owner's timer task that has run and waits for its next time, or null. */
	protected static TimerTask findTimer(Object owner) throws Exception {
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			if (thread.getClass().getName().equals("java.util.TimerThread")) {
				Object queue = field(thread, "queue");
				synchronized (queue) {
					TimerTask[] tasks = (TimerTask[]) field(queue, "queue");
					for (int i = 1; i <= (Integer) field(queue, "size"); i++) {
						// once it has run, it waits for its next time
						if (owns(owner, field(tasks[i], "val$mUpdateResults"))
								&& (Long) field(tasks[i], "nextExecutionTime") > System.currentTimeMillis()) {
							return tasks[i];
						}
					}
				}
			}
		}
		return null;
	}

	/** Fires the timer task once, as its timer would, and runs what it posted. */
	protected static void fire(TimerTask task) {
		task.run();
		idle();
	}

	private static boolean owns(Object owner, Object inner) throws Exception {
		for (Object o = inner; o != null; o = outer(o)) {
			if (o == owner) {
				return true;
			}
		}
		return false;
	}

	/** The instance that an inner class's instance was made in, or null. */
	private static Object outer(Object inner) throws Exception {
		for (Field f : inner.getClass().getDeclaredFields()) {
			if (f.getName().startsWith("this$")) {
				f.setAccessible(true);
				return f.get(inner);
			}
		}
		return null;
	}

	private static Object field(Object o, String name) throws Exception {
		for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass()) {
			try {
				Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return f.get(o);
			} catch (NoSuchFieldException e) {
				// look in the superclass
			}
		}
		return null;
	}
}

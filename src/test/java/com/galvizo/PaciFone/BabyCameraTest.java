/*
 * Tests BabyCamera against Robolectric's fake cameras, which addCamera registers with a facing
 * before the screen starts. startWithSurface runs the lifecycle through resume and then calls
 * surfaceCreated itself, so the camera is already open and the preview starts from surfaceCreated.
 * The tests cover camera choice, release and reopening across pause and resume, the Back and
 * RELEASE_ACTIVITY exits, and the unlock layer.
 */
package com.galvizo.PaciFone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowSurfaceView;

public class BabyCameraTest extends AppTestBase {

	private static void addCamera(int id, int facing) {
		Camera.CameraInfo info = new Camera.CameraInfo();
		info.facing = facing;
		// Must run before the screen resumes, because frontCameraId reads the camera infos in
		// onResume.
		ShadowCamera.addCameraInfo(id, info);
	}

	/** Starts BabyCamera and makes its preview's surface, as the window does when it shows. */
	private static ActivityController<BabyCamera> startWithSurface() {
		ActivityController<BabyCamera> controller = Robolectric.buildActivity(BabyCamera.class).setup();
		ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(
				(SurfaceView) controller.get().findViewById(R.id.camerapreview)).getFakeSurfaceHolder();
		for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
			// Every registered callback is called, BabyCamera among them.
			callback.surfaceCreated(holder);
		}
		return controller;
	}

	@Test
	public void previewsTheFrontCameraReleasesItOnPauseAndClosesOnRelease() {
		addCamera(0, Camera.CameraInfo.CAMERA_FACING_BACK);
		addCamera(1, Camera.CameraInfo.CAMERA_FACING_FRONT);
		ActivityController<BabyCamera> controller = startWithSurface();
		BabyCamera screen = controller.get();
		// Kept in a local, because onPause nulls screen.camera and the next resume opens a new
		// camera.
		Camera camera = screen.camera;
		// In this setup camera 1 is the front one.
		assertEquals(1, ShadowCamera.getLastOpenedCameraId());
		assertTrue(shadowOf(camera).isPreviewing());
		assertSame(shadowOf((SurfaceView) screen.findViewById(R.id.camerapreview)).getFakeSurfaceHolder(),
				shadowOf(camera).getPreviewDisplay());

		controller.pause();
		assertTrue(shadowOf(camera).isReleased());
		// The holder is still set, so the newly opened camera starts previewing at once.
		controller.resume();
		assertTrue(shadowOf(screen.camera).isPreviewing());

		screen.onBackPressed();
		// Back is swallowed and the screen stays.
		assertFalse(screen.isFinishing());
		app.sendBroadcast(new Intent("RELEASE_ACTIVITY"));
		idle();
		assertTrue(screen.isFinishing());
	}

	@Test
	public void withoutAFrontCameraPreviewsTheFirst() {
		addCamera(0, Camera.CameraInfo.CAMERA_FACING_BACK);
		addCamera(1, Camera.CameraInfo.CAMERA_FACING_BACK);
		BabyCamera screen = startWithSurface().get();
		// Without a front camera, id 0 is opened even though camera 1 exists.
		assertEquals(0, ShadowCamera.getLastOpenedCameraId());
		assertTrue(shadowOf(screen.camera).isPreviewing());
	}

	@Test
	public void theUnlockLayerOpensSetting() {
		BabyCamera screen = startWithSurface().get();
		screen.findViewById(R.id.btnUnlock1).performClick();
		screen.findViewById(R.id.btnUnlock2).performClick();
		screen.findViewById(R.id.btnUnlock4).performClick();
		// The incomplete sequence 1, 2, 4 opens nothing.
		assertNull(shadowOf(screen).getNextStartedActivity());
		// The full 1-2-3-4 sequence right after it opens Setting and finishes the camera screen.
		for (int id : new int[] { R.id.btnUnlock1, R.id.btnUnlock2, R.id.btnUnlock3, R.id.btnUnlock4 }) {
			screen.findViewById(id).performClick();
		}
		assertStarted(screen, Setting.class);
		assertTrue(screen.isFinishing());
	}
}

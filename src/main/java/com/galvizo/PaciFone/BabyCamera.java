/*
 * Shows a live camera preview under a full-size unlock layer and keeps the child on this screen.
 * onCreate wires the four unlock buttons to one shared CheckUnlock and registers this activity for
 * the preview surface's callbacks. onResume opens a camera and onPause releases it, while
 * surfaceCreated and surfaceDestroyed track the holder. startPreview is called from both onResume
 * and surfaceCreated and does nothing until both the camera and the holder are set. The
 * RELEASE_ACTIVITY receiver is registered only between onResume and onPause.
 */
package com.galvizo.PaciFone;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Camera;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.galvizo.common.AppSetting;
import com.galvizo.common.CheckUnlock;

import java.io.IOException;

/**
 * A live preview of the front camera (else the first one) so that the child sees itself, under the
 * unlock layer. Back does nothing; only the unlock buttons or a RELEASE_ACTIVITY broadcast leave it.
 */
public class BabyCamera extends Activity implements SurfaceHolder.Callback {
	Button btnUnlock1, btnUnlock2, btnUnlock3, btnUnlock4;
	CheckUnlock checkUnlockObj;
	SurfaceView cameraPreview;
	private SurfaceHolder previewHolder;
	/**
	 * Set only between onResume and onPause, and null otherwise, which startPreview checks before
	 * using it.
	 */
	Camera camera;
	private BroadcastReceiver mReceiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.babycam);

		LayoutInflater inflater = getLayoutInflater();
		// The unlock buttons lie in a full-size layer added over the preview.
		getWindow().addContentView(inflater.inflate(R.layout.unlocklayout, null),
				new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.MATCH_PARENT));
		checkUnlockObj = new CheckUnlock();
		btnUnlock1 = findViewById(R.id.btnUnlock1);
		btnUnlock2 = findViewById(R.id.btnUnlock2);
		btnUnlock3 = findViewById(R.id.btnUnlock3);
		btnUnlock4 = findViewById(R.id.btnUnlock4);
		Button[] unlockButtons = { btnUnlock1, btnUnlock2, btnUnlock3, btnUnlock4 };
		for (int n = 0; n < unlockButtons.length; n++) {
			// Copied into a final local so that each listener keeps its own button's 1-based
			// number; all four listeners share the one checkUnlockObj.
			final int number = n + 1;
			unlockButtons[n].setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (checkUnlockObj.isUnlock(number)) {
						switchToSetting();
					}
				}
			});
		}

		cameraPreview = findViewById(R.id.camerapreview);
		// The preview cannot start here: the surface may be created before or after onResume opens
		// the camera.
		cameraPreview.getHolder().addCallback(this);
	}

	/**
	 * The front camera's id, or 0 (the first camera) when there is none.
	 */
	private int frontCameraId() {
		Camera.CameraInfo info = new Camera.CameraInfo();
		for (int id = 0; id < Camera.getNumberOfCameras(); id++) {
			Camera.getCameraInfo(id, info);
			// With camera 0 facing back and camera 1 facing front this returns 1; with two back
			// cameras the loop ends and 0 is returned.
			if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
				return id;
			}
		}
		return 0;
	}

	private void startPreview() {
		// Whichever of onResume and surfaceCreated runs second is the call that actually attaches
		// the surface and starts the preview.
		if (camera == null || previewHolder == null) {
			return;
		}
		try {
			camera.setPreviewDisplay(previewHolder);
			camera.startPreview();
		} catch (IOException e) {
			// A failed attach is only logged, and the screen stays up without a preview.
			Log.e("BabyCamera", "startPreview: " + e);
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		previewHolder = holder;
		startPreview();
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Dropping the holder keeps a later onResume from attaching the camera to a destroyed
		// surface; the camera itself is released in onPause.
		previewHolder = null;
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		if (!hasFocus) {
			// Each loss of focus asks the system to close its dialogs, such as the notification
			// panel.
			Intent closeDialog = new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
			sendBroadcast(closeDialog);
		}
	}

	@Override
	public void onBackPressed() {
		// Do nothing
	}

	private void switchToSetting() {
		AppSetting.isShuffer = false;
		Intent i = new Intent(getApplicationContext(), Setting.class);
		startActivity(i);
		// Finishing removes this screen, so leaving Setting does not come back to the camera.
		finish();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Opened again on every resume because onPause releases it.
		camera = Camera.open(frontCameraId());
		startPreview();
		// A RELEASE_ACTIVITY broadcast closes this screen.
		IntentFilter intentFilter = new IntentFilter("RELEASE_ACTIVITY");
		mReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				finish();
			}
		};
		// A new receiver is created on each resume and unregistered in onPause, so exactly one is
		// registered while the screen is resumed.
		registerReceiver(mReceiver, intentFilter);
	}

	@Override
	protected void onPause() {
		super.onPause();
		unregisterReceiver(mReceiver);
		// Stop, then release, then null: the null keeps startPreview from using a released camera.
		camera.stopPreview();
		camera.release();
		camera = null;
	}
}

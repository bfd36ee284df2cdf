package com.galvizo.PaciFone;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;

import com.galvizo.common.AppSetting;

/**
 * Opened when another launcher is the default home: its button opens that launcher's app-details
 * settings, where its default can be cleared.
 */
public class HelpClearDefaultLauncher extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.helpresetdefaultlauncher);

		Button btnShowSetting = findViewById(R.id.btnShowDefaultLaucherSetting);
		btnShowSetting.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
						Uri.fromParts("package", AppSetting.PACKAGE_DEFAULT_LAUNCHER, null));
				startActivity(i);
			}
		});
	}
}

package com.galvizo.PaciFone;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Opened when no home is the default: asks for the home, which brings up the system's chooser so
 * that the user can pick PaciFone, and finishes.
 */
public class FakeHome extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent home = new Intent(Intent.ACTION_MAIN);
		home.addCategory(Intent.CATEGORY_HOME);
		startActivity(home);
		finish();
	}
}

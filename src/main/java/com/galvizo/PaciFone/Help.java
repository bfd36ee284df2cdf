/*
 * Shows the help screen with a toggle that mirrors the system airplane-mode setting. On creation
 * the toggle's checked state is set from Settings.System.AIRPLANE_MODE_ON. A click compares the
 * new checked state with the current setting and calls toggleAirplaneMode only when they differ.
 * Back leads to Setting, and losing window focus broadcasts a request to close system dialogs.
 */
package com.galvizo.PaciFone;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.ToggleButton;

public class Help extends Activity{

	private ToggleButton toggleButtonAirplaneMode;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.help);
		
		addListenerOnButton();
	}
	
	public void addListenerOnButton()
	{
		toggleButtonAirplaneMode = findViewById(R.id.toggleButtonAirPlainMode);

        if (isAirplaneMode()) {
        	
            toggleButtonAirplaneMode.setChecked(true);

        } else {
        	
            toggleButtonAirplaneMode.setChecked(false);
        }

        toggleButtonAirplaneMode
                .setOnClickListener(new View.OnClickListener() {

                    public void onClick(View v) {

                        // Perform action on clicks, depending on whether it's now checked
                        if (toggleButtonAirplaneMode.isChecked()) {
                        	// Checked but already on means nothing to do; otherwise state is false
                        	// and toggleAirplaneMode turns the mode on.
                        	boolean state = isAirplaneMode();
                        	
                        	if(state == true)
                        	{
                        	}
                        	else
                        	{
                        		toggleAirplaneMode(state);
                        	}
                            

                        } else {

                        	// Unchecked while the mode is on passes true, which turns it off;
                        	// unchecked while already off does nothing.
                        	boolean state = isAirplaneMode();
                        	if(state == true)
                        	{
                        		toggleAirplaneMode(state);
                        	}
                        	else
                        	{
                        		
                        	}
                            

                        }

                    }
                });
	}
	
	/**
	 * Takes the current mode and writes its opposite: true writes 0 (off), false writes 1 (on);
	 * the broadcast extra "state" carries the new value.
	 */
	public void toggleAirplaneMode(boolean state) {
		
	    Settings.System.putInt(getContentResolver(), Settings.System.AIRPLANE_MODE_ON, state ? 0 : 1);
	    Intent intent = new Intent(Intent.ACTION_AIRPLANE_MODE_CHANGED);
	    intent.putExtra("state", !state);
	    sendBroadcast(intent);
	}
	
	/**
	 * Missing setting defaults to 0, which counts as off.
	 */
	public boolean isAirplaneMode() {

        return Settings.System.getInt(getContentResolver(),
                Settings.System.AIRPLANE_MODE_ON, 0) == 1;
    }
	

	/**
	 * Leaving help goes back to Setting and finishes this activity.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		
		Intent i = new Intent(getApplicationContext(), Setting.class);
		startActivity(i);
		finish();
		
	}
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		// Only loss of focus triggers the broadcast; regaining focus does nothing.
		if(!hasFocus)
		{
			Intent closeDialog = new Intent( Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
			sendBroadcast(closeDialog);
		}
	}
	
}

/*
 * Re-enables the MainActivity component, then checks whether this app is the resolved home
 * activity. If it is, it sets AppSetting.CHECKED_DEFAULT_LAUNCHER and forwards straight to
 * MainActivity. Otherwise it shows the instruction layout, whose button leads to MainActivity.
 * Losing window focus broadcasts a request to close system dialogs.
 */
package com.galvizo.PaciFone;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.galvizo.common.AppSetting;

public class Instruction extends Activity{
	
	Button btnInstruction; 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		PackageManager manager = getPackageManager();
		ComponentName compName = new ComponentName("com.galvizo.PaciFone", "com.galvizo.PaciFone.MainActivity");
		// DONT_KILL_APP keeps this process running while the component state changes.
		manager.setComponentEnabledSetting(compName, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
		
		if(checkSetDefaultLauncher() == 0)
		{
			AppSetting.CHECKED_DEFAULT_LAUNCHER = true;
			Intent mainIntent = new Intent(getApplicationContext(), MainActivity.class);
			startActivity(mainIntent);
			finish();
		}
		else
		{
			setContentView(R.layout.instructionapplication);
			btnInstruction = findViewById(R.id.btnInstruction);
			btnInstruction.setOnClickListener(new View.OnClickListener(){
		
				@Override
				public void onClick(View v) {
					Intent mainIntent = new Intent(getApplicationContext(), MainActivity.class);
					startActivity(mainIntent);
					finish();
				}
					
			});
		}
		
		
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		if(!hasFocus)
		{
			Intent closeDialog = new Intent( Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
			sendBroadcast(closeDialog);
		}
	}
	
	/**
	 * Returns 0 when the activity resolved for the HOME intent belongs to this package, and -1 for
	 * any other package or a null package name.
	 */
	private int checkSetDefaultLauncher()
	{
		int status = -1;
		Intent intent = new Intent(Intent.ACTION_MAIN);
       	intent.addCategory(Intent.CATEGORY_HOME); 		
       	ResolveInfo res = getPackageManager().resolveActivity(intent, 0);
     	String packageSetForDefault = res.activityInfo.packageName;
     	String packageOfThisApp = getApplicationContext().getPackageName();
     	
     	if(packageSetForDefault != null)
     	{
   		if(packageOfThisApp.equals(packageSetForDefault))
   			status = 0;
     	}
   		
		return status;
	}
}

/*
 * Routes the app's entry to the right screen. If AppSetting.CHECKED_DEFAULT_LAUNCHER is already
 * true, it opens the screen chosen by AppSetting.ACTIVE_SCREEN. Otherwise it resolves the HOME
 * intent and sorts the result into a status code. The status decides whether to open that screen,
 * FakeHome or HelpClearDefaultLauncher. Each path starts one activity and finishes this one.
 */
package com.galvizo.PaciFone;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;

import com.galvizo.common.AppSetting;

public class MainActivity extends Activity {
	    @Override
	    protected void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        if (AppSetting.CHECKED_DEFAULT_LAUNCHER) 
	        	switchToScreen(AppSetting.ACTIVE_SCREEN);
	        else
	        	checkSetDefaultLauncher();
	    }
	    
	    @Override
	    public void startActivity(Intent intent)
	    {
	    	super.startActivity(intent);
	    }
	    
		// start "active" screen
	    private void switchToScreen(int screenId) 
	    {
	    	// The flag is raised before any screen starts.
	    	AppSetting.isAppRunning = true;
	    	Intent i;
	        // Maps 1 to BabyCamera, 2 to Animal and 3 to PhotoPlaying; any other value, such as 0
	        // or 7, opens Setting.
	        if (screenId == 1)
	        	i = new Intent(getApplicationContext(), BabyCamera.class);
	        else if(screenId == 2)
	        	i = new Intent(getApplicationContext(), Animal.class);
	        else if(screenId == 3)
	        	i = new Intent(getApplicationContext(), PhotoPlaying.class);
	        else
	        	i = new Intent(getApplicationContext(), Setting.class);
	        startActivity(i);
	        finish();
	    }

	    // check default launcher
	    private void  checkSetDefaultLauncher()
	    {
	    	// Status codes: -1 for a null package name, 0 when home is this app, 1 for the package
	    	// named "android", 2 for any other package.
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
	    		else if(packageSetForDefault.equals("android"))
	    			status = 1;
	    		else
	    			status = 2;
	    			
	     	}
	    	
	    	// Cases -1 and 1 both go to FakeHome, case 0 opens the active screen, and case 2 saves
	    	// the other launcher's package for HelpClearDefaultLauncher.
	    	switch(status)
	    	{
	    		case -1:
	    			AppSetting.CHECKED_DEFAULT_LAUNCHER = false;
	    			Intent i = new Intent(getApplicationContext(), FakeHome.class);
	    	        startActivity(i);
	    	        finish();
	    			break;
	    		case 0:
	    			AppSetting.CHECKED_DEFAULT_LAUNCHER = true;
	    			switchToScreen(AppSetting.ACTIVE_SCREEN);
	    			break;
	    		case 1:
	    			AppSetting.CHECKED_DEFAULT_LAUNCHER = false;
	    			Intent j = new Intent(getApplicationContext(), FakeHome.class);
	    	        startActivity(j);
	    	        finish();
	    			break;
	    		case 2:
	    			AppSetting.CHECKED_DEFAULT_LAUNCHER = false;
	    			AppSetting.PACKAGE_DEFAULT_LAUNCHER = packageSetForDefault;
	    			Intent k = new Intent(getApplicationContext(), HelpClearDefaultLauncher.class);
	    	        startActivity(k);
	    	        finish();
	    	        break;
	    	}
	     }
}

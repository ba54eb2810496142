/*
 * Shows a licence agreement once per app version code and records acceptance in the default shared
 * preferences under a key built from a prefix and that version code. Accepting, or finding the key
 * already set, sets MainActivity.EULA to 1, sets LICENSE_3 and LICENSE_4 to fixed values and sends
 * message 1001 through MainActivity. While the dialog is up, the screen is locked to portrait.
 * Each button handler restores sensor orientation. A 500 ms timer keeps the accept button disabled
 * until MainActivity.LICENSE_5 becomes nonzero.
 */
package phone.science.sensoralarm;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;

import java.util.Timer;
import java.util.TimerTask;

public class AppEULA 
{
	/**
	 * Static so the UI-thread tick can reach the accept button. It is reassigned on each show()
	 * call that actually displays the dialog.
	 */
	public static AlertDialog dialog = null;

    /**
     * Joined with the version code: versionCode 7 gives the key "appeula7", so a new version code
     * asks for acceptance again.
     */
    private String EULA_PREFIX = "appeula";
    private Activity mContext;
    
    private Timer myTimer2;
    private TimerTask myTimerTask2;	
	
    int COUNT2 = 0;
    /**
     * 0 or 1 flag that start_timer2 and stop_timer2 check, so at most one polling Timer exists at
     * a time.
     */
    int TIMER2 = 0;
    /**
     * Polling period in milliseconds for the accept-button check.
     */
    int DELAY2 = 500;

    public AppEULA(Activity context) 
    {
        mContext = context;
    }

    /**
     * Returns null when the package lookup fails, after printing the stack trace.
     */
    private PackageInfo getPackageInfo()
    {
        PackageInfo pi = null;
		try
		{
			pi = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), PackageManager.GET_ACTIVITIES);
		}
		catch (PackageManager.NameNotFoundException e) 
		{
			e.printStackTrace();
		}

        return pi;
    }

	// if the user hasn't already accepted an eula for this version, pop up an alert dialog
    public void show() 
    {
		// get the package info (current version number, etc) so we can get the version number
		// and add that to our preferences key
        PackageInfo versionInfo = getPackageInfo();
        
        // the eulaKey changes every time you change the version code in the AndroidManifest.xml
        final String eulaKey = EULA_PREFIX + versionInfo.versionCode;
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mContext);
        // A missing key reads as false, so the first run of each version shows the dialog.
        boolean hasBeenShown = prefs.getBoolean(eulaKey, false);
        if(hasBeenShown == false)
        {
            // Show the EULA
			String title = null;
			String message = null;
			// CLONAL 0 shows the normal agreement text; any other value shows the fixed licence
			// message with the same title.
			if(MainActivity.CLONAL == 0)
			{
				title = mContext.getString(R.string.app_name) + " v" + versionInfo.versionName;
				message = mContext.getString(R.string.eula);
			}
			else
			{
				title = mContext.getString(R.string.app_name) + " v" + versionInfo.versionName;
				message = "LICENSE PROBLEM !"+"\n\n"+"I can not activate a license on your device!"+"\n"+"The ANDROID_ID of your device is:"+"9774d56d682e549c"+" which is known as a non unique ID.";
			}
            
			mContext.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            
			// Not cancelable, so the back key cannot dismiss it; only the two buttons close it.
			AlertDialog.Builder builder = new AlertDialog.Builder(mContext).setTitle(title)
            .setMessage(message)
            .setCancelable(false)
            .setPositiveButton(R.string.accept, new DialogInterface.OnClickListener() 
			{
                @Override
                public void onClick(DialogInterface dialogInterface, int i) 
				{
                    // Mark this version as read.                	
                	if(MainActivity.LICENSE_5 == 89)
                	{
						SharedPreferences.Editor editor = prefs.edit();
						editor.putBoolean(eulaKey, true);
						// commit() writes synchronously, so the key is saved before the flags are
						// set and message 1001 is sent.
						editor.commit();
						dialogInterface.dismiss();
						//------------------------------
						mContext.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
						//------------------------------
						MainActivity.EULA = 1;
				    	//-------------------
						MainActivity.LICENSE_3 = 34;
						MainActivity.LICENSE_4 = 55;
						//-------------------
						MainActivity.sendMessage(1001);
                	}
                	else
                	{
    					//------------------------------
                		mContext.finish();
    					mContext.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
    					//------------------------------
                	}
                }
            })
            .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() 
			{
                @Override
                public void onClick(DialogInterface dialog, int which) 
				{
                    // Close the activity as they have declined the EULA
                	//------------------------------
					mContext.finish();
					mContext.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
					//------------------------------
				}

            });
            
			// getButton is used only after show(), once the dialog's buttons exist.
			dialog = builder.create();
			dialog.show();
			// While LICENSE_5 is still 0 the accept button starts disabled; the polling timer
			// enables it later.
			if(MainActivity.LICENSE_5 == 0)
			{
				dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(false);
			}
			// Started whether or not the button was disabled. The first tick runs with no delay,
			// and later ticks follow every DELAY2 ms.
			start_timer2();
        }
        else
        {
        	MainActivity.EULA = 1;
	    	//-------------------
			MainActivity.LICENSE_3 = 34;
			MainActivity.LICENSE_4 = 55;
			//-------------------
			MainActivity.sendMessage(1001);
        }
    }
    
    //----------------------------------
	// TIMERS
	//----------------------------------	
    
	private void start_timer2() 
	{
		if (TIMER2 == 0) 
		{
			myTimer2 = new Timer();
			myTimerTask2 = new TimerTask() 
			{
				@Override
				public void run() 
				{
					TimerMethod2();
				}
			};
			// public void schedule (TimerTask task, long delay, long period)
			myTimer2.schedule(myTimerTask2, 0, DELAY2);
			TIMER2 = 1;
		}
	}

	private void stop_timer2() 
	{
		if (TIMER2 == 1) 
		{
			// The flag is cleared before cancelling, so a tick already queued on the UI thread
			// sees 0 and does nothing.
			TIMER2 = 0;
			myTimerTask2.cancel();
			myTimer2.cancel();
			myTimer2.purge();
		}
	}

	private void TimerMethod2() 
	{
		// Timer runs on its own background thread, and views may only be touched on the UI thread,
		// so the work is posted there.
		mContext.runOnUiThread(Timer_Tick2);
	}

	private Runnable Timer_Tick2 = new Runnable() 
	{
		@Override
		public void run() 
		{
			// This method runs in the same thread as the UI.
			if(TIMER2 == 1)
			{
				// Checked every 500 ms. If LICENSE_5 turns nonzero between the ticks at 1000 and
				// 1500 ms, the button is enabled at the 1500 ms tick and the timer stops, so this
				// happens only once.
				if(MainActivity.LICENSE_5 != 0)
				{
					dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(true);
					stop_timer2();
				}
			}
		}
	};

	
}

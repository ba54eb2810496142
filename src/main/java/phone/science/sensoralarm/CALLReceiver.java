/*
 * Registers a call-state listener the first time any broadcast arrives, without checking the
 * intent's action. The listener logs each state change together with the incoming number.
 */
package phone.science.sensoralarm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;

/**
 * The first broadcast creates and registers the listener for call-state changes; later ones keep it.
 */
public class CALLReceiver extends BroadcastReceiver 
{
	/**
	 * Static, so the registered listener outlives each onReceive call, and later broadcasts skip
	 * registration while the process lives.
	 */
	private static PhoneStateListener PhoneListener = null;

	@Override
	public void onReceive(Context context, Intent intent)  
	{
		try 
		{
			TelephonyManager tmgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);  
			
			if (PhoneListener == null) {
				PhoneListener = new MyPhoneStateListener();
				tmgr.listen(PhoneListener, PhoneStateListener.LISTEN_CALL_STATE);
			}
			
			
		} 
		catch (Exception e) 
		{
			// Any exception from the service lookup or the registration is logged, and the
			// broadcast ends normally.
			Log.e("Phone Receive Error", " " + e);
		}  

	}

	private class MyPhoneStateListener extends PhoneStateListener 
	{  
		@Override
		public void onCallStateChanged(int state, String incomingNumber)
		{    
			// The state is logged as its integer value beside the number reported by the system.
			Log.d("MyPhoneListener",state+"   incoming no:"+incomingNumber);  

			// The message is built but not used further.
			if(state==TelephonyManager.CALL_STATE_RINGING)
			{
				String msg = "New Phone Call Event. Incomming Number : "+incomingNumber;			    	
			}  
		}
	}  		
}

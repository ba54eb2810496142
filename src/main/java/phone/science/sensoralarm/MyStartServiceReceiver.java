package phone.science.sensoralarm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Fired by the automatic schedule's repeating alarm: starts LocalService, which acts on it.
 */
public class MyStartServiceReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		context.startService(new Intent(context, LocalService.class));
	}
}

/*
 * On its broadcast, loads the stored settings into a process that may be fresh and, only when
 * automatic control is 1, arms the repeating alarm that reaches LocalService through
 * MyStartServiceReceiver.
 */
package phone.science.sensoralarm;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.Calendar;

/**
 * After a boot, arms the automatic schedule's repeating alarm again when the stored settings
 * have automatic control on.
 */
public class MyScheduleReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		MainActivity.setup(context);
		MainActivity.readFromFile();
		if (LocalService.AUTOMATIC_CONTROL == 1) {
			AlarmManager service = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
			Intent i = new Intent(context, MyStartServiceReceiver.class);
			// FLAG_CANCEL_CURRENT replaces any pending intent left for the same receiver and
			// request code, so arming again does not add a second alarm.
			PendingIntent pending = PendingIntent.getBroadcast(context, 0, i, PendingIntent.FLAG_CANCEL_CURRENT);
			Calendar cal = Calendar.getInstance();
			// The first firing comes one period from now, then every SERVICE_TIME_UPDATE
			// milliseconds, at times the system may shift.
			cal.add(Calendar.SECOND, (int) (AutomaticActivity.SERVICE_TIME_UPDATE / 1000));
			service.setInexactRepeating(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(), AutomaticActivity.SERVICE_TIME_UPDATE, pending);
		}
	}
}

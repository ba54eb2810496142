/*
 * Covers the background side of the app: sound detection feeding LocalService, the automatic
 * schedule that arms a repeating alarm and starts the service, start at boot, and logging of
 * incoming calls. Several screens draw their own controls and keep each control's box in _X/__X
 * and _Y/__Y. touch() turns the centre of such a box into pixels and dispatches a tap. Results are
 * read from static fields of LocalService, MainActivity and SoundDetectActivity and from
 * Robolectric's shadows for alarms, services, audio and logs.
 */
package phone.science.sensoralarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Intent;
import android.os.Process;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.util.Arrays;

public class ServiceTest extends AppTest {

	/** Touches a drawn control at (fx, fy), fractions of the screen the activity measured. */
	private static void touch(View panel, float fx, float fy, int width, int height) {
		// Down and up share one time and one point, so the view sees a tap, not a drag; idle()
		// then runs the work the tap posted.
		long t = SystemClock.uptimeMillis();
		panel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fx * width, fy * height, 0));
		panel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, fx * width, fy * height, 0));
		idle();
	}

	/**
	 * Uses the centre of the entry's box; e.g. _X 0.1 and __X 0.3 give fx 0.2, which is x 96 on a
	 * screen 480 pixels wide.
	 */
	private static void touch(SoundDetectActivity sound, int entry) {
		touch(sound.findViewById(R.id.SoundDetectSetup), (sound._X[entry] + sound.__X[entry]) / 2,
				(sound._Y[entry] + sound.__Y[entry]) / 2, sound.screenWidth, sound.screenHeight);
	}

	private static AlarmManager alarms() {
		// Uses the application's AlarmManager, whose shadow records the alarms the app schedules.
		return RuntimeEnvironment.getApplication().getSystemService(AlarmManager.class);
	}

	@Test
	public void soundDetectionMarksALoudSecondAboveItsThreshold() throws Exception {
		// level is an array so the anonymous source reads whatever value the loop below sets.
		final int[] level = {10};
		ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
			public int readInShortArray(short[] data, int offset, int size, boolean blocking) {
				// Writes a square wave of plus and minus level, so every sample's magnitude equals
				// level.
				for (int n = 0; n < size; n++) data[offset + n] = (short) (n % 2 == 0 ? level[0] : -level[0]);
				return size;
			}
		});
		SetupActivity setup = open(start(), SetupActivity.class);
		setup.findViewById(R.id.buttonSD).performClick();
		Intent intent = shadowOf(setup).getNextStartedActivity();
		ActivityController<SoundDetectActivity> controller = Robolectric.buildActivity(SoundDetectActivity.class, intent).setup();
		SoundDetectActivity sound = controller.get();
		// Entry 13 sets AUDIO_DEVIATIONS to 2; entry 0 then switches detection on, which creates
		// the recorder and sets SAVE_AUDIO to 1.
		touch(sound, 13);
		assertEquals(2f, LocalService.AUDIO_DEVIATIONS, 0);
		touch(sound, 0);
		assertNotNull(LocalService.recorder);
		assertEquals(1, MainActivity.SAVE_AUDIO);
		// The first second was read when the switch went on.
		for (int second = 1; second < 6; second++) {
			// Seconds 1 to 4 stay quiet at 10 and second 5 jumps to 5000; the inner loop waits up
			// to 60 × 50 ms for AUDIO_COUNT to move past the current second.
			level[0] = second < 5 ? 10 : 5000;
			for (int n = 0; n < 60 && LocalService.AUDIO_COUNT == second; n++) {
				Thread.sleep(50);
				idle();
			}
		}
		assertEquals(6, LocalService.AUDIO_COUNT);
		// The calling thread's priority must still be the default while recording runs.
		assertEquals(Process.THREAD_PRIORITY_DEFAULT, Process.getThreadPriority(Process.myTid()));
		for (int n = 0; n < 5; n++) {
			// Each quiet second stays below the threshold stored one slot later in AUT, and the
			// loud sixth one must rise above AUT[6].
			assertTrue(SoundDetectActivity.AUX[n] < SoundDetectActivity.AUT[n + 1]);
		}
		assertTrue(SoundDetectActivity.AUX[5] > SoundDetectActivity.AUT[6]);

		// Three taps on entry 4 must leave AUDIO_SAMPLES at 1, and eleven taps on entry 9 must
		// leave it at 50.
		for (int n = 0; n < 3; n++) touch(sound, 4);
		assertEquals(1, LocalService.AUDIO_SAMPLES);
		for (int n = 0; n < 11; n++) touch(sound, 9);
		assertEquals(50, LocalService.AUDIO_SAMPLES);

		sound.onBackPressed();
		// Leaving and destroying the screen must release the recorder.
		controller.pause().stop().destroy();
		assertNull(LocalService.recorder);
	}

	@Test
	public void automaticScheduleArmsTheAlarmAndTheServiceRecordsTheWindow() {
		MainActivity main = start();
		main.findViewById(R.id.button_automatic).performClick();
		Intent intent = shadowOf(main).getNextStartedActivity();
		ActivityController<AutomaticActivity> controller = Robolectric.buildActivity(AutomaticActivity.class, intent).setup();
		AutomaticActivity automatic = controller.get();
		View panel = automatic.findViewById(R.id.AutomaticSetup);
		float switchX = (automatic._X[0] + automatic.__X[0]) / 2;
		float switchY = (automatic._Y[0] + automatic.__Y[0]) / 2;
		// Entry 0 is the on/off switch; turning it on schedules an alarm repeating every 30000 ms
		// whose intent targets MyStartServiceReceiver.
		touch(panel, switchX, switchY, automatic.screenWidth, automatic.screenHeight);
		ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms()).peekNextScheduledAlarm();
		assertEquals(30000, alarm.getIntervalMs());
		Intent fired = shadowOf(alarm.operation).getSavedIntent();
		assertEquals(MyStartServiceReceiver.class.getName(), fired.getComponent().getClassName());

		float barX = (automatic._X[7] + automatic.__X[7]) / 2;
		// Entry 7 is a bar covering 24 hours from top to bottom, so 2/24 of its height marks 2
		// o'clock; the start time may be off by a quarter hour, and the stop time stays at 18.
		float twoOClock = automatic._Y[7] + (automatic.__Y[7] - automatic._Y[7]) * 2 / 24;
		touch(panel, barX, twoOClock, automatic.screenWidth, automatic.screenHeight);
		assertEquals(2f, LocalService.AUTOMATIC_START, 0.25f);
		assertEquals(18f, LocalService.AUTOMATIC_STOP, 0);

		// A second tap on the switch cancels the alarm.
		touch(panel, switchX, switchY, automatic.screenWidth, automatic.screenHeight);
		assertNull(shadowOf(alarms()).peekNextScheduledAlarm());
		controller.pause().stop().destroy();

		// With the window set to 0 to 24, any hour lies inside it, so firing the saved intent
		// makes the receiver start LocalService.
		LocalService.AUTOMATIC_CONTROL = 1;
		LocalService.AUTOMATIC_START = 0f;
		LocalService.AUTOMATIC_STOP = 24f;
		Application app = RuntimeEnvironment.getApplication();
		app.sendBroadcast(fired);
		idle();
		Intent service = shadowOf(app).getNextStartedService();
		assertEquals(LocalService.class.getName(), service.getComponent().getClassName());
		LocalService local = Robolectric.buildService(LocalService.class, service).create().get();
		// Four start commands with ids 1 to 4, with AUTOMATIC_IO set to 1 before the third, must
		// leave two marker files, which history then lists as "ENA." and "DIS." entries.
		local.onStartCommand(service, 0, 1);
		local.onStartCommand(service, 0, 2);
		LocalService.AUTOMATIC_IO = 1;
		local.onStartCommand(service, 0, 3);
		local.onStartCommand(service, 0, 4);
		File[] marks = new File(MainActivity.PRIMARY_PATH + "/SENSOR_ALARM/IMAGE").listFiles();
		assertEquals(2, marks.length);

		main.findViewById(R.id.button_history).performClick();
		opened(main, HistoryActivity.class);
		String names = HistoryActivity.item.toString();
		assertTrue(names, names.contains("ENA. ") && names.contains("DIS. "));
	}

	@Test
	public void bootArmsTheScheduleOnlyWhenStoredOn() {
		start();
		Application app = RuntimeEnvironment.getApplication();
		LocalService.AUTOMATIC_CONTROL = 0;
		// writeToFile stores the current statics, so the boot broadcast finds the schedule stored
		// as off and arms nothing.
		MainActivity.writeToFile();
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		idle();
		assertNull(shadowOf(alarms()).peekNextScheduledAlarm());

		LocalService.AUTOMATIC_CONTROL = 1;
		MainActivity.writeToFile();
		// The static is put back to 0 after storing 1, so an alarm can only come from the stored
		// value.
		LocalService.AUTOMATIC_CONTROL = 0;
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		idle();
		ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms()).peekNextScheduledAlarm();
		assertEquals(30000, alarm.getIntervalMs());
		assertEquals(MyStartServiceReceiver.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
	}

	@Test
	public void incomingCallIsLoggedWithItsNumber() {
		Application app = RuntimeEnvironment.getApplication();
		// The phone-state broadcast comes first, and then the ringing state with its number.
		app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED));
		idle();
		shadowOf(app.getSystemService(TelephonyManager.class)).setCallState(TelephonyManager.CALL_STATE_RINGING, "5551234");
		idle();
		// On failure the message lists every line logged under the tag.
		assertTrue(Arrays.toString(ShadowLog.getLogsForTag("MyPhoneListener").stream().map(l -> l.msg).toArray()),
				ShadowLog.getLogsForTag("MyPhoneListener").stream().anyMatch(l -> l.msg.contains("incoming no:5551234")));
	}
}

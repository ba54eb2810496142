package phone.science.sensoralarm;

import android.app.Service;
import android.content.Intent;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.IBinder;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Holds the settings of the alarm's mail, SMS, remote codes, schedule and sound detection, and
 * the microphone recorder. Each start (the schedule's alarm) acts on the automatic schedule.
 */
public class LocalService extends Service {

	static LocalService __this = null;
	static int TASK_STATE = 0;
	// The ad-frequency command of the maker's server; nothing here fills it.
	static String[] COMAND = new String[0];

	// The settings get their values from MainActivity (default_param, readFromFile).
	static int AUTOMATIC_CONTROL;
	static int AUTOMATIC_IO;
	static int AUTOMATIC_BUSY = 0;
	static float AUTOMATIC_START;
	static float AUTOMATIC_STOP;
	// 1 while the schedule's window was open at the last tick.
	static int AUTOMATIC_STATE = 0;

	static int MAIL;
	static int SMS;
	static int SMS_RESPONSE;
	static String MAIL_SENDER;
	static String MAIL_PASSWORD;
	static String MAIL_RECIPIENTS;
	static String MAIL_SMTP_SERVER;
	static String MAIL_SMTP_PORT;
	static String SMS_CODE1;
	static String SMS_CODE2;
	static String SMS_CODE3;
	static float REMOTE;
	static String FIRST_REMOTE;

	static int AUDIO_RECORD = 0;
	static int AUDIO_THREAD_STATE = 0;
	static int AUDIO_COUNT = 0;
	static int AUDIO_SAMPLES;
	static float AUDIO_DEVIATIONS;
	static float AUDIO_MIN_THR;
	static int bufferSize = 0;
	static AudioRecord recorder = null;
	static boolean isRecording = false;

	@Override
	public void onCreate() {
		super.onCreate();
		__this = this;
	}

	@Override
	public void onDestroy() {
		__this = null;
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Started where MainActivity never ran: the app was closed, or after a boot.
		if (MainActivity.prefs == null) {
			MainActivity.setup(this);
			MainActivity.readFromFile();
		}
		if (AUTOMATIC_CONTROL == 1 && AUTOMATIC_BUSY == 0) {
			Calendar now = Calendar.getInstance();
			float hour = now.get(Calendar.HOUR_OF_DAY) + now.get(Calendar.MINUTE) / 60f;
			boolean between = hour >= AUTOMATIC_START && hour < AUTOMATIC_STOP;
			int open = (between == (AUTOMATIC_IO == 0)) ? 1 : 0;
			if (open != AUTOMATIC_STATE) {
				AUTOMATIC_STATE = open;
				File dir = new File(MainActivity.PRIMARY_PATH + "/SENSOR_ALARM/IMAGE");
				dir.mkdirs();
				String name = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss").format(now.getTime());
				try {
					new File(dir, name + (open == 1 ? ".sta" : ".end")).createNewFile();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return START_NOT_STICKY;
	}

	/**
	 * Opens the microphone at the first sample rate that works. Returns 0 when none does.
	 */
	static int init_audio_record() {
		for (int rate : AutoActivity.mSampleRates) {
			int size = AudioRecord.getMinBufferSize(rate, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
			if (size > 0) {
				AudioRecord record = new AudioRecord(MediaRecorder.AudioSource.MIC, rate, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, size);
				if (record.getState() == AudioRecord.STATE_INITIALIZED) {
					recorder = record;
					bufferSize = size;
					AUDIO_RECORD = 1;
					AUDIO_COUNT = 0;
					return 1;
				}
				record.release();
			}
		}
		return 0;
	}

	static void end_audio_record() {
		if (recorder != null) {
			if (isRecording) recorder.stop();
			recorder.release();
		}
		recorder = null;
		isRecording = false;
		AUDIO_RECORD = 0;
	}
}

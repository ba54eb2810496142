/*
 * Loads the stored settings into static fields shared with LocalService and the other screens,
 * lists the cameras, starts the licence check and shows the EULA. The main screen's buttons appear
 * only when the handler receives EULA_PASSED. Settings are kept as one '°'-separated text of 43
 * fields in the default SharedPreferences, with a CRC32 of that text beside it: writeToFile builds
 * both, and readFromFile checks and splits them. setup must run before either of them, since both
 * use prefs. Messages sent through sendMessage run on the main thread, and MailTask and
 * SmsRunnable report their outcome with toasts through see_txt.
 */
package phone.science.sensoralarm;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.Camera;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.telephony.SmsManager;
import android.view.View;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.vending.licensing.LicenseChecker;
import com.google.android.vending.licensing.LicenseCheckerCallback;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.CRC32;

/**
 * The launcher: loads the settings, asks the licence server, shows the EULA and, once it is
 * passed, the main screen. Its static fields hold the settings that the other screens edit.
 */
public class MainActivity extends Activity {

	/**
	 * Set in onCreate; see_txt uses it as the toast's context, so it needs a MainActivity to have
	 * been created.
	 */
	public static MainActivity _this = null;
	public static SharedPreferences prefs = null;
	public static AdRequest adRequest = null;
	public static List<String> camera_list = new ArrayList<String>();
	/**
	 * Created in onCreate; sendMessage posts to it, so a message sent before onCreate has run
	 * finds it null.
	 */
	private static Handler mHandler = null;

	// The ad network's public sample unit ids, as placeholders.
	static String BANNER_PUB_ID = "ca-app-pub-3940256099942544/6300978111";
	static String INTERSTITIAL_PUB_ID = "ca-app-pub-3940256099942544/1033173712";
	static String DEVICE_ID = "TEST_DEVICE";

	/**
	 * Filled by setup: the external storage root and the absolute path of the public alarms
	 * folder.
	 */
	static String PRIMARY_PATH = "";
	static String ALARM_PATH = "";
	static String ALARM_FILE;
	static String ALARM_HISTORY = "";
	static String MAIL_RESPONCE = "";
	static String MAX_SMS;
	static String PHONE_NUMBER;
	static String SMS_MESSAGE;
	static String REC_TIME;

	static float ALARM_VOLUME;
	static float DELAY;
	static float PRECISION;
	static float SENSITIVITY;
	static float THRESHOLD;
	static float INTRO = 0;
	static int RESOLUTION;
	static int SAMPLING;
	static int REDUCING_FACTOR;
	static int SELECTED_CAMERA;
	static int SFX;
	static int FULL_VOICE = 0;
	static int ALARM_INDEX;
	static int SAVE_IMAGE;
	static int SAVE_AUDIO;
	static int VIDEO_QUAL;
	static int PREVIEW_HISTORY;
	static int AUTO_LIGHT;

	/**
	 * MailTask's onPostExecute sets MAIL_SERVER_BUSY and MAIL_CALL_NET back to 0 once an answer is
	 * in.
	 */
	static int MAIL_SERVER_BUSY = 0;
	static int MAIL_CALL_NET = 0;
	static int SMS_CALL_NET = 0;
	static int READ_ERROR = 0;
	static int READ_TASK = 0;
	static int WRITE_TASK = 0;
	static int BANNER_CARICATO = 0;
	/**
	 * Holds the low 32 bits of the CRC32 that checksum computes.
	 */
	static int PUB_CHECKSUM = 0;
	static int LICENSE_2 = 0;
	static int LICENSE_3 = 0;
	static int LICENSE_4 = 0;
	static int LICENSE_5 = 0;
	static int CLONAL = 0;
	static int EULA = 0;
	static int DS = 0;
	static int INTRO_COUNT = 0;
	static int SUGGESTION = 0;

	// The settings start at their defaults until readFromFile loads the stored ones.
	static {
		default_param();
	}

	/**
	 * The message codes that handleMessage acts on; any other code is ignored.
	 */
	protected static final int CLOSE_BY_LICENSE = 7;
	protected static final int WRITE = 26;
	protected static final int CLOSE = 1000;
	protected static final int EULA_PASSED = 1001;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		_this = this;
		// Created on the main thread, so its messages run there whatever thread sends them.
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case WRITE:
					writeToFile();
					break;
				case CLOSE_BY_LICENSE:
				case CLOSE:
					finish();
					break;
				case EULA_PASSED:
					main_screen();
					// The intro is shown once, the first time the EULA is passed.
					if (INTRO == 0) {
						INTRO = 1;
						writeToFile();
						startActivity(new Intent(MainActivity.this, IntroActivity.class));
					}
					break;
				}
			}
		};
		// setup comes first because readFromFile, and the writeToFile it may call, use prefs.
		setup(this);
		readFromFile();

		// Cleared first so that a second onCreate does not list each camera twice; entries read
		// like "0: Back camera", index first.
		camera_list.clear();
		for (int n = 0; n < Camera.getNumberOfCameras(); n++) {
			Camera.CameraInfo info = new Camera.CameraInfo();
			Camera.getCameraInfo(n, info);
			camera_list.add(n + ": " + (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT ? "Front camera" : "Back camera"));
		}

		String androidId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
		// CLONAL is 1 only when the device's ANDROID_ID equals this fixed value, else 0.
		CLONAL = "9774d56d682e549c".equals(androidId) ? 1 : 0;

		// The callback sets the licence fields when the answer comes; onCreate does not wait for
		// it and goes on to the EULA.
		new LicenseChecker().checkAccess(new LicenseCheckerCallback() {
			@Override
			public void allow() {
				LICENSE_5 = 89;
				LICENSE_2 = 21;
			}

			@Override
			public void dontAllow() {
				LICENSE_5 = 1;
			}
		});
		new AppEULA(this).show();
	}

	/**
	 * What the settings and the folders need, also when LocalService starts in a process where
	 * this activity never ran.
	 */
	static void setup(Context context) {
		// The context is used only for the preferences; mkdirs creates the alarms folder when it
		// is missing, before its path is kept.
		prefs = PreferenceManager.getDefaultSharedPreferences(context);
		PRIMARY_PATH = Environment.getExternalStorageDirectory().getAbsolutePath();
		File alarms = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_ALARMS);
		alarms.mkdirs();
		ALARM_PATH = alarms.getAbsolutePath();
	}

	private void main_screen() {
		setContentView(R.layout.activity_main);
		open_on_click(R.id.button_setup, SetupActivity.class);
		open_on_click(R.id.button_history, HistoryActivity.class);
		open_on_click(R.id.button_automatic, AutomaticActivity.class);
		open_on_click(R.id.button_graphs, AutoActivity.class);
		open_on_click(R.id.button_help, HelpActivity.class);
	}

	private void open_on_click(int id, final Class<?> screen) {
		findViewById(id).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(MainActivity.this, screen));
			}
		});
	}

	@Override
	public void onBackPressed() {
		// Back opens CloseActivity instead of leaving; this activity finishes only on a CLOSE or
		// CLOSE_BY_LICENSE message.
		startActivity(new Intent(this, CloseActivity.class));
	}

	public static void sendMessage(int a) {
		mHandler.sendEmptyMessage(a);
	}

	static void see_txt(String text) {
		Toast.makeText(_this, text, Toast.LENGTH_LONG).show();
	}

	// ----------------------------------------------------------------
	// SETTINGS: one text, fields separated by '°', and its checksum
	// ----------------------------------------------------------------

	static void default_param() {
		// Sets every setting stored by writeToFile except ALARM_HISTORY and INTRO, which keep
		// their values.
		SFX = 1;
		SAVE_IMAGE = 1;
		SAVE_AUDIO = 0;
		VIDEO_QUAL = 0;
		PREVIEW_HISTORY = 1;
		AUTO_LIGHT = 0;
		SELECTED_CAMERA = 0;
		ALARM_VOLUME = 80;
		DELAY = 10;
		PRECISION = 15;
		SENSITIVITY = 50;
		THRESHOLD = 5;
		RESOLUTION = 640;
		SAMPLING = 1000;
		REDUCING_FACTOR = 4;
		REC_TIME = "10";
		ALARM_INDEX = 0;
		ALARM_FILE = "";
		MAX_SMS = "3";
		PHONE_NUMBER = "";
		SMS_MESSAGE = "Message from Sensor Alarm: movements detected!";
		LocalService.MAIL = 0;
		LocalService.SMS = 0;
		LocalService.SMS_RESPONSE = 0;
		LocalService.MAIL_SENDER = "";
		LocalService.MAIL_PASSWORD = "";
		LocalService.MAIL_RECIPIENTS = "";
		LocalService.MAIL_SMTP_SERVER = "";
		// With port 465, Mail.send uses SSL.
		LocalService.MAIL_SMTP_PORT = "465";
		LocalService.SMS_CODE1 = "#12345";
		LocalService.SMS_CODE2 = "#54321";
		LocalService.SMS_CODE3 = "#11111";
		LocalService.REMOTE = 0f;
		LocalService.FIRST_REMOTE = "";
		LocalService.AUTOMATIC_CONTROL = 0;
		LocalService.AUTOMATIC_IO = 0;
		// The window is in hours of the day: onStartCommand compares it with hour plus minutes/60,
		// so 13:30 is 13.5 and falls between 8 and 18.
		LocalService.AUTOMATIC_START = 8f;
		LocalService.AUTOMATIC_STOP = 18f;
		LocalService.AUDIO_SAMPLES = 10;
		LocalService.AUDIO_DEVIATIONS = 3f;
		LocalService.AUDIO_MIN_THR = 1.5f;
	}

	static void writeToFile() {
		WRITE_TASK = 1;
		// The order here is the stored format: readFromFile reads these 43 values back by
		// position, from index 0 for SFX to 42 for AUDIO_MIN_THR, so adding or moving a field
		// means changing both lists together.
		Object[] fields = {SFX, SAVE_IMAGE, SAVE_AUDIO, VIDEO_QUAL, PREVIEW_HISTORY, AUTO_LIGHT,
				SELECTED_CAMERA, ALARM_VOLUME, DELAY, PRECISION, SENSITIVITY, THRESHOLD, RESOLUTION,
				SAMPLING, REDUCING_FACTOR, REC_TIME, ALARM_INDEX, ALARM_FILE, MAX_SMS, PHONE_NUMBER,
				SMS_MESSAGE, ALARM_HISTORY, INTRO,
				LocalService.MAIL, LocalService.SMS, LocalService.SMS_RESPONSE,
				LocalService.MAIL_SENDER, LocalService.MAIL_PASSWORD, LocalService.MAIL_RECIPIENTS,
				LocalService.MAIL_SMTP_SERVER, LocalService.MAIL_SMTP_PORT, LocalService.SMS_CODE1,
				LocalService.SMS_CODE2, LocalService.SMS_CODE3, LocalService.REMOTE,
				LocalService.FIRST_REMOTE, LocalService.AUTOMATIC_CONTROL, LocalService.AUTOMATIC_IO,
				LocalService.AUTOMATIC_START, LocalService.AUTOMATIC_STOP, LocalService.AUDIO_SAMPLES,
				LocalService.AUDIO_DEVIATIONS, LocalService.AUDIO_MIN_THR};
		StringBuilder text = new StringBuilder();
		for (Object field : fields) {
			// Separators go only between fields, so 43 fields give 42 '°'. Floats print like 80.0
			// and ints like 1, and both parse back.
			if (text.length() > 0) text.append('°');
			text.append(field);
		}
		// commit writes synchronously, and the checksum is taken over exactly the text stored,
		// which readFromFile recomputes.
		prefs.edit().putString("SETTING", text.toString()).putLong("CHECKSUM", CHECKSUM(text.toString())).commit();
		WRITE_TASK = 0;
	}

	static void readFromFile() {
		READ_TASK = 1;
		// First run: the defaults are stored at once, so the next read finds a SETTING.
		if (!prefs.contains("SETTING")) {
			default_param();
			writeToFile();
		} else {
			String text = prefs.getString("SETTING", "");
			// A missing CHECKSUM reads as 0. On a mismatch nothing is parsed, READ_ERROR becomes 1
			// and the settings keep the values they already had.
			if (prefs.getLong("CHECKSUM", 0) != CHECKSUM(text)) {
				READ_ERROR = 1;
			} else {
				// The trailing newline is dropped only after the checksum has been checked, so the
				// checksum covers the text as stored.
				if (text.endsWith("\n")) text = text.substring(0, text.length() - 1);
				// With limit -1 no empty field is dropped, even at the end, so each index matches
				// its position in writeToFile.
				String[] f = text.split("°", -1);
				// A bad number or too few fields throws a NumberFormatException or an
				// ArrayIndexOutOfBoundsException, both RuntimeExceptions; the fields assigned
				// before the failing one keep their new values.
				try {
					SFX = Integer.parseInt(f[0]);
					SAVE_IMAGE = Integer.parseInt(f[1]);
					SAVE_AUDIO = Integer.parseInt(f[2]);
					VIDEO_QUAL = Integer.parseInt(f[3]);
					PREVIEW_HISTORY = Integer.parseInt(f[4]);
					AUTO_LIGHT = Integer.parseInt(f[5]);
					SELECTED_CAMERA = Integer.parseInt(f[6]);
					ALARM_VOLUME = Float.parseFloat(f[7]);
					DELAY = Float.parseFloat(f[8]);
					PRECISION = Float.parseFloat(f[9]);
					SENSITIVITY = Float.parseFloat(f[10]);
					THRESHOLD = Float.parseFloat(f[11]);
					RESOLUTION = Integer.parseInt(f[12]);
					SAMPLING = Integer.parseInt(f[13]);
					REDUCING_FACTOR = Integer.parseInt(f[14]);
					REC_TIME = f[15];
					ALARM_INDEX = Integer.parseInt(f[16]);
					ALARM_FILE = f[17];
					MAX_SMS = f[18];
					PHONE_NUMBER = f[19];
					SMS_MESSAGE = f[20];
					ALARM_HISTORY = f[21];
					INTRO = Float.parseFloat(f[22]);
					LocalService.MAIL = Integer.parseInt(f[23]);
					LocalService.SMS = Integer.parseInt(f[24]);
					LocalService.SMS_RESPONSE = Integer.parseInt(f[25]);
					LocalService.MAIL_SENDER = f[26];
					LocalService.MAIL_PASSWORD = f[27];
					LocalService.MAIL_RECIPIENTS = f[28];
					LocalService.MAIL_SMTP_SERVER = f[29];
					LocalService.MAIL_SMTP_PORT = f[30];
					LocalService.SMS_CODE1 = f[31];
					LocalService.SMS_CODE2 = f[32];
					LocalService.SMS_CODE3 = f[33];
					LocalService.REMOTE = Float.parseFloat(f[34]);
					LocalService.FIRST_REMOTE = f[35];
					LocalService.AUTOMATIC_CONTROL = Integer.parseInt(f[36]);
					LocalService.AUTOMATIC_IO = Integer.parseInt(f[37]);
					LocalService.AUTOMATIC_START = Float.parseFloat(f[38]);
					LocalService.AUTOMATIC_STOP = Float.parseFloat(f[39]);
					LocalService.AUDIO_SAMPLES = Integer.parseInt(f[40]);
					LocalService.AUDIO_DEVIATIONS = Float.parseFloat(f[41]);
					LocalService.AUDIO_MIN_THR = Float.parseFloat(f[42]);
					READ_ERROR = 0;
				} catch (RuntimeException e) {
					READ_ERROR = 1;
				}
			}
		}
		READ_TASK = 0;
	}

	/**
	 * Hashes the UTF-8 bytes, in which '°' takes two bytes; the result lies between 0 and 2^32-1
	 * and fits the long stored as CHECKSUM.
	 */
	static long CHECKSUM(String text) {
		CRC32 crc = new CRC32();
		crc.update(text.getBytes(StandardCharsets.UTF_8));
		return crc.getValue();
	}

	static void checksum(String text) {
		// The int cast keeps the low 32 bits, so CRC values above 2^31-1 come out negative.
		PUB_CHECKSUM = (int) CHECKSUM(text);
	}

	// ----------------------------------------------------------------
	// MAIL AND SMS
	// ----------------------------------------------------------------

	/**
	 * Sends a mail with the Mail screen's settings: execute(attachment path, time). An empty path
	 * sends no attachment; while MAIL_CALL_NET is 2 it is the test mail.
	 */
	class MailTask extends AsyncTask<String, Void, String> {
		@Override
		protected String doInBackground(String... urls) {
			Mail m = new Mail(LocalService.MAIL_SENDER, LocalService.MAIL_PASSWORD);
			// All recipients travel as one entry; Mail.send splits it on commas, so "a@x, b@y"
			// gives two addresses.
			String[] toArr = {LocalService.MAIL_RECIPIENTS};
			m.setTo(toArr);
			m.setFrom(LocalService.MAIL_SENDER);
			// urls[1] is used only in the subject of a mail that is not the test mail: "Report: "
			// followed by that argument.
			m.setSubject(MAIL_CALL_NET == 2 ? "Test" : String.format("Report: %s", urls[1]));
			m.setBody(getText(R.string.MESSAGE28) + " " + LocalService.MAIL_RECIPIENTS + ",\n\n" + getText(R.string.MESSAGE29) + " " + LocalService.MAIL_SENDER);
			try {
				if (!"".equals(urls[0])) {
					m.addAttachment(urls[0]);
				}
				// send returns false when MAIL_RECIPIENTS holds no address, which gives MESSAGE34
				// instead of MESSAGE33.
				return (String) getText(m.send() ? R.string.MESSAGE33 : R.string.MESSAGE34);
			} catch (Exception ex) {
				// Any failure, including a refused login, comes back as "error" followed by the
				// exception's toString, and that text then appears in the toast.
				return "error" + ex;
			}
		}

		@Override
		protected void onPostExecute(String serverData) {
			// doInBackground catches every Exception, so a failed send also reaches here and
			// clears both flags.
			MAIL_RESPONCE = serverData;
			MAIL_SERVER_BUSY = 0;
			MAIL_CALL_NET = 0;
			see_txt(MAIL_RESPONCE);
		}
	}

	/** Sends SMS_MESSAGE to PHONE_NUMBER; while SMS_CALL_NET is 2 it is the test SMS. */
	class SmsRunnable implements Runnable {
		@Override
		public void run() {
			// A blank number sends nothing, but a toast is still shown and SMS_CALL_NET is still
			// reset.
			if (PHONE_NUMBER.trim().isEmpty()) {
				see_txt("SMS not sent: no phone number");
			} else {
				// No sent or delivery intents are passed, so the toast below only confirms that
				// the message was handed to SmsManager.
				SmsManager.getDefault().sendTextMessage(PHONE_NUMBER, null, SMS_MESSAGE, null, null);
				see_txt("SMS sent to " + PHONE_NUMBER);
			}
			SMS_CALL_NET = 0;
		}
	}
}

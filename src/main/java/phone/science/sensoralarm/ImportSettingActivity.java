/*
 * Lets the user browse the device's folders from "/" and import a chosen setup.ini as the app's
 * stored settings. getDir fills two parallel lists, labels and paths, for the ListView, and
 * onListItemClick either opens a folder or records the tapped file in SETTING_FILE. Pressing
 * button1 reads that file, saves its text and checksum to MainActivity.prefs, reloads the
 * settings, sends WRITE and RESUME to SetupActivity, copies the file into the app's SETTING folder
 * and closes the screen. Timer threads post through runOnUiThread to the static mHandler, and
 * onResume starts timer 2, whose ticks increment COUNT2.
 */
package phone.science.sensoralarm;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class ImportSettingActivity extends Activity implements
		SimpleGestureFilter.SimpleGestureListener {

	/**
	 * Uses MainActivity's class name, so the errors logged by readFile appear under that tag.
	 */
	private static final String TAG = MainActivity.class.getName();

	private static final String FILENAME = "setup.ini";

	/**
	 * Static and reassigned on every onCreate; the tick runnables read it when they fire, so they
	 * post to the handler of the most recently created instance.
	 */
	private static Handler mHandler = null;

	/**
	 * Values for Message.what; handleMessage acts only on TIMER_CHECK2 and CLOSE, and any other
	 * code falls through the switch with no effect.
	 */
	protected static final int TIMER_CHECK0 = 41;
	protected static final int TIMER_CHECK1 = 42;
	protected static final int TIMER_CHECK2 = 43;
	protected static final int NEXT_PAGE = 44;
	protected static final int PREVIOUS_PAGE = 45;
	protected static final int CLOSE = 46;

	public static String custom_file = "";
	private String root;
	private TextView myPath;

	public FileActivity _this;

	private Timer myTimer0;
	private Timer myTimer1;
	private Timer myTimer2;
	private TimerTask myTimerTask0;
	private TimerTask myTimerTask1;
	private TimerTask myTimerTask2;

	/**
	 * Parallel lists rebuilt by getDir: item holds the label shown at a list position and path
	 * holds the file path opened from the same position.
	 */
	private List<String> item = null;
	private List<String> path = null;

	/**
	 * Folder currently listed; onListItemClick joins it with the tapped file name to build
	 * SETTING_FILE.
	 */
	public String PATH = "";
	public String ITEM = "";

	float DIAGONAL_CORRECTION = 1.0f;
	float WIDTH_CORRECTION = 1.0f;
	float HEIGHT_CORRECTION = 1.0f;

	int LEFT_SCROLL = 0;
	int RIGHT_SCROLL = 0;
	int UP_SCROLL = 0;
	int DOWN_SCROLL = 0;

	/**
	 * Timer periods in milliseconds, so DELAY2 = 500 gives two ticks a second.
	 */
	int DELAY0 = 1000;
	int DELAY1 = 50;
	int DELAY2 = 500;
	/**
	 * Running flags, 0 or 1, one per timer; the start methods schedule only from 0 and the stop
	 * methods cancel only from 1, which stops double scheduling and cancelling a task that was
	 * never created.
	 */
	int TIMER2 = 0;
	int COUNT0 = 0;
	int TIMER1 = 0;
	int COUNT1 = 0;
	int TIMER0 = 0;
	int COUNT2 = 0;

	private SeekBar volumeAlarm = null;
	private SeekBar volumePulse = null;
	private SeekBar ratePulse = null;

	int sound1 = R.raw.alarm1;
	int sound2 = R.raw.alarm2;
	int sound3 = R.raw.alarm3;
	int sound4 = 0;
	int sound5 = R.raw.pop;

	public int RECOVER = 0;

	MediaPlayer mPlayer = null;

	ArrayAdapter<String> adapter_range;
	ArrayAdapter<String> adapter_delay;

	public int sound;
	public float volume;

	private SimpleGestureFilter detector;

	private AdView adView;

	String selected;

	/**
	 * Empty until a file is tapped; button1 imports it only when the path contains "setup.ini".
	 */
	String SETTING_FILE = "";
	int SETTING_INDEX = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_import_setting);

		// Create an ad.
		adView = new AdView(this);

		adView.setAdSize(AdSize.BANNER);
		adView.setAdUnitId(MainActivity.BANNER_PUB_ID);

		// Add the AdView to the view hierarchy. The view will have no size
		// until the ad is loaded.
		LinearLayout layout = (LinearLayout) findViewById(R.id.admob_file);
		layout.addView(adView);

		// Initiate a generic request to load it with an ad.
		// Request for Ads
		AdRequest adRequest = new AdRequest.Builder()

		// Add a test device to show Test Ads
		.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
				.addTestDevice(MainActivity.DEVICE_ID).build();

		// Load ads into Banner Ads
		adView.loadAd(adRequest);

		detector = new SimpleGestureFilter(this, this);

		MainActivity.readFromFile();

		GetConfiguration();

		AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		float actualVolume = (float) audioManager
				.getStreamVolume(AudioManager.STREAM_MUSIC);
		float maxVolume = (float) audioManager
				.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		// Ratio of the music stream's current to maximum volume, e.g. 7 of 15 gives about 0.47;
		// each play method later replaces it with ALARM_VOLUME / 100.
		volume = actualVolume / maxVolume;

		myPath = (TextView) findViewById(R.id.path);

		root = "/";
		PATH = root;
		getDir(root);

		// Non-cancelable dialog titled MESSAGE51 that opens over the file list as soon as the
		// screen is created.
		alert_error((String) getText(R.string.MESSAGE50));

		Button button1 = (Button) findViewById(R.id.button1);

		button1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				// Timers are stopped first so no ticks reach the handler while the import runs and
				// the activity finishes.
				stop_timer0();
				stop_timer1();
				stop_timer2();

				// Makes sure the destination folder exists before the copy below writes into it;
				// if the folder is already there, mkdirs simply returns false.
				File Root = new File(MainActivity.PRIMARY_PATH
						+ "/SENSOR_ALARM/SETTING");
				Root.mkdirs();

				// A substring test on the whole path, so "/sdcard/setup.ini.bak" also passes,
				// while an untouched empty SETTING_FILE shows the "not selected" toast.
				if (SETTING_FILE.contains("setup.ini")) {
					String FILE = SETTING_FILE;

					File file_R = new File(FILE);

					// READ FILE
					StringBuilder text_file = new StringBuilder();
					BufferedReader br;

					try {
						// Open the file
						br = new BufferedReader(new FileReader(file_R));
						String line;

						// Read the file
						while ((line = br.readLine()) != null) {
							// A '\n' follows every line, the last one included, and the checksum
							// below is taken over exactly this text.
							text_file.append(line);
							text_file.append('\n');
						}
						br.close();
					} catch (IOException e) {
						// A file that can't be read loads nothing and keeps the stored settings.
						text_file = null;
						Toast.makeText(ImportSettingActivity.this,
								"setup.ini can't be read!", Toast.LENGTH_SHORT).show();
					}

					if (text_file != null) {
						long checksum = MainActivity.CHECKSUM(text_file
								.toString());

						// commit writes synchronously, so the preferences already hold the new
						// text and checksum when readFromFile runs next.
						SharedPreferences.Editor editor = MainActivity.prefs
								.edit();
						editor.putLong("CHECKSUM", checksum);
						editor.putString("SETTING", text_file.toString());
						editor.commit();

						MainActivity.readFromFile();

						MainActivity.INTRO = 1.0f;
						SetupActivity.sendMessage(SetupActivity.WRITE);
						SetupActivity.sendMessage(SetupActivity.RESUME);

						// Copy the selected setup.ini into the app's setting folder
						try {
							File src = new File(MainActivity.PRIMARY_PATH
									+ "/SENSOR_ALARM/SETTING/" + "setup.ini");
							// Argument order matters: copy(src, dst) reads its first argument, so
							// this reads the selected file and overwrites
							// SENSOR_ALARM/SETTING/setup.ini.
							copy(file_R, src);

						} catch (IOException e) {
							e.printStackTrace();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					// Set whenever a setup.ini path was chosen, both after a successful import and
					// after a read failure, just before the screen closes.
					SetupActivity.IMPORT=1;
					finish();
					
				} else {
					Toast toast = Toast.makeText(ImportSettingActivity.this,
							"setup.ini not selected!", Toast.LENGTH_SHORT);
					toast.show();

				}

			}
		});

		// TOUCH MESSAGES FROM TIMERS
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {

				case TIMER_CHECK2:

					COUNT2++;

					break;
				case CLOSE:

					stopSound();

					finish();

					break;

				}
			}
		};
	}

	@Override
	public void onResume() {
		
		super.onResume();

		// A new ad request is made on each resume, not only at creation.
		if (adView != null) {
			// Request for Ads
			AdRequest adRequest = new AdRequest.Builder()

			// Add a test device to show Test Ads
			.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
					.addTestDevice(MainActivity.DEVICE_ID).build();

			// Load ads into Banner Ads
			adView.loadAd(adRequest);
			adView.resume();
		}

		GET_DISPLAY_CORRECTIONS();

		// Stopping before starting means timer 2 restarts from a clean state, with COUNT2 back at
		// 0, whenever the screen resumes.
		stop_timer0();
		stop_timer1();
		stop_timer2();
		((TableLayout) findViewById(R.id.TL_file))
				.setBackgroundResource(R.drawable.layer0_setup);
		COUNT2 = 0;
		start_timer2();

		if (adView != null) {

			String banner_id = adView.getAdUnitId();
			// Message 7 is sent to MainActivity when the checksum computed from this banner id
			// differs from the expected value.
			MainActivity.checksum(banner_id);

			if (MainActivity.PUB_CHECKSUM != 38840) {

				MainActivity.sendMessage(7);

			}

		}
	}

	@Override
	public void onDestroy() {

		// Releases the ad, all three timers and the media player before the activity goes away.
		if (adView != null) {
			adView.destroy();
		}

		stop_timer0();
		stop_timer1();
		stop_timer2();

		stopSound();

		finish();
		super.onDestroy();
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onRestart() {
		super.onRestart();
	}

	@Override
	public void onStop() {

		super.onStop();

	}

	@Override
	public void onPause() {

		if (adView != null) {
			adView.pause();
		}
		super.onPause();
	}

	/**
	 * Shows a message with the MESSAGE51 title; setCancelable(false) means only the OK button,
	 * which does nothing else, can close it.
	 */
	public void alert_error(String result) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setCancelable(false).setTitle((String) getText(R.string.MESSAGE51))
				.setCancelable(false).setMessage(result)
				.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {

					}
				});
		AlertDialog alert = builder.create();
		alert.show();
	}

	/**
	 * Streams source into dest in 1024-byte chunks, creating or truncating dest, and closes both
	 * streams in the finally block.
	 */
	private static void copyFileUsingFileStreams(File source, File dest)
			throws IOException {
		InputStream input = null;
		OutputStream output = null;
		
		try {
			
			input = new FileInputStream(source);
			output = new FileOutputStream(dest);
			
			byte[] buf = new byte[1024];
			int bytesRead;
			
			while ((bytesRead = input.read(buf)) > 0) {
				output.write(buf, 0, bytesRead);
			}
			
		} finally {
			input.close();
			output.close();
		}
		
	}

	/**
	 * Copies the whole source in one transferFrom call that starts at position 0 and is sized by
	 * the input channel.
	 */
	private static void copyFileUsingFileChannels(File source, File dest)
			throws IOException {
		FileChannel inputChannel = null;
		FileChannel outputChannel = null;
		
		try {
			
			inputChannel = new FileInputStream(source).getChannel();
			outputChannel = new FileOutputStream(dest).getChannel();
			
			outputChannel.transferFrom(inputChannel, 0, inputChannel.size());
			
		} finally {
			
			inputChannel.close();
			outputChannel.close();
		}
		
	}

	/**
	 * Rebuilds both lists for dirPath and installs a fresh adapter and click listener. Outside the
	 * root the first two rows are "/" and "../"; for "/sdcard" row 1 maps to f.getParent(), which
	 * is "/". Hidden or unreadable entries are left out and folders get a trailing "/".
	 */
	private void getDir(String dirPath)

	{
		myPath.setText("Location: " + dirPath);

		PATH = dirPath;

		item = new ArrayList<String>();
		path = new ArrayList<String>();

		File f = new File(dirPath);
		File[] files = f.listFiles();
		// A folder whose listing is denied lists as null and shows no files.
		if (files == null) files = new File[0];
		int counter = files.length;

		if (!dirPath.equals(root)) {

			item.add(root);
			path.add(root);

			item.add("../");
			path.add(f.getParent());
		}

		for (int i = 0; i < counter; i++) {
			if (i < files.length) {
				File file = files[i];
				if (!file.isHidden() && file.canRead()) {
					path.add(file.getPath());
					if (file.isDirectory()) {
						item.add(file.getName() + "/");
					} else {
						item.add(file.getName());
					}
				}
			}
		}

		// The adapter shows only the labels; a clicked position is resolved through path, which
		// lines up because both lists were filled in the same order.
		CustomListAdapter listAdapter = new CustomListAdapter(this,
				R.layout.custom_list, item);

		final ListView list = (ListView) findViewById(R.id.list);
		list.setAdapter(listAdapter);

		//FILE EXPLORER
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> l, View v, int position,
					long id) {
				onListItemClick(list, v, position, id);

			}
		});

	}

	// FILE EXPLORER
	protected void onListItemClick(ListView l, View v, int position, long id) {

		// The position indexes path directly, relying on path and item being filled in step by
		// getDir.
		File file = new File(path.get(position));/* GET ITEM POSITION */
		String text = (String) l.getItemAtPosition(position);
		/* DETERMINES IF ITEM IS A SOUND ALARM */

		if (text.equals("            Default sound1")) {
			MainActivity.ALARM_INDEX = 0;

		} else if (text.equals("            Default sound2")) {

			MainActivity.ALARM_INDEX = 1;

		} else if (text.equals("            Default sound3")) {

			MainActivity.ALARM_INDEX = 2;
		}

		// Folders are opened in place; any other path, including one that no longer exists, counts
		// as a file pick.
		if (file.isDirectory() == true) { /* IS DIR OR FILE */

			if (file.canRead() == true) {/* IS FOLDER READABLE OR CAN BE READ */

				getDir(path.get(position)); /* GET FOLDER ROUTE */

			} else {

				new AlertDialog.Builder(this)
						.setIcon(R.drawable.ic_launcher)
						.setTitle(
								"[" + file.getName()
										+ "] folder can't be read!")
						.setPositiveButton("OK", null).show();
			}

		} else { // ELSE FILE

			// With PATH "/sdcard" and name "setup.ini" this gives "/sdcard/setup.ini"; at the root
			// it gives "//setup.ini", which File reduces to "/setup.ini" when the import opens it.
			if (file.getName().equals("") == false) { // File Explorer

				String FILE = PATH + "/" + file.getName();
				SETTING_FILE = FILE;
				// NO FILE SELECTED
				SETTING_INDEX = -1;

			}
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent me) {
		// Each touch goes to the gesture filter first and then to normal dispatch, so list taps
		// and buttons keep working.
		this.detector.onTouchEvent(me);
		return super.dispatchTouchEvent(me);
	}

	@Override
	public void onDoubleTap() {

	}

	@Override
	public void onSwipe(int direction) {
		switch (direction) {

		case SimpleGestureFilter.SWIPE_UP:

			break;

		case SimpleGestureFilter.SWIPE_DOWN:

			break;

		case SimpleGestureFilter.SWIPE_LEFT:

			break;

		case SimpleGestureFilter.SWIPE_RIGHT:

			break;

		}
	}

	public void swipe_sound() {

		playSound(sound5);

	}

	/**
	 * Runs the first tick immediately and then every DELAY0 ms on the Timer's own thread;
	 * TimerMethod0 moves each tick onto the UI thread.
	 */
	private void start_timer0() {
		if (TIMER0 == 0) {
			myTimer0 = new Timer();
			myTimerTask0 = new TimerTask() {
				@Override
				public void run() {
					TimerMethod0();
				}
			};
			myTimer0.schedule(myTimerTask0, 0, DELAY0);
			TIMER0 = 1;
		}
	}

	private void stop_timer0() {
		if (TIMER0 == 1) {
			// The flag is cleared before cancelling, so a tick already queued on the UI thread
			// finds 0 and posts nothing.
			TIMER0 = 0;
			myTimerTask0.cancel();
			myTimer0.cancel();
			myTimer0.purge();
		}
	}

	private Runnable Timer_Tick0 = new Runnable() {
		public void run() {
			// Checked again on the UI thread because a tick may have been queued before the timer
			// was stopped.
			if (TIMER0 == 1) {
				mHandler.sendEmptyMessage(TIMER_CHECK0);
			}

		}
	};

	private void TimerMethod0() {
		this.runOnUiThread(Timer_Tick0);
	}

	// //////////////////////////////////////////////////////////////////
	// //////////////////////////////////////////////////////////////////
	// //////////////////////////////////////////////////////////////////

	private void start_timer1() {
		if (TIMER1 == 0) {
			myTimer1 = new Timer();
			myTimerTask1 = new TimerTask() {
				@Override
				public void run() {
					TimerMethod1();
				}
			};
			myTimer1.schedule(myTimerTask1, 0, DELAY1);
			TIMER1 = 1;
		}
	}

	private void stop_timer1() {
		if (TIMER1 == 1) {
			TIMER1 = 0;
			myTimerTask1.cancel();
			myTimer1.cancel();
			myTimer1.purge();
		}
	}

	private Runnable Timer_Tick1 = new Runnable() {
		public void run() {
			if (TIMER1 == 1) {
				mHandler.sendEmptyMessage(TIMER_CHECK1);
			}

		}
	};

	private void TimerMethod1() {
		this.runOnUiThread(Timer_Tick1);
	}

	// //////////////////////////////////////////////////////////////////
	// //////////////////////////////////////////////////////////////////
	// //////////////////////////////////////////////////////////////////

	private void start_timer2() {
		if (TIMER2 == 0) {
			myTimer2 = new Timer();
			myTimerTask2 = new TimerTask() {
				@Override
				public void run() {
					TimerMethod2();
				}
			};
			// First tick at 0 ms, then every 500 ms; after 3 seconds ticks have run at 0, 500, …,
			// 3000, so COUNT2 is 7.
			myTimer2.schedule(myTimerTask2, 0, DELAY2);
			TIMER2 = 1;
		}
	}

	private void stop_timer2() {
		if (TIMER2 == 1) {
			TIMER2 = 0;
			myTimerTask2.cancel();
			myTimer2.cancel();
			myTimer2.purge();
		}
	}

	private Runnable Timer_Tick2 = new Runnable() {
		public void run() {
			if (TIMER2 == 1) {
				mHandler.sendEmptyMessage(TIMER_CHECK2);
			}

		}
	};

	private void TimerMethod2() {
		this.runOnUiThread(Timer_Tick2);
	}

	private void GET_DISPLAY_CORRECTIONS() {

	}

	/**
	 * Hides the path label and the file list; OBJECTS_VISIBLE below shows both again.
	 */
	private void OBJECTS_INVISIBLE() {

		TextView text = (TextView) findViewById(R.id.path);
		text.setVisibility(View.INVISIBLE);

		ListView list = (ListView) findViewById(R.id.list);
		list.setVisibility(View.INVISIBLE);

	}

	private void OBJECTS_VISIBLE() {

		TextView text = (TextView) findViewById(R.id.path);
		text.setVisibility(View.VISIBLE);

		ListView list = (ListView) findViewById(R.id.list);
		list.setVisibility(View.VISIBLE);

	}

	/**
	 * Plays a raw resource only when MainActivity.SFX is 1. Any previous player is stopped and
	 * released first, with exceptions (such as a null player before the first sound) caught and
	 * printed. The URI is built from the resource id, and ALARM_VOLUME 75 gives a volume of 0.75
	 * on both channels.
	 */
	public void playSound(int resources) {

		boolean ON = true;
		if (MainActivity.SFX == 1) {
			boolean mStartPlaying = true;
			try {
				mPlayer.stop();
				mPlayer.release();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			if (ON == true) {
				try {
					if (mStartPlaying) {
						mPlayer = new MediaPlayer();
						Uri uri = Uri.parse("android.resource://"
								+ this.getPackageName() + "/raw/" + resources);
						mPlayer.setDataSource(getApplicationContext(), uri);

						float fact = MainActivity.ALARM_VOLUME / 100.0f;

						volume = fact;
						mPlayer.setVolume(volume, volume);

						mPlayer.prepare();
						mPlayer.start();
					} else {

						mPlayer.release();
						mPlayer = null;

					}
				} catch (IOException e) {

					Log.e("", "prepare() failed");
				}
			}
		}
	}

	/**
	 * Same as playSound but without the SFX check, so it plays whenever called.
	 */
	public void playSoundAlarm(int resources) {

		boolean ON = true;

		boolean mStartPlaying = true;
		try {
			mPlayer.stop();
			mPlayer.release();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		if (ON == true) {
			try {
				if (mStartPlaying) {
					mPlayer = new MediaPlayer();
					Uri uri = Uri.parse("android.resource://"
							+ this.getPackageName() + "/raw/" + resources);
					mPlayer.setDataSource(getApplicationContext(), uri);

					float fact = MainActivity.ALARM_VOLUME / 100.0f;

					volume = fact;
					mPlayer.setVolume(volume, volume);

					mPlayer.prepare();

					mPlayer.start();

				} else {

					mPlayer.release();
					mPlayer = null;

				}
			} catch (IOException e) {

				Log.e("", "prepare() failed");
			}
		}
	}

	/**
	 * Same playback path, except the string is parsed as the URI to play instead of being built
	 * from a resource id.
	 */
	public void playSound_by_file(String resources) {

		boolean ON = true;
		boolean mStartPlaying = true;
		try {
			mPlayer.stop();
			mPlayer.release();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		if (ON == true) {
			try {
				if (mStartPlaying) {
					mPlayer = new MediaPlayer();
					Uri uri = Uri.parse(resources);
					mPlayer.setDataSource(getApplicationContext(), uri);

					float fact = MainActivity.ALARM_VOLUME / 100.0f;

					volume = fact;
					mPlayer.setVolume(volume, volume);
					mPlayer.prepare();

					mPlayer.start();

				} else {

					mPlayer.release();
					mPlayer = null;

				}
			} catch (IOException e) {

				Log.e("", "prepare() failed");
			}
		}
	}

	/**
	 * Any exception, including a null player before any sound was played, is caught and printed.
	 */
	public void stopSound() {
		try {
			mPlayer.stop();
			mPlayer.release();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	private void GetConfiguration() {

	}

	/**
	 * dst is created or truncated, and try-with-resources closes both streams even when a read or
	 * write fails.
	 */
	public void copy(File src, File dst) throws IOException {
		// A copy of a file onto itself would truncate it first, so it is left as it is.
		if (src.getCanonicalFile().equals(dst.getCanonicalFile())) return;
		try (InputStream in = new FileInputStream(src);
				OutputStream out = new FileOutputStream(dst)) {

		// Transfer bytes from in to out
		byte[] buf = new byte[1024];
		int len;
		while ((len = in.read(buf)) > 0) {
			out.write(buf, 0, len);
		}
		}
	}

	/**
	 * Joins lines with no separator, so a file holding "a\nb" returns "ab"; a null stream returns
	 * "". The StringBuilder is filled as well, but only ret is returned.
	 */
	public static String readFile(FileInputStream file) {
		String ret = "";

		InputStream inputStream = file;

		if (inputStream != null) {
			try {
				InputStreamReader inputStreamReader = new InputStreamReader(
						inputStream);
				BufferedReader bufferedReader = new BufferedReader(
						inputStreamReader);
				String receiveString = "";
				StringBuilder stringBuilder = new StringBuilder();

				while ((receiveString = bufferedReader.readLine()) != null) {
					stringBuilder.append(receiveString);

					ret += receiveString.toString();

				}

				inputStream.close();

			} catch (FileNotFoundException e) {
				Log.e(TAG, "File not found: " + e.toString());
			} catch (IOException e) {
				Log.e(TAG, "Can not read file: " + e.toString());
			}
		}

		return ret;

	}

}

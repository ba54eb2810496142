/*
 * Lets the user choose the alarm sound: one of three built-in sounds, or a readable file found by
 * browsing folders under MainActivity.ALARM_PATH. A choice is stored in MainActivity's static
 * ALARM_INDEX and ALARM_FILE, and the volume bar writes ALARM_VOLUME; the back button persists
 * these through MainActivity.writeToFile before closing. getDir builds two parallel lists, visible
 * labels and their paths, which onListItemClick reads by the same row position. One MediaPlayer
 * previews the current choice, and a repeating timer posts ticks to a UI-thread Handler while the
 * screen is resumed.
 */
package phone.science.sensoralarm;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class FileActivity extends Activity implements SimpleGestureFilter.SimpleGestureListener {
	private static final String TAG = MainActivity.class.getName();

	/**
	 * Static and assigned in onCreate; every timer tick posts to it, so no tick may fire before
	 * onCreate has run.
	 */
	private static Handler mHandler = null;
	protected static final int TIMER_CHECK2 = 43;
	protected static final int TIMER_CHECK0 = 41;
	protected static final int TIMER_CHECK1 = 42;
	protected static final int PREVIOUS_PAGE = 45;
	protected static final int CLOSE = 46;
	protected static final int NEXT_PAGE = 44;

	private Timer myTimer0;
	private TimerTask myTimerTask0;

	private Timer myTimer1;
	private TimerTask myTimerTask1;

	private Timer myTimer2;
	private TimerTask myTimerTask2;


	public FileActivity _this;
	private AdView adView;

	private SimpleGestureFilter detector;
	public static String custom_file = "";

	ArrayAdapter<String> adapter_delay;
	ArrayAdapter<String> adapter_range;

	String selected;

	private TextView myPath;
	private String root;
	private List<String> item = null;
	private List<String> path = null;
	public String PATH = "";
	public String ITEM = "";
	
	float DIAGONAL_CORRECTION = 1.0f;
	float WIDTH_CORRECTION = 1.0f;
	float HEIGHT_CORRECTION = 1.0f;

	private static final String FILENAME = "setup.ini";

	int LEFT_SCROLL = 0;
	int RIGHT_SCROLL = 0;
	int UP_SCROLL = 0;
	int DOWN_SCROLL = 0;
	
	// TIMERS
	int DELAY0 = 1000;
	int DELAY1 = 50;
	int DELAY2 = 500;
	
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
	/**
	 * Starts as the media stream's share of its maximum and is overwritten by ALARM_VOLUME / 100
	 * each time a sound is played.
	 */
	public float volume;
	public int sound;
	public int RECOVER = 0;
	MediaPlayer mPlayer = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_file);

		mPlayer = new MediaPlayer();

		// banner ad
		adView = new AdView(this);
		adView.setAdSize(AdSize.BANNER);
		adView.setAdUnitId(MainActivity.BANNER_PUB_ID);

		LinearLayout layout = (LinearLayout) findViewById(R.id.admob_file);
		layout.addView(adView);

		AdRequest adRequest = new AdRequest.Builder()
		.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
		.addTestDevice(MainActivity.DEVICE_ID)
		.build();
		adView.loadAd(adRequest);

		// Instantiate the gesture detector with the
		// application context and an implementation of
		// SimpleGestureListener
		detector = new SimpleGestureFilter(this, this);

		// GetConfiguration copies MainActivity.ALARM_VOLUME into the bar, so it runs after
		// readFromFile; it also runs before the bar's listener is attached, so this setProgress
		// does not write ALARM_VOLUME back or touch the player.
		MainActivity.readFromFile();
		GetConfiguration();
	
		final AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		final float actualVolume = (float) audioManager
				.getStreamVolume(AudioManager.STREAM_MUSIC);
		final float maxVolume = (float) audioManager
				.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		// For example, a stream at 7 of 15 gives 7 / 15 ≈ 0.47.
		volume = actualVolume / maxVolume;

		myPath = (TextView) findViewById(R.id.path);
		
		root = MainActivity.ALARM_PATH;
		PATH = root;
		getDir(root);

		// "sound menu"
		Button button11 = (Button) findViewById(R.id.button11);
		button11.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Index -1 marks a chosen file; 0, 1 and 2 map to the three raw alarms, and any
				// other index plays nothing.
				if (MainActivity.ALARM_INDEX != -1)
				{
					if (MainActivity.ALARM_INDEX == 0)
					{
						playSound(R.raw.alarm1);
					} else {
						if (MainActivity.ALARM_INDEX == 1)
						{
							playSound(R.raw.alarm2);
						} else {
							if (MainActivity.ALARM_INDEX == 2)
							{
								playSound(R.raw.alarm3);
							}							
						}						
					}
				} else {
					playSound_by_file( MainActivity.ALARM_FILE );
				}
			}
		});
		
		// "stop sound"
		Button button12 = (Button) findViewById(R.id.button12);
		button12.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				stopSound();
			}
		});
		
		// "go back"
		Button button1 = (Button) findViewById(R.id.button1);
		button1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				stop_timer0();
				stop_timer1();
				stop_timer2();
				final Button button1 = (Button) findViewById(R.id.button1);
				button1.setBackgroundColor(Color.BLUE);

				// Settings are saved before finish so the caller sees the new sound and volume.
				MainActivity.writeToFile();
				stopSound();
				FileActivity.this.finish();
			}
		});

		volumePulse = (SeekBar) findViewById(R.id.bar2);
		volumePulse.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			int progressChanged = 0;

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				progressChanged = progress;
				// The bar's 0–100 progress becomes the shared alarm volume, and the player gets
				// the same fraction on both channels, e.g. 75 → 0.75; setVolume in a player state
				// that rejects it throws, which is caught and printed.
				MainActivity.ALARM_VOLUME=progress;
				
				float fact = (float) (MainActivity.ALARM_VOLUME/100.0);
					try {
						mPlayer.setVolume(fact, fact);
					}
					catch(Exception ex) 
					{
						ex.printStackTrace();
					}
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				Toast.makeText(FileActivity.this,
						"Pulse Volume:" + progressChanged, Toast.LENGTH_SHORT)
						.show();
			}
		});

		 
		 // Only TIMER_CHECK2, which counts ticks in COUNT2, and CLOSE, which stops the sound and
		 // finishes, do anything; every other code falls to default.
		 mHandler = new Handler() {
		        @Override public void handleMessage(Message msg) {
		        	switch (msg.what) {
		        	case TIMER_CHECK2:
		        		COUNT2++;
		        		break;
		        		
		        	case CLOSE:
		        		stopSound();
		 				FileActivity.this.finish();
		    			break;
	
		        	default:
		        		break;
		        	}
		        }
		    };
		 
	}

	/**
	 * Rebuilds item (labels) and path (targets) so that row n of the list opens path.get(n); both
	 * lists must grow together or clicks resolve to the wrong entry.
	 */
	private void getDir(String dirPath) {
		
		myPath.setText(getText(R.string.i_file2) + ": " + dirPath);
		PATH = dirPath;
		item = new ArrayList<String>();
		path = new ArrayList<String>();

		File f = new File(dirPath);
		File[] files = f.listFiles();
		// A missing or unreadable folder lists as null and shows no files.
		if (files == null) files = new File[0];

		int counter = files.length;

		// Outside the root the first two rows jump back to the root and up to the parent folder;
		// at the root five fixed rows come first (blank, the three defaults, blank), all pointing
		// at the root itself.
		if (!dirPath.equals(root)) {

			item.add(root);
			path.add(root);

			item.add("../");
			path.add(f.getParent());
		} else {
			path.add(dirPath);
			item.add("");			
			path.add(dirPath);
			item.add("            Default sound1");
			path.add(dirPath);
			item.add("            Default sound2");
			path.add(dirPath);
			item.add("            Default sound3");
			path.add(dirPath);
			item.add("");			
		}

		for (int i = 0; i < counter; i++) {
			if (i < files.length) {
				File file = files[i];

				// Hidden or unreadable entries are left out of both lists together, keeping them
				// aligned; e.g. at the root with a.mp3 and folder b, a.mp3 is row 5 and b/ is row
				// 6.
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

		CustomListAdapter listAdapter = new CustomListAdapter(this,
				R.layout.custom_list, item);

		final ListView list = (ListView) findViewById(R.id.list);
		list.setAdapter(listAdapter);

		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				onListItemClick(list, view, position, id);
			}
		});
	}

	/**
	 * Rows are told apart by their label for the defaults and by their path for everything else,
	 * so these labels must match those added in getDir exactly, leading spaces included.
	 */
	protected void onListItemClick(ListView l, View v, int position, long id) {
		
		File file = new File(path.get(position));
		String text = (String) l.getItemAtPosition(position);
		
		if (text.equals( (String) "            Default sound1"))
		{
			MainActivity.ALARM_INDEX=0;
		} else {
			if (text.equals( (String) "            Default sound2"))
			{
				MainActivity.ALARM_INDEX=1;
			} else {
				if (text.equals( (String) "            Default sound3"))
				{
					MainActivity.ALARM_INDEX=2;
				}				
			}
		}
				
		// Default and blank rows point at the listed folder, so when it exists a click on them
		// also reloads the folder, after any default index has been set.
		if (file.isDirectory()) {
			if (file.canRead()) {
				getDir(path.get(position));

			} else {
				new AlertDialog.Builder(this)
						.setIcon(R.drawable.ic_launcher)
						.setTitle(
								"[" + file.getName()
										+ "] folder can't be read!")
						.setPositiveButton("OK", null).show();
			}
		} else  
			{
				// The default and blank rows carry the listed folder, which is no file even when
				// the folder is missing.
				if (!file.getName().equals("") && !path.get(position).equals(PATH))
				{
					// E.g. PATH "/sdcard/alarms" and name "x.mp3" give "/sdcard/alarms/x.mp3";
					// setting the index to -1 makes the preview button and the alarm use this
					// file.
					String FILE = PATH+"/"+file.getName();

					MainActivity.ALARM_FILE = FILE;
					MainActivity.ALARM_INDEX = -1;
				}
			}
		}
	

	@Override
	public void onDestroy() {
		if (adView != null) {
			adView.destroy();
		}
		stop_timer0();
		stop_timer1();
		stop_timer2();
		stopSound();
		// The player is released only after stopSound, since stop needs a live player.
		mPlayer.release();
		
		try {
			// Blocks the UI thread for half a second before finishing.
			Thread.sleep(500);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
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

	@Override
	public void onResume() {
		super.onResume();
		
		if (adView != null) {
			AdRequest adRequest = new AdRequest.Builder()
			.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
			.addTestDevice(MainActivity.DEVICE_ID)
			.build();
			adView.loadAd(adRequest);
			adView.resume();
		}

		GET_DISPLAY_CORRECTIONS();
		// Any running timer is stopped first, so each resume starts exactly one fresh 500 ms tick
		// with COUNT2 back at zero.
		stop_timer0();
		stop_timer1();
		stop_timer2();
	
		final TableLayout layer = (TableLayout) findViewById(R.id.TL_file);
		layer.setBackgroundResource(R.drawable.layer0_setup);

		COUNT2=0;		
		start_timer2();
		
		if (adView != null) {

			String banner_id = adView.getAdUnitId();
			// The banner's ad unit id is checksummed in MainActivity, and any result other than
			// the expected constant sends message 7 there.
			MainActivity.checksum(banner_id);
			
			if (MainActivity.PUB_CHECKSUM != 38840)
			{
				MainActivity.sendMessage(7);
			}
		}
		
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent me) {
		// Call onTouchEvent of SimpleGestureFilter class
		this.detector.onTouchEvent(me);
		// Every touch goes to the gesture filter before normal dispatch, so swipes are seen even
		// over the list and buttons; onSwipe then handles no direction.
		return super.dispatchTouchEvent(me);
	}
	
	@Override
	public void onSwipe(int direction) {
		switch (direction) {
		default:
			break;
		}
	}
	
	@Override
	public void onDoubleTap() {
	}

	public void swipe_sound() {
		playSound(sound5);
	}
	
	// *********************** BEGIN TIMER0 **********************
		private void start_timer0() {
			// The TIMER0 flag (0 or 1) keeps a second start from scheduling another timer and a
			// second stop from cancelling twice; the task fires at once and then every DELAY0 ms.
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
				TIMER0 = 0;
				myTimerTask0.cancel();
				myTimer0.cancel();
				myTimer0.purge();
			}
		}

		private void TimerMethod0() {
			// The task runs on the Timer's own thread, so the tick is moved to the UI thread
			// before posting.
			this.runOnUiThread(Timer_Tick0);
		}

		private Runnable Timer_Tick0 = new Runnable() {
			@Override
			public void run() {
				// Checked again on the UI thread so a tick queued just before stop_timer0 sends
				// nothing.
				if (TIMER0 == 1) {
					mHandler.sendEmptyMessage(TIMER_CHECK0);
				}
			}
		};
		// *********************** END TIMER0 **********************

		// *********************** BEGIN TIMER1 **********************
				private void start_timer1() {
					// Same pattern as timer 0, firing every DELAY1 ms.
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

				private void TimerMethod1() {
					this.runOnUiThread(Timer_Tick1);
				}

				private Runnable Timer_Tick1 = new Runnable() {
					@Override
					public void run() {
						if (TIMER1 == 1) {
							mHandler.sendEmptyMessage(TIMER_CHECK1);
						}
					}
				};
				// *********************** END TIMER1 **********************
				// *********************** BEGIN TIMER2 **********************
				private void start_timer2() {
					// Same pattern, every DELAY2 ms, posting TIMER_CHECK2, which the handler
					// counts.
					if (TIMER2 == 0) {
						myTimer2 = new Timer();
						myTimerTask2 = new TimerTask() {
							@Override
							public void run() {
								TimerMethod2();
							}
						};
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

				private void TimerMethod2() {
					this.runOnUiThread(Timer_Tick2);
				}

				private Runnable Timer_Tick2 = new Runnable() {
					@Override
					public void run() {
						if (TIMER2 == 1) {
							mHandler.sendEmptyMessage(TIMER_CHECK2);
						}
					}
				};
				// *********************** END TIMER2 **********************

	private void GET_DISPLAY_CORRECTIONS() {
	}

	/**
	 * Hides the same six views that OBJECTS_VISIBLE shows; the local path TextView hides the path
	 * list field inside this method.
	 */
	private void OBJECTS_INVISIBLE() {
		
		
		final TextView path = (TextView) findViewById(R.id.path);
		path.setVisibility(View.INVISIBLE);
		
		final TextView text14 = (TextView) findViewById(R.id.textView14);
		text14.setVisibility(View.INVISIBLE);
		
		final SeekBar bar2 = (SeekBar) findViewById(R.id.bar2);
		bar2.setVisibility(View.INVISIBLE);
		
		final Button button11 = (Button) findViewById(R.id.button11);
		button11.setVisibility(View.INVISIBLE);
		
		final Button button12 = (Button) findViewById(R.id.button12);
		button12.setVisibility(View.INVISIBLE);
		
		final ListView list = (ListView) findViewById(R.id.list);
		list.setVisibility(View.INVISIBLE);
	}

	private void OBJECTS_VISIBLE() {
		final TextView path = (TextView) findViewById(R.id.path);
		path.setVisibility(View.VISIBLE);
		
		final TextView text14 = (TextView) findViewById(R.id.textView14);
		text14.setVisibility(View.VISIBLE);
		
		final SeekBar bar2 = (SeekBar) findViewById(R.id.bar2);
		bar2.setVisibility(View.VISIBLE);
		
		final Button button11 = (Button) findViewById(R.id.button11);
		button11.setVisibility(View.VISIBLE);
		
		final Button button12 = (Button) findViewById(R.id.button12);
		button12.setVisibility(View.VISIBLE);
		
		final ListView list = (ListView) findViewById(R.id.list);
		list.setVisibility(View.VISIBLE);
	}
	
	public void playSound_by_file(String resources) {

		int ON=1;

		if (ON == 1) {
			// Reset first because the player may still hold or be playing an earlier source;
			// setDataSource is only accepted on a reset player.
			if (mPlayer == null) {
				mPlayer = new MediaPlayer();
			} 
				Uri uri = null;
				
				try {
					uri = Uri.parse( resources );
				}
		        catch (NullPointerException ex) {
		            ex.printStackTrace();
		            return;
		        }
	        
			try {
				mPlayer.reset();
				mPlayer.setDataSource(this.getApplicationContext(),uri);

				// E.g. ALARM_VOLUME 40 gives 0.4 on both channels; prepare is synchronous, so
				// start follows it directly.
				float fact = (volume = MainActivity.ALARM_VOLUME/100.0f);
				mPlayer.setVolume(volume, volume);
				mPlayer.prepare();
				mPlayer.start();
			
			}  
			catch(IllegalStateException ex) 
			{
				// An unreadable or unsupported file lands here, and the player is left without a
				// playing source.
				ex.printStackTrace();
			} catch (IOException e) 
			{
				e.printStackTrace();
			}
		}
	}
	
	public void playSound(int resources) {

		// Check for SFX
		int ON=1;

		// Raw sounds play only while MainActivity.SFX is 1; otherwise the call does nothing.
		if (MainActivity.SFX == 1 && ON == 1) {
			if (mPlayer == null) {
				mPlayer = new MediaPlayer();
			} 
				Uri uri = null;
				
				try {
					// The resource id is appended as a number to an android.resource URI under
					// this package.
					uri = Uri.parse("android.resource://" + getPackageName() + "/raw/" + resources);
				}
		        catch (NullPointerException ex) {
		            ex.printStackTrace();
		        }
	        
			try {
				mPlayer.reset();
				mPlayer.setDataSource(this.getApplicationContext(),uri);

				float fact = (volume = MainActivity.ALARM_VOLUME/100.0f);
				mPlayer.setVolume(volume, volume);
				mPlayer.prepare();
				mPlayer.start();
			
			}  
			catch(IllegalStateException ex) 
			{
				ex.printStackTrace();
			} catch (IOException e) 
			{
				e.printStackTrace();
			}
		}
	}
	
	public void stopSound() {

		try {
			// stop throws IllegalStateException when the player was never prepared or started; it
			// is caught so a stop without a sound is harmless.
			mPlayer.stop();
		}
		catch(Exception ex) {
			ex.printStackTrace();
		}
	}
	
	private void GetConfiguration() {
		// Reads the same bar2 view as volumePulse.
		ratePulse = (SeekBar) findViewById(R.id.bar2);
		ratePulse.setProgress( (int) MainActivity.ALARM_VOLUME );
	}

}

/*
 * Settings screen that binds seek bars and a record-time field to static settings on MainActivity.
 * Each slider listener clamps the new value, writes it straight into its MainActivity field, and
 * calls GetConfiguration to push the stored values back into every widget when the raw value was
 * out of range. A static Handler, built in onCreate, carries message codes from the timers, from
 * sendMessage and from the class's own methods. Among them, WRITE is forwarded to MainActivity,
 * CLOSE stops sound and finishes, and ADMOB loads the banner. onResume reloads the widgets,
 * restarts timer2 and queues ADMOB, while the Exit button queues WRITE before finishing.
 */
package phone.science.sensoralarm;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TableLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

@SuppressWarnings("deprecation")
public class SetupActivity2 extends Activity implements
		SimpleGestureFilter.SimpleGestureListener {
	/**
	 * Message codes handled by mHandler's switch; several reach it only through the static
	 * sendMessage.
	 */
	protected static final int NEXT_PAGE = 54;
	protected static final int PREVIOUS_PAGE = 55;
	protected static final int CLOSE = 56;
	protected static final int WRITE = 57;
	protected static final int ADMOB = 58;
	protected static final int RESUME = 59;

	/**
	 * Codes posted on each tick of timer0, timer1 and timer2, after the tick has been moved onto
	 * the UI thread.
	 */
	protected static final int TIMER_CHECK2 = 53;
	protected static final int TIMER_CHECK0 = 51;
	protected static final int TIMER_CHECK1 = 52;

	private static final String FILENAME = "setup.ini";

	/**
	 * Static so that the static sendMessage can reach it; each onCreate replaces it, so messages
	 * go to the handler of the most recently created instance, and sendMessage must not run before
	 * the first onCreate.
	 */
	private static Handler mHandler = null; // for watchdog
	float DIAGONAL_CORRECTION = 1;
	float WIDTH_CORRECTION = 1;
	float HEIGHT_CORRECTION = 1;

	public static String custom_file = "";

	// scelta utente
	int LEFT_SCROLL = 0;
	int RIGHT_SCROLL = 0;
	int UP_SCROLL = 0;
	int DOWN_SCROLL = 0;
	// dichiarazione timer
	int DELAY0 = 1000;
	int DELAY1 = 50;
	int DELAY2 = 500;

	/**
	 * TIMER0, TIMER1 and TIMER2 are run flags for their matching timers; start_timerN only starts
	 * when its flag is 0, and stop_timerN only cancels when it is 1.
	 */
	int TIMER2 = 0;
	int COUNT0 = 0;
	private Timer myTimer0;
	private TimerTask myTimerTask0;
	int TIMER1 = 0;
	int COUNT1 = 0;
	private Timer myTimer1;
	private TimerTask myTimerTask1;
	int TIMER0 = 0;
	int COUNT2 = 0;
	private Timer myTimer2;
	private TimerTask myTimerTask2;

	/**
	 * While this static flag is nonzero, alert_error shows nothing.
	 */
	static int IMPORT = 0;

	// gestione barre stato
	private SeekBar bar_DELAY = null;
	private SeekBar bar_VOLUME = null;
	private SeekBar bar_PRECISION = null;
	private SeekBar bar_SENSITIVITY = null;
	private SeekBar bar_THRESHOLD = null;
	private SeekBar bar_SAMPLING = null;

	private AdView adView = null;

	public SetupActivity2 _this;
	/**
	 * One player shared by playSound, playSound_by_file and stopSound, and released in onDestroy.
	 */
	MediaPlayer mPlayer;
	/**
	 * sound5 is the clip played by swipe_sound.
	 */
	int sound4 = 0;
	int sound5 = R.raw.pop;
	ArrayAdapter<String> adapter_mic;
	ArrayAdapter<String> adapter_speaker;

	String selected;

	public int RECOVER = 0;
	public int sound;
	/**
	 * Playback gain from 0 to 1; it is first set from the system music volume, then overwritten
	 * with ALARM_VOLUME / 100 on every playback.
	 */
	public float volume;
	/**
	 * One-shot flags, so each advisory dialog appears at most once per activity instance.
	 */
	int FIRST_ADVISE = 0;
	int SECOND_ADVISE = 0;
	int THIRD_ADVISE = 0;
	private SimpleGestureFilter detector;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_setup2);

		try {
			setContentView(R.layout.activity_setup2);
		} catch (Exception e) {
			finish();
			e.printStackTrace();
		}

		_this = this;
		mPlayer = new MediaPlayer();

		ScrollView scroll = (ScrollView) findViewById(R.id.Scrollsetup2);

		this.adView = new AdView(this);
		adView.setAdSize(AdSize.BANNER);
		adView.setAdUnitId(MainActivity.BANNER_PUB_ID);

		LinearLayout layout = (LinearLayout) findViewById(R.id.admob_setup);
		layout.addView(adView);

		detector = new SimpleGestureFilter(SetupActivity2.this,this);
		
		// Gain is the ratio of current to maximum music-stream volume, e.g. 7 of 15 gives about
		// 0.47.
		AudioManager am = (AudioManager) this.getSystemService(AUDIO_SERVICE);
		// Current volume in the range [0,1]
		float actualVolume = (float) am
				.getStreamVolume(AudioManager.STREAM_MUSIC);
		float maxVolume = (float) am
				.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		volume = actualVolume / maxVolume;

		// leggere i valori iniziali e riportare ai parametri
		MainActivity.readFromFile();
		GetConfiguration();

		// Runs on the UI thread, so timer ticks reach it only after runOnUiThread has reposted
		// them.
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				// check watchdog
				switch (msg.what) {

				case TIMER_CHECK0:

					break;

				case NEXT_PAGE:

					break;

				case PREVIOUS_PAGE:

					break;

				case TIMER_CHECK1:

					if (LEFT_SCROLL == 1 || RIGHT_SCROLL == 1
							|| UP_SCROLL == 1) {

					}

					break;

				// COUNT2 counts timer2 ticks since onResume reset it to 0; the first tick fires at
				// once, so the count is 2 on the third tick, about 1000 ms after the start.
				case TIMER_CHECK2:
					if (COUNT2 == 2) {
						if (TIMER2 == 1) {
							int VALUE = MainActivity.FULL_VOICE;

							// ascolto
						}
					}
					COUNT2++;
					break;

				case CLOSE:
					// stop sound and close
					stopSound();
					finish();
					break;

				case WRITE:
					// salva
					MainActivity.sendMessage(MainActivity.WRITE);
					break;

				// When BANNER_CARICATO is 0, a fresh request is built and stored in MainActivity's
				// shared adRequest field; otherwise the request already stored there is reused.
				case ADMOB:

					// adv
					if (adView != null && MainActivity.BANNER_CARICATO == 0) {
						MainActivity.adRequest = new AdRequest.Builder()
								.addTestDevice(
										AdRequest.DEVICE_ID_EMULATOR)
								.addTestDevice(MainActivity.DEVICE_ID)
								.build();
						adView.loadAd(MainActivity.adRequest);
						adView.resume();
					} else {
						adView.loadAd(MainActivity.adRequest);
						adView.resume();
					}

					break;

				// Reloads the widgets and reruns the whole onResume sequence, which also restarts
				// timer2 and queues ADMOB again.
				case RESUME:
					GetConfiguration();
					onResume();

					break;

				}
			}
		};
		// setup dei margini solo con valori di default

		bar_DELAY = (SeekBar) findViewById(R.id.bar8);
		// Listeners on every slider react to any progress change, including setProgress calls from
		// GetConfiguration, so these writes and advisories also happen on reloads and not only on
		// user drags.
		bar_DELAY
				.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
					int progressChanged = 0;

					public void onProgressChanged(SeekBar seekBar, int progress,
							boolean fromUser) {
						progressChanged = progress;
						int DELAY_MAXIMU = progress;
						// Lower bound of 320: a progress of 100 stores 320 in RESOLUTION, and
						// GetConfiguration then sets the bar to 320, which fires this listener
						// once more with an in-range value and stops there.
						if (DELAY_MAXIMU < 320) {
							DELAY_MAXIMU = 320;
						}
						MainActivity.RESOLUTION = DELAY_MAXIMU;

						if (progress < 320) {
							GetConfiguration();
						}
						// Warning MESSAGE39 is shown on the first change only; after that
						// SECOND_ADVISE stays 1.
						if (SECOND_ADVISE == 0) {
							alert_error((String) getText(R.string.MESSAGE39));
							SECOND_ADVISE = 1;
						}
					}

					public void onStartTrackingTouch(SeekBar seekBar) {
					}

					public void onStopTrackingTouch(SeekBar seekBar) {
						Toast.makeText(SetupActivity2.this,
								"" + progressChanged, Toast.LENGTH_SHORT)
								.show();
					}
				});

		// bar_DELAY is reused for several bars; after this block it refers to bar4, and earlier
		// listeners stay attached to their own bars.
		bar_DELAY = (SeekBar) findViewById(R.id.bar9);
		bar_DELAY
				.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
					int progressChanged = 0;

					public void onProgressChanged(SeekBar seekBar, int progress,
							boolean fromUser) {
						progressChanged = progress;
						float DELAY_PRECISION = progress;
						// A progress of 0 is stored as REDUCING_FACTOR 1, and the reload then
						// moves the bar to 1.
						if (DELAY_PRECISION < 1) {
							DELAY_PRECISION = 1;
						}
						MainActivity.REDUCING_FACTOR = (int) DELAY_PRECISION;

						if (progress < 1) {
							GetConfiguration();
						}
					}

					public void onStartTrackingTouch(SeekBar seekBar) {
					}

					public void onStopTrackingTouch(SeekBar seekBar) {
						Toast.makeText(SetupActivity2.this,
								"" + progressChanged, Toast.LENGTH_SHORT)
								.show();
					}
				});

		bar_DELAY = (SeekBar) findViewById(R.id.bar4);
		bar_DELAY
				.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
					int progressChanged = 0;

					public void onProgressChanged(SeekBar seekBar, int progress,
							boolean fromUser) {
						progressChanged = progress;
						float DELAY_MINIMUM = progress;
						// Upper bound of 60: a progress of 75 stores DELAY 60 and the reload moves
						// the bar back to 60.
						if (DELAY_MINIMUM > 60) {
							DELAY_MINIMUM = 60;
						}
						MainActivity.DELAY = DELAY_MINIMUM;

						if (progress > 60) {
							GetConfiguration();
						}
						if (FIRST_ADVISE == 0) {
							alert_error((String) getText(R.string.MESSAGE40));
							FIRST_ADVISE = 1;
						}
					}

					public void onStartTrackingTouch(SeekBar seekBar) {
					}

					public void onStopTrackingTouch(SeekBar seekBar) {
						Toast.makeText(SetupActivity2.this,
								"" + progressChanged, Toast.LENGTH_SHORT)
								.show();
					}
				});

		bar_SAMPLING = (SeekBar) findViewById(R.id.bar6);
		bar_SAMPLING
				.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
					int progressChanged = 0;

					public void onProgressChanged(SeekBar seekBar, int progress,
							boolean fromUser) {
						progressChanged = progress;
						float MAXIM = progress;
						// SAMPLING is capped at 5000.
						if (MAXIM > 5000) {
							MAXIM = 5000;
						}
						MainActivity.SAMPLING = (int) MAXIM;

						if (progress > 5000) {
							GetConfiguration();
						}

					}

					public void onStartTrackingTouch(SeekBar seekBar) {
					}

					public void onStopTrackingTouch(SeekBar seekBar) {
						Toast.makeText(SetupActivity2.this,
								"" + progressChanged, Toast.LENGTH_SHORT)
								.show();
					}
				});

		bar_VOLUME = (SeekBar) findViewById(R.id.bar0);
		bar_VOLUME
				.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
					int progressChanged = 0;

					public void onProgressChanged(SeekBar seekBar, int progress,
							boolean fromUser) {
						progressChanged = progress;
						float VOLUME = progress;
						// ALARM_VOLUME is capped at 100, so the playback gain ALARM_VOLUME / 100
						// stays at or below 1.
						if (VOLUME > 100) {
							VOLUME = 100;
						}
						MainActivity.ALARM_VOLUME = VOLUME;

						if (progress > 100) {
							GetConfiguration();
						}

					}

					public void onStartTrackingTouch(SeekBar seekBar) {
					}

					public void onStopTrackingTouch(SeekBar seekBar) {
						Toast.makeText(SetupActivity2.this,
								"" + progressChanged, Toast.LENGTH_SHORT)
								.show();
					}
				});

		bar_PRECISION = (SeekBar) findViewById(R.id.bar1);
		bar_PRECISION
				.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
					int progressChanged = 0;

					public void onProgressChanged(SeekBar seekBar, int progress,
							boolean fromUser) {
						progressChanged = progress;
						float PRECISION = progress;
						if (PRECISION > 29) {
							PRECISION = 29;
						}
						MainActivity.PRECISION = PRECISION;

						if (progress > 29) {
							GetConfiguration();
						}

					}

					public void onStartTrackingTouch(SeekBar seekBar) {
					}

					public void onStopTrackingTouch(SeekBar seekBar) {
						Toast.makeText(SetupActivity2.this,
								"" + progressChanged, Toast.LENGTH_SHORT)
								.show();
					}
				});

		bar_SENSITIVITY = (SeekBar) findViewById(R.id.bar2);
		bar_SENSITIVITY
				.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
					int progressChanged = 0;

					public void onProgressChanged(SeekBar seekBar, int progress,
							boolean fromUser) {
						progressChanged = progress;
						float SENSITIVITY = progress;
						// Capped at 100, but the reload runs for any progress above 50.
						if (SENSITIVITY > 100) {
							SENSITIVITY = 100;
						}

						MainActivity.SENSITIVITY = SENSITIVITY;

						if (progress > 50) {
							GetConfiguration();
						}

					}

					public void onStartTrackingTouch(SeekBar seekBar) {
					}

					public void onStopTrackingTouch(SeekBar seekBar) {
						Toast.makeText(SetupActivity2.this,
								"" + progressChanged, Toast.LENGTH_SHORT)
								.show();
					}
				});

		bar_THRESHOLD = (SeekBar) findViewById(R.id.bar3);
		bar_THRESHOLD
				.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
					int progressChanged = 0;

					public void onProgressChanged(SeekBar seekBar, int progress,
							boolean fromUser) {
						progressChanged = progress;
						float THRESHOLD = progress;
						// THRESHOLD is kept within 1 to 10 on both sides, while a reload runs only
						// for the lower bound.
						if (THRESHOLD > 10) {
							THRESHOLD = 10;
						}
						if (THRESHOLD < 1) {
							THRESHOLD = 1;
						}
						MainActivity.THRESHOLD = THRESHOLD;

						if (progress < 1) {
							GetConfiguration();
						}

					}

					public void onStartTrackingTouch(SeekBar seekBar) {
					}

					public void onStopTrackingTouch(SeekBar seekBar) {
						Toast.makeText(SetupActivity2.this,
								"" + progressChanged, Toast.LENGTH_SHORT)
								.show();
					}
				});

		Button DEFAULT = (Button) findViewById(R.id.button4);
		DEFAULT.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {
				// Timers stop before the defaults are restored; GetConfiguration then pushes the
				// restored values into every widget, and through the listeners they are written
				// back into MainActivity.
				stop_timer0();
				stop_timer1();
				stop_timer2();
				// REIMPOSTA DEFAULT
				MainActivity.default_param();

				GetConfiguration();

				if (MainActivity.SFX == 1) {
					playSound(R.raw.pop);
				}

			}
		});

		Button Exit = (Button) findViewById(R.id.button2);
		Exit.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {
				stop_timer0();
				stop_timer1();
				stop_timer2();
				// Looks the button up again and recolours it blue as feedback for the press.
				Button button = (Button) findViewById(R.id.button2);
				button.setBackgroundColor(Color.BLUE);

				if (MainActivity.SFX == 1) {
					playSound(R.raw.pop);
				}
				// The message is queued, so MainActivity receives its WRITE only after this click
				// handler returns.
				SetupActivity2.sendMessage(WRITE);
				// finish does not clear the handler's queue, so the WRITE queued just above is
				// still delivered after the activity starts closing.
				stopSound();
				finish();

			}
		});

		//rec_time
		final EditText textMessage = (EditText) findViewById(R.id.rec_time);
		textMessage.addTextChangedListener(new TextWatcher() {
			// Only text that parses as an int is stored: "12" updates REC_TIME, while "12a" or an
			// empty field leaves the last valid value in place.
			public void afterTextChanged(Editable s) {
				textMessage.getText().toString();
				if (isNumeric(textMessage.getText().toString())) {
					MainActivity.REC_TIME = textMessage.getText().toString();
				}

			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}
		});

		// A stored REC_TIME that does not parse is replaced with "10".
		if (isNumeric(MainActivity.REC_TIME)) {
			textMessage.setText(MainActivity.REC_TIME);
		} else {
			MainActivity.REC_TIME = "10";
		}
		
	}
	
	/**
	 * Accepts only what Integer.parseInt accepts: "-4" is true, while "3.5", "", null and values
	 * beyond int range such as "99999999999" all throw NumberFormatException and return false.
	 */
	public static boolean isNumeric(String str) {
	    
	    try
	    {
	      double d = Integer.parseInt(str);
	    }
	    catch(NumberFormatException nfe)
	    {
	      return false;
	    }
	    return true;
	  }

	/**
	 * Shows a dialog that cannot be cancelled, titled MESSAGE45, whose Ok button only dismisses
	 * it; nothing is shown while IMPORT is nonzero.
	 */
	public void alert_error(String result) {
		if (IMPORT == 0) {
			AlertDialog.Builder builder = new AlertDialog.Builder(
					SetupActivity2.this);
			builder.setCancelable(false)
					.setTitle((String) getText(R.string.MESSAGE45))
					.setCancelable(false)
					.setMessage(result)
					.setPositiveButton("Ok",
							new DialogInterface.OnClickListener() {
								public void onClick(
										final DialogInterface dialog, int id) {

								}
							});

			final AlertDialog alert = builder.create();
			alert.show();
		}

	}

	public static void sendMessage(int CODE) {
		mHandler.sendEmptyMessage(CODE);
	}

	@Override
	public void onDestroy() {
		// Timers and sound are stopped before the player is released; once released, the player
		// must not be used again.
		if (adView != null) {
			adView.destroy();
		}
		stop_timer0();
		stop_timer1();
		stop_timer2();
		stopSound();
		mPlayer.release();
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
		// Sequence on every resume: stop all timers, reload the widgets, reset COUNT2, then start
		// timer2 so that its tick count begins again from 0.
		super.onResume();

		GET_DISPLAY_CORRECTIONS();

		// spegnere timer
		stop_timer0();
		stop_timer1();
		stop_timer2();

		OBJECTS_VISIBLE();

		GetConfiguration();

		ScrollView SCROLL = (ScrollView) findViewById(R.id.Scrollsetup2);
		TableLayout TL = (TableLayout) findViewById(R.id.TL_setup2);

		// inizializza i valori vecchi
		COUNT2 = 0;

		start_timer2();

		// When these two MainActivity fields do not differ by 13, code 7 is sent to MainActivity
		// and onDestroy is called.
		if (MainActivity.LICENSE_3 - MainActivity.LICENSE_2 != 13) {
			MainActivity.sendMessage(7);
			onDestroy();
		}
		if (adView != null) {
			// The banner's unit id is given to MainActivity.checksum, and code 7 is sent to
			// MainActivity when PUB_CHECKSUM then differs from 38840.
			String banner_id = adView.getAdUnitId();
			MainActivity.checksum(banner_id);

			if (MainActivity.PUB_CHECKSUM != 38840) {
				MainActivity.sendMessage(7);
			}
		}

		// Queued rather than run directly, so the ad load happens after onResume returns.
		sendMessage(ADMOB);
		MainActivity.DS = 1;

	}

	/**
	 * Every touch goes to the gesture filter first and is then dispatched normally, so gestures
	 * are seen even over child views that consume the touch.
	 */
	public boolean dispatchTouchEvent(MotionEvent me){
	      // Call onTouchEvent of SimpleGestureFilter class
	      this.detector.onTouchEvent(me);
	      return super.dispatchTouchEvent(me);
	   }

	public void onSwipe(int direction) {
	    switch (direction)
	    {
	    

	    }
	    
	}

	public void onDoubleTap() {
	}
	
	public void swipe_sound() {
		playSound(sound5);
	}

	/**
	 * The flag guard keeps repeated starts from creating a second Timer; the first tick fires with
	 * no delay, then every DELAY0 ms.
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

	/**
	 * The flag is cleared before cancelling, so a tick already posted to the UI thread finds
	 * TIMER0 at 0 and sends nothing.
	 */
	private void stop_timer0() {
		if (TIMER0 == 1) {
			TIMER0 = 0;
			myTimerTask0.cancel();
			myTimer0.cancel();
			myTimer0.purge();

		}

	}

	private void TimerMethod0() {
		// This method is called directly by the timer
		// and runs in the same thread as the timer.

		// We call the method that will work with the UI
		// through the runOnUiThread method.
		this.runOnUiThread(Timer_Tick0);
	}

	/**
	 * Runs on the UI thread and posts TIMER_CHECK0 only while timer0 is still flagged as running.
	 */
	private Runnable Timer_Tick0 = new Runnable() {
		public void run() {

			if (TIMER0 == 1) {
				mHandler.sendEmptyMessage(TIMER_CHECK0);
			}

		}
	};

	private void start_timer1() {
		if (TIMER1 == 0) {
			myTimer1 = new Timer();
			myTimerTask1 = new TimerTask() {
				@Override
				public void run() {
					TimerMethod1();
				}

			};
			// Repeats every DELAY1 ms (50) while running.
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
		// This method is called directly by the timer
		// and runs in the same thread as the timer.

		// We call the method that will work with the UI
		// through the runOnUiThread method.
		this.runOnUiThread(Timer_Tick1);
	}

	private Runnable Timer_Tick1 = new Runnable() {
		public void run() {

			if (TIMER1 == 1) {
				mHandler.sendEmptyMessage(TIMER_CHECK1);
			}

		}
	};

	private void start_timer2() {
		if (TIMER2 == 0) {
			myTimer2 = new Timer();
			myTimerTask2 = new TimerTask() {
				@Override
				public void run() {
					TimerMethod2();
				}

			};
			// Repeats every DELAY2 ms (500); each tick drives the COUNT2 counter in the
			// TIMER_CHECK2 case.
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
		// This method is called directly by the timer
		// and runs in the same thread as the timer.

		// We call the method that will work with the UI
		// through the runOnUiThread method.
		this.runOnUiThread(Timer_Tick2);
	}

	private Runnable Timer_Tick2 = new Runnable() {
		public void run() {

			if (TIMER2 == 1) {
				mHandler.sendEmptyMessage(TIMER_CHECK2);
			}

		}
	};

	private void GET_DISPLAY_CORRECTIONS() {

	}

	private void OBJECTS_INVISIBLE() {

	}

	private void OBJECTS_VISIBLE() {

	}

	/**
	 * Plays the sound at the given URI string through the shared player; if parsing throws, the
	 * method returns without playing.
	 */
	public void playSound_by_file(String resources) {
		boolean ON = true;
		if (ON == true) {
			if (mPlayer == null) {
				mPlayer = new MediaPlayer();
			}
			Uri uri = null;
			try {

				uri = Uri.parse(resources);

			} catch (NullPointerException e) {
				e.printStackTrace();
				return;
			}
			try {
				// reset returns the player to its idle state, which setDataSource requires,
				// whether or not a previous sound is still playing.
				mPlayer.reset();
				mPlayer.setDataSource(this.getApplicationContext(), uri);
				// ALARM_VOLUME is a float, so 50 gives a gain of 0.5 rather than being truncated
				// by integer division.
				float fact = MainActivity.ALARM_VOLUME / 100;
				volume = fact;
				mPlayer.setVolume(volume, volume);
				// prepare is synchronous, so start runs only after the source is ready; a failure
				// is printed and no sound is played.
				mPlayer.prepare();
				mPlayer.start();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}

		}

	}

	/**
	 * Plays only when MainActivity.SFX is 1; the URI is built from the package name and the
	 * resource's integer value.
	 */
	public void playSound(int resources) {
		boolean ON = true;
		if (MainActivity.SFX == 1) {
			if (ON == true) {
				if (mPlayer == null) {
					mPlayer = new MediaPlayer();
				}
				Uri uri = null;
				try {
					uri = Uri.parse("android.resource://" + getPackageName()
							+ "/raw/" + resources);
				} catch (NullPointerException e) {
					e.printStackTrace();
				}
				try {
					mPlayer.reset();
					mPlayer.setDataSource(this.getApplicationContext(), uri);
					float fact = MainActivity.ALARM_VOLUME / 100;
					volume = fact;
					mPlayer.setVolume(volume, volume);
					mPlayer.prepare();
					mPlayer.start();
				} catch (IllegalStateException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}

			}
		}
	}

	/**
	 * Any exception from stop, such as one from a player in the wrong state, is printed and
	 * ignored.
	 */
	public void stopSound() {
		try {
			mPlayer.stop();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Copies MainActivity's stored settings into the record-time field and the eight bars; float
	 * values are truncated by the int casts, e.g. 12.7 becomes 12.
	 */
	private void GetConfiguration() {

		EditText textMessage = (EditText) findViewById(R.id.rec_time);
		textMessage.setText(MainActivity.REC_TIME);
		SeekBar ratePulse = (SeekBar) findViewById(R.id.bar0);
		ratePulse.setProgress((int) MainActivity.ALARM_VOLUME);
		
		SeekBar ratePulse2 = (SeekBar) findViewById(R.id.bar1);
		ratePulse2.setProgress((int) MainActivity.PRECISION);
		
		SeekBar ratePulse3 = (SeekBar) findViewById(R.id.bar2);
		ratePulse3.setProgress((int) MainActivity.SENSITIVITY);
		
		SeekBar ratePulse4 = (SeekBar) findViewById(R.id.bar3);
		ratePulse4.setProgress((int) MainActivity.THRESHOLD);
		
		SeekBar ratePulse5 = (SeekBar) findViewById(R.id.bar4);
		ratePulse5.setProgress((int) MainActivity.DELAY);
		
		SeekBar ratePulse6 = (SeekBar) findViewById(R.id.bar6);
		ratePulse6.setProgress(MainActivity.SAMPLING);

		SeekBar ratePulse7 = (SeekBar) findViewById(R.id.bar8);
		ratePulse7.setProgress(MainActivity.RESOLUTION);
		
		// When a bar's progress changes, its listener writes the value back into MainActivity, so
		// a reload can also apply the clamps and truncation to the stored settings.
		SeekBar ratePulse8 = (SeekBar) findViewById(R.id.bar9);
		ratePulse8.setProgress(MainActivity.REDUCING_FACTOR);
		
	}

}

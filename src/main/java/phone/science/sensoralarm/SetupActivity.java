/*
 * Settings screen for the alarm. onCreate builds an ad banner, a camera spinner, navigation
 * buttons and option checkboxes, and each of them reads or writes static settings held on
 * MainActivity. GetConfiguration copies those settings back into the widgets after each change and
 * on resume, so the screen mirrors MainActivity's state. Work crosses threads through one static
 * Handler, mHandler, which onCreate creates; the static sendMessage and the three timer ticks post
 * codes to it, so sendMessage must not run before onCreate. One MediaPlayer, mPlayer, is reused
 * for every click sound and released in onDestroy.
 */
package phone.science.sensoralarm;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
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
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TableLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Implements the gesture listener so that dispatchTouchEvent can feed touches to a
 * SimpleGestureFilter; the swipe and double-tap callbacks below do nothing.
 */
@SuppressWarnings("rawtypes")
@SuppressLint("NewApi")
public class SetupActivity extends Activity implements SimpleGestureFilter.SimpleGestureListener{
	/**
	 * These are Handler message codes and must stay distinct.
	 */
	protected static final int NEXT_PAGE = 54;
	protected static final int PREVIOUS_PAGE = 55;
	protected static final int CLOSE = 56;
	protected static final int WRITE = 57;
	protected static final int ADMOB = 58;
	protected static final int RESUME = 59;
	protected static final int TIMER_CHECK0 = 51;
	protected static final int TIMER_CHECK1 = 52;
	protected static final int TIMER_CHECK2 = 53;
	/**
	 * Static so the static sendMessage can reach it. Each onCreate replaces it, so messages go to
	 * the Handler of the most recently created instance, and it is null until the first onCreate.
	 */
	private static Handler mHandler = null;
	private AdView adView;
	public static String custom_file = "";	
	private static final String FILENAME="setup.ini";
	public SetupActivity _this; 
	/**
	 * While IMPORT is 0 alert_error shows its dialog; any other value suppresses every dialog from
	 * this screen.
	 */
	static int IMPORT = 0;
	ArrayAdapter<String> adapter_speaker,adapter_mic;
	private SimpleGestureFilter detector;
	float DIAGONAL_CORRECTION = 1;
	float WIDTH_CORRECTION = 1;
	float HEIGHT_CORRECTION = 1;

	int LEFT_SCROLL = 0;
	int RIGHT_SCROLL = 0;
	int UP_SCROLL = 0;
	int DOWN_SCROLL = 0;
	String selected;
	int DELAY0 = 1 * 1000;// 1 secondo
	int DELAY1 = 1 * 50;// 50 millisecondi
	int DELAY2 = 1 * 500;// mezzo secondo
	/**
	 * Each TIMERn is 1 while timer n is scheduled and 0 otherwise; start_timerN and stop_timerN
	 * test it, so a repeated start or stop does nothing. COUNT2 counts timer2 ticks.
	 */
	int TIMER2 = 0;
	int COUNT0 = 0;
	int TIMER1 = 0;
	int COUNT1 = 0;
	int TIMER0 = 0;
	int COUNT2 = 0;
	private Timer myTimer0;
	private TimerTask myTimerTask0;
	private Timer myTimer1;
	private TimerTask myTimerTask1;
	private Timer myTimer2;
	private TimerTask myTimerTask2;
	private SeekBar bar_DELAY = null;
	private SeekBar bar_VOLUME = null;
	private SeekBar bar_PRECISION = null;
	private SeekBar bar_SENSITIVITY = null;
	private SeekBar bar_THRESHOLD = null;
	private SeekBar bar_SAMPLING = null;
	int sound4 = 0;
	int sound5 = R.raw.pop;
	public int RECOVER = 0;
	public float volume;
	public int sound;
	int FIRST_ADVISE = 0;
	int SECOND_ADVISE = 0;
	int THIRD_ADVISE = 0;
	/**
	 * Shared by playSound, playSound_by_file and stopSound; each new sound resets it instead of
	 * creating another player.
	 */
	MediaPlayer mPlayer = null; 
	/**
	 * Returns true only if Integer.parseInt accepts the text: "12" gives true, while "1.5",
	 * "3000000000" (outside int range) and null give false, because parseInt throws
	 * NumberFormatException for all of them.
	 */
	public static boolean isNumeric(String in)
	{boolean OK;
	try
	{double test = Integer.parseInt(in);
	OK = true;
	}catch (NumberFormatException e) 
	{// not a number.
		OK = false;}
	return OK;
	}

	/**
	 * Shows a non-cancelable dialog titled with string MESSAGE45 and the given text; its Ok button
	 * only dismisses it.
	 */
	public void alert_error(String result){
		if (IMPORT == 0){
			AlertDialog.Builder builder = new AlertDialog.Builder(this);    	        
			builder.setCancelable(false).setTitle((String) this.getText(R.string.MESSAGE45))
			.setCancelable(false)
			.setMessage(result)
			.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {

				}
			});
			AlertDialog alert = builder.create();
			alert.show();
		}
	}

/**
 * Steps run in order: layout, player, banner, gesture filter, volume, settings, Handler, spinner,
 * listeners. The layout must exist before any findViewById, and readFromFile runs before
 * GetConfiguration so the widgets show what it leaves in MainActivity's fields.
 */
@SuppressLint("NewApi")
@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setup);
		// If this inflation throws, the activity is asked to finish and the stack trace is
		// printed, instead of the exception escaping onCreate.
		try{
		setContentView(R.layout.activity_setup);
		
		} catch (Exception e) {
			finish();
			e.printStackTrace();	
		};
		_this = this;
		mPlayer = new MediaPlayer(); 

		ScrollView Scrollsetup = (ScrollView) findViewById(R.id.Scrollsetup);
		// The banner is built in code and placed in the admob_setup layout; it gets an ad only
		// when the ADMOB message is handled, which onResume queues.
		adView = new AdView(this);
		adView.setAdSize(AdSize.BANNER);
		adView.setAdUnitId(MainActivity.BANNER_PUB_ID);
		LinearLayout admob = (LinearLayout) findViewById(R.id.admob_setup);
		admob.addView(adView);
			
		//Initialize swipe detector
		detector = new SimpleGestureFilter(this, this);

	// volume starts as the music stream's current level over its maximum, e.g. level 6 of 15 gives
	// 0.4; playSound later overwrites it.
	AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
	float actualVolume = (float) audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
	float maxVolume = (float) audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
	volume = actualVolume / maxVolume;			

	MainActivity.readFromFile();
	GetConfiguration();
	
		// Created on the UI thread, so every code in this switch runs there, including the ticks
		// posted by background timers.
		mHandler = new Handler(){
			   public void handleMessage(Message msg) {
				   switch (msg.what){
				   case TIMER_CHECK0:
						
						break;
				   case TIMER_CHECK1:
					   if (LEFT_SCROLL !=1 && RIGHT_SCROLL !=1 && UP_SCROLL !=1){
					   }
						break;
				   // COUNT2 is reset to 0 in onResume and the first tick fires at once, so with
				   // the half-second period the COUNT2 == 2 test is met on the third tick, about
				   // one second after resume.
				   case TIMER_CHECK2:
					   if(COUNT2 == 2 && TIMER2 ==1){
					   if (MainActivity.FULL_VOICE == 0){

					   }else{

					   }
					   
					   }
					   COUNT2++;
					      break;
				   case NEXT_PAGE:
					   
					   break;
					   
				   case PREVIOUS_PAGE:
					   
					   break;

				   // The sound is stopped before finishing so playback does not outlive the
				   // screen.
				   case CLOSE:
					   stopSound();
					   finish();
					   break;
					   
				   // Every navigation button except remote and import sends WRITE before leaving.
				   // This passes the current settings on as MainActivity message WRITE.
				   case WRITE:
					   MainActivity.sendMessage(MainActivity.WRITE);
					   break;
				   // A new AdRequest is built and stored in MainActivity.adRequest only while
				   // BANNER_CARICATO is 0; otherwise the request already stored there is reused.
				   // The emulator and MainActivity.DEVICE_ID are marked as test devices.
				   case ADMOB:
					   if (adView != null && MainActivity.BANNER_CARICATO == 0){
							AdRequest request = new AdRequest.Builder() 
							.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
							.addTestDevice(MainActivity.DEVICE_ID)
							.build(); 
							MainActivity.adRequest = request;
							adView.loadAd(MainActivity.adRequest);
							adView.resume();	
							
					   }else{
							adView.loadAd(MainActivity.adRequest);
							adView.resume();				   
					   }
					   break;
				   // Refreshes the widgets, then reruns the resume steps, which restart timer2 and
				   // queue another banner load.
				   case RESUME:
					   GetConfiguration();
					   onResume();
					   break;
				   }
					   
			   } 
		};	
		

		// The spinner lists camera_list in its own order, so the selected position is stored
		// directly as SELECTED_CAMERA.
		String[] camera_string_info = new String[MainActivity.camera_list.size()]; 
		MainActivity.camera_list.toArray(camera_string_info);
	adapter_speaker = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, camera_string_info);
	Spinner CameraSpinner = (Spinner)findViewById(R.id.CameraSpinner);
	CameraSpinner.setAdapter(adapter_speaker);
	CameraSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){
	public void onItemSelected(AdapterView<?> adapter,	View vw, int pos, long id) {
			MainActivity.SELECTED_CAMERA = pos;
		}
	
	public void onNothingSelected(AdapterView<?> arg0) {
		
	}	
	});
	
	// Set after the listener is attached, so the selection callback may store the same index back
	// into SELECTED_CAMERA.
	CameraSpinner.setSelection(MainActivity.SELECTED_CAMERA);
		
		// Resets every setting to MainActivity's defaults and redraws the widgets without leaving
		// the screen.
		Button button4 = (Button) findViewById(R.id.button4);
		button4.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				stop_timer0();
				stop_timer1();
				stop_timer2();
				MainActivity.default_param();
				GetConfiguration();
				if(MainActivity.SFX == 1)playSound(R.raw.pop);

			}
		});
		
		// WRITE is queued before finish; the Handler is static and bound to the main thread, so
		// the message is still delivered after this screen closes.
		Button button2 = (Button) findViewById(R.id.button2);
		button2.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				stop_timer0();
				stop_timer1();
				stop_timer2();
				((Button) findViewById(R.id.button2)).setBackgroundColor(Color.BLUE);
				if(MainActivity.SFX == 1)playSound(R.raw.pop);
				SetupActivity.sendMessage(SetupActivity.WRITE);			
				stopSound();
				finish();

			}
		});
		
		
		// Navigation buttons share one pattern: stop all timers, play the click, queue WRITE, then
		// open the next screen without a transition animation.
		Button button1 = (Button) findViewById(R.id.button1);
		button1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				stop_timer0();
				stop_timer1();
				stop_timer2();
				if(MainActivity.SFX == 1)playSound(R.raw.pop);
				SetupActivity.sendMessage(SetupActivity.WRITE);
				Intent intent = new Intent(getApplicationContext(),FileActivity.class);	
				intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
				startActivity(intent);
			}
		});
		
		Button buttonSD = (Button) findViewById(R.id.buttonSD);
		buttonSD.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				stop_timer0();
				stop_timer1();
				stop_timer2();
				if(MainActivity.SFX == 1)playSound(R.raw.pop);
				SetupActivity.sendMessage(SetupActivity.WRITE);
				Intent intent = new Intent(getApplicationContext(),SoundDetectActivity.class);	
				intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
				startActivity(intent);
			}
		});
		
		Button button_adv = (Button) findViewById(R.id.button_adv);
		button_adv.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				stop_timer0();
				stop_timer1();
				stop_timer2();
				if(MainActivity.SFX == 1)playSound(R.raw.pop);
				SetupActivity.sendMessage(SetupActivity.WRITE);
				Intent intent = new Intent(getApplicationContext(),SetupActivity2.class);	
				intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
				startActivity(intent);
			}
		});
		
		// Here stopSound runs before playSound, so the click that follows still plays.
		Button button3 = (Button) findViewById(R.id.button3);
		button3.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				stop_timer0();
				stop_timer1();
				stop_timer2();
				SetupActivity.sendMessage(SetupActivity.WRITE);
				stopSound();
				if(MainActivity.SFX == 1)playSound(R.raw.pop);
				Intent intent = new Intent(getApplicationContext(),
						MailActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
				startActivity(intent);
			}
		});
		
		Button button5 = (Button) findViewById(R.id.button5);
		button5.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				stop_timer0();
				stop_timer1();
				stop_timer2();
				SetupActivity.sendMessage(SetupActivity.WRITE);
				stopSound();
				if(MainActivity.SFX == 1)playSound(R.raw.pop);
				Intent intent = new Intent(getApplicationContext(),
						SmsActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
				startActivity(intent);
			}
		});
		
		
		Button buttonRA = (Button) findViewById(R.id.buttonRA);
		buttonRA.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				stop_timer0();
				stop_timer1();
				stop_timer2();
				if(MainActivity.SFX == 1)playSound(R.raw.pop);
				Intent intent = new Intent(getApplicationContext(),RemoteActivity.class);	
				intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
				startActivity(intent);
			}
		});

		Button buttonES = (Button) findViewById(R.id.button_export);
		buttonES.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				stop_timer0();
				stop_timer1();
				stop_timer2();
				if(MainActivity.SFX == 1)playSound(R.raw.pop);
				SetupActivity.sendMessage(SetupActivity.WRITE);
				Intent intent = new Intent(getApplicationContext(),ExportSettingActivity.class);	
				intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
				startActivity(intent);
			}
		});
		
		Button buttonIS = (Button) findViewById(R.id.button_import);
		buttonIS.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				stop_timer0();
				stop_timer1();
				stop_timer2();
				if(MainActivity.SFX == 1)playSound(R.raw.pop);
				Intent intent = new Intent(getApplicationContext(),ImportSettingActivity.class);	
				intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
				startActivity(intent);
			}
		});
		
		
		// The box is inverted: checked means SFX is 0, sounds off. So the click plays only when
		// the box is being unchecked.
		CheckBox chk_sfx = (CheckBox)findViewById(R.id.CB_SFX);
		chk_sfx.setOnClickListener(new View.OnClickListener() {
        @Override
			public void onClick(View v) {
				CheckBox cb = (CheckBox) v;
                if (cb.isChecked()) {
                	MainActivity.SFX = 0;
                } else {
                	MainActivity.SFX = 1;
                }
				if(MainActivity.SFX == 1)playSound(R.raw.pop);				
			}
		});	
		
		
		// SAVE_IMAGE is shared with the video box: 1 for image, 2 for video, 0 for neither. The
		// GetConfiguration call then unchecks whichever box no longer matches, so at most one of
		// the two stays checked.
		CheckBox chk_image = (CheckBox)findViewById(R.id.save_img);
		chk_image.setOnClickListener(new View.OnClickListener() {
        @Override
			public void onClick(View v) {
				CheckBox cb = (CheckBox) v;
                if (cb.isChecked()) {
                	MainActivity.SAVE_IMAGE = 1;
                } else {
                	MainActivity.SAVE_IMAGE = 0;
                }
				if(MainActivity.SFX == 1)playSound(R.raw.pop);
				GetConfiguration();
			}
		});	
		
		CheckBox chk_video = (CheckBox)findViewById(R.id.CB_video);
		chk_video.setOnClickListener(new View.OnClickListener() {
        @Override
			public void onClick(View v) {
				CheckBox cb = (CheckBox) v;
                if (cb.isChecked()) {
                	MainActivity.SAVE_IMAGE = 2;
                	alert_error((String) SetupActivity.this.getText(R.string.MESSAGE41));
                } else {
                	MainActivity.SAVE_IMAGE = 0;
                }
				if(MainActivity.SFX == 1)playSound(R.raw.pop);
				GetConfiguration();
			}
		});	
		
		// VIDEO_QUAL is 1 when checked and 0 otherwise; turning it on shows MESSAGE42.
		CheckBox chk_qual = (CheckBox)findViewById(R.id.CB_ql);
		chk_qual.setOnClickListener(new View.OnClickListener() {
        @Override
			public void onClick(View v) {
				CheckBox cb = (CheckBox) v;
                if (cb.isChecked()) {
                	MainActivity.VIDEO_QUAL = 1;
                	alert_error((String) SetupActivity.this.getText(R.string.MESSAGE42));
                } else {
                	MainActivity.VIDEO_QUAL = 0;
                }
				if(MainActivity.SFX == 1)playSound(R.raw.pop);
				GetConfiguration();
			}
		});	
		
		// Unlike the other boxes, the dialog (MESSAGE43) appears when this option is turned off.
		CheckBox chk_pv_hst = (CheckBox)findViewById(R.id.CB_pv);
		chk_pv_hst.setOnClickListener(new View.OnClickListener() {
        @Override
			public void onClick(View v) {
				CheckBox cb = (CheckBox) v;
                if (cb.isChecked()) {
                	MainActivity.PREVIEW_HISTORY = 1;
                } else {
                	MainActivity.PREVIEW_HISTORY = 0;
                	alert_error((String) SetupActivity.this.getText(R.string.MESSAGE43));
                }
				if(MainActivity.SFX == 1)playSound(R.raw.pop);
				GetConfiguration();
			}
		});	
		
		// Turning AUTO_LIGHT on shows MESSAGE44 before the widgets are refreshed.
		CheckBox chk_al = (CheckBox)findViewById(R.id.CB_al);
		chk_al.setOnClickListener(new View.OnClickListener() {
        @Override
			public void onClick(View v) {
				CheckBox cb = (CheckBox) v;
                if (cb.isChecked()) {
                	MainActivity.AUTO_LIGHT = 1;
                	alert_error((String) SetupActivity.this.getText(R.string.MESSAGE44));
                } else {
                	MainActivity.AUTO_LIGHT = 0;
                }
				if(MainActivity.SFX == 1)playSound(R.raw.pop);
				GetConfiguration();
			}
		});	

	}
	
	/**
	 * Posts an empty message with the given code to mHandler; it is handled later on the UI
	 * thread, after the caller returns.
	 */
	public static void sendMessage(int a) {
		mHandler.sendEmptyMessage(a);  
	}

	
	/**
	 * Tears down the banner, then all three timers, then the player; release comes last because
	 * stopSound still uses mPlayer.
	 */
	@Override
	public void onDestroy() {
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

	 
	 
	/**
	 * Pauses the banner while the screen is hidden; the ADMOB handling resumes it.
	 */
	@Override
	public void onPause() {
		if (adView != null) {
			adView.pause();
		}
		super.onPause();
	}


	/**
	 * All timers are stopped before timer2 starts, so only one half-second timer runs; COUNT2 is
	 * zeroed first so the tick count restarts.
	 */
	@Override
	public void onResume() {
		super.onResume();	
		GET_DISPLAY_CORRECTIONS();
		stop_timer0();
		stop_timer1();
		stop_timer2();
		OBJECTS_VISIBLE();

		GetConfiguration();
		ScrollView Scrollsetup = (ScrollView) findViewById(R.id.Scrollsetup);
		TableLayout TL_setup = (TableLayout) findViewById(R.id.TL_setup);


		COUNT2 =0;
	start_timer2();		
		// When LICENSE_3 minus LICENSE_2 is not 13, MainActivity gets message 7 and this screen's
		// teardown runs.
		if (MainActivity.LICENSE_3 - MainActivity.LICENSE_2 != 13) {
			MainActivity.sendMessage(7);
			onDestroy();
		}
		// The banner's ad unit id goes through MainActivity.checksum, and a PUB_CHECKSUM other
		// than 38840 also sends message 7 to MainActivity.
		if (adView != null) { 
			String banner_id = adView.getAdUnitId();
			MainActivity.checksum(banner_id);
			if (MainActivity.PUB_CHECKSUM != 38840) {
				MainActivity.sendMessage(7);
			}
		
		}
		// It is queued, so the banner loads after onResume returns.
		sendMessage(ADMOB);
		
	MainActivity.DS = 1;
	
	}


	/**
	 * Every touch reaches the gesture filter before normal dispatch, so swipes are seen even over
	 * child views that consume them; the return value is the normal dispatch result.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent me) {
		 
		  // Call onTouchEvent of SimpleGestureFilter class
		this.detector.onTouchEvent(me);
		return super.dispatchTouchEvent(me);
	 
	}
	@Override 
	public void onSwipe(int direction) {
		switch (direction) {
		}
	}
	@Override
	public void onDoubleTap() {
	            
	}
  
	 
	public void swipe_sound(){  
		playSound(sound5);
	    
	}
	 
	/**
	 * Schedules a task that fires at once and then every DELAY0 ms at fixed delay; the TIMER0 flag
	 * keeps a second Timer from starting.
	 */
	private void start_timer0() {
		if (TIMER0 == 0) {
			myTimer0 = new Timer();
			this.myTimerTask0 = new TimerTask() {
				@Override
				public void run() {
					SetupActivity.this.TimerMethod0();
				}
			};
			myTimer0.schedule(myTimerTask0, 0, DELAY0);
			TIMER0 = 1;
		}
	}
 
	/**
	 * The flag is cleared first, so a tick already queued on the UI thread sees TIMER0 as 0 and
	 * sends nothing. A cancelled Timer cannot be scheduled again, which is why start_timer0 always
	 * builds a new one.
	 */
	private void stop_timer0() {
		if (TIMER0 == 1) {
			TIMER0 = 0;
			myTimerTask0.cancel();
			myTimer0.cancel();
			myTimer0.purge();
		}
	}
 
	/**
	 * Called on the Timer's background thread; it hands the tick to the UI thread, where the flag
	 * is checked.
	 */
	private void TimerMethod0() {
		this.runOnUiThread(Timer_Tick0);
	}
// -------------------------------------------------
	private void start_timer1() {
		if (TIMER1 == 0) {
			myTimer1 = new Timer();
			this.myTimerTask1 = new TimerTask() {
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
//--------------------------------------------------
	private void start_timer2() {
		if (TIMER2 == 0) {
			myTimer2 = new Timer();
			this.myTimerTask2 = new TimerTask() {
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
//--------------------------------------------------
	private Runnable Timer_Tick0 = new Runnable() {
		public void run() {	
			if(TIMER0 == 1){
				mHandler.sendEmptyMessage(TIMER_CHECK0);
			}}};

	private Runnable Timer_Tick1 = new Runnable() {
		public void run() {
			if(TIMER1 == 1){
			mHandler.sendEmptyMessage(TIMER_CHECK1);
			}}
	};
	
	private Runnable Timer_Tick2 = new Runnable() {
		public void run() { 	
			if(TIMER2 == 1){
				mHandler.sendEmptyMessage(TIMER_CHECK2);
			}}
	};
	
	@SuppressLint("NewApi")
	private void GET_DISPLAY_CORRECTIONS(){
    	
	}
	
	private void OBJECTS_INVISIBLE(){
	}
	
	private void OBJECTS_VISIBLE(){
	}

	/**
	 * Plays any URI string through the shared player and, unlike playSound, ignores SFX. A null
	 * string makes Uri.parse throw, which is caught, and the method returns without playing.
	 */
	public void playSound_by_file(String uri_touse) {
		int ON = 1;
		if (ON == 1) {
			if (mPlayer == null) {
				mPlayer = new MediaPlayer();
			}
			Uri uri = null;
			try {
				uri = Uri.parse(uri_touse);
			} catch (NullPointerException ex) {
				ex.printStackTrace();
				return;
			}
			try {

				// reset is needed before setDataSource because the player may still hold an
				// earlier sound; prepare then loads it synchronously before start.
				mPlayer.reset(); 
				mPlayer.setDataSource(getApplicationContext(), uri);
				// The playback level is ALARM_VOLUME divided by 100, applied to both channels and
				// kept in the volume field.
				float fact = MainActivity.ALARM_VOLUME/100;
				volume = fact;
				mPlayer.setVolume(volume, volume);
				mPlayer.prepare();
				mPlayer.start();

			} catch (IllegalStateException ex) {
				ex.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}

		}

	}
	
	
	public void playSound(int id) {
		int ON =1;
		if (MainActivity.SFX==1){
			if (ON == 1) {
				if (mPlayer == null) {
					mPlayer = new MediaPlayer();
				}
				Uri uri = null;
				try {
					uri = Uri.parse("android.resource://" + getPackageName() + "/raw/"
							+ id);
				} catch (NullPointerException ex) {
					ex.printStackTrace();
				}
				try {

					mPlayer.reset();
					mPlayer.setDataSource(getApplicationContext(), uri);
					float fact = MainActivity.ALARM_VOLUME/100;
					volume = fact;
					mPlayer.setVolume(volume, volume);
					mPlayer.prepare();
					mPlayer.start();	

				} catch (IllegalStateException ex) {
					ex.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}

			}
		}

	}

	/**
	 * Any exception from stop, such as the IllegalStateException an idle player throws, is printed
	 * and ignored, so it can be called when nothing is playing.
	 */
	public void stopSound() {
		try {
			mPlayer.stop();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	 
	/**
	 * Copies MainActivity's settings into the widgets and never reads them back. setChecked does
	 * not fire the onClick listeners above, so calling this from those listeners cannot loop. The
	 * sound box is inverted to match its click handler.
	 */
	private void GetConfiguration(){
		CheckBox chk_sfx = (CheckBox)findViewById(R.id.CB_SFX);

        if (MainActivity.SFX == 0) {
    		chk_sfx.setChecked(true);
        } else {
    		chk_sfx.setChecked(false);
        }
        
		chk_sfx = (CheckBox)findViewById(R.id.save_img);
        if (MainActivity.SAVE_IMAGE == 1) {
        	chk_sfx.setChecked(true);
        } else {
        	chk_sfx.setChecked(false);
        }
        
        chk_sfx = (CheckBox)findViewById(R.id.CB_video);
        if (MainActivity.SAVE_IMAGE == 2) {
        	chk_sfx.setChecked(true);
        } else {
        	chk_sfx.setChecked(false);
        }
        
        chk_sfx = (CheckBox)findViewById(R.id.CB_ql);
        if (MainActivity.VIDEO_QUAL == 1) {
        	chk_sfx.setChecked(true);
        } else {
        	chk_sfx.setChecked(false);
        }
        
        chk_sfx = (CheckBox)findViewById(R.id.CB_pv);
        if (MainActivity.PREVIEW_HISTORY == 1) {
        	chk_sfx.setChecked(true);
        } else {
        	chk_sfx.setChecked(false);
        }
        
        chk_sfx = (CheckBox)findViewById(R.id.CB_al);
        if (MainActivity.AUTO_LIGHT == 1) {
        	chk_sfx.setChecked(true);
        } else {
        	chk_sfx.setChecked(false);
        }
        Spinner CameraSpinner = (Spinner)findViewById(R.id.CameraSpinner);
        CameraSpinner.setSelection(MainActivity.SELECTED_CAMERA);
	}
}

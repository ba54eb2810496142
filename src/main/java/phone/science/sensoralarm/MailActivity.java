/*
 * Lets the user edit mail settings that live in static LocalService fields: sender, password,
 * recipients, SMTP server, SMTP port and the MAIL on/off flag. Each EditText's watcher copies its
 * text into the matching field as the user types. The save button and onDestroy pass every field
 * through RemoteActivity.integrity_string and then ask MainActivity to persist them with its WRITE
 * message. The test button does the same conversion and then runs MainActivity's MailTask. Around
 * this sit a banner ad, a gesture filter that sees every touch, three java.util.Timer loops that
 * post to one static handler, and a single MediaPlayer that each sound call replaces.
 */
package phone.science.sensoralarm;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TableLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

public class MailActivity extends Activity implements SimpleGestureFilter.SimpleGestureListener {

	/**
	 * Set to this activity in onCreate; it stays null before that.
	 */
	public MailActivity _this = null;
	private SimpleGestureFilter detector;
	private static final String FILENAME = "setup.ini";
	/**
	 * Static and replaced on each onCreate, so timer ticks are delivered through the handler of
	 * the most recently created instance.
	 */
	private static Handler mHandler = null;
	public static String custom_file = "";
	private AdView adView = null;
	
	float DIAGONAL_CORRECTION = 1;
	float WIDTH_CORRECTION = 1;
	float HEIGHT_CORRECTION = 1;
	
    /**
     * TIMERn is 1 while timer n is scheduled; start_timerN and stop_timerN check it, so repeated
     * starts or stops do nothing. DELAYn is each timer's period in milliseconds, and COUNT2 counts
     * ticks of timer 2.
     */
    int LEFT_SCROLL = 0;
    int RIGHT_SCROLL = 0;
    int UP_SCROLL = 0;
    int DOWN_SCROLL = 0;
    int DELAY0 = 1000;
    int DELAY1 = 50;
    int DELAY2 = 500;
	int TIMER2 = 0;
	int COUNT0 = 0;
    int TIMER1 = 0;
	int COUNT1 = 0;
    int TIMER0 = 0;
	int COUNT2 = 0;
	
    /**
     * Message codes for mHandler. Only TIMER_CHECK1, TIMER_CHECK2 and CLOSE have their own case;
     * the rest fall through to default.
     */
    protected static final int TIMER_CHECK0 = 51;
    protected static final int TIMER_CHECK1 = 52;
    protected static final int TIMER_CHECK2 = 53;
	protected static final int NEXT_PAGE = 54;
	protected static final int PREVIOUS_PAGE = 55;
	protected static final int CLOSE = 56;
	private SeekBar bar_DELAY = null;
	private SeekBar bar_VOLUME = null;
	private SeekBar bar_PRECISION = null;
	private SeekBar bar_SENSITIVITY = null;
	private SeekBar bar_THRESHOLD = null;
	private SeekBar bar_SAMPLING = null;
	private Timer myTimer0, myTimer1, myTimer2;
	private TimerTask myTimerTask0, myTimerTask1, myTimerTask2;
	
	public int sound = 0;
	int sound4 = 0;
	int sound5 = R.raw.pop;
	/**
	 * onCreate sets this to the music stream ratio, but every playSound call overwrites it with
	 * ALARM_VOLUME/100.
	 */
	public float volume;
	public int RECOVER = 0;
	/**
	 * Null until the first sound plays; the stop and release calls made on it sit inside try
	 * blocks that catch the resulting exception.
	 */
	MediaPlayer mPlayer = null; 
	String selected;
	ArrayAdapter<String> adapter_mic;
	ArrayAdapter<String> adapter_speaker;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before any findViewById below, or every lookup returns null.
		setContentView(R.layout.activity_mail);
		
		_this = this;
		//this is admob banner
	    adView = new AdView(this);
	    adView.setAdSize(AdSize.BANNER);
	    adView.setAdUnitId(MainActivity.BANNER_PUB_ID);	    
	    LinearLayout layout = (LinearLayout)findViewById(R.id.admob_mail);
	    layout.addView(adView);
	    AdRequest adRequest = new AdRequest.Builder()
	    		.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
	    		.addTestDevice(MainActivity.DEVICE_ID)
	    		.build();
	    adView.loadAd(adRequest);		
	    
	    
	    detector = new SimpleGestureFilter(this,this);		
		
		AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		float actualVolume = (float) audioManager
				.getStreamVolume(AudioManager.STREAM_MUSIC);
		float maxVolume = (float) audioManager
				.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		// Fraction of the music stream's maximum, e.g. a stream volume of 7 with a maximum of 15
		// gives about 0.47.
		volume = actualVolume / (maxVolume);

		// Runs before GetConfiguration, so the checkbox is set from LocalService.MAIL as it stands
		// after this call.
		MainActivity.readFromFile();

		GetConfiguration();
		
		
		// Runs on the UI thread, since the timer ticks reach it through runOnUiThread. CLOSE stops
		// the sound and ends the activity.
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {					

				case TIMER_CHECK1:
	                
					if (LEFT_SCROLL != 1 && RIGHT_SCROLL != 1 && UP_SCROLL != 1) {
					}

					break;
				case TIMER_CHECK2:
					
 					if (COUNT2 == 2 && TIMER2 == 1) {
						int i = MainActivity.FULL_VOICE;
					}
					// Counts timer 2 ticks since the last onResume; at DELAY2 = 500 it reaches 2
					// about one second after resume.
					COUNT2++;
					
					break;

				case CLOSE:
					
					stopSound();
					finish();
					
					break;
					
				default:
				break;
					
				}
			}
		};

		// Save button: stops all timers, shows feedback, converts the fields, asks for a write and
		// closes the screen.
		final Button button11 = (Button) findViewById(R.id.button2);
		button11.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {

				stop_timer0();
				stop_timer1();
				stop_timer2();
				Button button = (Button)findViewById(R.id.button2);
				button.setBackgroundColor(Color.BLUE);
				// playSound checks SFX again itself, so this outer check only skips the call.
				if (MainActivity.SFX==1)
				playSound(R.raw.pop);
				
				LocalService.MAIL_SENDER = RemoteActivity.integrity_string(LocalService.MAIL_SENDER);
				LocalService.MAIL_PASSWORD = RemoteActivity.integrity_string(LocalService.MAIL_PASSWORD);
				LocalService.MAIL_RECIPIENTS = RemoteActivity.integrity_string(LocalService.MAIL_RECIPIENTS);
				LocalService.MAIL_SMTP_SERVER = RemoteActivity.integrity_string(LocalService.MAIL_SMTP_SERVER);
				LocalService.MAIL_SMTP_PORT = RemoteActivity.integrity_string(LocalService.MAIL_SMTP_PORT);
			    // Sent after the conversions, so the write sees the converted values.
			    MainActivity.sendMessage(MainActivity.WRITE);		
			    
			    stopSound();
				finish();
			}

		});		
		
		// Test button: it converts the fields but neither sends WRITE nor closes the screen.
		// MainActivity._this must already exist, because the task is created as an inner class of
		// that instance.
		final Button button111 = (Button) findViewById(R.id.button_test);
		button111.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				if (MainActivity.SFX == 1)
					playSound(R.raw.pop);


				
				LocalService.MAIL_SENDER = RemoteActivity.integrity_string(LocalService.MAIL_SENDER);
				LocalService.MAIL_PASSWORD = RemoteActivity.integrity_string(LocalService.MAIL_PASSWORD);
				LocalService.MAIL_RECIPIENTS = RemoteActivity.integrity_string(LocalService.MAIL_RECIPIENTS);
				LocalService.MAIL_SMTP_SERVER = RemoteActivity.integrity_string(LocalService.MAIL_SMTP_SERVER);
				LocalService.MAIL_SMTP_PORT = RemoteActivity.integrity_string(LocalService.MAIL_SMTP_PORT);
				// Set before the task starts, so the task sees 2 when it runs.
				MainActivity.MAIL_CALL_NET = 2;
				MainActivity._this.new MailTask().execute("","");

			}

		});		

		
		
		
		//SEND MAIL
		final CheckBox chkIos = (CheckBox) findViewById(R.id.send_mail);
		// Checking turns MAIL on and also switches SAVE_IMAGE from 0 to 1. Unchecking clears only
		// MAIL and leaves SAVE_IMAGE as it is.
		chkIos.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {


				if (((CheckBox) v).isChecked()) {
					LocalService.MAIL = 1;
					if (MainActivity.SAVE_IMAGE==0) MainActivity.SAVE_IMAGE=1;
					
				} else {
					LocalService.MAIL = 0;
				}
			}
		});		

		
		final EditText textMessage = (EditText)findViewById(R.id.sender);
		// The watcher is added before setText, so the setText below fires it once and writes the
		// same value back into the field.
		textMessage.addTextChangedListener(new TextWatcher(){
		    public void afterTextChanged(Editable s){
		    LocalService.MAIL_SENDER = textMessage.getText().toString();
		    }
		    public void beforeTextChanged(CharSequence s, int start, int count, int after){}
		    public void onTextChanged(CharSequence s, int start, int before, int count){}
		});
		// Fills the field from the current static value, read from file in this onCreate.
		textMessage.setText(LocalService.MAIL_SENDER);

		final EditText textMessage1 = (EditText)findViewById(R.id.password);
		textMessage1.addTextChangedListener(new TextWatcher(){
		    public void afterTextChanged(Editable s){
		    LocalService.MAIL_PASSWORD = textMessage1.getText().toString();
		    }
		    public void beforeTextChanged(CharSequence s, int start, int count, int after){}
		    public void onTextChanged(CharSequence s, int start, int before, int count){}
		});
		textMessage1.setText(LocalService.MAIL_PASSWORD);

		final EditText textMessage2 = (EditText)findViewById(R.id.recipients);
		textMessage2.addTextChangedListener(new TextWatcher(){
		    public void afterTextChanged(Editable s){
		    LocalService.MAIL_RECIPIENTS = textMessage2.getText().toString();
		    }
		    public void beforeTextChanged(CharSequence s, int start, int count, int after){}
		    public void onTextChanged(CharSequence s, int start, int before, int count){}
		});
		textMessage2.setText(LocalService.MAIL_RECIPIENTS);

		final EditText textMessage3 = (EditText)findViewById(R.id.smtp_server);
		textMessage3.addTextChangedListener(new TextWatcher(){
		    public void afterTextChanged(Editable s){
		    LocalService.MAIL_SMTP_SERVER = textMessage3.getText().toString();
		    }
		    public void beforeTextChanged(CharSequence s, int start, int count, int after){}
		    public void onTextChanged(CharSequence s, int start, int before, int count){}
		});
		textMessage3.setText(LocalService.MAIL_SMTP_SERVER);


		final EditText textMessage4 = (EditText)findViewById(R.id.smtp_port);
		textMessage4.addTextChangedListener(new TextWatcher(){
		    public void afterTextChanged(Editable s){
		    LocalService.MAIL_SMTP_PORT = textMessage4.getText().toString();
		    }
		    public void beforeTextChanged(CharSequence s, int start, int count, int after){}
		    public void onTextChanged(CharSequence s, int start, int before, int count){}
		});
		textMessage4.setText(LocalService.MAIL_SMTP_PORT);		
			
		
	}

	@Override
	public void onDestroy() {
		if (adView != null) {
			adView.destroy();
			adView = null;
		}
		
		stop_timer0();
		stop_timer1();
		stop_timer2();
		stopSound();

		
		// Every field goes through integrity_string here, as on the save button.
		LocalService.MAIL_SENDER = RemoteActivity.integrity_string(LocalService.MAIL_SENDER);
		LocalService.MAIL_PASSWORD = RemoteActivity.integrity_string(LocalService.MAIL_PASSWORD);
		LocalService.MAIL_RECIPIENTS = RemoteActivity.integrity_string(LocalService.MAIL_RECIPIENTS);
		LocalService.MAIL_SMTP_SERVER = RemoteActivity.integrity_string(LocalService.MAIL_SMTP_SERVER);
		LocalService.MAIL_SMTP_PORT = RemoteActivity.integrity_string(LocalService.MAIL_SMTP_PORT);

		
	 
	    // Uses the same message as the save button, so a save followed by finish writes twice.
	    MainActivity.sendMessage(MainActivity.WRITE);		    
		
		this.finish();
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
	 * Pauses the banner before the activity pauses.
	 */
	@Override
	public void onPause() {
		
		//pause ads
		if (adView != null) {
			adView.pause();
		}
		
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		 	    
	    //resume ads
	    if (adView != null) {
			AdRequest adRequest = new AdRequest.Builder()
					.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
					.addTestDevice(MainActivity.DEVICE_ID)
					.build();
			adView.loadAd(adRequest);
	    	adView.resume();
		}		    
	    		
		GET_DISPLAY_CORRECTIONS();
		
		stop_timer0();
		stop_timer1();
		stop_timer2();
		OBJECTS_VISIBLE();

		// Syncs the checkbox again in case LocalService.MAIL changed while the activity was in the
		// background.
		GetConfiguration();

		TableLayout tl = (TableLayout)findViewById(R.id.TL_mail);		
		
		tl.setBackgroundResource(R.drawable.layer0_setup);
		
		COUNT2 = 0;
		start_timer2();
		
		
		//verify the ad unit id against the expected checksum
		if (adView != null) {
		   String banner_id = adView.getAdUnitId();
		   MainActivity.checksum(banner_id);		    
		    if (MainActivity.PUB_CHECKSUM != 38840) MainActivity.sendMessage(7);
		}
		
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent me){
	    // Call onTouchEvent of SimpleGestureFilter class
	     this.detector.onTouchEvent(me);
	    return super.dispatchTouchEvent(me);
	 }

	@Override
	public void onSwipe(int direction) {
		switch (direction) {
		// A left swipe stops all three timers. Other directions are ignored.
		case SimpleGestureFilter.SWIPE_LEFT:
			stop_timer0();
			stop_timer1();
			stop_timer2();
			
			break;
		default:
			break;
		}

	}

	@Override
	public void onDoubleTap() {

	}
	
	/**
	 * Goes through playSound, so it stays silent unless SFX is 1.
	 */
	public void swipe_sound() {
		playSound(sound5);
	}
	
	/**
	 * An initial delay of 0 makes the first tick run at once, then every DELAY0 ms. The flag is
	 * set only after scheduling.
	 */
	private void start_timer0(){
	     if(TIMER0==0){
	    	 myTimer0 = new Timer();
	    	 myTimerTask0 = new TimerTask() {
                  public void run() {
            	  TimerMethod0();
                  }                  
	    	 };
	    	 myTimer0.schedule(myTimerTask0, 0, DELAY0);
	    	TIMER0 = 1;
	      }
		}
	
	/**
	 * The flag is cleared first, so a tick already queued on the UI thread sees 0 and posts
	 * nothing. A cancelled Timer cannot be reused, which is why start_timer0 creates a new one.
	 */
	private void stop_timer0(){
       if(TIMER0==1){
    	   TIMER0=0;
    	   myTimerTask0.cancel();
    	   myTimer0.cancel();
    	   myTimer0.purge();
       }
	}	
		
	private void TimerMethod0() {
        //This method is called directly by the timer
        //and runs in the same thread as the timer.
        //We call the method that will work with the updates
        //in the UI main thread
        this.runOnUiThread(Timer_Tick0);
  }	
	
	/**
	 * Checks the flag again on the UI thread, since the timer thread may have queued this tick
	 * just before a stop.
	 */
	private Runnable Timer_Tick0 = new Runnable() {
        public void run() {
        	//This method runs in the UI main thread.
             if (TIMER0==1) mHandler.sendEmptyMessage(TIMER_CHECK0);                             
        }
		
	};
	
	/**
	 * Same pattern as timer 0 with a 50 ms period; its ticks post TIMER_CHECK1.
	 */
	private void start_timer1(){
	     if(TIMER1==0){
	    	 myTimer1 = new Timer();
	    	 myTimerTask1 = new TimerTask() {
                  public void run() {
            	  TimerMethod1();
                  }
	    	 };
	    	 myTimer1.schedule(myTimerTask1, 0, DELAY1);
	    	TIMER1 = 1;
	      }
		}
	
	/**
	 * Same ordering as stop_timer0: the flag is cleared before cancelling.
	 */
	private void stop_timer1(){
       if(TIMER1==1){
    	   TIMER1=0;
    	   myTimerTask1.cancel();
    	   myTimer1.cancel();
    	   myTimer1.purge();
       }
	}		
	
	private void TimerMethod1() {
        //This method is called directly by the timer
        //and runs in the same thread as the timer.
        //We call the method that will work with the updates
        //in the UI main thread
        this.runOnUiThread(Timer_Tick1);
  }		
	
	private Runnable Timer_Tick1 = new Runnable() {
        public void run() {
        	//This method runs in the UI main thread.
        	 if (TIMER1==1) mHandler.sendEmptyMessage(TIMER_CHECK1);
        }
		
	};	
	
	/**
	 * Same pattern with a 500 ms period; this is the timer that onResume starts.
	 */
	private void start_timer2(){
	     if(TIMER2==0){
	    	 myTimer2 = new Timer();
	    	 myTimerTask2 = new TimerTask() {
                  public void run() {
            	  TimerMethod2();
                  }
	    	 };
	    	 myTimer2.schedule(myTimerTask2, 0, DELAY2);
	    	TIMER2 = 1;
	      }
		}
	
	/**
	 * Called from onResume before start_timer2, which makes the restart begin with a new Timer.
	 */
	private void stop_timer2(){
       if(TIMER2==1){
    	   TIMER2=0;
    	   myTimerTask2.cancel();
    	   myTimer2.cancel();
    	   myTimer2.purge();
       }
	}		
	
	private void TimerMethod2() {
        //This method is called directly by the timer
        //and runs in the same thread as the timer.
        //We call the method that will work with the updates
        //in the UI main thread
        this.runOnUiThread(Timer_Tick2);
  }		
	
	/**
	 * Posts TIMER_CHECK2 only while timer 2 is marked running.
	 */
	private Runnable Timer_Tick2 = new Runnable() {
        public void run() {
        	//This method runs in the UI main thread.
        	 if (TIMER2==1) mHandler.sendEmptyMessage(TIMER_CHECK2);
        }
		
	};	
	
	private void GET_DISPLAY_CORRECTIONS() {
		
	}
	
	private void OBJECTS_INVISIBLE() {
		
	    
	}
	
	private void OBJECTS_VISIBLE() {
		
	}	
	
    
    /**
     * Does nothing unless SFX is 1. It stops and releases the previous player, then plays the raw
     * resource through a URI built from the package name and resource id. Volume is
     * ALARM_VOLUME/100, e.g. 75 gives 0.75 on both channels. prepare() blocks until the resource
     * is ready.
     */
    public void playSound(int resources) {
    	boolean ON = true;
    	if (MainActivity.SFX==1) {
    		try {
    	       // The first call has a null mPlayer; the exception is caught and printed, and
    	       // playback continues.
    	       mPlayer.stop();
    	       mPlayer.release();
    	      } catch (Exception ex) { 
    	    	  ex.printStackTrace();
    	      }
    		
    		if (ON) {
    			boolean mStartPlaying = true;
    			
    		    try {
    		    	if (mStartPlaying == true) {
    		            mPlayer = new MediaPlayer();
    		    		Uri uri;
						uri = Uri.parse("android.resource://" + getPackageName() + "/raw/"+resources);
    					
    		            mPlayer.setDataSource(getApplicationContext(), uri);
    		           	float fact = MainActivity.ALARM_VOLUME/100f;
    		            volume = fact;
    		            mPlayer.setVolume(volume, volume);
    		            mPlayer.prepare();
    		        	mPlayer.start();} else {mPlayer.release(); mPlayer = null;}
    		        } catch (IOException e) {
    		        		// An IOException from setDataSource or prepare is logged and no sound
    		        		// plays.
    		        		Log.e("", "prepare() failed");
    		        	}
    		}     
    	}
    }
    
    /**
     * Same steps as playSound, except the argument is parsed directly as a URI and SFX is not
     * checked.
     */
    public void playSound_by_file(String resources) {
    	boolean ON = true;

    		try {
    	       mPlayer.stop();
    	       mPlayer.release();
    	      } catch (Exception ex) { 
    	    	  ex.printStackTrace();
    	      }
    		
    		if (ON) {
    			boolean mStartPlaying = true;
    			
    		    try {
    		    	if (mStartPlaying == true) {
    		            mPlayer = new MediaPlayer();
    					 
						Uri uri = Uri.parse(resources);
    					
    		            mPlayer.setDataSource(getApplicationContext(), uri);
    		           	float fact = MainActivity.ALARM_VOLUME/100f;
    		            volume = fact;
    		            mPlayer.setVolume(volume, volume);
    		            mPlayer.prepare();
    		        	mPlayer.start();} else {mPlayer.release(); mPlayer = null;}
    		        } catch (IOException e) {
    		        		Log.e("", "prepare() failed");
    		        	}
    		}     
    	
    }
    
    /**
     * Any exception, including one from a null player before any sound has played, is caught and
     * printed, so callers may use this at any time.
     */
    public void stopSound() {
    	try {
    	       mPlayer.stop();
    	       mPlayer.release();
    	      } catch (Exception ex) { 
    	    	  ex.printStackTrace();
    	      }
    }	
    
    /**
     * Any MAIL value other than 1 leaves the box unchecked.
     */
    private void GetConfiguration() {
		
		//SEND MAIL
		final CheckBox chkIos = (CheckBox) findViewById(R.id.send_mail);
		if (LocalService.MAIL==1) {
			chkIos.setChecked(true);
		} else {
			chkIos.setChecked(false);
		}
    }
	
}

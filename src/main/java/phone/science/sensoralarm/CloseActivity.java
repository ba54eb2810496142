/*
 * Shows a close screen that reacts to swipes, double taps and an exit button, and drives short
 * timed sequences from three java.util.Timer instances. Each timer thread hops to the UI thread
 * and, if its on-flag is still set, posts a TIMER_CHECK message to the shared static Handler,
 * whose switch advances counters and ends sequences. An upward swipe or double tap stops every
 * timer and sends CLOSE to MainActivity; a downward swipe runs timer1 briefly and then finishes
 * this screen alone.
 */
package phone.science.sensoralarm;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import java.util.Timer;
import java.util.TimerTask;

public class CloseActivity extends Activity implements
SimpleGestureFilter.SimpleGestureListener {

	/**
	 * Static, so it outlives this instance; replaced in each onCreate, where the no-argument
	 * constructor binds it to the UI thread's looper.
	 */
	private static Handler mHandler = null;
	protected static final int CLOSE = 0x2E; // 46
	protected static final int TIMER_CHECK0 = 0x29; // 41
	protected static final int TIMER_CHECK1 = 0x2A; // 42
	protected static final int TIMER_CHECK2 = 0x2B; // 43
	protected static final int NEXT_PAGE = 0x2C; // 44
	protected static final int PREVIOUS_PAGE = 0x2D; // 45
	
	private SimpleGestureFilter detector;
	
	public float volume;
	public int sound;
private Timer myTimer0 ;
private Timer myTimer1 ;
private Timer myTimer2 ;
private TimerTask myTimerTask0;
private TimerTask myTimerTask1;
private TimerTask myTimerTask2;
	
	MediaPlayer mPlayer = null;
	
	float DIAGONAL_CORRECTION = 1;
	float WIDTH_CORRECTION = 1;	
	float HEIGHT_CORRECTION = 1;

	
	int LEFT_SCROLL = 0;
	int RIGHT_SCROLL = 0;
	int UP_SCROLL = 0;
	int DOWN_SCROLL = 0;		
	
	/**
	 * Timer periods in milliseconds for timers 0, 1 and 2.
	 */
	int DELAY0 = 1000;
	int DELAY1 = 50;	
	int DELAY2 = 500;	
	
	/**
	 * Each TIMERn is 1 while timer n is scheduled and 0 otherwise; start and stop check it so
	 * repeated calls do nothing, and ticks test it to drop work queued after a stop.
	 */
	int TIMER2 = 0;
	int COUNT0 = 0;
	int TIMER1 = 0;
	int COUNT1 = 0;	
	int TIMER0 = 0;
	int COUNT2 = 0;
	int sound1 = R.raw.pop;
	
		
	// --------------------------------------------

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Detect touched area 
		detector = new SimpleGestureFilter(this, this);		
        AudioManager mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        float actualVolume = (float) mAudioManager.getStreamVolume( AudioManager.STREAM_MUSIC );
        float maxVolume = (float) mAudioManager.getStreamMaxVolume( AudioManager.STREAM_MUSIC );
        // Float division scales the music stream level to 0..1, e.g. level 6 of 15 gives 0.4.
        volume = actualVolume / maxVolume;
		setContentView(R.layout.activity_close);
		mHandler = new Handler() { 
			@Override
				public void handleMessage(Message msg) {
				switch (msg.what) {
				case TIMER_CHECK0:
						{
							
						}	
					break;
					case NEXT_PAGE:
						{

							break;
						}						
					case PREVIOUS_PAGE:
						{

							break;
						}						
						case TIMER_CHECK1:
							{
								if (LEFT_SCROLL == 1) {
									if (COUNT1 == 0){
										
									}
									if (COUNT1 == 1){

									}
									if (COUNT1 == 2){
										
									}
									
									// The left, right and up sequences end on the fourth tick:
									// COUNT1 climbs 0, 1, 2, 3 and the tick that sees 3 stops
									// timer1 and clears its flag.
									if(COUNT1 >= 3){
										stop_timer1();
										LEFT_SCROLL = 0;
									}	else {
										COUNT1 = COUNT1 + 1;
									}
								} else {
									if (RIGHT_SCROLL == 1) {

										if (COUNT1 == 0){

										}
										if (COUNT1 == 1){

										}
										if (COUNT1 == 2){
			
										}
										if(COUNT1 >= 3){
											stop_timer1();
											RIGHT_SCROLL = 0;
										}	else {
											COUNT1 = COUNT1 + 1;
										}
									} else {
										if (UP_SCROLL == 1) {
											if (COUNT1 == 0){

											}
											if (COUNT1 == 1){

											}
											if (COUNT1 == 2){

											}
											
											if(COUNT1 >= 3){
												stop_timer1();
												UP_SCROLL = 0;
												finish();
								                // Zero animation ids make the screen close without
								                // an exit transition.
								                CloseActivity.this.overridePendingTransition(0, 0);												
											} else {
												COUNT1 = COUNT1 + 1;
											}								
										} else {
											if (DOWN_SCROLL == 1) {
												// onSwipe resets COUNT1 to 0 and ticks come at 0 ms
												// and every 50 ms after, so this check sees 7 on the
												// eighth tick, about 350 ms after the swipe.
												if (COUNT1 >= 7){
													stop_timer0();
													stop_timer1();
													stop_timer2();
													DOWN_SCROLL = 0;
													finish();
									                CloseActivity.this.overridePendingTransition(0, 0);
												} else {
													COUNT1 = COUNT1 + 1;
												}										
											}
										}
									}
								}
							break;
						}
					case TIMER_CHECK2:
					{
						// COUNT2 is reset in onResume and timer2 fires at once and then every 500
						// ms, so this holds on the third tick, about one second after resume, and
						// only while timer2 is on.
						if (COUNT2 == 2 && TIMER2 == 1) {	
							if(MainActivity.FULL_VOICE == 1){

							}							
						}
	    				COUNT2 = COUNT2 + 1;
						break;				
					}				
				}
			}
		};
		Button suggest_exit = (Button) findViewById(R.id.suggest_exit);
		suggest_exit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				stop_timer0();
				stop_timer1();
				stop_timer2();
				// Unlike the swipe-up path, no CLOSE message is sent to MainActivity here.
				MainActivity.SUGGESTION = 1;
				finish();		
			}
		});
	}
	
	@Override
	public void onDestroy() {
		 super.onDestroy();
		 // Without these stops the timer threads would keep posting to the static handler after
		 // this screen is gone.
		 stop_timer0();
		 stop_timer1();
		 stop_timer2();
		 finish();
	}	
	
	@Override
	public void onStart() {
	    super.onStart();
		GET_DISPLAY_CORRECTIONS();	    
	}

	@Override
	public void onRestart() {
	    super.onRestart();
		GET_DISPLAY_CORRECTIONS();
		// onResume runs next and restarts timer2 with a fresh count.
		stop_timer0();
		stop_timer1();
		stop_timer2();		
	}    
	
	@Override
	public void onStop() {
	    super.onStop();
	    
	}
	
	@Override
	public void onPause() {
	    super.onPause();
		
	}
	
	@Override
	public void onResume() {
	    super.onResume();
	    // Resetting here makes the TIMER_CHECK2 count start again each time the screen comes to
	    // the front.
	    COUNT2 = 0;
		start_timer2();
	}
			
	@Override
    public boolean dispatchTouchEvent(MotionEvent me){
    	// Call onTouchEvent of SimpleGestureFilter class
    	this.detector.onTouchEvent(me);
    	// The gesture filter sees every touch first, but the event still takes normal dispatch so
    	// the button keeps receiving clicks.
    	return super.dispatchTouchEvent(me);
    }
	@Override
	public void onSwipe(int direction){
		switch (direction){
			case SimpleGestureFilter.SWIPE_UP:
			{
				stop_timer0();
				stop_timer1();
				stop_timer2();
				
				if(MainActivity.SFX == 1){
					try{
					    // With SFX on, this blocks the UI thread for 1.5 s before MainActivity is
					    // sent CLOSE and the screen finishes.
					    Thread.sleep(1500);
					}catch(InterruptedException e){
					    Log.d("YourApplicationName", e.toString());
					}
				}
				MainActivity.sendMessage(MainActivity.CLOSE);				
				finish();
				break;
			}
			case SimpleGestureFilter.SWIPE_DOWN:
			{
				stop_timer0();
				stop_timer1();
				stop_timer2();

				// Timers are stopped first so start_timer1, which does nothing while TIMER1 is 1,
				// builds a fresh timer with COUNT1 at 0.
				DOWN_SCROLL = 1;
				COUNT1 = 0;
				start_timer1();
				swipe_sound();
				break;
			}
		}
	}	
	@Override
    public void onDoubleTap() {	// Double tap
		stop_timer0();
		stop_timer1();
		stop_timer2();
		if(MainActivity.SFX == 1){
			try{
			    // Same 1.5 s UI-thread pause as the swipe-up path when SFX is on.
			    Thread.sleep(1500);
			}catch(InterruptedException e){
			    Log.d("YourApplicationName", e.toString());
			}
		}
		MainActivity.sendMessage(MainActivity.CLOSE);				
		finish();
	}
	
		
	public void swipe_sound(){
	}


	private void GET_DISPLAY_CORRECTIONS(){
	}
		
		
	private void start_timer0(){
		if(TIMER0 == 0){
	    	// A cancelled java.util.Timer cannot be scheduled again, so each start builds a new
	    	// Timer and TimerTask; the zero delay makes the first tick immediate.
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
	
	private void stop_timer0(){
	    if(TIMER0 == 1){
			// The flag is cleared first so a tick already queued on the UI thread sees 0 and posts
			// nothing.
			TIMER0 = 0;
			myTimerTask0.cancel();
		    myTimer0.cancel();
		    myTimer0.purge();
		    }
	}

	private void TimerMethod0(){
		// TimerTask runs on the Timer's own thread; runOnUiThread moves the tick to the UI thread,
		// where the flags and handler are used.
		this.runOnUiThread(Timer_Tick0);
	}

	private Runnable Timer_Tick0 = new Runnable() {
		public void run() {
			if (TIMER0 == 1){
				mHandler.sendEmptyMessage(TIMER_CHECK0);
			}
		}
	};
	
	// -----------------------------------------------------
	
	private void start_timer1(){
		// Same pattern as start_timer0, with the 50 ms period that paces the swipe sequences.
		if(TIMER1 == 0){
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
	
	private void stop_timer1(){
	    if(TIMER1 == 1){
			TIMER1 = 0;
			myTimerTask1.cancel();
		    myTimer1.cancel();
		    myTimer1.purge();
		    }
	}

	private void TimerMethod1(){
		this.runOnUiThread(Timer_Tick1);
	}

	private Runnable Timer_Tick1 = new Runnable() {
		public void run() {
			if (TIMER1 == 1){
				mHandler.sendEmptyMessage(TIMER_CHECK1);
			}
		}
	};

	// -----------------------------------------------------	
	
	private void start_timer2(){
		// Same pattern again with a 500 ms period; onResume is its caller.
		if(TIMER2 == 0){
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
	
	private void stop_timer2(){
	    if(TIMER2 == 1){
			TIMER2 = 0;
			myTimerTask2.cancel();
		    myTimer2.cancel();
		    myTimer2.purge();
		    }
	}

	private void TimerMethod2(){
		this.runOnUiThread(Timer_Tick2);
	}

	private Runnable Timer_Tick2 = new Runnable() {
		public void run() {
			if (TIMER2 == 1){
				mHandler.sendEmptyMessage(TIMER_CHECK2);
			}
		}
	};
}

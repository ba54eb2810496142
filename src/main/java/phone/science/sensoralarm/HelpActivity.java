/*
 * Runs a swipe-driven help screen that plays a click sound and moves a page index between 0 and
 * MAX_INDEX. Gestures reach onSwipe and onDoubleTap through the gesture filter fed by
 * dispatchTouchEvent; each accepted gesture stops the running timers, sets a scroll flag and
 * starts timer 1. All three timers tick on background threads, hop to the UI thread and post a
 * message to mHandler, whose switch updates the shared counters and flags. The handler must exist
 * before any timer starts, which holds because onCreate builds it before onResume starts timer 2.
 */
package phone.science.sensoralarm;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.TableLayout;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

public class HelpActivity extends Activity implements SimpleGestureFilter.SimpleGestureListener
{  
	//sound variables
	public int sound;
	/**
	 * Playback gain from 0 to 1 for both channels, taken from the music stream level in onCreate.
	 */
	public float volume;

	//declare timer(s), timertask handler to control timer task(s)
	private Timer myTimer0 = null, myTimer1 = null, myTimer2 = null;
	private TimerTask myTimerTask0 = null, myTimerTask1 = null, myTimerTask2 = null;
	/**
	 * Static, so it refers to the handler built by the most recent onCreate; the timer runnables
	 * send every tick through it.
	 */
	private static Handler mHandler = null;

	float DIAGONAL_CORRECTION = 1, WIDTH_CORRECTION = 1, HEIGHT_CORRECTION = 1;
	int LEFT_SCROLL = 0, RIGHT_SCROLL = 0, UP_SCROLL = 0, DOWN_SCROLL = 0,
	DELAY0 = 1000, DELAY1 = 50, DELAY2 = 500,
	TIMER2 = 0, COUNT0 = 0, TIMER1 = 0, COUNT1 = 0, TIMER0 = 0, COUNT2 = 0, INDEX = 0, MAX_INDEX = 36,
	sound1 = R.raw.pop;

	//sound(s)
	MediaPlayer mPlayer = null;

	//handler message
	protected static final int TIMER_CHECK0 = 41, TIMER_CHECK1 = 42, TIMER_CHECK2 = 43,

	NEXT_PAGE = 44, PREVIOUS_PAGE = 45, CLOSE = 46;

	//swipe gesture filter
	private SimpleGestureFilter detector;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		//Detect touched area 
		detector = new SimpleGestureFilter(this, this);
		setContentView(R.layout.activity_help);

		//get volume
		AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

		float actualVolume = (float) audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		float maxVolume = (float) audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		// Scales the current level into a player gain; for example a level of 7 out of 15 gives
		// about 0.47.
		volume = actualVolume / maxVolume;
		
		mHandler = new Handler()
		{
			public void handleMessage(Message msg)
			{
				switch (msg.what)
				{
				case TIMER_CHECK1:
					// A scroll lasts four 50 ms ticks: COUNT1 counts 0 to 3, then the timer stops
					// and the flags clear.
					if ((LEFT_SCROLL == 1) || (RIGHT_SCROLL == 1) || (UP_SCROLL == 1) || (DOWN_SCROLL == 1))
					{
						if ((COUNT1 == 0) || (COUNT1 == 1) || (COUNT1 == 2))
						{

						}
						if (COUNT1 >= 3)
						{
							stop_timer1();
							LEFT_SCROLL = 0;
							RIGHT_SCROLL = 0;
							UP_SCROLL = 0;
							DOWN_SCROLL = 0;
						}
						else
						{
							COUNT1++;
						}
					}
					break;
				case TIMER_CHECK2:
					if ((COUNT2 == 2) && (TIMER2 == 1) && (MainActivity.FULL_VOICE == 1))
					{
					}
					// Counts 500 ms ticks of timer 2 since the last onResume reset it to 0.
					COUNT2++;
					break;
				// Releases the player before finishing so no sound outlives the screen.
				case CLOSE:
				{
					stopSound();
					finish();
				}
				break;	
				}
			}
		};
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		// Each stop call checks its own running flag, so timers that were never started or are
		// already stopped are skipped.
		stop_timer0();
		stop_timer1();
		stop_timer2();
		stopSound();

		finish();
	}

	@Override
	public void onStart()
	{
		super.onStart();
	}

	@Override
	public void onRestart()
	{
		super.onRestart();
	}

	@Override
	public void onStop()
	{
		super.onStop();
	}

	@Override
	public void onPause()
	{
		super.onPause();
	}

	@Override
	public void onResume()
	{
		super.onResume();

		// Restarts timer 2 from a zero count each time the screen returns, after clearing any
		// timers left from before.
		GET_DISPLAY_CORRECTIONS();
		stop_timer0();
		stop_timer1();
		stop_timer2();
		COUNT2 = 0;
		start_timer2();
	}

	@Override
    public boolean dispatchTouchEvent(MotionEvent me)
    {
        // Call onTouchEvent of SimpleGestureFilter class
		detector.onTouchEvent(me);
        // The filter only observes the event; returning the superclass result keeps normal touch
        // delivery to the views.
        return super.dispatchTouchEvent(me);
    }
	
	@Override
	public void onSwipe(int direction)
	{
		// Only up, left and right swipes are handled; left stops at MAX_INDEX and right stops at 0.
		switch (direction) {
		case SimpleGestureFilter.SWIPE_UP:
		{
			stop_timer0();
			stop_timer1();
			stop_timer2();

			UP_SCROLL = 1;
			COUNT1 = 0;
			start_timer1();
			swipe_sound();
		}
		break;
		case SimpleGestureFilter.SWIPE_LEFT:
		{
			stop_timer0();
			stop_timer1();
			stop_timer2();

			// A left swipe at the last page does nothing, so no flag is set and no sound plays.
			if (INDEX < MAX_INDEX)
			{
				INDEX++;
				LEFT_SCROLL = 1;
				COUNT1 = 0;
				start_timer1();
				swipe_sound();
			}
		}
		break;
		case SimpleGestureFilter.SWIPE_RIGHT:
		{
			stop_timer0();
			stop_timer1();
			stop_timer2();

			if (INDEX > 0)
			{
				INDEX--;
				RIGHT_SCROLL = 1;
				COUNT1 = 0;
				start_timer1();
				swipe_sound();
			}
		}
		break;
		default:
			break;
		}
	}
	
	@Override
	public void onDoubleTap()
	{
		//DOUBLE TAP SCROLL +10
		if ((INDEX + 10) < MAX_INDEX)
		{
			INDEX += 10;

		}
		else
		{
			// Wraps past the end; for example INDEX 30 becomes 30 + 10 - 36 = 4, and INDEX 26
			// becomes 0.
			INDEX = INDEX + 10 - MAX_INDEX;
		}

		stop_timer0();
		stop_timer1();
		stop_timer2();

		// After the wrap above INDEX stays below MAX_INDEX for any start value up to MAX_INDEX, so
		// this branch runs for those values.
		if (INDEX < MAX_INDEX)
		{
			LEFT_SCROLL = 1;
			COUNT1 = 0;
			start_timer1();
			swipe_sound();
		}
	}

	public void swipe_sound()
	{
		playSound(sound1);
	}


	//***TIMERS: Used to establish gesture delays***
	private void start_timer0()
	{
		// The flag keeps a second call from creating a second Timer while one is already running.
		if (TIMER0 == 0)
		{
			myTimer0 = new Timer();
			myTimerTask0 = new TimerTask()
			{
				@Override
				public void run()
				{
					TimerMethod0();
				}

			};
			// First tick fires at once, then every DELAY0 ms.
			myTimer0.schedule(myTimerTask0, 0, DELAY0);
			TIMER0 = 1;
		}
	}
	private void stop_timer0()
	{
		if (TIMER0 == 1)
		{
			// The flag is cleared before cancelling so a tick already queued on the UI thread sees
			// 0 and sends no message.
			TIMER0 = 0;
			myTimerTask0.cancel();
			myTimer0.cancel();
			myTimer0.purge();
		}
	}
	private void TimerMethod0()
	{
		// Timer threads can't touch UI state, so the tick is moved to the main thread, where the
		// flag is checked again.
		this.runOnUiThread(Timer_Tick0);
	}
	//this is the embedded handle for the timer class. 
	private Runnable Timer_Tick0 = new Runnable()
	{
		public void run()
		{
			//This method runs in the same thread as the UI.    
			if (TIMER0 == 1)
			{
				mHandler.sendEmptyMessage(TIMER_CHECK0);
			}
		}
	};

	//***TIMERS: Used to establish gesture delays***
	private void start_timer1()
	{
		if (TIMER1 == 0)
		{
			myTimer1 = new Timer();
			myTimerTask1 = new TimerTask()
			{
				@Override
				public void run()
				{
					TimerMethod1();
				}

			};
			myTimer1.schedule(myTimerTask1, 0, DELAY1);
			TIMER1 = 1;
		}
	}
	private void stop_timer1()
	{
		if (TIMER1 == 1)
		{
			TIMER1 = 0;
			myTimerTask1.cancel();
			myTimer1.cancel();
			myTimer1.purge();
		}
	}
	private void TimerMethod1()
	{
		this.runOnUiThread(Timer_Tick1);
	}
	//this is the embedded handle for the timer class. 
	private Runnable Timer_Tick1 = new Runnable()
	{
		public void run()
		{
			//This method runs in the same thread as the UI.    
			if (TIMER1 == 1)
			{
				mHandler.sendEmptyMessage(TIMER_CHECK1);
			}
		}
	};

	//***TIMERS: Used to establish gesture delays***
	private void start_timer2()
	{
		if (TIMER2 == 0)
		{
			myTimer2 = new Timer();
			myTimerTask2 = new TimerTask()
			{
				@Override
				public void run()
				{
					TimerMethod2();
				}

			};
			myTimer2.schedule(myTimerTask2, 0, DELAY2);
			TIMER2 = 1;
		}
	}
	private void stop_timer2()
	{
		if (TIMER2 == 1)
		{
			TIMER2 = 0;
			myTimerTask2.cancel();
			myTimer2.cancel();
			myTimer2.purge();
		}
	}
	private void TimerMethod2()
	{
		this.runOnUiThread(Timer_Tick2);
	}
	//this is the embedded handle for the timer class. 
	private Runnable Timer_Tick2 = new Runnable()
	{
		public void run()
		{
			//This method runs in the same thread as the UI.    
			if (TIMER2 == 1)
			{
				mHandler.sendEmptyMessage(TIMER_CHECK2);
			}
		}
	};

	private void GET_DISPLAY_CORRECTIONS()
	{	
	}

	private void CALL_MANUAL(int index)
	{
		//WINDOW/SCREEN/ 0: HELP SCREEN
		if (index == 0)
		{
			TableLayout helpWindow = (TableLayout) findViewById(R.id.TL_help);
			// Alpha 0x00 makes the table background fully transparent.
			helpWindow.setBackgroundColor(0x00FFFFFF);
		}
	}

	public void playSound(int resources)
	{
		boolean ON = true;	
		// Sound plays only when the main screen's SFX setting is 1.
		if (MainActivity.SFX == 1)
		{
			try
			{
				// Any previous player is stopped and released first; on the first call mPlayer is
				// still null, so this throws, the catch prints it, and a new player is still
				// created because ON is already true.
				mPlayer.stop();
				mPlayer.release();
				ON = true;
			}
			catch (Exception ex)
			{
				ex.printStackTrace();
			}
			if (ON == true)
			{			
				boolean mStartPlaying = true;
				try
				{
					if(mStartPlaying)
					{
						mPlayer = new MediaPlayer();
						// Builds a resource URI from the numeric raw resource id passed in.
						Uri myUri = Uri.parse("android.resource://" + this.getPackageName() + "/raw/" + resources);
						mPlayer.setDataSource(this.getApplicationContext(), myUri); 
						mPlayer.setVolume(volume,volume);
						mPlayer.prepare();
						mPlayer.start();
					}
					else
					{
						mPlayer.release();
						mPlayer = null;
					}
				}
				catch (IOException e)
				{
					// A failed prepare leaves the new player created but not started.
					Log.e("", "prepare() failed");
				}
			}
		}
	}
	public void stopSound()
	{
		try
		{
			mPlayer.stop();
			mPlayer.release();
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}
}

/*
 * Shows two line graphs and drives screen logic from three java.util.Timer instances. On each
 * tick, a Timer posts a Runnable to the UI thread, and the Runnable sends a message code to a
 * static Handler. The Handler dispatches on the code: TIMER_CHECK0 calls step_manager and counts
 * ticks. TIMER_CHECK1 counts up to 3 for whichever scroll flag is set and then stops timers.
 * TIMER_CHECK2 counts ticks, and CLOSE stops sound and finishes the activity. Touches are first
 * fed through dispatchTouchEvent to a SimpleGestureFilter, which calls back onSwipe and
 * onDoubleTap. Timers are stopped on the close button, in onDestroy, and in onRestart when ENABLED
 * is 0. onResume restarts timer 2 under the same condition.
 */
package phone.science.sensoralarm;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.jjoe64.graphview.GraphView;
import com.jjoe64.graphview.GraphViewSeries;
import com.jjoe64.graphview.LineGraphView;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

public class AutoActivity extends Activity implements SimpleGestureFilter.SimpleGestureListener 
{
	//------------------------------------------------
	// GESTURE
	//------------------------------------------------
	private SimpleGestureFilter detector;

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		// Must exist before the first touch, because dispatchTouchEvent passes every event to it.
		detector = new SimpleGestureFilter(this,this);
		//------------------------------------
		// SFX volume
		//------------------------------------
		AudioManager audio = (AudioManager)getSystemService(Context.AUDIO_SERVICE);
		float actualVolume = (float) audio.getStreamVolume(AudioManager.STREAM_MUSIC);
		float maxVolume = (float) audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		// Media volume as a fraction of its maximum: 9 of 15 gives 0.6. It is read once here and
		// later applied to both channels by playSound.
		volume = actualVolume / maxVolume;
		//------------------------------------
		setContentView(R.layout.activity_auto);
		//------------------------------------
		// GRAPHS
		//------------------------------------
	    if(graphView == null)
		{ 
	    	// The graphs are built only while graphView is null, and that field is per instance,
	    	// so each new activity instance builds its own.
	    	graphView = new LineGraphView(this,"Signals");
	    	_graphView = new LineGraphView(this,"Efficiency (Hz)");
			LinearLayout layout = (LinearLayout) findViewById(R.id.Graphauto2);
			layout.addView(graphView);
			LinearLayout layout1 = (LinearLayout) findViewById(R.id.Graphauto1);
			layout1.addView(_graphView);
			//------------------------------------------------------------
			GraphView.GraphViewData[] data1 = new GraphView.GraphViewData[500];
			GraphView.GraphViewData[] data2 = new GraphView.GraphViewData[500];
			GraphView.GraphViewData[] data3 = new GraphView.GraphViewData[20];
			for(int nn=0;nn<500;nn++)
			{
				data1[nn] = new GraphView.GraphViewData(nn,0);
				data2[nn] = new GraphView.GraphViewData(nn,0);
			}
			for(int nn=0;nn<20;nn++)
			{
				// x spacing of 1000: nn = 19 gives 19000, so the 20 points fit inside the 0..20000
				// viewport.
				data3[nn] = new GraphView.GraphViewData(nn*1000,0);
			}
			//------------------
			graphView.removeAllSeries();	
			GraphViewSeries series1 = new GraphViewSeries(data1);
			series1.getStyle().color = Color.RED;
			graphView.addSeries(series1);
			GraphViewSeries series2 = new GraphViewSeries(data2);	
			series2.getStyle().color = Color.BLACK;
			graphView.addSeries(series2);
			//------------------
			_graphView.removeAllSeries();	
			GraphViewSeries _series3 = new GraphViewSeries(data3);
			_series3.getStyle().color = Color.BLACK;
			_graphView.addSeries(_series3);	                    
			//------------------------------------------------------------
			graphView.setViewPort(0, 500);
			// Fixes the y range at 0 to 0.2 rather than letting it follow the all-zero data.
			graphView.setManualYAxisBounds(0.2, 0);
			graphView.setScrollable(true);
			graphView.setScalable(true);
			graphView.redrawAll();
			//--------------------------------------------
			_graphView.setViewPort(0, 20000);
			_graphView.setScrollable(true);
			_graphView.setScalable(true);
			_graphView.redrawAll();
		}
		//------------------------------------
		// RUNNABLES
		//------------------------------------
		mHandler = new Handler()
		{
			@Override
			public void handleMessage(Message msg)
			{
			  switch(msg.what)
			  {
			  case TIMER_CHECK0:
				  	//-------------------
				  	step_manager();
				  	//-------------------------------
		        	COUNT0++;
					break;		
				case TIMER_CHECK1:
					// Only the first set scroll flag is handled. Over 50 ms ticks COUNT1 goes
					// 0→1→2→3, and the fourth tick sees 3, stops the timer and clears the flag.
					// COUNT1 is not reset here.
					if(LEFT_SCROLL == 1)
					{					
						if((COUNT1 == 0) || (COUNT1 == 1) || (COUNT1 == 2))
						{
						}
						if(COUNT1 >= 3)
						{
							stop_timer1();
							//---------	
							LEFT_SCROLL = 0;
							//---------	
						}
						else
						{
					        COUNT1++;
						}
					}
					else if(RIGHT_SCROLL == 1)
					{
						if((COUNT1 == 0) || (COUNT1 == 1) || (COUNT1 == 2))
						{							
						}
						if(COUNT1 >= 3)
						{
							// A right scroll stops all three timers, not just the scroll timer.
							stop_timer0();
							stop_timer1();
							//---------	
							stop_timer2();
							//---------
							RIGHT_SCROLL = 0;
							//---------	
						}
						else
						{
					        COUNT1++;
						}
					}
					else if(UP_SCROLL == 1)
					{
						if((COUNT1 == 0) || (COUNT1 == 1) || (COUNT1 == 2))
						{
						}
						if(COUNT1 >= 3)
						{
							stop_timer1();
							//---------	
							UP_SCROLL = 0;
							//---------	
						}
						else
						{
					        COUNT1++;
						}
					}
					else if(DOWN_SCROLL == 1)
					{
						if((COUNT1 == 0) || (COUNT1 == 1) || (COUNT1 == 2))
						{
						}
						if(COUNT1 >= 3)
						{
							stop_timer1();
							//---------	
							DOWN_SCROLL = 0;
							//---------	
						}
						else
						{
					        COUNT1++;
						}
					}
					break;
					
				case TIMER_CHECK2:
					if((COUNT2 == 2) && (TIMER2 == 1))
					{	
						if(MainActivity.FULL_VOICE==1)
						{ 
						}
					}
					// Counts every tick of timer 2. onResume resets it to 0 before starting the
					// timer, so at 500 ms spacing it reaches 2 on the third tick, about 1000 ms
					// after start.
					COUNT2++;				
					break;
					
				case NEXT_PAGE:
					break;
				case PREVIOUS_PAGE:
					break;
				// The sound is stopped before finish() so playback does not outlive the screen.
				case CLOSE: 
					stopSound();
					finish();
					break;
				}
			}
		};
		//------------------------------------
		// BUTTONS
		//------------------------------------
		Button butt1 = (Button)findViewById(R.id.auto_butt1);
		butt1.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
			}
		});
		Button butt2 = (Button)findViewById(R.id.auto_butt2);
		butt2.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				//----------------------------------
				stop_timer0();
				stop_timer1();
				stop_timer2(); 
				finish();	
			}
		});
	}
	//------------------------------------
	@Override
	public void onDestroy()
	{
		super.onDestroy();

		// Each stop_timer call does nothing for a timer that is not running, so calling all three
		// is harmless.
		stop_timer0();
		stop_timer1();
		stop_timer2(); 
		
		stopSound();
		finish();
		
	}
	//------------------------------------
	@Override
	public void onStart()
	{
		super.onStart();
		GET_DISPLAY_CORRECTIONS();
	}
	@Override
	public void onRestart()
	{
		super.onRestart();
		GET_DISPLAY_CORRECTIONS();
		//-------------------------
		if(ENABLED==0)
		{ 
			// Android calls onResume after onRestart, so when ENABLED is 0 the stopped timer 2 is
			// started again there with COUNT2 reset.
			stop_timer0();
			stop_timer1();
			stop_timer2(); 
		}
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
		//---------
		if(ENABLED==0)
		{ 
			// Reset even if timer 2 is already running, since start_timer2 then does nothing
			// because TIMER2 is 1.
			COUNT2 = 0;
			start_timer2(); 
		}
	}
	//------------------------------------
	protected static final int NEXT_PAGE = 44;
	protected static final int PREVIOUS_PAGE = 45;
	protected static final int CLOSE = 46;
	//------------------------------------
	GraphView graphView = null; 
	GraphView _graphView = null; 
	//-----------------------------------------------------------------------------------
	float DIAGONAL_CORRECTION = 1.0f;
	float WIDTH_CORRECTION = 1.0f;
	float HEIGHT_CORRECTION = 1.0f;
	//-----------------------------------------------------------------------------------
	int LEFT_SCROLL = 0;
	int RIGHT_SCROLL = 0;
	int UP_SCROLL = 0;
	int DOWN_SCROLL = 0;
	//-----------------------------------------------------------------------------------	
	static int[] mSampleRates = new int[] { 44100, 22050, 11025, 8000 }; 
	static int RECORDSTATE_RECORDING = 3; 
	static AudioRecord recorder = null; 
	static int contENCODING = 0; 
	static int contCHANNEL = 0; 
	static int cont_RATES = 0; 
	//-----------------------------------------------------------------------------------
	static int ENABLED = 0;
	//----------------------------------		
	double temporaneo;
	//---------	
    int DELAY0 = 1000;
    /**
     * Tick period in ms of the scroll timer; three counted ticks plus the stopping one span about
     * 150 to 200 ms.
     */
    int DELAY1 = 50; //  scroll
    int DELAY2 = 500;
    //-----------------------
    int TIMER2 = 0;
	/**
	 * Static, so it is shared across instances, and each onCreate replaces it with a Handler bound
	 * to the newest activity.
	 */
	private static Handler mHandler = null;
	int COUNT0 = 0;
	private Timer myTimer0;
	private TimerTask myTimerTask0;
	/**
	 * 0 or 1 flag used by start_timer0 and stop_timer0 to keep at most one Timer for this channel.
	 */
	int TIMER0 = 0;	
	//---------------------
	int COUNT1 = 0;
	private Timer myTimer1;
	private TimerTask myTimerTask1;
	int TIMER1 = 0;		
	//---------------------
	int COUNT2 = 0;
	private Timer myTimer2;
	private TimerTask myTimerTask2;
	//----------------------------------------
	public int sound;
	public float volume;
	/**
	 * Raw resource id that swipe_sound passes to playSound.
	 */
	int sound1 = R.raw.pop;
	MediaPlayer mPlayer = null;
	int LOOP = 0;
	//-------------------------------------------------------	
	protected static final int TIMER_CHECK0 = 41;
	protected static final int TIMER_CHECK1 = 42;
	protected static final int TIMER_CHECK2 = 43;
	//-------------------------------------------------------

	//-----------------------------------------------------------------------------------			
	public void GRAPH(int TARGET,int WIN,int RANGE)
	{
	}
	//-----------------------------------------------------------------------------------	
	public void step_manager()
	{
	}
	//-----------------------------------------------------------------------------------			
	//-----------------------------------------------------------------------------------	
	// DISPLAY CORRECTIONS
	//-----------------------------------------------------------------------------------	
	private void GET_DISPLAY_CORRECTIONS()
	{	
	}		
	//-----------------------------------------------------------------------------------		
	/**
	* Playing sound
	* 
	**/
    public void playSound(int resources)
    {
    	// Sound plays only when MainActivity.SFX is 1; otherwise the call does nothing.
    	if(MainActivity.SFX == 1)
    	{
	    	int ON = 1;
			try
			{
				// Stops and releases any previous player. If there is none, or it was already
				// released, the exception is caught and printed, and ON stays 1, so a new player
				// is still created.
				mPlayer.stop();
				mPlayer.release();
				ON = 1;
			}
			catch (Exception e) 
			{
				e.printStackTrace();
			}
			
			if(ON == 1)
			{
	    		boolean mStartPlaying = true;
				try 
		    	{
			        if (mStartPlaying) 
			        {
			            mPlayer = new MediaPlayer();
			            // The numeric resource id goes into the path of an android.resource URI
			            // under this package name.
			            Uri uri = Uri.parse("android.resource://" + getPackageName() + "/raw/" + resources);
			            mPlayer.setDataSource(getApplicationContext(), uri);
			            mPlayer.setVolume(volume,volume);
			            
			            // prepare() blocks the calling thread until the source is ready. On
			            // IOException only a log line is written and nothing plays.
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
		    		Log.e("", "prepare() failed");
		    	}
			}
    	}
	}

    public void stopSound()
    {
    	try
    	{
	    	// mPlayer is not cleared after release, so a call with no player, or with one already
	    	// released, ends in the catch block.
	    	mPlayer.stop();
			mPlayer.release();
    	}
		catch (Exception e) 
		{
			e.printStackTrace();
		}
	}
    //-----------------------------------------------
	public void SAVE_FILE()
	{
	}    
	//-----------------------------------------------
	//-----------------------------------------------
	@Override
	public void onSwipe(int direction)
	{
		 // Receives the direction constants reported by SimpleGestureFilter; no direction has an
		 // action yet.
		 switch (direction) 
		 {
		      case SimpleGestureFilter.SWIPE_RIGHT : 
		    	  break;
		      case SimpleGestureFilter.SWIPE_LEFT :  
		    	  break;
		      case SimpleGestureFilter.SWIPE_DOWN :
		    	  break;
		      case SimpleGestureFilter.SWIPE_UP :    
		    	  break;
	     }
	}
	//-----------------------------------------------
	@Override
	public void onDoubleTap() 
	{
	}	
	//-----------------------------------------------	
	@Override
	public boolean dispatchTouchEvent(MotionEvent me)
	{
		// Every touch reaches the gesture filter before normal dispatch, so swipes are seen even
		// over child views that consume the touch.
		detector.onTouchEvent(me);
		return super.dispatchTouchEvent(me);
	}
	//-----------------------------------------------
	//-----------------------------------------------
	public void swipe_sound()
	{
		playSound(sound1);
	}
	//-----------------------------------------------
	//-----------------------------------------------			
	//----------------------------------
	// TIMERS
	//----------------------------------
	private void start_timer0() 
	{
		// The flag stops a second call from creating a second Timer.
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
			// public void schedule (TimerTask task, long delay, long period)
			myTimer0.schedule(myTimerTask0, 0, DELAY0);
			TIMER0 = 1;
		}
	}

	private void stop_timer0() 
	{
		if (TIMER0 == 1) 
		{
			// The flag is cleared before cancelling so a tick already posted to the UI thread
			// sends no message.
			TIMER0 = 0;
			myTimerTask0.cancel();
			myTimer0.cancel();
			myTimer0.purge();
		}
	}
	
	private void TimerMethod0() 
	{
		// The Timer thread cannot run UI-thread work, so the tick is posted to the UI thread.
		this.runOnUiThread(Timer_Tick0);
	}

	private Runnable Timer_Tick0 = new Runnable() 
	{
		// TIMER0 is re-checked because a tick posted just before stop_timer0 can still run
		// afterwards.
		@Override
		public void run() 
		{
			// This method runs in the same thread as the UI.
			if(TIMER0 == 1)
			{
	  		  //SEND MAIN MESSAGE
	  		  //-------------------------------------------------------
			  mHandler.sendEmptyMessage(TIMER_CHECK0);
			}			
		}
	};
	
	//-------------------------------------------------------
	
	private void start_timer1() 
	{
		// The flag guard gives at most one scroll Timer; a call made while it is running does not
		// restart the count.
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
			// public void schedule (TimerTask task, long delay, long period)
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
		// Hands the 50 ms tick to the UI thread, where the Handler reads and updates COUNT1.
		this.runOnUiThread(Timer_Tick1);
	}

	private Runnable Timer_Tick1 = new Runnable() 
	{
		// A tick posted before stop_timer1 cleared the flag sends nothing.
		@Override
		public void run() 
		{
			if(TIMER1 == 1)
			{
	  		  //SEND MAIN MESSAGE
	  		  //-------------------------------------------------------
			  mHandler.sendEmptyMessage(TIMER_CHECK1);
			}		
		}
	};

	//-------------------------------------------------------
	
	private void start_timer2() 
	{
		// Also reached from onResume, where the guard keeps a resume while running from doubling
		// the ticks.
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
			// public void schedule (TimerTask task, long delay, long period)
			myTimer2.schedule(myTimerTask2, 0, DELAY2);
			TIMER2 = 1;
		}
	}

	private void stop_timer2() 
	{
		if (TIMER2 == 1) 
		{
			// Clearing the flag first lets onResume start a fresh Timer later, since Timer objects
			// cannot be rescheduled once cancelled.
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

	private Runnable Timer_Tick2 = new Runnable() 
	{
		// The flag check drops a tick that was queued before stop_timer2 ran.
		@Override
		public void run() 
		{
			if(TIMER2 == 1)
			{
	  		  //SEND MAIN MESSAGE
	  		  //-------------------------------------------------------
			  mHandler.sendEmptyMessage(TIMER_CHECK2);
			}		
		}
	};	
	//-------------------------------------------------------		
}

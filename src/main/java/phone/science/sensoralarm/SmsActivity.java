/*
 * Edits the SMS alarm settings held in static fields of MainActivity and LocalService. onCreate
 * reloads the stored settings, sets the checkbox through GetConfiguration and fills the three text
 * fields, whose watchers copy every edit back into the statics. A test button instead posts
 * MainActivity's SmsRunnable at once. Three java.util.Timer loops hop to the UI thread and post
 * codes to the static mHandler, and onResume restarts only timer 2. playSound, playSound_by_file
 * and stopSound share the one mPlayer, and each start stops and releases the previous player
 * first.
 */
package phone.science.sensoralarm;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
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
import android.widget.TableLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Screen for the SMS alarm settings: phone number, message text, maximum SMS count and the on/off
 * switch. Edits are written straight into static fields of MainActivity and LocalService, and both
 * the save button and onDestroy pass them on with MainActivity.sendMessage(MainActivity.WRITE).
 */
public class SmsActivity extends Activity implements SimpleGestureFilter.SimpleGestureListener{
	
	 /**
	  * Set to this activity in onCreate.
	  */
	 public SmsActivity _this;
	 
	 float DIAGONAL_CORRECTION=1.0f;  
	 float WIDTH_CORRECTION=1.0f;
	 float HEIGHT_CORRECTION=1.0f;
	 /**
	  * Scroll flags read only by the TIMER_CHECK1 case of the handler.
	  */
	 int LEFT_SCROLL=0;
	 int RIGHT_SCROLL=0;
	 int UP_SCROLL=0;
	 int DOWN_SCROLL=0;
	 
	 private Timer myTimer0;
	 private TimerTask myTimerTask0;	 
	 /**
	  * Timer periods in milliseconds: timer 0 ticks every 1000 ms, timer 1 every 50 ms (DELAY1)
	  * and timer 2 every 500 ms (DELAY2).
	  */
	 int DELAY0=1000;
	 /**
	  * TIMER0/1/2 are 0/1 flags for whether that timer is scheduled, so a repeated start or stop
	  * call does nothing.
	  */
	 int TIMER2=0;
	 int COUNT0=0;
	 int COUNT1=0;
	 int TIMER1=0;
	 /**
	  * Counts TIMER_CHECK2 ticks since the last onResume reset it to 0.
	  */
	 int COUNT2=0;
	 int TIMER0=0;
	 private Timer myTimer1;
	 private TimerTask myTimerTask1;	
	 int DELAY1=50;	
	 private Timer myTimer2;
	 private TimerTask myTimerTask2;	
	 int DELAY2=500;	
	 public  int sound;
	 /**
	  * Set in onCreate from the music stream, for example 7 of 15 gives 0.4667, then replaced by
	  * ALARM_VOLUME/100 on each playSound call.
	  */
	 public  float volume;
	 int sound4=0;
	 /**
	  * Sound played by swipe_sound.
	  */
	 int sound5=R.raw.pop;
	 public int RECOVER=0; 
	 
	 ArrayAdapter<String> adapter_mic;
	 ArrayAdapter<String> adapter_speaker;
	 String selected;
	public static String custom_file="";
	 
	   /**
	    * Message codes sent to mHandler by the timer ticks; CLOSE stops the sound and finishes the
	    * screen.
	    */
	   protected static final int TIMER_CHECK0 = 51;
	   protected static final int TIMER_CHECK1 = 52;
	   protected static final int TIMER_CHECK2 = 53;
	    
	   protected static final int NEXT_PAGE = 54;
	   protected static final int PREVIOUS_PAGE = 55;
	   protected static final int CLOSE = 56;
	   /**
	    * Static, and replaced on each onCreate, so all timer ticks post to the handler of the
	    * latest instance.
	    */
	   private static Handler mHandler = null;
	    
	   MediaPlayer mPlayer=null;
	   private SimpleGestureFilter detector;
	   private static final String FILENAME = "setup.ini";
		
	   private AdView adView;

	    
	   @Override
	   protected void onCreate(Bundle savedInstanceState) {
	        	
	      super.onCreate(savedInstanceState);
	      
	      setContentView(R.layout.activity_sms);

	      _this=this;
	      
	      // Add the ads
	      this.adView = new AdView(this);
	      adView.setAdSize(AdSize.BANNER);
	      // The banner uses MainActivity's ad unit id and is added to the admob_mail layout below.
	      adView.setAdUnitId(MainActivity.BANNER_PUB_ID);

          // Add the adView to our layout
          LinearLayout layout = (LinearLayout)findViewById(R.id.admob_mail);
          layout.addView(adView);

          // Initiate a generic request to load it with an ad
          AdRequest adRequest = new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR).addTestDevice(MainActivity.DEVICE_ID).build();
          // The emulator and MainActivity.DEVICE_ID are registered as test devices for this
          // request.
          adView.loadAd(adRequest);
	        
	    	  // Detect touched area 
	        detector = new SimpleGestureFilter(this,this);
	        
	        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
			float actualVolume = (float) audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
			float maxVolume = (float) audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
			// Fraction of the music stream's maximum, in the range 0 to 1.
			volume = actualVolume / maxVolume;
	     
	        //Recover from previous stored settings
	        MainActivity.readFromFile();

	        // Runs after MainActivity.readFromFile, so the checkbox shows the stored
	        // LocalService.SMS value.
	        GetConfiguration();
	        
	        
	        // Built on the UI thread, so its messages are handled there.
	        mHandler = new Handler() 
			{
			  public void handleMessage(Message msg) 
			  {
				switch(msg.what) 
				{
			      case TIMER_CHECK1:
			    	  if(LEFT_SCROLL!=1 && RIGHT_SCROLL!=1 && UP_SCROLL!=1) 
			    	  {	    		  
			    	  }
				      break;   
				        
				      case TIMER_CHECK2:
				    	  // True on the third tick after start_timer2: ticks at 0, 500 and 1000 ms
				    	  // see COUNT2 as 0, 1 and 2.
				    	  if(COUNT2==2 && TIMER2==1) 
				    	  {
				    		int fullVoice=MainActivity.FULL_VOICE;
				    	  }
				    	  //Start to count
				    	  COUNT2=COUNT2+1;
						break;   				        
				      case CLOSE:
				    	  stopSound();
				    	  finish();
					      break;
				}  
		  }
	    };

        //Save the SMS settings and close
	    Button button11 = (Button)findViewById(R.id.button2);
		button11.setOnClickListener(new View.OnClickListener() 
	    {
	      @Override
	      public void onClick(View v) 
	      {		    		   
	    	  
	    	  // Stops all loops before leaving, so no tick posts to the handler after finish.
	    	  stop_timer0();
			  stop_timer1();			    
			  stop_timer2();			
			    
			  Button stopcam = (Button)findViewById(R.id.button2); 			    
			  // Turns the button blue as visible feedback for the press.
			  stopcam.setBackgroundColor(0xFF0000FF);
				
			  if(MainActivity.SFX==1)
			  {				
				 playSound(R.raw.pop);
			  }
			  
			  // Both strings go through integrity_string before sendMessage(WRITE), so the handler
			  // only sees the processed values.
			  MainActivity.PHONE_NUMBER=RemoteActivity.integrity_string(MainActivity.PHONE_NUMBER);
			  MainActivity.SMS_MESSAGE=RemoteActivity.integrity_string(MainActivity.SMS_MESSAGE);
						      				        
 	          // finish() below leads to onDestroy, which repeats integrity_string and
 	          // sendMessage(WRITE), so a save through this button sends WRITE twice.
 	          MainActivity.sendMessage(MainActivity.WRITE);		
 	          
 	          // Stops the click sound that playSound has just started.
 	          stopSound();
 	          
			  finish();
	    	  
	      }
	    });
		
		//Send a test SMS
		Button button111 = (Button)findViewById(R.id.button_test_sms);
		button111.setOnClickListener(new View.OnClickListener() 
	    {
	      @Override
	      public void onClick(View v) 
	      {		    		   
	    	  if(MainActivity.SFX==1)
	    	  { 
				playSound(R.raw.pop);
			  }
	    	  
	    	  // Set before the runnable is posted, so SmsRunnable sees 2 when it runs.
	    	  MainActivity.SMS_CALL_NET=2;
	    	  
		      // Only the phone number is processed here; the message is sent as currently stored.
		      MainActivity.PHONE_NUMBER=RemoteActivity.integrity_string(MainActivity.PHONE_NUMBER);
					      	
		      //Launch SMS task
		      Handler mHandler = new Handler(); 
	      	  // SmsRunnable is an inner class of MainActivity, so it needs the instance in
	      	  // MainActivity._this; it runs on the UI thread after this click returns.
	      	  Runnable mRunnable = MainActivity._this.new SmsRunnable();
	      	  mHandler.post(mRunnable);	   
	    	  
	      }
	    });

		  
		  
		CheckBox chkIos = (CheckBox)findViewById(R.id.send_sms);
        chkIos.setOnClickListener(new View.OnClickListener() 
        {
		  @Override
		  public void onClick(View v) 
		  { 
			// Perform action on clicks, depending on whether it's now checked
		    if (((CheckBox) v).isChecked()) 
		    {
		    	// Checking stores 1 and shows the MESSAGE46 dialog; unchecking stores 0 without a
		    	// dialog.
		    	LocalService.SMS = 1;
		    	alert_error((String)getText(R.string.MESSAGE46));
		    } 
		    else 
		    {
		    	LocalService.SMS = 0;    	
		    }
		 							
		  }
		});

		
	    final EditText textMessage0 = (EditText) findViewById(R.id.maxSMS);
	    textMessage0.addTextChangedListener(new TextWatcher()
	  	{
	          public void 	afterTextChanged(Editable s)
	          {
	              	       
	       	  String cx=textMessage0.getText().toString();
			  // Only text that parses as an int is stored: "5" replaces MAX_SMS, while "" or "5a"
			  // keeps the previous value.
			  if(isNumeric(textMessage0.getText().toString()))
			  {
				 MainActivity.MAX_SMS=textMessage0.getText().toString();
			  }	                  
	          }
	                             
	          public void 	beforeTextChanged(CharSequence s,int start,int count,int after)
	          {
	                              
	          }
	                             
	          public void 	onTextChanged(CharSequence s,int start, int before,int count)
	          {
	                              
	          }     
	        });
	    
	    // The watcher is already attached, so setText fires it and writes the same value back; a
	    // non-integer stored value is reset to "3" and the field keeps its layout text.
	    if(isNumeric( MainActivity.MAX_SMS))
		{
	      textMessage0.setText(MainActivity.MAX_SMS);		      
		}
	    else
	    {
	  	  MainActivity.MAX_SMS="3";
	    }
	    	    
	    
	    final EditText textMessage = (EditText) findViewById(R.id.phoneNumber);
	    textMessage.addTextChangedListener(new TextWatcher()
	  	{
	          public void 	afterTextChanged(Editable s)
	          {
	              	       
	       	  MainActivity.PHONE_NUMBER=textMessage.getText().toString();
	       	  
	           
	          }
	                             
	          public void 	beforeTextChanged(CharSequence s,int start,int count,int after)
	          {
	                              
	          }
	                             
	          public void 	onTextChanged(CharSequence s,int start, int before,int count)
	          {
	                              
	          }     
	        });
	    
	    // Fires the watcher above, which writes the same text back into PHONE_NUMBER.
	    textMessage.setText(MainActivity.PHONE_NUMBER);
	    
	    
	    final EditText textMessage2 = (EditText) findViewById(R.id.smsMessage);
	    textMessage2.addTextChangedListener(new TextWatcher()
	  	{
	          public void 	afterTextChanged(Editable s)
	          {
	              	       
	       	  MainActivity.SMS_MESSAGE=textMessage2.getText().toString();
	       	  
	           
	          }
	                             
	          public void 	beforeTextChanged(CharSequence s,int start,int count,int after)
	          {
	                              
	          }
	                             
	          public void 	onTextChanged(CharSequence s,int start, int before,int count)
	          {
	                              
	          }     
	        });
	    
	    textMessage2.setText(MainActivity.SMS_MESSAGE);
	    }   
		
	    /**
	     * Uses Integer.parseInt, so "-2" and "+5" pass, while "3.5", "3000000000", "" and null
	     * fail with NumberFormatException and return false.
	     */
	    public static boolean isNumeric(String str)
		{
		  boolean xx=false;
		  try
		  {
		      double d = Integer.parseInt(str);
		      
		      xx=true;
		  }
		  
		  catch(NumberFormatException nfe)
		  {
		     //NOT A NUMBER
			  xx=false;
		  }
		  
		  return(xx);
		}  
	  
		/**
		 * Shows a dialog titled MESSAGE45 that cannot be dismissed by back or outside taps; Ok
		 * only closes it.
		 */
		public void alert_error(String result)
		{
		  AlertDialog.Builder builder = new AlertDialog.Builder(this);				
		  builder.setCancelable(false).setTitle((String)getText(R.string.MESSAGE45)).setCancelable(false).setMessage(result).setPositiveButton("Ok", new DialogInterface.OnClickListener()
	      {
	           public void onClick (DialogInterface dialog, int id)
	           {           
	           }
	      });
		      
		  AlertDialog alert = builder.create();
		  alert.show();
		}
					      
	    
	    /**
	     * Repeats the save button's stop, process and sendMessage(WRITE) steps, so the settings are
	     * passed on however the screen is left.
	     */
	    @Override
	    public void onDestroy()
	    { 
	    	 // The ad view is destroyed before the settings are processed and written.
	    	 if (adView != null) {
	  	          adView.destroy();
	  	       }
	    	
	    	 	stop_timer0();
		        stop_timer1();			    
		        stop_timer2();				        
				
		        stopSound();
		       				        
		        MainActivity.PHONE_NUMBER=RemoteActivity.integrity_string(MainActivity.PHONE_NUMBER);
				MainActivity.SMS_MESSAGE=RemoteActivity.integrity_string(MainActivity.SMS_MESSAGE);
				   				        
	 	        MainActivity.sendMessage(MainActivity.WRITE);
	 	        		 			        
		        finish();
	    	
	        super.onDestroy();        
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
	    	 // Pauses the banner while the screen is not in front.
	    	 if (adView != null) {
	 	          adView.pause();
	 	       }
	    	
	       super.onPause();
	    }
	    
	    @Override 
	    public void onResume()
	    {
	       super.onResume();
	       // A new ad request is loaded on every resume before the view resumes.
	       if (adView != null) {
	    	   	  AdRequest adRequest = new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR).addTestDevice(MainActivity.DEVICE_ID).build();
	    	      adView.loadAd(adRequest);
	  	          adView.resume();
	  	    }
	       
           GET_DISPLAY_CORRECTIONS();
           
		   //stop all loops
		   stop_timer0();
		   // Stopping first keeps start_timer2 below from seeing TIMER2 already at 1.
		   stop_timer1();
		   stop_timer2();
		    
		   OBJECTS_VISIBLE();
		    
		   // Re-reads LocalService.SMS on every resume, so changes made on other screens show in
		   // the checkbox.
		   GetConfiguration();
		   
		   TableLayout layout = (TableLayout)findViewById(R.id.TL_sms);
		   layout.setBackgroundResource(R.drawable.layer0_setup);
		    
		   // COUNT2 restarts at 0, so the TIMER_CHECK2 condition is met again about 1000 ms after
		   // each resume.
		   COUNT2=0;
		   start_timer2();
		   
		   if (adView != null) 
		   {
             String banner_id = adView.getAdUnitId();
             MainActivity.checksum(banner_id);
             if(MainActivity.PUB_CHECKSUM!=38840)
             {
            	MainActivity.sendMessage(7); 
             }
           }
	    }
	    
	    /**
	     * Every touch goes to the gesture detector first and then to normal dispatch, so swipes
	     * are seen even over child views that use the touch.
	     */
	    @Override
		public boolean dispatchTouchEvent(MotionEvent me){
			// Call onTouchEvent of SimpleGestureFilter class
			this.detector.onTouchEvent(me);
		    return super.dispatchTouchEvent(me);
		}
		
		public void onSwipe(int direction)
		{
			switch (direction)
			{
				// Only a left swipe is handled. It stops all timers, and timer 2 starts again on
				// the next onResume.
				case SimpleGestureFilter.SWIPE_LEFT:    
				{
				  //Stop all loops
				  stop_timer0();
				  stop_timer1();			    
				  stop_timer2();	
				}
				break;

			}
		}
		
		public void onDoubleTap(){}
			
		/**
		 * Plays the pop sound only when MainActivity.SFX is 1.
		 */
		public void swipe_sound()
		{
		    if(MainActivity.SFX==1)
		    {			      
			   playSound(sound5);
		    }
		}
			  
		/**
		 * Starts with delay 0; the TimerTask runs on the Timer's own thread, so TimerMethod0 hops
		 * to the UI thread before touching the handler.
		 */
		private void start_timer0() 
		{
		   if(TIMER0==0)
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
		     
		     myTimer0.schedule(myTimerTask0, 0, DELAY0);
		     TIMER0=1;		    
		   }
		}
	  
		private void stop_timer0() 
		{
		   if(TIMER0==1)
		   {
			 TIMER0=0;
			 // A cancelled java.util.Timer cannot schedule again, so start_timer0 always builds a
			 // new Timer and task.
			 myTimerTask0.cancel();
			 myTimer0.cancel();
			 myTimer0.purge();		    
		   }
		}
	  
		private void TimerMethod0() 
		{
	      this.runOnUiThread(Timer_Tick0);
		}
	
		private Runnable Timer_Tick0 = new Runnable() 
		{
			@Override
	        public void run() 
			{
			  // Rechecked on the UI thread, so a tick queued just before stop_timer0 posts
			  // nothing.
			  if(TIMER0==1) 
			  {
		        mHandler.sendEmptyMessage(TIMER_CHECK0);	     
			  }
			}
	    };
	  

	    
	    /**
	     * Same pattern as timer 0 with a 50 ms period and TIMER_CHECK1 messages.
	     */
	    private void start_timer1() 
		{
		    if(TIMER1==0) 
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
		      myTimer1.schedule(myTimerTask1,0, DELAY1);
		      TIMER1=1;  
		    }
		}
	  
		  private void stop_timer1() 
		  {
			    if(TIMER1==1) 
			    {
			      TIMER1=0;
			      myTimerTask1.cancel();
			      myTimer1.cancel();
			      myTimer1.purge();	     
			    }
		  }
		  
		  private void TimerMethod1() 
		  {
		       this.runOnUiThread(Timer_Tick1);
		  }
		  
		  private Runnable Timer_Tick1 = new Runnable() 
		  {
			    @Override
			    public void run() 
			    {
			      if(TIMER1==1) 
			      {
			        mHandler.sendEmptyMessage(TIMER_CHECK1);	     
			      }
			    }
		  };
		  
		  
		  /**
		   * Same pattern with a 500 ms period; its TIMER_CHECK2 messages advance COUNT2.
		   */
		  private void start_timer2() 
		  {
		      if(TIMER2==0) 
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
			myTimer2.schedule(myTimerTask2,0, DELAY2);
			TIMER2=1;  
		  }
		}
		  
		private void stop_timer2() 
		{
		   if(TIMER2==1) 
		   {
			 TIMER2=0;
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
			@Override
		    public void run() 
			{
			  if(TIMER2==1) 
			  {
			    mHandler.sendEmptyMessage(TIMER_CHECK2);	     
			  }
			}
		};
	  
	
	private void GET_DISPLAY_CORRECTIONS()
	{
	}
	
	private void OBJECTS_INVISIBLE()
	{	
		    
	}
	
	private void OBJECTS_VISIBLE()
	{
	}
	
	public void playSound(int resources)
	{
	  int ON=1;
	  
	  int SFX=MainActivity.SFX;
	  if(SFX==1)
	  {	  
		// Stops and releases the previous player; on the first call mPlayer is null, and that
		// exception is caught and printed.
		try{mPlayer.stop();mPlayer.release();ON=1;}
		catch(Exception ex){ex.printStackTrace();}
	    
	    if(ON==1)
	    {
          boolean mStartPlaying = true;
       			
		  try 
		  {
		    if (mStartPlaying) 
		    {	
		    	mPlayer=new MediaPlayer();
		    	
		    	Uri uri=Uri.parse("android.resource://"+getPackageName()+"/raw/"+resources);
				mPlayer.setDataSource(getApplicationContext(), uri);
				
				// ALARM_VOLUME is a percentage, for example 80 gives 0.8 on both channels.
				float fact=MainActivity.ALARM_VOLUME/100.0f;
				volume=fact;
				mPlayer.setVolume(volume, volume);
				// prepare is synchronous; an IOException is logged and the new player is left
				// unstarted.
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
	
	/**
	 * Same steps as playSound, but the URI is parsed from the given string and MainActivity.SFX is
	 * not checked.
	 */
	public void playSound_by_file(String resources)
	{
	  int ON=1;
	  try{mPlayer.stop();mPlayer.release();ON=1;}
	  catch(Exception ex){ex.printStackTrace();}
	    
	  if(ON==1)
	  {
        boolean mStartPlaying = true;
       			
		try 
		{
		  if (mStartPlaying) 
		  {	
		    mPlayer=new MediaPlayer();
		    	
		    Uri uri=Uri.parse(resources);
			mPlayer.setDataSource(getApplicationContext(), uri);				
			
			float fact=MainActivity.ALARM_VOLUME/100.0f;
			volume=fact;
			mPlayer.setVolume(volume, volume);
			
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
	
	/**
	 * Any exception, such as from a null or already released player, is caught and printed.
	 */
	public void stopSound()
	{
		try
		{mPlayer.stop();mPlayer.release();}
		catch(Exception ex){ex.printStackTrace();}		
	}
	
	/**
	 * Syncs the checkbox with LocalService.SMS; 1 checks it and any other value clears it.
	 */
	private void GetConfiguration()
	{
		//Put the settings for SMS	
		CheckBox chkIos = (CheckBox)findViewById(R.id.send_sms);
		if(LocalService.SMS==1)
		{
		  chkIos.setChecked(true);
		}   
		else
		{
			 chkIos.setChecked(false);
		}

	}
	
}

/*
 * Lets the user edit three remote SMS codes and two remote options, keeping each edit in static
 * fields of LocalService. The code fields and checkboxes are filled from those fields in onCreate
 * and onResume, and each edit is copied back at once. Closing with the button, or destroying the
 * activity, replaces degree signs in the codes and asks MainActivity to write the configuration.
 * Three java.util.Timer loops bounce their ticks onto the UI thread and into a shared Handler;
 * only timer 2 is started, in onResume. The activity also runs a banner ad through the activity
 * lifecycle and plays click sounds with one reused MediaPlayer.
 */
package phone.science.sensoralarm;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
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
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

public class RemoteActivity extends Activity implements SimpleGestureFilter.SimpleGestureListener  {
	
	/**
	 * Set to this in onCreate, so code that holds only the field can reach the live activity
	 * instance.
	 */
	public	RemoteActivity	_this;
	
	private phone.science.sensoralarm.SimpleGestureFilter detector;
	
	/**
	 * Scaling factors kept at 1; GET_DISPLAY_CORRECTIONS is called in onResume but leaves them
	 * unchanged.
	 */
	float	DIAGONAL_CORRECTION =1;
	float	WIDTH_CORRECTION =1;
	float	HEIGHT_CORRECTION =1;
	
	/**
	 * Swipe flags read by the TIMER_CHECK1 branch of the handler; a value of 1 means set.
	 */
	int		LEFT_SCROLL=0;
	int		RIGHT_SCROLL=0;
	int		UP_SCROLL=0;
	int		DOWN_SCROLL=0;
	
	ArrayAdapter<String> adapter_speaker;
	ArrayAdapter<String> adapter_mic;
	
	/**
	 * Timer periods in milliseconds for timers 0, 1 and 2, passed to Timer.schedule.
	 */
	int		DELAY0=1000;
	int		DELAY1=50;
	int		DELAY2=500;
	/**
	 * Each TIMERn is 1 while timer n is scheduled and 0 otherwise; start and stop test it so a
	 * timer is never scheduled twice or cancelled before it exists.
	 */
	int		TIMER2=0;
	
	int		COUNT0=0;
	int		COUNT1=0;
	int		TIMER1=0;
	int		COUNT2=0;
	
	int		TIMER0=0;
	int		sound4=0;
	
	String	selected;
	
	public int sound;
	
	/**
	 * Raw sound resource used by swipe_sound.
	 */
	int sound5=R.raw.pop;
	
	public int	RECOVER=0;
	
    public float volume;
    
    
	/**
	 * Single player shared by playSound, playSound_by_file and stopSound; it stays null until the
	 * first sound is played.
	 */
	MediaPlayer mPlayer = null;
	
	private AdView adView;
	
	
	private static final String FILENAME = "setup.ini";
	public static String custom_file="";
	
	
	/**
	 * Message codes for mHandler: one per timer tick, plus CLOSE, which stops sound and finishes
	 * the activity.
	 */
	protected static final int TIMER_CHECK0= 51;
	protected static final int TIMER_CHECK1= 52;
	protected static final int TIMER_CHECK2= 53;
	
	protected static final int NEXT_PAGE= 54;
	protected static final int PREVIOUS_PAGE= 55;
		
	protected static final int CLOSE= 56;
		
	/**
	 * Static, so each onCreate replaces the handler that the timer ticks post to.
	 */
	private static Handler mHandler = null;
	
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_remote); 
		              
	    _this = this;
	    
	    adView = new AdView(this);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(MainActivity.BANNER_PUB_ID);
        
        LinearLayout layout = (LinearLayout)this.findViewById(R.id.admob_mail);
        layout.addView(adView);
        
      	AdRequest adRequest = new AdRequest.Builder()
	    	.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
	    	.addTestDevice(MainActivity.DEVICE_ID)
	    	.build();
      	adView.loadAd(adRequest);
		 
 	    // Detect touched area 
	    detector = new phone.science.sensoralarm.SimpleGestureFilter(this,this);
	    
	    // Current music stream volume as a fraction of its maximum, for example 5 of 15 gives
	    // about 0.33; playSound later overwrites it from ALARM_VOLUME.
	    AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
	    float actualVolume = (float) audioManager.getStreamVolume( AudioManager.STREAM_MUSIC );
	    float maxVolume = (float) audioManager.getStreamMaxVolume( AudioManager.STREAM_MUSIC );
	    volume = actualVolume / maxVolume;
	    
	    // The saved configuration is read before GetConfiguration, so the checkboxes reflect the
	    // stored LocalService values.
	    MainActivity.readFromFile();
		  
		GetConfiguration();
		
		
		mHandler = new Handler() {
	       @Override
	        public void handleMessage(Message msg) {
	             switch (msg.what) {
	             	case TIMER_CHECK0: break;
	             	case TIMER_CHECK1:
	             						
	             						if (LEFT_SCROLL==1 || RIGHT_SCROLL==1 || UP_SCROLL==1){
	             							
		             						if (LEFT_SCROLL==1)		{
		             														}
		             						if (RIGHT_SCROLL==1)	{
		             														}
		             						if (UP_SCROLL==1) 		{
		             														}
		             						   						
	             								             					             									             							
	             							}
	             						break;
	             						
	             	// Timer 2 fires at 0 ms and then every 500 ms, and COUNT2 is reset to 0 in
	             	// onResume, so COUNT2 equals 2 on the third tick, about one second after
	             	// resume.
	             	case TIMER_CHECK2: if (COUNT2==2 && TIMER2==1) {					
	             							
	             							if (MainActivity.FULL_VOICE==1) {     	
	             								
	             								     	
	             								                     	 
	             								 }
	             							 
	             							
	             						}
	             						// Incremented on every tick, so the COUNT2==2 test holds
	             						// for exactly one tick per resume.
	             						COUNT2++;
	             						break;
	             						
	             	case CLOSE: stopSound();
         						finish();
         						break;
	             						
	             }
	       }
	     };
	    
	    
	    // Registering listener for the close button
	  
	 	Button button11= (Button) findViewById(R.id.button2);
	 	button11.setOnClickListener(new View.OnClickListener() {
	 		
	        @Override
	        public void onClick(View v) {
	        	
	        	// Timers are stopped first, so no tick reaches the handler while the activity is
	        	// closing.
	        	stop_timer0();
	        	stop_timer1();
	        	stop_timer2();
	        	
	        	Button button=(Button) findViewById(R.id.button2);
	        	button.setBackgroundColor(Color.BLUE);
	        	
	        	if (MainActivity.SFX==1) playSound(R.raw.pop);
	        			
	        	
				// Codes are cleaned before MainActivity writes them, so no degree sign is stored;
				// onDestroy repeats this once finish takes effect.
				LocalService.SMS_CODE1 = integrity_string(LocalService.SMS_CODE1);
				LocalService.SMS_CODE2 = integrity_string(LocalService.SMS_CODE2);
				LocalService.SMS_CODE3 = integrity_string(LocalService.SMS_CODE3);
				
				MainActivity.sendMessage(MainActivity.WRITE);
				
				stopSound();
	         	finish();
	        }
	    }); 
		
				
		
		CheckBox chkIos = (CheckBox) findViewById(R.id.send_remote);		
		chkIos.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (((CheckBox) v).isChecked()) {
					
					// Remote mode is turned on only when the first two codes differ; equal codes
					// untick the box again and show MESSAGE49.
					if (!LocalService.SMS_CODE1.contentEquals(LocalService.SMS_CODE2)) {
						 
						LocalService.REMOTE=1f;
						LocalService.FIRST_REMOTE="ok";
						// If either code still matches its literal "#12345" or "#54321" value,
						// MESSAGE47 is shown; otherwise MESSAGE48 is.
						if (LocalService.SMS_CODE1.contentEquals("#12345") || LocalService.SMS_CODE2.contentEquals("#54321") )  
							alert_error((String) getText(R.string.MESSAGE47));
						else alert_error((String) getText(R.string.MESSAGE48));
					}
					else {					
						((CheckBox) findViewById(R.id.send_remote)).setChecked(false) ;
						alert_error((String) getText(R.string.MESSAGE49));
					}
				}
				else LocalService.REMOTE=0f;
				
			}
		});	
		
		chkIos = (CheckBox) findViewById(R.id.sms_response);		
		chkIos.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (((CheckBox) v).isChecked()) {
					LocalService.SMS_RESPONSE = 1;	
					alert_error((String) getText(R.string.MESSAGE65));
				}				
				else LocalService.SMS_RESPONSE = 0;
					
				
			}
		});	
		
		final EditText textMessage0= (EditText)findViewById(R.id.SMSCODE1);
	 	// The watcher is added before setText, so the setText below also fires afterTextChanged
	 	// and writes the same value back; from then on every edit updates LocalService.SMS_CODE1
	 	// at once.
	 	textMessage0.addTextChangedListener(new TextWatcher() {
    		@Override  
    	     	public void afterTextChanged(Editable s) {
	        		  textMessage0.getText().toString();
	        		  LocalService.SMS_CODE1=  textMessage0.getText().toString();
	        		}
    	    	@Override
    	    	public void beforeTextChanged(CharSequence s, int start,int count, int after) {
    		 	}	
    	    	@Override
    	    	public void onTextChanged(CharSequence s, int start, int before,int count) {
    		}
    	});  
	 	textMessage0.setText(LocalService.SMS_CODE1);
	 		 
	 	 // Same pattern as SMSCODE1, for the second code.
	 	 final EditText textMessage= (EditText)findViewById(R.id.SMSCODE2);
	 	 textMessage.addTextChangedListener(new TextWatcher() {
     		@Override  
     	     	public void afterTextChanged(Editable s) {
	        		  LocalService.SMS_CODE2=  textMessage.getText().toString();
	        		}
     	    	@Override
     	    	public void beforeTextChanged(CharSequence s, int start,int count, int after) {
     		 	}	
     	    	@Override
     	    	public void onTextChanged(CharSequence s, int start, int before,int count) {
     		}
     	});  
	 	textMessage.setText(LocalService.SMS_CODE2);
	 		 
	 	
	 	
	 	// Same pattern as SMSCODE1, for the third code.
	 	final EditText textMessage2= (EditText)findViewById(R.id.SMSCODE3);
	 	textMessage2.addTextChangedListener(new TextWatcher() {
    		@Override  
    	     	public void afterTextChanged(Editable s) {
	        		  LocalService.SMS_CODE3=  textMessage2.getText().toString();
	        		}
    	    	@Override
    	    	public void beforeTextChanged(CharSequence s, int start,int count, int after) {
    		 	}	
    	    	@Override
    	    	public void onTextChanged(CharSequence s, int start, int before,int count) {
    		}
    	});  
	 	textMessage2.setText(LocalService.SMS_CODE3);
	 		 
	 	
    }
    
 
	/**
	 * True only if str parses as a Java int, for example "42"; "4.2", "", null and values past the
	 * int range such as "9999999999" all give false.
	 */
	public static boolean isNumeric(String str)  
	  {  
	    boolean flag=false; 
	    try {
	    	 double d = Integer.parseInt(str); 
	    	 flag=true;
	    }
	    catch(NumberFormatException nfe) 
	    	{ 
	    		flag=false;
	    	}	
	    
	   return flag; 
	    
	  }  
	       
	/**
	 * Shows result in a dialog that can't be dismissed by back or outside touch; its Ok button
	 * only closes it.
	 */
	public void alert_error(String result) {
    	  
    	  AlertDialog.Builder builder = new AlertDialog.Builder(this);
		  builder.setCancelable(false).setTitle((String) getText(R.string.MESSAGE45))
		  .setCancelable(false)
	       .setMessage(result)
	       .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
	    	   public void onClick(DialogInterface dialog, int id) {

	    	   }
	       });
		  
		AlertDialog alert = builder.create();
		alert.show();
		   
  }

	
	
	/**
	 * Cleans and saves the codes on every destroy, including one that follows the close button, so
	 * edits are written however the activity ends.
	 */
	@Override
    public void onDestroy() {
		
	   if (adView!=null) adView.destroy();	
		            
        stop_timer0();
        stop_timer1();
        stop_timer2();
        stopSound();
		
 		
		LocalService.SMS_CODE1 = integrity_string(LocalService.SMS_CODE1);
		LocalService.SMS_CODE2 = integrity_string(LocalService.SMS_CODE2);
		LocalService.SMS_CODE3 = integrity_string(LocalService.SMS_CODE3);
		
		MainActivity.sendMessage(MainActivity.WRITE);

        finish();
       
        super.onDestroy();
	}  
	

	@Override
	public void onStart() {  super.onStart();  
	
	
	
	}
	
	 @Override
	 public void onRestart() {  super.onRestart();
	
	 }
	 
	 @Override
	 public void onStop() {  super.onStop();   
	
	 }
	 
	 @Override
  public void onPause() 
  {
  	if (adView!=null) adView.pause();
	    super.onPause();
	    
	   
  }
	 
  @Override
  public void onResume() {
    // A fresh ad request is made on every resume, before the ad view resumes.
    super.onResume();
    if (adView!=null) {
	   	AdRequest adRequest = new AdRequest.Builder()
	   		.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
	   		.addTestDevice(MainActivity.DEVICE_ID)
	   		.build();
	   	adView.loadAd(adRequest);
	    adView.resume();
    }
    GET_DISPLAY_CORRECTIONS();
   	
   	// All timers are stopped before timer 2 is restarted, so a resume never leaves two timer-2
   	// loops running.
   	stop_timer0();
   	stop_timer1();
   	stop_timer2();
   	
   	OBJECTS_VISIBLE();
   	
   	GetConfiguration();
   	
   	TableLayout layer= (TableLayout) findViewById(R.id.TL_remote);
   	layer.setBackgroundResource(R.drawable.layer0_setup);
   	
   	 		 	
   	// COUNT2 is reset before start_timer2, so the third-tick check in the handler counts from this
   	// resume.
   	COUNT2=0;
  	start_timer2();
  	
  	if (adView!=null) {
  		String banner_id=adView.getAdUnitId();
  		// The banner unit id is run through MainActivity.checksum; if PUB_CHECKSUM then differs
  		// from 38840, message 7 is sent to MainActivity.
  		MainActivity.checksum(banner_id);
  			
  		if (MainActivity.PUB_CHECKSUM!=38840) MainActivity.sendMessage(7);
  	}
  
    }
  
  /**
   * Every touch goes to the gesture filter before normal dispatch, so swipes are seen even over
   * child views.
   */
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
    				
 
    default :
  }
}
  
	  @Override
	  public void onDoubleTap() {
		  
	  }
	 

	  public void swipe_sound() {
		  playSound(sound5);
	  }
 
	  private Timer myTimer0;
	  private TimerTask myTimerTask0;
	 	  
	  /**
	   * A cancelled java.util.Timer can't be rescheduled, so each start builds a new Timer and
	   * TimerTask; the first tick fires at once.
	   */
	  private void start_timer0() {
		  
		 	if (TIMER0==0){
			 	myTimer0 = new Timer();
				myTimerTask0 = new TimerTask() {
					@Override
					public void run() {
						TimerMethod0();
					}
				};
				
				myTimer0.schedule(myTimerTask0, 0, DELAY0);
				TIMER0=1;
		 	}
		}
		 
		/**
		 * TIMER0 is cleared before cancelling, so a tick already queued on the UI thread sees 0
		 * and posts nothing.
		 */
		private void stop_timer0(){
			if (TIMER0==1) {
		 			TIMER0=0;
					myTimerTask0.cancel();
					myTimer0.cancel();
					myTimer0.purge();	
			}
		
		}
		 
		/**
		 * Runs on the Timer's background thread and only hands the tick to the UI thread.
		 */
		private void TimerMethod0()
		 
		{
		 this.runOnUiThread(Timer_Tick0);
		}
		 
		private Runnable Timer_Tick0 = new Runnable() {
			 public void run() {
				 
				 // The flag is checked again on the UI thread because the tick may arrive after
				 // stop_timer0.
				 if (TIMER0==1) { mHandler.sendEmptyMessage(TIMER_CHECK0); }
			 }
		};
	
		
		private Timer myTimer1;
		private TimerTask myTimerTask1;
		 	  
		/**
		 * Same scheme as timer 0, with a 50 ms period.
		 */
		private void start_timer1() {
			  
			 	if (TIMER1==0){
				 	myTimer1 = new Timer();
					myTimerTask1 = new TimerTask() {
						@Override
						public void run() {
							TimerMethod1();
						}
					};
					
					myTimer1.schedule(myTimerTask1, 0, DELAY1);
					TIMER1=1;
			 	}
			}
			 
			private void stop_timer1(){
				if (TIMER1==1) {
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
			 
			private Runnable Timer_Tick1 = new Runnable() {
				 public void run() {
					 
					 if (TIMER1==1) { mHandler.sendEmptyMessage(TIMER_CHECK1); }
				 }
			};
		
			private Timer myTimer2;
			private TimerTask myTimerTask2;
			 	  
			/**
			 * Same scheme as timer 0, with a 500 ms period; this is the only timer started, from
			 * onResume.
			 */
			private void start_timer2() {
				  
				 	if (TIMER2==0){
					 	myTimer2 = new Timer();
						myTimerTask2 = new TimerTask() {
							@Override
							public void run() {
								TimerMethod2();
							}
						};
						
						myTimer2.schedule(myTimerTask2, 0, DELAY2);
						TIMER2=1;
				 	}
				}
				 
				private void stop_timer2(){
					if (TIMER2==1) {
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
				 
				private Runnable Timer_Tick2 = new Runnable() {
					 public void run() {
						 
						 if (TIMER2==1) { mHandler.sendEmptyMessage(TIMER_CHECK2); }
					 }
				};
		
				private void GET_DISPLAY_CORRECTIONS()  {
				 	
				     	 
				}
		 
				
				private void OBJECTS_INVISIBLE() {
					
					
					
				}
				
				private void OBJECTS_VISIBLE() {
					
					
					
				}
				
			   /**
			    * Stops and releases any previous player, then plays the raw resource by id through
			    * an android.resource URI at ALARM_VOLUME/100, for example 80 gives 0.8 on both
			    * channels. Nothing plays unless MainActivity.SFX is 1.
			    */
			   public void playSound(int resources) {
				      
				   boolean mStartPlaying=true;
				   int ON=1;
					  
				   if (MainActivity.SFX==1){
					   
					   if (ON==1){
							try
								{
								   // On the first call mPlayer is null, so the exception is caught
								   // and printed and playback goes on.
								   mPlayer.stop();
								   mPlayer.release();
								   ON=1;
							    } catch (Exception ex)
							    { ex.printStackTrace();
							    }
					   
					   } 
				   
					   if (ON==1) {
						    try {
						    	if (mStartPlaying) {
						    		
						    		  mPlayer = new MediaPlayer();
						    	      Uri uri = Uri.parse("android.resource://" + this.getPackageName() + "/raw/" + resources);
						    	      mPlayer.setDataSource(getApplicationContext(), uri);   	 	    
						    	      volume = MainActivity.ALARM_VOLUME / 100.0f;
						    	      mPlayer.setVolume(volume, volume);			    	      
							    	  // prepare() is synchronous, so start() follows only once the
							    	  // data source is ready; an IOException is logged and nothing
							    	  // plays.
							    	  mPlayer.prepare();
						    		  mPlayer.start();
						    	}
						    	else    {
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
			    * Same as playSound, but resources is parsed directly as a URI, and it plays
			    * whatever the SFX setting.
			    */
			   public void playSound_by_file(String resources) {
				      
				   boolean mStartPlaying=true;
				   int ON=1;

					   
				   if (ON==1){
						try
							{
							   mPlayer.stop();
							   mPlayer.release();
							   ON=1;
						    } catch (Exception ex)
						    { ex.printStackTrace();
						    }
				   
				   } 
			   
				   if (ON==1) {
					    try {
					    	if (mStartPlaying) {
					    		
					    		  mPlayer = new MediaPlayer();
					    	      Uri uri = Uri.parse(resources);
					    	      mPlayer.setDataSource(getApplicationContext(), uri);   	 	    
					    	      volume = MainActivity.ALARM_VOLUME / 100.0f;
					    	      mPlayer.setVolume(volume, volume);			    	      
						    	  mPlayer.prepare();
					    		  mPlayer.start();
					    	}
					    	else    {
					    		mPlayer.release();
					    		mPlayer = null;
					    	}
					    	
					    } catch (IOException e) {
					        Log.e("", "prepare() failed");
					    }
				   }
			   
			    

				}
		        
			 
			   /**
			    * Stops and releases the player; any exception, such as the one from a null player,
			    * is caught and printed.
			    */
			   public void stopSound() {
					
				    try
					{
					   mPlayer.stop();
					   mPlayer.release();
			        } catch (Exception ex)
			         { ex.printStackTrace();
			         }
				}
			   
			   
			   /**
			    * Sets both checkboxes to match LocalService, where REMOTE==1f and SMS_RESPONSE==1
			    * mean checked.
			    */
			   private void  GetConfiguration() {
			    			    
					CheckBox chkIos = (CheckBox) findViewById(R.id.send_remote);
					if (LocalService.REMOTE==1f) chkIos.setChecked(true);
					else chkIos.setChecked(false);
					
					
					chkIos = (CheckBox) findViewById(R.id.sms_response);
					if (LocalService.SMS_RESPONSE==1) chkIos.setChecked(true);
					else chkIos.setChecked(false);
							
					
					
			   }
			   
			    /**
			     * Copies data, replacing each character with code 176 (the degree sign named in
			     * the toast) by a space, and shows one toast if any were replaced. For example
			     * "#12°3" gives "#12 3" with a toast; "" gives "" with none.
			     */
			    public static String integrity_string(String data) {
			    	String tmp="";
			    	boolean changed=false;
			    	for (int n=0; n<data.length(); n++){
			    		if (data.charAt(n)==176) { tmp=tmp+" ";changed=true; } 
			    		else tmp=tmp+data.charAt(n);
			    	}
			    	
			    	
			    	if (changed) {
			    		// The toast uses MainActivity._this as its context because this method is
			    		// static.
			    		Toast toast= Toast.makeText(MainActivity._this,"char \u00b0 is not allowed!", Toast.LENGTH_LONG);
						toast.setGravity(Gravity.TOP|Gravity.CENTER, 0, 10);
						toast.show();
			    	}
			    	
			    	return tmp;
			    }
	
}

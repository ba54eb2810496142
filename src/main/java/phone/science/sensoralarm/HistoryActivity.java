/*
 * Lists the files in the app's SENSOR_ALARM/IMAGE folder, newest first, ten per page, as labels in
 * `item` with matching absolute paths in `img`. `readFromFileHistory` rebuilds both lists and the
 * paging buttons' state, and each paging, delete or mode change then installs a fresh CustomList
 * adapter. A tap opens an image or video viewer activity after storing the path in `FILE_NAME`, or
 * toggles mp3 playback through the one shared MediaPlayer; in cancel mode a tap deletes the file
 * instead. `onCreate` may load an interstitial ad by a random draw and sets up the static
 * `mHandler`, which `onResume`, the timers and the static `sendMessage` all post to, so `onCreate`
 * must run before any of them.
 */
package phone.science.sensoralarm;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class HistoryActivity extends Activity implements SimpleGestureFilter.SimpleGestureListener{
	
	private static final String TAG = MainActivity.class.getName();
	
	/**
	 * Created in `onCreate`; static so `sendMessage` can reach it without an instance, which means
	 * `sendMessage` before `onCreate` has nothing to post to.
	 */
	private static Handler mHandler = null;
	protected static final int ADMOB = 98;
	protected static final int REFRESH = 99;
	protected static final int RELOAD = 97;
	protected static final int CLOSE = 96;
	protected static final int NEXT_PAGE = 94;
	protected static final int PREVIOUS_PAGE = 95;
	
	/**
	 * Parallel lists: index i of `item` is the shown label and index i of `img` is the absolute
	 * path of the same file, so click positions index both.
	 */
	static ArrayList<String> item = new ArrayList<String>();
	static ArrayList<String> img= new ArrayList<String>();
	
	/**
	 * Path of the last tapped jpg, mp4 or mp3 entry, written just before a viewer activity is
	 * started or playback begins.
	 */
	static String FILE_NAME="";
	static String TIME = "";
	
	static CustomList listAdapter = null;
	public static ListView list = null;
	
	/**
	 * 0 means a tap opens or plays the entry; 1 means a tap deletes the tapped file.
	 */
	static int CANCEL_MODE = 0;
	static int SOUND_SET = 0;
	
	public HistoryActivity _this;
	
	private InterstitialAd interstitialAd;
	
	float DIAGONAL_CORRECTION = 1.0f;
	float WIDTH_CORRECTION = 1.0f;
	float HEIGHT_CORRECTION = 1.0f;
	
	int LEFT_SCROLL=0;
	int RIGHT_SCROLL=0;
	int UP_SCROLL=0;
	int DOWN_SCROLL=0;
	
	/**
	 * Repeat periods in milliseconds for timers 0, 1 and 2 respectively.
	 */
	int DELAY0=1000;
	int DELAY1=50;
	int DELAY2=500;
	
	/**
	 * Each TIMERn is 1 while its timer is scheduled and 0 otherwise; start and stop check it so a
	 * timer is never scheduled twice or cancelled while absent.
	 */
	int TIMER2=0;
	int COUNT0=0;
	int TIMER1=0;
	int COUNT1=0;
	int TIMER0=0;
	int COUNT2=0;
	
	int sound1=R.raw.pop;
	
	MediaPlayer mPlayer = null;
	public int sound;
    public float volume;
    int position_old = 0;
    /**
     * Index into the sorted file array of the first entry on the current page; paging moves it in
     * steps of 10.
     */
    int START_POS = 0;
    private SimpleGestureFilter detector;
    
    private static final String FILENAME = "setup.ini";
	int HistoryTask_THREAD = 0;
	
	private Timer myTimer0;
	private Timer myTimer1;
	private Timer myTimer2;
	private TimerTask myTimerTask0;
	private TimerTask myTimerTask1;
	private TimerTask myTimerTask2;
	protected static final int TIMER_CHECK0 = 91;
	protected static final int TIMER_CHECK1 = 92;
	protected static final int TIMER_CHECK2 = 93;

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        detector = new SimpleGestureFilter(this,this);
        CANCEL_MODE = 0;
        
        AudioManager audioManager = (AudioManager)getSystemService(Context.AUDIO_SERVICE);
        float actualVolume = (float) audioManager.getStreamVolume( AudioManager.STREAM_MUSIC );
        float maxVolume = (float) audioManager.getStreamMaxVolume( AudioManager.STREAM_MUSIC );
        // Ratio of current to maximum music volume, e.g. 5 of 15 gives 0.333; both play methods
        // later overwrite it with ALARM_VOLUME/100.
        volume = actualVolume / maxVolume;
        
        setContentView(R.layout.activity_history);
		// Fills `item` and `img` before the adapter is built below, and sets the paging buttons'
		// enabled state.
		readFromFileHistory();
        
		interstitialAd = new InterstitialAd(this);
		interstitialAd.setAdUnitId(MainActivity.INTERSTITIAL_PUB_ID);
	
		// With the service present and idle, an ad is drawn only for a two-part command whose
		// first part is "0". Any other state of the service takes the fixed-odds branch below.
		if(LocalService.__this!=null && LocalService.TASK_STATE==0)
		{
			if(LocalService.COMAND.length==2)
			{   
				if(LocalService.COMAND[0].toString().contentEquals("0"))
				{
			    	Random random = new Random(System.currentTimeMillis());
			    	// Draws 0..99; the ad loads when the draw is below the percent from COMAND[1],
			    	// e.g. "30" gives draws 0..29, a 30% chance, and a non-numeric value falls
			    	// back to 0, which never loads.
			    	int score = random.nextInt(100);
			    	int percent=0;
			    	try{
			       	 percent = Integer.parseInt(LocalService.COMAND[1].toString());
			       	} catch (NumberFormatException e) {
			    	    percent=0;
			    	    e.printStackTrace();
			    	}
				
			    	if(score>=0 && score < percent)
			    	{
			    		AdRequest adRequest = new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR).addTestDevice(MainActivity.DEVICE_ID).build();
			    		interstitialAd.loadAd(adRequest);
			    		// The ad is shown only from `onAdLoaded`, once `isLoaded` confirms it; a
			    		// failed load is ignored and the screen works without it.
			    		interstitialAd.setAdListener(new AdListener() {
			    			@Override
			    		    public void onAdLoaded() {
			    		        if (interstitialAd.isLoaded()) {
			    		        	interstitialAd.show();
			    		        }
			    		    }
			    			@Override
			    	    	public void onAdFailedToLoad(int errorCode) {
			    	        }  
			    	    });	
			    	}
				
				
				}
			}
			
		}else{ 	
			Random random = new Random(System.currentTimeMillis());
			int score = random.nextInt(100);
			// The range 50..70 inclusive covers 21 of the 100 possible draws, so an ad loads about
			// 21% of the time.
			if(score>=50 && score <=70)
			{
				AdRequest adRequest = new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR).addTestDevice(MainActivity.DEVICE_ID).build();
				interstitialAd.loadAd(adRequest);
				interstitialAd.setAdListener(new AdListener() {
					@Override
					    public void onAdLoaded() {
					        if (interstitialAd.isLoaded()) {
					        	interstitialAd.show();
					        }
					    }
					@Override
			    	public void onAdFailedToLoad(int errorCode) {
			        }  
			    });
			}
		}


		CheckBox chkIos = (CheckBox) findViewById(R.id.cancel_single);						    	
	    chkIos.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
				    	// Setting the adapter again makes the list rebind its rows under the new
				    	// mode, and `onResume` is called directly as a refresh of visibility and
				    	// timer state.
				    	if(((CheckBox) v).isChecked()) 
						{
				    		CANCEL_MODE = 1;
				    		list.setAdapter(listAdapter);
				    		onResume();
				    		
				    	}
				    	else
				    	{   
				    		CANCEL_MODE = 0;
				    		list.setAdapter(listAdapter);
				    		onResume();
				    	}
				    	
				    	if (MainActivity.SFX==1)
				    	{
				    		playSound(R.raw.pop);
				    	}
					}
	    });
              
	    Button button0 = (Button) findViewById(R.id.cancel_history);
	    button0.setOnClickListener(new View.OnClickListener() { 
				public void onClick(View v) {
					if (MainActivity.SFX==1)
					{
						playSound(R.raw.pop);
					}
					// Deleting everything happens only through the confirmation dialog, never
					// directly from this button.
					alert_Delete();		
				}
			});
	   
	    Button button10 = (Button) findViewById(R.id.go_back);
	    button10.setOnClickListener(new View.OnClickListener() { 
				public void onClick(View v) {
					// Clamped at 0 here; `readFromFileHistory` clamps again and disables this
					// button on the first page.
					START_POS-=10;
					if(START_POS<0){START_POS=0;}
					readFromFileHistory();
					listAdapter = new CustomList(HistoryActivity.this, item, img);
					list=(ListView)findViewById(R.id.history_list);
					list.setAdapter(listAdapter);		
				}
			});
	    
	    Button button101 = (Button) findViewById(R.id.go_next);
	    button101.setOnClickListener(new View.OnClickListener() { 
				public void onClick(View v) {
					// No upper bound here: `readFromFileHistory` steps START_POS back by 10 if it
					// reaches the file count, e.g. 15 files and START_POS 10 moved to 20 returns
					// to 10.
					START_POS+=10;
					readFromFileHistory();
					listAdapter = new CustomList(HistoryActivity.this, item, img);
					list=(ListView)findViewById(R.id.history_list);
					list.setAdapter(listAdapter);		
				}
			});
	    
	    listAdapter = new CustomList(HistoryActivity.this, item, img);
	    list=(ListView)findViewById(R.id.history_list);
	    list.setAdapter(listAdapter);
	    
	     list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
	            @Override
	            public void onItemClick(AdapterView<?> parentAdapter, View view, int position, long id) {
     
	            	// Entries ending .sta or .end, or unknown ones, react only in cancel mode;
	            	// otherwise the tap is ignored.
	            	if(img.get(position).contains(".jpg") || img.get(position).contains(".mp4") || img.get(position).contains(".mp3") || CANCEL_MODE==1)
	            	{
			        	String fileName = img.get(position);
				    	
			        	if(img.get(position).contains(".jpg") && CANCEL_MODE==0)
				    	{   
				    		
				    		FILE_NAME=fileName;
				    		Intent intent = new Intent(getApplicationContext(), ImagePickActivity.class);
				    		startActivity(intent);
				    		
				    	}
				    	else
				    	if(img.get(position).contains(".mp4") && CANCEL_MODE==0)
				    	{   

				    		FILE_NAME=fileName;
				    		Intent intent = new Intent(getApplicationContext(), VideoPickActivity.class);
				    		startActivity(intent);
				    		
				    	}
				    	else
				    	if(img.get(position).contains(".mp3") && CANCEL_MODE==0)
				    	{

				    		FILE_NAME=fileName;

				    		if(mPlayer == null) 
				    		{
				    			mPlayer = new MediaPlayer();
				    		}
				    		
				    		if(mPlayer != null)
                     		{  
				    			// The mp3 tap is a toggle on the shared player: if anything is
				    			// playing, the tap stops it instead of starting the tapped file,
				    			// so a second tap is needed to play another track.
				    			if(!mPlayer.isPlaying())
                             	{ 
                                	playMp3Sound(img.get(position));
                                }
				    			else
                          		if(mPlayer != null)
                             	{  
                          			try {
                          				stopSound();
                          			} catch (Exception ex) {
                          				ex.printStackTrace();
            						}
                             	}
                     		}
	            		}   
	            		else if(CANCEL_MODE==1)
				    	{
				    		// Deletes the file behind the tapped row; the toast appears only when
				    		// `delete` reports success, but the list is rebuilt either way.
				    		File filez = new File(img.get(position));
				    		if(filez.delete())
			            	{
								Toast toast = Toast.makeText(HistoryActivity.this, "Item deleted!", Toast.LENGTH_SHORT);
								toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 10);
								toast.show();
			            	}
				    		
				    		readFromFileHistory();

				    	    listAdapter = new CustomList(HistoryActivity.this, item, img);
				    	    list.setAdapter(listAdapter);
				    	}
	  
				    	// Keeps the scroll at the row that was on top after the adapter swap
				    	// above.
				    	list.setSelection(list.getFirstVisiblePosition());  
				    	position_old = position;
	            	}
	            }
	     });
				
				// Runs on the main thread; TIMER_CHECK2 ticks increment COUNT2, RELOAD re-runs
				// `onResume`, and CLOSE stops sound then finishes the activity.
				mHandler = new Handler () {
					public void handleMessage(Message msg) {
					int what = msg.what;	
					switch (what) {
					case RELOAD:
						onResume();
						break;
					case TIMER_CHECK2:  	
							   COUNT2++;
							   break;	
					case CLOSE: {
						           stopSound();
								   finish();
									
                                } 
                              break;
                              
					case ADMOB: {   
									// Closes the screen when the ad unit id does not match the expected checksum
									 if(interstitialAd!=null)
									{
										// `checksum` stores its result in
										// MainActivity.PUB_CHECKSUM, which is read right after, so
										// the two calls must stay in this order.
										String adUnitId = interstitialAd.getAdUnitId();
										MainActivity.checksum(adUnitId);
										if(MainActivity.PUB_CHECKSUM!=39067)
										{
											// 96 is CLOSE, so this screen finishes via the CLOSE
											// case above, and code 7 is posted to MainActivity
											// through its own `sendMessage`.
											mHandler.sendEmptyMessage(96);
											MainActivity.sendMessage(7);
										}
								     }
								 }   
			                      break;
			              
					default:
						break;
					}
				}
			};
		}
	
			@Override
			public void onDestroy()
			{ 
				// Timers are cancelled before the player is released so no further tick posts to
				// the handler during teardown.
				stop_timer0();
				stop_timer1();
				stop_timer2();
				endSound();
				super.onDestroy();
			}
			
			@Override
			public void onBackPressed() {
				// While a track plays, Back only stops it and keeps the screen; otherwise a pop
				// sound plays and normal back handling follows.
				if(mPlayer != null)
		    	{
					if(mPlayer.isPlaying())
					{
						mPlayer.stop();
						return;
					}
					else
					{
						playSound(R.raw.pop);
					}
				}	
				super.onBackPressed();
			} 

			@Override
		  public void onRestart()
		  {
			  super.onRestart();
			  // Timers are stopped when the activity comes back from stopped; `onResume`, which
			  // follows, restarts timer 2 only.
			  stop_timer0();
			  stop_timer1();
			  stop_timer2();
		  }
			
			@Override
		  public void onStart()
		  {
			  super.onStart();
		  }
					
			@Override
		  public void onResume()
		  {
				// Each resume, including the direct calls from click handlers and RELOAD, repeats
				// the ad id check, restores the background and visible controls, and restarts the
				// half-second counter from zero.
				sendMessage(ADMOB);	
			    TableLayout mainlayout=(TableLayout)findViewById(R.id.TL_history);
			    mainlayout.setBackgroundResource(R.drawable.layer0_setup);
				COUNT2=0;
				OBJECTS_VISIBLE();
				// Guarded by the TIMER2 flag, so repeated `onResume` calls do not create extra
				// timers.
				start_timer2();	 
				super.onResume();
		  }
			
			@Override
		  public void onPause()
		  {
			  super.onPause();
		  }
			
			@Override
		  public void onStop()
		  {
			  super.onStop();
		  }
			
			@Override
			public boolean dispatchTouchEvent(MotionEvent me){
			    // Every touch goes to the gesture detector first, then to normal dispatch, so list
			    // taps still work while swipes are detected.
			    this.detector.onTouchEvent(me);
			    return super.dispatchTouchEvent(me);
			}

			@Override
			public void onDoubleTap() {
				
			}

			@Override
			public void onSwipe(int direction) {
				
				// Every swipe direction falls to default and returns without action.
				switch (direction) {
				default:
					return;
			}	
		}
			
		public void swipe_sound() 
		{  
			playSound(sound1);
		}
		
		 /**
		  * The Timer thread cannot touch views or the handler's activity state safely, so each
		  * tick hops to the UI thread through `TimerMethod0`.
		  */
		 private void start_timer0() {
			   if(TIMER0==0)
			    {
			      myTimer0 = new Timer();
			      myTimerTask0 = new TimerTask() {
			        @Override
			        public void run() {
			        TimerMethod0();
			        }};
			        myTimer0.schedule(myTimerTask0, 0, DELAY0);	
			        TIMER0=1;
			      }
			}
			
			private void stop_timer0() {
			   // The flag is cleared before cancelling so a tick already queued on the UI thread
			   // sees 0 and posts nothing.
			   if(TIMER0==1)
			    {
				  TIMER0=0;
			      myTimerTask0.cancel();
			      myTimer0.cancel();
			      myTimer0.purge();
			    }
			}
			
			private void TimerMethod0(){
			   runOnUiThread(Timer_Tick0);
			}	  	 
				 
			private Runnable Timer_Tick0 = new Runnable(){
			   public void run(){
				  // Checked again on the UI thread because the tick may run after `stop_timer0`
				  // has cleared the flag.
				  if(TIMER0==1)
				  {
				   mHandler.sendEmptyMessage(TIMER_CHECK0);
				  }
			    }
		    };
		    
		    private void start_timer1() {
				   if(TIMER1==0)
				    {
				      myTimer1 = new Timer();
				      myTimerTask1 = new TimerTask() {
				        @Override
				        public void run() {
				        TimerMethod1();
				        }};
				        myTimer1.schedule(myTimerTask1, 0, DELAY1);	
				        TIMER1=1;
				      }
				}
				
				private void stop_timer1() {
				   if(TIMER1==1)
				    {
					  TIMER1=0;
				      myTimerTask1.cancel();
				      myTimer1.cancel();
				      myTimer1.purge();
				    }
				}
				
				private void TimerMethod1(){
				   runOnUiThread(Timer_Tick1);
				}	  	 
					 
				private Runnable Timer_Tick1 = new Runnable(){
				   public void run(){
					  if(TIMER1==1)
					  {
					   mHandler.sendEmptyMessage(TIMER_CHECK1);
					  }
				    }
			    };
			    
			    
			    private void start_timer2() {
					   if(TIMER2==0)
					    {
					      myTimer2 = new Timer();
					      myTimerTask2 = new TimerTask() {
					        @Override
					        public void run() {
					        TimerMethod2();
					        }};
					        // First tick fires at once, then every 500 ms, so COUNT2 counts
					        // roughly half-seconds since the last `onResume`.
					        myTimer2.schedule(myTimerTask2, 0, DELAY2);	
					        TIMER2=1;
					      }
					}
					
					private void stop_timer2() {
					   if(TIMER2==1)
					    {
						  TIMER2=0;
					      myTimerTask2.cancel();
					      myTimer2.cancel();
					      myTimer2.purge();
					    }
					}
					
					private void TimerMethod2(){
					   runOnUiThread(Timer_Tick2);
					}	  	 
						 
					private Runnable Timer_Tick2 = new Runnable(){
					   public void run(){
						  if(TIMER2==1)
						  {
						   mHandler.sendEmptyMessage(TIMER_CHECK2);
						  }
					    }
				    };
				    
				    private void GET_DISPLAY_CORRECTIONS()
			    	{
			    	}
				    
				 // SOUND EFFECTS
				    public void playMp3Sound(String resources) {
				    	
						// The ON check always passes, so playback always proceeds.
						int ON = 1;   
						if(ON == 1)
				    	{ 
							if(mPlayer == null) 
						    { 
							  mPlayer = new MediaPlayer();   
						    }
							
							try {
								// `reset` returns the shared player to idle so a new data source
								// can be set even after a previous track or pop sound.
								mPlayer.reset();
								try {

									File file = new File(resources);
									
									// An existing path is played directly; otherwise a bundled raw
									// resource is played through an android.resource URI.
									if (file.exists()) 
									{   
										Uri.fromFile(file);
										mPlayer.setDataSource(resources);
									}
									else
									{   
										Uri uri = Uri.parse("android.resource://" + getPackageName() + "/raw/2130968584");
										mPlayer.setDataSource(getApplicationContext(), uri);
									}
									
								} catch (NullPointerException ex) {
									ex.printStackTrace();
									return;
								}
								
								// ALARM_VOLUME is treated as a percentage, e.g. 75 gives 0.75 for
								// both channels.
								float fact = MainActivity.ALARM_VOLUME/100f;
								volume = fact;
								mPlayer.setVolume(volume, volume);
								// Synchronous prepare, so the file is read on the UI thread before
								// `start`; any failure is printed and leaves the player unstarted.
								mPlayer.prepare();
								mPlayer.start();
								
							} catch (IllegalStateException ex) {
								ex.printStackTrace();
							} catch (IOException e) {
								e.printStackTrace();
							}
							catch (Exception e) {
								e.printStackTrace();
							}
						}
					}
				    
				    public void playSound(int resources) {
						Uri uri = null;
						int ON = 1;   
						if(ON == 1)
				    	{ 
							if(mPlayer == null) 
						    { 
							  mPlayer = new MediaPlayer();   
						    }
							try {
								uri = Uri.parse("android.resource://" +  getPackageName() +  "/raw/"   + resources);
							} catch (NullPointerException ex) {
								ex.printStackTrace();
							}
							try {
								mPlayer.reset();
								mPlayer.setDataSource(getApplicationContext(), uri);
								float fact = MainActivity.ALARM_VOLUME/100f;
								volume = fact;
								mPlayer.setVolume(volume, volume);
								mPlayer.prepare();
								mPlayer.start();
								
							} catch (IllegalStateException ex) {
								ex.printStackTrace();
							} catch (IOException e) {
								e.printStackTrace();
							}
							catch (Exception e) {
								e.printStackTrace();
							}
						}
					}
				    
				    public void stopSound() {   
				    	try {
				    		// Any failure, including a player that was never created, is caught
				    		// and printed.
				    		mPlayer.stop();
						} catch (Exception ex) {
							ex.printStackTrace();
						}
					}

					public void endSound() {
						if (mPlayer != null)	
						{
							try {
								
								mPlayer.stop();
								// Set to null after release so the next play call creates a new
								// player instead of using a released one.
								mPlayer.release();
								mPlayer = null;
					       }
					       catch (Exception ex) {
								ex.printStackTrace();
					       }
						}
					}	

		private void readFromFileHistory() {
		
				File f = new File(MainActivity.PRIMARY_PATH + "/SENSOR_ALARM/IMAGE/");
			    // `listFiles` returns null when the folder does not exist or cannot be read, which
			    // leaves `items` at 0 and an empty page.
			    File[] files = f.listFiles();
			    int items = 0;
			    
			    if (files != null)
			    {
			    // newest files first
			    Arrays.sort(files, new Comparator<File>(){
			    public int compare(File f1, File f2)
			    {
			        	// Explicit comparisons avoid subtracting two long timestamps; a newer
			        	// lastModified sorts earlier.
			        	return (f1.lastModified() > f2.lastModified()) ? -1 : (f1.lastModified() < f2.lastModified()) ? 1 : 0;
			    	} 
			      });
			    
			    items=files.length;
			    }
			    
			    item.clear();
			    img.clear();
			    
			    // One step back only, e.g. 20 files with START_POS 20 after a deletion gives 10,
			    // the last full page.
			    if(START_POS>=items)
			    {
			    	START_POS-=10;
			    }
			    
			    // Also catches the negative result of stepping back when there are fewer than 10
			    // files, and disables Back on the first page.
			    if(START_POS<=0)
			    {
			    	START_POS=0;
			    	Button btn = (Button) findViewById(R.id.go_back);
    				btn.setEnabled(false);
			    }
			    else
			    {
			    	Button btn = (Button) findViewById(R.id.go_back);
    				btn.setEnabled(true);
			    }
			    
			    // Next is enabled only when a file exists past this page, e.g. 23 files and
			    // START_POS 20 gives 30 < 23 false, so Next is disabled.
			    if(START_POS+10<items && items!=0)
			    {
			    	Button btn = (Button) findViewById(R.id.go_next);
    				btn.setEnabled(true);
			    }
			    else
			    {
			    	Button btn = (Button) findViewById(R.id.go_next);
    				btn.setEnabled(false);
			    }
			  
			  if(files!=null)
			  {
				for (int n=0; n<files.length; n++)
				{    	
				    	// Only the slice START_POS..START_POS+9 of the sorted array is listed.
				    	if(n>=START_POS && n<START_POS + 10)
				    	{	
				    		String item_name = files[n].getName();	
				    		String item_s = "";
				    		int mode=-1;
				    		
				    		// Each extension check runs in turn and a later match overrides an
				    		// earlier mode, e.g. "a.jpg.mp3" becomes mode 4 with label "A:SND:
				    		// a.jpg".
				    		try{
				    			if(item_name.contains(".jpg"))
				    			{
				    				item_s=item_name.replace(".jpg", "");
				    				mode=0;
				    			}
						 	   } catch (java.lang.NullPointerException e) {}
				    		
				    		try{
				    			if(item_name.contains(".mp4"))
				    			{
				    				item_s=item_name.replace(".mp4", "");
				    				mode=1;
				    			}
						 	   } catch (java.lang.NullPointerException e) {}
							
				    		try{
				    			if(item_name.contains(".sta"))
				    			{
				    				item_s=item_name.replace(".sta", "");
				    				mode=2;
				    			}
						 	   } catch (java.lang.NullPointerException e) {}
				    		
				    		try{
				    			if(item_name.contains(".end"))
				    			{
				    				item_s=item_name.replace(".end", "");
				    				mode=3;
				    			}
						 	   } catch (java.lang.NullPointerException e) {}
				    		
				    		try{
				    			if(item_name.contains(".mp3"))
				    			{
				    				item_s=item_name.replace(".mp3", "");
				    				mode=4;
				    			}
						 	   } catch (java.lang.NullPointerException e) {}
				    		
				    		// Prefix tells the entry kind; names with none of the five extensions
				    		// keep their full name under UNKNOWN.
				    		if(mode==0)
				    		{
				    		item.add("A:IMG: "+item_s);
				    		}
				    		else
				    		if(mode==1)
				    		{
				    		item.add("A:VID: "+item_s);
				    		}      	 		 				
				    		else
				    		if(mode==2)
				    		{
				    		item.add("ENA. "+item_s);
				    		}
				    		else
				    		if(mode==3)
				    		{
				    		item.add("DIS. "+item_s);
				    		}
				    		else
				    		if(mode==4)
				    		{
				    		item.add("A:SND: "+item_s);
				    		}
				    		else
				    		{
				    		item.add("UNKNOWN:"+item_name);
				    		}
				    			
				    			// Added for every listed file, matched or not, so `img` stays
				    			// index-aligned with `item`.
				    			img.add(files[n].getAbsolutePath());
				    	}
				    }	
				}  
					
		    }
			
			private void OBJECTS_VISIBLE()
			{
				// Uses a fresh lookup of the list view rather than the static field, so it works
				// whatever adapter the static field currently holds.
				Button btn = (Button) findViewById(R.id.cancel_history);
				btn.setVisibility(View.VISIBLE);
				
				CheckBox chkIos = (CheckBox) findViewById(R.id.cancel_single);
				chkIos.setVisibility(View.VISIBLE);
				
			    ListView list = (ListView) findViewById(R.id.history_list);
				list.setVisibility(View.VISIBLE);
				
			}
			
			private void OBJECTS_INVISIBLE()
			{
				// Hides the delete button, checkbox and list, as after the whole folder has been
				// deleted.
				Button btn = (Button) findViewById(R.id.cancel_history);
				btn.setVisibility(View.INVISIBLE);
				
				CheckBox chkIos = (CheckBox) findViewById(R.id.cancel_single);
				chkIos.setVisibility(View.INVISIBLE);
				
			    ListView list = (ListView) findViewById(R.id.history_list);
				list.setVisibility(View.INVISIBLE);
			}
			
			public static boolean deleteDirectory(File path) {
				   // Recurses into subfolders first because a directory must be empty before
				   // `delete` can remove it.
				   if( path.exists() ) {
				     File[] files = path.listFiles();
				     for(int i=0; i<files.length; i++) {
				        if(files[i].isDirectory()) {
				        	deleteDirectory(files[i]);
				        }
				        else {
				          files[i].delete();
				        }
				     }
				   }
				 // Result reflects only the folder itself; for a missing path `delete` returns
				 // false.
				 return( path.delete() );
			}
			
			public static void sendMessage(int w)
			{
				// Posts an empty message with code w to the shared handler, e.g. RELOAD to refresh
				// the screen from elsewhere.
				mHandler.sendEmptyMessage(w);
			}
				
			public  void alert_Delete() 
			{
				AlertDialog.Builder builder = new AlertDialog.Builder(HistoryActivity.this);
				builder.setCancelable(false).setTitle((String) getText(R.string.MESSAGE54))
						.setCancelable(false)    
	    				.setMessage((String) getText(R.string.MESSAGE55))
	    				.setPositiveButton((String) getText(R.string.MESSAGE56), new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								    // Removes the folder and all its contents, then rebuilds the
								    // now empty lists and leaves normal tap mode.
								    String PATH = MainActivity.PRIMARY_PATH + "/" + "SENSOR_ALARM/"+ "IMAGE" + "/";
								    File filex = new File(PATH);
						    		HistoryActivity.deleteDirectory(filex);
						    		CANCEL_MODE=0;
						    		readFromFileHistory();
								    
								    onResume();
						    		// Runs after `onResume` because `onResume` makes the controls
						    		// visible again; reversing them would leave the emptied list
						    		// showing.
						    		OBJECTS_INVISIBLE();
							}
	    				})
						.setNegativeButton((String) getText(R.string.MESSAGE57), new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
							}
						});
				AlertDialog alert = builder.create();
				alert.show();
			 }
			
}

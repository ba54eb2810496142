/*
 * Lets the user browse the device's folders, starting at "/", and export the stored "SETTING"
 * preference as setup.ini. The button first writes the preference text to
 * PRIMARY_PATH/SENSOR_ALARM/SETTING/setup.ini, then copies that file into PATH, the folder
 * currently listed, which getDir updates each time a readable folder row is tapped. On success a
 * sound plays and the activity closes; on any write or copy error a toast appears and the screen
 * stays. Three Timer-driven ticks are relayed to the UI thread and then to a static handler;
 * onResume restarts the 500 ms one, which counts in COUNT2, and the button and onDestroy stop all
 * three. The sound methods share one MediaPlayer field and stop and release the previous player
 * before creating the next.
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
import android.util.Log;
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
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class ExportSettingActivity extends Activity implements SimpleGestureFilter.SimpleGestureListener {

private static final String TAG = MainActivity.class.getName();

public static String custom_file = "";

/**
 * Static, so every instance shares one handler; each onCreate replaces it. Timer 2 is started only
 * from onResume, which runs after onCreate, so the handler is already set when the first tick
 * arrives.
 */
private static Handler mHandler = null;
/**
 * Message codes posted by the tick runnables; the handler in onCreate acts on TIMER_CHECK2 and
 * CLOSE.
 */
protected static final int TIMER_CHECK0 = 41;
protected static final int TIMER_CHECK1 = 42;
protected static final int TIMER_CHECK2 = 43;

protected static final int NEXT_PAGE = 44;
protected static final int PREVIOUS_PAGE = 45;
protected static final int CLOSE = 46;

public FileActivity _this;
private AdView adView;
private static final String FILENAME = "setup.ini";

private SimpleGestureFilter detector;

private TextView myPath;
/**
 * Parallel lists for the folder listing: item holds the text shown in each row and path the full
 * path for the same row, so a clicked position indexes both.
 */
private List<String> item = null;
private List<String> path = null;
private String root;
/**
 * Folder the export copies into; set by getDir, so it always names the folder whose listing is on
 * screen.
 */
public String PATH="";
public String ITEM="";
public int sound; // sound to play
public float volume; // volume to play

float DIAGONAL_CORRECTION = 1;

float WIDTH_CORRECTION = 1;
float HEIGHT_CORRECTION = 1;
int LEFT_SCROLL = 0;
int RIGHT_SCROLL = 0;
int UP_SCROLL = 0;
int DOWN_SCROLL = 0;

/**
 * Repeat periods in milliseconds for timers 0, 1 and 2.
 */
int DELAY0 = 1000;
int DELAY1 = 50;
int DELAY2 = 500;
/**
 * Each TIMERn is 1 while timer n is scheduled and 0 otherwise; start and stop check it, so
 * repeated calls do not create a second timer or cancel a null one.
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

private SeekBar volumeAlarm=null;
private SeekBar volumePulse=null;
private SeekBar ratePulse=null;

int sound1 = R.raw.alarm1;
int sound2 = R.raw.alarm2;
int sound3 = R.raw.alarm3;
int sound4 = 0; // no alarm sound
int sound5 = R.raw.pop;

public int RECOVER = 0;
MediaPlayer mPlayer = null;
ArrayAdapter<String> adapter_range;
ArrayAdapter<String> adapter_delay;
String selected;

/**
 * Runs on the UI thread; re-checking the flag means a tick already queued when the timer was
 * stopped posts nothing.
 */
private Runnable Timer_Tick0 = new Runnable() {
	public void run() {
	    if (TIMER0 == 1) {
	        mHandler.sendEmptyMessage(TIMER_CHECK0);
	    }
	}
};

private Runnable Timer_Tick1 = new Runnable() {
	public void run() {
	    if (TIMER1 == 1) {
	        mHandler.sendEmptyMessage(TIMER_CHECK1);
	    }
	}
};

private Runnable Timer_Tick2 = new Runnable() {
	public void run() {
	    if (TIMER2 == 1) {
	        mHandler.sendEmptyMessage(TIMER_CHECK2);
	    }
	}
};

@Override
public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_export_setting);
    
    adView = new AdView(this);
	adView.setAdSize(AdSize.BANNER);
	adView.setAdUnitId(MainActivity.BANNER_PUB_ID);
	// The banner is added at run time into the admob_file container of the layout.
	LinearLayout layout = (LinearLayout)findViewById(R.id.admob_file);
	layout.addView(adView);
	  
	// Create an ad request.
	AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
	adRequestBuilder.addTestDevice(AdRequest.DEVICE_ID_EMULATOR);
	adRequestBuilder.addTestDevice(MainActivity.DEVICE_ID);
	
	// Start loading the ad.
	AdRequest adRequest = adRequestBuilder.build();
	adView.loadAd(adRequest);

    // Receives every touch through dispatchTouchEvent and reports gestures back to this activity's
    // onSwipe and onDoubleTap.
    detector = new SimpleGestureFilter(this,this);

    MainActivity.readFromFile(); // get the Alarm preferences to init the application fields
	GetConfiguration();

	AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
  //get the current media volume
  float actualVolume = (float) audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
  float maxVolume = (float) audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
	// Current media volume as a 0–1 fraction, e.g. level 7 of 15 gives about 0.47; playSound later
	// replaces it with ALARM_VOLUME/100.
	volume = actualVolume/maxVolume;
  
    myPath = (TextView) findViewById(R.id.path);

    // Browsing starts at the filesystem root, and root stays fixed as the target of the "/" row in
    // every listing.
    root = "/"; PATH = root;
    getDir(root);

	// Shown on every creation, before the user can pick a folder.
	alert_error((String) getText(R.string.MESSAGE52)); 

    
    Button button1 = (Button) findViewById(R.id.button1);
    button1.setOnClickListener(new View.OnClickListener() 
    {
      public void onClick(View v) 
		    {
		  // Timers are stopped before the file work so no tick runs while the activity is about to
		  // finish.
		  stop_timer0();
		  stop_timer1();
		  stop_timer2();
  			
		  File dirs = new File(MainActivity.PRIMARY_PATH+"/SENSOR_ALARM/SETTING");
		  dirs.mkdirs();
		  String STRING="";
		  
		  // A missing key, or a value stored under SETTING that is not a string
		  // (ClassCastException), leaves STRING empty, so an empty setup.ini is still written.
		  if (MainActivity.prefs.contains("SETTING")) {
              try {
            	  STRING = MainActivity.prefs.getString("SETTING","");
              } catch (ClassCastException cce) {
            	  STRING="";
              } catch (Exception e) {
            	  e.printStackTrace();
              }
          } else STRING="";
		  
		  // Set by either the write or the copy; the copy is still attempted after a failed write,
		  // and either failure blocks the success path.
		  boolean failed = false;
		  // Write config file into setting folder
		  try {
			  
          // Encoded with the platform default charset, which is UTF-8 on Android.
          byte[] data = STRING.getBytes();
          OutputStream out = null;
          out = new FileOutputStream(MainActivity.PRIMARY_PATH+"/SENSOR_ALARM/SETTING/"+FILENAME);
          try {
          out.write(data);
          out.flush();
          } finally {
          // Closing in finally releases the file even when write or flush throws; that exception
          // then reaches the catches below.
          out.close();
          }
          
		  } catch (FileNotFoundException fnfe1) { fnfe1.printStackTrace(); failed = true;
		  } catch (IOException ie) { ie.printStackTrace(); failed = true;
		  } catch (Exception e) { e.printStackTrace(); failed = true; }
	  
		  // Copy to chosen folder
	      File fileS = new File(MainActivity.PRIMARY_PATH+"/SENSOR_ALARM/SETTING/"+FILENAME);
	      // Same file name as the source, placed in the folder now shown; with PATH "/" the path
	      // is "//setup.ini", which File reduces to "/setup.ini".
	      File fileD = new File(PATH+"/"+fileS.getName());
	      try {
	        	// If the chosen folder is SENSOR_ALARM/SETTING itself, copy sees the same
	        	// canonical file and returns at once, so the export counts as successful.
	        	copy(fileS,fileD);
   		   	} catch (IOException e) {
   		   		e.printStackTrace(); failed = true;
	        } catch (Exception e) {
		   		e.printStackTrace(); failed = true;
	        }
	      
	      // A write or copy error is reported and the screen stays open, so another folder can be
	      // chosen.
	      if (failed) {
	    	  Toast.makeText(ExportSettingActivity.this, "setup.ini not written!", Toast.LENGTH_SHORT).show();
	    	  return;
	      }
	      playSound(R.raw.success);
	      finish();
		  } // End onclick
    });    
    

    
    
	// Runs on the UI thread that creates it; the timer ticks reach it through runOnUiThread and
	// sendEmptyMessage.
	mHandler = new Handler() { 
	      @Override 
	      public void handleMessage(Message msg) { 
	          switch(msg.what) { 
	          
	          case TIMER_CHECK2: {
	        	  // Incremented once per 500 ms tick of timer 2; onResume resets it, so it holds
	        	  // half-seconds since the last resume plus one for the immediate first tick.
	        	  COUNT2++;
	        	  break;
	          }

	          // Stops any playing sound before the activity closes.
	          case CLOSE: {
	        	  stopSound();
	        	  finish();
	        	  
	        	  break;
	          }

	      }	}		};
	      
}


/**
 * Shows a dialog the user must dismiss with OK; the OK handler does nothing beyond the dialog's
 * own dismissal.
 */
public void alert_error(String result) 
{
	AlertDialog.Builder builder = new AlertDialog.Builder(this);
	builder.setCancelable(false)
	.setTitle((String) getText(R.string.MESSAGE53))
	       .setCancelable(false)
	       .setMessage(result)
	       .setPositiveButton("OK", new DialogInterface.OnClickListener() {

	           public void onClick(final DialogInterface dialog,
	                   final int id) {	
	       	                  				
	           }
	       });


	final AlertDialog alert = builder.create();
	alert.show();

}


private static void copyFileUsingFileStreams(File source, File dest) throws IOException {
   InputStream input = null;
   OutputStream output = null;
   try {
       input = new FileInputStream(source);
       output = new FileOutputStream(dest);
       byte[] buf = new byte[1024];
       int bytesRead;
       while ((bytesRead = input.read(buf)) > 0) {
           output.write(buf, 0, bytesRead);
       }
   } finally {
       input.close();
       output.close();
   }
}

private static void copyFileUsingFileChannels(File source, File dest) throws IOException {
   FileChannel inputChannel = null;
   FileChannel outputChannel = null;
   try {
       inputChannel = new FileInputStream(source).getChannel();
       outputChannel = new FileOutputStream(dest).getChannel();
       outputChannel.transferFrom(inputChannel, 0, inputChannel.size());
   } finally {
       inputChannel.close();
       outputChannel.close();
   }
}

  /**
   * Rebuilds both row lists for dirPath, updates PATH and the location label, and installs a new
   * adapter and click listener on the list each time.
   */
  private void getDir(String dirPath)
  {
    myPath.setText("Location: " + dirPath);
    PATH = dirPath;

    item = new ArrayList<String>();
    path = new ArrayList<String>();

    File f = new File(dirPath);
    File[] files = f.listFiles();
    // A folder whose listing is denied lists as null and shows no files.
    if (files == null) files = new File[0];
    
    int counter = files.length;
    
    // Outside the root, the first two rows are "/" and "../", e.g. for "/sdcard" both rows lead to
    // "/" because its parent is the root.
    if(!dirPath.equals(root))
    {
	    item.add(root);
	    path.add(root);
	    item.add("../");
	    path.add(f.getParent());
    }

    for(int i=0; i < files.length; i++)
    {
        if(i<counter)
        {
        	File file = files[i];

	        // Hidden and unreadable entries are left out of both lists together, keeping item and
	        // path aligned.
	        if(!file.isHidden() && file.canRead())
	        {
	          path.add(file.getPath());
	          if(file.isDirectory())
	          {
	        	  // A trailing "/" marks folders in the shown text only; path keeps the plain
	        	  // path.
	        	  item.add(file.getName() + "/");
	          }
	          else
	          {
	        	  item.add(file.getName());
	          }
	        }	
        }
    }
    
	// A new adapter is made per listing because item is replaced by a new list on each call.
	CustomListAdapter listAdapter = new CustomListAdapter(this,R.layout.custom_list, item);
	final ListView list = (ListView) findViewById(R.id.list);
	list.setAdapter(listAdapter);
	list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
	    public void onItemClick(AdapterView<?> parentAdapter, View v, int position,
	            long id) {
	        ExportSettingActivity.this.onListItemClick( list, v, position, id);

	    }
	});
   }

  /**
   * Maps the tapped row to its path through the path list; folders that can be read are opened,
   * which also moves the export target PATH, while taps on files leave PATH unchanged.
   */
  protected void onListItemClick(ListView l,View v, int position, long id) 
  {

    File file = new File(path.get(position));
    
    String text = (String) l.getItemAtPosition(position);
    // These labels, with their leading spaces, must match a row's text exactly to set
    // MainActivity.ALARM_INDEX to 0, 1 or 2.
    if (text.equals("            Default sound1")) MainActivity.ALARM_INDEX = 0;	    	 
    else if (text.equals("            Default sound2")) MainActivity.ALARM_INDEX = 1;	    	 
    else if (text.equals("            Default sound3")) MainActivity.ALARM_INDEX = 2;	    	 
    
    if (file.isDirectory())
    {
      if(file.canRead())
      {
        getDir(path.get(position));
      }
      else
      {
        // A folder that can't be read is reported in a dialog, and the current listing stays.
        new AlertDialog.Builder(this)
        .setIcon(R.drawable.ic_launcher)
        .setTitle("[" + file.getName() + "] folder can't be read!")
        .setPositiveButton("OK", null).show();
      }
    } else
    {
    	if (!file.getName().equals("")) {
    		String PRINTABLE = PATH + "/" + file.getName();
    	}
    }
  }  
  
  /**
   * Releases the ad and stops all timers and the player before the superclass call.
   */
  @Override
  public void onDestroy() {
      if( adView != null ) {
	      adView.destroy();
      }
	    stop_timer0(); 
	    stop_timer1(); 
	    stop_timer2(); 
	  	stopSound();
  		finish();
      super.onDestroy(); }
      
  @Override
  public void onStart() { super.onStart();  }
  @Override
  public void onRestart() { super.onRestart();    }
  @Override
  public void onStop() { super.onStop(); }
  @Override
  public void onPause() { if( adView != null ) adView.pause(); super.onPause(); }
  @Override
  public void onResume() { 
	      super.onResume(); 
	      if( adView != null ) {
			  AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
			  adRequestBuilder.addTestDevice(AdRequest.DEVICE_ID_EMULATOR);
			  adRequestBuilder.addTestDevice(MainActivity.DEVICE_ID);
			  AdRequest adRequest = adRequestBuilder.build();
			  adView.loadAd(adRequest);
	    	  adView.resume(); 
	      }
		  GET_DISPLAY_CORRECTIONS();
		  stop_timer0(); 
		  stop_timer1(); 
		  stop_timer2(); 
		  TableLayout TL_file = (TableLayout) findViewById(R.id.TL_file);
		  TL_file.setBackgroundResource(R.drawable.layer0_setup);
		  COUNT2=0; start_timer2();
		  if( adView != null ) {
			  String banner_id = adView.getAdUnitId();
			  // If the checksum of the banner's unit id differs from the fixed value, message 7 is
			  // sent through MainActivity.
			  MainActivity.checksum(banner_id); if (MainActivity.PUB_CHECKSUM!=38840) MainActivity.sendMessage(7);
		  }
		  }
  /**
   * The gesture filter sees each touch first; returning the superclass result keeps normal
   * delivery to the list and button.
   */
  @Override
  public boolean dispatchTouchEvent(MotionEvent me){ 
     this.detector.onTouchEvent(me); 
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

  /**
   * Schedules TimerMethod0 with no initial delay, then every DELAY0 ms, on the Timer's own
   * background thread.
   */
  private void start_timer0() {
	  if (TIMER0==0) {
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
	  if (TIMER0==1) {
		  // The flag is cleared before cancelling so a tick already handed to the UI thread sees 0
		  // and sends no message.
		  TIMER0 = 0;
		  myTimerTask0.cancel();
		  myTimer0.cancel();
		  myTimer0.purge();
	  }
  }

  /**
   * Hops from the Timer thread to the UI thread, where Timer_Tick0 posts to the handler.
   */
  private void TimerMethod0() {
      runOnUiThread(Timer_Tick0);
  }


  /**
   * Same pattern as timer 0, with a DELAY1 period and Timer_Tick1.
   */
  private void start_timer1() {
	  if (TIMER1==0) {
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
	  if (TIMER1==1) {
		  TIMER1 = 0;
		  myTimerTask1.cancel();
		  myTimer1.cancel();
		  myTimer1.purge();
	  }
  }

  private void TimerMethod1() {
      runOnUiThread(Timer_Tick1);
  }


  /**
   * Same pattern as timer 0, with a DELAY2 period and Timer_Tick2; onResume is its only starter.
   */
  private void start_timer2() {
	  if (TIMER2==0) {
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
	  if (TIMER2==1) {
		  TIMER2 = 0;
		  myTimerTask2.cancel();
		  myTimer2.cancel();
		  myTimer2.purge();
	  }
  }

  private void TimerMethod2() {
      runOnUiThread(Timer_Tick2);
  }


  
  private void GET_DISPLAY_CORRECTIONS() {		
  }

	private void OBJECTS_INVISIBLE() {
		TextView text = (TextView) findViewById(R.id.path);
		text.setVisibility(View.INVISIBLE);
		ListView list = (ListView) findViewById(R.id.list);
		list.setVisibility(View.INVISIBLE);
	}

	private void OBJECTS_VISIBLE() {
		TextView text = (TextView) findViewById(R.id.path);
		text.setVisibility(View.VISIBLE);
		ListView list = (ListView) findViewById(R.id.list);
		list.setVisibility(View.VISIBLE);
	}

/**
 * Plays a raw resource only when MainActivity.SFX is 1; any player from an earlier call is stopped
 * and released first.
 */
public void playSound(int resources) {
	boolean ON = true;
	if(MainActivity.SFX==1) {
	    try {
	    	// On the first call mPlayer is null and the exception from stop is caught and printed,
	    	// so a new player is still created.
	    	mPlayer.stop(); mPlayer.release();
	    } catch (Exception ex) { ex.printStackTrace(); }
	    
	    if (ON) {
		    boolean mStartPlaying = true;
		    
		    try {
		        if (mStartPlaying) {
			        mPlayer = new MediaPlayer();
			        
			        // The URI is built from the numeric resource id, e.g. ".../raw/" followed by
			        // the id's decimal value.
			        Uri uri = Uri.parse("android.resource://" + getPackageName() + "/raw/" + resources);
			        //try to init the player with the uri
			        mPlayer.setDataSource(this.getApplicationContext(), uri);
			        
			        // set the volume : ranges between 0 and 1
				    float fact = MainActivity.ALARM_VOLUME/100.0f;
				    // ALARM_VOLUME is a percentage, e.g. 80 gives 0.8 for both channels.
				    volume = fact;
				    mPlayer.setVolume(volume,volume);

				    // prepare blocks until the source is ready; an IOException here is logged and
				    // nothing plays.
				    mPlayer.prepare();
				    mPlayer.start();
				      
		        } else {
		            mPlayer.release();
		            mPlayer = null;
		        }
		    } catch (IOException e) { Log.e("","prepare() failed"); }
	    }
	}
}

/**
 * Same steps as playSound but without the SFX check, so it always tries to play.
 */
public void playSoundAlarm(int resources) {
	boolean ON = true;
    try {
    	mPlayer.stop(); mPlayer.release();
    } catch (Exception ex) { ex.printStackTrace(); }
    
    if (ON) {
	    boolean mStartPlaying = true;
	    
	    try {
	        if (mStartPlaying) {
		        mPlayer = new MediaPlayer();
		        
		        Uri uri = Uri.parse("android.resource://" + getPackageName() + "/raw/" + resources);
		        //try to init the player with the uri
		        mPlayer.setDataSource(this.getApplicationContext(), uri);
		        
		        // set the volume : ranges between 0 and 1
			    float fact = MainActivity.ALARM_VOLUME/100.0f;
			    volume = fact;
			    mPlayer.setVolume(volume,volume);

			    mPlayer.prepare();
			    mPlayer.start();
			      
	        } else {
	            mPlayer.release();
	            mPlayer = null;
	        }
	    } catch (IOException e) { Log.e("","prepare() failed"); }
    }
}

/**
 * Same steps as playSoundAlarm, but plays the URI parsed from the given string instead of a raw
 * resource.
 */
public void playSound_by_file(String resources) {
	boolean ON = true;
    try {
    	mPlayer.stop(); mPlayer.release();
    } catch (Exception ex) { ex.printStackTrace(); }
    
    if (ON) {
	    boolean mStartPlaying = true;
	    
	    try {
	        if (mStartPlaying) {
		        mPlayer = new MediaPlayer();
		        
		        Uri uri = Uri.parse(resources);
		        //try to init the player with the uri
		        mPlayer.setDataSource(this.getApplicationContext(), uri);
		        
		        // set the volume : ranges between 0 and 1
			    float fact = MainActivity.ALARM_VOLUME/100.0f;
			    volume = fact;
			    mPlayer.setVolume(volume,volume);

			    mPlayer.prepare();
			    mPlayer.start();
			      
	        } else {
	            mPlayer.release();
	            mPlayer = null;
	        }
	    } catch (IOException e) { Log.e("","prepare() failed"); }
    }
}

/**
 * The field keeps the released player afterwards; a later stop on it throws inside the try and is
 * only printed.
 */
public void stopSound() {
    try {
    	mPlayer.stop(); mPlayer.release();
    } catch (Exception ex) { ex.printStackTrace(); }
}

private void GetConfiguration() {
}

/**
 * Copies in 1 KB chunks. The destination is created or truncated, so a copy onto an existing file
 * replaces it; a copy of a file onto itself leaves it as it is.
 */
public void copy(File src, File dst) throws IOException {
    if (src.getCanonicalFile().equals(dst.getCanonicalFile())) return;
    // Try-with-resources closes both streams even when reading or writing throws, and the
    // IOException still reaches the caller.
    try (InputStream in = new FileInputStream(src);
         OutputStream out = new FileOutputStream(dst)) {

    // Transfer bytes from in to out
    byte[] buf = new byte[1024];
    int len;
    while ((len = in.read(buf)) > 0) {
        out.write(buf, 0, len);
    }
    }
}

}

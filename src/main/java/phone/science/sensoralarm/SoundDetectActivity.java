/*
 * Shows the sound detection settings screen and runs its sampling loop. A full-size DrawingView
 * over the layout draws buttons from the _X/_Y/__X/__Y shape tables, stored as fractions of the
 * view. The touch listener scales the same fractions to hit-test taps that flip the on/off toggle
 * or change three LocalService settings, each followed by a WRITE to the handler. While sampling
 * is on, a one-second Timer hands off to the UI thread, which posts recordingThreadRunnable. That
 * step calls GetAudioData to turn one microphone buffer into a loudness value and a rolling
 * mean-plus-deviations threshold, then requests a redraw of the bar graph.
 */
package phone.science.sensoralarm;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Map;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;
import java.util.TreeMap;

public class SoundDetectActivity extends Activity implements SurfaceHolder.Callback 
{
  /**
   * Message codes for sendMessage; the handler built in onCreate acts on READ, WRITE and REDRAW
   * and falls to its default case for any other value, including FINISH_LOAD.
   */
  protected static final int FINISH_LOAD = 0;
  protected static final int READ = 29;
  protected static final int REDRAW = 22;
  protected static final int WRITE = 26;

  /**
   * Set to the activity at the end of onCreate, so it is still null before the first onCreate
   * finishes.
   */
  public static SoundDetectActivity _this = null;
  
  public static float actualVolume = 0f;
  public static float maxVolume = 0f;
  
  static float [] profileDV = null;
  static float [] profileME = null;
    
  public static float volume = 0f;
  
  static Map <Integer,Integer> m = new TreeMap <Integer,Integer>();
  static int DS = 0;
  static Paint paint = new Paint();
  public static int m_MAX_KEY = 0;
  /**
   * Largest threshold in the current window, recomputed by every onDraw pass before the bars are
   * scaled.
   */
  public static float m_MAX_FRQ = 0f;
  static int [] GFX = new int [100];
  /**
   * Rolling buffers for GetAudioData: AUX holds per-tick loudness values and AUT the threshold
   * computed with each. Sixty slots cover the largest window of 50 plus the extra slot that the
   * shift and the graph's AUT[i+1] read reach.
   */
  static float [] AUX = new float [60];
  static float [] AUT = new float [60];
  static int m_KEY95 = 0;
  /**
   * Mean and population standard deviation of the current AUX window, left behind by GetAudioData
   * and read again by onDraw to size the graph.
   */
  static double AUXM = 0;
  static double AUXD = 0;
  static int SMS_SERVER_BUSY = 0;
  static int SMS = 0;
  static int SEND_SMS = 0;
  static String PHONE_NUMBER  = "";
  static String SMS_MESSAGE = "Message from Sensor Alarm: movements detected!";
  static int SENDING_DATA = 0;
  static int CLONAL = 0;
  static int REPORTS = 0;
  static String RAW_DATA = "*";
  static float MAX_VALUE = 0;
  static String deviceId = "";
  
  static String DEVICE_ID = "";
  
  /**
   * Static so sendMessage can post without an instance; it is assigned in onCreate, so sendMessage
   * must not be called before the first onCreate.
   */
  private static Handler mHandler = null;
  private static Handler mHandler_lic = null;
 
  static int PUB_CHECKSUM = 0;
  static String BANNER_PUB_ID = MainActivity.BANNER_PUB_ID;
  static String INTERSTITIAL_PUB_ID = MainActivity.INTERSTITIAL_PUB_ID;
  static AdRequest adRequest = null;
  static int BANNER_CARICATO = 0;
  static String ALERT_ERROR_MESSAGE = "Unknown error";
  static ArrayList<String> tmp_imgpath = new ArrayList<String>();

  static long SERVICE_TIME_UPDATE = 30000;

  TextView debugView;
  
  SurfaceHolder surfaceHolder;
  
  boolean previewing = false;

  SurfaceView surfaceView;
  DrawingView drawingView;
  ImageView imgView;
  AnimationDrawable frameAnimation;
  ImageView imgView0;
  AnimationDrawable frameAnimation0;
  
  LayoutInflater controlInflater = null;
   
  int COUNT0 = 0;
  /**
   * 1 while the sampling timer is scheduled, 0 otherwise; start_timer0 and stop_timer0 check it so
   * a second start does not schedule twice and a stop without a start does nothing.
   */
  int TIMER0 = 0;
  /**
   * Timer period in milliseconds, used for both the repeat interval of the sampling tick.
   */
  int DELAY0 = 1000;
     
  private Timer myTimer0;
  private TimerTask myTimerTask0;
  
  /**
   * True only during a DrawingView.onDraw pass; Timer_Tick0 and recordingThreadRunnable check it
   * before sampling or asking for a redraw.
   */
  public boolean is_drawing = false;
  
  int x_video;
  int y_video;
  int screenWidth;
  int screenHeight;
  
  /**
   * Shape table: entry i has corners (_X,_Y) and (__X,__Y) as fractions of the view's width and
   * height. T picks the kind (1 line, 2 point, 3 rectangle, 4 oval), S the stroke width as a
   * fraction of width, C the ARGB colour and F whether it is filled. Only MIN_INDEX through INDEX
   * are drawn.
   */
  public float [] _X = new float [100];
  public float [] _Y = new float [100];
  public float [] __X = new float [100];
 
  public float [] __Y = new float [100];
  public int [] T = new int [100];
  public float [] S = new float [100];
  public int [] C = new int [100];
  public int [] F = new int [100];
  public int INDEX = 0;
  public int MIN_INDEX = 0;
  
  int CanvasBitmapSet = 0;
  int MESSAGE = 0;
  int COUNTX = 0;
  float PIXELS_PERCENTAGE = 0;
  boolean surfaceExists = false;
  String Setting = "";
  int LEFT_SCROLL = 0;
  int RIGHT_SCROLL = 0;
  int UP_SCROLL = 0;
  int DOWN_SCROLL = 0;
  
  /**
   * ATMP1 receives the step count of the last successful read, or -1 when releasing the recorder
   * fails after a read error.
   */
  public int ATMP1 = 0;
  public int ATMP2 = 0;
  
  /**
   * Sum, then mean, of absolute differences between neighbouring samples in the last buffer read
   * by GetAudioData.
   */
  float AUXA = 0;
  float THR_OLD = 0;
  
  int ENABLED = 0;
  
  AlertDialog ALERT = null;
  
  MyScheduleReceiver receiver;
  
  /**
   * Shared player for click sounds; playSound resets it for each sound and onDestroy releases it.
   */
  MediaPlayer mPlayer = null;
  int sound4 = R.raw.pop;
  
  AudioManager audioManager = null;

  int BUSY = 0;
  int ENABLE = 0;
    
  private InterstitialAd interstitialAd;
      
  private LocalService s;
    
  boolean mIsBound = false;
    
  protected void onCreate(Bundle savedInstanceState) 
  {
      super.onCreate(savedInstanceState);

      mPlayer = new MediaPlayer();
      
      setContentView(R.layout.activity_sounddetect);
      
      // Most buttons are two entries with identical corners drawn one after the other: a light
      // filled rectangle (F 1) then a black outline (F 0), such as entries 4 and 6. Entries 0, 3,
      // 12 and 21 are outline-only boxes; 1 and 2 are the filled halves inside box 0.
      _X[0] = 0.075f;
      _Y[0] = 0.1182429f;
      __X[0] = 0.30625f;
      __Y[0] = 0.18671834f;

      T[0] = 3;
      S[0] = 0.0104166666f;
      C[0] = Color.BLACK;
      F[0] = 0;
      
      _X[1] = 0.092f;
      _Y[1] = 0.12728682f;
      __X[1] = 0.18541667f;
      __Y[1] = 0.17509045f;

      T[1] = 3;
      S[1] = 0.0104166666f;
      C[1] = 0xfff0f0f0;
      F[1] = 1;
      
      _X[2] = 0.20208333f;
      _Y[2] = 0.12857881f;
      __X[2] = 0.28958333f;
      __Y[2] = 0.17509045f;

      T[2] = 3;
      S[2] = 0.0104166666f;
      C[2] = 0xfff0f0f0;
      F[2] = 1;
           
      _X[3] = 0.39499998f;
      _Y[3] = 0.2682429f;
      __X[3] = 0.62625f;
      __Y[3] = 0.33671832f;

      T[3] = 3;
      S[3] = 0.0104166666f;
      C[3] = Color.BLACK;
      F[3] = 0;
      
      _X[4] = 0.082f;
      _Y[4] = 0.27728683f;
      __X[4] = 0.20541666f;
      __Y[4] = 0.32509044f;

      T[4] = 3;
      S[4] = 0.0104166666f;
      C[4] = 0xfff0f0f0;
      F[4] = 1;
      
      _X[5] = 0.24208334f;
      _Y[5] = 0.27857882f;
      __X[5] = 0.35958332f;
      __Y[5] = 0.32509044f;

      T[5] = 3;
      S[5] = 0.0104166666f;
      C[5] = 0xfff0f0f0;
      F[5] = 1;
      
      _X[6] = 0.082f;
      _Y[6] = 0.27728683f;
      __X[6] = 0.20541666f;
      __Y[6] = 0.32509044f;

      T[6] = 3;
      S[6] = 0.0104166666f;
      C[6] = Color.BLACK;
      F[6] = 0;
      
      _X[7] = 0.24208334f;
      _Y[7] = 0.27857882f;
      __X[7] = 0.35958332f;
      __Y[7] = 0.32509044f;

      T[7] = 3;
      S[7] = 0.0104166666f;
      C[7] = Color.BLACK;
      F[7] = 0;
           
      _X[8] = 0.662f;
      _Y[8] = 0.27728683f;
      __X[8] = 0.78541666f;
      __Y[8] = 0.32509044f;

      T[8] = 3;
      S[8] = 0.0104166666f;
      C[8] = 0xfff0f0f0;
      F[8] = 1;
      
      _X[9] = 0.82208335f;
      _Y[9] = 0.27857882f;
      __X[9] = 0.9395833f;
      __Y[9] = 0.32509044f;

      T[9] = 3;
      S[9] = 0.0104166666f;
      C[9] = 0xfff0f0f0;
      F[9] = 1;
      
      _X[10] = 0.662f;
      _Y[10] = 0.27728683f;
      __X[10] = 0.78541666f;
      __Y[10] = 0.32509044f;

      T[10] = 3;
      S[10] = 0.0104166666f;
      C[10] = Color.BLACK;
      F[10] = 0;
      
      _X[11] = 0.82208335f;
      _Y[11] = 0.27857882f;
      __X[11] = 0.9395833f;
      __Y[11] = 0.32509044f;

      T[11] = 3;
      S[11] = 0.0104166666f;
      C[11] = Color.BLACK;
      F[11] = 0;
      
      _X[12] = 0.39499998f;
      _Y[12] = 0.4182429f;
      __X[12] = 0.62625f;
      __Y[12] = 0.48671836f;

      T[12] = 3;
      S[12] = 0.0104166666f;
      C[12] = Color.BLACK;
      F[12] = 0;
      
      _X[13] = 0.082f;
      _Y[13] = 0.42728683f;
      __X[13] = 0.20541666f;
      __Y[13] = 0.47509044f;

      T[13] = 3;
      S[13] = 0.0104166666f;
      C[13] = 0xfff0f0f0;
      F[13] = 1;
      
      _X[14] = 0.24208334f;
      _Y[14] = 0.42857882f;
      __X[14] = 0.35958332f;
      __Y[14] = 0.47509044f;

      T[14] = 3;
      S[14] = 0.0104166666f;
      C[14] = 0xfff0f0f0;
      F[14] = 1;
      
      _X[15] = 0.082f;
      _Y[15] = 0.42728683f;
      __X[15] = 0.20541666f;
      __Y[15] = 0.47509044f;

      T[15] = 3;
      S[15] = 0.0104166666f;
      C[15] = Color.BLACK;
      F[15] = 0;
      
      _X[16] = 0.24208334f;
      _Y[16] = 0.42857882f;
      __X[16] = 0.35958332f;
      __Y[16] = 0.47509044f;

      T[16] = 3;
      S[16] = 0.0104166666f;
      C[16] = Color.BLACK;
      F[16] = 0;
           
      _X[17] = 0.662f;
      _Y[17] = 0.42728683f;
      __X[17] = 0.78541666f;
      __Y[17] = 0.47509044f;

      T[17] = 3;
      S[17] = 0.0104166666f;
      C[17] = 0xfff0f0f0;
      F[17] = 1;
      
      _X[18] = 0.82208335f;
      _Y[18] = 0.42857882f;
      __X[18] = 0.9395833f;
      __Y[18] = 0.47509044f;

      T[18] = 3;
      S[18] = 0.0104166666f;
      C[18] = 0xfff0f0f0;
      F[18] = 1;
      
      _X[19] = 0.662f;
      _Y[19] = 0.42728683f;
      __X[19] = 0.78541666f;
      __Y[19] = 0.47509044f;

      T[19] = 3;
      S[19] = 0.0104166666f;
      C[19] = Color.BLACK;
      F[19] = 0;
      
      _X[20] = 0.82208335f;
      _Y[20] = 0.42857882f;
      __X[20] = 0.9395833f;
      __Y[20] = 0.47509044f;

      T[20] = 3;
      S[20] = 0.0104166666f;
      C[20] = Color.BLACK;
      F[20] = 0;
      
      _X[21] = 0.39499998f;
      _Y[21] = 0.5682429f;
      __X[21] = 0.62625f;
      __Y[21] = 0.63671833f;

      T[21] = 3;
      S[21] = 0.0104166666f;
      C[21] = Color.BLACK;
      F[21] = 0;
      
      _X[22] = 0.082f;
      _Y[22] = 0.57728684f;
      __X[22] = 0.20541666f;
      __Y[22] = 0.6250905f;

      T[22] = 3;
      S[22] = 0.0104166666f;
      C[22] = 0xfff0f0f0;
      F[22] = 1;
      
      _X[23] = 0.24208334f;
      _Y[23] = 0.5785788f;
      __X[23] = 0.35958332f;
      __Y[23] = 0.6250905f;

      T[23] = 3;
      S[23] = 0.0104166666f;
      C[23] = 0xfff0f0f0;
      F[23] = 1;
      
      _X[24] = 0.082f;
      _Y[24] = 0.57728684f;
      __X[24] = 0.20541666f;
      __Y[24] = 0.6250905f;

      T[24] = 3;
      S[24] = 0.0104166666f;
      C[24] = Color.BLACK;
      F[24] = 0;
      
      _X[25] = 0.24208334f;
      _Y[25] = 0.5785788f;
      __X[25] = 0.35958332f;
      __Y[25] = 0.6250905f;

      T[25] = 3;
      S[25] = 0.0104166666f;
      C[25] = Color.BLACK;
      F[25] = 0;
           
      _X[26] = 0.662f;
      _Y[26] = 0.57728684f;
      __X[26] = 0.78541666f;
      __Y[26] = 0.6250905f;

      T[26] = 3;
      S[26] = 0.0104166666f;
      C[26] = 0xfff0f0f0;
      F[26] = 1;
      
      _X[27] = 0.82208335f;
      _Y[27] = 0.5785788f;
      __X[27] = 0.9395833f;
      __Y[27] = 0.6250905f;

      T[27] = 3;
      S[27] = 0.0104166666f;
      C[27] = 0xfff0f0f0;
      F[27] = 1;
      
      _X[28] = 0.662f;
      _Y[28] = 0.57728684f;
      __X[28] = 0.78541666f;
      __Y[28] = 0.6250905f;

      T[28] = 3;
      S[28] = 0.0104166666f;
      C[28] = Color.BLACK;
      F[28] = 0;
      
      _X[29] = 0.82208335f;
      _Y[29] = 0.5785788f;
      __X[29] = 0.9395833f;
      __Y[29] = 0.6250905f;

      T[29] = 3;
      S[29] = 0.0104166666f;
      C[29] = Color.BLACK;
      F[29] = 0;
      
      // Last shape drawn; onDraw walks MIN_INDEX through INDEX inclusive, so entries 0 to 29.
      INDEX = 29;
           
      // Entries 1 and 2 are the two halves of the toggle: the grey fill marks the active side and
      // 0x00ffffff has zero alpha, so the other half is invisible. The start state here follows
      // whether the recorder is set up; onDraw later resets both from MainActivity.SAVE_AUDIO.
      if(LocalService.AUDIO_RECORD == 0)
      {
	      	C[1] = 0xff999999;
	      	C[2] = 0x00ffffff;
      }
      else
      {
		    C[1] = 0x00ffffff;
		    C[2] = 0xff999999;
      }
            
      LinearLayout tabLay = (LinearLayout)findViewById(R.id.SoundDetectSetup);
      // Hit tests run only on ACTION_DOWN and scale each button's fractions by screenWidth and
      // screenHeight, which onDraw sets to the view size. The checks are separate ifs, not
      // else-if, so a touch inside two rectangles would trigger both; the tested buttons do not
      // overlap.
      tabLay.setOnTouchListener(new View.OnTouchListener()
      {
         @Override
         public boolean onTouch(View v, MotionEvent event)
         {
        	    float x1 = 0;
        	    float y1 = 0;
        	    float x2 = 0;
        	    float y2 = 0;
        	    
        	    int screen_x = (int)event.getX();
                int screen_y = (int)event.getY(); 
                
                // ACTION_MASK strips the pointer index bits, so a second finger's
                // ACTION_POINTER_DOWN is a different value and is not matched here.
                switch (event.getAction()&MotionEvent.ACTION_MASK)
                {
                case MotionEvent.ACTION_DOWN:
                {
                	   x1 = _X[0] * (float)screenWidth;
                	   y1 = _Y[0] * (float)screenHeight;
                	   x2 = __X[0] * (float)screenWidth;
                	   y2 = __Y[0] * (float)screenHeight;
                	   // Entry 0 is the whole On/Off box, so a tap anywhere in it flips
                	   // MainActivity.SAVE_AUDIO.
                	   if((screen_x >= x1) && (screen_x <= x2) && (screen_y >= y1) && (screen_y <= y2))
                       {
                		   playSound(R.raw.pop);
                		   // This toggle also starts or stops the one-second sampling timer.
                		   // Turning it on sets up the recorder first if none exists; turning it
                		   // off releases it.
                		   if(MainActivity.SAVE_AUDIO == 1)
                		   {
                			   stop_all_timers();
                			   LocalService.end_audio_record();
                			   MainActivity.SAVE_AUDIO = 0;
                			   C[1] = 0xff999999;
                			   C[2] = 0x00ffffff;
                			   drawingView.invalidate();
                		   }
                		   else
                		   {
                			   if(LocalService.AUDIO_RECORD == 0)
                			   {
                				    // A 0 result shows the configuration error; SAVE_AUDIO and the
                				    // timer are switched on either way, and
                				    // recordingThreadRunnable retries the setup on each tick while
                				    // AUDIO_RECORD stays 0.
                				    if(LocalService.init_audio_record() == 0)
                					{
                				    	MainActivity.see_txt("ERROR: AUDIO CONFIGURATION PROBLEM!");
                					}
             	  	 				else
             	  	 				{
                					    MainActivity.see_txt("AUDIO CONFIGURED");
             	  	 				}
                			   }
                			   MainActivity.SAVE_AUDIO = 1;
                			   start_timer0();
                			   C[1] = 0x00ffffff;
                			   C[2] = 0xff999999;
                			   drawingView.invalidate();
                			   Alert_OK((String)getText(R.string.i_SOUNDDETECT7),(String)getText(R.string.i_SOUNDDETECT6));
                		   }
                		   // REDRAW repaints through the handler; WRITE asks MainActivity to save
                		   // the settings, which the handler skips while a read or write is
                		   // running or after a failed read.
                		   sendMessage(REDRAW);
                		   sendMessage(WRITE);
                       } 
                	   
              	    // Samples buttons: entries 4 and 5 lower AUDIO_SAMPLES by 5 and 1, entries 8
              	    // and 9 raise it by 1 and 5, clamped to 1..50. Example: at 3, the << button
              	    // gives -2, which is raised to 1. The upper bound keeps the window and its
              	    // extra slot inside the 60-entry AUX and AUT arrays.
              	    x1 = _X[4] * (float)screenWidth;
              	    y1 = _Y[4] * (float)screenHeight;
              	    x2 = __X[4] * (float)screenWidth;
              	    y2 = __Y[4] * (float)screenHeight;
              	    
              	    if((screen_x >= x1) && (screen_x <= x2) && (screen_y >= y1) && (screen_y <= y2))
                     {
              	    		LocalService.AUDIO_SAMPLES -= 5;
              	    		
              	    		if(LocalService.AUDIO_SAMPLES < 1)
              	    	  	 {
              	    			 LocalService.AUDIO_SAMPLES = 1;
              	    	  	 }
	             	  			
	             	  			drawingView.invalidate();
	             	  			sendMessage(WRITE);
                     }  
              	    
              	    x1 = _X[5] * (float)screenWidth;
              	    y1 = _Y[5] * (float)screenHeight;
              	    x2 = __X[5] * (float)screenWidth;
              	    y2 = __Y[5] * (float)screenHeight;
              	    
              	    if((screen_x >= x1) && (screen_x <= x2) && (screen_y >= y1) && (screen_y <= y2))
                     {
              	    		LocalService.AUDIO_SAMPLES--;
              	    		
              	    		if(LocalService.AUDIO_SAMPLES < 1)
              	    	  	 {
              	    			 LocalService.AUDIO_SAMPLES = 1;
              	    	  	 }
	             	  			
	             	  			drawingView.invalidate();
	             	  			sendMessage(WRITE);
                     }  
              	    
          	    		  x1 = _X[9] * (float)screenWidth;
          	    		  y1 = _Y[9] * (float)screenHeight;
          	    		  x2 = __X[9] * (float)screenWidth;
          	    		  y2 = __Y[9] * (float)screenHeight;
              	    
          	    		  if((screen_x >= x1) && (screen_x <= x2) && (screen_y >= y1) && (screen_y <= y2))
                     {
          	    	   	LocalService.AUDIO_SAMPLES += 5;
	             	  			
	             	  			// Example: 48 plus 5 is 53, clamped back to 50.
	             	  			if(LocalService.AUDIO_SAMPLES > 50)
	             	  		  {
	             					    LocalService.AUDIO_SAMPLES = 50;
	             				  }
	             	  			
	             	  			drawingView.invalidate();
	             	  			sendMessage(WRITE);
                     }  
          	    		  
          	    		  x1 = _X[8] * (float)screenWidth;
          	    		  y1 = _Y[8] * (float)screenHeight;
          	    		  x2 = __X[8] * (float)screenWidth;
          	    		  y2 = __Y[8] * (float)screenHeight;
          	    		  
          	    		  if((screen_x >= x1) && (screen_x <= x2) && (screen_y >= y1) && (screen_y <= y2))
                     {
	             	  			LocalService.AUDIO_SAMPLES++;
	             	  			
	             	  			if(LocalService.AUDIO_SAMPLES > 50)
	             	  		  {
	             					    LocalService.AUDIO_SAMPLES = 50;
	             				  }
	             	  			
	             	  			drawingView.invalidate();
	             	  			sendMessage(WRITE);
                     }
          	    		  
          	    	  // Deviation buttons: entries 13 and 14 subtract 1 and 0.1, entries 17 and 18
          	    	  // add 0.1 and 1, clamped to 2..20. The value is the multiplier on the
          	    	  // standard deviation in GetAudioData and is shown with one decimal.
          	    	  x1 = _X[14] * (float)screenWidth;
          	    	  y1 = _Y[14] * (float)screenHeight;
          	    	  x2 = __X[14] * (float)screenWidth;
              	    y2 = __Y[14] * (float)screenHeight;
              	    
              	    if((screen_x >= x1) && (screen_x <= x2) && (screen_y >= y1) && (screen_y <= y2))
                     {
              	    	   LocalService.AUDIO_DEVIATIONS -= 0.1f;
               	  	 	 
	          	  	 	 if(LocalService.AUDIO_DEVIATIONS < 2)
	          	  	 	 {
	          	  	 		 LocalService.AUDIO_DEVIATIONS = 2f;
	          	  	 	 }
	          	  	 
	          	  	 	 drawingView.invalidate();
	          	  	 	 sendMessage(WRITE);
                     }
              	    
           	    	x1 = _X[13] * (float)screenWidth;
           	    	y1 = _Y[13] * (float)screenHeight;
           	    	x2 = __X[13] * (float)screenWidth;
               	    y2 = __Y[13] * (float)screenHeight;
               	    
               	    if((screen_x >= x1) && (screen_x <= x2) && (screen_y >= y1) && (screen_y <= y2))
                      {
               	    	   LocalService.AUDIO_DEVIATIONS -= 1;
                	  	 	 
 	          	  	 	 if(LocalService.AUDIO_DEVIATIONS < 2)
 	          	  	 	 {
 	          	  	 		 LocalService.AUDIO_DEVIATIONS = 2f;
 	          	  	 	 }
 	          	  	 
 	          	  	 	 drawingView.invalidate();
 	          	  	 	 sendMessage(WRITE);
                      }
               	    
           	    	x1 = _X[17] * (float)screenWidth;
           	    	y1 = _Y[17] * (float)screenHeight;
           	    	x2 = __X[17] * (float)screenWidth;
               	    y2 = __Y[17] * (float)screenHeight;
               	    
               	    if((screen_x >= x1) && (screen_x <= x2) && (screen_y >= y1) && (screen_y <= y2))
                      {
               	    	   LocalService.AUDIO_DEVIATIONS += 0.1f;
                	  	 	 
 	          	  	 	 if(LocalService.AUDIO_DEVIATIONS > 20)
 	          	  	 	 {
 	          	  	 		 LocalService.AUDIO_DEVIATIONS = 20;
 	          	  	 	 }
 	          	  	 
 	          	  	 	 drawingView.invalidate();
 	          	  	 	 sendMessage(WRITE);
                      }
               	    
          	    	x1 = _X[18] * (float)screenWidth;
          	    	y1 = _Y[18] * (float)screenHeight;
          	    	x2 = __X[18] * (float)screenWidth;
              	    y2 = __Y[18] * (float)screenHeight;
              	    
              	    if((screen_x >= x1) && (screen_x <= x2) && (screen_y >= y1) && (screen_y <= y2))
                     {
              	    	   LocalService.AUDIO_DEVIATIONS += 1;
               	  	 	 
	          	  	 	 if(LocalService.AUDIO_DEVIATIONS > 20)
	          	  	 	 {
	          	  	 		 LocalService.AUDIO_DEVIATIONS = 20;
	          	  	 	 }
	          	  	 
	          	  	 	 drawingView.invalidate();
	          	  	 	 sendMessage(WRITE);
                     }
              	    
          	    	// Minimum-threshold buttons: entries 22 and 23 subtract 0.3 and 0.1, entries
          	    	// 26 and 27 add 0.1 and 0.3, clamped to 1..10. GetAudioData never lets a
          	    	// threshold fall below the window mean times this factor, so 1 allows a
          	    	// threshold equal to the mean.
          	    	x1 = _X[23] * (float)screenWidth;
          	    	y1 = _Y[23] * (float)screenHeight;
          	    	x2 = __X[23] * (float)screenWidth;
              	    y2 = __Y[23] * (float)screenHeight;
              	    
              	    if((screen_x >= x1) && (screen_x <= x2) && (screen_y >= y1) && (screen_y <= y2))
                     {
              	    	   LocalService.AUDIO_MIN_THR -= 0.1f;
                	  	 	 
	          	  	 	 if(LocalService.AUDIO_MIN_THR < 1)
	          	  	 	 {
	          	  	 		 LocalService.AUDIO_MIN_THR = 1;
	          	  	 	 }
	          	  	 
	          	  	 	 drawingView.invalidate();
	          	  	 	 sendMessage(WRITE);
                     }
              	    
          	    	x1 = _X[22] * (float)screenWidth;
          	    	y1 = _Y[22] * (float)screenHeight;
          	    	x2 = __X[22] * (float)screenWidth;
              	    y2 = __Y[22] * (float)screenHeight;
              	    
              	    if((screen_x >= x1) && (screen_x <= x2) && (screen_y >= y1) && (screen_y <= y2))
                     {
              	    	   LocalService.AUDIO_MIN_THR -= 0.3f;
                	  	 	 
	          	  	 	 if(LocalService.AUDIO_MIN_THR < 1)
	          	  	 	 {
	          	  	 		 LocalService.AUDIO_MIN_THR = 1;
	          	  	 	 }
	          	  	 
	          	  	 	 drawingView.invalidate();
	          	  	 	 sendMessage(WRITE);
                     }
              	    
          	    	x1 = _X[26] * (float)screenWidth;
          	    	y1 = _Y[26] * (float)screenHeight;
          	    	x2 = __X[26] * (float)screenWidth;
              	    y2 = __Y[26] * (float)screenHeight;
              	    
              	    if((screen_x >= x1) && (screen_x <= x2) && (screen_y >= y1) && (screen_y <= y2))
                     {
              	    	   LocalService.AUDIO_MIN_THR += 0.1f;
                	  	 	 
	          	  	 	 if(LocalService.AUDIO_MIN_THR > 10)
	          	  	 	 {
	          	  	 		 LocalService.AUDIO_MIN_THR = 10;
	          	  	 	 }
	          	  	 
	          	  	 	 drawingView.invalidate();
	          	  	 	 sendMessage(WRITE);
                     }
              	    
          	    	x1 = _X[27] * (float)screenWidth;
          	    	y1 = _Y[27] * (float)screenHeight;
          	    	x2 = __X[27] * (float)screenWidth;
              	    y2 = __Y[27] * (float)screenHeight;
              	    
              	    if((screen_x >= x1) && (screen_x <= x2) && (screen_y >= y1) && (screen_y <= y2))
                     {
              	    	   LocalService.AUDIO_MIN_THR += 0.3f;
                	  	 	 
	          	  	 	 if(LocalService.AUDIO_MIN_THR > 10)
	          	  	 	 {
	          	  	 		 LocalService.AUDIO_MIN_THR = 10;
	          	  	 	 }
	          	  	 
	          	  	 	 drawingView.invalidate();
	          	  	 	 sendMessage(WRITE);
                     }
              	    
                   break;
                }
                }
            // Returning true consumes the gesture, so its later MOVE and UP events also arrive
            // here and are ignored by the switch.
            return true;
         }
      });
      
      // Starting values only; onDraw replaces them with the overlay view's own size, which later
      // touches are tested against.
      screenWidth = getWindowManager().getDefaultDisplay().getWidth();
		  screenHeight = getWindowManager().getDefaultDisplay().getHeight();
		  
		  interstitialAd = new InterstitialAd(this);
		  
			interstitialAd.setAdUnitId(MainActivity.INTERSTITIAL_PUB_ID);
			
			// Ad gate with i drawn from 0..99. With no running service or a nonzero TASK_STATE,
			// the ad loads when i is 50..70, 21 of the 100 values. Otherwise LocalService.COMAND
			// must hold two entries with the first equal to "0", and the second is a percentage:
			// "30" loads it for i 0..29.
			int i = -1;
      
			if(LocalService.__this == null || LocalService.TASK_STATE != 0)
      {
				
				interstitialAd = new InterstitialAd(this);
	    	
				interstitialAd.setAdUnitId(MainActivity.INTERSTITIAL_PUB_ID);
				
				i = new Random(System.currentTimeMillis()).nextInt(100);
			
	    			if(i >= 50 && i <= 70)
	    			{
	    				AdRequest adRequest1 = new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR).addTestDevice(MainActivity.DEVICE_ID).build();
	    				interstitialAd.loadAd(adRequest1);
	    				// The listener shows the ad as soon as it finishes loading; a failed load
	    				// does nothing, so the screen stays as it is.
	    				interstitialAd.setAdListener(new AdListener() 
	    				{
	    					 @Override
	    					 public void onAdLoaded() 
	    					 {
	         		    if (interstitialAd.isLoaded()) 
	         		    {
	         		      interstitialAd.show();
	         		    }
	    					 }

	    					 public void onAdFailedToLoad(int errorCode) 
	    					 {
	    					 }
	    				});
	    			}
	    		}
	    	else
	    	{
	    		if(LocalService.COMAND.length == 2)
	    		{
	    		if(LocalService.COMAND[0].toString().contentEquals("0"))
	    		{
	    	
	    	i = new Random(System.currentTimeMillis()).nextInt(100);
	    	
	    	int PP = 0;
	    	// A non-numeric second entry leaves PP at 0, so i < PP never holds and no ad loads.
	    	try 
	 		{
	 			PP  = Integer.parseInt(LocalService.COMAND[1].toString());
	 		}
	 		catch (NumberFormatException e) 
	 		{
	 			e.printStackTrace();
	 		}
	    	
			
	    			if(i >= 0 && i < PP)
	    			{
	    				AdRequest adRequest1 = new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR).addTestDevice(MainActivity.DEVICE_ID).build();
	    				interstitialAd.loadAd(adRequest1);
	    				interstitialAd.setAdListener(new AdListener() 
	    				{
	    					 @Override
	    					 public void onAdLoaded() 
	    					 {
	         		    if (interstitialAd.isLoaded()) 
	         		    {
	         		      interstitialAd.show();
	         		    }
	    					 }

	    					 public void onAdFailedToLoad(int errorCode) 
	    					 {
	    					 }
	    				});
	    			}
	    		}
	    	}
	    	}
	    	
		 	// The overlay is added after setContentView so it draws above the layout; DrawingView
		 	// sets no touch handling, so taps pass through to the SoundDetectSetup listener below.
		 	drawingView = new DrawingView(this);
		 	ViewGroup.LayoutParams	layoutParamsDrawing 
		 	  = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,ViewGroup.LayoutParams.FILL_PARENT);
		 	addContentView(drawingView, layoutParamsDrawing);
		 	
		 	_this = this;
      
      LinearLayout LB = (LinearLayout)findViewById(R.id.SoundDetectSetup);
		 	LB.setOnClickListener(new View.OnClickListener()
		 	{
		 		public void onClick(View arg0)
		 		{
		 		}
	 	 	});

		 	// Created on the UI thread, so messages sent from any thread are handled there. READ
		 	// and WRITE both wait while either task flag is set, so from this handler a file read
		 	// or write never starts over another.
		 	mHandler = new Handler()
		  {
		    @Override
		    public void handleMessage(Message msg)
		    {
		      switch(msg.what)
		      {
		      case READ:
		      {
		      	if(MainActivity.READ_TASK == 0 && MainActivity.WRITE_TASK == 0)
		      	{
		      		MainActivity.readFromFile();
		      	}
		        break;
		      }
		      case WRITE:
		      {
		      	if(MainActivity.READ_ERROR == 0)
		      	{
		      		if(MainActivity.READ_TASK == 0 && MainActivity.WRITE_TASK == 0)
		      		{
		      			MainActivity.writeToFile();
		      		}
		      	}
		        break;
		      }
		      case REDRAW:
			      {
			      		drawingView.invalidate();
			          break;
			      }
		      default:
			      {
						break;
			      }
		      }
		    }
		  };
   }

  /**
   * Queues READ, WRITE or REDRAW on the handler of the most recently created instance of this
   * activity.
   */
  public static void sendMessage(int w) 
  {
	  mHandler.sendEmptyMessage(w);
  }
  
	/**
	 * The click is started before the activity closes; playSound returns once playback starts and
	 * does not wait for it to end.
	 */
	public void onBackPressed() 
	{
			playSound(sound4);
			super.onBackPressed();	
	}
	
  /**
   * Teardown order: stop and release the click player, cancel the timer so no new ticks post, then
   * stop and release the shared recorder and clear its flags. Each step has its own try, so a
   * failed stop, such as on a null recorder, does not skip the release and the flag resets after
   * it.
   */
  public void onDestroy()
  {
  	if(mPlayer != null)
  	{
  		boolean stat = false;
  		try 
  		{
				stat = mPlayer.isPlaying();
			} 
  		catch (IllegalStateException e) 
  		{
				e.printStackTrace();
			}
      if(stat)
      {
      	try 
      	{
					mPlayer.stop();
				} 
        	catch (IllegalStateException e) 
        	{
					e.printStackTrace();
				}
      }
      mPlayer.release();
  	}
  	stop_all_timers();
  	
  	try
  	{
  		LocalService.recorder.stop();
  		LocalService.isRecording = false;
  	}
  	catch(Exception e)
  	{
  		e.printStackTrace();
  	}
  	
  	try
  	{
  		// These flags are cleared before release is called, so they reset even when recorder is
  		// null and release throws.
  		LocalService.AUDIO_RECORD = 0;
  		LocalService.AUDIO_THREAD_STATE = 0;
  		LocalService.recorder.release();
  		LocalService.recorder = null;
  	}
  	catch(Exception e)
  	{
  		e.printStackTrace();
  	}
    
  	// Pairs with onResume, which sets it to 1; it stays 1 through pauses until this activity is
  	// destroyed.
  	LocalService.AUTOMATIC_BUSY = 0;
  	
	  super.onDestroy();
  }

  public void onStart()
  {
  	super.onStart();
  }

  public void onRestart()
  {
  	super.onRestart();
  }

  public void onStop()
  {
  	super.onStop();
  }

  public void onPause()
  {
  	super.onPause();
  }

  public void onResume()
  {
  	// Locks the screen to portrait and marks LocalService.AUTOMATIC_BUSY on every resume.
  	this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
  	LocalService.AUTOMATIC_BUSY = 1;
  	super.onResume();
  }
  
  public void onWindowFocusChanged(boolean hasFocus)
  {
	  
    super.onWindowFocusChanged(hasFocus);
  }

   public void surfaceChanged(SurfaceHolder holder, int format, int width, int height)
   {
	}
  
  private void GET_DISPLAY_CORRECTIONS()
  {
  }

  /**
   * Plays a raw resource through the shared player only when MainActivity.SFX is 1, since ON is
   * fixed at 1. The resource id is put into an android.resource URI as a number. reset is needed
   * because the player is reused and setDataSource only works on an idle player. Volume is
   * ALARM_VOLUME as a percentage, so 80 becomes 0.8 on both channels; prepare is synchronous, and
   * IO or state errors are printed and the sound is skipped.
   */
  public void playSound(int resources) 
  {
      int ON = 1;
      if(MainActivity.SFX == 1 && ON == 1 
      	) 
       {
      	if(mPlayer == null)
      	{
        	mPlayer = new MediaPlayer();
      	}
      	Uri uri = null;
      	try
      	{
      		uri = Uri.parse("android.resource://" + getPackageName() +"/raw/" + resources);
      	}
      	catch(NullPointerException ex)
      	{
      		ex.printStackTrace();
      	}
      	try
      	{
          mPlayer.reset();
      		mPlayer.setDataSource(getApplicationContext(), uri);
      		volume = MainActivity.ALARM_VOLUME/100f;
      		mPlayer.setVolume(volume, volume);
          mPlayer.prepare();
          mPlayer.start();
      	}
      	catch(IllegalStateException ex)
      	{
      		ex.printStackTrace();
      	}
      	catch (IOException e) 
	    	{
	    		e.printStackTrace();
	    	}
      }
  }

  /**
   * Stops the shared player; a stop in a state that does not allow it throws
   * IllegalStateException, which is printed and ignored.
   */
  public void stopSound() 
  {
  	try
  	{
  		mPlayer.stop();
  	}
  	catch(IllegalStateException ex)
  	{
  		ex.printStackTrace();
  	}
  }

  /**
   * Formats the current local time with the pattern yyyy-MM-dd HH:mm:ss, 24-hour, using the
   * device's default locale.
   */
  private String get_datatime()
  {
  	Calendar c = Calendar.getInstance(); 
  	SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
  	String formattedDate = df.format(c.getTime());
  	return formattedDate;
  }

  public void surfaceCreated(SurfaceHolder holder) 
  {
  }

  public void surfaceDestroyed(SurfaceHolder holder) 
  {
    previewing = false;
    surfaceExists = false;
  }

  /**
   * Decodes the resource, scales it to fill R counting both edges (right - left + 1 pixels wide),
   * rotates it by the given degrees and draws it at R's top-left. Example: R from 10 to 109 is 100
   * pixels, so a 50-pixel bitmap scales by 2. A rotation can change the bitmap's bounds, so the
   * drawn image may reach past R. Each call decodes the resource again.
   */
  private void image_draw(Canvas canvas, Paint paint,int resource,Rect R, int rotation)
  {
  	int x = R.left;
  	int y = R.top;
  	int X = R.right;
  	int Y = R.bottom;
  	
  	Bitmap bitmapOrg = BitmapFactory.decodeResource(this.getResources(), resource); 
  	int width = bitmapOrg.getWidth(); 
	   int height = bitmapOrg.getHeight(); 
	   int newWidth = X - x + 1; 
	   int newHeight = Y - y + 1; 
	   float scaleWidth = ((float) newWidth) / width; 
	   float scaleHeight = ((float) newHeight) / height; 
	   Matrix matrix = new Matrix(); 
	   matrix.postScale(scaleWidth, scaleHeight);
	   matrix.postRotate(rotation);
	   Bitmap resizedBitmap = Bitmap.createBitmap(bitmapOrg, 0, 0, width,height, matrix, true); 
	   canvas.drawBitmap(resizedBitmap, x, y, paint);
  }

  /**
   * Shows a dialog whose OK button only closes it. The later setCancelable(false) overrides the
   * earlier true, so Back and taps outside do not dismiss it.
   */
  public void Alert_OK(String Title, String Message) 
  {
      AlertDialog.Builder builder = new AlertDialog.Builder(this);
      builder.setCancelable(true)
      					.setTitle(Title)
      					.setCancelable(false)
      					.setMessage(Message)
      					.setPositiveButton("Ok", new DialogInterface.OnClickListener() 
      					{
      						public void onClick(DialogInterface dialog, int id) 
      						{
      						}
      					});
      AlertDialog alert = builder.create();
      alert.show();
  }
 
  public void stop_all_timers()
  {
  	stop_timer0();
  }
   
  /**
   * Schedules TimerMethod0 on a background Timer thread, first at once and then every DELAY0 ms;
   * the TIMER0 check makes a second call do nothing while it is running.
   */
  private void start_timer0()
  {
      if(TIMER0 == 0)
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

          TIMER0 = 1;
          myTimer0.schedule(myTimerTask0, 0, DELAY0);
      }
  }
  
  /**
   * Cancels the task and the timer, and purge drops cancelled tasks from its queue. A cancelled
   * java.util.Timer cannot schedule again, which is why start_timer0 builds a new one each time.
   */
  private void stop_timer0()
  {
      if(TIMER0 == 1)
      {
          TIMER0 = 0;
          myTimerTask0.cancel();
          myTimer0.cancel();
          myTimer0.purge();
      }
  }
  
  /**
   * Runs on the Timer thread. AUDIO_THREAD_STATE is set to 1 before the hand-off, so ticks
   * arriving while one sampling step is queued or running fall through; Timer_Tick0 or
   * recordingThreadRunnable sets it back to 0.
   */
  private void TimerMethod0()
  {
  	if(TIMER0 == 1 && LocalService.AUDIO_THREAD_STATE == 0)
  	{
  		LocalService.AUDIO_THREAD_STATE = 1;
  		
  		try
  		{
  			runOnUiThread(Timer_Tick0);
  		}
  		catch(Exception e)
  		{
  			e.printStackTrace();
  		}
  	}
  }
  
  /**
   * Runs on the UI thread through runOnUiThread; while the timer is on and no draw is under way it
   * queues one sampling step.
   */
  private Runnable Timer_Tick0 = new Runnable()
  {
  	public void run() 
  	{
  		if(TIMER0 == 1 && !is_drawing)
  		{
  			// Created on the UI thread, so the step goes to the end of that thread's queue instead
  			// of running inside this tick.
  			Handler mhandler = new Handler();
			  mhandler.post(new recordingThreadRunnable());
  		}
  		else
  		{
  			// A skipped tick clears the busy flag, so the timer can post again once it runs.
  			LocalService.AUDIO_THREAD_STATE = 0;
  		}
  	}
  };
  
  /**
   * One sampling step on the UI thread: set up the recorder if sampling is on but none exists, end
   * it if sampling is off, read one buffer unless a draw is under way, then clear the busy flag
   * and ask for a repaint.
   */
  public class recordingThreadRunnable implements Runnable
  {
  	int control = 0;

	  public void run()
	  {
	    // This runs on the UI thread, which gets its priority back once the reading is done.
	    int priority = android.os.Process.getThreadPriority(android.os.Process.myTid());
	    android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
	    
	    // Sampling is on but no recorder is set up: try again, showing the error text on failure;
	    // the next tick retries.
	    if(MainActivity.SAVE_AUDIO == 1 &&  LocalService.AUDIO_RECORD == 0)
    	  {
    	  	if(LocalService.init_audio_record() == 0)
     	  	 {
    	  		MainActivity.see_txt("ERROR: AUDIO CONFIGURATION PROBLEM!");
     	  	 }
    	  }
      
    // Sampling is off but a recorder is still active: it is ended only while no step is marked
    // busy.
    if(MainActivity.SAVE_AUDIO == 0 &&  LocalService.AUDIO_RECORD == 1)
    	  {
    		if(LocalService.AUDIO_THREAD_STATE == 0)
    		{
    	  	LocalService.end_audio_record();
    		}
    	  }
    	
    	// Reads only with an active recorder; the -1 result is not checked, and a failed read
    	// leaves the AUX and AUT window unchanged.
    	if(!is_drawing && LocalService.AUDIO_RECORD == 1)
    	{
    		GetAudioData();
    	}
    	
    	// Cleared even when GetAudioData was skipped, so the next timer tick can post again.
    	LocalService.AUDIO_THREAD_STATE = 0;
    	if(!is_drawing)
		{
			sendMessage(REDRAW);
		}
    	android.os.Process.setThreadPriority(priority);
    }
  }

	/**
	 * Reads one buffer from LocalService.recorder, reduces it to AUXA, the mean absolute
	 * difference between neighbouring samples, and adds that to the rolling window in AUX with a
	 * threshold in AUT. Returns 0 on success and -1 when the recorder is not recording or too few
	 * differences were counted. AUDIO_THREAD_STATE is 1 while it runs and is set to 0 on each of
	 * its returns.
	 */
	public int GetAudioData() 
	{
		int j = 0;
		int success = 0;
		
		LocalService.AUDIO_THREAD_STATE = 1;

		// Four spare slots beyond bufferSize; the read asks for at most SZ samples.
		short[] adata = new short[LocalService.bufferSize+4]; 
		
		ATMP2 = 0;
	
		// Starts the recorder if needed; if startRecording throws, isRecording keeps its old value
		// and the read below runs only when it is true.
		if(LocalService.recorder.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING)
		{
			try
			{
				LocalService.recorder.startRecording();
				LocalService.isRecording = true;
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
		}
		
		int amplitude = 0;
	
		if(LocalService.isRecording)
		{
			int bufferReadResult = 0;
			int SZ = LocalService.bufferSize;
			
			if(adata.length < SZ)
			{
				SZ = adata.length;
			}
			
			bufferReadResult = LocalService.recorder.read(adata, 0, SZ);
			
			int n = 0;
							
			AUXA = 0;
			// Each pass adds bufferReadResult - 1 differences to n, and the loop repeats passes
			// over the same buffer until n reaches SZ. Example: SZ 1024 and a full read give 1023
			// per pass, so two passes and n 2046; AUXA / n is still the mean step of that buffer
			// because every pass covers it whole.
			while(n < SZ)
			{
				// A read error code stops and releases the shared recorder and sets AUDIO_RECORD
				// to 0, so the next tick sets it up again; n is still 0 here, so the call reports
				// failure below.
				if(AudioRecord.ERROR_INVALID_OPERATION == bufferReadResult || AudioRecord.ERROR_BAD_VALUE == bufferReadResult)
				{
					LocalService.AUDIO_RECORD = 0;
					
					try
					{
						LocalService.recorder.stop();
						LocalService.isRecording = false;
						LocalService.AUDIO_RECORD = 0;
						LocalService.recorder.release();
						LocalService.recorder = null;
					}
					catch(Exception e)
					{
						e.printStackTrace();
						ATMP1 = -1;
						break;
					}
					
					break;
				}
				
				if(adata.length < bufferReadResult)
				{
					bufferReadResult = adata.length;
				}
				
				// too few samples to advance the count, stop instead of looping forever
				if(bufferReadResult < 2)
				{
					break;
				}
				
				for(int i=0; i<bufferReadResult-1; i++) 
				{
					// The int difference is cast to short before abs, so a step beyond the short
					// range wraps: 30000 minus -30000 is 60000, which becomes -5536 and counts as
					// 5536.
					amplitude = Math.abs((short)(adata[i] - adata[i+1]));
					AUXA += amplitude;
		 			n++;
				}
			}
			
			if(n < SZ)
			{
				success = 0;
			}
			else
			{
				success = 1;
			}
			
			if(success == 1)
			{
				// Mean step for this tick. Example: AUXA 40920 over n 2046 gives 20.
				AUXA = AUXA/n;
				
				AUXM = 0;
				AUXD = 0;
				
				// Filling phase: values are appended at AUDIO_COUNT, and the threshold goes one
				// slot ahead into AUT[AUDIO_COUNT] after the increment, so AUT[k+1] belongs to
				// AUX[k]. Mean and population deviation cover the values so far; the threshold is
				// the mean plus AUDIO_DEVIATIONS deviations, raised to mean times AUDIO_MIN_THR if
				// lower. Example: 10 and 30 give mean 20, deviation 10; with 3 deviations the
				// threshold is 50, above the floor of 40 for a factor of 2.
				if(LocalService.AUDIO_COUNT < LocalService.AUDIO_SAMPLES)
				{
					AUX[LocalService.AUDIO_COUNT] = AUXA;
					LocalService.AUDIO_COUNT++;
					
					for(int k=0; k < LocalService.AUDIO_COUNT; k++)
					{
						AUXM = AUXM + AUX[k];
					}
					
					AUXM = AUXM/LocalService.AUDIO_COUNT;
					
					for(int k=0; k < LocalService.AUDIO_COUNT; k++)
					{
						AUXD = AUXD + (AUXM - AUX[k])*(AUXM - AUX[k]);
					}
					
					AUXD = Math.sqrt(AUXD/LocalService.AUDIO_COUNT);
					AUT[LocalService.AUDIO_COUNT] = (float)AUXM + LocalService.AUDIO_DEVIATIONS*(float)AUXD;
					if(AUT[LocalService.AUDIO_COUNT] < AUXM * LocalService.AUDIO_MIN_THR)
					{
						AUT[LocalService.AUDIO_COUNT] = (float)(AUXM*LocalService.AUDIO_MIN_THR);
					}
				}
				else
				{
					// Full window: AUX and AUT move up one slot, walking down from AUDIO_SAMPLES -
					// 1 so each value is copied before it is overwritten, and the oldest lands at
					// index AUDIO_SAMPLES outside the window. The sum skips that moved value, then
					// AUXA goes into slot 0 and joins it, so the newest value sits at index 0
					// here. This branch also runs when AUDIO_SAMPLES is lowered below AUDIO_COUNT.
					for(int k=LocalService.AUDIO_SAMPLES-1; k >= 0; k--)
					{
						AUX[k+1] = AUX[k];
						AUT[k+1] = AUT[k];
						if(k != LocalService.AUDIO_SAMPLES-1)
						{
							AUXM = AUXM + AUX[k+1];
						}
					}
					
					AUX[0] = AUXA;
					AUXM += AUXA;
					AUXM = AUXM/LocalService.AUDIO_SAMPLES;
					
					for(int k=0; k < LocalService.AUDIO_SAMPLES; k++)
					{
						AUXD = AUXD + (AUXM - AUX[k])*(AUXM - AUX[k]);
					}
					
					AUXD = Math.sqrt(AUXD/LocalService.AUDIO_SAMPLES);
					// Same rule as the filling phase: the empty branch keeps AUT[0] when it is
					// above the floor, otherwise the floor of mean times AUDIO_MIN_THR replaces
					// it.
					AUT[0] = (float)AUXM + LocalService.AUDIO_DEVIATIONS*(float)AUXD;
					if(AUT[0] > AUXM * LocalService.AUDIO_MIN_THR)
					{
					}
					else
					{
						AUT[0] = (float)(AUXM*LocalService.AUDIO_MIN_THR);
					}
				}
				
				ATMP1 = n;
				j = 0;
			}
		  else
		  {
		  	LocalService.AUDIO_THREAD_STATE = 0;
		  	return -1;
		  }
		}
		else
		{
			LocalService.AUDIO_THREAD_STATE = 0;
			return -1;
		}
		LocalService.AUDIO_THREAD_STATE = 0;
		return j;
	}
	 
	@SuppressLint("DrawAllocation")
	private class DrawingView extends View 
	{
	 public DrawingView(Context context) 
	 {
		super(context);
	}

	 @SuppressLint("DrawAllocation")
	 @Override
	 protected void onDraw(final Canvas canvas) 
	 {
		 // is_drawing is true only for this pass. The view size is copied into screenWidth and
		 // screenHeight so the touch listener hit-tests against what was drawn.
		 is_drawing = true;
		 
	   canvas.drawColor(Color.TRANSPARENT);
	   
	   int vWidth = getWidth();
	   int vHeight = getHeight();
	   
	   screenWidth = vWidth;
		 screenHeight = vHeight;

	   paint.setTextSize(vWidth/12);
	   paint.setColor(Color.RED);
	   paint.setColor(Color.BLACK);
	   paint.setStyle(Paint.Style.FILL_AND_STROKE);
	   paint.setStrokeWidth(1);
	       
		   // The label and toggle colours are set from SAVE_AUDIO on each pass, so the highlight
		   // follows the setting whatever changed it; the text sits 1% of the width into its half
		   // and 1/1.6 of the half's height down.
		   if(MainActivity.SAVE_AUDIO == 0)
		   {
		   	 paint.setColor(Color.BLACK);
			   paint.setTextSize(vWidth/20);
		   	 canvas.drawText("Off",_X[2]*(float)screenWidth + 0.01f*(float)screenWidth, _Y[2]*(float)screenHeight + (__Y[2]-_Y[2])/1.6f*(float)screenHeight, paint);
		   	 C[1] = 0xff999999;
	      	C[2] = 0x00ffffff;
		   }
		   else
		   {
		   	 paint.setColor(Color.BLACK);
			   paint.setTextSize(vWidth/20);
		   	 canvas.drawText("On",_X[1]*(float)screenWidth + 0.01f*(float)screenWidth, _Y[1]*(float)screenHeight + (__Y[1]-_Y[1])/1.6f*(float)screenHeight, paint);
		   	 C[1] = 0x00ffffff;
	      	C[2] = 0xff999999;
		   }
	     
	   // Draws the shape table; the i >= 0 test skips negative indices if MIN_INDEX is ever below
	   // 0. A stroke of S 0.0104166666 is about 5 pixels on a 480-pixel-wide view, before the int
	   // cast drops any fraction.
	   for(int i=MIN_INDEX; i<=INDEX; i++)
	   {
	  		if(i >= 0)
	  		{
	  			if(F[i] == 1)
	  			{
	  				paint.setStyle(Paint.Style.FILL_AND_STROKE);
	  			}
	  			else
	  			{
	  				paint.setStyle(Paint.Style.STROKE);
	  			}
       
		      	if(T[i] == 1) //  lines
		      	{	
		      			paint.setColor(C[i]);
		      			paint.setStrokeWidth(S[i]*(float)screenWidth);
        	  	
			      	canvas.drawLine(_X[i]*(float)screenWidth,_Y[i]*(float)screenHeight,__X[i]*(float)screenWidth,__Y[i]*(float)screenHeight,paint);
		      	}
		      	else
		      	{
		      		if(T[i] == 2) //  points
				      {	
				      		paint.setColor(C[i]);
				      		int X = (int)(S[i]*(float)screenWidth);
				      		paint.setStrokeWidth(X);
				      		canvas.drawPoint(_X[i]*(float)screenWidth,_Y[i]*(float)screenHeight,paint);
				      }
		      		else if(T[i] == 3) 	//  rectangles
			      	{	
				      		paint.setColor(C[i]);
				      		int X = (int)(S[i]*(float)screenWidth);
				      		paint.setStrokeWidth(X);
				      		canvas.drawRect(_X[i]*(float)screenWidth,_Y[i]*(float)screenHeight,__X[i]*(float)screenWidth,__Y[i]*(float)screenHeight,paint);
				      	}
		      		else if(T[i] == 4)  	//  ovals
			      	{	
				      		paint.setColor(C[i]);
				      		int X = (int)(S[i]*(float)screenWidth);
				      		paint.setStrokeWidth(X);
				      		canvas.drawOval(_X[i]*(float)screenWidth,_Y[i]*(float)screenHeight,__X[i]*(float)screenWidth,__Y[i]*(float)screenHeight,paint);
				      }
		        }
      	}
	   }
		   
	   paint.setStyle(Paint.Style.FILL_AND_STROKE);
	   paint.setStrokeWidth(1);

	         
	     // Title and section captions; each caption sits 1/40 of the height above box 3, 12 or 21.
	     paint.setTextSize(vWidth/13);
	     paint.setColor(Color.BLACK);
			 canvas.drawText((String)getText(R.string.i_SOUNDDETECT1), vWidth/7f, vHeight/18f, paint);
			 
			 paint.setColor(Color.argb(255,0,150,0));
			 paint.setTextSize(vWidth/20);
			 canvas.drawText((String)getText(R.string.i_SOUNDDETECT2), _X[5]*vWidth, _Y[3]*vHeight - vHeight/40f, paint);
			 
			 canvas.drawText((String)getText(R.string.i_SOUNDDETECT3), _X[14]*vWidth, _Y[12]*vHeight - vHeight/40f, paint);
			 
			 canvas.drawText((String)getText(R.string.i_SOUNDDETECT4), (_X[23]-0.1f)*vWidth, _Y[21]*vHeight - vHeight/40f, paint);
			 
		 	 paint.setColor(Color.BLACK);
		 	 paint.setTextSize(vWidth/16);
		 	 
		 	 
	 	 	 paint.setColor(Color.BLACK);

	 	 	 // Current settings with their arrow captions: AUDIO_SAMPLES goes through %d, so it
	 	 	 // must be an integer type, and the two float settings show one decimal.
	 	 	 canvas.drawText("" + String.format("%d", LocalService.AUDIO_SAMPLES), (_X[3] + 0.05f)*vWidth, _Y[3]*vHeight + vHeight/20f, paint);
	 		 canvas.drawText("<<", (_X[4] + 0.01f)*vWidth, _Y[4]*vHeight + vHeight/30f, paint);
	 		 canvas.drawText(" <", (_X[5] + 0.01f)*vWidth, _Y[5]*vHeight + vHeight/30f, paint);
			 canvas.drawText("  >", (_X[8] + 0.01f)*vWidth, _Y[8]*vHeight + vHeight/30f, paint);
			 canvas.drawText(" >>", (_X[9] + 0.01f)*vWidth, _Y[9]*vHeight + vHeight/30f, paint);
			 
			 canvas.drawText(""+ String.format("%.1f", LocalService.AUDIO_DEVIATIONS) , (_X[12] + 0.05f)*vWidth, _Y[12]*vHeight + vHeight/20f, paint);
			 canvas.drawText("<<", (_X[13] + 0.01f)*vWidth, _Y[13]*vHeight + vHeight/30f, paint);
	 		 canvas.drawText(" <", (_X[14] + 0.01f)*vWidth, _Y[14]*vHeight + vHeight/30f, paint);
			 canvas.drawText("  >", (_X[17] + 0.01f)*vWidth, _Y[17]*vHeight + vHeight/30f, paint);
			 canvas.drawText(" >>", (_X[18] + 0.01f)*vWidth, _Y[18]*vHeight + vHeight/30f, paint);
			 
			 canvas.drawText(""+ String.format("%.1f", LocalService.AUDIO_MIN_THR) , (_X[21] + 0.05f)*vWidth, _Y[21]*vHeight + vHeight/20f, paint);
			 canvas.drawText("<<", (_X[22] + 0.01f)*vWidth, _Y[22]*vHeight + vHeight/30f, paint);
	 		 canvas.drawText(" <", (_X[23] + 0.01f)*vWidth, _Y[23]*vHeight + vHeight/30f, paint);
			 canvas.drawText("  >", (_X[26] + 0.01f)*vWidth, _Y[26]*vHeight + vHeight/30f, paint);
			 canvas.drawText(" >>", (_X[27] + 0.01f)*vWidth, _Y[27]*vHeight + vHeight/30f, paint);
			 
		 		 paint.setColor(Color.argb(255,0,150,0));
				   paint.setTextSize(vWidth/20);
				   
				   // graph title
					 
			   canvas.drawText((String)getText(R.string.i_SOUNDDETECT5), _X[5]*vWidth,(int)(0.948f*screenHeight)-screenHeight/5 - vHeight/40f, paint);
					 
			   paint.setStyle(Paint.Style.STROKE);
			   paint.setColor(Color.BLACK);
				 paint.setStrokeWidth(3f);
				 
				 // Slot width in integer maths: 80% of the width split over the window. Example:
				 // 480 wide gives 384, and 20 samples give 19 pixels per slot, leaving 4 pixels
				 // unused at the right.
				 float DISTANCE_X_G = (vWidth - vWidth/5) / LocalService.AUDIO_SAMPLES;
					
				 float X1 = 0;
				 float Y1 = 0;
				 float Y2 = 0;
				
				 m_MAX_FRQ = 0;
				 
				 int n = 0;
		       // m_MAX_FRQ becomes the largest threshold in AUT[0..AUDIO_SAMPLES-1].
		       for(n=0; n < LocalService.AUDIO_SAMPLES; n++) 
		       {
		       	if(m_MAX_FRQ < AUT[n])
		       	{
		       		m_MAX_FRQ = AUT[n];
		       	}
		       }
		       
		       paint.setColor(Color.BLUE);
					 paint.setStyle(Paint.Style.FILL_AND_STROKE);
		       paint.setStrokeWidth(2f);
		       
		       float AUXH = 0;
		       
		       // baseline of the bars
		       Y2 = (int)(0.95f*(float)screenHeight);
		       
		       // With no threshold stored yet the maximum is 0, so it is raised to 1 to keep AUXH
		       // above zero.
		       if(m_MAX_FRQ == 0)
		       {
		       	m_MAX_FRQ = m_MAX_FRQ + 1;
		       }
					 
		       // AUXH is the value drawn at full band height: 1.5 times the largest threshold, or
		       // 1.5 times the current mean plus deviations if that is not below it, and at least
		       // 1. Example: a top threshold of 40 gives AUXH 60, so that threshold fills two
		       // thirds of the band.
		       AUXH = 3f*m_MAX_FRQ/2f;
		       
		       if(AUXH <= (float)(AUXM + LocalService.AUDIO_DEVIATIONS*AUXD))
		       {
		       	AUXH = (float)(AUXM + LocalService.AUDIO_DEVIATIONS*AUXD)*3f/2f;
		       }
		       
		       if(AUXH < 1)
		       {
		       	AUXH = 1;
		       }
		       
		       for(float i=0; i < LocalService.AUDIO_SAMPLES; i = i+1f) 
		       {
		       	// Example: an 800-pixel-tall view has a 160-pixel band, so AUX 30 with AUXH 60
		       	// draws an 80-pixel bar.
		       	Y1 = (int)Y2 - AUX[(int)i] * (screenHeight/5) / AUXH;
		       	// Slots start at 10% of the width; each bar runs from a tenth into its slot to the
		       	// slot's end.
		       	X1 = (int)((0.1f)*(float)screenWidth + i*DISTANCE_X_G);
		       	X1 = X1 + DISTANCE_X_G/10f;
		       	float X2 = X1 + DISTANCE_X_G-DISTANCE_X_G/10f;
		       	
		       	// An unset threshold of 0 is replaced by the bar's own value, which writes into
		       	// the shared AUT array. Blue means AUX[i] is at or below AUT[i+1] and red above
		       	// it; in the filling phase AUT[i+1] is the threshold stored with AUX[i].
		       	if(AUT[(int)i+1] == 0)
		       	{
		       		AUT[(int)i+1] = AUX[(int)i];
		       	}
		       	
		       	if(AUT[(int)i+1] >= AUX[(int)i])
		       	{
		       		paint.setColor(Color.BLUE);
		       	}
		       	else
		       	{
		       		paint.setColor(Color.RED);
		       	}
		       	  	
		       	canvas.drawRect(X1,Y1,X2,Y2,paint);
		       	
		       	// Line thickness is height / 200 by integer division, at least 1 pixel.
		       	float spessore = screenHeight/200;
		       	if(spessore < 1)
		       	{
		       		spessore = 1;
		       	}
		       	paint.setStrokeWidth(spessore);
		       	paint.setColor(Color.BLACK);
		       	// Threshold points use the same scale as the bars and are clamped to the band top
		       	// so the line stays inside the frame.
		       	float lineY1 = Y2 - AUT[(int)i] * (screenHeight/5) / AUXH;
		       	float lineY2 = Y2 - AUT[(int)i+1] * (screenHeight/5) / AUXH;
		       	
		       	if(lineY1 < 0.948f*(float)screenHeight-screenHeight/5)
		       	{
		       		lineY1 = 0.948f*(float)screenHeight-screenHeight/5;
		       	}
			       	
		       	if(lineY2 < 0.948f*(float)screenHeight-screenHeight/5)
		       	{
		       		lineY2 = 0.948f*(float)screenHeight-screenHeight/5;
		       	}
		       	
		       	// Each segment joins the centres of slots i - 1 and i, from AUT[i] to AUT[i+1], so
		       	// the first slot draws none.
		       	if(i > 0)
		       	{
			       	canvas.drawLine(0.1f*(float)screenWidth+(i-1f)*DISTANCE_X_G+DISTANCE_X_G/2f,lineY1,(0.1f)*(float)screenWidth+i*DISTANCE_X_G+DISTANCE_X_G/2f,lineY2,paint);
			       	paint.setStrokeWidth(2f);
		       	}
					}
					 
	    paint.setStyle(Paint.Style.STROKE);
	    paint.setColor(Color.BLACK);
			paint.setStrokeWidth(2f);
					    	
			// Frame around the graph band, slightly wider than the slots and reaching just below
			// the bar baseline.
			canvas.drawRect((int)(0.098f*screenWidth),(int)(0.948f*screenHeight)-screenHeight/5,(int)(0.902f*screenWidth),(int)(0.956f*screenHeight),paint);
			
			is_drawing = false;
	 }

	}
}

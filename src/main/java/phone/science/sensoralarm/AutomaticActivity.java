/*
 * Shows and edits the daily automatic-control schedule: an on/off switch, an inner/outer interval
 * selector and a vertical 24-hour bar whose start and stop markers are dragged by touch. Every
 * shape is kept in parallel arrays of screen-relative coordinates. onCreate fills the arrays, and
 * the inner DrawingView paints each shape scaled by the current view size. The touch listener
 * hit-tests the same scaled rectangles and writes LocalService.AUTOMATIC_CONTROL, AUTOMATIC_IO,
 * AUTOMATIC_START and AUTOMATIC_STOP. It then posts REDRAW and WRITE to the static handler, which
 * repaints or calls MainActivity.writeToFile. Turning the switch on schedules a repeating wake-up
 * broadcast to MyStartServiceReceiver, and turning it off cancels that broadcast.
 */
package phone.science.sensoralarm;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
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
import java.util.Random;

/**
 * Most state is instance fields read on the UI thread by the touch listener and DrawingView;
 * paint, mHandler and _this are static, so the most recently created instance owns them.
 */
public class AutomaticActivity extends Activity implements SurfaceHolder.Callback 
{
	// - - - MAXIMUM NUMBER OF DRAWN OBJECTS = 100 - - - - - - - - - - - - - - - - - 
	public static float maxVolume, volume, actualVolume;
	static int DS=0;	
	TextView debugView;
    DrawingView drawingView;
    /**
     * One Paint is reused by every onDraw pass; each drawing step sets the color, style, stroke
     * width and text size it needs before drawing.
     */
    static Paint paint = new Paint();

	static float profileDV[] = null;
	static float profileME[] = null;

	static int SMS_SERVER_BUSY=0, SMS=0, SEND_SMS=0;
	static String PHONE_NUMBER ="";
	static String SMS_MESSAGE  = "Message from Sensor Alarm: movements detected!";

	static int SENDING_DATA=0, CLONAL=0, REPORTS=0;
	static String RAW_DATA="*";
	static float MAX_VALUE=0;
	static String deviceId = "";
	static String DEVICE_ID = "";
	
	/**
	 * Assigned at the end of onCreate. sendMessage dereferences it, so sendMessage must not run
	 * before the first onCreate has finished. Because it is static, it refers to the handler of
	 * the latest created instance.
	 */
	private static Handler mHandler = null;			// MASTER UI RECEIVER OF MESSAGES
	private static Handler mHandler_lic = null;
	static int PUB_CHECKSUM=00;
	
	static String BANNER_PUB_ID =MainActivity.BANNER_PUB_ID;
	static String INTERSTITIAL_PUB_ID = MainActivity.INTERSTITIAL_PUB_ID;
	static AdRequest adRequest            =null;	
	static int    	 BANNER_CARICATO         =0;
	static String ALERT_ERROR_MESSAGE = "Unknown error";
	static ArrayList<String> tmp_imgpath = new ArrayList<String>();

	/**
	 * Created in onCreate and loaded only when the random draw there selects an ad.
	 */
	private InterstitialAd interstitialAd;
	MyScheduleReceiver receiver;
	private LocalService s;
    
	// - - - - - - RUN-TIME VARIABLES FOR AUTOMATIC PAGE - - - - - - - - - - - - - 
    SurfaceView    	 surfaceView;
    SurfaceHolder 	 surfaceHolder;
    boolean 	  	 previewing = false;
    int              x_video, y_video;
       
    LayoutInflater   controlInflater = null;
      	
    // - - - - - - - - - - - DRAWING VIEW - - - - - - - - - - - - - - - - - - - - - - 
    public float  	 	_X[]=new float[100];	// RELATIVE 0...1 INITIAL POSITIONS OF OBJECT ON X AXIS (LEFT)
    public float   		_Y[]=new float[100];	// RELATIVE 0...1 INITIAL POSITIONS OF OBJECT ON Y AXIS (TOP)						
    public float       	__X[]=new float[100];	// RELATIVE 0..1 FINAL POSITIONS OF OBJECT ON X AXIS (RIGHT)
    public float	    __Y[]=new float[100];	// RELATIVE 0..1 FINAL POSITIONS OF OBJECT ON Y AXIS (BOTTOM)

    /**
     * Any other value, such as the 0 left in unfilled slots, matches no branch in onDraw and draws
     * nothing.
     */
    public int   	   	T[]=new int[100];        // TYPE 1 LINE 2 POINT 3 RECTANGLE  4 OVAL
    /**
     * Stroke width as a fraction of the screen width. 0.010416667 is 1/96, so a 480-pixel-wide
     * view gives 5 px; 0.00625 gives 3 px and 0.004166667 gives 2 px.
     */
    public float  		S[]=new float[100];     	// SIZE
	/**
	 * ARGB int passed straight to Paint.setColor; the alpha byte decides visibility, so 0x00FFFFFF
	 * paints nothing.
	 */
	public int 	   	 	C[]=new int[100];       // COLOR
    /**
     * 1 selects FILL_AND_STROKE, and any other value selects STROKE only.
     */
    public int 	   	 	F[]=new int[100];       // FILL

    /**
     * onDraw iterates from MIN_INDEX to INDEX inclusive, so the slot at INDEX itself is also
     * visited; INDEX must stay below 100, the array length.
     */
    public int 		    INDEX=0;				// INDEX OF LAST OBJECT
    public int 		    MIN_INDEX=0;			// INDEX OF FIRST OBJECT
    int			CanvasBitmapSet=0;
    int			MESSAGE=0;
    int 			COUNTX=0;
    float    	PIXELS_PERCENTAGE=0;

	// SCREEN SIZE
	int screenWidth, screenHeight;
	AnimationDrawable frameAnimation, frameAnimation0;
	boolean surfaceExists=false;

	String Setting="";
	// SCROLL
	int LEFT_SCROLL=0, RIGHT_SCROLL=0, UP_SCROLL=0, DOWN_SCROLL=0;
	int ENABLED=0;

	// ALERT
	AlertDialog ALERT = null;

    protected static final int FINISH_LOAD = 0;
	protected static final int REDRAW   = 22;  		 			
	protected static final int WRITE    = 26;
	protected static final int READ     = 29;  		 			
 
    // SOUND SETTINGS
	MediaPlayer mPlayer=null;
	int sound4=R.raw.pop;
	
	AudioManager audioManager=null;
	int BUSY=0;
	int ENABLE=0;
	boolean mIsBound=false;

	/**
	 * Set in onCreate after the drawing view is added; because it is static, it points to the
	 * latest instance.
	 */
	public static AutomaticActivity _this;

	/**
	 * Posts an empty message whose what is w. The handler runs it later on the UI thread, so
	 * REDRAW and WRITE sent from a touch are processed after the touch callback returns, in the
	 * order they were sent.
	 */
	public static void sendMessage(int w) 	// GENERIC MESSAGE PASSING FUNCTION
		{
			mHandler.sendEmptyMessage(w);
		}	
	// IMAGE VIEW 
	ImageView  imgView, imgView0;

	static long SERVICE_TIME_UPDATE = 30000; // REPEAT INTERVAL OF THE SCHEDULED ALARM (MS)

	/**
	 * Builds the screen in this order: media player, layout, shape table, colors from the saved
	 * settings, touch listener, ad, drawing overlay, _this and finally the message handler.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
			
		// SOUND INITIALIZATION
		mPlayer = new MediaPlayer();
		
	    setContentView(R.layout.activity_automatic);
 		
		// - - - - - - INITIALIZATION OF THE DRAWN OBJECTS - - - - - - - - - - - - - - - - 
	    
	    _X[ 0]=0.0750000f; _Y[ 0]=0.1382429f; __X[ 0]=0.30625000f; __Y[ 0]=0.20671834f;
	    // Rectangle 0 is the hit area of the on/off switch. Its color 255*256*256*256 wraps in int
	    // arithmetic to 0xFF000000, opaque black, and F=0 draws it as an outline.
	    T[ 0]=3; 	S[ 0]=0.010416667f;  	C[ 0]=255*256*256*256;	F[0]=0;
	    
	    _X[ 1]=0.04375000f; _Y[ 1]=0.85000000f; __X[ 1]=0.20000000f; __Y[ 1]=0.94186044f;
	    T[ 1]=3; 	S[ 1]=0.010416667f;  	C[ 1]=255*256*256*256;	F[1]=0;
	    
	    _X[ 2]=0.25000000f; _Y[ 2]=0.85000000f; __X[ 2]=0.40000000f; __Y[ 2]=0.94186044f;
	    T[ 2]=3; 	S[ 2]=0.010416667f;  	C[ 2]=255*256*256*256;	F[2]=0;
	    	   
	    _X[ 3]=0.08900000f; _Y[ 3]=0.14728682f; __X[ 3]=0.18541667f; __Y[ 3]=0.19509044f;
	    // Rectangles 3 and 4 are the On and Off halves of the switch; onDraw rewrites their colors
	    // on every pass from AUTOMATIC_CONTROL.
	    T[ 3]=3; 	S[ 3]=0.010416667f;  	C[ 3]=0xFFF0F0F0;	F[3]=1;
	    
	    _X[ 4]=0.20208333f; _Y[ 4]=0.14857881f; __X[ 4]=0.28958333f; __Y[ 4]=0.19509044f;
	    T[ 4]=3; 	S[ 4]=0.010416667f;  	C[ 4]=0xFFF0F0F0;	F[4]=1;
      
	    _X[ 5]=0.058f; _Y[ 5]=0.860f; __X[ 5]=0.185f; __Y[ 5]=0.930f;
	    // Rectangles 5 and 6 are the inner and outer interval selectors. Both the touch listener
	    // and onDraw use them, and the selected one gets the translucent green 0x4400FF00.
	    T[ 5]=3; 	S[ 5]=0.010416667f;  	C[ 5]=0x4400FF00;	F[5]=1;
	    
	    _X[ 6]=0.265f; _Y[ 6]=0.860f; __X[ 6]=0.385f; __Y[ 6]=0.930f;
	    T[ 6]=3; 	S[ 6]=0.010416667f;  	C[ 6]=0xFF999999;	F[6]=1;
 
	    // TIME BAR TO SET THE INTERVAL OF AUTOMATIC ACTIVITY - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - 
	    _X[ 7]=0.72291666f; _Y[ 7]=0.13049096f; __X[ 7]=0.79166670f; __Y[ 7]=0.94444440f;
	    // Rectangle 7 outlines the time bar. The touch mapping and the bands in onDraw derive all
	    // their positions from its top _Y[7] and bottom __Y[7].
	    T[ 7]=3; 	S[ 7]=0.00625000f;  	C[ 7]=0xFF999999;	F[7]=0;
	    
	    _X[ 8]=0.72291666f; _Y[ 8]=0.13307494f; __X[ 8]=0.68125000f; __Y[ 8]=0.16537468f;
	    T[ 8]=1; 	S[ 8]=0.00625000f;  	C[ 8]=0xFF999999;	F[8]=0;
	    
	    _X[ 9]=0.68333334f; _Y[ 9]=0.16537468f; __X[ 9]=0.68333334f; __Y[ 9]=0.90310080f;
	    T[ 9]=1; 	S[ 9]=0.00625000f;  	C[ 9]=0xFF999999;	F[9]=0;  
	    
	    _X[10]=0.68333334f; _Y[10]=0.90051680f; __X[10]=0.72291666f; __Y[10]=0.94315240f;
	    T[10]=1; 	S[10]=0.00625000f;  	C[10]=0xFF999999;	F[10]=0;

	    // THE H BAR
	    _X[11]=0.69166666f; _Y[11]=0.16537468f; __X[11]=0.71458334f; __Y[11]=0.89922480f;
	    T[11]=3; 	S[11]=0.00625000f;  	C[11]=0xFF999999;	F[11]=1;  
        
	    _X[12]=0.69375000f; _Y[12]=0.16537468f; __X[12]=0.71666664f; __Y[12]=0.15116279f;
	    T[12]=1; 	S[12]=0.010416667f;  	C[12]=0xFF999999;	F[12]=1;  
	    
	    _X[13]=0.71458334f; _Y[13]=0.15374677f; __X[13]=0.71250000f; __Y[13]=0.17312661f;
	    T[13]=1; 	S[13]=0.010416667f;  	C[13]=0xFF999999;	F[13]=1;  
	    
	    _X[14]=0.70625000f; _Y[14]=0.16666667f; __X[14]=0.70833330f; __Y[14]=0.16020672f;
	    T[14]=1; 	S[14]=0.010416667f;  	C[14]=0xFF999999;	F[14]=1;  
                    
	    _X[15]=0.69375000f; _Y[15]=0.89922480f; __X[15]=0.71458334f; __Y[15]=0.92506460f;
	    T[15]=1; 	S[15]=0.010416667f;  	C[15]=0xFF999999;	F[15]=1;  
	    
	    _X[16]=0.71250000f; _Y[16]=0.89922480f; __X[16]=0.71458334f; __Y[16]=0.92377263f;
	    T[16]=1; 	S[16]=0.010416667f;  	C[16]=0xFF999999;	F[16]=1;  
	    
	    _X[17]=0.70833330f; _Y[17]=0.90697676f; __X[17]=0.70416665f; __Y[17]=0.89664084f;
	    T[17]=1; 	S[17]=0.010416667f;  	C[17]=0xFF999999;	F[17]=1;  

	    _X[18]=0.70833330f; _Y[18]=0.90826875f; __X[18]=0.70833330f; __Y[18]=0.89664084f;
	    T[18]=1; 	S[18]=0.010416667f;  	C[18]=0xFF999999;	F[18]=1;  

	    _X[19]=0.71250000f; _Y[19]=0.14987080f; __X[19]=0.71666664f; __Y[19]=0.14728682f;
	    T[19]=1; 	S[19]=0.004166667f;  	C[19]=0xFF999999;	F[19]=1;  

	    _X[20]=0.71666664f; _Y[20]=0.14728682f; __X[20]=0.71666664f; __Y[20]=0.15762274f;
	    T[20]=1; 	S[20]=0.004166667f;  	C[20]=0xFF999999;	F[20]=1;  

	    _X[21]=0.71458334f; _Y[21]=0.92506460f; __X[21]=0.71666664f; __Y[21]=0.93023260f;
	    T[21]=1; 	S[21]=0.004166667f;  	C[21]=0xFF999999;	F[21]=1;  
	    
	    _X[22]=0.71666664f; _Y[22]=0.93152460f; __X[22]=0.71250000f; __Y[22]=0.92377263f;
	    T[22]=1; 	S[22]=0.004166667f;  	C[22]=0xFF999999;	F[22]=1;  
	    

	    _X[23]=0.69375000f; _Y[23]=0.16149871f; __X[23]=0.72083336f; __Y[23]=0.14211886f;
	    T[23]=1; 	S[23]=0.004166667f;  	C[23]=0xFF999999;	F[23]=1;  
	    
	    _X[24]=0.71458334f; _Y[24]=0.15633075f; __X[24]=0.71666664f; __Y[24]=0.14470284f;
	    T[24]=1; 	S[24]=0.004166667f;  	C[24]=0xFF999999;	F[24]=1;  
	    	    
	    _X[25]=0.71666664f; _Y[25]=0.91602070f; __X[25]=0.71875000f; __Y[25]=0.93410856f;
	    T[25]=1; 	S[25]=0.004166667f;  	C[25]=0xFF999999;	F[25]=1;  
	    
	    
	    // Slots 0 to 25 are filled. INDEX=26 makes onDraw also visit slot 26, whose type is still
	    // 0, so that slot draws nothing.
	    INDEX=26;
	    
	    
	    // - - - - - - - - - - - -  SETUP VARIABLES FROM SETTINGS - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -
	    if (LocalService.AUTOMATIC_IO==1)
	    	{C[6]=0x4400FF00; C[5]=0xFF999999;}
	    else
	    	{C[5]=0x4400FF00; C[6]=0xFF999999;}
	    
	    // Mirrors the color assignments onDraw repeats each pass, so the first frame already
	    // matches the stored setting.
	    if (LocalService.AUTOMATIC_CONTROL==0)
	    	{C[3]=0xFF999999; C[4]=0x00FFFFFF;}
	    else
	    	{C[3]=0x00FFFFFF; C[4]=0xFF999999;}
	     
    	LinearLayout tabLay=(LinearLayout)findViewById(R.id.AutomaticSetup);
    	View tabView=tabLay;
    	// Returning true from onTouch consumes the gesture, so the ACTION_MOVE and ACTION_UP
    	// events of the same touch keep arriving here.
    	tabView.setOnTouchListener(new View.OnTouchListener() {
    	        
    	@Override
    	       public boolean onTouch(View v, MotionEvent event) 
    	       {
                // Coordinates are truncated to whole pixels and compared with shape rectangles
                // scaled by screenWidth and screenHeight; onDraw overwrites both with the drawing
                // view's own size.
                int x=((int)event.getX()); 
                int y=((int)event.getY());
                
    		    switch (event.getAction()) 
    		    {		
    		    case MotionEvent.ACTION_DOWN:
    		    {
    		    	float x1, y1, x2, y2;
    		    	
    		    	// AUTOMATIC CONTROL ON/OFF SWITCH
    		    	x1=_X[0]*screenWidth; y1=_Y[0]*screenHeight;
    		    	x2=__X[0]*screenWidth; y2=__Y[0]*screenHeight;
    		    	// Point-in-rectangle test in which a touch on an edge counts as inside. The
    		    	// region tests below run independently, so one touch can match more than one
    		    	// region.
    		    	if (x>=x1 && x<=x2 && y>=y1 && y<=y2)
    		    	{
    		    		playSound(R.raw.pop);
    		    		// Toggles the switch. Turning it off cancels the repeating alarm; turning
    		    		// it on schedules the alarm and shows a dialog built from the string
    		    		// resources MESSAGE58 and MESSAGE59.
    		    		if (LocalService.AUTOMATIC_CONTROL==1)
    		    		{
    		    			LocalService.AUTOMATIC_CONTROL=0;
    		    			C[3]=0xFF999999; 
    		    			C[4]=0x00FFFFFF;
    		    			drawingView.invalidate();
	                   
    		    			// MainActivity._this supplies the context here, so it must be non-null
    		    			// whenever the switch is touched.
    		    			AlarmManager service=(AlarmManager)MainActivity._this.getSystemService(ALARM_SERVICE);
    		    			Intent i = new Intent(MainActivity._this, MyStartServiceReceiver.class);
    		    			// This PendingIntent uses the same context, request code 0 and target
    		    			// class as the one built when switching on, so cancel matches and
    		    			// removes that alarm.
    		    			PendingIntent pending=PendingIntent.getBroadcast(MainActivity._this, 0, i, PendingIntent.FLAG_CANCEL_CURRENT);
    		    			service.cancel(pending);
    		    			}
    		    		else
    		    		{
    		    			LocalService.AUTOMATIC_CONTROL=1;
    		    			C[3]=0x00FFFFFF; 
    		    			C[4]=0xFF999999;
    		    			drawingView.invalidate();
	                   
        		    		// With SERVICE_TIME_UPDATE at 30000 the first broadcast is due 30 s
        		    		// from now and repeats roughly every 30 s after that.
        		    		// setInexactRepeating lets the system shift the wake-ups, so the
        		    		// spacing is not exact. FLAG_CANCEL_CURRENT replaces any earlier
        		    		// PendingIntent for the same target.
        		    		long REPEAT_TIME = SERVICE_TIME_UPDATE ;
        		    		AlarmManager service=(AlarmManager)MainActivity._this.getSystemService(ALARM_SERVICE);
        		    		Intent i = new Intent(MainActivity._this, MyStartServiceReceiver.class);
        		    		PendingIntent pending=PendingIntent.getBroadcast(MainActivity._this, 0, i, PendingIntent.FLAG_CANCEL_CURRENT);
        		    		Calendar cal=Calendar.getInstance();
        		    		// First run after one repeat interval
        		    		cal.add(Calendar.SECOND, (int)(REPEAT_TIME/1000.0f));
        		    		// Then repeat every interval
        		    		service.setInexactRepeating(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(),REPEAT_TIME, pending);
    		    			Alert_OK((String)getText(R.string.MESSAGE58), (String)getText(R.string.MESSAGE59));
    		    		}
    		
    		    		// REDRAW repaints the screen. WRITE saves the new state through
    		    		// MainActivity.writeToFile unless a read error is flagged or a read or
    		    		// write task is running.
    		    		sendMessage(REDRAW);
    		    		sendMessage(WRITE);
    		    	}
    		    	
    		    	// INNER INTERVAL SELECTOR
    		    	x1=_X[5]*screenWidth; y1=_Y[5]*screenHeight;
    		    	x2=__X[5]*screenWidth; y2=__Y[5]*screenHeight;
    		    	if (x>=x1 && x<=x2 && y>=y1 && y<=y2)
    		    	{
    		    		playSound(R.raw.pop);
    		    		// The inner selector only changes AUTOMATIC_IO when it was 1, but WRITE is
    		    		// sent either way.
    		    		if (LocalService.AUTOMATIC_IO==1)
    		    		{
    		    			LocalService.AUTOMATIC_IO=0;
    		    			drawingView.invalidate();
	                   }
    		    		sendMessage(WRITE);
    		    	}
    		    	
    		    	// OUTER INTERVAL SELECTOR
    		    	x1=_X[6]*screenWidth; y1=_Y[6]*screenHeight;
    		    	x2=__X[6]*screenWidth; y2=__Y[6]*screenHeight;
    		    	if (x>=x1 && x<=x2 && y>=y1 && y<=y2)
    		    	{
    		    		playSound(R.raw.pop);
    		    		// Mirror of the inner selector: AUTOMATIC_IO becomes 1 and the band is
    		    		// drawn outside the start..stop range.
    		    		if (LocalService.AUTOMATIC_IO==0)
    		    		{
    		    			LocalService.AUTOMATIC_IO=1;
    		    			drawingView.invalidate();
	                   }	
    		    		sendMessage(WRITE);
    		    	}
    		    	
    		    	if (x>=x1 && x<=x2 && y>=y1 && y<=y2)
    		    	{
    		    		playSound(R.raw.pop);
    		    	}
    		    	
    		    	// Column of the time bar, narrowed by 0.1% of the width on each side. Only x
    		    	// is checked, so a touch anywhere in that column, even above or below the bar,
    		    	// is mapped to a time.
    		    	x1=(_X[7])*screenWidth+0.001f*screenWidth; x2=__X[7]*screenWidth-0.001f*screenWidth;
    		    	
    		    	if (x>=x1 && x<=x2)
    		    	{
    		    		// MAP THE TOUCHED Y POSITION ON THE TIME BAR TO A TIME OF DAY (0..24H)
    		    		float TIME=(y-(_Y[7])*screenHeight+0.001f*screenHeight) / ((__Y[7])*screenHeight+0.001f*screenHeight-(_Y[7])*screenHeight+0.001f*screenHeight)*24f;
    		    		// TIME is the touch's fraction of the bar height times 24. With
    		    		// screenHeight 1000, the top is 130.49 and the bottom 944.44. A touch at
    		    		// y=537 gives (537-130.49+1)/(944.44+1-130.49+1) = 0.4994 and TIME 11.986.
    		    		// That is cut to 43150 s, which is 11 h 59 min, and rebuilt as 11.983, so
    		    		// the seconds are dropped.
    		    		int totalSecs = (int) (TIME * 3600);
    		    		int hours = totalSecs / 3600;
    		    		int minutes = (totalSecs % 3600) / 60;
    		    		TIME=(float)hours+(float)minutes/60.0f;
    		    		
    		    		// The nearer marker moves, and on a tie the stop marker moves. Example:
    		    		// with start 8 and stop 20, TIME 11.983 lies 3.98 from start and 8.02 from
    		    		// stop, so start becomes 11.983. A touch above the bar yields a negative
    		    		// TIME, which the clamp below raises to 0.
    		    		if (Math.abs(TIME-LocalService.AUTOMATIC_START)<Math.abs(TIME-LocalService.AUTOMATIC_STOP))
    		    		{	// START CLOSER
    		    			// Clamped to 0..23.99; 23.99 is then truncated to 23 h 59 min and
    		    			// stored as 23.983.
    		    			if (TIME<=0) TIME=0.0f;
    		    			if (TIME>=23.99f) TIME=23.99f;
    		    		
    		    			// Recomputed after the clamp so the stored value is again a whole
    		    			// number of minutes.
    		    			totalSecs = (int) (TIME * 3600);
    		    			hours = totalSecs / 3600;
    		    			minutes = (totalSecs % 3600) / 60;
    		    			LocalService.AUTOMATIC_START=(float)hours+(float)minutes/60.0f;
    		    		}
    		    		else
    		    		{	// STOP CLOSER
    		    			if (TIME<0) TIME=0.0f;
    		    			if (TIME>23.99f) TIME=23.99f;

	                   	   totalSecs = (int) (TIME * 3600);
    		    			hours = totalSecs / 3600;
    		    			minutes = (totalSecs % 3600) / 60;
    		    			LocalService.AUTOMATIC_STOP=(float)hours+(float)minutes/60.0f;
    		    		}
    		    		// Only a repaint here; the new times are saved by the WRITE that ACTION_UP
    		    		// sends.
    		    		sendMessage(REDRAW);
    		    	}
    		    }
    		    break;
    		    
    		    // Dragging repeats the ACTION_DOWN mapping. The marker to move is chosen afresh on
    		    // every event, so whichever marker is nearest to the finger follows it.
    		    case MotionEvent.ACTION_MOVE:
    		    {
    		    	float x1, x2;
     		    	x1=(_X[7])*screenWidth+0.001f*screenWidth; x2=__X[7]*screenWidth-0.001f*screenWidth;
    		    	if (x>=x1 && x<=x2)
    		    	{
	                   // MAP THE TOUCHED Y POSITION ON THE TIME BAR TO A TIME OF DAY (0..24H)
    		    		float TIME=(y-(_Y[7])*screenHeight+0.001f*screenHeight) / ((__Y[7])*screenHeight+0.001f*screenHeight-(_Y[7])*screenHeight+0.001f*screenHeight)*24f;
    		    		int totalSecs = (int) (TIME * 3600);
    		    		int hours = totalSecs / 3600;
    		    		int minutes = (totalSecs % 3600) / 60;
    		    		TIME=(float)hours+(float)minutes/60.0f;
    		    		
    		    		if (Math.abs(TIME-LocalService.AUTOMATIC_START)<Math.abs(TIME-LocalService.AUTOMATIC_STOP))
    		    		{	// START CLOSER
    		    			if (TIME<=0) TIME=0.0f;
    		    			if (TIME>=23.99f) TIME=23.99f;
    		    		
    		    			totalSecs = (int) (TIME * 3600);
    		    			hours = totalSecs / 3600;
    		    			minutes = (totalSecs % 3600) / 60;
    		    			LocalService.AUTOMATIC_START=(float)hours+(float)minutes/60.0f;
    		    		}
    		    		else
    		    		{	// STOP CLOSER
    		    			if (TIME<0) TIME=0.0f;
    		    			if (TIME>23.99f) TIME=23.99f;
    		    			
	                   	totalSecs = (int) (TIME * 3600);
    		    			hours = totalSecs / 3600;
    		    			minutes = (totalSecs % 3600) / 60;
    		    			LocalService.AUTOMATIC_STOP=(float)hours+(float)minutes/60.0f;
    		    		}  		    		
    		    		sendMessage(REDRAW);
	                }
    		    }
    		    
    		    // Sent on every move, including moves outside the bar column, in addition to the
    		    // REDRAW inside the branch.
    		    sendMessage(REDRAW);
    		    break;
    		    
    		    case MotionEvent.ACTION_UP: 
    		    // End of the gesture: the state is saved once and the screen repainted. Other
    		    // actions, such as ACTION_CANCEL, match no case and send nothing.
    		    sendMessage(WRITE);
    		    sendMessage(REDRAW);
    		    }
    		    return true;
    	       }
    	      });
    	    
		// Initial sizes come from the default display; once onDraw has run, touches use the
		// drawing view's own width and height instead.
		screenWidth =getWindowManager().getDefaultDisplay().getWidth();
		screenHeight=getWindowManager().getDefaultDisplay().getHeight();		
// ****************************************************
//                        ADS
// ****************************************************
		interstitialAd = new InterstitialAd(this);
		interstitialAd.setAdUnitId(MainActivity.INTERSTITIAL_PUB_ID);
    
	       // When the service instance exists and TASK_STATE is 0, the ad chance comes from
	       // LocalService.COMAND. A two-element command whose first element is "0" gives the
	       // percentage in its second element; any other command shows no ad on this path.
	       if (LocalService.__this!=null && LocalService.TASK_STATE==0)
	        {
	        	if (LocalService.COMAND.length==2 && 
	        		LocalService.COMAND[0].toString().contentEquals("0"))
	        	{
	        		Random generator = new Random(System.currentTimeMillis());
	    			int i1 =generator.nextInt(100); // Between 0 and 99
	    			// This local T shadows the shape-type array T inside the block. If parsing
	    			// fails, T stays 0 and no ad is loaded, since i1<0 never holds.
	    			int T=0;
	    			try { T=Integer.parseInt(LocalService.COMAND[1].toString()); }
	    			catch (NumberFormatException e)
	    			{
	    				e.printStackTrace();
	    			}
	    			
	    			// i1 is uniform over 0..99, so the ad is requested with probability T%; for
	    			// example, T=30 admits the values 0 to 29.
	    			if (i1>=0 && i1<T)
	    			{
	    				// FOR EMULATOR AD
	    				AdRequest adRequest = new AdRequest.Builder()
	    				.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
	    				// FOR TEST DEVICE
	    				.addTestDevice(MainActivity.DEVICE_ID)
	    				.build();
        
	    				// Start loading the ad in the background.
	    				interstitialAd.loadAd(adRequest);
	    				// The listener shows the ad as soon as it reports loaded; a failed load is
	    				// silently ignored.
	    				interstitialAd.setAdListener(
	    						new AdListener() 
	    						{
	    							@Override
	    							public void onAdLoaded() 
	    							{
	    								if (interstitialAd.isLoaded()) {
	    									interstitialAd.show();
	    								} 
	    							}
	    							
	    							@Override 
    	    						public void onAdFailedToLoad(int errorCode)
    							{  }
	    						});
	    				}
        		}
    		}
    	else
    		{
    		// On this path a fresh InterstitialAd replaces the one created above. The ad is
    		// requested when i1 falls in 50..70, which is 21 of the 100 values, about 21%.
    		interstitialAd = new InterstitialAd(this);
    		interstitialAd.setAdUnitId(MainActivity.INTERSTITIAL_PUB_ID);
    		
    		Random generator = new Random(System.currentTimeMillis());
			int i1 =generator.nextInt(100); // Between 0 and 99
			if (i1>=50 && i1<=70)
    		{
    		// FOR EMULATOR AD
    		AdRequest adRequest = new AdRequest.Builder()
    		.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
    		// FOR TEST DEVICE
    		.addTestDevice(MainActivity.DEVICE_ID)
    		.build();
        
    		// Start loading the ad in the background.
    		interstitialAd.loadAd(adRequest);
    		interstitialAd.setAdListener(
    				new AdListener() 
    				{
    					@Override
    					public void onAdLoaded() 
    					{
    						if (interstitialAd.isLoaded()) {
    							interstitialAd.show();
    						} 
    					}
    					@Override
    					public void onAdFailedToLoad(int errorCode) {      }
    				});
    			}
    		}
   // ****************************************************
	    
	    drawingView = new DrawingView(this);
    	// DrawingView fills the window on top of the inflated layout, so the shapes and texts are
    	// painted over it.
    	ViewGroup.LayoutParams layoutParamsDrawing 
    	= new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
    	this.addContentView(drawingView, layoutParamsDrawing);
	    
		// _this is initialized here
		_this = this;	
 		
		// EMPTY CLICK LISTENER ON THE BACKGROUND LAYOUT
		LinearLayout layoutBackground = (LinearLayout) findViewById(R.id.AutomaticSetup);
		// The empty click listener makes the layout clickable without attaching any action to it.
		layoutBackground.setOnClickListener(new View.OnClickListener(){
		@Override
		public void onClick(View view) {}  });
	 
		// - - - - - - - MESSAGES HANDLER - - - - - - - - - - - - - - - -
	    mHandler= new Handler() 
	    {
	    			// Runs on the UI thread that created it. FINISH_LOAD is accepted and ignored.
	    			@Override
	    			public void handleMessage(Message msg) 
	    			{
	    				switch (msg.what) 
	    				{
	    					case FINISH_LOAD:
	    					break;

	    					case REDRAW:
    						drawingView.invalidate();
	    					break;

	    					case WRITE:
	    					// IF A READ ERROR IS SET NO WRITE IS AUTHORIZED
	    					// TO PREVENT DATA MODIFICATION
	    						if (MainActivity.READ_ERROR==0 && MainActivity.READ_TASK==0 && MainActivity.WRITE_TASK==0)
	    						{	
	    							// A WRITE that arrives while one of the three flags is set is
	    							// dropped, so a change made then is only saved by a later
	    							// WRITE.
	    							MainActivity.writeToFile();
	    						}
	    					break;

	    					case READ:
	    					// READ FROM FILE
	    						if ((MainActivity.READ_TASK==0) && (MainActivity.WRITE_TASK==0) )
	    						{	
	    							// READ is honoured only when neither a read task nor a write
	    							// task is running.
	    							MainActivity.readFromFile();
	    						}
	    					break;
	    				}	
	    		}
	     };
	}	
	@Override
	public void onBackPressed() 
	{
		playSound(R.raw.pop);
		super.onBackPressed();
	}
    @Override	
    public void onDestroy() 
    {
    	// isPlaying and stop throw IllegalStateException in some player states, so each call is
    	// guarded. release is called in either case.
    	boolean stat=false;
    	if (mPlayer!=null)
    		{try 
    			{stat=mPlayer.isPlaying();} 
    			catch (IllegalStateException e) 
    			{e.printStackTrace();} 
    			if (stat==true)
    			{
    				try 
    					{mPlayer.stop();} 
    				catch (IllegalStateException e) 
    					{e.printStackTrace();}
    			}
    			mPlayer.release();
    		}
	   // The flag is set to 1 in onResume and cleared only here, so pausing or stopping the
	   // activity leaves it at 1.
	   LocalService.AUTOMATIC_BUSY=0;
       super.onDestroy(); 
    }	
    
 	@Override	
    public void onStart() 
    {	super.onStart();	}	
 	
	@Override
    public void onRestart() 
    {	super.onRestart();	}
	
	@Override
	public void onStop() 
	{super.onStop();}		
	
	@Override
	public void onPause() 
	{super.onPause();}
	
	/**
	 * Locks the screen to portrait on every resume and raises LocalService.AUTOMATIC_BUSY.
	 */
	@Override
	public void onResume() 
	{	super.onResume();
	    // PORTRAIT
	    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

	    LocalService.AUTOMATIC_BUSY=1;
		
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) 
	{	
		super.onWindowFocusChanged( hasFocus);	}
	
	private void GET_DISPLAY_CORRECTIONS()
	{
	}

    // ---------------------------------------------------------------------------------
	// Sound played from a file uri
     public void playSound_by_file(String resources) 
   {
	   	 int ON=1;
		 if (ON==1)
		 {
			 if (mPlayer == null) 
			 {	mPlayer = new MediaPlayer();	} 
	 
			 Uri uri = null;
			 // A null string makes Uri.parse throw NullPointerException; the method then returns
			 // without playing anything.
			 try 
			 	{	uri = Uri.parse(resources);	} 
			 catch (NullPointerException ex)
			 	{	ex.printStackTrace();	
			 		return;
			 	}
	 
			 try 
			 {
				 // reset before reusing the player
				 mPlayer.reset();
				 // reset returns the player to its idle state, the only state that accepts
				 // setDataSource, so one player can be reused for every sound.
				 mPlayer.setDataSource(getApplicationContext(), uri);
			
				 // ALARM_VOLUME is treated as a percentage and turned into the 0..1 gain
				 // MediaPlayer expects; 80 gives 0.8 on both channels. The value is also kept in
				 // the static volume field.
				 volume= (MainActivity.ALARM_VOLUME/100f);
				 mPlayer.setVolume(volume, volume);
			 	 // prepare is synchronous, so the sound is loaded on the calling thread before
			 	 // start.
			 	 mPlayer.prepare();
			 	 mPlayer.start();
			 } 
			 catch (IllegalStateException ex) {	ex.printStackTrace(); }
			 catch (IOException e) 			{	e.printStackTrace();  }
		 	}
	}			
         
	// Sound played from a raw resource
    public void playSound(int resources)
    	{int ON=1;
    		 // Sound effects play only when MainActivity.SFX is 1.
    		 if (MainActivity.SFX==1 && ON==1)	
    		 	{
    			 if (mPlayer == null) 
    			 {	mPlayer = new MediaPlayer();     }
 
    			 Uri uri = null;
    			 // Builds an android.resource URI from the package name and the numeric resource
    			 // id, such as R.raw.pop.
    			 try 
    			 	{	uri = Uri.parse("android.resource://" + getPackageName() + "/raw/" + resources);	} 
    			 catch (NullPointerException ex)
    			 	{	ex.printStackTrace();	}
     
    			 try 
    			 {
    					 // reset before reusing the player
    					 mPlayer.reset();
    					 mPlayer.setDataSource(getApplicationContext(), uri);
    					 volume= (MainActivity.ALARM_VOLUME/100f);
    					 mPlayer.setVolume(volume, volume);
    					 mPlayer.prepare();
    					 mPlayer.start();
    			 } 
    			 catch (IllegalStateException ex) {	ex.printStackTrace(); }
    			 catch (IOException e) 			{	e.printStackTrace();  }
    		 	}
	}
   
	public void stopSound()
	{
		 // stop is only valid once the player has been prepared; the IllegalStateException raised
		 // otherwise is logged and ignored.
		 try {
					         mPlayer.stop();
		 } catch (IllegalStateException ex) { ex.printStackTrace(); }		
	}
	
	/**
	 * Returns the current local time formatted with the pattern yyyy-MM-dd HH:mm:ss, using a
	 * 24-hour clock.
	 */
	private String get_datatime()
	{
		Calendar c = Calendar.getInstance();
	 	SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	 	String formattedDate = df.format(c.getTime());
		
	 	return formattedDate;
	}
	
	/* - - - - - - - - - - - SURFACEHOLDER CALLBACKS - - - - - - - - - - - - - - - - - - - - - - - */
	
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) 
	{
	}
	/**
	 * Of the surface callbacks, only this one acts: it clears previewing and surfaceExists.
	 */
	@Override
	public void surfaceDestroyed(SurfaceHolder holder) 
	{ previewing=false;
	
	 surfaceExists=false;
	}
	@Override
	public void surfaceCreated(SurfaceHolder holder) 
	{
	}

	/**
	 * Decodes the drawable on every call, scales it to span the rectangle inclusive of both edges,
	 * rotates it, and draws it with its top-left at the rectangle's top-left. Example: a 200x100
	 * bitmap drawn into the rectangle from (10,20) to (109,69) targets 100x50, so both scales are
	 * 0.5. A non-zero rotation draws the bounding box of the rotated image.
	 */
	private void image_draw(Canvas canvas, Paint paint, int resource, Rect R, int rotation)
	{
	int x,y,X,Y;

	x=R.left;	y=R.top;
	X=R.right;	Y=R.bottom;

	Bitmap bitmapOrg = BitmapFactory.decodeResource(getResources(), resource);
	int width  = bitmapOrg.getWidth();
	int height = bitmapOrg.getHeight();
	
	int newWidth   = X-x+1;
	int newHeight  = Y-y+1;
	
	// calculate the scale
	float scaleWidth  = ((float) newWidth) / width;
	float scaleHeight = ((float) newHeight) / height;
	// create a matrix for the manipulation
	Matrix matrix = new Matrix();
	// resize the bit map
	matrix.postScale(scaleWidth, scaleHeight);

	// rotate the Bitmap 
	matrix.postRotate(rotation);
	// recreate the new Bitmap
	Bitmap resizedBitmap = Bitmap.createBitmap(bitmapOrg, 0, 0, 
	                             width, height, matrix, true);

	canvas.drawBitmap(resizedBitmap,x,y,paint);
}

	/**
	 * setCancelable(false) is applied after setCancelable(true) and is the one that holds. The
	 * dialog therefore closes only through its Ok button, whose listener adds nothing to the
	 * default dismissal.
	 */
	public void Alert_OK(String Title, String Message)
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setCancelable(true)
			.setTitle(Title)
			.setCancelable(false)
			.setMessage(Message)
			.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int id) {}
			});
		AlertDialog alert = builder.create();
		alert.show();
	}

	// - - - - - - - - - - - CUSTOM DRAWING VIEW - - - - - - - - - - - - - - - - - - - - - - - - 
	private class DrawingView extends View
	{
		public DrawingView(Context context) 
		{
			super(context);
		}		

		/**
		 * Repaints the whole screen on every call. It clears the canvas, then draws the shape
		 * table, the On/Off label, the two selector images, the schedule bands with hour labels,
		 * and the header texts. It also copies its own size into screenWidth and screenHeight,
		 * which the touch listener then uses.
		 */
		@Override
		 protected void onDraw(Canvas canvas) 
		 {
			 
			// Color 0 is fully transparent, so the layout below shows through between the shapes.
			canvas.drawColor(0);
			
			// Draw Shapes 
			int vWidth = this.getWidth();
			int vHeight = this.getHeight();
			screenWidth=vWidth;
			screenHeight=vHeight;
			  
			paint.setTextSize(vWidth/12);
			paint.setColor(0xffff0000);
			
	 	    // ---------------------------------------------
	    	// 1. - - - - DRAW ALL THE LINES, POINTS, RECTANGLES AND OVALS - - - - 
	 	    // ---------------------------------------------
			paint.setColor(0xff000000);
			paint.setStyle(Paint.Style.FILL_AND_STROKE);
			paint.setStrokeWidth(1f);
	 	    int n;
			for (n=MIN_INDEX; n<=INDEX; n++)
			{
			 	 // Skips slots below 0 in case MIN_INDEX is negative.
			 	 if (n<0) continue;

				 if (F[n]==1)
						paint.setStyle(Paint.Style.FILL_AND_STROKE);
				 else
						paint.setStyle(Paint.Style.STROKE);
						
				 if (T[n]==1)
				 {	 paint.setColor(C[n]);
				 	 // Lines keep a fractional stroke width, while points, rectangles and ovals
				 	 // truncate theirs to whole pixels.
				 	 paint.setStrokeWidth(S[n]*screenWidth);
				 	 canvas.drawLine(_X[n]*screenWidth, _Y[n]*screenHeight, __X[n]*screenWidth, __Y[n]*screenHeight, paint);
				 }	
				 else
				 if (T[n]==2)
				 {	 paint.setColor(C[n]);
				 	 paint.setStrokeWidth((int)(S[n]*screenWidth));
				 	 canvas.drawPoint(_X[n]*screenWidth, _Y[n]*screenHeight, paint);
				 }
				 else
				 if (T[n]==3)
				  {   paint.setColor(C[n]);
			 	 	 paint.setStrokeWidth((int)(S[n]*screenWidth));
			 	 	 canvas.drawRect(_X[n]*screenWidth, _Y[n]*screenHeight, __X[n]*screenWidth, __Y[n]*screenHeight, paint);
				  }
				 else
				 if (T[n]==4)
				 {   paint.setColor(C[n]);
				 	 paint.setStrokeWidth((int)(S[n]*screenWidth));
				 	 canvas.drawOval(_X[n]*screenWidth, _Y[n]*screenHeight, __X[n]*screenWidth, __Y[n]*screenHeight, paint);
				 }
			}
			paint.setColor(0xff000000);
			paint.setStyle(Paint.Style.FILL_AND_STROKE);
			paint.setStrokeWidth(1f);
			
			// The label goes in rectangle 4 ("Off") or rectangle 3 ("On"), with its baseline 1/1.6
			// of the rectangle's height below the top. C[3] and C[4] are reset here, so the next
			// pass colors the switch halves to match.
			if (LocalService.AUTOMATIC_CONTROL==0)
			{
				paint.setColor(Color.BLACK);
				paint.setTextSize(vWidth/20);
				canvas.drawText("Off",_X[4]*screenWidth + 0.01f*screenWidth,_Y[4]*screenHeight+((__Y[4]-_Y[4])/1.6f)*screenHeight, paint);
				C[3]=0xFF999999; C[4]=0x00FFFFFF;
			}else
			{
				paint.setColor(Color.BLACK);
				paint.setTextSize(vWidth/20);
				canvas.drawText("On",_X[3]*screenWidth + 0.01f*screenWidth,_Y[3]*screenHeight+((__Y[3]-_Y[3])/1.6f)*screenHeight, paint);
				C[3]=0x00FFFFFF; C[4]=0xFF999999;
			}
			
	    	// DRAW BITMAP LAYERS
			Rect rettf = new Rect();
		    // The outer image is drawn first, then the inner one, each scaled into its selector
		    // rectangle and painted over the rectangle the loop already drew.
		    rettf.left  = (int)(_X[6]*screenWidth); rettf.top=   (int)(_Y[6]*screenHeight);	
		    rettf.right = (int)(__X[6]*screenWidth); rettf.bottom=(int)(__Y[6]*screenHeight);
			image_draw(canvas, paint, R.drawable.outer, rettf,0);

			rettf.left  = (int)(_X[5]*screenWidth); 
			rettf.top   = (int)(_Y[5]*screenHeight);	
		    rettf.right = (int)(__X[5]*screenWidth); 
		    rettf.bottom =(int)(__Y[5]*screenHeight);
			image_draw(canvas, paint, R.drawable.inner, rettf,0);
		    
			// These colors are set after the loop has drawn rectangles 5 and 6, so they take
			// effect on the next pass.
			if (LocalService.AUTOMATIC_IO==1)	
			{C[6]=0x4400FF00; C[5]=0xFF999999;}
			else
			{C[5]=0x4400FF00; C[6]=0xFF999999;}
    	
			// Inner mode: the orange band covers the range from start to stop. Each marker sits at
			// y = top + 0.001H + (bottom - top - 0.001H)*time/24. With top 130.49, bottom 944.44,
			// H 1000 and start 6.0, y1 = 131.49 + 812.95*0.25 = 334.7.
			if (LocalService.AUTOMATIC_IO==0)	
			{
			float x1,y1,x2,y2;
			 	x1=_X[7]*screenWidth + 0.01f*screenWidth;
		    	y1=_Y[7]*screenHeight+0.001f*screenHeight+((__Y[7]*screenHeight-_Y[7]*screenHeight-0.001f*screenHeight))*LocalService.AUTOMATIC_START/24f;
				x2= __X[7]*screenWidth - 0.01f*screenWidth;
				y2=_Y[7]*screenHeight+0.001f*screenHeight+((__Y[7]*screenHeight-_Y[7]*screenHeight-0.001f*screenHeight))*LocalService.AUTOMATIC_STOP/24f;
			 	
			 	// DRAW COLORED LINES BETWEEN START AND STOP
		    	paint.setColor(Color.argb(255, 255,180,0));
		    	// Draws one horizontal line per pixel row to fill the band. When the stop marker
		    	// lies above the start marker, the loop runs zero times and no band appears.
		    	for (n=(int)(y1); n<(int)(y2); n++)
		    		canvas.drawLine(x1,n,x2,n,paint);
		    	
		    	// 24 HOUR LABELS BESIDE THE TIME BAR
		    	paint.setColor(0xff000000);
		    	paint.setTextSize(vWidth/25);
		  	    // PAS is one hour of bar height: 813.95/24 = 33.9 px in the example above. The
		  	    // ticks and labels 00:00 to 23:00 sit at the top plus i*PAS, and the text is
		  	    // shifted down by 0.7% of the height.
		  	    float PAS=(__Y[7]*screenHeight-_Y[7]*screenHeight)/24.0f;
		 	   for (int i=0; i<24; i++)
		   	    {
		    		String timeString = String.format("%02d:%02d", i, 0);
		    		
		    		canvas.drawText(timeString, __X[7]*screenWidth + 0.04f*screenWidth,
		    				_Y[7]*screenHeight+i*PAS+0.007f*screenHeight,paint);
		    		canvas.drawLine(__X[7]*screenWidth ,_Y[7]*screenHeight+i*PAS,
		    				__X[7]*screenWidth+0.02f*screenWidth,_Y[7]*screenHeight+i*PAS,paint);
		   	    }
		 	   paint.setColor(0xff000000);
		 	   paint.setTextSize(vWidth/15);
		 	   // Converts the stored decimal hours back to hh:mm; for example, 6.5 gives 23400 s
		 	   // and the label 06:30.
		 	   int totalSecs = (int)(3600f*LocalService.AUTOMATIC_START);
		 	   int hours = totalSecs / 3600;
		 	   int minutes = (totalSecs % 3600) / 60;
        
		 	   String timeString = String.format("%02d:%02d", hours, minutes);  
		 	   // The start time is drawn at mid-width just below its marker; the stop time is
		 	   // drawn one vWidth/15 below its own marker.
		 	   canvas.drawText(timeString,vWidth-vWidth/2.0f, y1+0.02f*screenHeight,paint);

		 	   totalSecs = (int)(3600f*LocalService.AUTOMATIC_STOP);
		 	   hours = totalSecs / 3600;
		 	   minutes = (totalSecs % 3600) / 60;
		 	   int seconds = totalSecs % 60;
        
		 	   timeString = String.format("%02d:%02d", hours, minutes);  
		 	   canvas.drawText(timeString, vWidth-vWidth/2.0f, y2+vWidth/15, paint);
			}
			else
			{
				// Outer mode: the bands run from the bar top to the start marker and from the stop
				// marker to the bar bottom, leaving start..stop empty. The labels are drawn
				// exactly as in inner mode.
				float x1,y1,x2,y2;
			 	x1=_X[7]*screenWidth + 0.01f*screenWidth;
		    	y1=_Y[7]*screenHeight+0.001f*screenHeight+((__Y[7]*screenHeight-_Y[7]*screenHeight-0.001f*screenHeight))*LocalService.AUTOMATIC_START/24f;
				x2= __X[7]*screenWidth - 0.01f*screenWidth;
				y2=_Y[7]*screenHeight+0.001f*screenHeight+((__Y[7]*screenHeight-_Y[7]*screenHeight-0.001f*screenHeight))*LocalService.AUTOMATIC_STOP/24f;
			 	
			 	// DRAW COLORED LINES OUTSIDE START AND STOP
		    	paint.setColor(Color.argb(255, 255,180,0));
		    	// Starts 0.1% of the height below the bar top, matching the offset used in the
		    	// marker formula.
		    	for (n=(int)(_Y[7]*screenHeight+0.001f*screenHeight); n<(int)(y1); n++)
		    		canvas.drawLine(x1,n,x2,n,paint);
		    	paint.setColor(Color.argb(255, 255,180,0));
		    	// Stops 0.1% of the height above the bar bottom. If stop lies past that point, the
		    	// loop draws nothing.
		    	for (n=(int)(y2); n<(int)(__Y[7]*screenHeight-0.001f*screenHeight); n++)
		    		canvas.drawLine(x1,n,x2,n,paint);
		    	
		    	// 24 HOUR LABELS BESIDE THE TIME BAR
		    	paint.setColor(0xff000000);
		    	paint.setTextSize(vWidth/25);
		  	    float PAS=(__Y[7]*screenHeight-_Y[7]*screenHeight)/24.0f;
		 	   for (int i=0; i<24; i++)
		   	    {
		    		String timeString = String.format("%02d:%02d", i, 0);
		    		
		    		canvas.drawText(timeString, __X[7]*screenWidth + 0.04f*screenWidth,
		    				_Y[7]*screenHeight+i*PAS+0.007f*screenHeight,paint);
		    		canvas.drawLine(__X[7]*screenWidth ,_Y[7]*screenHeight+i*PAS,
		    				__X[7]*screenWidth+0.02f*screenWidth,_Y[7]*screenHeight+i*PAS,paint);
		   	    }
		 	   paint.setColor(0xff000000);
		 	   paint.setTextSize(vWidth/15);
		 	   int totalSecs = (int)(3600f*LocalService.AUTOMATIC_START);
		 	   int hours = totalSecs / 3600;
		 	   int minutes = (totalSecs % 3600) / 60;
        
		 	   String timeString = String.format("%02d:%02d", hours, minutes);  
		 	   canvas.drawText(timeString,vWidth-vWidth/2.0f, y1+0.02f*screenHeight,paint);

		 	   totalSecs = (int)(3600f*LocalService.AUTOMATIC_STOP);
		 	   hours = totalSecs / 3600;
		 	   minutes = (totalSecs % 3600) / 60;
		 	   int seconds = totalSecs % 60;
        
		 	   timeString = String.format("%02d:%02d", hours, minutes);  
		 	   canvas.drawText(timeString, vWidth-vWidth/2.0f, y2+vWidth/15, paint);
				
			}
			
			// HEADER TEXTS --------------
        
		 	paint.setTextSize(vWidth/16);
		 	paint.setColor(Color.BLACK);
		 	// The header lines come from the string resources i_APRO1 and i_APRO2, placed at fixed
		 	// fractions of the view's width and height.
		 	canvas.drawText((String)getText(R.string.i_APRO1),vWidth/7f,vHeight/18f,paint);
			paint.setColor(Color.RED);
			paint.setTextSize(vWidth/24);
			canvas.drawText((String)getText(R.string.i_APRO2),vWidth/4.0f,vHeight/9.5f,paint);
			paint.setColor(Color.BLACK);
			
			return;
		}
	} // DRAWING VIEW    
	 
}

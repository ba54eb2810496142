/*
 * Shows a three-page introduction drawn on a custom view, moving one page forward for each press
 * of the next button and closing after the last page. A button click raises COUNT and invalidates
 * DrawingView, whose onDraw picks the page from COUNT. Page 0 is one scaled picture. Page 1 is a
 * title followed by red headings and black paragraphs wrapped at 50 characters. Page 2 is a column
 * of icon boxes, each with a label. All sizes and positions are fractions of the view's width and
 * height. A static Handler lets other code post messages to the most recently created instance,
 * and image_draw decodes, scales and draws a drawable into a rectangle.
 */
package phone.science.sensoralarm;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Page state lives in instance fields, but the Paint and both handlers are static, so every
 * instance of the activity shares them.
 */
public class IntroActivity extends Activity {
	
	
	private ProgressBar mBar;
	
	protected static final int CLOSE_SPLASH = 20;
	protected static final int SET_PROGRESS = 21;
	protected static final int END_INTRO = 22;
	/**
	 * TIMER_CHECK is the code that Timer_Tick posts and mHandler's switch matches.
	 */
	protected static final int TIMER_CHECK = 23;
	private static Handler mainHandler = null;
	/**
	 * Assigned again in each onCreate, so the static sendMessage methods post to whichever
	 * instance was created last. It starts null, so sending before any onCreate throws a
	 * NullPointerException.
	 */
	private static Handler mHandler = null;
	
	
	private Timer myTimer2;
	private TimerTask myTimerTask2;
	 
	ImageView imgView;
	AnimationDrawable frameAnimation;
	
	/**
	 * Because this Paint is static and shared by every draw, its style, colour, stroke width and
	 * text size carry over between blocks and pages. That is why each block sets them again before
	 * it draws.
	 */
	static Paint paint= new Paint();
	
	int screenHeight;
	int screenWidth;
	
	public float volume;
	public int sound;
	int COUNTER=0;
	int STATUS=0;			
	int sound1=R.raw.success;
	MediaPlayer mPlayer = null;
    
	
	/**
	 * Index of the page shown, from 0 to 2. The button raises it and resets it to 0 on leaving,
	 * and onDraw reads it to choose what to draw.
	 */
	int COUNT=0;
	
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.intro_activity);
          	            
        // The drawing view is added after the inflated layout and fills the whole content area, so
        // it is drawn on top of the layout's views.
        drawingView = new DrawingView( this );                              	
     	ViewGroup.LayoutParams layoutParamsDrawing = new ViewGroup.LayoutParams ( ViewGroup.LayoutParams.FILL_PARENT,ViewGroup.LayoutParams.FILL_PARENT );
     	addContentView( drawingView,layoutParamsDrawing );
     				
	        // The no-argument Handler binds to the looper of the thread running onCreate, the main
	        // thread, so its messages are handled there.
	        mHandler = new Handler() {
	        	 @Override
                 public void handleMessage(Message msg) {
	        		 
                     // Only TIMER_CHECK has a case, and that case takes no action. Any other code
                     // passes through the switch with no effect.
                     switch (msg.what) {
                     case TIMER_CHECK:
	                    break;
                     }    
                 }
	        };
	        
		        Button button0 = (Button) findViewById(R.id.intro_next);
		        button0.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					
					// On pages 0 and 1 a press steps forward and redraws. A press on page 2 resets
					// COUNT, raises MainActivity's counter and closes the activity. From the first
					// page, three presses close the intro.
					if (COUNT<=1) {
						COUNT+=1;
						drawingView.invalidate();
					} else {
						COUNT=0;
						
						// The counter is a static field of MainActivity, so the increment is
						// visible there after this activity finishes.
						MainActivity.INTRO_COUNT++;
						finish();
					}
				}});
				
		
	}
	
	public void onDestroy() {
		
		super.onDestroy();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		
	}
	
	
	
	@Override
	public void onStart() {
		super.onStart();
		
	}
	
		
	
  @Override
	public void onResume() {      
	  super.onResume();
	   
  }
  
  
  // Method in order to set the main handler
  public static void setMainHandler(Handler h) {        
	  // Stores the handler in a static field that all instances share.
	  mainHandler = h;
  }
  
  /**
   * Can be called from any thread, because the message is queued on the looper that mHandler was
   * created with.
   */
  public static void sendMessage(Message msg) {
	  mHandler.sendMessage(msg);
  }
  public static void sendMessage(int w) {
	  mHandler.sendEmptyMessage(w);
  }
  
  
  DrawingView drawingView;
  
  
  /**
   * Posts TIMER_CHECK through the static sendMessage. TimerMethod runs it on the UI thread through
   * runOnUiThread.
   */
  private Runnable Timer_Tick = new Runnable() {
	    public void run() {
	    	
	    	sendMessage(TIMER_CHECK);
	    	
	    }
	};
  
	private void TimerMethod()
	{
	        this.runOnUiThread(Timer_Tick);
	}
	
	/**
	 * Decodes the resource on every call and scales it so it fills R with both edges included. It
	 * then rotates it by orientation degrees and draws it with its top-left at R's corner. Inside
	 * this method R names the Rect parameter, so the resource id must arrive through risorsa
	 * rather than through R.drawable.
	 */
	private void image_draw(Canvas canvas, Paint paint, int risorsa, Rect R, int orientation){
		
		int x,y,X,Y;
		
		x=R.left; y=R.top; X=R.right; Y=R.bottom;
		
		
		Bitmap bitmapOrg = BitmapFactory.decodeResource(getResources(), risorsa);
        
		// Width and height count both edges. A rect from left 80 to right 920 gives newWidth 841,
		// so a 420-pixel-wide bitmap gets scaleWidth 841/420, about 2.0.
		int newWidth = X-x+1;
		int newHeight = Y-y+1;
      
        // calculate the scale
        float scaleWidth = ((float) newWidth) / bitmapOrg.getWidth();
        float scaleHeight = ((float) newHeight) / bitmapOrg.getHeight();
        
		// create a matrix for the manipulation
        Matrix matrix2 = new Matrix();
        // resize the bit map
        matrix2.postScale(scaleWidth, scaleHeight);
        // The rotation is applied after the scale and turns about the origin, and createBitmap
        // then builds a bitmap large enough to hold the transformed bounds. Every call in this
        // file passes 0, so only the scale takes effect.
        matrix2.postRotate(orientation);
        
        // recreate the new Bitmap
        Bitmap resizedBitmap = Bitmap.createBitmap(bitmapOrg, 0, 0, bitmapOrg.getWidth(), bitmapOrg.getHeight(),matrix2,true);
        
        // Only R's left and top place the image. Its size comes from the scale factors, so R's
        // right and bottom act only through newWidth and newHeight.
        canvas.drawBitmap(resizedBitmap, x,y, paint);

	   	 
	}
	
	
	
	/**
	 * Holds no state of its own. It reads COUNT and writes screenWidth and screenHeight in the
	 * enclosing activity.
	 */
	private class DrawingView extends View {
		       
		public DrawingView(Context context) {            	   
		    	super( context );                	  
		}
		            
		@Override	
		protected void onDraw( Canvas canvas ) {
		   
			getResources().getDisplayMetrics();
			  int vWidth = getWidth();
			  int vHeight = getHeight();
			  
			   // These take the view's own size, not the display's, and are refreshed on every
			   // draw. Every fraction below is therefore a fraction of the drawing area.
			   screenWidth = vWidth;
			   screenHeight = vHeight;
		   
			// On page 0 the picture is inset 8% of the width on each side, starts 5% of the height
			// down and is 83% of the height tall. For a 1000 by 2000 view the rect is left 80, top
			// 100, right 920 and bottom 1760.
			if (COUNT==0) {
				
				paint.setColor(Color.BLACK);
				paint.setStyle(Paint.Style.STROKE);
				paint.setStrokeWidth(0.01f*screenWidth);
				
				
		   		 Rect rettf = new Rect();
		   	
		   		 rettf.left=(int) (screenWidth*0.08f);
		   		 rettf.top=(int) (screenHeight*0.05);
		   		 rettf.right=(int) (screenWidth*0.92f);
		   		 rettf.bottom=rettf.top+(int) (screenHeight*0.83f);
		   		 
		   		 image_draw(canvas, paint, R.drawable.intro1,rettf,0);
				
			
		   		
			} else if (COUNT==1) {
				
				// ypos is the current baseline as a fraction of the height. y_last is the position
				// after the latest paragraph and becomes the next heading's ypos.
				float y_last=0.0f;
				float ypos=0.05f;
				
				
				paint.setStyle(Paint.Style.FILL);
				  
				  // Text sizes are integer divisions of the width, done before conversion to
				  // float. For a 1000-pixel-wide view, 1000/15 is 66, 1000/21 is 47 and 1000/25 is
				  // 40.
				  paint.setTextSize(vWidth/15);
					
					paint.setStrokeWidth((0.002f*screenWidth)+1);
					paint.setColor(Color.BLACK);
					// The title sits at 5% of the width and 5% of the height. Each heading below
					// shares the same left margin.
					canvas.drawText((String) getText(R.string.i_INTRO10) , (int) (screenWidth*0.05f),(int)(screenHeight*(ypos)), paint);

					// The first heading's baseline is fixed at 12% of the height. Later headings
					// take their position from the paragraph above them.
					ypos=0.12f;
					
					paint.setStyle(Paint.Style.FILL);
					  
					  paint.setTextSize(vWidth/21);
						
						paint.setStrokeWidth((0.002f*screenWidth)+1);
						
						paint.setColor(Color.RED);
						canvas.drawText((String) getText(R.string.i_INTRO11) , (int) (screenWidth*0.05f),(int)(screenHeight*(ypos)), paint);

						paint.setTextSize(vWidth/25);
						
						paint.setColor(Color.BLACK);
						String altro=(String) getText(R.string.i_INTRO12);
						
						// lines of 50 characters, with a hyphen when a word is cut
						
						for ( int i = 0; i < altro.length(); i = i + 50){
							
							// Each pass takes the characters from i up to d-1, at most 50 of them.
							// The last chunk is cut at the end of the string and gets no hyphen.
							// For a 120-character text the chunks are 0 to 49, 50 to 99 and 100 to
							// 119.
							int d=i+50;
							
							String aggiungi="";
							
							if (d >= altro.length()){aggiungi=""; d=altro.length();} else {
							// A hyphen is added only when the character at d, the first one of the
							// next chunk, is not a space. When the cut falls on a space, that
							// space opens the next line instead.
							if (altro.charAt(d)==' '){aggiungi="";} else {aggiungi="-"; }}
							
							String combo="";
							
							for ( int z = i; z < d; z++){
								combo=combo+altro.charAt(z); 
							}
							
							
							// The baseline is ypos+0.03 of the height plus 0.03 for each line
							// already drawn, since i/50 counts the earlier chunks. In the
							// 120-character case the lines sit at ypos+0.03, ypos+0.06 and
							// ypos+0.09.
							canvas.drawText(combo+aggiungi , (int) (screenWidth*0.05f),(int)(screenHeight*(ypos+0.03f))+screenHeight*0.03f*i/50f, paint);
							// After the loop this holds the last baseline plus 0.05, for example
							// ypos+0.14 for three lines, which leaves the gap before the next
							// heading. An empty paragraph runs no pass, so y_last keeps its
							// earlier value, which is 0 before the first paragraph.
							y_last=0.03f+ypos+0.03f*i/50f+0.05f;
							
						}
						ypos=y_last;
						
						
					paint.setStyle(Paint.Style.FILL);
					  
					  paint.setTextSize(vWidth/21);
						
						paint.setStrokeWidth((0.002f*screenWidth)+1);
						
						paint.setColor(Color.RED);
						// This heading is drawn at the y_last left by the paragraph above. Every
						// later heading on this page is placed the same way.
						canvas.drawText((String) getText(R.string.i_INTRO13) , (int) (screenWidth*0.05f),(int)(screenHeight*(ypos)), paint);
						
						
						paint.setTextSize(vWidth/25);
						
						paint.setColor(Color.BLACK);
						altro=(String) getText(R.string.i_INTRO14);
						
						// lines of 50 characters, with a hyphen when a word is cut
						
						for ( int i = 0; i < altro.length(); i = i + 50){
							
							// Same 50-character wrap as above, with lines measured from the
							// heading just drawn.
							int d=i+50;
							
							String aggiungi="";
							
							if (d >= altro.length()){aggiungi=""; d=altro.length();} else {
							if (altro.charAt(d)==' '){aggiungi="";} else {aggiungi="-"; }}
							
							String combo="";
							
							for ( int z = i; z < d; z++){
								combo=combo+altro.charAt(z); 
							}
							
							
							canvas.drawText(combo+aggiungi , (int) (screenWidth*0.05f),(int)(screenHeight*(ypos+0.03f))+screenHeight*0.03f*i/50f, paint);
							y_last=0.03f+ypos+0.03f*i/50f+0.05f;
							
						}
						ypos=y_last;
						
						
				paint.setStyle(Paint.Style.FILL);
								  
								  paint.setTextSize(vWidth/21);
									
									paint.setStrokeWidth((0.002f*screenWidth)+1);
									
									paint.setColor(Color.RED);
									// Third heading, placed below the second paragraph by the
									// y_last carried forward.
									canvas.drawText((String) getText(R.string.i_INTRO15) , (int) (screenWidth*0.05f),(int)(screenHeight*(ypos)), paint);
									
			
									
									paint.setTextSize(vWidth/25);
									
									paint.setColor(Color.BLACK);
									
									altro=(String) getText(R.string.i_INTRO16);
									
									// lines of 50 characters, with a hyphen when a word is cut
									
									for ( int i = 0; i < altro.length(); i = i + 50){
										
										int d=i+50;
										
										String aggiungi="";
										
										// When the text ends exactly on a multiple of 50, the last
										// pass takes d equal to the length and adds no hyphen.
										if (d >= altro.length()){aggiungi=""; d=altro.length();} else {
										if (altro.charAt(d)==' '){aggiungi="";} else {aggiungi="-"; }}
										
										String combo="";
										
										for ( int z = i; z < d; z++){
											combo=combo+altro.charAt(z); 
										}
										
										
										canvas.drawText(combo+aggiungi , (int) (screenWidth*0.05f),(int)(screenHeight*(ypos+0.03f))+screenHeight*0.03f*i/50f, paint);
										y_last=0.03f+ypos+0.03f*i/50f+0.05f;
										
									}
									ypos=y_last;
								
									
				paint.setStyle(Paint.Style.FILL);
									  
									  paint.setTextSize(vWidth/21);
										
										paint.setStrokeWidth((0.002f*screenWidth)+1);
										
										paint.setColor(Color.RED);
										// Fourth heading. Its position depends on the combined
										// length of every paragraph above it.
										canvas.drawText((String) getText(R.string.i_INTRO17) , (int) (screenWidth*0.05f),(int)(screenHeight*(ypos)), paint);
										
										paint.setTextSize(vWidth/25);
										
										paint.setColor(Color.BLACK);
										
										altro=(String) getText(R.string.i_INTRO18);
										
										// lines of 50 characters, with a hyphen when a word is cut
										
										for ( int i = 0; i < altro.length(); i = i + 50){
											
											int d=i+50;
											
											String aggiungi="";
											
											if (d >= altro.length()){aggiungi=""; d=altro.length();} else {
											if (altro.charAt(d)==' '){aggiungi="";} else {aggiungi="-"; }}
											
											String combo="";
											
											for ( int z = i; z < d; z++){
												combo=combo+altro.charAt(z); 
											}
											
											
											// Each paragraph line is drawn in black at width/25,
											// set just before the loop.
											canvas.drawText(combo+aggiungi , (int) (screenWidth*0.05f),(int)(screenHeight*(ypos+0.03f))+screenHeight*0.03f*i/50f, paint);
											y_last=0.03f+ypos+0.03f*i/50f+0.05f;
											
										}
										ypos=y_last;
									
							
									paint.setStyle(Paint.Style.FILL);
														  
														  paint.setTextSize(vWidth/21);
															
															paint.setStrokeWidth((0.002f*screenWidth)+1);
															
															paint.setColor(Color.RED);
															// Fifth heading, placed the same way as the others.
															canvas.drawText((String) getText(R.string.i_INTRO18a) , (int) (screenWidth*0.05f),(int)(screenHeight*(ypos)), paint);
											
											
															paint.setTextSize(vWidth/25);
															
															paint.setColor(Color.BLACK);
															
															altro=(String) getText(R.string.i_INTRO18b);
															
															// lines of 50 characters, with a hyphen when a word is cut
															
															for ( int i = 0; i < altro.length(); i = i + 50){
																
																int d=i+50;
																
																String aggiungi="";
																
																if (d >= altro.length()){aggiungi=""; d=altro.length();} else {
																if (altro.charAt(d)==' '){aggiungi="";} else {aggiungi="-"; }}
																
																String combo="";
																
																for ( int z = i; z < d; z++){
																	combo=combo+altro.charAt(z); 
																}
																
																
																// Same line spacing, 0.03 of the height per line
																// below the heading's baseline plus 0.03.
																canvas.drawText(combo+aggiungi , (int) (screenWidth*0.05f),(int)(screenHeight*(ypos+0.03f))+screenHeight*0.03f*i/50f, paint);
																y_last=0.03f+ypos+0.03f*i/50f+0.05f;
																
															}
															ypos=y_last;
												
															paint.setStyle(Paint.Style.FILL);
														  
														  paint.setTextSize(vWidth/21);
															
															paint.setStrokeWidth((0.002f*screenWidth)+1);
															
															paint.setColor(Color.RED);
															// Final heading and paragraph pair on this page.
															// Nothing is drawn after this paragraph.
															canvas.drawText((String) getText(R.string.i_INTRO18c) , (int) (screenWidth*0.05f),(int)(screenHeight*(ypos)), paint);
															
															paint.setTextSize(vWidth/25);
															
															paint.setColor(Color.BLACK);
															
															altro=(String) getText(R.string.i_INTRO18d);
															
															// lines of 50 characters, with a hyphen when a word is cut
															
															for ( int i = 0; i < altro.length(); i = i + 50){
																
																int d=i+50;
																
																String aggiungi="";
																
																// The same cut-and-hyphen rule as the earlier
																// paragraphs.
																if (d >= altro.length()){aggiungi=""; d=altro.length();} else {
																if (altro.charAt(d)==' '){aggiungi="";} else {aggiungi="-"; }}
																
																String combo="";
																
																for ( int z = i; z < d; z++){
																	combo=combo+altro.charAt(z); 
																}
																
																
																canvas.drawText(combo+aggiungi , (int) (screenWidth*0.05f),(int)(screenHeight*(ypos+0.03f))+screenHeight*0.03f*i/50f, paint);
																y_last=0.03f+ypos+0.03f*i/50f+0.05f;
																
															}			
				
				
				
			} else if (COUNT==2) {
				
				
				
				 // Page 2 has a title at 5% of the height, then ten icon rows starting at 10% of
				 // the height. Each row is 7% tall and rows are 9% apart, so they begin at 0.10,
				 // 0.19 and so on up to 0.91, and the last ends at 0.98 of the height.
				 float ypos=0.10f;
				
				paint.setStyle(Paint.Style.FILL);
				  
				  paint.setTextSize(vWidth/15);
					
					paint.setStrokeWidth((0.002f*screenWidth)+1);
					
					paint.setColor(Color.BLACK);
					canvas.drawText((String) getText(R.string.i_INTRO19) , (int) (screenWidth*0.05f),(int)(screenHeight*(0.05f)), paint);										
				
					    	paint.setColor(Color.BLACK);
							paint.setStyle(Paint.Style.STROKE);
							paint.setStrokeWidth(0.01f*screenWidth);
							
							
					   		 // One rect is reused for every row. Its left and right stay at 5% and
					   		 // 20% of the width, and only its top and bottom move with ypos.
					   		 Rect rettf = new Rect();
						 
					   		 rettf.left=(int) (screenWidth*0.05f);
					   		 rettf.top=(int) (screenHeight*ypos);
					   		 rettf.right=(int) (screenWidth*0.2f);
					   		 rettf.bottom=rettf.top+(int) (screenHeight*0.07f);
					   		 
					   		// The outline is stroked first, and the image is then drawn into the
					   		// same rect on top of it.
					   		canvas.drawRect(rettf.left, rettf.top,rettf.right,rettf.bottom, paint);
					   		 image_draw(canvas, paint, R.drawable.telecomando,rettf,0);
				  		 			   		 
					   		 
					   		paint.setStyle(Paint.Style.FILL);
							  
							  paint.setTextSize(vWidth/28);
								
								paint.setStrokeWidth((0.002f*screenWidth)+1);
								
								paint.setColor(Color.BLACK);
								// The label's baseline is 3.5% of the height below the box top, at
								// 25% of the width to the right of the box. Its size is width/28,
								// which is 35 for a 1000-pixel width.
								canvas.drawText((String) getText(R.string.i_INTRO20) , (int) (screenWidth*0.25f),rettf.top+(screenHeight*0.035f), paint);
								
								// Each row advances 0.09 of the height: 0.07 for the box plus a
								// 0.02 gap.
								ypos=ypos+0.09f;
								
								
								    	paint.setColor(Color.BLACK);
										paint.setStyle(Paint.Style.STROKE);
										paint.setStrokeWidth(0.01f*screenWidth);
										
										
								   		 rettf.left=(int) (screenWidth*0.05f);
								   		 rettf.top=(int) (screenHeight*ypos);
								   		 rettf.right=(int) (screenWidth*0.2f);
								   		 rettf.bottom=rettf.top+(int) (screenHeight*0.07f);
								   		 
								   		canvas.drawRect(rettf.left, rettf.top,rettf.right,rettf.bottom, paint);
								   		 // Second row, with the same box and label layout at top
								   		 // 0.19 of the height.
								   		 image_draw(canvas, paint, R.drawable.timer,rettf,0);
							  		 			   		 
								   		 
								   		paint.setStyle(Paint.Style.FILL);
										  
										  paint.setTextSize(vWidth/28);
											
											paint.setStrokeWidth((0.002f*screenWidth)+1);
											
											paint.setColor(Color.BLACK);
											canvas.drawText((String) getText(R.string.i_INTRO21) , (int) (screenWidth*0.25f),rettf.top+(screenHeight*0.035f), paint);
											
											
											ypos=ypos+0.09f;
									
											//altoparlante - BUZZER
											 
											    	paint.setColor(Color.BLACK);
													paint.setStyle(Paint.Style.STROKE);
													paint.setStrokeWidth(0.01f*screenWidth);
													
													
											   		 rettf.left=(int) (screenWidth*0.05f);
											   		 rettf.top=(int) (screenHeight*ypos);
											   		 rettf.right=(int) (screenWidth*0.2f);
											   		 rettf.bottom=rettf.top+(int) (screenHeight*0.07f);
											   		 
											   		canvas.drawRect(rettf.left, rettf.top,rettf.right,rettf.bottom, paint);
											   		 // Third row, at top 0.28.
											   		 image_draw(canvas, paint, R.drawable.altoparlante,rettf,0);
										  		 			   		 
											   		 
											   		paint.setStyle(Paint.Style.FILL);
													  
													  paint.setTextSize(vWidth/28);
														
														paint.setStrokeWidth((0.002f*screenWidth)+1);
														
														paint.setColor(Color.BLACK);
														canvas.drawText((String) getText(R.string.i_INTRO22) , (int) (screenWidth*0.25f),rettf.top+(screenHeight*0.035f), paint);
														
														
														ypos=ypos+0.09f;
														
														//email
														 
														    	paint.setColor(Color.BLACK);
																paint.setStyle(Paint.Style.STROKE);
																paint.setStrokeWidth(0.01f*screenWidth);
																
																
														   		 rettf.left=(int) (screenWidth*0.05f);
														   		 rettf.top=(int) (screenHeight*ypos);
														   		 rettf.right=(int) (screenWidth*0.2f);
														   		 rettf.bottom=rettf.top+(int) (screenHeight*0.07f);
														   		 
														   		canvas.drawRect(rettf.left, rettf.top,rettf.right,rettf.bottom, paint);
														   		 // Fourth row, at top 0.37.
														   		 image_draw(canvas, paint, R.drawable.email,rettf,0);
													  		 			   		 
														   		 
														   		paint.setStyle(Paint.Style.FILL);
																  
																  paint.setTextSize(vWidth/28);
																	
																	paint.setStrokeWidth((0.002f*screenWidth)+1);
																	
																	paint.setColor(Color.BLACK);
																	canvas.drawText((String) getText(R.string.i_INTRO23) , (int) (screenWidth*0.25f),rettf.top+(screenHeight*0.035f), paint);
																	
																	
																	ypos=ypos+0.09f;
																	
																	//SMS
																	 
																	    	paint.setColor(Color.BLACK);
																			paint.setStyle(Paint.Style.STROKE);
																			paint.setStrokeWidth(0.01f*screenWidth);
																			
																			
																	   		 rettf.left=(int) (screenWidth*0.05f);
																	   		 rettf.top=(int) (screenHeight*ypos);
																	   		 rettf.right=(int) (screenWidth*0.2f);
																	   		 rettf.bottom=rettf.top+(int) (screenHeight*0.07f);
																	   		 
																	   		canvas.drawRect(rettf.left, rettf.top,rettf.right,rettf.bottom, paint);
																	   		 // Fifth row, at top 0.46.
																	   		 image_draw(canvas, paint, R.drawable.sms,rettf,0);
																  		 			   		 
																	   		 
																	   		paint.setStyle(Paint.Style.FILL);
																			  
																			  paint.setTextSize(vWidth/28);
																				
																				paint.setStrokeWidth((0.002f*screenWidth)+1);
																				
																				paint.setColor(Color.BLACK);
																				canvas.drawText((String) getText(R.string.i_INTRO24) , (int) (screenWidth*0.25f),rettf.top+(screenHeight*0.035f), paint);
																				
																				
																				ypos=ypos+0.09f;
																				
																				//FLASH
																				 
																				    	paint.setColor(Color.BLACK);
																						paint.setStyle(Paint.Style.STROKE);
																						paint.setStrokeWidth(0.01f*screenWidth);
																						
																						
																				   		 rettf.left=(int) (screenWidth*0.05f);
																				   		 rettf.top=(int) (screenHeight*ypos);
																				   		 rettf.right=(int) (screenWidth*0.2f);
																				   		 rettf.bottom=rettf.top+(int) (screenHeight*0.07f);
																				   		 
																				   		canvas.drawRect(rettf.left, rettf.top,rettf.right,rettf.bottom, paint);
																				   		 // Sixth row, at top 0.55.
																				   		 image_draw(canvas, paint, R.drawable.flash,rettf,0);
																			  		 			   		 
																				   		 
																				   		paint.setStyle(Paint.Style.FILL);
																						  
																						  paint.setTextSize(vWidth/28);
																							
																							paint.setStrokeWidth((0.002f*screenWidth)+1);
																							
																							paint.setColor(Color.BLACK);
																							canvas.drawText((String) getText(R.string.i_INTRO25) , (int) (screenWidth*0.25f),rettf.top+(screenHeight*0.035f), paint);
																							
																							
																							ypos=ypos+0.09f;
																							
																							//macchina fotografica
																							 
																							    	paint.setColor(Color.BLACK);
																									paint.setStyle(Paint.Style.STROKE);
																									paint.setStrokeWidth(0.01f*screenWidth);
																									
																									
																							   		 rettf.left=(int) (screenWidth*0.05f);
																							   		 rettf.top=(int) (screenHeight*ypos);
																							   		 rettf.right=(int) (screenWidth*0.2f);
																							   		 rettf.bottom=rettf.top+(int) (screenHeight*0.07f);
																							   		 
																							   		canvas.drawRect(rettf.left, rettf.top,rettf.right,rettf.bottom, paint);
																							   		 // Seventh row, at top 0.64.
																							   		 image_draw(canvas, paint, R.drawable.macchinafotografica,rettf,0);
																						  		 			   		 
																							   		 
																							   		paint.setStyle(Paint.Style.FILL);
																									  
																									  paint.setTextSize(vWidth/28);
																										
																										paint.setStrokeWidth((0.002f*screenWidth)+1);
																										
																										paint.setColor(Color.BLACK);
																										canvas.drawText((String) getText(R.string.i_INTRO26) , (int) (screenWidth*0.25f),rettf.top+(screenHeight*0.035f), paint);
																										
																										
																										ypos=ypos+0.09f;
																										//videocamera
																										 
																										    	paint.setColor(Color.BLACK);
																												paint.setStyle(Paint.Style.STROKE);
																												paint.setStrokeWidth(0.01f*screenWidth);
																												
																												
																										   		 rettf.left=(int) (screenWidth*0.05f);
																										   		 rettf.top=(int) (screenHeight*ypos);
																										   		 rettf.right=(int) (screenWidth*0.2f);
																										   		 rettf.bottom=rettf.top+(int) (screenHeight*0.07f);
																										   		 
																										   		canvas.drawRect(rettf.left, rettf.top,rettf.right,rettf.bottom, paint);
																										   		 // Eighth row, at top 0.73.
																										   		 image_draw(canvas, paint, R.drawable.videocamera,rettf,0);
																									  		 			   		 
																										   		 
																										   		paint.setStyle(Paint.Style.FILL);
																												  
																												  paint.setTextSize(vWidth/28);
																													
																													paint.setStrokeWidth((0.002f*screenWidth)+1);
																													
																													paint.setColor(Color.BLACK);
																													canvas.drawText((String) getText(R.string.i_INTRO27) , (int) (screenWidth*0.25f),rettf.top+(screenHeight*0.035f), paint);
																													
																													
																													ypos=ypos+0.09f;
																													
																													//SOUND DETECT
																													 
																													    	paint.setColor(Color.BLACK);
																															paint.setStyle(Paint.Style.STROKE);
																															paint.setStrokeWidth(0.01f*screenWidth);
																															
																															
																													   		 rettf.left=(int) (screenWidth*0.05f);
																													   		 rettf.top=(int) (screenHeight*ypos);
																													   		 rettf.right=(int) (screenWidth*0.2f);
																													   		 rettf.bottom=rettf.top+(int) (screenHeight*0.07f);
																													   		 
																													   		canvas.drawRect(rettf.left, rettf.top,rettf.right,rettf.bottom, paint);
																													   		 // Ninth row, at top 0.82.
																													   		 image_draw(canvas, paint, R.drawable.audio_detect,rettf,0);
																												  		 			   		 
																													   		 
																													   		paint.setStyle(Paint.Style.FILL);
																															  
																															  paint.setTextSize(vWidth/28);
																																
																																paint.setStrokeWidth((0.002f*screenWidth)+1);
																																
																																paint.setColor(Color.RED);
																																// Unlike the other labels, this one is red and has a
																																// literal suffix appended to the string resource.
																																canvas.drawText((String) getText(R.string.i_SOUNDDETECT1)+" (New!)" , (int) (screenWidth*0.25f),rettf.top+(screenHeight*0.035f), paint);
																																
																																
																																ypos=ypos+0.09f;
						
																																						//IMMAGINI 
																																					    	paint.setColor(Color.BLACK);
																																							paint.setStyle(Paint.Style.STROKE);
																																							paint.setStrokeWidth(0.01f*screenWidth);
																																							
																																							
																																					   		 rettf.left=(int) (screenWidth*0.05f);
																																					   		 rettf.top=(int) (screenHeight*ypos);
																																					   		 rettf.right=(int) (screenWidth*0.2f);
																																					   		 rettf.bottom=rettf.top+(int) (screenHeight*0.07f);
																																					   		 
																																					   		canvas.drawRect(rettf.left, rettf.top,rettf.right,rettf.bottom, paint);
																																					   		 // Tenth and last row, at top 0.91, ending at 0.98 of
																																					   		 // the height.
																																					   		 image_draw(canvas, paint, R.drawable.gallery,rettf,0);
																																				  		 			   		 
																																					   		 
																																					   		paint.setStyle(Paint.Style.FILL);
																																							  
																																							  paint.setTextSize(vWidth/28);
																																								
																																								paint.setStrokeWidth((0.002f*screenWidth)+1);
																																								
																																								paint.setColor(Color.BLACK);
																																								canvas.drawText((String) getText(R.string.i_INTRO28) , (int) (screenWidth*0.25f),rettf.top+(screenHeight*0.035f), paint);
																																								
																																								
																																								// This leaves ypos at 1.00 after the tenth row, and
																																								// nothing more is drawn on this page.
																																								ypos=ypos+0.09f;
																   		 
			}
		
		} // chiusura void on draw
	}
	
	
	
}

/*
 * Plays the video at HistoryActivity.FILE_NAME as soon as the screen opens and offers buttons to
 * mail it, replay it, stop it or open CopyActivity. Mailing runs MailTask off the UI thread and
 * uses MainActivity.MAIL_SERVER_BUSY so only one send runs at a time. The button turns red while a
 * send runs, and onPostExecute clears the flag, shows the result in a dialog and turns the button
 * green. readFromFileHistory rebuilds HistoryActivity's item and img lists from
 * MainActivity.ALARM_HISTORY.
 */
package phone.science.sensoralarm;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;
import android.widget.VideoView;

import java.io.File;
import java.util.Scanner;

public class VideoPickActivity extends Activity 
{

	   private static final String FILENAME = "setup.ini";
	   
	   /**
	    * Request code passed by pickImage to startActivityForResult.
	    */
	   private static final int REQUEST_CODE = 1;	 
	   private Bitmap bitmap;
	   private VideoView mVideoView=null;
	   
	   @Override
	   public void onCreate(Bundle savedInstanceState) 
	   {
	        super.onCreate(savedInstanceState);
	        setContentView(R.layout.activity_video);		        
		  
	        mVideoView = (VideoView) findViewById(R.id.result);
	        
	        File filex=new File(HistoryActivity.FILE_NAME);
	        // The file path becomes a file URI that the VideoView plays from the start.
	        Uri PATH=Uri.fromFile(filex);
	        
	        mVideoView.setVideoURI(PATH);
			mVideoView.requestFocus();
			mVideoView.start();
		  
			Button button10 = (Button)findViewById(R.id.button1);
		    button10.setOnClickListener(new View.OnClickListener() 
		    {
		      @Override
		      public void onClick(View v) 
		      {		    		    
		    	//Memo: Do not create unlimited tasks
		    	if(MainActivity.MAIL_SERVER_BUSY==0)
		    	{
		    	  //Put server busy flag
		    	  MainActivity.MAIL_SERVER_BUSY=1;
		    		  	    	  
		    	  // The flag stays 1 until onPostExecute resets it, so presses in between start no
		    	  // new task.
		    	  Button button10 = (Button)findViewById(R.id.button1); 		    	  
		    	  button10.setBackgroundColor(0xFFFF0000);
		    		    		    	  
				  MailTask taskMail=new MailTask();
				  // urls[0] is the attachment path and urls[1] the time used in the subject.
				  taskMail.execute(HistoryActivity.FILE_NAME,HistoryActivity.TIME);
		    	}
		       }
		    });
			
			//Replay the video
			Button button101 = (Button)findViewById(R.id.button2);
			button101.setOnClickListener(new View.OnClickListener() 
		    {
		      @Override
		      public void onClick(View v) 
		      {		    		    			    				    		  
			    	   // Setting the URI again restarts playback from the beginning.
			    	   mVideoView = (VideoView) findViewById(R.id.result);
			    	   
			           File filex=new File(HistoryActivity.FILE_NAME);
			           Uri PATH=Uri.fromFile(filex); 
				    	   
			    	   mVideoView.setVideoURI(PATH);
					   mVideoView.requestFocus();
					   mVideoView.start();
		      }
		    });
			
			//Stop the video
			Button button102 = (Button)findViewById(R.id.button3);
			button102.setOnClickListener(new View.OnClickListener() 
		    {
		      @Override
		      public void onClick(View v) 
		      {		    		    				    				    		  
		    		  
			    		 mVideoView = (VideoView) findViewById(R.id.result);			    		 
			    		 // Stops playback; the replay button sets the URI again to play once more.
			    		 mVideoView.stopPlayback();		      		    		     
		      }
		    });
			
			Button button103 = (Button)findViewById(R.id.button4);
			button103.setOnClickListener(new View.OnClickListener() 
		    {
		      @Override
		      public void onClick(View v) 
		      {		    		    				    				    		  
		    	     Intent intent = new Intent(getApplicationContext(),CopyActivity.class);
		    	     startActivity(intent);
		      }
		    });
			
			
	   }
	 
	    /**
	     * Ok also shows the same result text as a long toast near the top of the screen.
	     */
	    public void alert_error(final String result)
		{
		  AlertDialog.Builder builder = new AlertDialog.Builder(this);				
		  builder.setCancelable(false).setTitle((String)getText(R.string.MESSAGE45)).setCancelable(false).setMessage(result).setPositiveButton("Ok", new DialogInterface.OnClickListener()
	      {
	           public void onClick (DialogInterface dialog, int id)
	           {           
	        	   //show a toast with the result of the email dispatch
	        	   Toast infoToast=Toast.makeText(VideoPickActivity.this,result,Toast.LENGTH_LONG);
	        	   infoToast.setGravity(Gravity.TOP|Gravity.CENTER,0,10); 
                   infoToast.show();
	           }
	      });
		      
		  AlertDialog alert = builder.create();
		  alert.show();
		}
		
		  //Rebuild the history lists from the stored alarm history
		 private String readFromFileHistory() 
		 {		      
		   // The return value is always this empty string; the result is left in HistoryActivity's
		   // lists.
		   String ret = "";
		      
		   HistoryActivity.item.clear();

		   MainActivity.readFromFile();
		   String cleartext=MainActivity.ALARM_HISTORY;
		       
		   Scanner scanner = new Scanner(cleartext);		       
		        
		   String[] RowData;
		   int n=0;
		   String NAME="";
		        
		   while(scanner.hasNextLine())
		   { 
		     //Add the images to the list
		     RowData=scanner.nextLine().split(",");		     
		     // Both lists are cleared for each line, so only the last history line survives, with
		     // its entries in reverse order: "ALARM: 1,ALARM: 2" gives items "ALARM: 2" then
		     // "ALARM: 1".
		     HistoryActivity.item.clear();	
		     HistoryActivity.img.clear();	
		          
			 for(n=RowData.length-1;n>=0;n--)
			 { 
		       if(!RowData[n].trim().isEmpty()) 
		       { 
		         HistoryActivity.item.add(RowData[n].trim());		             
		         // The image path is built from the untrimmed entry, replacing "ALARM: " with the
		         // SENSOR_ALARM/IMAGE folder under PRIMARY_PATH and adding ".jpg".
		         NAME=RowData[n].replace("ALARM: ",MainActivity.PRIMARY_PATH+"/SENSOR_ALARM/IMAGE/");
		         HistoryActivity.img.add(NAME+".jpg");        
		       }  
		     }
		   }		     
		        
		   // Close the scanner
		   scanner.close();		        
		   
		   return ret;		      
		 }
	 
		 public void pickImage(View view)
		 {
		    Uri PATH=Uri.fromFile(new File(HistoryActivity.FILE_NAME));
			
			Intent intent = new Intent();
		    intent.setDataAndType(PATH,"image/*");
		    intent.setAction(Intent.ACTION_GET_CONTENT);
		    intent.addCategory(Intent.CATEGORY_OPENABLE);
		    // Asks for an openable image through ACTION_GET_CONTENT, with the video file URI as
		    // initial data.
		    startActivityForResult(intent, REQUEST_CODE);
		 }
		 
		 class MailTask extends AsyncTask<String, Void, String> 
		 {
			 @Override
		     protected String doInBackground(String... urls) 
		     {
		    	 String s="";		    	 
		    	 
		    	  // The sender account and password come from LocalService, and the only recipient
		    	  // is LocalService.MAIL_RECIPIENTS.
		    	  Mail m = new Mail(LocalService.MAIL_SENDER, LocalService.MAIL_PASSWORD); 
		          String[] toArr = {LocalService.MAIL_RECIPIENTS}; 
		          m.setTo(toArr);
		          m.setFrom(LocalService.MAIL_SENDER); 
		          m.setSubject(String.format("Report: %s",urls[1]));		          
		          m.setBody((String)getText(R.string.MESSAGE28)+" "+LocalService.MAIL_RECIPIENTS+",\n\n"+(String)getText(R.string.MESSAGE29)+" "+LocalService.MAIL_SENDER+"\n"+"\n\nhttp://www.alarm-app.example" );
		          try 
		          {
		            // An empty path sends the mail without an attachment.
		            if(!"".equals(urls[0]))
		            {
		        	  m.addAttachment(urls[0]);
		            }
		            
		            // send's boolean result picks the success text or MESSAGE34.
		            if (m.send()) 
					{
	        		  s="Email sent successfully";
				    } 

				    else 
				    {
	        		  s=(String)getText(R.string.MESSAGE34);	  
				    }
				 }			            
 
		         catch(Exception e) 
		         {
	        	   // Any exception becomes "error" followed by the exception text, which is shown
	        	   // to the user.
	        	   s="error"+e;
		         }  
				 	
		         return s;		         
		     }
			 
		     @Override
		     protected void onPostExecute(String serverData) 
		     {
		    	
		       // Runs on the UI thread; the busy flag is cleared before the dialog, so a new send
		       // is allowed at once.
		       MainActivity.MAIL_RESPONCE=serverData; 
		       MainActivity.MAIL_SERVER_BUSY=0;    
                       		       
		       // A screen that was left meanwhile has no window for the dialog.
		       if (!isFinishing() && !isDestroyed()) alert_error(MainActivity.MAIL_RESPONCE);
		            
		       Button button10em = (Button)findViewById(R.id.button1); 		    	  
		       // Green marks the finished send, whatever its result.
		       button10em.setBackgroundColor(0xFF00FF00);
		    }
	  }
}

/*
 * Shows the stored alarm picture and lets the user mail it, open the copy screen or pick another
 * image. The mail button runs MailTask in the background with the picture path and alarm time; the
 * static MainActivity.MAIL_SERVER_BUSY flag, set on click and cleared in onPostExecute, allows one
 * send at a time while the button is red. A picked image comes back through onActivityResult and
 * replaces the shown bitmap. The result text of a send is kept in MainActivity.MAIL_RESPONCE and
 * shown in a dialog.
 */
package phone.science.sensoralarm;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Scanner;

public class ImagePickActivity extends Activity {
	private static final String FILENAME = "setup.ini";
	private static final int REQUEST_CODE = 1;
	/**
	 * Last bitmap decoded from a picked image; it is kept so the next pick can recycle it.
	 */
	private Bitmap bitmap;
	private ImageView imageView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_image);
		
		imageView = (ImageView) findViewById(R.id.result);
		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = false;
			// A sample size of 1 decodes the file at full resolution.
			options.inSampleSize		   = 1; 
			options.inPurgeable          = true;
			Bitmap myBitmap = BitmapFactory.decodeFile(HistoryActivity.FILE_NAME,options);
			imageView.setImageBitmap(myBitmap);
		} catch (Exception e) {
				e.printStackTrace();	
			// If decoding throws, the launcher icon is shown instead of a blank view.
			imageView.setImageResource(R.drawable.ic_launcher);
		}

		
		// mail send
		final Button mailButton = (Button) findViewById(R.id.button1);	
		mailButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The click is ignored while a send is running; the flag returns to 0 only in
				// onPostExecute.
				if (MainActivity.MAIL_SERVER_BUSY==0) {
					MainActivity.MAIL_SERVER_BUSY = 1;	
					Button btn = ((Button) ImagePickActivity.this.findViewById(R.id.button1));
					btn.setBackgroundColor(Color.RED);	
					// Parameter 0 is the attachment path and parameter 1 the time used in the
					// subject.
					new MailTask().execute(HistoryActivity.FILE_NAME, HistoryActivity.TIME);
				}
			}
		});
	
		// open the copy screen
		final Button copyButton = (Button) findViewById(R.id.button2);
		copyButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
		     Intent intent = new Intent(getApplicationContext(), CopyActivity.class);
		      // Start the activity
		     startActivity(intent);
			}
		});
		
	}


	/**
	 * Shows result in a dialog that can't be dismissed by back or outside touches; pressing Ok
	 * repeats the same text as a long toast near the top.
	 */
	public void alert_error(final String result){
			 AlertDialog.Builder builder = new AlertDialog.Builder(ImagePickActivity.this);
			 builder.setCancelable(false)
					.setTitle((String) getText(R.string.MESSAGE45))
					.setCancelable(false)
					.setMessage(result)
					.setPositiveButton("Ok",new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,int id) {
								Toast toast = Toast.makeText(ImagePickActivity.this,result, Toast.LENGTH_LONG);
								toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 10);
								toast.show();
							}});

			 AlertDialog alert = builder.create();
			 alert.show();
		
	}
	
	private String readFromFileHistory() {
		// ret is never changed, so the method always returns the empty string; its result lives in
		// the two history lists.
		String ret = "";
		// Clear item list
		HistoryActivity.item.clear();
		MainActivity.readFromFile();
		String cleartext = MainActivity.ALARM_HISTORY;	
		Scanner scanner = new Scanner(cleartext);                    
		while (scanner.hasNextLine()) {
				String[] RowData= scanner.nextLine().split(",");
				// Both lists are cleared for every line, so after the loop they hold only the
				// entries of the last line.
				HistoryActivity.item.clear();
				HistoryActivity.img.clear();
				// newest entries first
				for (int n=RowData.length-1; n>=0; n--) {
					if (!RowData[n].trim().isEmpty()) {
						HistoryActivity.item.add(RowData[n].trim());
						// An entry such as "ALARM: 12-00" becomes PRIMARY_PATH +
						// "/SENSOR_ALARM/IMAGE/12-00", and ".jpg" is appended on the next line.
						String NAME = RowData[n].replace("ALARM: ", MainActivity.PRIMARY_PATH + "/SENSOR_ALARM/IMAGE/");
						HistoryActivity.img.add(NAME+".jpg");
					}	
				}
		}
		scanner.close();
		return ret; 		
	}
	
	public void pickImage(View view) {
		// The current alarm file's URI is passed as data along with an image MIME type for the
		// picker.
		Uri uri = Uri.fromFile(new File(HistoryActivity.FILE_NAME));
		Intent intent = new Intent();
		intent.setDataAndType(uri,"image/*");
		intent.setAction(Intent.ACTION_GET_CONTENT);	
		intent.addCategory(Intent.CATEGORY_OPENABLE);
		startActivityForResult(intent,REQUEST_CODE);
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Other request codes and cancelled picks fall through to the superclass unchanged.
		if (requestCode==REQUEST_CODE && resultCode==RESULT_OK) {
				try {
					// Recycling the previous picked bitmap frees its pixel memory once it is
					// replaced, so a pick that can't be opened keeps the shown picture.
					Bitmap previous = bitmap;
					InputStream stream = getContentResolver().openInputStream(data.getData());
					bitmap = BitmapFactory.decodeStream(stream);
					stream.close();
					imageView.setImageBitmap(bitmap);
					if (previous != null) {
						previous.recycle();
					}
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			
			}
			super.onActivityResult(requestCode, resultCode, data);
	}
	
	/**
	 * AsyncTask that sends the report mail with the image attached
	 */
	class MailTask extends AsyncTask<String, Void, String> {
	    @Override
	    protected String doInBackground(String...urls) {
	    	Mail m = new Mail(LocalService.MAIL_SENDER, LocalService.MAIL_PASSWORD);
	    	
	        String[] toArr = {LocalService.MAIL_RECIPIENTS};
	        m.setTo(toArr);
	        m.setFrom(LocalService.MAIL_SENDER);
	        m.setSubject(String.format("Report: %s", urls[1]));
	        m.setBody((String) getText(R.string.MESSAGE28)+" "+LocalService.MAIL_RECIPIENTS+",\n\n"+(String) getText(R.string.MESSAGE29)+" "+LocalService.MAIL_SENDER+"\n"+"\n\nhttp://www.app-vendor.example");
	        String responcestring;
	        try {
	            // An empty path sends the mail without an attachment.
	            if (!"".equals(urls[0])) {
	            	m.addAttachment(urls[0]);
	            }
	            
	            if (m.send()) {
	            	responcestring = (String) getText(R.string.MESSAGE33);
	            }else {
	            	responcestring = (String) getText(R.string.MESSAGE34);
	            }
	        }
	        catch(Exception ex)
	        {
	        	// Any exception from attaching or sending becomes "error" followed by the
	        	// exception text, which the dialog then shows.
	        	responcestring = "error"+ex;
	        }
	        return responcestring;
	    }

	    @Override
	    protected void onPostExecute(String serverData) {
	    	// Runs on the UI thread, so the flag reset and button colour change are safe to do
	    	// here.
	    	MainActivity.MAIL_RESPONCE = serverData;
	    	MainActivity.MAIL_SERVER_BUSY = 0;
	    	// A screen that was left meanwhile has no window for the dialog.
	    	if (!isFinishing() && !isDestroyed()) alert_error(MainActivity.MAIL_RESPONCE); 
			Button btn = ((Button) ImagePickActivity.this.findViewById(R.id.button1));
			btn.setBackgroundColor(Color.GREEN);			
	    }
	}	
}

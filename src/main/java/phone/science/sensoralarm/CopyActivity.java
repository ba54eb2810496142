package phone.science.sensoralarm;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;

/**
 * Copies the history file shown by the image or video screen into a folder that the user browses
 * to, keeping its name. The browsing is the export screen's.
 */
public class CopyActivity extends ExportSettingActivity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		findViewById(R.id.button1).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				File source = new File(HistoryActivity.FILE_NAME);
				try {
					copy(source, new File(PATH + "/" + source.getName()));
				} catch (IOException e) {
					e.printStackTrace();
					Toast.makeText(CopyActivity.this, source.getName() + " not copied!", Toast.LENGTH_SHORT).show();
					return;
				}
				finish();
			}
		});
	}
}

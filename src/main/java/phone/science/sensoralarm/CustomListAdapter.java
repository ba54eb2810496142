package phone.science.sensoralarm;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

/**
 * The rows of the folder browsers: one text row per item.
 */
public class CustomListAdapter extends ArrayAdapter<String> {
	public CustomListAdapter(Context context, int layoutId, List<String> items) {
		super(context, layoutId, items);
	}
}

/*
 * Builds each row from the TextView that ArrayAdapter makes for the label, then sets a drawable at
 * its left decoded from the path at the same position in img, or none when there is no picture to
 * show.
 */
package phone.science.sensoralarm;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.media.ThumbnailUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * History's rows: the label, and for a picture a small thumbnail while the history preview is on.
 */
public class CustomList extends ArrayAdapter<String> {
	private static final int THUMB_SIZE = 96;
	/**
	 * Paths matched to the labels by position, so it needs at least as many entries as the label
	 * list.
	 */
	private final ArrayList<String> img;

	public CustomList(Activity context, ArrayList<String> item, ArrayList<String> img) {
		super(context, R.layout.custom_list, item);
		this.img = img;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView row = (TextView) super.getView(position, convertView, parent);
		BitmapDrawable thumb = null;
		String file = img.get(position);
		if (MainActivity.PREVIEW_HISTORY == 1 && file.endsWith(".jpg")) {
			BitmapFactory.Options options = new BitmapFactory.Options();
			// Decodes at one eighth of the width and height, e.g. 4000×3000 into 500×375, before
			// extractThumbnail scales and centre-crops it to 96×96.
			options.inSampleSize = 8;
			Bitmap picture = BitmapFactory.decodeFile(file, options);
			if (picture != null) {
				thumb = new BitmapDrawable(getContext().getResources(), ThumbnailUtils.extractThumbnail(picture, THUMB_SIZE, THUMB_SIZE));
			}
		}
		// A null thumb is set too, which clears a thumbnail left on a recycled row.
		row.setCompoundDrawablesWithIntrinsicBounds(thumb, null, null, null);
		return row;
	}
}

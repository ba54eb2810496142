/*
 * Lets the main looper run for about a second after a fresh start. Then show() prints each visible
 * text through print() and draws the view tree into a PNG, first for the main screen and then for
 * the latest dialog if it is still showing.
 */
package phone.science.sensoralarm;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.FileOutputStream;

/**
 * The launcher (host's part only): starts the app under Robolectric as a new user would, prints
 * the texts of the first screen and its dialog and writes a screenshot of each into target/.
 * Run with: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		// Every media source reports a 250 ms length and no preparation delay, so players the app
		// creates can prepare without real sound files.
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(250, 0));
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Twenty rounds of 50 ms sleep and idle let delayed work, such as a dialog, come up before
		// the screenshot.
		for (int n = 0; n < 20; n++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		show("screen", main.getWindow().getDecorView());
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing()) {
			show("dialog", dialog.getWindow().getDecorView());
		}
	}

	private static void show(String name, View root) throws Exception {
		System.out.println("== " + name);
		print(root);
		// A view never laid out has width 0 and would give a 0 × 0 bitmap, which createBitmap
		// rejects; it is measured exactly 480 wide and at most 800 high, then laid out.
		if (root.getWidth() == 0) {
			root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
					View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST));
			root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
		}
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		// The path is relative to the working folder, and target/ must already exist there.
		String file = "target/start-" + name + ".png";
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("screenshot: " + file);
	}

	private static void print(View view) {
		// Hidden and gone views are skipped together with all their children.
		if (view.getVisibility() != View.VISIBLE) return;
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			// Disabled views get " (disabled)" after their text.
			System.out.println(((TextView) view).getText() + (view.isEnabled() ? "" : " (disabled)"));
		}
		if (view instanceof ViewGroup) {
			for (int n = 0; n < ((ViewGroup) view).getChildCount(); n++) {
				print(((ViewGroup) view).getChildAt(n));
			}
		}
	}
}

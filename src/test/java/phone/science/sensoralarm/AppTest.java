package phone.science.sensoralarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ListView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;

/** Starts the app behind the licence check, as after a licensed start (JOBS.md). */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	@Before
	public void behindLicence() {
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(250, 0));
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putBoolean("appeula1", true).commit();
		MainActivity.LICENSE_2 = 21;
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Starts MainActivity, which reads the settings back; the intro it may open is dropped. */
	static MainActivity start() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		idle();
		shadowOf(main).clearNextStartedActivities();
		return main;
	}

	/** Builds the screen that `from` started last, checking its class. */
	static <T extends Activity> T opened(Activity from, Class<T> screen) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		T activity = Robolectric.buildActivity(screen, intent).setup().get();
		idle();
		return activity;
	}

	/** Finds a control that the screen shows whole once scrolled to, not cut off or pushed out of it. */
	static <V extends View> V shown(Activity screen, int id) {
		V view = screen.findViewById(id);
		Rect rect = new Rect(0, 0, view.getWidth(), view.getHeight());
		view.requestRectangleOnScreen(rect, true);
		assertTrue("not on screen: " + view, view.getGlobalVisibleRect(rect) && rect.height() == view.getHeight());
		return view;
	}

	/** Taps the row of a list whose text is `text`. */
	static void tap(ListView list, String text) {
		for (int n = 0; n < list.getAdapter().getCount(); n++) {
			if (text.equals(list.getAdapter().getItem(n))) {
				list.performItemClick(null, n, n);
				idle();
				return;
			}
		}
		throw new AssertionError("no row " + text);
	}

	/** Browses a folder list from "/" down to `dir`. */
	static void browse(ListView list, File dir) {
		for (String name : dir.getAbsolutePath().substring(1).split("/")) {
			tap(list, name + "/");
		}
	}

	/** Builds a screen the way `from` would start it. */
	static <T extends Activity> T open(Activity from, Class<T> screen) {
		from.startActivity(new Intent(from, screen));
		return opened(from, screen);
	}
}

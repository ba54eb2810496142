package phone.science.sensoralarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Instrumentation;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ListView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/** Starts the app behind the licence check, as after a licensed start (JOBS.md). */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	/** The first values of the app's statics; Robolectric keeps the classes loaded from one test to the next. */
	private static Map<Field, Object> firstValues;
	private final List<Activity> screens = new ArrayList<>();

	/** Sets the app's statics back to the values that a new process starts with. */
	private static void asInANewProcess() throws Exception {
		if (firstValues == null) {
			firstValues = new HashMap<>();
			for (String name : new File("target/classes/phone/science/sensoralarm").list()) {
				for (Field field : Class.forName("phone.science.sensoralarm." + name.replace(".class", "")).getDeclaredFields()) {
					if (Modifier.isStatic(field.getModifiers()) && !Modifier.isFinal(field.getModifiers())) {
						field.setAccessible(true);
						firstValues.put(field, copy(field.get(null)));
					}
				}
			}
		}
		for (Map.Entry<Field, Object> first : firstValues.entrySet()) {
			first.getKey().set(null, copy(first.getValue()));
		}
	}

	/** A copy of a value that the app may change in place (its statics hold arrays, lists, a map and paints). */
	private static Object copy(Object value) {
		if (value != null && value.getClass().isArray()) {
			Object copy = Array.newInstance(value.getClass().getComponentType(), Array.getLength(value));
			System.arraycopy(value, 0, copy, 0, Array.getLength(value));
			return copy;
		}
		if (value instanceof ArrayList) return new ArrayList<>((ArrayList<?>) value);
		if (value instanceof TreeMap) return new TreeMap<>((TreeMap<?, ?>) value);
		if (value instanceof Paint) return new Paint((Paint) value);
		return value;
	}

	@Before
	public void behindLicence() throws Exception {
		asInANewProcess();
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(250, 0));
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putBoolean("appeula1", true).commit();
		MainActivity.LICENSE_2 = 21;
		RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
			public void onActivityCreated(Activity screen, Bundle state) { screens.add(screen); }
			public void onActivityStarted(Activity screen) {}
			public void onActivityResumed(Activity screen) {}
			public void onActivityPaused(Activity screen) {}
			public void onActivityStopped(Activity screen) {}
			public void onActivitySaveInstanceState(Activity screen, Bundle state) {}
			public void onActivityDestroyed(Activity screen) {}
		});
	}

	/** Closes the screens that the test left open, as the end of the process does, so that their timers stop. */
	@After
	public void closeScreens() {
		for (Activity screen : screens) {
			if (!screen.isDestroyed()) new Instrumentation().callActivityOnDestroy(screen);
		}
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

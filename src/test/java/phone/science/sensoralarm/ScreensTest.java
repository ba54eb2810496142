/*
 * Drives the app's secondary screens under Robolectric: the exit screen, the history list, the
 * image viewer with its copy and pick paths, the help screen and the graphs. Each test starts the
 * main screen with start(), reaches the next screen by a click or a back press and takes it with
 * opened(). It then checks files on disk, the static item list of HistoryActivity or the views
 * shown. swipe() fakes a finger fling, and picture() writes a small JPEG whose width tells which
 * picture is on screen.
 */
package phone.science.sensoralarm;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.jjoe64.graphview.GraphView;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Arrays;

/**
 * NATIVE graphics makes Bitmap compress and decode real, so the widths read back from the
 * ImageView match the files written by picture().
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScreensTest extends AppTest {

	/** A quick vertical fling from y = 600 to y = 600 + dy. */
	private static void swipe(Activity screen, int dy) {
		// All three events share one down time t, so they form one gesture; the move lands
		// halfway, e.g. dy = -400 gives y 600, then 400, then 200.
		long t = SystemClock.uptimeMillis();
		screen.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 200, 600, 0));
		screen.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 200, 600 + dy / 2, 0));
		screen.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 200, 600 + dy, 0));
	}

	/**
	 * Creates the parent folders first, so the file may lie in a folder that doesn't exist yet,
	 * and returns the same File for chaining.
	 */
	private static File picture(File file, int width) throws Exception {
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			// Only the width matters to the tests: 40 and 60 mark two different pictures, and
			// every picture is 20 pixels high.
			Bitmap.createBitmap(width, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		return file;
	}

	@Test
	public void exitScreenSwipeUpClosesTheAppSwipeDownOnlyItself() throws Exception {
		MainActivity main = start();
		main.onBackPressed();
		CloseActivity close = opened(main, CloseActivity.class);
		// Swiping down (y 600 to 1000) must close only the exit screen; the loop waits up to 20 ×
		// 50 ms, since the finish may come later than the touch events.
		swipe(close, 400);
		for (int n = 0; n < 20 && !close.isFinishing(); n++) {
			Thread.sleep(50);
			idle();
		}
		assertTrue(close.isFinishing());
		assertFalse(main.isFinishing());

		main.onBackPressed();
		close = opened(main, CloseActivity.class);
		// Swiping up (y 600 to 200) must finish both the exit screen and the main screen after a
		// single idle.
		swipe(close, -400);
		idle();
		assertTrue(close.isFinishing());
		assertTrue(main.isFinishing());
	}

	@Test
	public void historyListsNewestFirstPagesAndDeletes() throws Exception {
		MainActivity main = start();
		File folder = new File(MainActivity.PRIMARY_PATH + "/SENSOR_ALARM/IMAGE");
		folder.mkdirs();
		String[] names = {"a.jpg", "b.mp4", "c.sta", "d.end", "e.mp3", "f.jpg", "g.jpg", "h.jpg", "i.jpg", "j.jpg", "k.jpg", "l.jpg"};
		for (int n = 0; n < names.length; n++) {
			File file = new File(folder, names[n]);
			Files.write(file.toPath(), new byte[1]);
			// Each file is one minute older than the one before, so a is newest and l oldest; the
			// expected order follows these times, not the names.
			file.setLastModified(1_000_000_000_000L - n * 60_000L);
		}
		main.findViewById(R.id.button_history).performClick();
		HistoryActivity history = opened(main, HistoryActivity.class);
		// A page holds ten entries; the label prefix follows the extension (jpg to "A:IMG:", mp4
		// to "A:VID:", mp3 to "A:SND:", sta to "ENA.", end to "DIS.") and the extension itself is
		// dropped.
		assertEquals(Arrays.asList("A:IMG: a", "A:VID: b", "ENA. c", "DIS. d", "A:SND: e", "A:IMG: f", "A:IMG: g", "A:IMG: h", "A:IMG: i", "A:IMG: j"), HistoryActivity.item);
		// The second page holds only the two entries left over, k and l.
		history.findViewById(R.id.go_next).performClick();
		assertEquals(Arrays.asList("A:IMG: k", "A:IMG: l"), HistoryActivity.item);
		history.findViewById(R.id.go_back).performClick();
		assertEquals(10, HistoryActivity.item.size());

		// After cancel_single a tap deletes the tapped entry's file, and the list closes up, so c
		// moves to index 1.
		history.findViewById(R.id.cancel_single).performClick();
		ListView list = history.findViewById(R.id.history_list);
		tap(list, "A:VID: b");
		assertFalse(new File(folder, "b.mp4").exists());
		assertEquals("ENA. c", HistoryActivity.item.get(1));

		history.findViewById(R.id.cancel_history).performClick();
		// button1 is the dialog's positive button; confirming removes the whole folder and empties
		// the list.
		ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
		idle();
		assertFalse(folder.exists());
		assertTrue(HistoryActivity.item.isEmpty());
	}

	@Test
	public void imageScreenShowsCopiesAndPicksAnotherImage() throws Exception {
		MainActivity main = start();
		File jpg = picture(new File(MainActivity.PRIMARY_PATH + "/SENSOR_ALARM/IMAGE/alarm.jpg"), 40);
		File folder = new File(MainActivity.PRIMARY_PATH, "copies");
		folder.mkdirs();
		main.findViewById(R.id.button_history).performClick();
		HistoryActivity history = opened(main, HistoryActivity.class);
		// Tapping an image entry opens the viewer with that file, here 40 pixels wide.
		tap((ListView) history.findViewById(R.id.history_list), "A:IMG: alarm");
		ImagePickActivity image = opened(history, ImagePickActivity.class);
		ImageView shown = image.findViewById(R.id.result);
		assertEquals(40, ((BitmapDrawable) shown.getDrawable()).getBitmap().getWidth());

		image.findViewById(R.id.button2).performClick();
		CopyActivity copy = opened(image, CopyActivity.class);
		// Copying writes a file of the same name into the chosen folder, byte for byte.
		browse((ListView) shown(copy, R.id.list), folder);
		shown(copy, R.id.button1).performClick();
		assertArrayEquals(Files.readAllBytes(jpg.toPath()), Files.readAllBytes(new File(folder, "alarm.jpg").toPath()));

		// Tapping the picture asks for GET_CONTENT; the returned file, 60 pixels wide, replaces
		// the picture shown.
		shown.performClick();
		Intent ask = shadowOf(image).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_GET_CONTENT, ask.getAction());
		File other = picture(new File(folder, "other.jpg"), 60);
		shadowOf(image).receiveResult(ask, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(other)));
		assertEquals(60, ((BitmapDrawable) shown.getDrawable()).getBitmap().getWidth());
		// A URI to a missing file must leave the previous bitmap shown and not recycled.
		shadowOf(image).receiveResult(ask, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File(folder, "gone.jpg"))));
		assertFalse(((BitmapDrawable) shown.getDrawable()).getBitmap().isRecycled());
	}

	@Test
	public void helpAnswersASwipeWithItsSound() throws Exception {
		MainActivity main = start();
		main.findViewById(R.id.button_help).performClick();
		HelpActivity help = opened(main, HelpActivity.class);
		// A swipe up starts the help sound; the loop then waits up to 40 × 50 ms for TIMER1 to
		// leave 1 before UP_SCROLL is checked.
		swipe(help, -400);
		assertTrue(help.mPlayer.isPlaying());
		for (int n = 0; n < 40 && help.TIMER1 == 1; n++) {
			Thread.sleep(50);
			idle();
		}
		assertEquals(0, help.UP_SCROLL);
	}

	@Test
	public void graphsShowTheirSeriesAndClose() {
		MainActivity main = start();
		main.findViewById(R.id.button_graphs).performClick();
		AutoActivity graphs = opened(main, AutoActivity.class);
		// Each LinearLayout holds its GraphView as child 0: Graphauto2 the two-series "Signals"
		// graph, Graphauto1 a graph with one series.
		GraphView signals = (GraphView) ((LinearLayout) graphs.findViewById(R.id.Graphauto2)).getChildAt(0);
		GraphView efficiency = (GraphView) ((LinearLayout) graphs.findViewById(R.id.Graphauto1)).getChildAt(0);
		assertEquals("Signals", signals.getTitle());
		assertEquals(2, signals.getSeries().size());
		assertEquals(1, efficiency.getSeries().size());
		// auto_butt2 closes the graphs screen.
		graphs.findViewById(R.id.auto_butt2).performClick();
		assertTrue(graphs.isFinishing());
	}
}

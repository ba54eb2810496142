/*
 * Covers the first start of the app: the licence dialog, the intro shown once, and the main
 * screen's buttons. eula() clears the default preferences and LICENSE_5 so the dialog comes up
 * again, builds a new MainActivity and returns the dialog AppEULA keeps in a static field. Other
 * tests start from start() and check which screen each main button or a back press opens.
 */
package phone.science.sensoralarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.preference.PreferenceManager;
import android.widget.Button;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class StartTest extends AppTest {

	private static AlertDialog eula() {
		// The preferences are cleared first, so no stored acceptance can suppress the dialog.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().clear().commit();
		MainActivity.LICENSE_5 = 0;
		Robolectric.buildActivity(MainActivity.class).setup();
		return AppEULA.dialog;
	}

	@Test
	public void refusedLicenceLetsTheEulaOnlyCloseTheApp() throws Exception {
		AlertDialog dialog = eula();
		MainActivity main = MainActivity._this;
		assertTrue(dialog.isShowing());
		assertEquals("Sensor Alarm v1.0", shadowOf(dialog).getTitle().toString());
		Button accept = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
		// Accept is enabled only after a delay, so the loop polls up to 60 × 50 ms.
		for (int n = 0; n < 60 && !accept.isEnabled(); n++) {
			Thread.sleep(50);
			idle();
		}
		assertTrue(accept.isEnabled());
		// With LICENSE_5 at 0, accepting still finishes the main screen and stores no "appeula1"
		// key.
		accept.performClick();
		idle();
		assertTrue(main.isFinishing());
		assertFalse(PreferenceManager.getDefaultSharedPreferences(main).contains("appeula1"));

		dialog = eula();
		// Declining closes the app too.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		assertTrue(MainActivity._this.isFinishing());
	}

	@Test
	public void eulaPassedShowsTheMainScreenAndTheIntroOnce() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		idle();
		assertNotNull(main.findViewById(R.id.button_setup));
		IntroActivity intro = opened(main, IntroActivity.class);
		Button next = intro.findViewById(R.id.intro_next);
		// The third click on next finishes the intro and sets INTRO_COUNT to 1.
		next.performClick();
		next.performClick();
		assertFalse(intro.isFinishing());
		next.performClick();
		assertTrue(intro.isFinishing());
		assertEquals(1, MainActivity.INTRO_COUNT);

		MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
		idle();
		assertNotNull(again.findViewById(R.id.button_help));
		// A second start must open no activity, so the intro is not shown again.
		assertNull(shadowOf(again).getNextStartedActivity());
	}

	@Test
	public void mainScreenButtonsOpenTheirScreensAndBackTheExit() {
		MainActivity main = start();
		// Buttons and screens pair by index.
		int[] buttons = {R.id.button_setup, R.id.button_history, R.id.button_automatic, R.id.button_graphs, R.id.button_help};
		Class<?>[] screens = {SetupActivity.class, HistoryActivity.class, AutomaticActivity.class, AutoActivity.class, HelpActivity.class};
		for (int n = 0; n < buttons.length; n++) {
			main.findViewById(buttons[n]).performClick();
			assertEquals(screens[n].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		}
		// Back opens the exit screen instead of finishing the main screen.
		main.onBackPressed();
		assertEquals(CloseActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}
}

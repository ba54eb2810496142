/*
 * Checks that each settings screen's choices survive a new start of the app, and that export,
 * import and the check on the stored text behave. restart() resets the statics with
 * default_param() and starts the main screen again, so any value seen afterwards must have been
 * read back from storage. click() taps a shown view and then runs the work it queued. The settings
 * are stored in MainActivity.prefs under "SETTING" as one text whose fields are separated by a
 * degree sign.
 */
package phone.science.sensoralarm;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.hardware.Camera;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.Spinner;

import org.junit.Test;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

public class SettingsTest extends AppTest {

	/** A new start of the app: the statics lose their values and the settings are read back. */
	private static MainActivity restart() {
		// Without the reset the statics would still hold the values set before, and a test
		// couldn't tell stored values from remembered ones.
		MainActivity.default_param();
		return start();
	}

	private static void click(android.app.Activity screen, int id) {
		shown(screen, id).performClick();
		idle();
	}

	@Test
	public void setupKeepsEffectsSaveModeAndCamera() {
		// Two cameras, back at index 0 and front at index 1, give the camera spinner its two
		// entries.
		Camera.CameraInfo back = new Camera.CameraInfo();
		back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
		Camera.CameraInfo front = new Camera.CameraInfo();
		front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
		ShadowCamera.addCameraInfo(0, back);
		ShadowCamera.addCameraInfo(1, front);
		SetupActivity setup = open(start(), SetupActivity.class);
		// Checking CB_SFX stores SFX as 0, and checking CB_video clears save_img; after the
		// restart the video choice shows as SAVE_IMAGE 2.
		click(setup, R.id.CB_SFX);
		click(setup, R.id.CB_video);
		assertFalse(((CheckBox) setup.findViewById(R.id.save_img)).isChecked());
		Spinner cameras = setup.findViewById(R.id.CameraSpinner);
		assertEquals(2, cameras.getCount());
		cameras.setSelection(1);
		idle();
		// button2 saves the choices before the restart.
		click(setup, R.id.button2);

		setup = open(restart(), SetupActivity.class);
		assertEquals(0, MainActivity.SFX);
		assertEquals(2, MainActivity.SAVE_IMAGE);
		assertEquals(1, MainActivity.SELECTED_CAMERA);
		assertTrue(((CheckBox) setup.findViewById(R.id.CB_video)).isChecked());
		assertTrue(((CheckBox) setup.findViewById(R.id.CB_SFX)).isChecked());
		// button4 puts SFX back to 1 and unchecks its box.
		click(setup, R.id.button4);
		assertEquals(1, MainActivity.SFX);
		assertFalse(((CheckBox) setup.findViewById(R.id.CB_SFX)).isChecked());
	}

	@Test
	public void advancedSetupKeepsBarsAndWholeRecordTime() {
		SetupActivity2 setup2 = open(start(), SetupActivity2.class);
		((SeekBar) setup2.findViewById(R.id.bar0)).setProgress(42);
		((SeekBar) setup2.findViewById(R.id.bar4)).setProgress(25);
		EditText recTime = setup2.findViewById(R.id.rec_time);
		recTime.setText("30");
		// "3x" is refused, so REC_TIME keeps the last whole number typed, "30".
		recTime.setText("3x");
		click(setup2, R.id.button2);

		restart();
		assertEquals(42f, MainActivity.ALARM_VOLUME, 0);
		assertEquals(25f, MainActivity.DELAY, 0);
		assertEquals("30", MainActivity.REC_TIME);
	}

	@Test
	public void alarmSoundKeepsDefaultSoundFileAndVolume() throws Exception {
		MainActivity main = start();
		// A 16-byte siren.wav in ALARM_PATH gives the list one file besides the default sounds.
		File siren = new File(MainActivity.ALARM_PATH, "siren.wav");
		Files.write(siren.toPath(), new byte[16]);
		FileActivity file = open(main, FileActivity.class);
		ListView list = shown(file, R.id.list);
		// Default entries carry leading spaces in their text; "Default sound2" gives index 1 and
		// "Default sound3" index 2.
		tap(list, "            Default sound2");
		assertEquals(1, MainActivity.ALARM_INDEX);
		((SeekBar) shown(file, R.id.bar2)).setProgress(35);
		click(file, R.id.button1);
		restart();
		assertEquals(1, MainActivity.ALARM_INDEX);
		assertEquals(35f, MainActivity.ALARM_VOLUME, 0);

		file = open(start(), FileActivity.class);
		tap((ListView) file.findViewById(R.id.list), "siren.wav");
		click(file, R.id.button1);
		restart();
		// Picking a file sets ALARM_INDEX to -1 and ALARM_FILE to the file's path.
		assertEquals(-1, MainActivity.ALARM_INDEX);
		assertEquals(siren.getPath(), new File(MainActivity.ALARM_FILE).getPath());

		// Without its folder the screen still lists the default sounds.
		main = start();
		assertTrue(siren.delete() && siren.getParentFile().delete());
		file = open(main, FileActivity.class);
		tap((ListView) file.findViewById(R.id.list), "            Default sound3");
		assertEquals(2, MainActivity.ALARM_INDEX);
	}

	@Test
	public void remoteCodesMustDifferToSwitchRemoteOn() {
		RemoteActivity remote = open(start(), RemoteActivity.class);
		EditText code1 = shown(remote, R.id.SMSCODE1);
		EditText code2 = remote.findViewById(R.id.SMSCODE2);
		CheckBox sendRemote = remote.findViewById(R.id.send_remote);
		code1.setText("#777");
		// Equal codes keep the remote box unchecked and REMOTE at 0.
		code2.setText("#777");
		click(remote, R.id.send_remote);
		assertFalse(sendRemote.isChecked());
		assertEquals(0f, LocalService.REMOTE, 0);

		code2.setText("#888");
		click(remote, R.id.send_remote);
		assertTrue(sendRemote.isChecked());
		click(remote, R.id.button2);

		restart();
		assertEquals(1f, LocalService.REMOTE, 0);
		assertEquals("#777", LocalService.SMS_CODE1);
		assertEquals("#888", LocalService.SMS_CODE2);
	}

	@Test
	public void exportedSettingsComeBackByImport() throws Exception {
		MainActivity main = start();
		File folder = new File(MainActivity.PRIMARY_PATH, "backup");
		folder.mkdirs();
		// An older setup.ini lies in the folder above the backup.
		Files.write(new File(MainActivity.PRIMARY_PATH, "setup.ini").toPath(), "older".getBytes());
		SetupActivity setup = open(main, SetupActivity.class);
		click(setup, R.id.CB_SFX);
		click(setup, R.id.button_export);
		ExportSettingActivity export = opened(setup, ExportSettingActivity.class);
		ListView folders = shown(export, R.id.list);
		// A folder that can't be written is reported, and the screen stays for another one.
		tap(folders, "proc/");
		click(export, R.id.button1);
		assertFalse(export.isFinishing());
		assertEquals("setup.ini not written!", ShadowToast.getTextOfLatestToast());
		// "/" returns to the root before browsing to the backup folder.
		tap(folders, "/");
		browse(folders, folder);
		click(export, R.id.button1);
		assertTrue(new File(folder, "setup.ini").exists());

		// Unchecking the box sets SFX to 1; the import must bring back 0 and the checked box.
		click(setup, R.id.CB_SFX);
		assertEquals(1, MainActivity.SFX);
		click(setup, R.id.button_import);
		ImportSettingActivity importer = opened(setup, ImportSettingActivity.class);
		ListView list = shown(importer, R.id.list);
		browse(list, folder);
		tap(list, "setup.ini");
		// Moving up a folder after choosing the file must not lose the choice.
		tap(list, "../");
		click(importer, R.id.button1);
		assertEquals(0, MainActivity.SFX);
		assertTrue(((CheckBox) setup.findViewById(R.id.CB_SFX)).isChecked());
		// Import also copies the chosen file into SENSOR_ALARM/SETTING unchanged.
		assertArrayEquals(Files.readAllBytes(new File(folder, "setup.ini").toPath()),
				Files.readAllBytes(new File(MainActivity.PRIMARY_PATH + "/SENSOR_ALARM/SETTING/setup.ini").toPath()));
	}

	@Test
	public void importOfAFileThatIsGoneKeepsTheSettings() throws Exception {
		MainActivity main = start();
		File ini = new File(MainActivity.PRIMARY_PATH, "setup.ini");
		Files.write(ini.toPath(), "0°".getBytes());
		String stored = MainActivity.prefs.getString("SETTING", "");
		SetupActivity setup = open(main, SetupActivity.class);
		click(setup, R.id.button_import);
		ImportSettingActivity importer = opened(setup, ImportSettingActivity.class);
		ListView list = shown(importer, R.id.list);
		browse(list, ini.getParentFile());
		tap(list, "setup.ini");
		// The file is deleted after it is chosen; import must then report no read error and leave
		// the stored text as it was.
		assertTrue(ini.delete());
		click(importer, R.id.button1);
		assertEquals(0, MainActivity.READ_ERROR);
		assertEquals(stored, MainActivity.prefs.getString("SETTING", ""));
	}

	@Test
	public void storedTextWithWrongChecksumLoadsNothing() {
		start();
		String text = MainActivity.prefs.getString("SETTING", "");
		// The stored text starts with "1°"; changing it to "0°" makes the check fail, so
		// readFromFile sets READ_ERROR to 1 and SFX keeps its default of 1.
		MainActivity.prefs.edit().putString("SETTING", text.replaceFirst("^1°", "0°")).commit();
		MainActivity.READ_ERROR = 0;
		MainActivity.readFromFile();
		assertEquals(1, MainActivity.READ_ERROR);
		assertEquals(1, MainActivity.SFX);
	}

	@Test
	public void typedDegreeSignIsStoredAsSpace() {
		MailActivity mail = open(start(), MailActivity.class);
		((EditText) mail.findViewById(R.id.sender)).setText("alarm°home@example.com");
		click(mail, R.id.button2);
		// The degree sign separates the stored fields, so a typed one is stored as a space and the
		// sender stays one field.
		assertTrue(MainActivity.prefs.getString("SETTING", "").contains("°alarm home@example.com°"));
	}
}

/*
 * Checks the mail path against a local GreenMail SMTP server. The Mail screen's test mail succeeds
 * and then fails on a wrong password. The image and video screens each mail a history file as an
 * attachment. Each test starts the app through AppTest, points the mail settings at the server's
 * port and waits on MAIL_SERVER_BUSY for the answer.
 */
package phone.science.sensoralarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.EditText;
import android.widget.ListView;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import javax.mail.Multipart;
import javax.mail.internet.MimeMessage;

public class MailTest extends AppTest {
	private GreenMail smtp;

	@Before
	public void startServer() {
		// Port 0 with dynamicPort lets the server take a free port, read back later through
		// getSmtp().getPort(); setUser creates the login that the mails authenticate with.
		smtp = new GreenMail(new ServerSetup(0, "127.0.0.1", ServerSetup.PROTOCOL_SMTP).dynamicPort());
		smtp.start();
		smtp.setUser("alarm@home.test", "alarm@home.test", "secret");
	}

	@After
	public void stopServer() {
		smtp.stop();
	}

	private static void waitForAnswer() throws Exception {
		// Polls up to 200 times 50 ms, about 10 s, running the main looper each time so that
		// onPostExecute can clear the flag; it returns early once the flag is 0.
		for (int n = 0; n < 200 && MainActivity.MAIL_SERVER_BUSY == 1; n++) {
			Thread.sleep(50);
			idle();
		}
	}

	private void mailSettings() {
		LocalService.MAIL_SENDER = "alarm@home.test";
		LocalService.MAIL_PASSWORD = "secret";
		LocalService.MAIL_RECIPIENTS = "owner@home.test";
		LocalService.MAIL_SMTP_SERVER = "127.0.0.1";
		LocalService.MAIL_SMTP_PORT = String.valueOf(smtp.getSmtp().getPort());
	}

	private static void type(Activity screen, int id, String text) {
		((EditText) screen.findViewById(id)).setText(text);
	}

	@Test
	public void mailScreenSendsTheTestMailOrShowsTheError() throws Exception {
		SetupActivity setup = open(start(), SetupActivity.class);
		setup.findViewById(R.id.button3).performClick();
		MailActivity mail = opened(setup, MailActivity.class);
		type(mail, R.id.sender, "alarm@home.test");
		type(mail, R.id.password, "secret");
		type(mail, R.id.recipients, "first@home.test, second@home.test");
		type(mail, R.id.smtp_server, "127.0.0.1");
		type(mail, R.id.smtp_port, String.valueOf(smtp.getSmtp().getPort()));
		// Set before the tap so that waitForAnswer waits until the answer clears it.
		MainActivity.MAIL_SERVER_BUSY = 1;
		shown(mail, R.id.button_test).performClick();
		waitForAnswer();
		assertEquals("Email sent successfully.", ShadowToast.getTextOfLatestToast());
		MimeMessage[] received = smtp.getReceivedMessages();
		// Two, because the recipients field names two addresses and the server keeps one message
		// per recipient.
		assertEquals(2, received.length);
		assertEquals("alarm@home.test", received[0].getFrom()[0].toString());

		type(mail, R.id.password, "wrong");
		MainActivity.MAIL_SERVER_BUSY = 1;
		mail.findViewById(R.id.button_test).performClick();
		waitForAnswer();
		// The failed login comes back as "error" followed by the exception, so only that prefix is
		// checked.
		assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith("errorjavax.mail.AuthenticationFailedException"));
		// The failed send adds no message.
		assertEquals(2, smtp.getReceivedMessages().length);
	}

	/**
	 * Writes a 3-byte file into the image folder, opens History, taps its first row and expects
	 * `screen` to open; that screen's button1 is red while the mail is out and green after the
	 * answer.
	 */
	private void mailsTheFile(String name, Class<? extends Activity> screen) throws Exception {
		MainActivity main = start();
		mailSettings();
		File file = new File(MainActivity.PRIMARY_PATH + "/SENSOR_ALARM/IMAGE/" + name);
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), new byte[] {1, 2, 3});
		main.findViewById(R.id.button_history).performClick();
		HistoryActivity history = opened(main, HistoryActivity.class);
		tap((ListView) history.findViewById(R.id.history_list), HistoryActivity.item.get(0));
		Activity shown = opened(history, screen);
		shown.findViewById(R.id.button1).performClick();
		assertEquals(Color.RED, ((ColorDrawable) shown.findViewById(R.id.button1).getBackground()).getColor());
		waitForAnswer();
		assertEquals(Color.GREEN, ((ColorDrawable) shown.findViewById(R.id.button1).getBackground()).getColor());
		Multipart parts = (Multipart) smtp.getReceivedMessages()[0].getContent();
		// Part 0 is the text, which Mail.send inserts at index 0, so the attachment is part 1 and
		// keeps the file's name.
		assertEquals(name, parts.getBodyPart(1).getFileName());
	}

	@Test
	public void imageScreenMailsTheImage() throws Exception {
		mailsTheFile("alarm.jpg", ImagePickActivity.class);
	}

	@Test
	public void videoScreenMailsTheVideo() throws Exception {
		mailsTheFile("alarm.mp4", VideoPickActivity.class);
	}
}

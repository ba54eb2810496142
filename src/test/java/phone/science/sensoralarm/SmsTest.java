/*
 * Checks the SMS screen reached from setup: the test message is refused with a toast while no
 * number is given and goes out through SmsManager once a number is typed, with a toast naming that
 * number. The maximum count field keeps only numeric input.
 */
package phone.science.sensoralarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.telephony.SmsManager;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowToast;

public class SmsTest extends AppTest {

	@Test
	public void smsScreenSendsTheTestSmsToTheNumber() {
		SetupActivity setup = open(start(), SetupActivity.class);
		setup.findViewById(R.id.button5).performClick();
		SmsActivity sms = opened(setup, SmsActivity.class);
		((EditText) sms.findViewById(R.id.smsMessage)).setText("Test from home");
		shown(sms, R.id.button_test_sms).performClick();
		idle();
		// With no phone number nothing is sent.
		assertNull(shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams());
		assertEquals("SMS not sent: no phone number", ShadowToast.getTextOfLatestToast());

		((EditText) sms.findViewById(R.id.phoneNumber)).setText("5551234");
		sms.findViewById(R.id.button_test_sms).performClick();
		idle();
		ShadowSmsManager.TextSmsParams sent = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
		assertEquals("5551234", sent.getDestinationAddress());
		assertEquals("Test from home", sent.getText());
		assertEquals("SMS sent to 5551234", ShadowToast.getTextOfLatestToast());

		EditText maxSms = sms.findViewById(R.id.maxSMS);
		maxSms.setText("5");
		// "5x" is refused, so MAX_SMS keeps "5".
		maxSms.setText("5x");
		assertEquals("5", MainActivity.MAX_SMS);
	}
}

package phone.science.sensoralarm;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Properties;

import javax.mail.Message;
import javax.mail.Multipart;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

/**
 * A mail sent through the SMTP server and port of the Mail screen, logged in with the user and
 * password. Port 465 uses SSL, other ports plain SMTP with STARTTLS when the server offers it.
 */
public class Mail {
	private final String user;
	private final String password;
	private String[] to = new String[0];
	private String from = "";
	private String subject = "";
	private String body = "";
	private final Multipart multipart = new MimeMultipart();

	public Mail(String user, String password) {
		this.user = user;
		this.password = password;
	}

	public void setTo(String[] to) {
		this.to = to;
	}

	public void setFrom(String from) {
		this.from = from;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public void setBody(String body) {
		this.body = body;
	}

	public void addAttachment(String path) throws Exception {
		MimeBodyPart part = new MimeBodyPart();
		part.attachFile(path);
		multipart.addBodyPart(part);
	}

	/** Returns false when there is nobody to send to; a refusal by the server throws. */
	public boolean send() throws Exception {
		List<InternetAddress> recipients = new ArrayList<InternetAddress>();
		for (String entry : to) {
			if (entry != null && !entry.trim().isEmpty()) {
				recipients.addAll(Arrays.asList(InternetAddress.parse(entry)));
			}
		}
		if (recipients.isEmpty()) return false;

		Properties props = new Properties();
		props.put("mail.smtp.host", LocalService.MAIL_SMTP_SERVER.trim());
		props.put("mail.smtp.port", LocalService.MAIL_SMTP_PORT.trim());
		props.put("mail.smtp.auth", "true");
		if (LocalService.MAIL_SMTP_PORT.trim().equals("465")) {
			props.put("mail.smtp.ssl.enable", "true");
		} else {
			props.put("mail.smtp.starttls.enable", "true");
		}
		MimeMessage message = new MimeMessage(Session.getInstance(props));
		message.setFrom(new InternetAddress(from));
		message.setRecipients(Message.RecipientType.TO, recipients.toArray(new InternetAddress[0]));
		message.setSubject(subject);
		message.setSentDate(new Date());
		MimeBodyPart text = new MimeBodyPart();
		text.setText(body);
		multipart.addBodyPart(text, 0);
		message.setContent(multipart);
		Transport.send(message, user, password);
		return true;
	}
}

// Stand-in for the host framework's mail sender (norbelio.messaging.MailMessage): each mail is written
// as a MIME file (.eml) into the outbox folder that the setting mailOutbox of wbdcache.properties names,
// from the sender that the setting mailFrom names unless the call gives one.
package norbelio.messaging;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.Properties;
import java.util.Vector;
import java.util.concurrent.atomic.AtomicInteger;

import javax.mail.Message;
import javax.mail.Session;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

import norbelio.wbd.WbdCache;

public class MailMessage {
	private static final AtomicInteger count = new AtomicInteger();

	public void send(String to, String cc, String subject, String body) {
		send(null, to, cc, "", subject, body, null);
	}

	public void send(String to, String subject, String body, Vector attachments) {
		send(null, to, "", "", subject, body, attachments);
	}

	public void send(String from, String to, String cc, String bcc, String subject, String body, Vector attachments) {
		try {
			write(from, InternetAddress.parse(to), InternetAddress.parse(cc == null ? "" : cc),
					InternetAddress.parse(bcc == null ? "" : bcc), subject, body, attachments);
		} catch (Exception e) {
			throw new IllegalStateException("Cannot send the mail to " + to, e);
		}
	}

	public void send(InternetAddress[] to, InternetAddress[] bcc, InternetAddress[] cc, String from, String subject, String body) {
		try {
			write(from, to, cc, bcc, subject, body, null);
		} catch (Exception e) {
			throw new IllegalStateException("Cannot send the mail", e);
		}
	}

	private void write(String from, InternetAddress[] to, InternetAddress[] cc, InternetAddress[] bcc, String subject, String body,
			Vector attachments) throws Exception {
		MimeMessage message = new MimeMessage(Session.getInstance(new Properties()));
		message.setFrom(new InternetAddress(from == null || from.isEmpty() ? WbdCache.getProperty("mailFrom") : from));
		if (to != null) message.setRecipients(Message.RecipientType.TO, to);
		if (cc != null) message.setRecipients(Message.RecipientType.CC, cc);
		if (bcc != null) message.setRecipients(Message.RecipientType.BCC, bcc);
		message.setSubject(subject, "UTF-8");
		if (attachments == null || attachments.isEmpty()) {
			message.setText(body, "UTF-8");
		} else {
			MimeMultipart parts = new MimeMultipart();
			MimeBodyPart text = new MimeBodyPart();
			text.setText(body, "UTF-8");
			parts.addBodyPart(text);
			for (Object attachment : attachments) {
				MimeBodyPart part = new MimeBodyPart();
				part.attachFile(attachment instanceof File ? (File) attachment : new File(attachment.toString()));
				parts.addBodyPart(part);
			}
			message.setContent(parts);
		}
		message.saveChanges();
		File outbox = new File(WbdCache.getProperty("mailOutbox"));
		outbox.mkdirs();
		File file = new File(outbox, System.currentTimeMillis() + "-" + count.incrementAndGet() + ".eml");
		try (OutputStream out = new FileOutputStream(file)) {
			message.writeTo(out);
		}
	}
}

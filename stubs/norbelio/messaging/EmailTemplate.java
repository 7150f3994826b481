// Stand-in for the host framework's mail templates (norbelio.messaging.EmailTemplate): the template
// emailTemplates/<id>_<language>.txt, else emailTemplates/<id>.txt, on the class path; its first line
// is "Subject: ...", the rest the body. {0}, {1}, ... in both take the message parameters.
package norbelio.messaging;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import com.dinaa.DinaaException;
import com.dinaa.misc.AltLang;

public class EmailTemplate {
	private final String subject;
	private final String body;
	private String[] parameters = new String[0];

	public EmailTemplate(String templateId, AltLang lang) throws DinaaException {
		InputStream in = EmailTemplate.class.getResourceAsStream("/emailTemplates/" + templateId + "_" + lang.getCurrentLangCode() + ".txt");
		if (in == null) in = EmailTemplate.class.getResourceAsStream("/emailTemplates/" + templateId + ".txt");
		if (in == null) throw new DinaaException("No mail template " + templateId);
		String text;
		try (InputStream is = in) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			for (int n; (n = is.read(buf)) > 0;) out.write(buf, 0, n);
			text = new String(out.toByteArray(), StandardCharsets.UTF_8);
		} catch (Exception e) {
			throw new DinaaException("Cannot read the mail template " + templateId);
		}
		int end = text.indexOf('\n');
		subject = text.substring(0, end < 0 ? text.length() : end).replaceFirst("^Subject:\\s*", "").trim();
		body = end < 0 ? "" : text.substring(end + 1).trim() + "\n";
	}

	public void setMessageParameters(String[] parameters) {
		this.parameters = parameters;
	}

	public String getSubject() {
		return fill(subject);
	}

	public String getMessageBody() {
		return fill(body);
	}

	private String fill(String text) {
		for (int x = 0; x < parameters.length; x++) text = text.replace("{" + x + "}", parameters[x]);
		return text;
	}
}

package norbelio.test;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** A browser session on the embedded webapp: requests carry the session cookie the webapp set. */
public class Session {
	/**
	 * Empty until the webapp sets JSESSIONID; it is then sent on every request.
	 */
	private String cookie = "";

	/** The admin link webservices/admin/getsignontoken answers for the user. */
	public static String adminLink(String username, String password) throws Exception {
		String json = Webapp.get("/webservices/admin/getsignontoken?username=" + username + "&password=" + password)[1];
		// When no adminLink is found, the whole reply comes back unchanged. "." does not cross
		// line breaks, so the reply must be on one line.
		return json.replaceAll(".*\"adminLink\":\"([^\"]*)\".*", "$1");
	}

	/** The names and values of the inputs (not check boxes) in this part of a page, as a browser would post them. */
	public static Map<String, String> fields(String html) {
		Map<String, String> fields = new LinkedHashMap<String, String>();
		// Attributes must appear in the order type, name, value and use double quotes. Check boxes
		// are skipped, and a missing value gives "".
		Matcher m = Pattern.compile("<input (?:type=\"(?!checkbox)\\w+\" )?name=\"([^\"]+)\"(?: value=\"([^\"]*)\")?").matcher(html);
		while (m.find()) fields.put(m.group(1), m.group(2) == null ? "" : m.group(2).replace("&amp;", "&"));
		return fields;
	}

	/** The fields as a form's body. */
	public static String form(Map<String, String> fields) throws Exception {
		StringBuilder body = new StringBuilder();
		// Only the values are encoded. A trailing '&' is left on the body.
		for (Map.Entry<String, String> e : fields.entrySet()) body.append(e.getKey()).append('=').append(URLEncoder.encode(e.getValue(), "UTF-8")).append('&');
		return body.toString();
	}

	/** Signs the user on through the admin link. */
	public static Session signOn(String username, String password) throws Exception {
		Session session = new Session();
		session.get(adminLink(username, password));
		return session;
	}

	/** Signs the user in through the sign-in page's login form (op login); answers the reply to the post. */
	public String[] signIn(String username, String password) throws Exception {
		return post("/ttsvr/skypepi-75.html", "op=login&username=" + username + "&password=" + password
				+ "&successLoginNavPointLink=/ttsvr/skypepi-91.html");
	}

	/** Status line code and body (or the Location of a redirect) of a GET (a path of the webapp, or a URL), redirects not followed. */
	public String[] get(String path) throws Exception {
		return send(path, null, null);
	}

	/** The same for a form POST. */
	public String[] post(String path, String form) throws Exception {
		return post(path, "application/x-www-form-urlencoded", form);
	}

	/** The same for a POST of this content type. */
	public String[] post(String path, String contentType, String body) throws Exception {
		return send(path, contentType, body);
	}

	private String[] send(String path, String contentType, String form) throws Exception {
		HttpURLConnection con = (HttpURLConnection) new URL(path.startsWith("http") ? path : Webapp.base() + path).openConnection();
		// Redirects are not followed, so the caller sees the 3xx status and Location itself.
		con.setInstanceFollowRedirects(false);
		con.setRequestProperty("Cookie", cookie);
		if (form != null) {
			con.setDoOutput(true);
			con.setRequestProperty("Content-Type", contentType);
			con.getOutputStream().write(form.getBytes("UTF-8"));
		}
		int status = con.getResponseCode();
		String setCookie = con.getHeaderField("Set-Cookie");
		// Only a JSESSIONID cookie is kept, and only its name=value part.
		if (setCookie != null && setCookie.startsWith("JSESSIONID")) cookie = setCookie.split(";")[0];
		if (status / 100 == 3) return new String[] { String.valueOf(status), con.getHeaderField("Location") };
		// getInputStream throws for an error status, so the error stream is read instead; that
		// stream may be null.
		InputStream in = status < 400 ? con.getInputStream() : con.getErrorStream();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		if (in != null) {
			byte[] buf = new byte[4096];
			for (int n; (n = in.read(buf)) > 0;) out.write(buf, 0, n);
		}
		return new String[] { String.valueOf(status), out.toString("UTF-8") };
	}
}

package norbelio.wbd.util;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;

import com.dinaa.data.XData;
import com.dinaa.ui.UimData;
import com.dinaa.ui.UimHelper;
import com.dinaa.xpc.Xpc;
import com.dinaa.xpc.XpcException;
import com.dinaa.xpc.XpcLogin;

import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import norbelio.misc.TtConfig;
import norbelio.wbd.WbdCache;

/**
 * Helpers shared by the blog and portal code: the internal XPC, dates in the database, UI and blog
 * setting formats, and the blog settings.
 */
public class PublicUtil {

	private static final Logger logger = LoggerFactory.getLogger(PublicUtil.class);

	/** The path of the webapp's own files (scripts, stylesheets) as the pages link them. */
	public static String webappDir = "";

	private static final String DB_DATETIME = "yyyy-MM-dd HH:mm:ss";
	private static final String DB_DATE = "yyyy-MM-dd";
	private static final String UI_DATETIME = "dd/MM/yyyy HH:mm:ss";

	/** An XPC logged in with the internal login. */
	public static Xpc getXpc() throws XpcException {
		return new Xpc(XpcLogin.login("norbelio.admin", TtConfig.getInternalLoginName(), TtConfig.getInternalLoginPassword()));
	}

	/** The date in the pattern, or "" for no date. */
	public static String formatDate(Date date, String pattern) {
		return date == null ? "" : new SimpleDateFormat(pattern).format(date);
	}

	/** "HH:mm:ss" -> "hh:mm:ss AM|PM" */
	public static String formatTime12(String time) {
		Date date = parse(time, "HH:mm:ss", "HH:mm");
		return date == null ? "" : new SimpleDateFormat("hh:mm:ss a", java.util.Locale.ENGLISH).format(date);
	}

	/** "hh:mm AM|PM" (or "HH:mm") -> "HH:mm:ss" */
	public static String formatTime24(String time) {
		Date date = parse(time, "hh:mm a", "hh:mm:ss a", "HH:mm:ss", "HH:mm");
		return date == null ? "" : new SimpleDateFormat("HH:mm:ss").format(date);
	}

	/** A date and time as the UI or the code gives it ("yyyy-MM-dd HH:mm:ss" or "dd/MM/yyyy HH:mm:ss"). */
	public static Date convertStringFromUIToDateTime(String text) {
		return parse(text, DB_DATETIME, UI_DATETIME);
	}

	public static Date convertStringFromDBToDateTime(String text) {
		return parse(text, DB_DATETIME, DB_DATE);
	}

	public static Date convertStringFromDBToDate(String text) {
		return parse(text, DB_DATE);
	}

	/** A date setting (Java pattern, "dd/MM/yyyy") as the UI date picker's pattern ("dd/mm/yy"). */
	public static String convertDateFormatUI(String pattern) {
		return pattern.replace("yyyy", "yy").replace("MM", "mm");
	}

	/** A date setting as a Java pattern: a date picker pattern ("dd/mm/yy") is turned into one. */
	public static String convertDateFormatDB(String pattern) {
		if (pattern.contains("MM") || pattern.contains("yyyy")) return pattern;
		return pattern.replace("mm", "MM").replace("yy", "yyyy");
	}

	public static String getCurrentDate() {
		return formatDate(new Date(), DB_DATE);
	}

	public static String getCurrentDateAndTime() {
		return formatDate(new Date(), DB_DATETIME);
	}

	public static String getHoursOption(String selected) {
		return options(1, 12, selected);
	}

	public static String getMinutesOption(String selected) {
		return options(0, 59, selected);
	}

	public static String getMeridianOption(String selected) {
		StringBuilder sb = new StringBuilder();
		for (String meridian : new String[] { "AM", "PM" }) {
			sb.append("<option value=\"").append(meridian).append('"').append(meridian.equals(selected) ? " selected" : "")
					.append('>').append(meridian).append("</option>");
		}
		return sb.toString();
	}

	/** The content of the blog setting with this id, or "" when there is none. */
	public static String getBlogSettingContent(String blogSettingId) {
		try {
			Xpc xpc = getXpc();
			xpc.start("phinza.D.blogSetting", "select");
			xpc.attrib("blogSettingId", blogSettingId);
			return xpc.run().getText("/select/blogSetting/content");
		} catch (XpcException e) {
			logger.error("getBlogSettingContent(" + blogSettingId + ") - " + e.getMessage());
			return "";
		}
	}

	/** The blog list's columns: /select/blogSettingColumns with columnDB and columnDisplay. */
	public static XData getBlogColumns() throws XpcException {
		Xpc xpc = getXpc();
		xpc.start("phinza.D.blogSettingColumns", "select");
		return xpc.run();
	}

	/** The signed-on user's data that the login kept in the session, or an empty one. */
	public static XData getUserData(UimData ud) {
		Object userData = ud.getRequest().getSession().getAttribute("userData");
		return userData instanceof XData ? (XData) userData : new XData("<noData/>");
	}

	/** The alias that the user's settings (qv.userSettings) hold, or "" when there is none. */
	public static String getUserAlias(String userId, UimData ud) {
		if (userId == null || userId.isEmpty()) return "";
		try {
			Xpc xpc = ud.getXpc();
			xpc.start("qv.userSettings", "getUserSettings");
			xpc.attrib("userId", userId);
			xpc.attrib("base64Authentication", getUserAuthentication(ud));
			String json = xpc.run().getText("//jsonData");
			return json.isEmpty() ? "" : new JSONObject(json).optString("Alias", "");
		} catch (Exception e) {
			logger.error("getUserAlias(" + userId + ") - " + e.getMessage());
			return "";
		}
	}

	/** The signed-on user's "username:password" (session values username and password) in Base64. */
	public static String getUserAuthentication(UimData ud) {
		Object username = ud.getRequest().getSession().getAttribute("username");
		Object password = ud.getRequest().getSession().getAttribute("password");
		String credentials = (username == null ? "" : username) + ":" + (password == null ? "" : password);
		return Base64.getEncoder().encodeToString(credentials.getBytes(StandardCharsets.UTF_8));
	}

	/**
	 * The blog's uploaded images: the files of the folder blogUploadFiles (WbdCache setting) whose names
	 * start with the prefix (the blog id, or the author of a new blog) and end with a valid extension.
	 */
	public static String generateBlogImageHtml(String fileNamePrefix, String validFileExtension) {
		StringBuilder html = new StringBuilder("<ul class=\"blogImages\">");
		String folder = WbdCache.getProperty("blogUploadFiles");
		String[] names = folder == null ? null : new File(folder).list();
		if (names != null) {
			Arrays.sort(names);
			for (String name : names) {
				String ext = name.substring(name.lastIndexOf('.') + 1).toLowerCase();
				if (!name.startsWith(fileNamePrefix) || !Arrays.asList(validFileExtension.toLowerCase().split(",")).contains(ext)) continue;
				html.append("<li class=\"blogImage\">").append(XData.htmlString(name)).append("</li>");
			}
		}
		return html.append("</ul>").toString();
	}

	private static String options(int from, int to, String selected) {
		StringBuilder sb = new StringBuilder();
		for (int i = from; i <= to; i++) {
			String value = String.format("%02d", i);
			sb.append("<option value=\"").append(value).append('"').append(value.equals(selected) ? " selected" : "")
					.append('>').append(value).append("</option>");
		}
		return sb.toString();
	}

	private static Date parse(String text, String... patterns) {
		if (text == null || text.trim().isEmpty()) return null;
		for (String pattern : patterns) {
			SimpleDateFormat format = new SimpleDateFormat(pattern, java.util.Locale.ENGLISH);
			format.setLenient(false);
			try {
				return format.parse(text.trim());
			} catch (ParseException e) {
				// try the next pattern
			}
		}
		logger.error("Not a date: " + text);
		return null;
	}
}

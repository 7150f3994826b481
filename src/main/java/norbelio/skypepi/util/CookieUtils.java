package norbelio.skypepi.util;

import com.dinaa.ui.UimData;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;

/**
 * Reads and sets the browser's cookies of the portal.
 */
public class CookieUtils {

	/** The value of the request's cookie of that name, null when there is none. */
	public static String getCookie(HttpServletRequest request, String name) {
		if (request.getCookies() == null) return null;
		for (Cookie cookie : request.getCookies()) {
			if (cookie.getName().equals(name)) return cookie.getValue();
		}
		return null;
	}

	/** Sets the cookie on the response (for the whole site); a null value removes it. */
	public static void setCookie(UimData ud, String name, String value) {
		Cookie cookie = new Cookie(name, value == null ? "" : value);
		cookie.setPath("/");
		if (value == null) cookie.setMaxAge(0);
		ud.getResponse().addCookie(cookie);
	}
}

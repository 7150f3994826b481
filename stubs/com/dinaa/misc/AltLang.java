// Stand-in for the host framework's translations (com.dinaa.misc.AltLang): the strings of one
// language from altlang_<language>.properties on the class path; a string with no translation is
// shown as it is. Built from a request: the language the page servlet's credentials of its session prefer.
package com.dinaa.misc;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import com.dinaa.xpc.XpcSecurity;

import norbelio.wbd.PageServlet;

public class AltLang {
	private final String langCode;
	private final Properties strings = new Properties();

	public AltLang(String langCode) {
		this.langCode = langCode;
		try (InputStream in = AltLang.class.getResourceAsStream("/altlang_" + langCode + ".properties")) {
			if (in != null) strings.load(new InputStreamReader(in, StandardCharsets.UTF_8));
		} catch (Exception e) {
			throw new IllegalStateException("Cannot read the translations of " + langCode, e);
		}
	}

	public AltLang(HttpServletRequest request, HttpServletResponse response, String application) {
		this(language(request));
	}

	private static String language(HttpServletRequest request) {
		HttpSession session = request.getSession(false);
		Object credentials = session == null ? null : session.getAttribute(PageServlet.CREDENTIALS);
		return credentials instanceof XpcSecurity ? ((XpcSecurity) credentials).getLang().getCurrentLangCode() : "en_EN";
	}

	public String getCurrentLangCode() {
		return langCode;
	}

	/** The translation of text, or else the fallback, or else text itself. */
	public String getString(String text, Object context, String fallback) {
		String translated = strings.getProperty(text);
		if (translated != null) return translated;
		return fallback == null || fallback.isEmpty() ? text : fallback;
	}
}

// Stand-in for the host framework's translations (com.dinaa.misc.AltLang): the strings of one
// language from altlang_<language>.properties on the class path; a string with no translation is
// shown as it is.
package com.dinaa.misc;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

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

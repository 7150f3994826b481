// Stand-in for the host framework's XPC credentials (com.dinaa.xpc.XpcSecurity): who is logged in,
// and the user preferences (language) that go with the login.
package com.dinaa.xpc;

import java.util.HashMap;
import java.util.Map;

import com.dinaa.misc.AltLang;

public class XpcSecurity {
	private final Map<String, String> preferences = new HashMap<String, String>();

	public XpcSecurity(String domain, String loginName) {
	}

	public void setUserPreference(String name, String value) {
		preferences.put(name, value);
	}

	/** The translations of the preferred language (setting "language"), English where none is set. */
	public AltLang getLang() {
		String language = preferences.get("language");
		return new AltLang(language == null || language.isEmpty() ? "en_EN" : language);
	}
}

// Stand-in for the PEPi service's marketing choice (com.WelroNex.WS.PEPi.MarketingPreference).
package com.WelroNex.WS.PEPi;

public enum MarketingPreference {
	Email, Phone, SMS, Post;

	/** The constant of that name; IllegalArgumentException for any other value. */
	public static MarketingPreference fromValue(String value) {
		return valueOf(value);
	}
}

// Stand-in for the PEPi service's contact choice (com.WelroNex.WS.PEPi.PreferredContact).
package com.WelroNex.WS.PEPi;

public enum PreferredContact {
	Email, Phone, SMS, Post;

	/** The constant of that name; IllegalArgumentException for any other value. */
	public static PreferredContact fromValue(String value) {
		return valueOf(value);
	}
}

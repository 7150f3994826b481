// Stand-in for the host framework's XPC login (com.dinaa.xpc.XpcLogin): the internal login is
// checked against the one in the settings (TtConfig).
package com.dinaa.xpc;

import norbelio.misc.TtConfig;

public class XpcLogin {

	public static XpcSecurity login(String domain, String loginName, String password) throws XpcException {
		if (loginName == null || !loginName.equals(TtConfig.getInternalLoginName())
				|| password == null || !password.equals(TtConfig.getInternalLoginPassword())) {
			throw new XpcException("Login refused for " + loginName);
		}
		return new XpcSecurity(domain, loginName);
	}
}

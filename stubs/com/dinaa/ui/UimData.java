// Stand-in for the host framework's request data (com.dinaa.ui.UimData): the request, the response
// and the XPC credentials of the user the page or handler runs for.
package com.dinaa.ui;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import com.dinaa.xpc.Xpc;
import com.dinaa.xpc.XpcSecurity;

public abstract class UimData {
	private final HttpServletRequest request;
	private final HttpServletResponse response;
	private final XpcSecurity credentials;

	protected UimData(HttpServletRequest request, HttpServletResponse response, XpcSecurity credentials) {
		this.request = request;
		this.response = response;
		this.credentials = credentials;
	}

	public HttpServletRequest getRequest() {
		return request;
	}

	public HttpServletResponse getResponse() {
		return response;
	}

	public XpcSecurity getCredentials() {
		return credentials;
	}

	public Xpc getXpc() {
		return new Xpc(credentials);
	}
}

// Stand-in for the host framework's request handler helper (com.dinaa.ui.UimHelper): the posted
// values, and a direct reply that takes the place of the page.
package com.dinaa.ui;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import com.dinaa.xpc.XpcSecurity;

public class UimHelper extends UimData {
	private boolean replied;

	public UimHelper(HttpServletRequest request, HttpServletResponse response, XpcSecurity credentials) {
		super(request, response, credentials);
	}

	/**
	 * The posted value, or "" when there is none. A multipart form's fields are not request parameters
	 * (the handler reads the form itself): for such a post a value the request lacks is null.
	 */
	public String getRequestValue(String name) {
		String value = getRequest().getParameter(name);
		String type = getRequest().getContentType();
		if (value == null && type != null && type.startsWith("multipart/form-data")) return null;
		return value == null ? "" : value;
	}

	public void reply(String content, String contentType) throws IOException {
		getResponse().setContentType(contentType);
		getResponse().setCharacterEncoding("UTF-8");
		getResponse().getWriter().print(content);
		replied = true;
	}

	public UimResult reply(String html) throws IOException {
		reply(html, "text/html");
		return new UimResult();
	}

	public boolean hasReplied() {
		return replied;
	}
}

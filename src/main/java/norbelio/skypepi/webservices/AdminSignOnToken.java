/*
 * REST endpoint admin/getsignontoken that checks a username and password and, if they log in,
 * returns a one-time admin link. The credentials are joined with "TT", encrypted and stored as
 * ASCII under a random UUID in AdminLoginServlet.signOnTokens. The link points at the adminlogin
 * path with that UUID as its token. The JSON result carries status 200, 401 or 500 with a
 * description, and the link is empty unless the login succeeded.
 */
package norbelio.skypepi.webservices;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.UUID;

import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.Context;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import norbelio.misc.StringEncrypter;
import norbelio.skypepi.interceptor.SiteSetupInterceptor;
import norbelio.skypepi.requestHandlers.LoginRequestHandler;
import norbelio.skypepi.servlet.AdminLoginServlet;
import norbelio.skypepi.util.StringUtil;

@Path("admin")
public class AdminSignOnToken {
	static Logger logger = LoggerFactory.getLogger(AdminSignOnToken.class);
	final int BUFFER = 2048;

	@GET
	@Path("getsignontoken")
	@Produces({"application/json"})
	public SignOnToken getSignOnToken(@Context HttpServletRequest request) {
		logger.info("getSignOnToken() - [start]");
		String username = request.getParameter("username");
		String password = request.getParameter("password");

		try {
			// Only the username is URL-decoded; the password is used as received.
			username = URLDecoder.decode(username, "utf-8");
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}

		SignOnToken signOnToken = new SignOnToken();
		try {
			SiteSetupInterceptor.initSiteForServlets(request);

			// Try to log in
			boolean getSignOnToken = LoginRequestHandler.GetSignOnToken(request, username, password, false);
			if (getSignOnToken) {

				// URL to user pages
				String url = request.getRequestURL().toString();


				// When this request attribute holds a String, its value plus "/portal/" is placed
				// between the base URL and adminlogin.
				Object selectorObject = request.getAttribute("MultiTenantByUrl_Value");

				String selector = "";
				if (selectorObject instanceof String) {
					selector = selectorObject.toString() + "/portal/";
				}

				// For a request URL ending in /app/webservices/admin/getsignontoken with selector
				// value "shop", the link becomes /app/shop/portal/adminlogin?token=<uuid>. If the
				// path is absent, indexOf gives -1, substring throws, and the result is 500.
				int end = url.indexOf("/webservices/admin/getsignontoken");
				url = url.substring(0, end);
				if (!url.endsWith("/")) {
					url += "/";
				}
				url += selector;
				StringEncrypter se = new StringEncrypter();
				String token = UUID.randomUUID().toString();
				// AdminLoginServlet removes this entry on first use, which makes the link
				// single-use.
				AdminLoginServlet.signOnTokens.put(token, StringUtil.stringToAscii(se.encrypt(username + "TT" + password)));
				url += "adminlogin?token="+token;
				signOnToken.setStatusCode("200");
				signOnToken.setStatusDescription("Successfull");
				signOnToken.setAdminLink(url);
			} else {
				signOnToken.setStatusCode("401");
				signOnToken.setStatusDescription("unauthorized");
				signOnToken.setAdminLink("");
			}

		} catch (Exception e) {
			signOnToken.setStatusCode("500");
			signOnToken.setStatusDescription("Internal Server error");
			signOnToken.setAdminLink("");
			logger.error("getSignOnToken - " + e.fillInStackTrace());
		} finally {
			logger.info("AdminSignOnToken.getSignOnToken() - [end]");
		}

		return signOnToken;
	}
}

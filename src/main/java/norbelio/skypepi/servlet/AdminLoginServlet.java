/*
 * Completes an admin sign-on from a one-time link. A GET or POST carries a token, and the handler
 * looks up and removes the encrypted credentials that AdminSignOnToken stored under that token. It
 * then turns the stored value back from ASCII form, decrypts it and passes the username and
 * password to LoginRequestHandler.GetSignOnToken. On success the session is flagged as an admin
 * login and the browser is redirected to the admin listing navpoint.
 */
package norbelio.skypepi.servlet;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import norbelio.misc.StringEncrypter;
import norbelio.skypepi.interceptor.SiteSetupInterceptor;
import norbelio.skypepi.requestHandlers.LoginRequestHandler;
import norbelio.skypepi.util.DataBlockUtil;
import norbelio.skypepi.util.StringUtil;
import norbelio.skypepi.util.WebUtil;

public class AdminLoginServlet extends HttpServlet {
	static Logger logger = LoggerFactory.getLogger(AdminLoginServlet.class);

	private static final long serialVersionUID = 1L;

	/** The tokens of the admin links that AdminSignOnToken gives, each to its encrypted sign-on; a token is used once. */
	public static final Map<String, String> signOnTokens = new ConcurrentHashMap<String, String>();


	public void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		// A plain link opens with GET, so GET takes the same path as POST.
		doPost(request, response);
	}


	public void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		logger.info("doPost() - [start]");
		String token = request.getParameter("token");

		try {
			System.out.println("AdminLoginServlet.doPost() sessionId=" + request.getSession().getId());
			SiteSetupInterceptor.initSiteForServlets(request);

			StringEncrypter se = new StringEncrypter();
			// Uses remove, not get, so a second request with the same token finds no entry.
			token = StringUtil.asciiToString(signOnTokens.remove(token));
			token = se.decrypt(token);
			// AdminSignOnToken joined the credentials with "TT", so datas[0] is the username and
			// datas[1] the password.
			String[] datas = token.split("TT");
			String username = datas[0];
			String password = datas[1];

			// Try to log in
			boolean getSignOnToken = LoginRequestHandler.GetSignOnToken(request, username, password, true);
			// On a failed login nothing is written or redirected here.
			if (getSignOnToken) {

				// Redirect to admin listing
				WebUtil.setAttribute(request, DataBlockUtil.SESSION_VARIABLE.IS_LOGGED_ADMIN, true);
				String navpointUrl = WebUtil.navpointUrl(request, "skypepi-105");
				response.sendRedirect(navpointUrl);
			}
		} catch (Exception e) {
			// Errors are only logged, so no error status is sent from here.
			logger.error("doPost - " + e.fillInStackTrace());
		} finally {
			logger.info("AdminLoginServlet.doPost() - [end]");
		}
	}

}

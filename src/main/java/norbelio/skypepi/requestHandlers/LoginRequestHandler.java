package norbelio.skypepi.requestHandlers;

import com.dinaa.data.XData;
import com.dinaa.ui.UiModuleException;
import com.dinaa.ui.UimHelper;
import com.dinaa.xpc.Xpc;

import java.io.IOException;
import java.util.ArrayList;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import norbelio.ecommerce.RoutingUIM;
import norbelio.skypepi.bean.Enrolment;
import norbelio.skypepi.bean.FetchPerson;
import norbelio.skypepi.util.DataBlockUtil;
import norbelio.skypepi.util.WebUtil;
import norbelio.skypepi.util.enums.UserRoles;
import norbelio.skypepi.xds.GetSignOnTokenXpc;
import norbelio.skypepi.xpc.ServiceXpc;
import norbelio.wbd.WbdRequestHandler;

/**
 * Signs a user on through the PEPi service and keeps the signed on user in the session.
 */
public class LoginRequestHandler extends WbdRequestHandler {
	static Logger logger = LoggerFactory.getLogger(LoginRequestHandler.class);

	/** The request attribute that holds the message of a failed sign in. */
	public static final String LOGIN_MESSAGE = "loginMessage";

	/**
	 * The login form (op login) signs the user on and goes on to the page asked for before, else the
	 * success page; a failed sign in shows the sign-in page again with its message. Op logout signs out.
	 */
	@Override
	public boolean handler(UimHelper uh, String widgetId, String method) throws UiModuleException, ServletException, IOException {
		HttpServletRequest request = uh.getRequest();
		// Invalidating the whole session drops every sign-on attribute at once, before the
		// redirect to the home navpoint.
		if ("logout".equals(method)) {
			request.getSession().invalidate();
			uh.getResponse().sendRedirect(WebUtil.navpointUrl(request, RoutingUIM.getHomeNavpoint()));
			return true;
		}
		// On a failed sign-on the handler returns false so the page renders again with the
		// message, and the redirect parameters are never read.
		if (!GetSignOnToken(request, uh.getRequestValue("username"), uh.getRequestValue("password"), true)) {
			request.setAttribute(LOGIN_MESSAGE, "Invalid user name or password");
			return false;
		}
		String successLink = uh.getRequestValue("successLoginNavPointLink");
		// Only a link that WebUtil.isLocalTarget accepts is used; any other link, or none, falls
		// back to the home navpoint.
		if (!WebUtil.isLocalTarget(request, successLink)) {
			successLink = WebUtil.navpointUrl(request, RoutingUIM.getHomeNavpoint());
		}
		// A TO_URL already stored in the session wins over successLink. It is removed once read so
		// a later sign-on does not reuse it.
		String toUrl = WebUtil.getAttributes(request, DataBlockUtil.SESSION_VARIABLE.TO_URL, successLink);
		WebUtil.removeAttribute(request, DataBlockUtil.SESSION_VARIABLE.TO_URL);
		uh.getResponse().sendRedirect(toUrl);
		return true;
	}

	/**
	 * Asks PEPi for a sign-on token for the user name and password.
	 * @param keepInSession true to keep the signed on user in the session
	 * @return true when PEPi signs the user on
	 */
	public static boolean GetSignOnToken(HttpServletRequest request, String username, String password, boolean keepInSession) {
		logger.info("GetSignOnToken() - [start]");
		try {
			Xpc xpc = new ServiceXpc(request);
			xpc.start("pepi.ws.getSignOnToken", GetSignOnTokenXpc.GET_SIGN_ON_TOKEN);
			xpc.attrib("username", username);
			xpc.attrib("password", password);
			XData token = xpc.run();

			String entityId = token.getText("/SignOnToken/EntityID");
			// An empty EntityID means PEPi did not sign the user on, and the Message node gives
			// the reason.
			if (entityId.equals("")) {
				logger.info("GetSignOnToken - not signed on: " + token.getText("/Message"));
				return false;
			}

			if (keepInSession) {
				// Boolean.valueOf gives false for anything but "true" in any case, an empty
				// IsParent included.
				boolean isParent = Boolean.valueOf(token.getText("/SignOnToken/IsParent"));
				// The session gets a new id before any user attribute is written. IS_LOGGED is
				// cleared first and set again only as the last step, so a session that fails
				// partway does not read as signed on.
				request.changeSessionId();
				WebUtil.removeAttribute(request, DataBlockUtil.SESSION_VARIABLE.IS_LOGGED);

				WebUtil.setAttribute(request, DataBlockUtil.SESSION_VARIABLE.SIGN_ON_ID, entityId);
				WebUtil.setAttribute(request, DataBlockUtil.SESSION_VARIABLE.SIGN_ON_USER_NAME, token.getText("/SignOnToken/UserName"));
				WebUtil.setAttribute(request, DataBlockUtil.SESSION_VARIABLE.SIGN_ON_FULL_NAME, token.getText("/SignOnToken/FullName"));
				WebUtil.setAttribute(request, DataBlockUtil.SESSION_VARIABLE.SIGN_ON_USER_ROLE,
						UserRoles.getUserRole(Integer.parseInt(token.getText("/SignOnToken/SecurityRoleID"))));
				WebUtil.setAttribute(request, DataBlockUtil.SESSION_VARIABLE.IS_LOGGED_PARENT, isParent);
				WebUtil.setAttribute(request, DataBlockUtil.SESSION_VARIABLE.FIRSTTIME_LOGGED, "true");
				WebUtil.setAttribute(request, DataBlockUtil.SESSION_VARIABLE.COC_ACCEPTED, token.getText("/SignOnToken/AcceptedTCs"));
				WebUtil.setAttribute(request, DataBlockUtil.SESSION_VARIABLE.CHANGE_PASSWORD_REQUIRED, token.getText("/SignOnToken/ChangePasswordRequired"));

				FetchPerson person = new FetchPerson();
				person.fetchPerson(Integer.parseInt(entityId), "", request);
				WebUtil.setAttribute(request, DataBlockUtil.SESSION_VARIABLE.PERSON, person);

				// A parent sees the children
				if (isParent) {
					xpc = new ServiceXpc(request);
					xpc.start("pepi.ws.getParentChildRelations", "getParentChildRelations");
					xpc.attrib("parentID", entityId);
					WebUtil.setAttribute(request, DataBlockUtil.SESSION_VARIABLE.CHILDREN, xpc.run());
				} else {
					// A non-parent's session drops any children left from an earlier sign-on.
					WebUtil.removeAttribute(request, DataBlockUtil.SESSION_VARIABLE.CHILDREN);
				}

				// No enrolments chosen for payment yet
				WebUtil.setAttribute(request, DataBlockUtil.SESSION_VARIABLE.ENROLMENTS, new ArrayList<Enrolment>());

				// The site user that the blog names in comments and reports
				request.getSession().setAttribute("username", username);
				// The id and full name go through XData.xmlFmt before being put into the XML text.
				request.getSession().setAttribute("userData", new XData("<userData><UserId>" + XData.xmlFmt(entityId)
						+ "</UserId><DisplayName>" + XData.xmlFmt(token.getText("/SignOnToken/FullName")) + "</DisplayName></userData>"));
				WebUtil.setAttribute(request, DataBlockUtil.SESSION_VARIABLE.IS_LOGGED, "true");
			}
			return true;
		} catch (Exception e) {
			// Any failure, from the service call or from parsing the token, returns false, so the
			// caller shows the invalid user name or password message.
			logger.error("GetSignOnToken - " + e.fillInStackTrace());
			return false;
		} finally {
			logger.info("GetSignOnToken() - [end]");
		}
	}
}

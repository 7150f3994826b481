/*
 * Gathers what the login widget's page needs. The form's settings come once from the widget's
 * properties, when the helper is built. preFetch reads the sign-on state and a failed sign in's
 * message from the request, and the getters then hand those values to the page. The getters return
 * whatever the last preFetch stored, so the page must be produced after preFetch has run.
 * getMessage in particular relies on altLang, which only preFetch sets.
 */
package norbelio.skypepi.productionHelpers;

import com.dinaa.data.XData;
import com.dinaa.misc.AltLang;
import com.dinaa.ui.UimData;

import java.util.Properties;

import javax.servlet.http.HttpServletRequest;

import norbelio.misc.JspHelper;
import norbelio.skypepi.requestHandlers.LoginRequestHandler;
import norbelio.skypepi.util.DataBlockUtil;
import norbelio.skypepi.util.WebUtil;
import norbelio.wbd.WbdProductionHelper;

/**
 * A page helper for the login widget: the login form's links, whether the user is signed on
 * already, and the message of a failed sign in.
 */
public class LoginProductionHelper extends WbdProductionHelper {
	private String loginOp;
	private String navpointId;
	private String forgotPasswordNavPointLink;
	private String successLoginNavPointLink;
	private boolean isLoggedIn = false;
	private String fullName;
	private String message;
	private AltLang altLang;

	public LoginProductionHelper(Properties prop) {
		super(prop);
		loginOp = prop.getProperty("loginOp");
		navpointId = prop.getProperty("navpointId");
		forgotPasswordNavPointLink = prop.getProperty("forgotPasswordNavPointLink");
		successLoginNavPointLink = prop.getProperty("successLoginNavPointLink");
	}

	@Override
	public XData preFetch(UimData ud) throws Exception {
		HttpServletRequest request = ((JspHelper) ud).getRequest();
		// Only the exact value "true" counts as signed on; any other value, including the ""
		// default, gives false.
		isLoggedIn = "true".equals(WebUtil.getAttributes(request, DataBlockUtil.SESSION_VARIABLE.IS_LOGGED, ""));
		fullName = WebUtil.getAttributes(request, DataBlockUtil.SESSION_VARIABLE.SIGN_ON_FULL_NAME, "");
		// This is a request attribute, not a session value, so it is null on any request where
		// nothing put it there.
		message = (String) request.getAttribute(LoginRequestHandler.LOGIN_MESSAGE);
		altLang = WebUtil.getAltLang(ud);
		// Returns no data; this helper only fills its own fields for the getters.
		return null;
	}

	public String getLoginOp() {
		return loginOp;
	}

	public String getNavpointId() {
		return navpointId;
	}

	public String getForgotPasswordNavPointLink() {
		return forgotPasswordNavPointLink;
	}

	public String getSuccessLoginNavPointLink() {
		return successLoginNavPointLink;
	}

	public boolean isLoggedIn() {
		return isLoggedIn;
	}

	public String getFullName() {
		return fullName;
	}

	/** The message of a failed sign in, or "" */
	public String getMessage() {
		// A null message gives "" without touching altLang. Any other message is passed to
		// altLang.getString, with "" as its last argument.
		return message == null ? "" : altLang.getString(message, null, "");
	}
}

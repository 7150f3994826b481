package norbelio.skypepi.interceptor;

import com.dinaa.DinaaException;
import com.dinaa.data.XData;
import com.dinaa.data.XNodes;
import com.dinaa.ui.UiModuleException;
import com.dinaa.ui.UimHelper;
import com.dinaa.xpc.Xpc;

import java.io.IOException;
import java.util.HashSet;
import java.util.Hashtable;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import norbelio.ecommerce.AutomaticUrlParametersMode;
import norbelio.ecommerce.RoutingUIM;
import norbelio.ecommerce.WbdInterceptor;
import norbelio.skypepi.util.DataBlockUtil;
import norbelio.skypepi.util.WebUtil;
import norbelio.wbd.WbdCache;

/**
 * The login interceptor.
 * <p>
 * Sends users who are not logged in to the home page, and users who must
 * change their password to the change password page.
 */
public class LoginInterceptor extends  WbdInterceptor {
	static Logger logger = LoggerFactory.getLogger(LoginInterceptor.class);

	/**
	 * Read once when the class loads. Later changes to the property are not seen.
	 */
	public static final String LOGIN_NAVPOINT =  WbdCache.getProperty("navSignIn");
	public static final String DEF_PAGEDATA = "cusSignIn";
		
	// The name of the session variable for the login redirect URL
	public static final String VARIABLE_LOGIN_REDIRECT_URL = LoginInterceptor.class.getName() + "_loginRedirectUrl";

	/**
	 * These are static, so they are shared by every instance and every request.
	 */
	private static HashSet<String> table = new HashSet<String>();
	private static Hashtable<String, String> hsCustomSignIn = new Hashtable<String,String>();
	private static boolean tableLoaded = false;
	
	/**
	 * Returns true when this method has already produced the response (home page or redirect),
	 * which stops the chain. Returns false to let the next interceptor run.
	 */
	@Override
	public boolean intercept(UimHelper uh, String navpointId)
			throws UiModuleException, ServletException, IOException {
		logger.info("LoginInterceptor.intercept()");
		
		// Exclude pages that are general access
		String adminPages =  "skypepi-98,skypepi-99,skypepi-100,skypepi-101,skypepi-102,skypepi-103,skypepi-105,skypepi-22";
		String publicPages = "skypepi-75,skypepi-67,skypepi-22,skypepi-112,skypepi-94";
		
		
		// Adding commas around both the list and the id forces a whole-entry match. For example,
		// ",skypepi-2," does not match inside ",skypepi-22,". Skypepi-22 is in both lists, and
		// this public check takes it first.
		if (("," + publicPages + ",").contains("," + navpointId + ",")) {
			// A public page
			return false;
		}
		if (navpointId.equals("norbelio.multitenant.reload")) {
			return false;
		}

		// Navpoints in the admin list skip the login check and fall through to the final return
		// false.
		if (adminPages == null || !("," + adminPages + ",").contains("," + navpointId + ",")) {

			try {
				// Check if partner logged 
				String isLogged = WebUtil.getAttributes(uh.getRequest(), DataBlockUtil.SESSION_VARIABLE.IS_LOGGED, "false");
				// Boolean.valueOf is true only for "true", in any letter case. Anything else,
				// including the "false" default, counts as not logged in.
				if (!Boolean.valueOf(isLogged)) {
					// Not logged in: remember the requested URL and send them to the home page
					WebUtil.setAttribute(uh.getRequest(), DataBlockUtil.SESSION_VARIABLE.TO_URL, uh.getRequest().getRequestURI());
					RoutingUIM.gotoHome(uh);
					return true;
				}

				// Check if partner required to change password
				String changePasswordRequired = WebUtil.getAttributes(uh.getRequest(), DataBlockUtil.SESSION_VARIABLE.CHANGE_PASSWORD_REQUIRED, "false");

				// Load the toggle that enforces the password change
				String isEnforceChangePasswordSet = WebUtil.getContextValue(uh.getRequest(),	DataBlockUtil.CONTEXT_VARIABLE.TOGGLE_ENFORCE_CHANGE_PASSWORD, "");

				// Excluding skypepi-120 stops the change-password page from redirecting to itself.
				// The toggle defaults to "", which Boolean.valueOf reads as false, so enforcement
				// needs the context value "true".
				if (Boolean.valueOf(changePasswordRequired) && !navpointId.equals("skypepi-120") && Boolean.valueOf(isEnforceChangePasswordSet)) {

					// Send them to the change password page
					// It's a type of redirect / forward to another page as a new request
					HttpServletResponse response = uh.getResponse();
					response.sendRedirect(RoutingUIM.navpointUrl(uh, "skypepi-120", AutomaticUrlParametersMode.NO_AUTOMATIC_URL_PARAMETERS));
					return true;
				}

				// Everything is checked fine -> return false so that the next interceptor can be triggered.
				return false;
 
			} catch (Exception e) {
				// Don't display a login page
				logger.error("Error in "+this.getClass().getName()+": not checking for login:\n",e);
				// Any exception stops the chain here, so no later interceptor runs for this
				// request.
				return true;
			}
		}
		
		// Page excluded from the login check. Return false so that the next interceptor can be
		// triggered.
		return false;
	}
	
	/**
	 * Replaces the static map with navPoint-to-signIn pairs from the page data. If a navPoint
	 * appears twice, the later row overwrites the earlier one.
	 */
	private void loadCustomSignInNavPoints(UimHelper uh) throws DinaaException {
		hsCustomSignIn.clear();
			
		Xpc xpc = uh.getXpc();
		xpc.start("norbelio.wbd.getPagedata","select");
		xpc.attrib("pageDataSection",DEF_PAGEDATA);
		xpc.attrib("pageDataNavPoint",LOGIN_NAVPOINT);
		XData dataNav = xpc.run();
		
		XNodes customSign = dataNav.getNodes("//page");
		while(customSign.next()){
			
			hsCustomSignIn.put(customSign.getText("navPoint"), customSign.getText("signIn"));
		}
	}

	/**
	 * Resets the table loaded flag.
	 */
	public void flushCache()
	{
		// Only the flag is reset. The contents of table and hsCustomSignIn are left as they are.
		tableLoaded = false;
	}
}

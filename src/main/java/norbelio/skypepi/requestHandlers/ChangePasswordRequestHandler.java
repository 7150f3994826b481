package norbelio.skypepi.requestHandlers;

import com.dinaa.data.XData;
import com.dinaa.ui.UiModuleException;
import com.dinaa.ui.UimHelper;
import com.dinaa.xpc.Xpc;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import norbelio.skypepi.util.DataBlockUtil;
import norbelio.skypepi.util.WebUtil;
import norbelio.skypepi.xpc.PepiGeneralXpc;
import norbelio.skypepi.xpc.ServiceXpc;

/**
 * Changes the signed on user's password (the change password page, where LoginInterceptor sends a user
 * who must change it) and goes on to the dashboard; a refusal shows the service's message on the page.
 */
public class ChangePasswordRequestHandler extends PortalBaseRequestHandler {
	private final static Logger logger = LoggerFactory.getLogger(ChangePasswordRequestHandler.class);

	/** The request attribute that holds the message of a refused change. */
	public static final String CHANGE_PASSWORD_MESSAGE = "changePasswordMessage";

	@Override
	public boolean handler(UimHelper uh, String widgetId, String method) throws UiModuleException, ServletException, IOException {
		super.handler(uh, widgetId, method);
		HttpServletRequest request = uh.getRequest();
		String password = WebUtil.getParam(request, "password", "");
		String message = "Enter a new password";

		try {
			if (!"".equals(password)) {
				Xpc xpc = new ServiceXpc(request);
				xpc.start("pepi.ws.generalMethod", PepiGeneralXpc.UPDATE_ACCOUNT);
				xpc.attrib("personId", WebUtil.getAttributes(request, DataBlockUtil.SESSION_VARIABLE.SIGN_ON_ID, "0"));
				xpc.attrib("userName", WebUtil.getAttributes(request, DataBlockUtil.SESSION_VARIABLE.SIGN_ON_USER_NAME, ""));
				xpc.attrib("password", password);
				XData output = xpc.run();

				if ("true".equals(output.getText("//data"))) {
					WebUtil.setAttribute(request, DataBlockUtil.SESSION_VARIABLE.CHANGE_PASSWORD_REQUIRED, "false");
					uh.getResponse().sendRedirect(WebUtil.navpointUrl(request, "skypepi-91"));
					return true;
				}
				message = output.getText("//message");
			}
		} catch (Exception e) {
			logger.error(" - handler() " + e.fillInStackTrace());
		}

		request.setAttribute(CHANGE_PASSWORD_MESSAGE, message);
		return false;
	}
}

/*
 * Handles the language bar's request: stores the languageCode parameter in the session's language
 * variable and answers with the plain text SUCCESS.
 */
package norbelio.skypepi.requestHandlers;

import com.dinaa.ui.UiModuleException;
import com.dinaa.ui.UimHelper;

import java.io.IOException;
import java.io.PrintWriter;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletResponse;

import norbelio.skypepi.util.DataBlockUtil;
import norbelio.skypepi.util.WebUtil;

/**
 * The language bar (LanguageSelector.changeLanguage): sets the session's language to the chosen language code.
 */
public class ChangeLanguageRequestHandler extends PortalBaseRequestHandler {

	@Override
	public boolean handler(UimHelper uh, String widgetId, String method) throws UiModuleException, ServletException, IOException {
		super.handler(uh, widgetId, method);
		// A request without languageCode stores the "" default as the language.
		String languageCode = WebUtil.getParam(uh.getRequest(), "languageCode", "");
		WebUtil.setAttribute(uh.getRequest(), DataBlockUtil.SESSION_VARIABLE.LANGUAGE, languageCode);

		HttpServletResponse response = uh.getResponse();
		response.setContentType("text/html");
		PrintWriter writer = response.getWriter();
		writer.print("SUCCESS");
		writer.flush();
		writer.close();
		// Returns true once the response has been written itself, as ChangePasswordRequestHandler
		// does after its redirect.
		return true;
	}
}

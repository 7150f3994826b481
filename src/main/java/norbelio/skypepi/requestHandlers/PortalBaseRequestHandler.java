package norbelio.skypepi.requestHandlers;

import com.dinaa.ui.UiModuleException;
import com.dinaa.ui.UimHelper;

import java.io.IOException;

import javax.servlet.ServletException;

import norbelio.skypepi.interceptor.SiteSetupInterceptor;
import norbelio.wbd.WbdRequestHandler;

public class PortalBaseRequestHandler extends WbdRequestHandler {
	public boolean handler(UimHelper uh, String widgetId, String method) throws UiModuleException, ServletException, IOException {
		SiteSetupInterceptor siteSetupInterceptor = new SiteSetupInterceptor();
		siteSetupInterceptor.intercept(uh, widgetId) ;
		return false;
	}
}

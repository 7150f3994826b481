/*
 * Base class for the portal request handlers. Its handler runs SiteSetupInterceptor for each
 * request and returns false, so subclasses call super.handler before their own work. It also
 * offers isReportUrl, which ProcessCOCRequestHandler uses to check an image URL before fetching it
 * with the report credentials.
 */
package norbelio.skypepi.requestHandlers;

import com.dinaa.ui.UiModuleException;
import com.dinaa.ui.UimHelper;

import java.io.IOException;
import java.net.URL;

import javax.servlet.ServletException;

import norbelio.skypepi.interceptor.SiteSetupInterceptor;
import norbelio.skypepi.util.BcCache;
import norbelio.wbd.WbdRequestHandler;

public class PortalBaseRequestHandler extends WbdRequestHandler {
	public boolean handler(UimHelper uh, String widgetId, String method) throws UiModuleException, ServletException, IOException {
		SiteSetupInterceptor siteSetupInterceptor = new SiteSetupInterceptor();
		siteSetupInterceptor.intercept(uh, widgetId) ;
		return false;
	}

	/** True when the URL is an http(s) address under the report server of the setting reportDomain. */
	protected static boolean isReportUrl(String imageUrl) {
		try {
			String reportDomain = BcCache.getProperty("reportDomain") ;
			URL url = new URL(imageUrl) ;
			String target = url.getAuthority() + url.getPath() ;
			return reportDomain != null && !"".equals(reportDomain)
					&& ("http".equals(url.getProtocol()) || "https".equals(url.getProtocol()))
					&& (target.equals(reportDomain) || target.startsWith(reportDomain.endsWith("/") ? reportDomain : reportDomain + "/")) ;
		} catch (Exception e) {
			// A malformed or null URL, or any failure reading the setting, rejects the URL.
			return false ;
		}
	}
}

package norbelio.skypepi.interceptor;

import com.dinaa.data.XData;
import com.dinaa.data.XNodes;
import com.dinaa.ui.UiModuleException;
import com.dinaa.ui.UimHelper;
import com.dinaa.xpc.Xpc;

import java.io.IOException;
import java.util.ArrayList;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import norbelio.ecommerce.WbdInterceptor;
import norbelio.skypepi.bean.Language;
import norbelio.skypepi.multitenant.MultiTenantByUrlIncomingFilter;
import norbelio.skypepi.util.DataBlockUtil;
import norbelio.skypepi.util.WebUtil;
import norbelio.wbd.util.PublicUtil;

/**
 * The site setup interceptor.
 * <p>
 * Keeps the site of the request in the session (its ID and server name) and the site's
 * endpoint settings and languages in the context, loading them when they are missing.
 */
public class SiteSetupInterceptor extends WbdInterceptor {
	static Logger logger = LoggerFactory.getLogger(SiteSetupInterceptor.class);

	@Override
	public boolean intercept(UimHelper uh, String navpointId) throws UiModuleException, ServletException, IOException {
		initSiteForServlets(uh.getRequest());
		// Return false so that the next interceptor can be triggered.
		return false;
	}

	/** Sets up the site for a request that does not come through a page. */
	public static void initSiteForServlets(HttpServletRequest request) {
		logger.info("initSiteForServlets() - [start]");
		try {
			String siteId = WebUtil.getAttributes(request, DataBlockUtil.SESSION_VARIABLE.SITE_ID, "0");
			if (siteId.equals("0")) {
				// The site named by the tenant of the URL, else the first site
				Object selector = request.getAttribute(MultiTenantByUrlIncomingFilter.SELECTOR_VALUE_VARIABLENAME);
				Xpc xpc = PublicUtil.getXpc();
				xpc.start("phinza.D.site", "select");
				if (selector instanceof String) {
					xpc.attrib("siteCode", selector.toString());
				}
				siteId = xpc.run().getText("/select/site/siteId");
				if (siteId.equals("")) {
					xpc = PublicUtil.getXpc();
					xpc.start("phinza.D.site", "select");
					siteId = xpc.run().getText("/select/site/siteId");
				}
				WebUtil.setAttribute(request, DataBlockUtil.SESSION_VARIABLE.SITE_ID, siteId);
				WebUtil.setAttribute(request, DataBlockUtil.SESSION_VARIABLE.SITE_SERVERNAME, request.getServerName());
			}

			// The site's endpoints (PEPi services, payment gateways)
			XData siteEndpoint = WebUtil.getContextValue(request, DataBlockUtil.CONTEXT_VARIABLE.SITE_ENDPOINT, new XData("<noData/>"));
			if (siteEndpoint.getNodes("/select").getNumNodes() == 0) {
				Xpc xpc = PublicUtil.getXpc();
				xpc.start("skypepi.portalSitePaymentGatewaySelect", "select");
				xpc.attrib("siteId", siteId);
				WebUtil.setContextValue(request, DataBlockUtil.CONTEXT_VARIABLE.SITE_ENDPOINT, xpc.run());
			}

			initializeSiteLanguageIfNotExist(request);
		} catch (Exception e) {
			logger.error("initSiteForServlets - " + e.fillInStackTrace());
		} finally {
			logger.info("initSiteForServlets() - [end]");
		}
	}

	/** Loads the site's languages into the context when they are not there. */
	public static void initializeSiteLanguageIfNotExist(HttpServletRequest request) {
		try {
			ArrayList<Language> languages = WebUtil.getContextValue(request, DataBlockUtil.CONTEXT_VARIABLE.SITE_LANGUAGES, new ArrayList<Language>());
			if (languages.isEmpty()) {
				Xpc xpc = PublicUtil.getXpc();
				xpc.start("portal.siteLanguage", "select");
				xpc.attrib("siteId", WebUtil.getAttributes(request, DataBlockUtil.SESSION_VARIABLE.SITE_ID, "0"));
				XNodes nodes = xpc.run().getNodes("/select/site/language");
				nodes.first();
				while (nodes.next()) {
					Language language = new Language();
					language.setLanguageId(nodes.getText("languageId"));
					language.setLanguageTranslation(nodes.getText("localTranslation"));
					language.setLanguageCode(nodes.getText("languageCode"));
					language.setLanguageName(nodes.getText("languageName"));
					language.setLanguageType(nodes.getText("languageType"));
					languages.add(language);
				}
				WebUtil.setContextValue(request, DataBlockUtil.CONTEXT_VARIABLE.SITE_LANGUAGES, languages);
			}
		} catch (Exception e) {
			logger.error("initializeSiteLanguageIfNotExist - " + e.fillInStackTrace());
		}
	}
}

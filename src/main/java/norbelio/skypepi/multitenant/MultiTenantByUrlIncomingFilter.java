package norbelio.skypepi.multitenant;

import java.io.IOException;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * For multi-tenancy.
 * This filter handles multi-tenant sites with urls like the following:
 *      /norbelio/tenantA/tt.mobidom
 *
 *   If the request URI matches the configured pattern, the selector is stored
 *   as a request attribute and the request is forwarded to the replaceWith
 *   prefix followed by the rest of the URI, e.g.
 *      /ttsvr/tt.mobidom
 */
public class MultiTenantByUrlIncomingFilter implements Filter {
	static Logger logger = LoggerFactory.getLogger(MultiTenantByUrlIncomingFilter.class);
	public static final String SELECTOR_VALUE_VARIABLENAME = "MultiTenantByUrl_Value";
	public static final String REPLACED_URL_VARIABLENAME = "MultiTenantByUrl_ReplacedUrl";

	private String beforeSelector = null;
	private String afterSelector;
	private String replaceWith;

	/**
	 * @see Filter#init(FilterConfig)
	 */
	public void init(FilterConfig config) throws ServletException {
	
		// Configured by the init-params 'pattern' (containing {{SELECTOR}}, e.g. /norbelio/{{SELECTOR}}/)
		// and the optional 'replaceWith' (e.g. /ttsvr/).
		String pattern = config.getInitParameter("pattern");
		// If pattern is missing, beforeSelector stays null and replaceWith stays unset, so
		// doFilter passes every request on unchanged.
		if (pattern == null) {
			logger.error("Filter requires init-param 'pattern' in web.xml");
		} else {
			// Find the start and end of the {{SELECTOR}} within the pattern string
			String placeHolder = "{{SELECTOR}}";
			int pos = pattern.indexOf(placeHolder);
			if (pos < 0) {
				logger.error("Filter requires init-param 'pattern' in web.xml containing [before]{{SELECT}}[after]");
			} else {
				// For example, the pattern /norbelio/{{SELECTOR}}/ gives beforeSelector
				// "/norbelio/" and afterSelector "/".
				beforeSelector = pattern.substring(0, pos);
				afterSelector = pattern.substring(pos + placeHolder.length());
			}
			
			// The /ttsvr/ default applies only when a pattern was given.
			replaceWith = config.getInitParameter("replaceWith");
			if (replaceWith == null) {
				// no replace defined, defaulting to /ttsvr/
				replaceWith = "/ttsvr/";
			}
		}
	}

	/**
	 * Forwards requests whose URI contains a selector to the replacement path.
	 */
	@Override
	public void doFilter(ServletRequest req, ServletResponse response, FilterChain chain) throws IOException, ServletException {
		
		HttpServletRequest request = (HttpServletRequest) req;
		String requestURI = request.getRequestURI();
		System.out.println("========== MultiTenantByUrlIncomingFilter.doFilter() requestURI " + requestURI);

		// If the servlet URL has a selector, extract the multi-tenant code
		if (beforeSelector != null && requestURI.startsWith(beforeSelector)) {

			// Get the selection and the remainder of the URI
			int start = beforeSelector.length();
			// The search starts after the prefix, so end is less than start only when
			// afterSelector is not found (-1). If afterSelector is found right at start,
			// tenantCode is empty.
			int end = requestURI.indexOf(afterSelector, start);
			if (end < start) {
				// Not the correct format
				chain.doFilter(req, response);
				return;
			}

			// For example, /norbelio/tenantA/tt.mobidom gives tenantCode "tenantA", newRequestUri
			// "tt.mobidom", replacedURL "/norbelio/tenantA/" and actualUrl "/ttsvr/tt.mobidom".
			String tenantCode = requestURI.substring(start, end);
			String newRequestUri = requestURI.substring(end+afterSelector.length());

			String replacedURL = beforeSelector+tenantCode+afterSelector;
			String actualUrl = replaceWith + newRequestUri;

			// Both attributes are set before the forward so that the target can read them.
			req.setAttribute(SELECTOR_VALUE_VARIABLENAME, tenantCode);
			// Set the replacedURL attribute
			req.setAttribute(REPLACED_URL_VARIABLENAME, replacedURL);
			// This forwards instead of continuing the chain, so the remaining filters for the
			// original URI do not run.
			req.getRequestDispatcher(actualUrl).forward(req, response);

		} else {

			// The URL has no selector, so pass it on unchanged.
			chain.doFilter(req, response);
		}
	}

	/**
	 * @see Filter#destroy()
	 */
	public void destroy() {
	}


}

/*
 * Wraps servlet request, session and application-context access with defaults and logged failures.
 * Session values are keyed by a SESSION_VARIABLE name. Context values are stored in the
 * application-wide ServletContext under a key prefixed with the session's SITE_ID, so sessions of
 * the same site share them. The same file also handles language preferences, navpoint URLs,
 * redirects limited to this host, and forwards.
 */
package norbelio.skypepi.util;

import com.dinaa.misc.AltLang;
import com.dinaa.ui.UimData;
import com.dinaa.ui.UimHelper;
import com.dinaa.xpc.XpcSecurity;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URI;

import javax.servlet.RequestDispatcher;
import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import norbelio.misc.JspHelper;
import norbelio.repository.NorbeLio;

public class WebUtil {
	
	public static final Logger logger = LoggerFactory.getLogger(WebUtil.class);

	/**
	 * A missing, empty or whitespace-only parameter yields defaultValue; otherwise the trimmed
	 * value is returned.
	 */
	public static String getParam(HttpServletRequest req, String param,
			String defaultValue) throws UnsupportedEncodingException {
		String value = req.getParameter(param);

		if (value != null)
			value = value.trim();

		return StringUtil.isEmpty(value) ? defaultValue : value;
	}

	/**
	 * getSession() creates a session if none exists. Failures are logged, not thrown.
	 */
	public static void setAttribute(HttpServletRequest req,
			DataBlockUtil.SESSION_VARIABLE sessionVariable, Object paramValue) {
		try {
			String sessionName = sessionVariable.getName();
			req.getSession().setAttribute(sessionName, paramValue);
		} catch (Exception ex) {
			logger.error(ex.getMessage());
		}
	}

	public static void removeAttribute(HttpServletRequest req,
			DataBlockUtil.SESSION_VARIABLE sessionVariable) {
		try {
			String sessionName = sessionVariable.getName();
			req.getSession().removeAttribute(sessionName);
		} catch (Exception ex) {
			logger.error(ex.getMessage());
		}
	}

	/**
	 * With an Integer default, a stored value is converted through toString. A non-numeric value
	 * throws inside the try and yields the default. A missing attribute also yields the default.
	 */
	public static <T> T getAttributes(HttpServletRequest req,DataBlockUtil.SESSION_VARIABLE sessionVariable,T defaultValue) {
		try {
			String sessionName = sessionVariable.getName();			
			Object obj = req.getSession().getAttribute(sessionName);
			if (obj == null){				
				return defaultValue;
			}
			if (defaultValue instanceof Integer){				
				return (T) Integer.valueOf(obj.toString());
			}
			else
				return (T) obj;
		} catch (Exception ex) {
			ex.printStackTrace();
		}		
		return defaultValue;
	}
	
	
	/**
	 * Sites share one ServletContext, so the key is siteId + "-" + name. With SITE_ID "7", the
	 * value is stored under "7-" followed by the variable name. Without a SITE_ID, the prefix is
	 * "0".
	 */
	public static void setContextValue(HttpServletRequest request, DataBlockUtil.CONTEXT_VARIABLE contextVariable,
			Object contextValue) {
		try {
			ServletContext context = request.getSession().getServletContext();			
			String siteId = getAttributes(request, DataBlockUtil.SESSION_VARIABLE.SITE_ID, "0");
			String sessionName = contextVariable.getName();			
			sessionName = siteId+"-"+sessionName;
			context.setAttribute(sessionName, contextValue);
		} catch (Exception ex) {
			logger.error(ex.getMessage());
		}
	}

	/**
	 * Must build the same site-prefixed key as setContextValue, or the wrong entry is removed.
	 */
	public static void removeContextValue(HttpServletRequest request, DataBlockUtil.CONTEXT_VARIABLE contextVariable) {
		try {
			ServletContext context = request.getSession().getServletContext();
			String siteId = getAttributes(request, DataBlockUtil.SESSION_VARIABLE.SITE_ID, "0");
			String sessionName = contextVariable.getName();			
			sessionName = siteId+"-"+sessionName;
			context.removeAttribute(sessionName);
		} catch (Exception ex) {
			logger.error(ex.getMessage());
		}
	}

	/**
	 * Reads the same site-prefixed key as setContextValue. A missing entry, or a failed Integer
	 * conversion, returns defaultValue.
	 */
	public static <T> T getContextValue(HttpServletRequest request,DataBlockUtil.CONTEXT_VARIABLE contextVariable,T defaultValue) {
		try {
			ServletContext context = request.getSession().getServletContext();
			String siteId = getAttributes(request, DataBlockUtil.SESSION_VARIABLE.SITE_ID, "0");
			String sessionName = contextVariable.getName();			
			sessionName = siteId+"-"+sessionName;
			Object obj = context.getAttribute(sessionName);
			if (obj == null){				
				return defaultValue;
			}
			if (defaultValue instanceof Integer){				
				return (T) Integer.valueOf(obj.toString());
			}
			else
				return (T) obj;
		} catch (Exception ex) {
			ex.printStackTrace();
		}		
		return defaultValue;
	}	
	
	/**
	 * First tries ud as UimData credentials with a JspHelper request; if either cast fails, both
	 * are taken from ud as a UimHelper. The session's LANGUAGE (or "") is set as the "language"
	 * preference before getLang reads it.
	 */
	public static AltLang getAltLang(Object ud) {
		HttpServletRequest request = null;
		XpcSecurity security =null;
		try {
			 security = ((UimData) ud).getCredentials();
			request = ((JspHelper) ud).getRequest();
		} catch (Exception e) {
			 security = ((UimHelper) ud)
					.getCredentials();
			request = ((UimHelper) ud).getRequest();
		}
		security.setUserPreference("language",WebUtil.getAttributes(request, DataBlockUtil.SESSION_VARIABLE.LANGUAGE,""));
		return security.getLang();
	}

	/** The URL of the page of a navpoint. */
	public static String navpointUrl(HttpServletRequest request, String navpointId) {
		// For navpoint "home" this gives the webapp path followed by "/home.html".
		return NorbeLio.getWebapp() + "/" + navpointId + ".html";
	}

	/** True when the target is on this site: a path, or an http(s) URL of this host. */
	public static boolean isLocalTarget(HttpServletRequest request, String target) {
		// A target with no scheme and no authority, such as "/a/b", counts as local. "//host/x"
		// has an authority and no http(s) scheme, so it is refused. An absolute URL must be http
		// or https, and its host must equal the request's server name, ignoring case. An
		// unparsable target returns false.
		try {
			URI uri = new URI(target);
			if (uri.getScheme() == null && uri.getRawAuthority() == null) {
				return true;
			}
			String scheme = uri.getScheme();
			return ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme))
					&& uri.getHost() != null && uri.getHost().equalsIgnoreCase(request.getServerName());
		} catch (Exception e) {
			return false;
		}
	}

	/** Redirects to a target on this site; any other target is refused. */
	public static void sendLocalRedirect(HttpServletRequest request, HttpServletResponse response, String target) throws IOException {
		// Targets on other hosts get a 400 response instead of a redirect.
		if (isLocalTarget(request, target)) {
			response.sendRedirect(target);
		} else {
			response.sendError(HttpServletResponse.SC_BAD_REQUEST);
		}
	}

	/**
	 * The dispatcher comes from the ServletContext, so url must be a context-relative path
	 * starting with "/". Any failure, including a null dispatcher, is logged and the response is
	 * left as is.
	 */
	public static void forward(HttpServletRequest request,HttpServletResponse response, String url) {
		logger.info("forward("+url+") - [start]");
	    try {
	    ServletContext context = request.getSession().getServletContext();	
		RequestDispatcher requestDispatcher  =   context.getRequestDispatcher(url);
		requestDispatcher.forward(request, response);
		
	    } catch (Exception e) {
	    			
		logger.error("forward - "+e.fillInStackTrace());
	    }		
	
		
	}
}

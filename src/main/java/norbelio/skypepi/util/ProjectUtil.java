/*
 * Looks up the site's language records and builds language-string file names from request and
 * session data. Both language lookups get the servlet request from the given UimData, read the
 * per-site SITE_LANGUAGES list through WebUtil.getContextValue, and return the first entry whose
 * type matches. When the list is absent or has no match, they return a new Language rather than
 * null.
 */
package norbelio.skypepi.util;

import com.dinaa.ui.UimData;
import com.dinaa.ui.UimHelper;

import java.util.ArrayList;

import javax.servlet.http.HttpServletRequest;

import norbelio.misc.JspHelper;
import norbelio.skypepi.bean.Language;

public class ProjectUtil {
	
	/**
	 * A UimHelper supplies its own request; any other UimData is cast to JspHelper, so other
	 * implementations fail with a ClassCastException.
	 */
	public static Language getSiteLocalLanguage(UimData ud) {
		HttpServletRequest request = null;
		if(ud instanceof UimHelper) {
			request = ((UimHelper) ud).getRequest();
		} else {
			request = ((JspHelper) (Object) ud).getRequest(); 
		}
		ArrayList<Language> languages = WebUtil.getContextValue(request, DataBlockUtil.CONTEXT_VARIABLE.SITE_LANGUAGES, new ArrayList<Language>());
		for(Language lang:languages) {
			if(lang.getLanguageType().equals(DataBlockUtil.LANGUAGE_TYPE.LOCAL.getLangType())) {
				return lang;
			}
		}
		// Callers always get a non-null object, even when no local language is configured.
		return new Language();
	}
	
	/**
	 * Works like getSiteLocalLanguage but matches the ALTERNATE language type.
	 */
	public static Language getSiteAlternateLanguage(UimData ud) {
		HttpServletRequest request = null;
		if(ud instanceof UimHelper) {
			request = ((UimHelper) ud).getRequest();
		} else {
			request = ((JspHelper) (Object) ud).getRequest(); 
		}
		ArrayList<Language> languages = WebUtil.getContextValue(request, DataBlockUtil.CONTEXT_VARIABLE.SITE_LANGUAGES, new ArrayList<Language>());
		for(Language lang:languages) {
			if(lang.getLanguageType().equals(DataBlockUtil.LANGUAGE_TYPE.ALTERNATE.getLangType())) {
				return lang;
			}
		}
		return new Language();
	}

	/**
	 * The name joins the session's server name, code and type with underscores: server "s", code
	 * "en", type "L" gives "s_en_L"; with no server name stored, it gives "_en_L".
	 */
	public static String getLanguageStringFileName(HttpServletRequest request, String languageCode, String languageType) {
		String serverName = WebUtil.getAttributes(request, DataBlockUtil.SESSION_VARIABLE.SITE_SERVERNAME, "");
		serverName = serverName+"_"+languageCode+"_"+languageType;
		return serverName;
	}

}

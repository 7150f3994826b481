package norbelio.skypepi.xpc.plugin;

import com.dinaa.data.XData;
import com.dinaa.sql.DatabaseContext;
import com.dinaa.sql.SelectPluggin;
import com.dinaa.xpc.XpcException;
import com.dinaa.xpc.XpcSecurity;

import norbelio.misc.MiscInternal;

/**
 * Select plugin for the entity portal.siteLanguage, which gives sites with their languages one
 * level below.
 */
public class SiteLanguagePluginXpc extends SelectPluggin {

	/**
	 * Get the context that this plugin uses to access
	 * the database.
	 * 
	 */
	public DatabaseContext getContext(XpcSecurity credentials) throws XpcException {

		// Get the context based on the passed in security credentials
		DatabaseContext context = MiscInternal.getContextFromSecurity(credentials);
		return context;
	}
	
	public void initialize(XpcSecurity credentials, XData input) throws XpcException {
		
			// Map the entity
			mapEntity("portal.siteLanguage");	
		
			// Map the site level
			addLevel("site");
			mapTable("site", "site",null);
			mapColumn("site_id", "siteId","siteId", true, false);
			// Column names are given in mixed case here; siteId and siteCode come from the same
			// table.
			mapColumn("SITE_CODE", "siteCode","siteCode", false, false);
			mapColumn("SITE_NAME", "siteName","siteName", false, false);
			mapColumn("country_id", "siteCountryId","siteCountryId", false, false);
		
			// Map the language level
			addLevel("language");
			mapTable("portal_site_language", "portalSiteLanguage",null);
			mapColumn("SITE_LANGUAGE_ID", "siteLanguageId","siteLanguageId", true, false);
			// Unlike the country plugin, the link table's key is its own SITE_LANGUAGE_ID, so
			// SITE_ID is not flagged.
			mapColumn("SITE_ID", "portalSiteLanguageSiteId","portalSiteLanguageSiteId", false, false);
			mapColumn("LANGUAGE_ID", "portalSiteLanguageLanguageId","portalSiteLanguageLanguageId", false, false);
			mapColumn("LANGUAGE_TYPE", "languageType","languageType", false, false);
			mapColumn("LOCAL_TRANSLATION", "localTranslation","localTranslation", false, false);
			// Join the site to the site language
			addJoin("site", "siteId", "portalSiteLanguage", "portalSiteLanguageSiteId");

			// Map the language level
			mapTable("portal_language", "portalLanguage",null);
			mapColumn("LANGUAGE_ID", "languageId","languageId", true, false);
			mapColumn("LANGUAGE_NAME", "languageName","languageName", false, false);
			mapColumn("LANGUAGE_CODE", "languageCode","languageCode", false, false);

			
			// Join the language to the site language
			addJoin("portalLanguage", "languageId", "portalSiteLanguage", "portalSiteLanguageLanguageId");
		
	}
}

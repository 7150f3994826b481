package norbelio.skypepi.xpc.plugin;

import com.dinaa.data.XData;
import com.dinaa.sql.DatabaseContext;
import com.dinaa.sql.SelectPluggin;
import com.dinaa.xpc.XpcException;
import com.dinaa.xpc.XpcSecurity;

import norbelio.misc.MiscInternal;

/**
 * Select plugin for the entity portal.countryLanguage, which gives countries with their languages
 * one level below.
 */
public class CountryLanguagePluginXpc extends SelectPluggin {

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
	
	/**
	 * Tables and columns are declared in order after the level they belong to, and each join comes
	 * after both tables it names.
	 */
	public void initialize(XpcSecurity credentials, XData input) throws XpcException {
		
			// Map the entity
			mapEntity("portal.countryLanguage");	
		
			// Map the country level
			addLevel("country");
			mapTable("portal_country", "portalCountry",null);
			// The arguments are the column, the alias and the field name; the first flag is set
			// only on id columns.
			mapColumn("country_id", "countryId","countryId", true, false);
			mapColumn("country_name", "countryName","countryName", false, false);
			mapColumn("country_code_alpha2", "countryCodeAlpha2","countryCodeAlpha2", false, false);
			mapColumn("country_code_alpha3", "countryCodeAlpha3","countryCodeAlpha3", false, false);
		
			// Map the language level
			addLevel("languages");
			mapTable("portal_country_language", "portalCountryLanguage",null);
			// The link table's ids get prefixed names so they do not clash with countryId and
			// languageId of the other two tables.
			mapColumn("country_id", "portalCountryLanguageCountryId","portalCountryLanguageCountryId", true, false);
			mapColumn("language_id", "portalCountryLanguageLanguageId","portalCountryLanguageLanguageId", true, false);
			
			// Join the country to the language
			addJoin("portalCountry", "countryId", "portalCountryLanguage", "portalCountryLanguageCountryId");

			// Map the language level
			mapTable("portal_language", "portalLanguage",null);
			mapColumn("language_id", "languageId","languageId", true, false);
			mapColumn("language_name", "languageName","languageName", false, false);
			
			// Join the country language to the language
			addJoin("portalCountryLanguage", "portalCountryLanguageLanguageId", "portalLanguage", "languageId");
		
	}
}

/*
 * Answers translation settings requests by calling the public method named by the "subop" request
 * value; each target method takes the UimHelper and returns a boolean. getSelectedCountry and
 * getSelectedLanguage query a country's languages through an Xpc call and reply with hand-built
 * JSON, adding the site's local or alternate language when one is set. fetchToSave updates the
 * site's country and writes one local and one alternate site language record, then resets the
 * session and context language data and records an audit entry. Translation text is stored in the
 * form from StringUtil.stringToAscii and read back with StringUtil.asciiToString.
 */
package norbelio.skypepi.requestHandlers;

import com.dinaa.DinaaException;
import com.dinaa.data.XData;
import com.dinaa.data.XNodes;
import com.dinaa.ui.UiModuleException;
import com.dinaa.ui.UimHelper;
import com.dinaa.xpc.Xpc;
import com.dinaa.xpc.XpcException;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;

import norbelio.skypepi.bean.Language;
import norbelio.skypepi.interceptor.SiteSetupInterceptor;
import norbelio.skypepi.util.AuditTrail;
import norbelio.skypepi.util.DataBlockUtil;
import norbelio.skypepi.util.ProjectUtil;
import norbelio.skypepi.util.StringUtil;
import norbelio.skypepi.util.WebUtil;
import norbelio.wbd.util.PublicUtil;

public class CountrySettingsRequestHandler extends PortalBaseRequestHandler {

	/*
	 * This will handle the country setting such as :
	 * 	-Translation using translate feature
	 * The "subop" request value names the method of this class to invoke.
	 * 
	 * @see norbelio.skypepi.requestHandlers.PortalBaseRequestHandler#handler(com.dinaa.ui.UimHelper, java.lang.String, java.lang.String)
	 */
	@Override
	public boolean handler(UimHelper uh,  String obName, String methodName)
			throws UiModuleException, ServletException, IOException {
		// The base handler runs before any sub-operation is dispatched.
		super.handler(uh, obName, methodName);
		
		// The value must exactly match the name of a public method of this class, such as
		// "fetchToSave", that takes a single UimHelper.
		String subop = uh.getRequestValue("subop");    
		
		try{
			// The invoked method's Boolean result is unboxed and returned. A missing method, a
			// wrong signature or an exception thrown inside the target all end in the catch below.
			return (Boolean) (this.getClass().getMethod(subop, new Class<?>[] { UimHelper.class })).invoke(this, new Object[] { uh });
		}catch(Exception e){
			// On a failed lookup or call the error is only logged, and the handler still returns
			// true.
			logger.error("handler() - " + e.fillInStackTrace());
		}
		return true;	
		
	}
	
	/**
	 * get the select country - Translation purposes
	 * @param uh
	 * @return
	 */
	public boolean getSelectedCountry(UimHelper uh){
		XData xdata = null;
		try{
			// The country id goes into the query filter as received.
			String countryId = uh.getRequest().getParameter("countryId") ; 
			
			Xpc xpc = PublicUtil.getXpc();
			// Each Xpc call follows the same order: start the service and operation, set its
			// attributes, then run it.
			xpc.start("portal.countryLanguage", "select");
			
			xpc.attrib("portalCountryLanguageCountryId",countryId);
			
			xdata = xpc.run();
			System.out.println("Local Languange : " + xdata.getXml());
			
			StringBuffer json = new StringBuffer();
			json.append(" { ");
			
			//Set the languages of the country
			json.append("\"languages\":[");
			StringBuffer jsonData = new StringBuffer();
			// Each node under this path becomes one JSON object with id, countryId and name.
			XNodes nodes = xdata.getNodes("/select/country/languages");

			nodes.first();
			while(nodes.next()){
				// A comma is written only before the second and later entries, so three languages
				// produce {..},{..},{..} with no trailing comma.
				if(jsonData.length() > 0){
					jsonData.append(",");
				}
				jsonData.append("{");
					jsonData.append("\"id\":").append("\"" + nodes.getText("languageId") + "\",");
					jsonData.append("\"countryId\":").append("\"" + nodes.getText("portalCountryLanguageCountryId") + "\",");
					jsonData.append("\"name\":").append("\"" + nodes.getText("languageName") + "\"");
				jsonData.append("}");
			}
			
			json.append(jsonData.toString());
			json.append("]");
			//End Set country languages data
			
			//set Intial Data of SiteLocal Language
			Language siteLocalLanguage  = ProjectUtil.getSiteLocalLanguage(uh);

			// The localLanguage key appears only when the site has a local language, so otherwise
			// the reply is just { "languages":[...] }.
			if (siteLocalLanguage != null) {
				json.append(",");
				json.append("\"localLanguage\":{");
					json.append("\"id\":").append("\"" + siteLocalLanguage.getLanguageId() + "\",");
					json.append("\"code\":").append("\"" + siteLocalLanguage.getLanguageCode() + "\",");
					json.append("\"name\":").append("\"" + siteLocalLanguage.getLanguageName() + "\",");
					// The stored translation is in the encoded form written by fetchToSave and is
					// converted back here before it is sent.
					json.append("\"translation\":").append("\"" + StringUtil.asciiToString(siteLocalLanguage.getLanguageTranslation()) + "\",");
					json.append("\"type\":").append("\"" + siteLocalLanguage.getLanguageType() + "\"");
				json.append("}");
			}
			
			
			
			json.append(" } ");
		
			// The JSON text is sent as the response body with an application/json content type.
			uh.reply(json.toString(), "application/json" );
			
			return true;
		
		}catch(XpcException e){
			logger.error("getSelectedCountry() " + e.fillInStackTrace());
		}catch(DinaaException e){
			logger.error("getSelectedCountry() " + e.fillInStackTrace());
		}catch(IOException e){
			e.printStackTrace();
		}
		return true;
	}
	
	
	/**
	 * get the select language and remove in the custom dropdown
	 * @param uh
	 * @return
	 */
	public boolean getSelectedLanguage(UimHelper uh){
		XData xdata = null;
		try{
			String alreadySelected = uh.getRequest().getParameter("langIdWithPreviousId") ;
			
			// format is "countryId:languageIdToExclude"
			String[] arrSelected =  alreadySelected.split(":");
			
			Xpc xpc = PublicUtil.getXpc();
			xpc.start("portal.countryLanguage", "select");
			
			// Only the part before the colon filters the query; for "12:5", country 12 is queried
			// and language 5 is left out below.
			xpc.attrib("portalCountryLanguageCountryId",arrSelected[0]);
			
			xdata = xpc.run();
			System.out.println(xdata.getXml());
			
			StringBuffer json = new StringBuffer();
			json.append(" { ");
			
			// This key is spelled differently from the "languages" key in getSelectedCountry, so
			// code that reads both replies must use both names.
			json.append("\"languanges\":[");
			StringBuffer jsonData = new StringBuffer();
			XNodes nodes = xdata.getNodes("/select/country/languages");

			nodes.first();
			while(nodes.next()){
				// A language is skipped when its id equals the part after the colon. Every other
				// language is written in the same format as in getSelectedCountry.
				if(!nodes.getText("languageId").equals(arrSelected[1])){
					if(jsonData.length() > 0){
						jsonData.append(",");
					}
					jsonData.append("{");
						jsonData.append("\"id\":").append("\"" + nodes.getText("languageId") + "\",");
						jsonData.append("\"countryId\":").append("\"" + nodes.getText("portalCountryLanguageCountryId") + "\",");
						jsonData.append("\"name\":").append("\"" + nodes.getText("languageName") + "\"");
					jsonData.append("}");
				}
			}
			
			json.append(jsonData.toString());
			json.append("]");
			
			//set Intial Data of Site Alternate Language
			Language siteLocalLanguage  = ProjectUtil.getSiteAlternateLanguage(uh);

			// This variable holds the site's alternate language despite its name. It is sent under
			// the alternateLanguage key only when one exists.
			if (siteLocalLanguage != null) {
				json.append(",");
				json.append("\"alternateLanguage\":{");
					json.append("\"id\":").append("\"" + siteLocalLanguage.getLanguageId() + "\",");
					json.append("\"code\":").append("\"" + siteLocalLanguage.getLanguageCode() + "\",");
					json.append("\"name\":").append("\"" + siteLocalLanguage.getLanguageName() + "\",");
					json.append("\"translation\":").append("\"" + StringUtil.asciiToString(siteLocalLanguage.getLanguageTranslation()) + "\",");
					json.append("\"type\":").append("\"" + siteLocalLanguage.getLanguageType() + "\"");
				json.append("}");
			}
			
			json.append(" } ");
			
			uh.reply(json.toString(), "application/json" );
		
			return true;
			
		}catch(XpcException e){
			logger.error("getSelectedCountry() " + e.fillInStackTrace());
		}catch(DinaaException e){
			logger.error("getSelectedCountry() " + e.fillInStackTrace());
		}catch(IOException e){
			logger.error("getSelectedLanguage - " + e.fillInStackTrace());
		}
			
		return true;
	}

	/**
	 * Save added language - Translation purpose
	 * @param uh
	 * @return
	 */
	public boolean fetchToSave(UimHelper uh){
		XData xdata = null;
		try{
			HttpServletRequest request = uh.getRequest();
			//Get the siteId
			String siteId = WebUtil.getAttributes(request, DataBlockUtil.SESSION_VARIABLE.SITE_ID, "0");
			
			//get request parameters
			String countryId = uh.getRequest().getParameter("countryId") ; 	
			
			String langId1 = uh.getRequest().getParameter("langId1") ; 
			
			String langId2 = uh.getRequest().getParameter("langId2") ; 
			
			String locTranslationLocLang = uh.getRequest().getParameter("locTransLocalLanguage") ; 
			
			String locTranslationAltLang = uh.getRequest().getParameter("locTransAlternateLanguage") ; 

			// Both translation values are URL-decoded as UTF-8. Java always supports UTF-8, so the
			// catch keeps the undecoded values only in theory.
			try {
				locTranslationLocLang = URLDecoder.decode(locTranslationLocLang,"utf-8");
				locTranslationAltLang = URLDecoder.decode(locTranslationAltLang,"utf-8");
			} catch (UnsupportedEncodingException e2) {
				logger.error("fetchToSave - " + e2.fillInStackTrace());
			}

						
			Xpc xpc = PublicUtil.getXpc();
			// The site's country is updated before either language record is written.
			xpc.start("phinza.D.site", "update");
			xpc.attrib("siteId", siteId);
			xpc.attrib("countryId", countryId);
			xdata = xpc.run();
			
			/* Local Language */
				//Check the record with this site
				xpc = uh.getXpc();
				xpc.start("portal.siteLanguage", "select");
				xpc.attrib("siteId",siteId);
				xpc.attrib("languageType",DataBlockUtil.LANGUAGE_TYPE.LOCAL.getLangType());
				XData data1 = xpc.run();
				// An empty id means this site has no local-language record yet.
				String siteLanguageId = data1.getText("/select/site/language/siteLanguageId");
				
				
				//Set Data to portal.siteLanguage
				xpc = PublicUtil.getXpc();
				xpc.start("phinza.D.portalSiteLanguage", "put");
				
				// siteLanguageId is sent only when a record was found, so an existing row is
				// addressed by its id. Otherwise only the site, language and type are sent.
				if(!siteLanguageId.equals(""))
					xpc.attrib("siteLanguageId",siteLanguageId);
				xpc.attrib("siteId", siteId);
				xpc.attrib("languageId", langId1);
				// The translation is stored encoded, and both getter methods decode it with
				// asciiToString.
				xpc.attrib("localTranslation", StringUtil.stringToAscii(locTranslationLocLang));
				xpc.attrib("languageType",DataBlockUtil.LANGUAGE_TYPE.LOCAL.getLangType());
				
				try{
					// A failed local-language put is logged and does not stop the
					// alternate-language save below.
					xpc.run();	
				}catch(Exception e){
					logger.error("fetchToSave - " + e.fillInStackTrace());
				}
			/* End of Local Language Data = */	
				
			/* Alternate Language */
				//Check the record with this site
				xpc = uh.getXpc();
				xpc.start("portal.siteLanguage", "select");
				xpc.attrib("siteId",siteId);
				xpc.attrib("languageType",DataBlockUtil.LANGUAGE_TYPE.ALTERNATE.getLangType());
				data1 = xpc.run();
				// The same lookup is repeated for the alternate type, and the result replaces the
				// local-language id.
				siteLanguageId = data1.getText("/select/site/language/siteLanguageId");
				
				//Set Data to portal.siteLanguage
				xpc = PublicUtil.getXpc();
				xpc.start("phinza.D.portalSiteLanguage", "put");
				
				if(!siteLanguageId.equals(""))
					xpc.attrib("siteLanguageId",siteLanguageId);
				xpc.attrib("siteId", siteId);
				xpc.attrib("languageId", langId2);
				xpc.attrib("localTranslation", StringUtil.stringToAscii(locTranslationAltLang));
				xpc.attrib("languageType",DataBlockUtil.LANGUAGE_TYPE.ALTERNATE.getLangType());
				
				try{
					// This failure is also only logged, so the session and context reset below
					// still runs.
					xpc.run();	
				}catch(Exception e){
					logger.error("fetchToSave - " + e.fillInStackTrace());
				}
				
			// End of alternate languange Data  - = =	
				
			//make session null
			WebUtil.setAttribute(request, DataBlockUtil.SESSION_VARIABLE.TRANSLATE_LANG_SELECTED, null);
			
			//clear the collection of site Languages
			WebUtil.setContextValue(request,DataBlockUtil.CONTEXT_VARIABLE.SITE_LANGUAGES, new ArrayList<Language>());
			
			//Reinitialize Data - Languages
			SiteSetupInterceptor.initializeSiteLanguageIfNotExist(request);
			
			//save audit trail
			try {
				// Records the change under the signed-on user's name, or an empty name when none
				// is in the session.
				AuditTrail.saveAuditTrail("Country Language Settings", WebUtil.getAttributes(request, DataBlockUtil.SESSION_VARIABLE.SIGN_ON_USER_NAME,""));
			} catch (DinaaException e) {
				e.printStackTrace();
				logger.error("handler - " + e.fillInStackTrace());
			}
				
		}catch(XpcException e){
			e.printStackTrace();
			logger.error("fetchToSave() " + e.fillInStackTrace());
		}catch(DinaaException e){
			e.printStackTrace();
			logger.error("fetchToSave() " + e.fillInStackTrace());
		}
		// No reply body is written here. The method returns true whether or not the saves
		// succeeded.
		return true;
	}
}

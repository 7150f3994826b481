package norbelio.skypepi.productionHelpers;

import com.dinaa.data.XData;
import com.dinaa.misc.AltLang;
import com.dinaa.ui.UimData;
import com.dinaa.xpc.XpcSecurity;

import java.util.Properties;

import javax.servlet.http.HttpServletRequest;

import norbelio.misc.JspHelper;
import norbelio.skypepi.bean.Language;
import norbelio.skypepi.util.DataBlockUtil;
import norbelio.skypepi.util.LanguageMasterUtil;
import norbelio.skypepi.util.WebUtil;
import norbelio.wbd.WbdProductionHelper;

/**
 * A page helper for displaying the language selection bar.
 */
public class LanguageSelectorProductionHelper extends WbdProductionHelper {
	
	/**
	 * Holds the bar markup built by preFetch; it stays "" until preFetch has run.
	 */
	private String languageSelectorGUI = "";

    /**
     * Constructor for production helper.
     * 
     * @param prop properties from the construct in navigation engine 
     */
	public LanguageSelectorProductionHelper(Properties prop) {
		super(prop);
	}

    /**
     * Builds the language selection bar for the current request.
     * 
     * @param ud UimData object containing UI and runtime data.
     * @return null
     */
	@Override
	public XData preFetch(UimData ud) throws Exception {
		JspHelper uh = (JspHelper) ud;
		HttpServletRequest request = uh.getRequest();
		String languageCodeSelected = WebUtil.getAttributes(request, DataBlockUtil.SESSION_VARIABLE.LANGUAGE, ""); //User selected language
		
        // With no language in session, en_EN is stored both as the session attribute and as the
        // user's preference so later pages see the same default.
        if (languageCodeSelected == null || languageCodeSelected.equals("")) {
            WebUtil.setAttribute(request, DataBlockUtil.SESSION_VARIABLE.LANGUAGE, "en_EN");
            XpcSecurity security = uh.getCredentials();
            security.setUserPreference("language", "en_EN");
        }
		
		AltLang altLang = WebUtil.getAltLang(ud);
        LanguageMasterUtil languageMasterUtil = new LanguageMasterUtil();
        StringBuffer languageHtml = new StringBuffer();
        
        languageHtml.append("<table>\n");
        languageHtml.append("\t<tr>\n");
        
        /* Loop around the languages to be displayed. */
        for(Language language : languageMasterUtil.getLanguages()){
			String languageName = language.getLanguageName();
			String languageCode = language.getLanguageCode();
			String selected = ""; //For CSS purpose, to identify the selected language.
			
			// Only the entry whose code exactly matches the current AltLang code gets the extra
			// "selected" class.
			if(altLang.getCurrentLangCode().equals(languageCode)){
				selected = "selected";
			}
    		languageHtml.append("\t\t<td>\n");
    		languageHtml.append("\t\t\t<a class=\"language-selector "+selected+"\" href=\"#changeLang\"" +
    							" onclick=\"LanguageSelector.changeLanguage('"+languageCode+"');\">"+languageName+"</a>\n");
    		languageHtml.append("\t\t</td>\n");
    		// A 5px spacer cell follows every language link, including the last one.
    		languageHtml.append("\t\t<td width=\"5px\"></td>\n");
		}
        
        languageHtml.append("\t</tr>\n");
        languageHtml.append("</table>\n");
		
        // Kept on the helper so the JSP can read it through getLanguageSelectorGUI once preFetch
        // has finished.
        languageSelectorGUI = languageHtml.toString();
		return null;
	}

    /**
     * Return the generated GUI to the page for displaying on the page 
     * using EL in the jsp file.
     * 
     * @return languageSelectorGUI text 
     */
	public String getLanguageSelectorGUI() {
		return languageSelectorGUI;
	}
}

/*
 * Prepares the data a personal-details page reads through its getters. preFetch takes the sign-on
 * id and the person from the session, then builds the country drop-down markup from a lookup
 * service call. Two more service calls, keyed by the sign-on id, fetch the person's preferred
 * contact and marketing preferences. Last it records the language and the pepiStage setting. Each
 * service step has its own try block, so a failure in one leaves the others intact and leaves that
 * step's own fields at their defaults.
 */
package norbelio.skypepi.productionHelpers;

import com.dinaa.data.XData;
import com.dinaa.data.XNodes;
import com.dinaa.misc.AltLang;
import com.dinaa.ui.UimData;
import com.dinaa.xpc.Xpc;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import javax.servlet.http.HttpServletRequest;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import norbelio.misc.JspHelper;
import norbelio.skypepi.bean.FetchPerson;
import norbelio.skypepi.util.DataBlockUtil;
import norbelio.skypepi.util.WebUtil;
import norbelio.skypepi.xpc.ServiceXpc;
import norbelio.wbd.WbdCache;
import norbelio.wbd.WbdProductionHelper;

public class MyDetailsProductionHelper extends WbdProductionHelper {
	Logger logger = LoggerFactory.getLogger(MyDetailsProductionHelper.class);
	private FetchPerson fetchPerson = null;
	private AltLang altLang;
	private StringBuffer countryOptions;
	private String pepiStage;
	private String preferredContact = "";
	/**
	 * This list is never reassigned, so each preFetch on the same instance appends to the entries
	 * it already holds.
	 */
	private List<String> marketingPreferences = new ArrayList<String>();
	/**
	 * Constructor 
	 * @param prop - properties
	 */
	public MyDetailsProductionHelper(Properties prop) {
		super(prop);
	}
	
	/**
	 * Loads the signed-on person, the country options, the contact preferences, the language and the pepiStage property.
	 * 
	 * @param ud the UIM data, a JspHelper
	 * @return null
	 * @throws Exception
	 */
	public XData preFetch(UimData ud) throws Exception {
		JspHelper uh = (JspHelper) ud;
		HttpServletRequest request = uh.getRequest();

        // Get details from session
        int id = 0;
        // A failed lookup falls back to 0, and 0 is then sent as the entityID for both preference
        // calls.
        try {
        	id = WebUtil.getAttributes(request,DataBlockUtil.SESSION_VARIABLE.SIGN_ON_ID, 0);
        } catch (Exception e) {
        	id = 0;
        }

		// Get the signed-on person
        fetchPerson = WebUtil.getAttributes(request, DataBlockUtil.SESSION_VARIABLE.PERSON, new FetchPerson());
		
        //Get Country list 
        try {
            Xpc	xpc = new ServiceXpc(request);
    		xpc.start("pepi.ws.lookUpList", "getCountryList");
    		XData data = xpc.run();
    		XNodes countryNode = data.getNodes("//Country");
    		countryOptions = new StringBuffer();
    		// This empty-valued first option is also the only entry when the lookup fails, so the
    		// drop-down has a placeholder either way.
    		countryOptions.append("<option value=\"\">Select Country</option>");
    		countryNode.first();
    		while(countryNode.next()){
    			countryOptions.append("<option value=\""+countryNode.getText("ID")+"\">");
    			countryOptions.append(countryNode.getText("Name"));
    			countryOptions.append("</option>");
    		}
		} catch (Exception e) {
			logger.error("Unable to load country list", e);
			countryOptions = new StringBuffer("<option value=\"\">Select Country</option>");
		}
		
		//Get the contact preferences
		try {
			Xpc xpc = new ServiceXpc(request);
			xpc.start("pepi.ws.getContactPreferences", "getContactPreferences");
			xpc.attrib("entityID", id);
			// If this call throws, the marketing call below is skipped and preferredContact keeps
			// its earlier value, which is empty on a fresh instance.
			preferredContact = xpc.run().getText("/PreferredContact");
			xpc = new ServiceXpc(request);
			xpc.start("pepi.ws.getContactPreferences", "getMarketingPreferences");
			xpc.attrib("entityID", id);
			XNodes marketingNode = xpc.run().getNodes("//MarketingPreference");
			marketingNode.first();
			while(marketingNode.next()){
				marketingPreferences.add(marketingNode.getCurrentNodeValue());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		setAltLang(WebUtil.getAltLang(ud));
		setPepiStage(WbdCache.getProperty("pepiStage"));
		return null; // success
	}

	private void setPepiStage(String pepiStage) {
		this.pepiStage = pepiStage;		
	}

	public String getPepiStage() {
		return this.pepiStage;
	}

	public FetchPerson getFetchPerson() {
		return fetchPerson;
	}
	
	public AltLang getAltLang() {
		return altLang;
	}

	public void setAltLang(AltLang altLang) {
		this.altLang = altLang;
	}

	/**
	 * preFetch must run first; until then countryOptions is null and toString throws.
	 */
	public String getCountryOptions() {
		return countryOptions.toString();
	}

	public String getPreferredContact() {
		return preferredContact;
	}

	public List<String> getMarketingPreferences() {
		return marketingPreferences;
	}
}

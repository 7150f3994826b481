/*
 * Prepares a placement registration widget. preFetch records the language, then loads the
 * signed-on person from the sign-on id in the session. Last, it fetches the list of application
 * referral sources from a lookup service into sourceData.
 */
package norbelio.skypepi.productionHelpers;

import com.dinaa.data.XData;
import com.dinaa.misc.AltLang;
import com.dinaa.ui.UimData;
import com.dinaa.xpc.Xpc;

import java.util.Properties;

import javax.servlet.http.HttpServletRequest;

import norbelio.misc.JspHelper;
import norbelio.skypepi.bean.FetchPerson;
import norbelio.skypepi.util.DataBlockUtil;
import norbelio.skypepi.util.WebUtil;
import norbelio.skypepi.xpc.ServiceXpc;
import norbelio.wbd.WbdProductionHelper;

public class PlacementRegistrationWidgetProductionHelper extends WbdProductionHelper {
	private AltLang lang;
	private FetchPerson fetchPerson;
	private XData sourceData;
	/**
	 * Constructor 
	 * @param prop - properties
	 */
	public PlacementRegistrationWidgetProductionHelper(Properties prop) {
		super(prop);
	}
	
	/**
	 * Loads the language, the signed-on person and the application referral sources.
	 * 
	 * @param ud the UIM data, a JspHelper
	 * @return null
	 * @throws Exception
	 */
	public XData preFetch(UimData ud) throws Exception {
		setLang(WebUtil.getAltLang(ud));
		HttpServletRequest request = ((JspHelper) ud).getRequest();
        // With no sign-on id in the session, 0 is passed to fetchPerson.
        int id = WebUtil.getAttributes(request,DataBlockUtil.SESSION_VARIABLE.SIGN_ON_ID, 0);
        FetchPerson person = new FetchPerson();
		person.fetchPerson(id, "",request);
		setFetchPerson(person);
		setSourceData(ud);
		return null;
	}

	public AltLang getLang() {
		return lang;
	}

	public void setLang(AltLang lang) {
		this.lang = lang;
	}

	public FetchPerson getFetchPerson() {
		return fetchPerson;
	}

	public void setFetchPerson(FetchPerson fetchPerson) {
		this.fetchPerson = fetchPerson;
	}

	public XData getSourceData() {
		return sourceData;
	}

	/**
	 * Takes the UIM data rather than an XData and fetches the sources itself. Any exception is
	 * swallowed, so sourceData keeps its earlier value, which is null on a fresh instance.
	 */
	public void setSourceData(UimData ud) {
		Xpc xpc;
		try {
			xpc = new ServiceXpc(((JspHelper) ud).getRequest());
			xpc.start("pepi.ws.lookUpList", "getApplicationReferalSource");
			XData data = xpc.run();
			this.sourceData = data;
		} catch (Exception e) {

		}
	}
}

/*
 * Copies the signed-on person's full name from the session, and the current language object, into
 * fields the page reads through the getters. preFetch returns null and loads no other data.
 */
package norbelio.skypepi.productionHelpers;

import com.dinaa.data.XData;
import com.dinaa.misc.AltLang;
import com.dinaa.ui.UimData;

import java.util.Properties;

import javax.servlet.http.HttpServletRequest;

import norbelio.misc.JspHelper;
import norbelio.skypepi.bean.FetchPerson;
import norbelio.skypepi.util.DataBlockUtil;
import norbelio.skypepi.util.WebUtil;
import norbelio.wbd.WbdProductionHelper;

public class AlertsProductionHelper  extends  WbdProductionHelper{
	private AltLang altLang;
	private String fullName;
	public AlertsProductionHelper(Properties prop) {
		super(prop);
	}

	public XData preFetch(UimData ud) throws Exception {
		HttpServletRequest request = ((JspHelper)ud).getRequest();
		// A new, empty FetchPerson is the default when the session holds no person, so fullName
		// then takes that empty bean's value.
		FetchPerson person = WebUtil.getAttributes(request, DataBlockUtil.SESSION_VARIABLE.PERSON, new FetchPerson());
		
	    setFullName(person.getFullName());
		
		setAltLang(WebUtil.getAltLang(ud));
		return null;
	}

	public AltLang getAltLang() {
		return altLang;
	}
	public void setAltLang(AltLang altLang) {
		this.altLang = altLang;
	}

	public String getFullName() {
		return fullName;
	}

	public void setFullName(String fullName) {
		this.fullName = fullName;
	}
	


}

/*
 * Prepares the progress screen. preFetch stores the current alternate-language helper and reads
 * the first-time-login flag from the request state. It then clears that attribute, so the flag is
 * seen on a single load. The getter reports the flag only in one configured stage.
 */
package norbelio.skypepi.productionHelpers;

import com.dinaa.data.XData;
import com.dinaa.misc.AltLang;
import com.dinaa.ui.UimData;

import java.util.Properties;

import norbelio.misc.JspHelper;
import norbelio.skypepi.util.DataBlockUtil;
import norbelio.skypepi.util.WebUtil;
import norbelio.wbd.WbdCache;
import norbelio.wbd.WbdProductionHelper;

/**
 * Progress screen helper
 */

public class ProgressProductionHelper extends WbdProductionHelper {
	private AltLang altLang;
	private String isFirstTimeLoggedIn;
	
	public ProgressProductionHelper(Properties params) {
		super(params);
	}
	
	@Override
	public XData preFetch(UimData ud) throws Exception {
		setAltLang(WebUtil.getAltLang(ud));
		
		isFirstTimeLoggedIn = WebUtil.getAttributes(((JspHelper)ud).getRequest(), DataBlockUtil.SESSION_VARIABLE.FIRSTTIME_LOGGED, "");
		// Setting the attribute to null right after reading it means a later load reads the
		// default "" instead.
		WebUtil.setAttribute(((JspHelper)ud).getRequest(), DataBlockUtil.SESSION_VARIABLE.FIRSTTIME_LOGGED, null);
		
		return null;
	}


	public AltLang getAltLang() {
		return altLang;
	}

	public void setAltLang(AltLang altLang) {
		this.altLang = altLang;
	}

	/*
	 * The first-time login flag is only reported while the "pepiStage" property is "2"
	 */
	public String getIsFirstTimeLoggedIn() {
		// The pepiStage property must be present, because equals is called on it directly.
		String pepiStage = WbdCache.getProperty("pepiStage");
		if (pepiStage.equals("2")) {
			return (isFirstTimeLoggedIn == null) ? "" : isFirstTimeLoggedIn;
		} else {
			return "";
		}
	}

	public void setIsFirstTimeLoggedIn(String isFirstTimeLoggedIn) {
		this.isFirstTimeLoggedIn = isFirstTimeLoggedIn;
	}

}

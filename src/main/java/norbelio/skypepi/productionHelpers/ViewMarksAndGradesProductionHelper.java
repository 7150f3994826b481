/*
 * Supplies a marks and grades page with its language object only: preFetch stores the value from
 * WebUtil.getAltLang and returns null, fetching no other data.
 */
package norbelio.skypepi.productionHelpers;

import com.dinaa.data.XData;
import com.dinaa.misc.AltLang;
import com.dinaa.ui.UimData;

import java.util.Properties;

import norbelio.skypepi.util.WebUtil;
import norbelio.wbd.WbdProductionHelper;

public class ViewMarksAndGradesProductionHelper extends WbdProductionHelper {

	private AltLang altLang;

	public ViewMarksAndGradesProductionHelper(Properties prop) {
		super(prop);
	}

	/**
	 * Any exception from getAltLang propagates to the caller.
	 */
	public XData preFetch(UimData ud) throws Exception {

		// Set alt language variables
		setAltLang(WebUtil.getAltLang(ud));
		return null;
	}

	public AltLang getAltLang() {
		return altLang;
	}

	public void setAltLang(AltLang altLang) {
		this.altLang = altLang;
	}
}

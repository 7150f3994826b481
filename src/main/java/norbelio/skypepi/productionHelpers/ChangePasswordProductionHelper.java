/*
 * Stores only the current language for the change-password page and logs the start and end of
 * preFetch. If reading the language fails, the error is logged, altLang stays unset and null is
 * still returned.
 */
package norbelio.skypepi.productionHelpers;

import com.dinaa.data.XData;
import com.dinaa.misc.AltLang;
import com.dinaa.ui.UimData;

import java.util.Properties;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import norbelio.skypepi.util.WebUtil;
import norbelio.wbd.WbdProductionHelper;

public class ChangePasswordProductionHelper extends WbdProductionHelper {
	static Logger logger = LoggerFactory.getLogger(ChangePasswordProductionHelper.class);
	private AltLang altLang;

	public ChangePasswordProductionHelper(Properties prop) {
		super(prop);
	}

	public XData preFetch(UimData ud) throws Exception {
		
		logger.info( "ChangePasswordProductionHelper.preFetch() - [start]");
		try{
			
			setAltLang(WebUtil.getAltLang(ud));			

		}catch(Exception eee){

			// fillInStackTrace returns the same exception, so the message carries its toString
			// text. The finally block logs the end line on both paths.
			logger.error("preFetch - "+eee.fillInStackTrace());
			return null;
		}finally{			logger.info( "ChangePasswordProductionHelper.preFetch() - [end]");
		}
		
		return null;
	}

	public AltLang getAltLang() {
		return altLang;
	}
	public void setAltLang(AltLang altLang) {
		this.altLang = altLang;
	}
}

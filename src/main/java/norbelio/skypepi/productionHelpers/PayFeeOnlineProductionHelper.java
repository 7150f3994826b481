package norbelio.skypepi.productionHelpers;

import com.dinaa.data.XData;
import com.dinaa.misc.AltLang;
import com.dinaa.ui.UimData;

import java.util.Properties;

import javax.servlet.http.HttpServletRequest;

import norbelio.misc.JspHelper;
import norbelio.skypepi.util.DataBlockUtil;
import norbelio.skypepi.util.WebUtil;
import norbelio.wbd.WbdProductionHelper;

/**
 * Page helper for online fee payment. It exposes the sign-on id and the language.
 */
public class PayFeeOnlineProductionHelper extends WbdProductionHelper {

	private int id;
	private AltLang altLang;
	/**
	 * Constructor 
	 * @param prop - properties
	 */
    public PayFeeOnlineProductionHelper(Properties prop) {
        super(prop);
    }

    /**
     * Loads the sign-on id and the language.
     *
     * @param ud Uim data.
     * @return preFetch result, null for success.
     * @throws Exception
     */
	public XData preFetch(UimData ud) throws Exception {
		HttpServletRequest request = ((JspHelper) ud).getRequest();
		
        // Look for the user's sign-on id
        try {
        	setId(WebUtil.getAttributes(request,DataBlockUtil.SESSION_VARIABLE.SIGN_ON_ID, 0));
        } catch (Exception e) {
        	// A failed read gives 0, the same value used when the attribute is absent.
        	setId(0);
        }

        setAltLang(WebUtil.getAltLang(ud));
        
        return null; // success
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public AltLang getAltLang() {
		return altLang;
	}

	public void setAltLang(AltLang altLang) {
		this.altLang = altLang;
	}
	
}

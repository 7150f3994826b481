package norbelio.skypepi.productionHelpers;

import com.dinaa.data.XData;
import com.dinaa.ui.UimData;

import java.util.Properties;

import norbelio.wbd.WbdProductionHelper;

/**
 * A page helper for displaying personalized login widget.
 * 
 */
public class LoginButtonProductionHelper extends WbdProductionHelper {
    private static String AUTO_URL_PARAMETER_NAME = "myParam";

	private XData data = null;

	private String myValue;
    private String myAutoUrlParameter;

    /**
     * Constructor for production helper.
     * 
     * @param prop properties from the construct in navigation engine 
     */
	public LoginButtonProductionHelper(Properties prop) {
		super(prop);
	}

	
    /**
     * Nothing is prepared for this widget.
     * 
     * @param ud UimData object containing UI and runtime data.
     * @return null
     */
	public XData preFetch(UimData ud) throws Exception {
		
        // This widget prepares no data, so no XData is supplied to the page.
        return null; 
	}
}

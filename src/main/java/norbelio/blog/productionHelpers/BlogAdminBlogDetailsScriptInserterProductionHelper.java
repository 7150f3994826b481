/*
 * Production helper whose preFetch only calls getCredentials on the incoming UI data, discards the
 * result and returns null, so nothing is fetched for the page.
 */
package norbelio.blog.productionHelpers;

import com.dinaa.data.XData;
import com.dinaa.ui.UimData;

import java.util.Properties;

import norbelio.wbd.WbdProductionHelper;

public class BlogAdminBlogDetailsScriptInserterProductionHelper extends WbdProductionHelper{

	private static String AUTO_URL_PARAMETER_NAME = "myParam";
	
	private XData data = null;
	
	private String myValue;
	private String myAutoUrlParameter;


	public BlogAdminBlogDetailsScriptInserterProductionHelper(Properties prop){
		super(prop);
	}


	
	@Override
	public XData preFetch(UimData ud) throws Exception {
		ud.getCredentials();
		
		
		return null;

		
	}
}

// Stand-in for the host framework's page routing (norbelio.ecommerce.RoutingUIM): a navpoint's page is
// /ttsvr/<navpointId>.html; the home page is the one the page list names.
package norbelio.ecommerce;

import java.io.IOException;

import com.dinaa.ui.UimData;
import com.dinaa.ui.UimHelper;
import com.dinaa.xpc.XpcSecurity;

import norbelio.repository.NorbeLio;
import norbelio.wbd.WbdCache;
import norbelio.wbd.WbdException;

public class RoutingUIM {

	public static String navpointUrl(UimData ud, String navpointId, AutomaticUrlParametersMode mode) throws WbdException {
		return NorbeLio.getWebapp() + "/" + navpointId + ".html";
	}

	public static String navpointUrl(XpcSecurity credentials, String navpointId, AutomaticUrlParametersMode mode) throws WbdException {
		return NorbeLio.getWebapp() + "/" + navpointId + ".html";
	}

	public static String getHomeNavpoint() {
		return WbdCache.getHomeNavpoint();
	}

	public static void gotoHome(UimHelper uh) throws IOException, WbdException {
		uh.getResponse().sendRedirect(navpointUrl(uh, getHomeNavpoint(), null));
	}
}

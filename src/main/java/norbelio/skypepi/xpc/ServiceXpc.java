package norbelio.skypepi.xpc;

import javax.servlet.http.HttpServletRequest;

import com.dinaa.data.XData;
import com.dinaa.data.XNodes;
import com.dinaa.xpc.Xpc;
import com.dinaa.xpc.XpcException;
import com.dinaa.xpc.XpcLogin;

import norbelio.misc.TtConfig;
import norbelio.skypepi.util.DataBlockUtil;
import norbelio.skypepi.util.WebUtil;
import norbelio.skypepi.util.enums.PepiEndPoints;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * An Xpc for the PEPi services: it logs in with the internal login and adds the site's PEPi
 * service endpoints (or the default ones) to each call, under the aliases of PepiEndPoints.
 */
public class ServiceXpc extends Xpc {
	static Logger logger = LoggerFactory.getLogger(ServiceXpc.class);

	private HttpServletRequest request;

	public ServiceXpc(HttpServletRequest request) throws XpcException {
		super(XpcLogin.login("norbelio.admin", TtConfig.getInternalLoginName(), TtConfig.getInternalLoginPassword()));
		this.request = request;
	}

	@Override
	public void start(String entity, String method) {
		super.start(entity, method);
		for (PepiEndPoints endPoint : new PepiEndPoints[] { PepiEndPoints.PepiService, PepiEndPoints.LookupService, PepiEndPoints.ForumService }) {
			attrib(endPoint.getAlias(), getEndpoint(endPoint));
		}
	}

	/** The site's endpoint for the service, from the site settings in the context, else the default. */
	private String getEndpoint(PepiEndPoints endPoint) {
		if (request != null) {
			try {
				XData siteEndpoint = WebUtil.getContextValue(request, DataBlockUtil.CONTEXT_VARIABLE.SITE_ENDPOINT, new XData("<noData/>"));
				XNodes nodes = siteEndpoint.getNodes("/select/portalSitePaymentGateway/portalSitePaymentGatewayDetails");
				nodes.first();
				while (nodes.next()) {
					if (endPoint.getId().equals(nodes.getText("paymentGatewayDetailsId2")) && !"".equals(nodes.getText("value"))) {
						return nodes.getText("value");
					}
				}
			} catch (Exception e) {
				logger.error("getEndpoint - " + e.fillInStackTrace());
			}
		}
		return endPoint.getDefaultEndPoint();
	}
}

/*
 * Handles payment gateway settings requests by using reflection to pick the public method named by
 * subop, which takes a UimHelper. getPaymentGateways and getPaymentDetails read the
 * skypepi.portalPaymentGateway catalogue and reply with JSON maps. savePortalSitePaymentGateway
 * rebuilds the current site's gateway links and detail values from request parameters through a
 * chain of Xpc select, delete, insert and update calls, then reruns site setup and writes an audit
 * entry. Each Xpc call in this class takes a fresh instance from PublicUtil.getXpc, then starts it
 * with a service and operation, adds attributes and runs it.
 */
package norbelio.skypepi.requestHandlers;

import com.dinaa.DinaaException;
import com.dinaa.data.XData;
import com.dinaa.data.XDataException;
import com.dinaa.data.XDataNotFoundException;
import com.dinaa.data.XNodes;
import com.dinaa.ui.UiModuleException;
import com.dinaa.ui.UimHelper;
import com.dinaa.xpc.Xpc;
import com.dinaa.xpc.XpcException;

import java.io.IOException;
import java.lang.reflect.Method;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;

import net.sf.json.JSONObject;

import norbelio.skypepi.interceptor.SiteSetupInterceptor;
import norbelio.skypepi.util.AuditTrail;
import norbelio.skypepi.util.DataBlockUtil;
import norbelio.skypepi.util.WebUtil;
import norbelio.wbd.util.PublicUtil;

public class PaymentSettingsRequestHandler extends PortalBaseRequestHandler {

	@Override
	public boolean handler(UimHelper uh, String widgetId, String method)
			throws UiModuleException, ServletException, IOException {
		super.handler(uh, widgetId, method) ;
		
		String subop = uh.getRequestValue("subop");
		
		// dispatch to the public method named by subop
		try {
			// getMethod finds only public methods, inherited ones included, that take exactly one
			// UimHelper. A null subop, an unknown name or an exception thrown inside the invoked
			// method (wrapped as InvocationTargetException) all lead to false.
			Method m = this.getClass().getMethod(subop, UimHelper.class);
			// The Object result is cast and unboxed; every target method here returns a boolean.
			boolean result = (boolean)m.invoke(this, uh);	
			return result;
		} catch (Exception e) {
		    return false ;
		}	
	}
	
	public boolean getPaymentDetails(UimHelper uh) {
		HttpServletRequest request = uh.getRequest() ;

		// The gateway id comes straight from the request parameter, not from the session.
		String paymentGatewayId = request.getParameter("paymentGatewayId") ;
		try {
			Xpc xpc = PublicUtil.getXpc() ;
			xpc.start("skypepi.portalPaymentGateway", "select") ;
			xpc.attrib("paymentGatewayId", paymentGatewayId) ;
			XData data = xpc.run() ;
			XNodes nodes = data.getNodes("/select/portalPaymentGateway/portalPaymentGatewayDetails") ;

			JSONObject json = new JSONObject() ;

			nodes.first() ;
			while(nodes.next()) {
				// Builds a map of detail id to label, for example {"7":"Merchant ID"}; a repeated
				// id replaces the earlier label.
				json.put(nodes.getText("paymentGatewayDetailsId"), nodes.getText("label")) ;
			}

			uh.reply(json.toString(), "application/json") ;
			return true ;
		} catch (XDataNotFoundException e) {
			e.printStackTrace();
		} catch (XDataException e) {
			e.printStackTrace();
		} catch (XpcException e) {
			e.printStackTrace();
		} catch (DinaaException e) {

			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return true ;
	}
	
	
	public boolean savePortalSitePaymentGateway(UimHelper uh) {	
		HttpServletRequest request = uh.getRequest() ;
		Xpc xpc = null ;
		XData data =  null ;

		try {
			// Works on the site in the session, defaulting to "0".
			String siteId = WebUtil.getAttributes(request, DataBlockUtil.SESSION_VARIABLE.SITE_ID, "0") ;

			xpc = PublicUtil.getXpc() ;
			xpc.start("skypepi.portalSitePaymentGateway", "select") ;
			xpc.attrib("siteId", siteId) ;
			data = xpc.run() ;
			// The site's existing rows are read before they are deleted, because the detail
			// deletions below need their sitePaymentGatewayId values.
			XNodes nodes = data.getNodes("/select/portalSitePaymentGateway") ;

			xpc = PublicUtil.getXpc() ;
			xpc.start("phinza.D.portalSitePaymentGateway", "delete") ;
			xpc.attrib("siteId", siteId) ;
			data = xpc.run() ;

			nodes.first() ;
			while(nodes.next()) {
				xpc = PublicUtil.getXpc() ;
				xpc.start("phinza.D.portalSitePaymentGatewayDetails", "delete") ;
				xpc.attrib("sitePaymentGatewayId", nodes.getText("sitePaymentGatewayId")) ;
				data = xpc.run() ;
			}

			String ids = request.getParameter("portalSitePaymentGetwayIds") ;
			// A null parameter gives no gateways, "3,8" gives ["3","8"], and an empty string
			// splits into one empty id.
			String[] portalIds = ids == null ? new String[0] : ids.split(",") ;
			

			for(String id : portalIds) {
				xpc = PublicUtil.getXpc() ;
				xpc.start("skypepi.portalSitePaymentGateway", "select") ;
				xpc.attrib("siteId", siteId) ;
				xpc.attrib("paymentGatewayId", id) ;
				data = xpc.run() ;
				
				String method = "insert" ;
				String sitePaymentGatewayId = data.getText("/select/portalSitePaymentGateway/sitePaymentGatewayId") ;
				
				// An empty sitePaymentGatewayId means no row was found, so the row is inserted;
				// otherwise the found row is updated by its id.
				if(!sitePaymentGatewayId.equals("")) {
					method = "update" ;
				}
				
				xpc = PublicUtil.getXpc() ;
				xpc.start("phinza.V.portalSitePaymentGateway", method) ;
				
				if(!sitePaymentGatewayId.equals("")) {
					xpc.attrib("sitePaymentGatewayId", sitePaymentGatewayId) ;
				}
				
				xpc.attrib("siteId", siteId) ;
				xpc.attrib("paymentGatewayId", id) ;
				xpc.attrib("active", 1) ;
				data = xpc.run() ;
				
				if(sitePaymentGatewayId.equals("")) {
					// After an insert, the new id is read from the result's record element so the
					// detail rows can reference it.
					sitePaymentGatewayId = data.getText("/select/record/sitepaymentgatewayid") ;
				}
				
				xpc = PublicUtil.getXpc() ;
				xpc.start("skypepi.portalPaymentGateway", "select") ;
				xpc.attrib("paymentGatewayId", id) ;
				data = xpc.run() ;
				// These are the detail fields the gateway defines; the next query gives the values
				// already stored for this site link.
				XNodes portalPaymentGateway =  data.getNodes("/select/portalPaymentGateway/portalPaymentGatewayDetails") ;
				
				xpc = PublicUtil.getXpc() ;
				xpc.start("skypepi.portalSitePaymentGateway", "select") ;
				xpc.attrib("sitePaymentGatewayId", sitePaymentGatewayId) ;
				data = xpc.run() ;
				XNodes portalSitePaymentGateway =  data.getNodes("/select/portalSitePaymentGateway/portalSitePaymentGatewayDetails") ;
				
				String portalPaymentGatewayDetailsId = "" ;
				String methodForDetails = "insert" ;
				String gatewayDetailsId = "" ;
				
				
				portalPaymentGateway.first() ;
				while(portalPaymentGateway.next()) {
					// The insert default is reset for each field. gatewayDetailsId is not reset,
					// but it is sent only when this pass found a match and set update.
					methodForDetails = "insert" ;
					portalPaymentGatewayDetailsId = portalPaymentGateway.getText("paymentGatewayDetailsId") ;
					
					portalSitePaymentGateway.first() ;
					while(portalSitePaymentGateway.next()) {
						// A linear scan of the stored values matches on paymentGatewayDetailsId.
						if(portalSitePaymentGateway.getText("paymentGatewayDetailsId").equals(portalPaymentGatewayDetailsId)) {
							gatewayDetailsId = portalSitePaymentGateway.getText("gatewayDetailsId") ;
							methodForDetails = "update" ;
							break ;
						}
					}

					try {
						xpc = PublicUtil.getXpc() ;
						xpc.start("phinza.D.portalSitePaymentGatewayDetails", methodForDetails) ;
						xpc.attrib("paymentGatewayDetailsId", portalPaymentGatewayDetailsId) ;
						xpc.attrib("sitePaymentGatewayId", sitePaymentGatewayId) ;
						if(methodForDetails.equals("update")) {
							xpc.attrib("gatewayDetailsId", gatewayDetailsId) ;
						}
						// For gateway 3 and field 7 the value comes from parameter
						// "portalSitePaymentDetail-3-7"; the value is null when the parameter is
						// absent.
						xpc.attrib("value", request.getParameter("portalSitePaymentDetail-" + id + "-" + portalPaymentGatewayDetailsId)) ;
						data = xpc.run() ;
					} catch (Exception e) {
						logger.error("portalSitePaymentGatewatyDetails - " + e.fillInStackTrace()) ;
					} finally {
						logger.info("portalSitePaymentGatewatyDetails - [end]") ;
					}
					
				}
			}

			// reset the site endpoint context before running the site setup interceptor
			WebUtil.setContextValue(request, DataBlockUtil.CONTEXT_VARIABLE.SITE_ENDPOINT, new XData("<noData/>")) ;

			SiteSetupInterceptor siteSetupInterceptor = new SiteSetupInterceptor() ;
			// A ServletException or IOException from site setup is logged, and the save still
			// counts as successful.
			try {
				siteSetupInterceptor.intercept(uh, "") ;
			} catch (ServletException | IOException e1) {
				logger.error("savePortalSitePaymentGateway - " + e1.fillInStackTrace()) ;
			}

			try {
				// The audit entry records the sign-on user name from the session, defaulting to
				// "".
				AuditTrail.saveAuditTrail("Save Portal Site Payment Gateway", WebUtil.getAttributes(uh.getRequest(), DataBlockUtil.SESSION_VARIABLE.SIGN_ON_USER_NAME, "")) ;
			} catch (DinaaException e) {
				logger.error("handler - " + e.fillInStackTrace()) ;
			}

			return true ;

		} catch (XDataNotFoundException e) {
			logger.error("savePortalSitePaymentGateway - " + e.fillInStackTrace()) ;
		} catch (XDataException e) {
			logger.error("savePortalSitePaymentGateway - " + e.fillInStackTrace()) ;
		} catch (XpcException e) {
			logger.error("savePortalSitePaymentGateway - " + e.fillInStackTrace()) ;
		} catch (DinaaException e) {
			logger.error("savePortalSitePaymentGateway - " + e.fillInStackTrace()) ;
		}
		

		return true ;
	}
	
	/**
	 * Replies with a JSON map of payment gateway ids to names.
	 * @param uh
	 * @return
	 */
	public boolean getPaymentGateways(UimHelper uh) {
		
		try {
			Xpc xpc = PublicUtil.getXpc() ;
			// A select with no attributes lists every gateway.
			xpc.start("skypepi.portalPaymentGateway", "select") ;
			XData data = xpc.run() ;
			XNodes nodes = data.getNodes("/select/portalPaymentGateway") ;

			JSONObject json = new JSONObject() ;

			nodes.first() ;
			while(nodes.next()) {
				// Builds a map of gateway id to display name; a repeated id keeps the last name.
				json.put(nodes.getText("paymentGatewayId"), nodes.getText("name")) ;
			}

			uh.reply(json.toString(), "application/json") ;
			return true ;
		} catch (XDataNotFoundException e) {

			e.printStackTrace();
		} catch (XDataException e) {

			e.printStackTrace();
		} catch (XpcException e) {

			e.printStackTrace();
		} catch (DinaaException e) {

			e.printStackTrace();
		} catch (IOException e) {

			e.printStackTrace();
		}
		return true ;
	}

}

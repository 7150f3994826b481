/*
 * Handles an XPC request by using the element's "method" attribute to pick a public method on this
 * class and call it reflectively, which in practice means quickSearch. quickSearch reads a surname
 * and an email from the request and calls the PEPi SOAP quickSearch at an endpoint that the same
 * request supplies. It returns the service's data parsed as XData. Service failures become a
 * "failed" element carrying a ResponseDescription, while dispatch failures are only logged and
 * give null.
 */
package norbelio.skypepi.xpc;

import com.WelroNex.WS.PEPi.Cohort;
import com.WelroNex.WS.PEPi.WSPEPiServiceSoapProxy;
import com.WelroNex.WS.PEPi.WSResponse;
import com.dinaa.DinaaException;
import com.dinaa.data.XData;
import com.dinaa.xpc.XpcMethod;
import com.dinaa.xpc.XpcSecurity;

import java.rmi.RemoteException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.w3c.dom.Element;

import norbelio.skypepi.util.enums.PepiEndPoints;

/**
 * This process the envelope and send the payload to the appropriate web
 * service.
 * 
 */
public class QuickSearchXpc implements XpcMethod {

	public static final String QUICK_SEARCH = "quickSearch";
	Logger logger = LoggerFactory.getLogger(QuickSearchXpc.class);

	public XData runMethod(XpcSecurity crendentials, Element elem)
			throws DinaaException {
		String methodName = elem.getAttribute("method");
		XData response = null;
		try {
			if (methodName == null) {
				throw new DinaaException("Parameter method is null.");
			}
			// Dispatch to the public method named by the "method" attribute
			response = (XData) getClass().getMethod(methodName,
					new Class[] { XpcSecurity.class, Element.class }).invoke(
					this, new Object[] { crendentials, elem });
		} catch (Exception ex) {
			// Any lookup or invocation failure ends here: an unknown name, a method without the
			// (XpcSecurity, Element) signature, or an exception it throws. The failure is logged
			// and null is returned rather than rethrown.
			logger.error("Error encountered: " + ex.fillInStackTrace());
		}
		return response;
	}

	public XData quickSearch(XpcSecurity crendentials, Element elem) {
		try {
			logger.debug("Calling quickSearch service");
			XData xData = new XData(elem);
			String tmpSurname = xData.getText("name");
			String tmpEmail = xData.getText("email");
			// This interfaces with the PEPi
			WSPEPiServiceSoapProxy wt = new WSPEPiServiceSoapProxy();
			// The endpoint URL is read from the request under the PepiService alias, so each call
			// can target a different server.
			String endPoint = xData.getText(PepiEndPoints.PepiService.getAlias());
			wt.setEndpoint(endPoint);
			// Web Service Response object
			WSResponse response = null;
			String qsrData = "";
			try {
				// Cohort.None and an empty last argument are fixed, so only the surname and email
				// vary between calls.
				response = wt.quickSearch(tmpSurname, Cohort.None, tmpEmail, "");
				qsrData = response.getData();
			} catch (RemoteException ex) {
				logger.debug("RemoteException: " + ex.getMessage());
			}
			// response stays null when the remote call threw RemoteException, and that case is
			// reported as a failed message instead of being parsed.
			if (response == null) {
				logger.debug("Error calling persistEmailXpc service");
				return generateNullReponseMessage("Internal error occured during saving: response is null");
			}

			XData data = new XData(qsrData);
			return data;
		} catch (Exception ex) {
			logger.error(ex.getMessage());
			return generateNullReponseMessage("Internal error occured during saving: "
					+ ex.getMessage());
		} finally {
			logger.debug("Finished calling service");
		}
	}

	/**
	 * Wraps msg as <failed>\t<ResponseDescription>msg</ResponseDescription></failed>; for example,
	 * "x" gives <failed>\t<ResponseDescription>x</ResponseDescription></failed>.
	 */
	private XData generateNullReponseMessage(String msg) {
		String errorMsg = "failed";
		String tempData = "<" + errorMsg + ">\t"
				+ "<ResponseDescription>" + msg + "</ResponseDescription>"
				+ "</" + errorMsg + ">";

		return new XData(tempData);
	}
}

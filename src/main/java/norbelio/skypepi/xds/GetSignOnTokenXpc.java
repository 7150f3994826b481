package norbelio.skypepi.xds;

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
 * XPC entry point that dispatches by name to a public method of this class. GetSignOnToken asks
 * the PEPi SOAP service for a sign-on token.
 */
public class GetSignOnTokenXpc implements XpcMethod {
	
	/** Constant that holds the method name value of the current service. */
	public static final String GET_SIGN_ON_TOKEN = "GetSignOnToken";

	/** SLF4J Logging. */
	Logger logger = LoggerFactory.getLogger(GetSignOnTokenXpc.class);

	public XData runMethod(XpcSecurity credentials, Element elem) {

		// The "method" attribute names the public method of this class to invoke.
		String method = elem.getAttribute("method");

		XData outputObject = null;

		try {
			if (method == null)
				throw new DinaaException("Parameter method is null.");

			// The "method" attribute must exactly match a public method taking (XpcSecurity,
			// Element), e.g. "GetSignOnToken". Any failure, including an unknown name, is logged
			// and runMethod returns null.
			outputObject = (XData) getClass().getMethod(method, new Class[] { XpcSecurity.class, Element.class }).invoke(this, new Object[] { credentials, elem });

		} catch (Exception e) {
			e.printStackTrace();
			this.logger.error(" - runMethod() " + e.fillInStackTrace());
		}
		return outputObject;
	}

	public XData GetSignOnToken(XpcSecurity credentials, Element request) {

		try {

			this.logger.debug("Calling GetSignOnToken service");

			// Convert parameters
			XData input = new XData(request);

			String username = input.getText("username");
			String password = input.getText("password");

			// Create the service proxy
			WSPEPiServiceSoapProxy wt = new WSPEPiServiceSoapProxy();
			// The endpoint URL comes from the request itself, under the alias of
			// PepiEndPoints.PepiService.
			String endpoint = input.getText(PepiEndPoints.PepiService.getAlias());

			wt.setEndpoint(endpoint);
			WSResponse myResponse = null;

			// Execute service
			try {
				// A RemoteException is logged at debug level only and leaves myResponse null,
				// which produces the <failed> reply below.
				myResponse = wt.getSignOnToken(username, password);
			} catch (RemoteException e) {
				this.logger.debug("RemoteException: " + e.getMessage());
			}

			// Error
			if (myResponse == null) {
				this.logger.debug("Error calling GetSignOnToken service");

				// Generate structured null response XData
				String error = "Internal error occured during saving: response is null";
				XData result = this.generateNullReponseMessage(error);
				return result;
			}

			// An empty message means success, and the response data is returned. Any other
			// message, including null, comes back wrapped in a <Message> element.
			String outputMsg = myResponse.getMessage();

			// Success
			if (outputMsg instanceof String && "".equals(outputMsg)) {
				return new XData(myResponse.getData());
			}

			// Error
			else {
				return new XData("<Message>" + outputMsg + "</Message>");
			}
		} catch (Exception e) {
			e.printStackTrace();
			this.logger.error(" - GetSignOnToken() " + e.fillInStackTrace());

			// Generate structured null response XData
			String error = "Internal error occured during saving: " + e.getMessage();
			XData result = this.generateNullReponseMessage(error);
			return result;
		} finally {
			this.logger.debug("Finished calling service");
		}
	}

	/**
	 * Generate structured response XData on the content of the formal parameter.
	 * 
	 * @param message The response message string.
	 * @return The structured response XData.
	 */
	private XData generateNullReponseMessage(String message) {

		// The message is inserted as-is into the element text.
		String nullResponse = "<failed>\t<ResponseDescription>" + message + "</ResponseDescription>" + "</" + "failed" + ">";

		// create object
		XData result = new XData(nullResponse);
		return result;
	}
}

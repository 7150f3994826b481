/*
 * Forwards three re-enrolment stream lookups to a remote SOAP service and returns its XML reply as
 * XData. runMethod reads the "method" attribute of the request element and uses reflection to call
 * the public method of that name with the same (XpcSecurity, Element) parameters. Each target
 * reads an integer "id" and the endpoint address from the element, then calls the matching
 * operation on a new proxy. Every failure path returns the same <failed> document built by
 * generateNullReponseMessage, not an exception. The methods share no state apart from the logger,
 * since each call builds its own proxy.
 */
package norbelio.skypepi.xpc;

import com.WelroNex.WS.PEPi.WSPEPiServiceSoapProxy;
import com.WelroNex.WS.PEPi.WSResponse;
import com.dinaa.DinaaException;
import com.dinaa.data.XData;
import com.dinaa.xpc.XpcMethod;
import com.dinaa.xpc.XpcSecurity;

import java.lang.reflect.Method;
import java.rmi.RemoteException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.w3c.dom.Element;

import norbelio.skypepi.util.enums.PepiEndPoints;

public class GetReEnrolmentXpc implements XpcMethod {
	// The method names
	public static final String GET_STREAMS_FOR_REENROLMENT = "getStreamsForReEnrolment";
	/**
	 * These values must match the public method names exactly, because runMethod looks the method
	 * up by the request's "method" attribute.
	 */
	public static final String GET_STREAM_FOR_REENROLMENT = "getStreamForReEnrolment";
	public static final String GET_RE_ENROLMENT_STREAM = "getReEnrolmentStream";

	// Logging
	Logger logger = LoggerFactory.getLogger(GetReEnrolmentXpc.class);

	/**
	 * Dispatches calls to the corresponding methods.
	 */
	public XData runMethod(XpcSecurity credentials, Element elem) {
		// Stays null if lookup or invocation fails, so the caller then receives null rather than a
		// <failed> document.
		XData result = null;
        String method = elem.getAttribute("method");

        try {
        	if (method == null) {
        		throw new DinaaException("Parameter method is null.");
        	}
        	Class<? extends GetReEnrolmentXpc> classz = this.getClass();
        	// getMethod finds only public methods with exactly this parameter list, so a name such
        	// as "getStreamForReEnrolment" resolves but a private helper or a misspelled name
        	// throws NoSuchMethodException.
        	Method m = classz.getMethod(method, XpcSecurity.class, Element.class);
        	result = (XData) m.invoke(this, credentials, elem);
        } catch(Exception e) {
        	// Every exception from lookup or invocation is caught here and only logged, so
        	// dispatch errors never reach the caller.
        	logger.error("Error encountered: " + e.fillInStackTrace());
        }

        return result;
	}

	/**
	 * Get Re-enrolment streams.
	 */
	public XData getStreamsForReEnrolment(XpcSecurity credentials, Element elem) {
		try {
			logger.debug("GetReEnrolmentXpc.getStreamsForReEnrolment() start...");

			XData input = new XData(elem);

			// Get the payload
			int id = 0;
			// Any parse problem falls back to id 0, for example "12a" or a missing value gives 0,
			// and the remote call is still made with that 0.
			try {
				String payload = input.getText("id");
				id = Integer.parseInt(payload);
			} catch (Exception e) {
				id = 0;
			}

			// Web service call
			WSPEPiServiceSoapProxy wt = new WSPEPiServiceSoapProxy();

			// Target PEPi system
			String endpoint = input.getText(PepiEndPoints.PepiService.getAlias());
			// The endpoint comes from each request and is set on a proxy created for this call
			// only, so requests can target different systems.
			wt.setEndpoint(endpoint);

			WSResponse response;
			// A RemoteException is turned into a null response so that it takes the same error
			// branch as a missing reply.
			try {
				response = wt.getStreamsForReEnrolment(id);
			} catch (RemoteException e) {
				logger.debug("RemoteException: " + e.getMessage());
				response = null;
			}

			// An empty data string is also treated as a failure. Here the reply's own message is
			// passed on when a reply exists, and the fixed text is used only when there was no
			// reply at all.
			if (response == null || "".equals(response.getData())) {
				String message = (response == null) ? "Internal error occured during saving: response is null" : response.getMessage();
				logger.debug("Error calling GetReEnrolment service : " + message);
				return generateNullReponseMessage(message);
			} else {
				// The returned data string is parsed as XML, and a parse failure ends in the outer
				// catch below.
				return new XData(response.getData());				
			}
		} catch (Exception e) {
			// Any other failure, such as a bad endpoint or unparsable data, is reported in the
			// <failed> document together with the exception message.
			logger.error("GetReEnrolmentXpc.getStreamsForReEnrolment()" + e.fillInStackTrace());
			return generateNullReponseMessage("Internal error occured during saving: " + e.getMessage());
		} finally {
			logger.debug("GetReEnrolmentXpc.getStreamsForReEnrolment() end...");
		}
	}


	/**
	 * Follows the same steps as getStreamsForReEnrolment but calls getStreamForReEnrolment on the
	 * proxy.
	 */
	public XData getStreamForReEnrolment(XpcSecurity credentials, Element elem) {
		try {
			logger.debug("GetReEnrolmentXpc.getStreamForReEnrolment() start...");

			XData input = new XData(elem);

			// Get the payload
			int id;
			try {
				String payload = input.getText("id");
				id = Integer.parseInt(payload);
			} catch (Exception e) {
				id = 0;
			}


			WSPEPiServiceSoapProxy wt = new WSPEPiServiceSoapProxy();
			
			// Target PEPi system
			String endpoint = input.getText(PepiEndPoints.PepiService.getAlias());
			wt.setEndpoint(endpoint);
			
			WSResponse response;
			try {
				response = wt.getStreamForReEnrolment(id);
			} catch (RemoteException e) {
				logger.debug("RemoteException: " + e.getMessage());
				response = null;
			}

			// Unlike getStreamsForReEnrolment, both a missing reply and an empty data string
			// produce the same fixed "response is null" text, and the reply's message is dropped.
			if (response == null || "".equals(response.getData())) {
				logger.debug("Error calling GetReEnrolment service");
				return generateNullReponseMessage("Internal error occured during saving: " + "response is null");
			} else {
				return new XData(response.getData());				
			}
		} catch (Exception e) {
			logger.error("GetReEnrolmentXpc.getStreamForReEnrolment()" + e.fillInStackTrace());
			return generateNullReponseMessage("Internal error occured during saving: " + e.getMessage());
		} finally {
			logger.debug("GetReEnrolmentXpc.getStreamForReEnrolment() end...");
		}
	}	

	/**
	 * Same flow again against the getReEnrolmentStream operation, with the same fixed error text
	 * for null or empty data.
	 */
	public XData getReEnrolmentStream(XpcSecurity credentials, Element elem) {
		try {
			logger.debug("GetReEnrolmentXpc.getReEnrolmentStream() start...");

			XData input = new XData(elem);

			// Get the payload
			int id;
			try {
				String payload = input.getText("id");
				id = Integer.parseInt(payload);
			} catch (Exception e) {
				id = 0;
			}

			WSPEPiServiceSoapProxy wt = new WSPEPiServiceSoapProxy();

			// Target PEPi system
			String endpoint = input.getText(PepiEndPoints.PepiService.getAlias());
			wt.setEndpoint(endpoint);

			WSResponse response;
			try {
				response = wt.getReEnrolmentStream(id);
			} catch (RemoteException e) {
				logger.debug("RemoteException: " + e.getMessage());
				response = null;
			}

			if (response == null || "".equals(response.getData())) {
				logger.debug("Error calling GetReEnrolment service");
				return generateNullReponseMessage("Internal error occured during saving: " + "response is null");
			} else {
				return new XData(response.getData());				
			}
		} catch (Exception e) {
			logger.error("GetReEnrolmentXpc.getReEnrolmentStream()" + e.fillInStackTrace());
			return generateNullReponseMessage("Internal error occured during saving: " + e.getMessage());
		} finally {
			logger.debug("GetReEnrolmentXpc.getReEnrolmentStream() end...");
		}
	}

	/**
	 * Produces <failed> containing one <ResponseDescription> element with the message text placed
	 * between its tags unchanged.
	 */
	private XData generateNullReponseMessage(String message) {
		return new XData("<" + "failed" + ">" +
				"	<ResponseDescription>" + message + "</ResponseDescription>" +
				"</" + "failed" + ">");
	}
}

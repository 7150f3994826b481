/*
 * Handles an XPC request that asks the remote PEPi SOAP service to email a person their login
 * credentials, found by email address. runMethod reads the request's method attribute and uses
 * reflection to invoke the public method of that name taking (XpcSecurity, Element);
 * EmailLoginCredentialsEmailAddress is that method here. It reads the address and the service
 * endpoint from the request element and calls the proxy. It then wraps the reply's data and
 * message in a response element, or returns a failed element with a description when no reply
 * arrives or anything throws.
 */
package norbelio.skypepi.xpc;

import com.WelroNex.WS.PEPi.PasswordRecoveryMode;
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

public class EmailLoginCredentialsXpc implements XpcMethod {
	
	private Logger logger = LoggerFactory.getLogger(EmailLoginCredentialsXpc.class);
	/**
	 * Value a caller puts in the method attribute to reach EmailLoginCredentialsEmailAddress
	 * through runMethod.
	 */
	public static final String EMAIL_LOGIN_CREDENTIALS_EMAIL_ADDRESS = "EmailLoginCredentialsEmailAddress";

	@Override
	public XData runMethod(XpcSecurity credentials, Element elem) throws DinaaException { 
		
		// Call the appropriate method
		String method = elem.getAttribute("method");
		XData result = null;
		try{
			if ( method == null ) {
				throw new DinaaException("Parameter method is null.");
			}
			// The lookup needs the exact public method name and the (XpcSecurity, Element)
			// signature; any lookup, access or invocation error is caught below and logged, and
			// null is returned.
			result = (XData)this.getClass().getMethod(method, XpcSecurity.class, Element.class).invoke(this, credentials, elem);
		}catch(Exception e){
			logger.error("Error encountered: " + e.fillInStackTrace());
		}
		return result;
	}
	
	
	public XData EmailLoginCredentialsEmailAddress(XpcSecurity credentials, Element elem) {
		try {
			logger.debug ("Calling EmailLoginCredentialsEmailAddress service");
			
			
	    	XData input = new XData (elem);
	    	
	    	String emailAddress = input.getText("emailAddress");
	    	
	    	WSPEPiServiceSoapProxy wt = new WSPEPiServiceSoapProxy();
			// The endpoint URL travels in the request itself, as the text of the child named by
			// the PepiEndPoints.PepiService alias, so each call may target a different service
			// host.
			String endpoint = input.getText(PepiEndPoints.PepiService.getAlias());
			
	    	wt.setEndpoint(endpoint);
	    	
	    	WSResponse response = null;
	    	
	    	try {
	    		// A RemoteException is only logged here, which leaves response null so the check
	    		// below turns it into a failed reply.
	    		response = wt.emailLoginCredentials(PasswordRecoveryMode.EmailAddress, emailAddress);
			} catch (RemoteException e) {
				logger.debug("RemoteException: " + e.getMessage());
			}
	    	
	    	if (response == null) {
	    		logger.debug("Error calling EmailLoginCredentialsEmailAddress service");
	    		return generateNullReponseMessage("Internal error occured during saving: response is null");
	    	}
	    	
	    	// Wrap the response data and message in our own XML
	    	XData xd = new XData("<response><data>" + response.getData() + "</data>" +
	    			"<Message>" + response.getMessage() + "</Message></response>");
	    	return xd;
		} catch (Exception e) {
			logger.error(e.getLocalizedMessage());
			return generateNullReponseMessage("Internal error occured during saving: " + e.getMessage());
		} finally {
			logger.debug("Finished calling service");
		}
	}
	
	/**
	 * Builds the failure element; for example, message "x" gives <failed>, a tab,
	 * <ResponseDescription>x</ResponseDescription> and </failed>.
	 */
	private XData generateNullReponseMessage(String message){
		return new XData("<" + "failed" + ">\t" +
        		"<ResponseDescription>" + message + "</ResponseDescription>" +
        		"</" + "failed" + ">");
	}

}

/*
 * Answers an XPC request for the current announcements from the PEPi SOAP service. runMethod
 * prints the method attribute and dispatches on it by reflection. getCurrentAnnouncements needs no
 * input except the endpoint; it calls the operation and returns its data as XData, or a failed
 * element.
 */
package norbelio.skypepi.xpc;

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

public class GetCurrentAnnouncements implements XpcMethod {
	
	public static final String GET_CURRENT_ANNOUNCEMENTS = "getCurrentAnnouncements";
	
	Logger logger = LoggerFactory.getLogger(GetCurrentAnnouncements.class);

	@Override
	public XData runMethod(XpcSecurity credentials, Element elem) { 
		
		// Call the appropriate method
		String method = elem.getAttribute("method");
		System.out.println("method:"+method);
		XData result = null;
		try{
			if ( method == null ) {
				throw new DinaaException("Parameter method is null.");
			}
			result = (XData)this.getClass().getMethod(method, XpcSecurity.class, Element.class).invoke(this, credentials, elem);
		}catch(Exception e){
			logger.error("Error encountered: " + e.fillInStackTrace());
		}
		return result;
	}
	
	public XData getCurrentAnnouncements(XpcSecurity credentials, Element elem) {
		try {
			logger.debug ("getCurrentAnnouncements() start...");
			System.out.println("getCurrentAnnouncements() start...");
	    	WSPEPiServiceSoapProxy wt = new WSPEPiServiceSoapProxy();
	    	
	    	// Unlike the other handlers, this reads the endpoint from an attribute of the request
	    	// element rather than from a child's text, so callers must set an attribute with the
	    	// PepiService alias as its name; under DOM a missing attribute gives an empty string.
	    	String endpoint = elem.getAttribute(PepiEndPoints.PepiService.getAlias());
			System.out.println("endpoint "+endpoint);
	    	wt.setEndpoint(endpoint);
	    	
	    	WSResponse response = null;
	    	
	    	try {
	    		// The operation takes no arguments, so nothing from the request except the
	    		// endpoint is sent.
	    		response = wt.getCurrentAnnouncements();
			} catch (RemoteException e) {
				e.printStackTrace();
				logger.debug("RemoteException: " + e.getMessage());
			}
	    	
	    	if (response == null) {
	    		logger.debug("Error calling FetchPerson service");
	    		return generateNullReponseMessage("Internal error occured during saving: response is null");
	    	}
	    	
	    	// The data's string form is parsed into XData; a parse failure is caught below and
	    	// returned as a failed element.
	    	return new XData(response.getData().toString());
		} catch (Exception e) {
			logger.error(e.getMessage());
			return generateNullReponseMessage("Internal error occured during saving: " + e.getMessage());
		} finally {
			logger.debug("getCurrentAnnouncements() end...");
		}
	}
	
	private XData generateNullReponseMessage(String message){
		return new XData("<" + "failed" + ">\t" +
        		"<ResponseDescription>" + message + "</ResponseDescription>" +
        		"</" + "failed" + ">");
	}

}

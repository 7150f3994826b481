/*
 * Answers an XPC request for the units a student is enrolled in for a course, using the PEPi
 * getEnrolledUnits SOAP operation. runMethod dispatches by reflection on the method attribute to
 * GetEnrolledUnits. GetEnrolledUnits parses the id and courseID numbers from the request and calls
 * the service at the endpoint the request names. It returns the second element of the result's
 * any-content as XData, or a failed element on error.
 */
package norbelio.skypepi.xpc;

import com.WelroNex.WS.PEPi.GetEnrolledUnitsResponseGetEnrolledUnitsResult;
import com.WelroNex.WS.PEPi.WSPEPiServiceSoapProxy;
import com.dinaa.DinaaException;
import com.dinaa.data.XData;
import com.dinaa.xpc.XpcMethod;
import com.dinaa.xpc.XpcSecurity;

import java.rmi.RemoteException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.w3c.dom.Element;

import norbelio.skypepi.util.enums.PepiEndPoints;

public class GetEnrolledUnitsXpc implements XpcMethod {
	
	public static final String GET_ENROLLED_UNITS = "GetEnrolledUnits";
	
	Logger logger = LoggerFactory.getLogger(GetEnrolledUnitsXpc.class);

	@Override
	public XData runMethod(XpcSecurity credentials, Element elem) { 
		
		// Call the appropriate method
		String method = elem.getAttribute("method");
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
	
	public XData GetEnrolledUnits(XpcSecurity credentials, Element elem) {
		try {
			logger.debug ("Calling GetEnrolledUnits service");
	    	XData input = new XData (elem);
	    	int id = 0;
	    	
	    	try{
	    		// Each number falls back to 0 on its own; for example, id "12" with courseID
	    		// missing calls getEnrolledUnits(12, 0).
	    		id = Integer.parseInt(input.getText("id"));
	    	}catch(Exception e){
	    		id = 0;
	    	}
	    	
	    	int courseID = 0;
	    	
	    	try{
	    		courseID = Integer.parseInt(input.getText("courseID"));
	    	}catch(Exception e){
	    		courseID = 0;
	    	}
	    	
	    	WSPEPiServiceSoapProxy wt = new WSPEPiServiceSoapProxy();
	    	
	    	String endpoint = input.getText(PepiEndPoints.PepiService.getAlias());
			
	    	wt.setEndpoint(endpoint);
	    	
	    	GetEnrolledUnitsResponseGetEnrolledUnitsResult response = null;
	    	
	    	try {
	    		// A RemoteException is only logged, which leaves response null so the check below
	    		// returns a failed element.
	    		response = wt.getEnrolledUnits(id, courseID);
			} catch (RemoteException e) {
				logger.debug("RemoteException: " + e.getMessage());
			}
			
	    	if (response == null) {
	    		logger.debug("Error calling GetEnrolledUnits service");
	    		return generateNullReponseMessage("Internal error occured during saving: response is null");
	    	}
	    	// Unlike GetEnrolledStreamUnitsXpc, which serializes with getAsString, this uses
	    	// toString on the element at index 1; an array shorter than two throws and the catch
	    	// returns a failed element.
	    	return new XData(response.get_any()[1].toString());
		} catch (Exception e) {
			logger.error(e.getLocalizedMessage());
			return generateNullReponseMessage("Internal error occured during saving: " + e.getMessage());
		} finally {
			logger.debug("Finished calling service");
		}
	}
	
	private XData generateNullReponseMessage(String message){
		return new XData("<" + "failed" + ">\t" +
        		"<ResponseDescription>" + message + "</ResponseDescription>" +
        		"</" + "failed" + ">");
	}

}

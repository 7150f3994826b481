/*
 * Handles two XPC requests for a student's enrolment data from the PEPi SOAP service, chosen by
 * the method attribute through the reflective dispatch in runMethod. getStudentEnrolments and
 * GetEnrolledStreamUnits follow the same steps. Each parses id from the request, with 0 as the
 * fallback, and points a new proxy at the endpoint named in the request. It then calls the
 * operation and takes the second element of the result's any-content. That element's serialized
 * XML becomes the returned XData, and any exception raised while reading the result is caught and
 * turned into a failed element.
 */
package norbelio.skypepi.xpc;

import com.WelroNex.WS.PEPi.GetEnrolledStreamUnitsResponseGetEnrolledStreamUnitsResult;
import com.WelroNex.WS.PEPi.GetStudentEnrolmentsResponseGetStudentEnrolmentsResult;
import com.WelroNex.WS.PEPi.WSPEPiServiceSoapProxy;
import com.dinaa.DinaaException;
import com.dinaa.data.XData;
import com.dinaa.xpc.XpcMethod;
import com.dinaa.xpc.XpcSecurity;

import java.rmi.RemoteException;

import org.apache.axis.message.MessageElement;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.w3c.dom.Element;

import norbelio.skypepi.util.enums.PepiEndPoints;

public class GetEnrolledStreamUnitsXpc implements XpcMethod {
	
	/**
	 * These values must match the method names exactly, including the capital G and the spelling
	 * Enrolments, because runMethod finds the methods by reflection.
	 */
	public static final String GET_ENROLLED_STREAM_UNITS = "GetEnrolledStreamUnits";
	
	public static final String GET_STUDENT_ENROLLMENTS = "getStudentEnrolments";
	
	Logger logger = LoggerFactory.getLogger(GetEnrolledStreamUnitsXpc.class);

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
	
	public XData getStudentEnrolments(XpcSecurity credentials, Element elem) {
		try {
			logger.debug (" - getStudentEnrolments() start...");
	    	XData input = new XData (elem);
	    	int id = 0;
	    	
	    	try{
	    		// A missing or non-numeric id becomes 0, so, for example, id "x7" requests the
	    		// enrolments for id 0.
	    		id = Integer.parseInt(input.getText("id"));
	    	}catch(Exception e){
	    		id = 0;
	    	}
	    	WSPEPiServiceSoapProxy wt = new WSPEPiServiceSoapProxy();
			String endpoint = input.getText(PepiEndPoints.PepiService.getAlias());
	    	wt.setEndpoint(endpoint);
	    	GetStudentEnrolmentsResponseGetStudentEnrolmentsResult response = null;
	    	try {
	    		response = wt.getStudentEnrolments(id);
			} catch (RemoteException e) {
				// The exception is logged at error level and execution goes on to the result
				// handling below.
				logger.error(" - getStudentEnrolments() " + e.fillInStackTrace());
			}
			
			//Grab the content
			MessageElement[] mes = response.get_any();
			MessageElement output =  mes[1];
	    	// Only a null entry at index 1 reaches this branch.
	    	if (output == null) {
	    		logger.debug("Error calling GetEnrolledUnits service");
	    		return generateNullReponseMessage("Internal error occured during saving: response is null");
	    	}
	    	// getAsString serializes the Axis message element, tags included, to text that XData
	    	// then parses.
	    	return new XData(output.getAsString());
		} catch (Exception e) {
			logger.error(" - getStudentEnrolments() " + e.fillInStackTrace());
			return generateNullReponseMessage("Internal error occured during saving: " + e.getMessage());
		} finally {
			logger.debug(" - getStudentEnrolments() end...");
		}
	}
	
	/**
	 * This follows the same steps as getStudentEnrolments against the getEnrolledStreamUnits
	 * operation, except that remote errors are logged at debug level rather than error.
	 */
	public XData GetEnrolledStreamUnits(XpcSecurity credentials, Element elem) {
		try {
			logger.debug ("Calling GetEnrolledUnits service");
	    	XData input = new XData (elem);
	    	int id = 0;
	    	
	    	try{
	    		id = Integer.parseInt(input.getText("id"));
	    	}catch(Exception e){
	    		id = 0;
	    	}
	    	WSPEPiServiceSoapProxy wt = new WSPEPiServiceSoapProxy();
			String endpoint = input.getText(PepiEndPoints.PepiService.getAlias());
	    	wt.setEndpoint(endpoint);
	    	GetEnrolledStreamUnitsResponseGetEnrolledStreamUnitsResult response = null;
	    	try {
	    		response = wt.getEnrolledStreamUnits(id);
			} catch (RemoteException e) {
				logger.debug("RemoteException: " + e.getMessage());
			}
			
			//Grab the content
			MessageElement[] mes = response.get_any();
			// The same index-1 rule applies as in getStudentEnrolments: a shorter array throws and
			// ends in the outer catch.
			MessageElement output =  mes[1];
			
	    	if (output == null) {
	    		logger.debug("Error calling GetEnrolledUnits service");
	    		return generateNullReponseMessage("Internal error occured during saving: response is null");
	    	}
	    	return new XData(output.getAsString());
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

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

/*
 * This XPC class forwards the request to a web service that returns marks and grades
 * 
 */
public class GetMarkAndGradesXpc implements XpcMethod {
	
	/**
	 * Must equal the public method name getMarkAndGrades exactly, because runMethod finds it by
	 * reflection from the "method" attribute.
	 */
	public static final String GET_MARK_AND_GRADES 				= "getMarkAndGrades";
	
	Logger logger = LoggerFactory.getLogger(GetMarkAndGradesXpc.class);

	/** 
	 * Method that receives the xpc request 
	 */
	public XData runMethod(
		XpcSecurity security,
		Element elem
	) {

		String method = elem.getAttribute("method");
		XData xdata = null;
		
		try{
			// Check that a method has been specified
			if (method == null) throw new DinaaException("Parameter method is null.");
	
			/*
			 *  Use reflection to call the specific method 
			 */
			Method m = this.getClass().getMethod(method, new Class[]{XpcSecurity.class, Element.class});
			// An unknown name or any failure in lookup or call is only logged and leaves xdata
			// null, so null is returned instead of a failed message.
			xdata = (XData)  m.invoke(this, security, elem);
			
		}catch(Exception e){
			logger.error("Error encountered: " + e.fillInStackTrace());
		}
				
		return xdata;
	}	
	
	public XData getMarkAndGrades(XpcSecurity security, Element elem ){
		
			try{
			logger.debug("getMarkAndGrades() start...");
			
			XData request = new XData(elem);
					
			// Extract data from the request
   			String id   	= request.getText("enrolmentID");
   					
			// Create a client connection 
			WSPEPiServiceSoapProxy wt = new WSPEPiServiceSoapProxy();
			
			// Set the proxy server endpoint
			String endpoint = request.getText(PepiEndPoints.PepiService.getAlias());
			
			// The proxy is created per request, and its endpoint comes from the request element
			// named by the PepiService alias.
			wt.setEndpoint(endpoint);
			
			WSResponse response = null;
			
			// The id comes from "enrolmentID". A missing or non-numeric value throws
			// NumberFormatException, which the outer catch turns into a failed message. A
			// RemoteException only leaves response null.
			try{
			// Call the web service
				int enrolmentID = Integer.valueOf(id);
			 response = wt.getMarksAndGrades(enrolmentID);
			
			}catch(RemoteException e){
				logger.debug("RemoteException: " + e.getMessage());
				
			}
			
			/*
			 * No response was received. Place a failure message on the return 
			 * XData object
			 */
			if(response == null){
				logger.debug("Error calling FetchPerson service");
				return  generateNullReponseMessage("Internal error occured during saving: response is null");
				
			}
       		
			return new XData(response.getData());
			}
			catch(Exception e){
				logger.error(e.getLocalizedMessage());
				return  generateNullReponseMessage("Internal error occured during saving: " + e.getMessage());
				
			}finally{
				logger.debug("getMarkAndGrades() end...");
			}
	}
	
	/**
	 * A helper method that generates a failure message
	 * 
	 * @param errorMessage - The error message to to place in the return message
	 * @return XData - The failure message as an XData object
	 */
	private XData generateNullReponseMessage(String errorMessage){
		// Example: errorMessage "x" gives
		// <failed>\t<ResponseDescription>x</ResponseDescription></failed>. The text goes in
		// unescaped, so it must be valid XML character content.
		XData xdata = new XData("<" + "failed" + ">" +
  				"\t<ResponseDescription>" + errorMessage + "</ResponseDescription>" + 
   				"</" +  "failed" + ">");
		return xdata;
	}

}

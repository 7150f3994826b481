/*
 * Exposes two remote-call operations that pass a request on to the course-streams web service and
 * return its reply as XData. runMethod reads the request element's method attribute and
 * reflectively invokes the public method of that exact name taking (XpcSecurity, Element). Each
 * operation reads its inputs and the service endpoint from the request, calls the SOAP proxy, and
 * returns the second entry of the reply's any-array as XData. A null reply or any exception yields
 * a failed document instead. The only shared state is the logger.
 */
package norbelio.skypepi.xpc;

import com.WelroNex.WS.PEPi.GetOnlineCourseStreamsFilteredResponseGetOnlineCourseStreamsFilteredResult;
import com.WelroNex.WS.PEPi.GetOnlineCourseStreamsResponseGetOnlineCourseStreamsResult;
import com.WelroNex.WS.PEPi.WSPEPiServiceSoapProxy;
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
 * This xpc class retrieves the online course streams.
 *
 */

public class GetOnlineCourseStreamsXpc implements XpcMethod  {
	
	/**
	 * These values match the method names below exactly, capital first letter included, and
	 * runMethod resolves the attribute by case-sensitive name.
	 */
	public static final String GET_ONLINE_COURSE_STREAMS 			= "GetOnlineCourseStreams";
	public static final String GET_ONLINE_COURSE_STREAMS_FILTERED 	= "GetOnlineCourseStreamsFiltered";
	
	Logger logger = LoggerFactory.getLogger(GetOnlineCourseStreamsXpc.class);
	
	/** 
	 * Method that receives the xpc request 
	 */
	public XData runMethod(
			XpcSecurity security,
			Element elem
	)  {

		// A DOM Element returns an empty string, not null, for a missing attribute, so the lookup
		// below then fails with NoSuchMethodException.
		String method = elem.getAttribute("method");
		XData xdata = null;
		try{
			// Check that a method has been specified
			if (method == null) throw new DinaaException("Parameter method is null.");
			/*
			 *  Use reflection to call the specific method 
			 */
			Method m = this.getClass().getMethod(method, new Class[]{XpcSecurity.class, Element.class});
			// Each operation catches its own exceptions, so a successful lookup normally yields
			// either the service data or a failed document.
			xdata = (XData) m.invoke(this, security, elem);
			
		}catch(Exception e){
			// The catch only logs, so xdata stays null and the caller receives null rather than a
			// failed document.
			logger.error("Error encountered: " + e.fillInStackTrace());
		}
			
		return xdata;
	}	

	
	public XData GetOnlineCourseStreams(XpcSecurity security, Element elem ){
		
		try{
			logger.debug("GetOnlineCourseStreams() start...");
			
			XData request = new XData(elem);
					
			// Extract data from the request
   			String EndDate   = request.getText("EndDate");
   					
			// Create a client connection 
			WSPEPiServiceSoapProxy wt = new WSPEPiServiceSoapProxy();
			
			// Set the proxy server endpoint
			String endpoint = request.getText(PepiEndPoints.PepiService.getAlias());
			// The endpoint is taken from the request under the PepiService alias, so each call can
			// target a different service address.
			wt.setEndpoint(endpoint);
			
			GetOnlineCourseStreamsResponseGetOnlineCourseStreamsResult response = null;
			try{
				
			// Call the web service
			 response = wt.getOnlineCourseStreams(EndDate);
			 
			 
			}catch(RemoteException e){
				// A RemoteException only leaves response null, which leads to the failure reply
				// below.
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
       		// Only index 1 of the any-array is used; a shorter array throws
       		// ArrayIndexOutOfBoundsException, which the catch below turns into a failed document.
       		return new XData(response.get_any()[1].toString());
			
		}catch(Exception e){
			logger.error(e.getLocalizedMessage());
			return  generateNullReponseMessage("Internal error occured during saving: " + e.getMessage());
		}finally{
			logger.debug("GetOnlineCourseStreams() end...");
		}
	}
	
	
	public XData GetOnlineCourseStreamsFiltered(XpcSecurity security, Element elem ){
		
		try{
			logger.debug(" - GetOnlineCourseStreamsFiltered() start...");
			
			XData request = new XData(elem);
					
			// Extract data from the request
			String EndDate   = request.getText("EndDate");
		    String courseID  = request.getText("courseID");
   			String discipline   	= request.getText("discipline");
   			String location   	= request.getText("location");
   			
   			// days and times are always sent as empty strings; the request offers no way to set
   			// them.
   			String days = "";
			String times = "";
   					
			// Create a client connection 
			WSPEPiServiceSoapProxy wt = new WSPEPiServiceSoapProxy();
			
			// Set the proxy server endpoint
			String endpoint = request.getText(PepiEndPoints.PepiService.getAlias());
			wt.setEndpoint(endpoint);
			
			GetOnlineCourseStreamsFilteredResponseGetOnlineCourseStreamsFilteredResult
												response = null;
			try{
				
			// Call the web service
			 response = wt.getOnlineCourseStreamsFiltered(EndDate, discipline, courseID, location, days, times);
			 
			 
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
       		return new XData(response.get_any()[1].toString());
			
		}catch(Exception e){
			logger.error("GetOnlineCourseStreamsXpc.GetOnlineCourseStreamsFiltered()");
			return  generateNullReponseMessage("Internal error occured during saving: " + e.getMessage());
		}finally{
			logger.debug(" - GetOnlineCourseStreamsFiltered() end...");
		}
	}
	
	
	
	
	
	/**
	 * Wraps the message in a failed element, e.g. "x" becomes
	 * <failed>\t<ResponseDescription>x</ResponseDescription></failed>.
	 */
	private XData generateNullReponseMessage(String errorMessage){
		XData xdata = new XData("<" + "failed" + ">" +
  				"\t<ResponseDescription>" + errorMessage + "</ResponseDescription>" + 
   				"</" +  "failed" + ">");
		return xdata;
	}

}

/*
 * Answers an XPC request for course data as of an end date by calling the PEPi getCourseData SOAP
 * operation. runMethod uses reflection on the method attribute to reach getCourseData. That method
 * converts the EndDate text to a Calendar and points a new proxy at the endpoint given in the
 * request. It returns the second element of the result's any-content as XData, or a failed element
 * on error.
 */
package norbelio.skypepi.xpc;

import com.WelroNex.WS.PEPi.GetCourseDataResponseGetCourseDataResult;
import com.WelroNex.WS.PEPi.WSPEPiServiceSoapProxy;
import com.dinaa.DinaaException;
import com.dinaa.data.XData;
import com.dinaa.xpc.XpcMethod;
import com.dinaa.xpc.XpcSecurity;

import java.rmi.RemoteException;
import java.sql.Date;
import java.util.Calendar;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.w3c.dom.Element;

import norbelio.skypepi.util.enums.PepiEndPoints;

public class GetCourseDataXpc implements XpcMethod {
	
	public static final String GET_COURSE_DATA = "getCourseData";
	
	Logger logger = LoggerFactory.getLogger(GetCourseDataXpc.class);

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
	
	public XData getCourseData(XpcSecurity credentials, Element elem) {
		try {
			logger.debug ("getCourseData() start...");
			
			
	    	XData input = new XData (elem);
	    	
	    	// java.sql.Date.valueOf needs a four-digit year, month and day joined by hyphens; any
	    	// other form, or a missing value, throws, and the outer catch returns a failed
	    	// element.
	    	String EndDate = input.getText("EndDate");
	    	
	    	// The Calendar starts at the current moment and is then moved to local midnight of the
	    	// given day, which is the time Date.valueOf produces.
	    	Calendar endDate = Calendar.getInstance();
	    	endDate.setTime(Date.valueOf(EndDate));
	    	
	    	WSPEPiServiceSoapProxy wt = new WSPEPiServiceSoapProxy();
	    	
	    	String endpoint = input.getText(PepiEndPoints.PepiService.getAlias());
			
	    	wt.setEndpoint(endpoint);
	    	
	    	GetCourseDataResponseGetCourseDataResult response = null;
	    	
	    	try {
	    		response = wt.getCourseData(endDate);
			} catch (RemoteException e) {
				e.printStackTrace();
				logger.debug("RemoteException: " + e.getMessage());
			}
	    	
	    	if (response == null) {
	    		logger.debug("Error calling FetchPerson service");
	    		return generateNullReponseMessage("Internal error occured during saving: response is null");
	    	}
	    	
	    	// Index 1 of the any-array is taken as the payload; with fewer than two elements this
	    	// throws and the outer catch returns a failed element.
	    	return new XData(response.get_any()[1].toString());
		} catch (Exception e) {
			logger.error(e.getLocalizedMessage());
			return generateNullReponseMessage("Internal error occured during saving: " + e.getMessage());
		} finally {
			logger.debug("getCourseData() end...");
		}
	}
	
	private XData generateNullReponseMessage(String message){
		return new XData("<" + "failed" + ">\t" +
        		"<ResponseDescription>" + message + "</ResponseDescription>" +
        		"</" + "failed" + ">");
	}

}

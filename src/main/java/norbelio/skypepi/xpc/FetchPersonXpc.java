/*
 * Serves XPC requests that fetch one PEPi entity record by id: a person, student, address, phone,
 * email, education history item, application, interview or enquiry. runMethod dispatches by
 * reflection on the request's method attribute to one of the public wrappers. Each wrapper only
 * fixes the PEPiEntity and delegates to fetchData. fetchData reads id, alias and the endpoint from
 * the request and calls the SOAP fetch operation. It returns the service's data string as XData,
 * or a failed element on any error.
 */
package norbelio.skypepi.xpc;

import com.WelroNex.WS.PEPi.PEPiEntity;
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

public class FetchPersonXpc implements XpcMethod {
	
	/**
	 * These constants are the method-attribute values that select each wrapper; they must match
	 * the method names exactly, including case, because runMethod finds the methods by reflection.
	 */
	public static final String PERSON = "FetchPerson";
	public static final String STUDENT = "fetchStudent";
	public static final String ADDRESS = "fetchPersonAddress";
	public static final String APPLICATION = "fetchPersonApplication";
	public static final String PHONE = "fetchPersonPhone";
	public static final String EMAIL = "fetchPersonEmail";
	public static final String EDUCATION = "fetchPersonEducationHxItem";
	public static final String APPLICATION_INTERVIEW = "fetchPersonApplicationInterview";
	public static final String ENQUIRY = "fetchEnquiry";
	
	Logger logger = LoggerFactory.getLogger(FetchPersonXpc.class);

	@Override
	public XData runMethod(XpcSecurity credentials, Element elem) { 
		
		// Call the appropriate method
		String method = elem.getAttribute("method");
		XData result = null;
		try{
			if ( method == null ) {
				throw new DinaaException("Parameter method is null.");
			}
			// An unknown method name makes getMethod throw; the catch logs it and runMethod
			// returns null rather than a failed element.
			result = (XData)this.getClass().getMethod(method, XpcSecurity.class, Element.class).invoke(this, credentials, elem);
		}catch(Exception e){
			logger.error("Error encountered: " + e.fillInStackTrace());
		}
		return result;
	}
	
	/**
	 * Each wrapper below differs only in the PEPiEntity it passes. A new entity type needs a
	 * public method with this same signature so that reflection can reach it.
	 */
	public XData FetchPerson(XpcSecurity credentials, Element elem) {
		return fetchData (credentials, elem, PEPiEntity.Person);
	}
	
	public XData fetchStudent(XpcSecurity credentials, Element elem) {
		return fetchData (credentials, elem, PEPiEntity.Student);
	}
	
	public XData fetchPersonAddress(XpcSecurity credentials, Element elem) {
		return fetchData (credentials, elem, PEPiEntity.Address);
	}
	
	public XData fetchPersonPhone(XpcSecurity credentials, Element elem) {
		return fetchData (credentials, elem, PEPiEntity.Phone);
	}
	
	public XData fetchPersonEmail(XpcSecurity credentials, Element elem) {
		return fetchData (credentials, elem, PEPiEntity.Email);
	}
	
	public XData fetchPersonEducationHxItem(XpcSecurity credentials, Element elem) {
		return fetchData (credentials, elem, PEPiEntity.EducationHxItem);
	}
	
	public XData fetchPersonApplication(XpcSecurity credentials, Element elem) {
		return fetchData (credentials, elem, PEPiEntity.Application);
	}
	
	public XData fetchPersonApplicationInterview(XpcSecurity credentials, Element elem) {
		return fetchData (credentials, elem, PEPiEntity.ApplicationInterview);
	}
	
	public XData fetchEnquiry(XpcSecurity credentials, Element elem) {
		return fetchData (credentials, elem, PEPiEntity.Enquiry);
	}
	
	/**
	 * The shared worker for all the wrappers; the entity argument is the only input that varies
	 * between them.
	 */
	private XData fetchData(XpcSecurity credentials, Element elem, PEPiEntity entity) {
		try {
			logger.debug ("Calling FetchPerson service");
			
			
	    	XData input = new XData (elem);
	    	
	    	int id = 0;
	    	
	    	try{
	    		// A missing or non-numeric id falls back to 0, so, for example, id "abc" sends
	    		// fetch(0, entity, alias) instead of failing.
	    		id = Integer.parseInt(input.getText("id"));
	    	}catch(Exception e){
	    		id = 0;
	    	}
	    	
	    	String alias = input.getText("alias");
	    	
	    	WSPEPiServiceSoapProxy wt = new WSPEPiServiceSoapProxy();
	    	
	    	String endpoint = input.getText(PepiEndPoints.PepiService.getAlias());
			
	    	wt.setEndpoint(endpoint);
	    	
	    	WSResponse response = null;
	    	
	    	try {
	    		// Remote failures are logged at debug level only; the null response then yields
	    		// the failed element below.
	    		response = wt.fetch(id, entity, alias);
			} catch (RemoteException e) {
				logger.debug("RemoteException: " + e.getMessage());
			}
	    	
	    	if (response == null) {
	    		logger.debug("Error calling FetchPerson service");
	    		return generateNullReponseMessage("Internal error occured during saving: response is null");
	    	}
	    	
	    	// The data string is handed straight to XData, so it must be XML text that XData
	    	// accepts; otherwise the exception reaches the catch below and a failed element is
	    	// returned.
	    	return new XData(response.getData());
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

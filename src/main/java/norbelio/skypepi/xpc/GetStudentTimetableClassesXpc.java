/*
 * Retrieves timetable classes for one student enrolment from a remote SOAP service. runMethod
 * dispatches by the "method" attribute of the request element to the public method of that name
 * with (XpcSecurity, Element) parameters. getStudentTimetableClasses reads "enrolmentID" and the
 * endpoint address, calls the proxy and parses its reply data as XData. Errors become a <failed>
 * document.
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

public class GetStudentTimetableClassesXpc implements XpcMethod {
	/**
	 * Must equal the public method name, since runMethod matches the request's "method" attribute
	 * against method names.
	 */
	public static final String GET_STUDENT_TIMETABLE_CLASSES = "getStudentTimetableClasses";

	// Logging
	Logger logger = LoggerFactory.getLogger(GetStudentTimetableClassesXpc.class);

	/**
	 * Dispatches calls to the corresponding methods.
	 */
	public XData runMethod(XpcSecurity credentials, Element elem) {
		XData result = null;
        String method = elem.getAttribute("method");

        try {
        	if (method == null) {
        		throw new DinaaException("Parameter method is null.");
        	}
        	Class<? extends GetStudentTimetableClassesXpc> classz = this.getClass();
        	Method m = classz.getMethod(method, XpcSecurity.class, Element.class);
        	// Invokes the resolved method on this instance. Its own exceptions are mostly handled
        	// inside it, so this catch mainly sees lookup failures.
        	result = (XData) m.invoke(this, credentials, elem);
        } catch(Exception e) {
        	logger.error("Error encountered: " + e.fillInStackTrace());
        }

        return result;
	}
	
	/**
	 * Get student time table classes information 
	 */
	public XData getStudentTimetableClasses(XpcSecurity credentials, Element elem) {
		try {
			logger.debug("getStudentTimetableClasses() start...");

			XData data = new XData(elem);

			// Get the payload
			String id = data.getText("enrolmentID");

			WSPEPiServiceSoapProxy wt = new WSPEPiServiceSoapProxy();
			
			// Target PEPi system
			String endpoint = data.getText(PepiEndPoints.PepiService.getAlias());
			// The endpoint is set on a proxy made for this call alone, so no address carries over
			// between requests.
			wt.setEndpoint(endpoint);
			
			WSResponse response;
			try {
				// The parse sits inside the try that catches only RemoteException, so a bad id
				// such as "7x" still ends in the outer catch with a <failed> reply.
				int enrolmentID = Integer.valueOf(id);
				response = wt.getStudentTimetableClasses(enrolmentID);
			} catch (RemoteException e) {
				logger.debug("RemoteException: " + e.getMessage());
				response = null;
			}

			// A null reply, including one caused by a RemoteException, gets the fixed "response is
			// null" text.
			if (response == null) {
				logger.debug("Error calling FetchPerson service");
				return generateNullReponseMessage("Internal error occured during saving: " + "response is null");
			} else {
				return new XData(response.getData());				
			}
			
		} catch (Exception e) {
			logger.error(e.getLocalizedMessage());
			// Any other exception, including an XML parse failure of the reply, is returned with
			// its message in the failure document.
			return generateNullReponseMessage("Internal error occured during saving: " + e.getMessage());
		} finally {
			logger.debug("getStudentTimetableClasses() end...");
		}
	}

	private XData generateNullReponseMessage(String message) {
		return new XData("<" + "failed" + ">" +
				"	<ResponseDescription>" + message + "</ResponseDescription>" +
				"</" + "failed" + ">");
	}
}

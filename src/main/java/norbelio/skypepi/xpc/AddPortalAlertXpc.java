/*
 * Turns an XML request into a portal alert on a SOAP service and returns the service's reply as
 * XML. runMethod reads the request's method attribute and invokes the public method with that name
 * by reflection. addPortalAlert reads the endpoint and the alert fields from the same element,
 * calls the service proxy with a fixed low priority and no escalation, and wraps the reply's
 * message and data in a response element. A failure ends either as null from runMethod or as a
 * failed element built by generateNullReponseMessage.
 */
package norbelio.skypepi.xpc;

import com.WelroNex.WS.PEPi.WSPEPiServiceSoapProxy;
import com.WelroNex.WS.PEPi.WSResponse;
import com.dinaa.DinaaException;
import com.dinaa.data.XData;
import com.dinaa.xpc.XpcMethod;
import com.dinaa.xpc.XpcSecurity;

import java.rmi.RemoteException;
import java.sql.Date;
import java.util.Calendar;
import java.util.GregorianCalendar;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.w3c.dom.Element;

import norbelio.skypepi.util.enums.PepiEndPoints;

/**
 * XPC functions to add portal alerts into PEPi.
 */
public class AddPortalAlertXpc implements XpcMethod {

	/**
	 * The value equals the handler's method name, so callers can send it as the method attribute
	 * that runMethod looks up.
	 */
	public static final String ADD_PORTAL_ALERT = "addPortalAlert";
	private static final String PRIORITY_LOW = "Low";
	
	
	Logger logger = LoggerFactory.getLogger(AddPortalAlertXpc.class);
	
	@Override
	public XData runMethod(XpcSecurity credentials, Element elem) {
		
		String method = elem.getAttribute("method");
		XData result = null;
		
		try {
			if (method == null){
				throw new DinaaException("Parameter method is null.");
			}
			
			// The lookup only finds public methods with exactly (XpcSecurity, Element) parameters.
			// For an unknown name the lookup throws, the catch logs it, and the caller receives
			// null instead of an exception.
			result = (XData) getClass().getMethod(method, XpcSecurity.class, Element.class).invoke(this, credentials, elem);
			
		} catch (Exception e) {
			logger.error("Error encountered: " + e.fillInStackTrace());
		}
		return result;
	}

	
	
	public XData addPortalAlert(XpcSecurity credentials, Element elem) {
		
		try 
		{
			logger.debug(" - addPortalAlert() start...");
			
			XData input = new XData(elem);
			
			WSPEPiServiceSoapProxy wt = new WSPEPiServiceSoapProxy();
			
			// The endpoint is read from the request at the path given by the enum alias, so each
			// request chooses its own service address.
			String endpoint= input.getText(PepiEndPoints.PepiService.getAlias());
			wt.setEndpoint(endpoint);

			WSResponse response = null;
			try 
			{

				String distributionGroupName 	= input.getText("//distributionGroupName");
				String title					= input.getText("//title");
				String note						= input.getText("//note");
				String author					= input.getText("//author");
				// A missing or non-numeric authorId throws NumberFormatException, which the outer
				// catch turns into a failed element. The same ID is also sent as the related
				// person.
				int authorID					= Integer.parseInt(input.getText("//authorId"));
				int relatedPersonID				= authorID;
				String priority					= PRIORITY_LOW;
				Calendar startDate				= new GregorianCalendar();
				// Date.valueOf accepts only the hyphenated year-month-day form and yields midnight
				// of that day in the default time zone. Any other form throws
				// IllegalArgumentException, which the outer catch handles.
				startDate.setTime(Date.valueOf(input.getText("//startDate")));
				Calendar endDate				= new GregorianCalendar();
				endDate.setTime(Date.valueOf(input.getText("//endDate")));
				boolean useEscalation			= false;
				

				response = wt.addPortalAlert(distributionGroupName, title, note, author, authorID, relatedPersonID, priority, startDate, endDate, useEscalation);
			} 
			catch (RemoteException e) 
			{
				// A transport failure is only logged here and leaves response null, so the check
				// below reports it.
				logger.debug("RemoteException: " + e.getMessage());
			}

			if (response == null) 
			{
				logger.debug("Error calling FetchPerson service");
				return generateNullReponseMessage("Internal error occured during saving: response is null");
			}
			
			String data = response.getData();
			String message = response.getMessage();
			
			StringBuffer resp = new StringBuffer();
			resp.append("<response>");
			// StringBuffer appends a null message or null data as the text null, so the response
			// element is still built.
			resp.append("<message>").append(message).append("</message>");
			resp.append("<data>").append(data).append("</data>");
			resp.append("</response>");
			
			return new XData(resp);
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
			logger.error(" - addPortalAlert() " + e.fillInStackTrace());
			return generateNullReponseMessage("Internal error occured during saving: " + e.getMessage());
		} 
		finally {
			logger.debug(" - addPortalAlert() end...");
		}

	}


	/**
	 * Builds the failure element that addPortalAlert returns, placing the given text inside
	 * ResponseDescription.
	 */
	private XData generateNullReponseMessage(String message) {
		return new XData("<failed>" +
				"\t<ResponseDescription>" + 
				message + "</ResponseDescription>" +
				"</failed>");
	}
}

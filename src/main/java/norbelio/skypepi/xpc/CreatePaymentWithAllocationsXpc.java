/*
 * Passes fee selections and a payment transaction XML string from the request to a SOAP service
 * that records the payment, and returns the service's data as XML. runMethod selects the handler
 * through reflection, using the request's method attribute. The handler reads its inputs and the
 * endpoint from the same element, calls the proxy, and reports each failure as a failed element.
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

/**
 * XPC function to create a payment with fee allocations in PEPi.
 */
public class CreatePaymentWithAllocationsXpc implements XpcMethod {

	public static final String CREATE_PAYMENT_WITH_ALLOCATIONS = "createPaymentWithAllocations";
	
	
	Logger logger = LoggerFactory.getLogger(CreatePaymentWithAllocationsXpc.class);
	
	@Override
	public XData runMethod(XpcSecurity credentials, Element elem) throws DinaaException {
		
		String method = elem.getAttribute("method");
		XData result = null;
		
		try {
			if (method == null){
				throw new DinaaException("Parameter method is null.");
			}
			
			// Any lookup or invocation error is caught and logged, so the caller sees null rather
			// than an exception.
			result = (XData) getClass().getMethod(method, XpcSecurity.class, Element.class).invoke(this, credentials, elem);
			
		} catch (Exception e) {
			logger.error("Error encountered: " + e.fillInStackTrace());
		}
		return result;
	}

	
	
	public XData createPaymentWithAllocations(XpcSecurity credentials, Element elem) {
		
		try 
		{
			logger.debug("Calling createPaymentWithAllocations service");

			XData input = new XData(elem);
			
			// Both values are read by child name relative to the request element and are passed on
			// as strings without being inspected.
			String feeSelectionsForAllocation		= input.getText("feeSelections");
			String paymentTransactionXML			= input.getText("paymentTransactionXML");
			
			
			WSPEPiServiceSoapProxy wt = new WSPEPiServiceSoapProxy();
			
			// A new proxy is created and pointed at the endpoint named in this request, so no
			// endpoint carries over between calls.
			String endpoint= input.getText(PepiEndPoints.PepiService.getAlias());
			wt.setEndpoint(endpoint);

			WSResponse response = null;
			try 
			{
				response = wt.createPaymentWithAllocations(feeSelectionsForAllocation, paymentTransactionXML);
			} 
			catch (RemoteException e) 
			{
				// The error is only logged, and the null response is reported by the check below.
				logger.debug("RemoteException: " + e.getMessage());
			}

			if (response == null) 
			{
				logger.debug("Error calling createPaymentWithAllocations service");
				return generateNullReponseMessage("Internal error occured during saving: response is null");
			}
			// The response data is parsed as XML. If that or any earlier step throws, the catch
			// below returns a failed element carrying the exception message.
			return new XData(response.getData());
		} 
		catch (Exception e) 
		{
			logger.error(e.getLocalizedMessage());
			return generateNullReponseMessage("Internal error occured during saving: " + e.getMessage());
		} 
		finally {
			logger.debug("Finished calling service");
		}

	}


	private XData generateNullReponseMessage(String message) {
		return new XData("<failed>" +
				"\t<ResponseDescription>" + 
				message + "</ResponseDescription>" +
				"</failed>");
	}
}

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

/**
 * 
 * This xpc class retrieves a payment receipt using the paymentDetailID.
 * 
 *
 */

public class GetPaymentReceiptXpc  implements XpcMethod  {

	/**
	 * Must equal the public method name getPaymentReceipt exactly, because runMethod finds it by
	 * reflection.
	 */
	public static final String GET_PAYMENT_RECEIPT 		= "getPaymentReceipt";
	
	Logger logger = LoggerFactory.getLogger(GetPaymentReceiptXpc.class);
	

	/** 
	 * Method that receives the xpc request 
	 */
	public XData runMethod(
			XpcSecurity security,
			Element elem
	)  {

		String method = elem.getAttribute("method");
		XData xdata = null;
		
		try{
			//	Check if a method has been specified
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
	
	/**
	 * Returns a payment receipt from a provided payment detail id
	 */
	public XData getPaymentReceipt(
			XpcSecurity security,
			Element elem
	) {
		
		try{
		
		// paymentDetailID is parsed before the start log. A missing or non-numeric value skips
		// that log and goes straight to the outer catch, though the end log in finally still runs.
		XData request = new XData(elem);
				
		// Extract data from the request
   		int paymentDetailID   	= Integer.valueOf(request.getText("paymentDetailID"));
   		
   		 logger.debug(" - getPaymentReceipt(" + paymentDetailID    + ") start...");
   					
		// Create a client connection 
		WSPEPiServiceSoapProxy wt = new WSPEPiServiceSoapProxy();
		
		// Set the proxy server endpoint
		String endpoint = request.getText(PepiEndPoints.PepiService.getAlias());
		// The endpoint is set on a fresh proxy per request, from the element named by the
		// PepiService alias.
		wt.setEndpoint(endpoint);
		
		WSResponse response = null;
		
		try{
		// Call the web service
		 response = wt.getPaymentReceipt(paymentDetailID);
		
		}catch(RemoteException e){
			logger.debug("RemoteException: " + e.getMessage());
			
		}
		
		/*
		 * No response was received. Place a failure message on the return 
		 * XData object
		 */
		if(response == null){
			// A null response, including one left by a RemoteException, is logged at error level
			// and gets its own "during retrieving." text, unlike the exception path below.
			logger.error(" Error calling getPaymentReceipt ");
			return  generateNullReponseMessage("Internal error occured during retrieving.");
			
		}
		
		return new XData(response.getData());
		
		}catch(Exception e){
			logger.error(" - getPaymentReceipt() " + e.fillInStackTrace());
		return  generateNullReponseMessage("Internal error occured during saving: " + e.getMessage());
		
		}finally{
			logger.debug(" - getPaymentReceipt() end...");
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

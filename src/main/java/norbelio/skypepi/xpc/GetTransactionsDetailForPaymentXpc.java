/*
 * Requests transaction details for a payment from a remote SOAP service. runMethod dispatches by
 * the request element's "method" attribute to the public (XpcSecurity, Element) method of that
 * name using reflection. getTransactionsDetailForPayment reads an integer entityId, a fee
 * selection string and a payment transaction XML string, plus the endpoint address. It passes them
 * to the proxy and returns the reply data parsed as XData. Errors come back as a <failed>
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

public class GetTransactionsDetailForPaymentXpc implements XpcMethod {
	/**
	 * Holds the reflection target name, which is getTransactionsDetailForPayment, with a plural
	 * "Transactions", while the proxy operation called later is singular.
	 */
	public static final String GET_TRANSACTION_DETAIL_FOR_PAYMENT = "getTransactionsDetailForPayment";

	// Logging
	Logger logger = LoggerFactory.getLogger(GetTransactionsDetailForPaymentXpc.class);
	

	/**
	 * Dispatches calls to the corresponding methods.
	 */
	public XData runMethod(XpcSecurity credentials, Element elem) throws DinaaException {
		XData result = null;
		String method = elem.getAttribute("method");

		try {
			if (method == null) {
				throw new DinaaException("Parameter method is null.");
			}
			Class<? extends GetTransactionsDetailForPaymentXpc> classz = this.getClass();
			Method m = classz.getMethod(method, XpcSecurity.class, Element.class);
			// Invokes the resolved method on this instance. If resolution fails, the catch below
			// logs the error and the result stays null.
			result = (XData) m.invoke(this, credentials, elem);
			
		} catch (Exception e) {
			logger.error("Error encountered: " + e.fillInStackTrace());
		}

		return result;
	}

	
	/**
	 * Calls the Get Transaction Detail for Payment method
	 */
	public XData getTransactionsDetailForPayment(XpcSecurity credentials, Element elem) {
		try {
			logger.debug("Calling GetTransactionsDetailForPayment service");

			XData xdata = new XData(elem);

			// entityId must be numeric. Otherwise parseInt throws before any remote call and the
			// outer catch returns a <failed> reply.
			int entityId = Integer.parseInt(xdata.getText("//entityId"));
			String feeSelections = xdata.getText("//feeSelections");
			String paymentTransactionXML = xdata.getText("//paymentTransactionXML");

			WSPEPiServiceSoapProxy wt = new WSPEPiServiceSoapProxy();
			
			// Target PEPi system
			String endpoint = xdata.getText(PepiEndPoints.PepiService.getAlias());
			// The endpoint key is read without the "//" prefix used for the three payload fields
			// above.
			wt.setEndpoint(endpoint);
			
			WSResponse response;
			try {
				// The three values go to the remote operation unchanged, with
				// paymentTransactionXML sent as a plain string.
				response = wt.getTransactionDetailForPayment(entityId, feeSelections, paymentTransactionXML);
			} catch (RemoteException e) {
				logger.debug("RemoteException: " + e.getMessage());
				response = null;
			}

			// A RemoteException has already been turned into null here, so both cases return the
			// fixed "response is null" text.
			if (response == null) {
				logger.debug("Error calling GetTransactionsDetailForPayment service");
				return generateNullReponseMessage("Internal error occured during saving: " + "response is null");
			} else {
				return new XData(response.getData());				
			}
		} catch (Exception e) {
			logger.error(e.getMessage());
			// Any other failure, such as a bad entityId or unparsable reply data, reports its
			// exception message.
			return generateNullReponseMessage("Internal error occured during saving: " + e.getMessage());
		} finally {
			logger.debug("Finished calling service");
		}
	}

	/**
	 * Creates <failed> with a single <ResponseDescription> holding the message exactly as passed.
	 */
	private XData generateNullReponseMessage(String message) {
		return new XData("<" + "failed" + ">" +
				"	<ResponseDescription>" + message + "</ResponseDescription>" +
				"</" + "failed" + ">");
	}
}

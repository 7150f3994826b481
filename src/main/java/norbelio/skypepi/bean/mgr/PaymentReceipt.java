/*
 * Fetches a payment receipt document from a service call and exposes its values through getters
 * that evaluate XPath expressions on it.
 */
package norbelio.skypepi.bean.mgr;

import com.dinaa.data.XData;
import com.dinaa.xpc.Xpc;

import javax.servlet.http.HttpServletRequest;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import norbelio.skypepi.xpc.ServiceXpc;

/**
 * The receipt of a payment, from PEPi: who issued it, the student it was for and the fees it paid (items).
 */
public class PaymentReceipt {
	static Logger logger = LoggerFactory.getLogger(PaymentReceipt.class);

	/**
	 * Starts as an empty PaymentReceipt element, so getters after a failed fetch read from this
	 * instead of a null document.
	 */
	private XData receipt = new XData("<PaymentReceipt/>");

	/**
	 * Always returns a receipt object. If the call throws, the error is logged and the empty
	 * default document remains.
	 */
	public static PaymentReceipt getPaymentReceipt(String paymentDetailID, HttpServletRequest request) {
		PaymentReceipt paymentReceipt = new PaymentReceipt();
		try {
			Xpc xpc = new ServiceXpc(request);
			xpc.start("pepi.ws.getPaymentReceipt", "getPaymentReceipt");
			xpc.attrib("paymentDetailID", paymentDetailID);
			// Replaces the whole document with the call's output.
			paymentReceipt.receipt = xpc.run();
		} catch (Exception e) {
			logger.error("getPaymentReceipt - " + e.fillInStackTrace());
		}
		return paymentReceipt;
	}

	public String getPaymentReference() {
		// Reads the reference from an attribute of the root element. The Company and Student
		// getters instead use // to find those elements at any depth.
		return receipt.getText("/PaymentReceipt/@PaymentReference");
	}

	public String getCompanyPostalAddress1() {
		return receipt.getText("//Company/@PostalAddress1");
	}

	public String getCompanyPostalAddress2() {
		return receipt.getText("//Company/@PostalAddress2");
	}

	public String getCompanyTelephone() {
		return receipt.getText("//Company/@Telephone");
	}

	public String getCompanyFax() {
		return receipt.getText("//Company/@Fax");
	}

	public String getCompanyUrl() {
		return receipt.getText("//Company/@Url");
	}

	public String getStudentName() {
		return receipt.getText("//Student/@Name");
	}

	public String getStudentNumber() {
		return receipt.getText("//Student/@Number");
	}

	public String getStreet1() {
		return receipt.getText("//Student/@Street1");
	}

	public String getStreet2() {
		return receipt.getText("//Student/@Street2");
	}

	public String getStreet3() {
		return receipt.getText("//Student/@Street3");
	}

	public String getLocality() {
		return receipt.getText("//Student/@Locality");
	}

	public String getPostcode() {
		return receipt.getText("//Student/@Postcode");
	}

	public String getCountry() {
		return receipt.getText("//Student/@Country");
	}

	/** The fees the payment paid: item elements with date, description and amount. */
	public XData getItemData() {
		// Returns the whole receipt document, the same object every getter reads, so callers
		// select the item elements themselves.
		return receipt;
	}
}

/*
 * Prepares a payment receipt page: preFetch takes a payment detail ID from the request parameter
 * or a cookie and checks that it belongs to the signed-on person. Only then does it load the
 * receipt, person and language, remember the ID in a cookie, and have generateReceipt write a PDF.
 * The getters expose the results to the page. Fields stay unset when the ownership check fails.
 */
package norbelio.skypepi.productionHelpers;

import com.dinaa.data.XData;
import com.dinaa.misc.AltLang;
import com.dinaa.ui.UimData;

import java.util.Properties;
import java.util.UUID;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import norbelio.misc.JspHelper;
import norbelio.repository.NorbeLio;
import norbelio.skypepi.bean.FetchPerson;
import norbelio.skypepi.bean.mgr.PaymentReceipt;
import norbelio.skypepi.data.TransactionCollection;
import norbelio.skypepi.util.CookieUtils;
import norbelio.skypepi.util.DataBlockUtil;
import norbelio.skypepi.util.PDFtoHTMLConverter;
import norbelio.skypepi.util.WebUtil;
import norbelio.wbd.WbdProductionHelper;

public class PaymentReceiptProductionHelper extends WbdProductionHelper {
	Logger logger = LoggerFactory.getLogger(PaymentReceiptProductionHelper.class);
	
	private PaymentReceipt paymentReceipt;
	private AltLang altLang;
	private String paymentDetailID;
	private FetchPerson fetchPerson;
	/**
	 * Web path of the generated PDF, or null when generation failed or the ownership check
	 * rejected the ID.
	 */
	private String receipt;
	/**
	 * Constructor 
	 * @param prop - properties
	 */
	public PaymentReceiptProductionHelper(Properties prop) {
		super(prop);
	}
	
	/**
	 * Loads the payment receipt for the payment detail id taken from the request
	 * (or the cookie), when it is a payment of the signed-on person, the signed-on
	 * person and the language, and generates the receipt PDF.
	 * 
	 * @param ud the UIM data, a JspHelper
	 * @return null
	 * @throws Exception
	 */
	public XData preFetch(UimData ud) throws Exception {
		HttpServletRequest request = ((JspHelper) ud).getRequest();
		HttpServletResponse response = ((JspHelper) ud).getResponse();
	
		paymentDetailID = request.getParameter("paymentDetailID");
		// A non-empty request parameter wins; an absent or empty one falls back to the cookie
		// written on an earlier successful call.
		if(paymentDetailID == null || paymentDetailID.isEmpty()){
			paymentDetailID = CookieUtils.getCookie(request, "paymentDetailID");
		}
		// The sign-on ID defaults to 0 when the session attribute is missing; the check runs
		// before anything is loaded or any cookie is written.
		if(!new TransactionCollection().hasPaymentDetail(WebUtil.getAttributes(request, DataBlockUtil.SESSION_VARIABLE.SIGN_ON_ID, 0), paymentDetailID, request)) {
			return null; // not a payment of the signed-on person: no receipt
		}
		setPaymentReceipt(PaymentReceipt.getPaymentReceipt(getPaymentDetailID(),request));
        // Falls back to a new empty FetchPerson when the session holds none.
        setFetchPerson(WebUtil.getAttributes(request, DataBlockUtil.SESSION_VARIABLE.PERSON, new FetchPerson()));
		setAltLang(WebUtil.getAltLang(ud));
		// Written only after the ownership check passes, so a later request without the parameter
		// reuses an accepted ID.
		CookieUtils.setCookie(ud, "paymentDetailID", paymentDetailID);
		setReceipt(generateReceipt(request,response, paymentDetailID, getAltLang()));
		return null; // success
	}

	public PaymentReceipt getPaymentReceipt() {
		return paymentReceipt;
	}

	public void setPaymentReceipt(PaymentReceipt paymentReceipt) {
		this.paymentReceipt = paymentReceipt;
	}

	public AltLang getAltLang() {
		return altLang;
	}

	public void setAltLang(AltLang altLang) {
		this.altLang = altLang;
	}

	public String getPaymentDetailID() {
		return paymentDetailID;
	}

	public void setPaymentDetailID(String paymentDetailID) {
		this.paymentDetailID = paymentDetailID;
	}

	public FetchPerson getFetchPerson() {
		return fetchPerson;
	}

	public void setFetchPerson(FetchPerson fetchPerson) {
		this.fetchPerson = fetchPerson;
	}

	public String getReceipt() {
		return receipt;
	}

	public void setReceipt(String receipt) {
		this.receipt = receipt;
	}
	
	private String generateReceipt(HttpServletRequest request, HttpServletResponse response,  String paymentID, AltLang lang){
		// The random UUID keeps concurrent requests from overwriting each other's file.
		String fileName =  "receipt_"+ UUID.randomUUID().toString()+".pdf";
		String receiptFile = NorbeLio.getWebappsDir() + NorbeLio.getWebapp();
		// String.replace removes every occurrence of the request URI text, not just a suffix.
		receiptFile =  receiptFile.replace(request.getRequestURI(), "");
		receiptFile += "/skypepi/documents/"+fileName;
        try{
        	PDFtoHTMLConverter.createPdf(receiptFile,lang,paymentID, request);
        } catch (Exception e) {
        	// On failure the error is logged and null is returned, so receipt becomes null while
        	// preFetch still returns null.
        	logger.error("generateReceipt() " + e.fillInStackTrace());
        	return null;
        }
        // Returns a URL path for the browser, not the file-system path the PDF was written to.
        return "/ttsvr/skypepi/documents/"+fileName;
	}
}

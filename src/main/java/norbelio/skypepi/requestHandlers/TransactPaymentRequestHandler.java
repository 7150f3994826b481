/*
 * Handles a portal payment request and picks one of three paths from the "subop" parameter. "gopi"
 * sends the first session enrolment to a GoPi hosted page and replies with a JavaScript redirect.
 * "asiapay" charges a card through an XPC call and, only on success, records the payment in PEPI.
 * Any other value records it in PEPI directly. Recording either pays the fees named by
 * "transact_fs" or persists and pays each session enrolment in turn. Instance fields such as
 * feeSelection, enrolmentId, currentEnrolment, isPaymentForEnrolment and paymentID carry values
 * between these methods, so each must be set before the method that reads it runs.
 */
package norbelio.skypepi.requestHandlers;

import com.dinaa.DinaaException;
import com.dinaa.data.XData;
import com.dinaa.data.XNodes;
import com.dinaa.ui.UiModuleException;
import com.dinaa.ui.UimHelper;
import com.dinaa.xpc.Xpc;
import com.dinaa.xpc.XpcException;
import com.dinaa.xpc.XpcLogin;

import java.io.IOException;
import java.util.ArrayList;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import norbelio.misc.TtConfig;
import norbelio.skypepi.bean.Enrolment;
import norbelio.skypepi.bean.FetchPerson;
import norbelio.skypepi.bean.TransactionDetailForPayment;
import norbelio.skypepi.bean.UnpaidFee;
import norbelio.skypepi.bean.mgr.GopiClient;
import norbelio.skypepi.data.TransactionCollection;
import norbelio.skypepi.data.UnpaidFeeCollection;
import norbelio.skypepi.gopi.bean.RequestModel;
import norbelio.skypepi.gopi.bean.ResponseModel;
import norbelio.skypepi.util.BcCache;
import norbelio.skypepi.util.DataBlockUtil;
import norbelio.skypepi.util.WebUtil;
import norbelio.skypepi.xpc.AsiaPayXpc;
import norbelio.skypepi.xpc.ServiceXpc;
import norbelio.wbd.util.PublicUtil;

/**
 * Portal request handler. Every response is written directly to the servlet response or through
 * uh.reply, and handler() always returns true.
 */
public class TransactPaymentRequestHandler extends PortalBaseRequestHandler {

	Logger logger = LoggerFactory.getLogger(TransactPaymentRequestHandler.class);
	
	/**
	 * Comma-separated unpaid fee IDs sent to the PEPI services. It is set from "transact_fs" or by
	 * getFeeSelections before each makePepiPayment call reads it.
	 */
	private String feeSelection = ""; // Fee selection for PEPI
	private String receiptUrl;
	/**
	 * Written to the response as the result; null or empty means no payment was recorded.
	 */
	private String paymentID;  // Payment detail ID
	/**
	 * Cleared when the session holds no enrolments. getFeeSelections uses it to choose between
	 * enrolment fees and the signed-on person's fees.
	 */
	private boolean isPaymentForEnrolment = true;
	
	/**
	 * Set by peristEnrolments to the returned ID without its "ID:" prefix. Null or empty means the
	 * last persist gave no ID.
	 */
	private String enrolmentId;	// Enrolment
	/**
	 * Set only inside the processEnrolment loop, so makePepiPayment charges that enrolment's
	 * amount rather than the first one's.
	 */
	private Enrolment currentEnrolment;	// Enrolment being paid
	
	/**
	 * Used both as the GoPi item title and as the Description attribute of the PEPI transaction
	 * XML.
	 */
	public static final String PAYMENT_DESCRIPTION = "Course Payment";
	
	private static final String GOPI_PAYMENT = "gopi";
	private static final String ASIAPAY_PAYMENT = "asiapay";

	/**
	 * Site Payment Gateway Details IDs
	 */
	private static final String GOPI_URL = "5";
	private static final String GOPI_CSS_URL = "6";
	/**
	 * These are declared as Object but hold Strings, so String.equals on the gateway detail ID
	 * text still matches by value.
	 */
	private static final Object GOPI_ACCOUNT_NUMBER = "7";
	private static final Object GOPI_COUNTRY_ISO_CODE = "8";
	private static final Object GOPI_CURRENCY_CODE = "13";
	private static final Object GOPI_CALLBACK_URL = "14";
	public static final Object ASIAPAY_GATEWAY_URL = "9";
	private static final Object ASIAPAY_MERCHANT_ID = "10";
	private static final Object ASIAPAY_CURRENCY_CODE = "11";
	
	@Override
	public boolean handler(UimHelper uh, String widgetId, String method) throws UiModuleException, ServletException, IOException {
		try{
			// The base handler runs first, before any request parameter is read here.
			super.handler(uh, widgetId, method);
			HttpServletRequest request = uh.getRequest();
			
			// A missing or unrecognised subop falls through to kcpPayment.
			String subop = request.getParameter("subop");
			if (subop != null && subop.equals(GOPI_PAYMENT)) {
				gopiEnrolment(uh);
			} else if (subop != null && subop.equals(ASIAPAY_PAYMENT)) {
				asiapayEnrolment(uh);
			} else {
				kcpPayment(uh);
			}
		} catch (Exception e){
			// Any exception is only logged, and the method still returns true below.
			logger.error(" - handler() " + e.fillInStackTrace());
		}
		return true;
	}
	
	/**
	 * Records the payment in PEPI without contacting a payment gateway.
	 */
	private void kcpPayment(UimHelper uh) {
		
		try {
			HttpServletRequest request = uh.getRequest();
			HttpServletResponse response = uh.getResponse();
			
			// No gateway is called on this path: successCode is fixed to "0", so the success
			// branch is taken.
			String successCode = "0";
			String errMsg = "";
			String message = "";
			
			if ("0".equals(successCode)) {
				
				message = "SUCCESS";
				
				// Pay fees directly when there are no enrolments in session
				ArrayList<Enrolment>  enrolments = WebUtil.getAttributes(request,
						DataBlockUtil.SESSION_VARIABLE.ENROLMENTS, new ArrayList<Enrolment>());
				// An empty session list means the fees are paid without an enrolment, using the
				// selection from the form.
				if (enrolments.size() <= 0) {
					isPaymentForEnrolment = false;
				}
				if (!isPaymentForEnrolment) {
					feeSelection = request.getParameter("transact_fs");
					makePepiPayment(request, response);
				} else {
					processEnrolment(request, response);
				}
				
				// The reply is the payment detail ID when one was recorded. Otherwise it is
				// "FAILED~" followed by errMsg, which is empty here, giving "FAILED~".
				if (getPaymentID() != null && !getPaymentID().equals("")) {
					message = getPaymentID();
				} else {
					message = "FAILED~" + errMsg;
				}
				
			} else {
				message = "FAILED~" + errMsg;
			}
			
			// Serve result
			response.setContentType("text/html");
			// The writer is flushed and closed, so nothing can be written after this reply.
			response.getWriter().print(message);
			response.getWriter().flush();
			response.getWriter().close();
			
		} catch(Exception e) {
			e.printStackTrace();
		}
		
	}
	
	private void asiapayEnrolment(UimHelper uh) {
		try {
			HttpServletRequest request = uh.getRequest();
			HttpServletResponse response = uh.getResponse();			
			
			// Make payment
			XData result = makeAsiaPayPayment(uh);
			
			// Read XML
			String successCode = result == null ? AsiaPayXpc.SUCCESSCODE_ERROR : result.getText("//successcode");
			// A null result means makeAsiaPayPayment failed. It is treated as SUCCESSCODE_ERROR
			// with an empty errMsg, so the reply becomes "FAILED~".
			String errMsg = result == null ? "" : result.getText("//errMsg");
			String message = result == null ? "" : result.getText("//TxTime");
			
			// Set back to true before the session check, so a value cleared by an earlier call on
			// this instance does not carry over.
			isPaymentForEnrolment = true;
			if (AsiaPayXpc.SUCCESSCODE_SUCCESS.equals(successCode)) {
				
				message = "SUCCESS";
				
				// Pay fees directly when there are no enrolments in session
				ArrayList<Enrolment>  enrolments = WebUtil.getAttributes(request,
						DataBlockUtil.SESSION_VARIABLE.ENROLMENTS, new ArrayList<Enrolment>());
				if (enrolments.size() <= 0) {
					isPaymentForEnrolment = false;
				}
				if (!isPaymentForEnrolment) {
					feeSelection = request.getParameter("transact_fs");
					makePepiPayment(request, response);
				} else {
					processEnrolment(request, response);
				}
				
				// There is no "FAILED~" fallback here: whatever makePepiPayment stored in
				// paymentID is sent as the reply.
				message = getPaymentID();
				
			} else {
				message = "FAILED~" + errMsg;
			}

			// Serve result
			response.setContentType("text/html");
			response.getWriter().print(message);
			response.getWriter().flush();
			response.getWriter().close();
			
		} catch(Exception e) {
			e.printStackTrace();
		}
		
	}
	
	/**
	 * Builds a GoPi request for the first session enrolment from the site's gateway settings. The
	 * browser is sent to the hosted page on success, or shown an alert otherwise.
	 */
	private void gopiEnrolment(UimHelper uh) {
		try{
			HttpServletRequest request = uh.getRequest();
			
			// With no enrolments in session, get(0) below throws. The exception is only printed
			// and no reply is sent.
			ArrayList<Enrolment> enrolments = WebUtil.getAttributes(request,
					DataBlockUtil.SESSION_VARIABLE.ENROLMENTS, new ArrayList<Enrolment>());
			String siteId = WebUtil.getAttributes(request,
					DataBlockUtil.SESSION_VARIABLE.SITE_ID, "0");
			
			//Set amount to fetched enrolment fee
			Enrolment enrolment = enrolments.get(0);
			String amount = enrolment.getPaymentAmount();
			// For example, "1,250.00" becomes "1250.00" before it goes into the item.
			amount = amount.replace(",", ""); // Eliminate comma
			String itemDescription = enrolment.getEnromentDescription();
			String streamID = enrolment.getStreamID();
			
			Xpc xpc = PublicUtil.getXpc();
			// Reads the payment gateway detail rows configured for the session's site; the site ID
			// defaults to "0" when none is stored.
			xpc.start("skypepi.portalSitePaymentGateway", "select");
			xpc.attrib("siteId", siteId);
			XData data = xpc.run();
			XNodes sitePaymentGateways = data.getNodes("/select/portalSitePaymentGateway/portalSitePaymentGatewayDetails");
			
			String currencyCode = "";
			String countryIsoCode = "";
			String accountNo = "";
			String url = "";
			String cssUrl = "";
			String callBackUrl = "";
			
			sitePaymentGateways.first();
			// Each row is matched on paymentGatewayDetailsId. Rows with other IDs are ignored, and
			// a setting with no row stays an empty string.
			while (sitePaymentGateways.next()) {
				if (sitePaymentGateways.getText("paymentGatewayDetailsId").equals(GOPI_URL)) {
					url = sitePaymentGateways.getText("value");
				} else if (sitePaymentGateways.getText("paymentGatewayDetailsId").equals(GOPI_CSS_URL)) {
					cssUrl = sitePaymentGateways.getText("value");
				} else if (sitePaymentGateways.getText("paymentGatewayDetailsId").equals(GOPI_ACCOUNT_NUMBER)) {
					accountNo = sitePaymentGateways.getText("value");
				} else if (sitePaymentGateways.getText("paymentGatewayDetailsId").equals(GOPI_COUNTRY_ISO_CODE)) {
					countryIsoCode = sitePaymentGateways.getText("value");
				} else if (sitePaymentGateways.getText("paymentGatewayDetailsId").equals(GOPI_CURRENCY_CODE)) {
					currencyCode = sitePaymentGateways.getText("value");
				} else if (sitePaymentGateways.getText("paymentGatewayDetailsId").equals(GOPI_CALLBACK_URL)) {
					callBackUrl = sitePaymentGateways.getText("value");
				}
			}
			
			//Get GoPi account details
			GopiClient gc = new GopiClient(accountNo, url);
			// The request model comes from the client built with the account number and URL, and
			// is filled in before submit().
			RequestModel rm = gc.getRequestModel();
			
			rm.setCountryIsoCode(countryIsoCode);
			rm.setCurrencyCode(currencyCode);
			rm.setCallBackUrl(callBackUrl);
			rm.setHostedPageCssUrl(cssUrl);
			rm.addItem(streamID, PAYMENT_DESCRIPTION, itemDescription, amount);
			
			ResponseModel responseModel = gc.submit();
			String isSuccessful = responseModel.getIsSuccessful();
			// Boolean.valueOf is true only for "true", ignoring case. Any other text, including
			// null, leads to the alert.
			if (Boolean.valueOf(isSuccessful)) {
				// The reply is a script that sets window.location to GoPi's redirect URL.
				uh.reply("window.location.href=\"" + responseModel.getRedirectUrl() +"\"", "application/javascript");
			} else {
				uh.reply("Progress.alertMessage(\"Payment Message\", \"Unable to proceed to payment. Please contact your system administrator.\")", "application/javascript");
			}
		} catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * Persists each session enrolment separately and pays its fees straight after. The loop stops
	 * at the first enrolment that gets no ID, and payments already made for earlier ones stay
	 * recorded.
	 */
	public void processEnrolment(HttpServletRequest request, HttpServletResponse response){
		//persisting enrolment
		
		ArrayList<Enrolment> enrolments = WebUtil.getAttributes(request,
				DataBlockUtil.SESSION_VARIABLE.ENROLMENTS, new ArrayList<Enrolment>());
		for (Enrolment enrolment : enrolments) {
			// Reset before each persist so a previous enrolment's ID is not mistaken for success.
			this.enrolmentId = null;
			ArrayList<Enrolment> single = new ArrayList<Enrolment>();
			single.add(enrolment);
			peristEnrolments(single,request);
			if(this.enrolmentId == null || this.enrolmentId.equals("")){
				break;
			}else{
				
				// Both fields must be set before getFeeSelections and makePepiPayment: they read
				// enrolmentId for the fees and currentEnrolment for the amount.
				currentEnrolment = enrolment;
				feeSelection = getFeeSelections(request);
				makePepiPayment(request, response);
			}
		}
		// Cleared so a later makePepiPayment falls back to the first session enrolment or the form
		// amount.
		currentEnrolment = null;
	}

	private void peristEnrolments(ArrayList<Enrolment> enrolments,
			HttpServletRequest request) {
		try {
			for(Enrolment enrolment:enrolments){
				
				// Logs in with the internal account before each persist call.
				XpcLogin.login("norbelio.admin", TtConfig.getInternalLoginName() , TtConfig.getInternalLoginPassword());
				Xpc xpc =  new ServiceXpc(request);
				xpc.start("pepi.ws.persist", "persistEnrolment");
				xpc.attrib("data", enrolment.generateEnrolmentDataPersist());
				
				XData output = xpc.run();
				System.out.println(output.getXml());
				// For example, an id text of "ID:123" leaves enrolmentId as "123". If this call
				// throws an XPC or Dinaa exception, enrolmentId keeps its previous value.
				this.enrolmentId = output.getText("//id").replace("ID:","");
			}
		} catch (XpcException e) {
			e.printStackTrace();
			logger.error(" - peristEnrolments() " + e.fillInStackTrace());
		} catch (DinaaException e) {
			logger.error(" - peristEnrolments() " + e.fillInStackTrace());
		}
	}
	
	/**
	 * Returns the IDs of the unpaid fees to settle as a comma-separated list, or "" when there are
	 * none or the lookup fails.
	 */
	private String getFeeSelections(HttpServletRequest request) {
		
		System.out.println("TransactPaymentRequestHandler.getFeeSelections()");
		
		try {
			String feeIds = "";
			UnpaidFeeCollection unpaidFeeCollection = new UnpaidFeeCollection();
			ArrayList<UnpaidFee> studentFinances = new ArrayList<UnpaidFee>(); //Fetch selections based on corresponding personId
			
			Integer id = 0;
			// In enrolment mode, enrolmentId must be numeric. Null or other text throws
			// NumberFormatException, which is caught and gives "".
			if (isPaymentForEnrolment) {
				id = Integer.parseInt(enrolmentId);
				studentFinances = unpaidFeeCollection.getEnrolmentFeesToPay(id, "", request);
			} else {				
				id = WebUtil.getAttributes(request, DataBlockUtil.SESSION_VARIABLE.SIGN_ON_ID, 0);
				System.out.println("TransactPaymentRequestHandler.getFeeSelections() SignOnID:" + id);
				studentFinances = unpaidFeeCollection.getStudentFinances(id, "", request);
			}

			for(UnpaidFee unpaidFee : studentFinances) {
				// The comma is added only after the first ID: fees 11, 12 and 15 give "11,12,15".
				feeIds = feeIds + ( "".equals(feeIds) ? "" : ",") + unpaidFee.getId();
			}
			return feeIds;
			
		} catch(Exception e) {
			logger.error(" - getFeeSelections() " + e.fillInStackTrace());
			System.out.println("TransactPaymentRequestHandler.getFeeSelections()" + e.getMessage());
		}
		
		return "";
		
	}
	
	private XData makeAsiaPayPayment(UimHelper uh) {
		logger.info("TransactPaymentRequestHandler.makeAsiaPayPayment() - [start]");
		
		// Initialise cache if necessary
		try {
			// A cache initialisation failure is only logged, and the payment attempt continues.
			BcCache.initialiseIfNecessary();
		} catch (Exception e1) {
			logger.error("makeAsiaPayPayment - "+e1.fillInStackTrace());
		}
		
		HttpServletRequest request = uh.getRequest();

		String siteId = WebUtil.getAttributes(request,
				DataBlockUtil.SESSION_VARIABLE.SITE_ID, "0");
		
		// A missing transact_amount throws here, outside the try below. The exception reaches
		// asiapayEnrolment's catch, and no reply is written.
		String amount = request.getParameter("transact_amount");
		amount = amount.replace(",", ""); // Eliminate comma
		String month = request.getParameter("transact_month");
		String year = request.getParameter("transact_year");
		String creditCardType = request.getParameter("transact_creditcard_type");
		String creditCardNumber = request.getParameter("transact_creditcard");
		String cardCode = request.getParameter("transact_card_code");
		String cardName = request.getParameter("creditcard_name");
		
		XData result = null;
		
		// Get payment gateway from site details
		String merchantId = "";
		String currencyCode = "";
		String url = "";
		
		// Get other required payment data
		String ref   = System.currentTimeMillis() + ""; // Transaction ref
		
		FetchPerson person = WebUtil.getAttributes(request,
				DataBlockUtil.SESSION_VARIABLE.PERSON, new FetchPerson());
		
		try {
			Xpc xpc = PublicUtil.getXpc();
			xpc.start("skypepi.portalSitePaymentGateway", "select");
			xpc.attrib("siteId", siteId);
			XData data = xpc.run();
			XNodes sitePaymentGateways = data.getNodes("/select/portalSitePaymentGateway/portalSitePaymentGatewayDetails");
			
			sitePaymentGateways.first();
			// Only the merchant ID, currency code and gateway URL rows are used; any setting
			// without a row stays "".
			while (sitePaymentGateways.next()) {
				if (sitePaymentGateways.getText("paymentGatewayDetailsId").equals(ASIAPAY_MERCHANT_ID)) {
					merchantId = sitePaymentGateways.getText("value");
				} else if (sitePaymentGateways.getText("paymentGatewayDetailsId").equals(ASIAPAY_CURRENCY_CODE)) {
					currencyCode = sitePaymentGateways.getText("value");
				} else if (sitePaymentGateways.getText("paymentGatewayDetailsId").equals(ASIAPAY_GATEWAY_URL)) {
					url = sitePaymentGateways.getText("value");
				}
			}
				
			// Make payment
			xpc = uh.getXpc();
			// The charge uses the helper's Xpc, while the site lookup above uses PublicUtil's.
			xpc.start("pepi.payment", "makeCCPayment");
			// Fixed placeholder person data
			StringBuilder sb = new StringBuilder();
			sb.append("<person>");
			sb.append("<name>Jordan</name>");
			sb.append("</person>");
			xpc.input(sb.toString());
			// The current time in milliseconds is used as both the order reference and the
			// transaction reference.
			xpc.attrib("orderRef", ref);
			xpc.attrib("ref", ref);
			xpc.attrib("amount", amount);
			xpc.attrib("currCode", currencyCode);
			xpc.attrib("url", url);
			xpc.attrib("lang", "E");
			xpc.attrib("pMethod", creditCardType); 
			xpc.attrib("epMonth", month);
			xpc.attrib("epYear", year);
			xpc.attrib("cardNo", creditCardNumber);
			xpc.attrib("cardHolder", cardName);
			xpc.attrib("securityCode", cardCode);
			
			xpc.attrib("merchantId", merchantId);
			xpc.attrib("payType", "N");
			
			result = xpc.run();
			
			// The service's XML is returned unchanged. If anything throws, the method returns
			// null, which asiapayEnrolment treats as an error.
			return result;
		} catch (Exception e) {
			logger.error(" - makeAsiaPayPayment() " + e.fillInStackTrace());
		} finally {
			logger.info("TransactPaymentRequestHandler.makeAsiaPayPayment() - [end]");
		}
		
		return null;
	}

	/**
	 * Fills the PEPI transaction-detail template for the current fee selection and submits it. The
	 * resulting payment detail ID, or "" on failure, is stored in paymentID.
	 */
	private void makePepiPayment(HttpServletRequest request, HttpServletResponse response) {
		
		System.out.println("TransactPaymentRequestHandler.makePepiPayment()");
		
		try {
			logger.debug(" - makePepiPayment() start...");
			
			// The signed-on person's ID, defaulting to 0, is used as the entity ID both for the
			// lookup and in the XML.
			int id = WebUtil.getAttributes(request, DataBlockUtil.SESSION_VARIABLE.SIGN_ON_ID, 0);
			
			ArrayList<Enrolment> enrolments = WebUtil.getAttributes(request,
					DataBlockUtil.SESSION_VARIABLE.ENROLMENTS, new ArrayList<Enrolment>());
			
			String paymentDescription = PAYMENT_DESCRIPTION;
			String taxNumber = WebUtil.getParam(request, "taxNumber", "");
			String cardType = WebUtil.getParam(request, "transact_creditcard_type", ""); //CC type
			String cardNumber = WebUtil.getParam(request, "transact_creditcard", ""); //CC number
			// Numbers longer than ten characters keep only their last four, so a 16-digit number
			// becomes its last 4. Shorter values are stored whole as ReferenceNumber.
			if (cardNumber.length() > 10) {
				// Keep only the last four digits
				cardNumber = cardNumber.substring(cardNumber.length() - 4);
			}
			String cardName = WebUtil.getParam(request, "creditcard_name", ""); //CC name
			// Fees paid without an enrolment: the amount the payment form names
			String amount = enrolments.isEmpty() ? WebUtil.getParam(request, "transact_amount", "") : (currentEnrolment != null ? currentEnrolment : enrolments.get(0)).getPaymentAmount();
			amount = amount.replace(",", ""); // Eliminate comma
			
			// Get payment detail
			String transactionXMLforPayment = getTransactionDetailForPaymentResult(id, feeSelection, "", request);
			String grossAmount; //Fee totals
			int sPos, ePos; 
			
			// Define payment detail
			transactionXMLforPayment = transactionXMLforPayment.replace("EntityID=\"-1\"", "EntityID=\"" + id + "\"");
			transactionXMLforPayment = transactionXMLforPayment.replace("Description=\"\"", "Description=\"" + paymentDescription + "\"");
			transactionXMLforPayment = transactionXMLforPayment.replace("ReferenceNumber=\"\"", "ReferenceNumber=\"" + escapeXmlAttribute(cardNumber) + "\"");
			transactionXMLforPayment = transactionXMLforPayment.replace("VATregistration=\"\"", "VATregistration=\"" + escapeXmlAttribute(taxNumber) + "\"");
			// GroupID and GroupType tie the payment to the just-persisted enrolment only when the
			// session holds enrolments.
			if (!enrolments.isEmpty()) {
				transactionXMLforPayment = transactionXMLforPayment.replace("GroupID=\"-1\"", "GroupID=\"" + enrolmentId + "\"");
				transactionXMLforPayment = transactionXMLforPayment.replace("GroupType=\"\"", "GroupType=\"Enrolment\"");
			}
			transactionXMLforPayment = transactionXMLforPayment.replace("CardType=\"\"", "CardType=\"" + escapeXmlAttribute(cardType) + "\""); //CC type
			transactionXMLforPayment = transactionXMLforPayment.replace("CardName=\"\"", "CardName=\"" + escapeXmlAttribute(cardName) + "\""); // CC name
			
			//Set amount to fetched enrolment fee
			sPos = transactionXMLforPayment.indexOf("GrossAmount=");
			// "GrossAmount=" is 12 characters, so searching from sPos+13 skips its opening quote
			// and finds the closing one. For example, GrossAmount="250.00" is replaced whole with
			// GrossAmount="1250.00".
			ePos = transactionXMLforPayment.indexOf("\"", sPos + 13);
			grossAmount = transactionXMLforPayment.substring(sPos, ePos + 1);
			transactionXMLforPayment = transactionXMLforPayment.replace(grossAmount, "GrossAmount=\"" + amount + "\"");
			// String.replace changes every occurrence of Amount="0", including inside any longer
			// attribute name that ends in Amount.
			grossAmount = "Amount=\"0\"";
			transactionXMLforPayment = transactionXMLforPayment.replace(grossAmount, "Amount=\"" + amount + "\"");
			
			// Make payment, and keep its payment detail ID (none when it was not made)
			setPaymentID(createPaymentWithAllocations(id, feeSelection, transactionXMLforPayment, request));
			
		} catch (Exception e) {
			logger.error(" - makePepiPayment() "+e.fillInStackTrace());
			// On any failure paymentID becomes "", which the callers report as a failed or empty
			// result.
			setPaymentID("");
		} finally{
			logger.debug(" - makePepiPayment() end...");
		}
	}
	
	// Escapes a value for use inside a double-quoted XML attribute
	private static String escapeXmlAttribute(String value) {
		// Null is returned as null, so the attribute is written with the text "null".
		if (value == null) {
			return null;
		}
		// The ampersand is replaced first so entities added by the later steps are not escaped
		// again; for example, A&"B" becomes A&amp;&quot;B&quot;.
		return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}
	
	/**
	 * Asks the service for the transaction-detail template using an empty paymentTransactionXML.
	 * It returns the XML text, or "" on any failure.
	 */
	private String getTransactionDetailForPaymentResult(int id, String feeSelection, String paymentTransactionXML, HttpServletRequest request){
		String data = "";
		try {
			XpcLogin.login("norbelio.admin", TtConfig.getInternalLoginName() , TtConfig.getInternalLoginPassword());
			Xpc xpc = new ServiceXpc(request);
			xpc.start("pepi.ws.getTransactionsDetailForPayment", "getTransactionsDetailForPayment");
			xpc.attrib("entityId",id);
			xpc.attrib("feeSelections",feeSelection); //UNPAID FEE SELECTION
			xpc.attrib("paymentTransactionXML",paymentTransactionXML); //empty for gathering data
			
			XData output = xpc.run();
			data = output.getXml();
			// Drops everything up to and including the first '>'. For empty text this gives "",
			// which later makes makePepiPayment's GrossAmount substring throw, so no payment is
			// made.
			int parser = data.indexOf(">")+1;
			data = data.substring(parser);
			
		} catch (Exception e) {
			logger.error(" - getTransactionDetailForPaymentResult() " + e.fillInStackTrace());
		} 
		return data;
	}
	
	/**
	 * Submits the filled XML and returns the PaymentDetailID attribute of the Result element, or
	 * "" if the call throws.
	 */
	private String createPaymentWithAllocations(int id, String feeSelection, String paymentTransactionXML, HttpServletRequest request) {
		try {
			XpcLogin.login("norbelio.admin", TtConfig.getInternalLoginName() , TtConfig.getInternalLoginPassword());
			Xpc xpc = new ServiceXpc(request);
			xpc.start("pepi.ws.createPaymentWithAllocations", "createPaymentWithAllocations");
			xpc.attrib("feeSelections",feeSelection); //UNPAID FEE SELECTION
			xpc.attrib("paymentTransactionXML",paymentTransactionXML);
			
			XData output = xpc.run();
			return output.getText("//Result/@PaymentDetailID");
			
		} catch (Exception e) {
			logger.error(" - createPaymentWithAllocations() " + e.fillInStackTrace());
		} 
		return "";
	}
	
	private String getPaymentTransactionXML(UimHelper uh) {
		
		HttpServletRequest request = uh.getRequest();
		
		// "transact_id" must be an integer; otherwise parseInt throws and the method fails.
		int id = Integer.parseInt(request.getParameter("transact_id"));
		String feeSelection = request.getParameter("transact_fs");
		
		TransactionCollection transactCollection = new TransactionCollection();
		TransactionDetailForPayment transactionDetail = transactCollection.getTransactionDetailsPayment(id,feeSelection,"",request);
		
		String description = request.getParameter("transact_description");
		String amount = request.getParameter("transact_amount");
		String month = request.getParameter("transact_month");
		String year = request.getParameter("transact_year");
		String paymentMethod = request.getParameter("transact_payment_method");
		String creditCardType = request.getParameter("transact_creditcard_type");
		String creditCardNumber = request.getParameter("transact_creditcard");
		String cardCode = request.getParameter("transact_card_code");
		
		transactionDetail.setDescription(description);
		transactionDetail.setAmount(amount);
		// The expiry is month and year joined with a slash, so "7" and "2027" give "7/2027".
		transactionDetail.setCardExpiry(month+"/"+year);
		transactionDetail.setPaymentMethod(paymentMethod);
		transactionDetail.setTransactionType("165"); // fixed transaction type
		transactionDetail.setCardType(creditCardType);
		transactionDetail.setReferenceNumber(creditCardNumber);
		transactionDetail.setAuthorizedCode(cardCode);
		transactionDetail.setEntityId("");
		
		String details = transactionDetail.generateTransactionDetailForPayment();
		
		return details;
	}
	
	/**
	 * Getters and Setters
	 */
	
	public String getReceiptUrl() {
		return receiptUrl;
	}
	
	public void setReceiptUrl(String receiptUrl) {
		this.receiptUrl = receiptUrl;
	}

	public String getPaymentID() {
		return paymentID;
	}
	
	/**
	 * Set by makePepiPayment and read by kcpPayment and asiapayEnrolment to build the reply.
	 */
	public void setPaymentID(String paymentID) {
		this.paymentID = paymentID;
	}
}

/*
 * Fetches an entity's financial records through remote calls made with ServiceXpc and copies XML
 * element attributes into bean objects. Each lookup starts a named call on the current request,
 * sets its attributes, runs it, then walks the matching nodes with an XNodes cursor. Any exception
 * is logged at debug level and swallowed, so callers get an empty or partly filled list, or a bean
 * with unset fields, instead of an error. hasPaymentDetail is built on the payment-detail lookup,
 * and the last method returns a fixed XML string of the form the transaction-detail parser reads.
 */
package norbelio.skypepi.data;

import com.dinaa.data.XData;
import com.dinaa.data.XNodes;
import com.dinaa.xpc.Xpc;

import java.util.ArrayList;

import javax.servlet.http.HttpServletRequest;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.w3c.dom.Element;

import norbelio.skypepi.bean.StudentFinances;
import norbelio.skypepi.bean.TransactionDetailForPayment;
import norbelio.skypepi.xpc.ServiceXpc;

/**
 * Holds no instance state besides the shared logger, and each method builds its own call object
 * from the request it is given.
 */
public class TransactionCollection {
	
	private static final Logger logger = LoggerFactory.getLogger(TransactionCollection.class);
	
	/**
	 * Returns one StudentFinances per Transaction element at any depth of the response. If an
	 * exception is thrown partway through, the beans added before the failure are still returned.
	 */
	public ArrayList<StudentFinances> getStudentFinances(int id, String alias, HttpServletRequest request) {
		ArrayList<StudentFinances> studentFinancesList = new ArrayList<StudentFinances>();
		try {
			Xpc xpc = new ServiceXpc(request); 
        	xpc.start("pepi.ws.getEntityFinancialDetails","getEntityFinancialDetails");
        	xpc.attrib("id", id);
        	xpc.attrib("alias", alias);
			XData output = xpc.run();
			XNodes nodes = output.getNodes("//Transaction");
			// The cursor is positioned with first() before the loop, and next() in the loop
			// condition advances it and ends the loop when it returns false.
			nodes.first();
			while(nodes.next()) {
				StudentFinances studentFinances = new StudentFinances();			
				// The cast requires every matched node to be an element; per the DOM standard,
				// getAttribute returns an empty string rather than null when an attribute is
				// absent.
				Element elem = (Element)nodes.getCurrentNode();
				studentFinances.setDescription(elem.getAttribute("Description"));
				studentFinances.setFee(elem.getAttribute("Fee"));
				studentFinances.setPayment(elem.getAttribute("Payment"));
				studentFinances.setAllocation(elem.getAttribute("Allocation"));
				studentFinances.setDate(elem.getAttribute("Date"));
				studentFinances.setReceiptId(elem.getAttribute("ReceiptID"));
				// Attribute names must match the service's spelling exactly, since a misspelt name
				// silently yields an empty string.
				studentFinances.setEnrollmentStream(elem.getAttribute("EnrolmentStream"));
				studentFinances.setDue(elem.getAttribute("Due"));
				studentFinancesList.add(studentFinances);
			}
		}
		catch(Exception e) {
			logger.debug("Error getting StudentFinances: " + e.getMessage());
		}
		return studentFinancesList;
	}
	
	/**
	 * Issues the same remote call as getStudentFinances but reads PaymentDetail elements, filling
	 * only the payment fields and leaving the other bean fields untouched.
	 */
	public ArrayList<StudentFinances> getStudentPaymentDetailCollection(int id, String alias, HttpServletRequest request) {
		ArrayList<StudentFinances> studentFinancesList = new ArrayList<StudentFinances>();
		try {
			Xpc xpc = new ServiceXpc(request); 
        	xpc.start("pepi.ws.getEntityFinancialDetails","getEntityFinancialDetails");
        	xpc.attrib("id", id);
        	xpc.attrib("alias", alias);
			XData output = xpc.run();
			XNodes nodes = output.getNodes("//PaymentDetail");
			nodes.first();
			while(nodes.next()) {
				StudentFinances studentFinances = new StudentFinances();			
				Element elem = (Element)nodes.getCurrentNode();
				studentFinances.setPaymentId(elem.getAttribute("ID"));
				studentFinances.setTransactionIdToHide(elem.getAttribute("TransactionID_ToHide"));
				studentFinances.setPaymentDate(elem.getAttribute("Date"));
				studentFinances.setPaymentDescription(elem.getAttribute("Description"));
				studentFinances.setPaymentGrossAmount(elem.getAttribute("GrossAmount"));
				studentFinances.setPaymentMethod(elem.getAttribute("PaymentMethod"));
				studentFinances.setPaymentMultiPart(elem.getAttribute("Multi-Part"));
				studentFinances.setPaymentNetCommissions(elem.getAttribute("NetCommissions"));
				studentFinancesList.add(studentFinances);				
			}
		}
		catch(Exception e) {
			logger.debug("Error getting StudentFinances: " + e.getMessage());
		}
		return studentFinancesList;
	}
	
	/** True when the payment detail is one of the entity's payments. */
	public boolean hasPaymentDetail(int id, String paymentDetailID, HttpServletRequest request) {
		// An empty alias is passed, and each call repeats the full remote request and scans the
		// list in order. For example, payments with IDs 12 and 15 and paymentDetailID 15 return
		// true on the second entry, while a failed call yields an empty list and so false.
		for (StudentFinances studentFinances : getStudentPaymentDetailCollection(id, "", request)) {
			if (studentFinances.getPaymentId().equals(paymentDetailID)) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * The absolute path /Transactions matches only a root element with that name, so the loop runs
	 * at most once and fills a single bean. With no match or an exception, the bean keeps whatever
	 * defaults its constructor sets.
	 */
	public TransactionDetailForPayment getTransactionDetailsPayment(int id, String feeSelections, String paymentTransactionXML, HttpServletRequest request) {
		TransactionDetailForPayment transactionDetailPayment = new TransactionDetailForPayment();

		try {
			Xpc xpc = new ServiceXpc(request); 
        	xpc.start("pepi.ws.getTransactionsDetailForPayment","getTransactionsDetailForPayment");
        	xpc.attrib("entityId", id);
        	xpc.attrib("feeSelections", feeSelections);
        	xpc.attrib("paymentTransactionXML", paymentTransactionXML);
			XData output = xpc.run();
			XNodes nodes = output.getNodes("/Transactions");
			nodes.first();
			while(nodes.next()) {

				Element elem = (Element)nodes.getCurrentNode();
				transactionDetailPayment.setId(elem.getAttribute("ID"));
				transactionDetailPayment.setEntityId(elem.getAttribute("EntityID"));
				transactionDetailPayment.setReferenceId(elem.getAttribute("ReferenceID"));
				transactionDetailPayment.setTransactionType(elem.getAttribute("TransactionType"));
				transactionDetailPayment.setDescription(elem.getAttribute("Description"));
				transactionDetailPayment.setAmount(elem.getAttribute("Amount"));
				transactionDetailPayment.setGroupId(elem.getAttribute("GroupID"));
				transactionDetailPayment.setGroupType(elem.getAttribute("GroupType"));
				transactionDetailPayment.setLinkId(elem.getAttribute("LinkID"));
				transactionDetailPayment.setLinkType(elem.getAttribute("LinkType"));
				transactionDetailPayment.setEditor(elem.getAttribute("Editor"));
				transactionDetailPayment.setHealthCover(elem.getAttribute("HealthCover"));
				// Boolean.parseBoolean gives true only for "true" in any letter case, so "false",
				// an empty string or a missing attribute all give false.
				transactionDetailPayment.setHealthCoverPaid(Boolean.parseBoolean(elem.getAttribute("HealthCoverPaid")));
				transactionDetailPayment.setNetCommission(Boolean.parseBoolean(elem.getAttribute("NetCommissions")));
				transactionDetailPayment.setCommissionAmount(elem.getAttribute("CommissionAmount"));
				transactionDetailPayment.setCommissionPaid(Boolean.parseBoolean(elem.getAttribute("CommissionPaid")));
				transactionDetailPayment.setGsTonCommission(Boolean.parseBoolean(elem.getAttribute("GSTonCommission")));
				transactionDetailPayment.setGrossAmount(elem.getAttribute("GrossAmount"));
				transactionDetailPayment.setReferenceNumber(elem.getAttribute("ReferenceNumber"));
				// The service attribute is AuthorisationCode while the setter takes the value as
				// the authorized code.
				transactionDetailPayment.setAuthorizedCode(elem.getAttribute("AuthorisationCode"));
				transactionDetailPayment.setCardType(elem.getAttribute("CardType"));
				transactionDetailPayment.setCardName(elem.getAttribute("CardName"));
				transactionDetailPayment.setCardExpiry(elem.getAttribute("CardExpiry"));
				transactionDetailPayment.setContext(elem.getAttribute("Context"));
				transactionDetailPayment.setHcType(elem.getAttribute("HCType"));
				
			}
		}
		catch(Exception e) {
			logger.debug("Error getting TransactionDetailPayment: " + e.getMessage());
		}
		return transactionDetailPayment;
	}
	
	
	/**
	 * Returns a constant document whose Transactions root carries the attributes read by
	 * getTransactionDetailsPayment, plus a PaymentMethod attribute that method does not read.
	 */
	public String transactionDetailPaymentSample() { 
		String TransactionDetailPayment = "<?xml version=\"1.0\" encoding=\"utf-16\"?><Transactions xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" ID=\"-1\" EntityID=\"4449\" ReferenceID=\"41533798-99af-4fe8-8a83-fa057f00374f\" TransactionType=\"-1\" Description=\"\" Amount=\"0\" GroupID=\"-1\" GroupType=\"\" LinkID=\"-1\" LinkType=\"\" Editor=\"4449\" HealthCover=\"false\" HealthCoverPaid=\"false\" NetCommissions=\"false\" CommissionAmount=\"0.0000\" CommissionPaid=\"false\" GSTonCommission=\"false\" GrossAmount=\"0\" PaymentMethod=\"0\" ReferenceNumber=\"\" AuthorisationCode=\"\" CardType=\"\" CardName=\"\" CardExpiry=\"\" Context=\"Payment\" HCType=\"\" />";
		return TransactionDetailPayment;
	}
}

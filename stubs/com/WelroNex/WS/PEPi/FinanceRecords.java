// Stand-in for the PEPi service's finances: a student's fees, the payments made and their allocations to
// those fees (a fee owes its amount less what was allocated to it), the transactions they make up and
// the receipt of a payment. Records: Fees, Payments, Allocations and ReceiptIssuer of pepi-records.xml.
package com.WelroNex.WS.PEPi;

import static com.WelroNex.WS.PEPi.PEPiRecords.*;
import static com.dinaa.data.XData.xmlFmt;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import org.w3c.dom.Element;

class FinanceRecords {
	static final String DECLARATION = "<?xml version=\"1.0\" encoding=\"utf-16\"?>";

	/** A student's fee and payment transactions by date, the payment details newest first, and the balance. */
	static WSResponse financialDetails(int id) {
		synchronized (doc()) {
			List<Element> fees = find("Fees", "StudentID", String.valueOf(id));
			List<Element> payments = find("Payments", "EntityID", String.valueOf(id));
			List<String[]> transactions = new ArrayList<String[]>();
			BigDecimal balance = BigDecimal.ZERO;
			for (Element fee : fees) {
				balance = balance.subtract(amount(fee, "Amount"));
				transactions.add(new String[] { fee.getAttribute("DueDate"), "<Transaction ID=\"" + fee.getAttribute("ID") + "\" Description=\""
						+ xmlFmt(fee.getAttribute("Description")) + "\" Fee=\"" + money(amount(fee, "Amount")) + "\" Payment=\"0.00\" Allocation=\""
						+ money(amount(fee, "Paid")) + "\" Date=\"" + date(fee.getAttribute("DueDate")) + "\" ReceiptID=\"\" EnrolmentStream=\""
						+ xmlFmt(streamName(fee.getAttribute("EnrolmentID"))) + "\" Due=\"" + date(fee.getAttribute("DueDate")).split(" ")[0] + "\"/>" });
			}
			StringBuilder details = new StringBuilder("<PaymentDetails>");
			for (int i = payments.size() - 1; i >= 0; i--) {
				Element payment = payments.get(i);
				balance = balance.add(amount(payment, "GrossAmount"));
				List<Element> allocations = find("Allocations", "PaymentID", payment.getAttribute("ID"));
				BigDecimal allocated = BigDecimal.ZERO;
				for (Element allocation : allocations) allocated = allocated.add(amount(allocation, "Amount"));
				transactions.add(new String[] { payment.getAttribute("Date"), "<Transaction ID=\"" + payment.getAttribute("ID") + "\" Description=\""
						+ xmlFmt(payment.getAttribute("Description")) + "\" Fee=\"0.00\" Payment=\"-" + money(amount(payment, "GrossAmount"))
						+ "\" Allocation=\"-" + money(allocated) + "\" Date=\"" + date(payment.getAttribute("Date")) + "\" ReceiptID=\""
						+ payment.getAttribute("ID") + "\" EnrolmentStream=\"" + xmlFmt(streamName(payment.getAttribute("GroupID"))) + "\" Due=\"\"/>" });
				details.append("<PaymentDetail ID=\"").append(payment.getAttribute("ID")).append("\" TransactionID_ToHide=\"").append(payment.getAttribute("ID"))
						.append("\" Date=\"").append(date(payment.getAttribute("Date"))).append("\" Description=\"").append(xmlFmt(payment.getAttribute("Description")))
						.append("\" GrossAmount=\"").append(money(amount(payment, "GrossAmount"))).append("\" PaymentMethod=\"")
						.append(xmlFmt(payment.getAttribute("PaymentMethod"))).append("\" Multi-Part=\"").append(allocations.size() > 1)
						.append("\" NetCommissions=\"false\"/>");
			}
			Collections.sort(transactions, (a, b) -> a[0].compareTo(b[0]));
			StringBuilder sb = new StringBuilder("<EntityFinancialDetails><DetailAndBalance EntityID=\"" + id + "\" Balance=\"" + money(balance) + "\"/><Transactions>");
			for (String[] transaction : transactions) sb.append(transaction[1]);
			return new WSResponse(sb.append("</Transactions>").append(details).append("</PaymentDetails></EntityFinancialDetails>").toString(), "");
		}
	}

	/** The student's fees that still owe, or (enrolment) those of one enrolment: its course fee is charged on first asking. */
	static WSResponse feesToPay(int id, boolean enrolment) {
		synchronized (doc()) {
			List<Element> fees;
			if (enrolment) {
				fees = find("Fees", "EnrolmentID", String.valueOf(id));
				Element course = first("Enrolments", "ID", String.valueOf(id));
				if (fees.isEmpty() && course != null && amount(course, "CourseFee").signum() > 0) fees.add(charge(course));
			} else {
				fees = find("Fees", "StudentID", String.valueOf(id));
			}
			String root = enrolment ? "StudentEnrolmentFeesForPaymentAllocation" : "StudentFeesForPaymentAllocation";
			StringBuilder sb = new StringBuilder("<" + root + "><UnpaidFeeCollection>");
			for (Element fee : fees) {
				if (owing(fee).signum() <= 0) continue;
				Element course = first("Enrolments", "ID", fee.getAttribute("EnrolmentID"));
				sb.append("<UnpaidFee ID=\"").append(fee.getAttribute("ID")).append("\" Description=\"").append(xmlFmt(fee.getAttribute("Description")))
						.append("\" Amount=\"").append(money(owing(fee))).append("\" Date=\"").append(date(fee.getAttribute("DueDate")))
						.append("\" Group=\"Enrolment\" EnrolmentStream=\"").append(xmlFmt(streamName(fee.getAttribute("EnrolmentID"))))
						.append("\" TransactionType=\"Tuition\" Due=\"").append(date(fee.getAttribute("DueDate")).split(" ")[0])
						.append("\" EnrolmentDate=\"").append(course == null ? "" : date(course.getAttribute("Updated"))).append("\"/>");
			}
			return new WSResponse(sb.append("</UnpaidFeeCollection></").append(root).append(">").toString(), "");
		}
	}

	/** A new payment for the entity, its gross amount the total the selected fees owe (or the one given). */
	static WSResponse transactionDetailForPayment(int entityID, String feeSelections, String paymentTransactionXML) {
		synchronized (doc()) {
			BigDecimal gross = BigDecimal.ZERO;
			for (Element fee : selected(feeSelections)) gross = gross.add(owing(fee));
			Element t;
			try {
				t = parse(DECLARATION + "<Transactions xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\""
						+ " ID=\"-1\" EntityID=\"" + entityID + "\" ReferenceID=\"" + UUID.randomUUID() + "\" TransactionType=\"-1\" Description=\"\" Amount=\"0\""
						+ " GroupID=\"-1\" GroupType=\"\" LinkID=\"-1\" LinkType=\"\" Editor=\"" + entityID + "\" HealthCover=\"false\" HealthCoverPaid=\"false\""
						+ " NetCommissions=\"false\" CommissionAmount=\"0.0000\" CommissionPaid=\"false\" GSTonCommission=\"false\" GrossAmount=\"" + money(gross) + "\""
						+ " PaymentMethod=\"0\" ReferenceNumber=\"\" AuthorisationCode=\"\" CardType=\"\" CardName=\"\" CardExpiry=\"\" VATregistration=\"\""
						+ " Context=\"Payment\" HCType=\"\"/>");
				if (paymentTransactionXML != null && !paymentTransactionXML.trim().isEmpty()) {
					Element given = parse(paymentTransactionXML);
					for (int i = 0; i < given.getAttributes().getLength(); i++) {
						org.w3c.dom.Node a = given.getAttributes().item(i);
						if (!a.getNodeName().startsWith("xmlns") && !"0".equals(a.getNodeValue())) t.setAttribute(a.getNodeName(), a.getNodeValue());
					}
				}
			} catch (Exception e) {
				return new WSResponse("", "There is an error in the payment transaction: " + e.getMessage());
			}
			return new WSResponse(DECLARATION + xml(t), "");
		}
	}

	/** Records the payment and allocates it to the selected fees in turn, each up to what it owes. */
	static WSResponse createPaymentWithAllocations(String feeSelections, String paymentTransactionXML) {
		synchronized (doc()) {
			Element t;
			try {
				t = parse(paymentTransactionXML);
			} catch (Exception e) {
				return new WSResponse("<Result Success=\"false\"/>", "There is an error in the payment transaction: " + e.getMessage());
			}
			BigDecimal gross = amount(t, "GrossAmount").signum() > 0 ? amount(t, "GrossAmount") : amount(t, "Amount");
			if (first("People", "ID", t.getAttribute("EntityID")) == null || gross.signum() <= 0) {
				return new WSResponse("<Result Success=\"false\"/>", "A payment needs a known entity and an amount above 0");
			}
			Element payment = doc().createElement("Payment");
			String id = String.valueOf(nextId());
			payment.setAttribute("ID", id);
			payment.setAttribute("EntityID", t.getAttribute("EntityID"));
			payment.setAttribute("Date", new SimpleDateFormat(RECORD_DATE).format(new Date()));
			for (String name : new String[] { "Description", "PaymentMethod", "CardType", "CardName", "ReferenceNumber", "GroupID" }) {
				payment.setAttribute(name, t.getAttribute(name));
			}
			payment.setAttribute("GrossAmount", money(gross));
			section("Payments").appendChild(payment);
			BigDecimal left = gross;
			for (Element fee : selected(feeSelections)) {
				BigDecimal part = left.min(owing(fee));
				if (part.signum() <= 0) continue;
				Element allocation = doc().createElement("Allocation");
				allocation.setAttribute("PaymentID", id);
				allocation.setAttribute("FeeID", fee.getAttribute("ID"));
				allocation.setAttribute("Amount", money(part));
				section("Allocations").appendChild(allocation);
				fee.setAttribute("Paid", money(amount(fee, "Paid").add(part)));
				left = left.subtract(part);
			}
			return new WSResponse("<Result Success=\"true\" PaymentDetailID=\"" + id + "\" Allocated=\"" + money(gross.subtract(left))
					+ "\" Unallocated=\"" + money(left) + "\"/>", "");
		}
	}

	/** The receipt of a payment: the issuer, the student and the fees it paid. */
	static WSResponse paymentReceipt(int paymentDetailID) {
		synchronized (doc()) {
			Element payment = first("Payments", "ID", String.valueOf(paymentDetailID));
			if (payment == null) return new WSResponse("", "There is no payment " + paymentDetailID);
			Element issuer = section("ReceiptIssuer");
			Element person = first("People", "ID", payment.getAttribute("EntityID"));
			Element address = person == null ? null : first("Addresses", "ID", person.getAttribute("PrimaryAddressID"));
			StringBuilder sb = new StringBuilder("<PaymentReceipt ID=\"" + paymentDetailID + "\" PaymentReference=\"" + paymentDetailID + "\" Date=\""
					+ date(payment.getAttribute("Date")) + "\" Amount=\"" + payment.getAttribute("GrossAmount") + "\">");
			sb.append("<Company");
			for (String name : new String[] { "PostalAddress1", "PostalAddress2", "Telephone", "Fax", "Url" }) {
				sb.append(' ').append(name).append("=\"").append(xmlFmt(issuer.getAttribute(name))).append('"');
			}
			sb.append("/><Student Name=\"").append(person == null ? "" : xmlFmt((field(person, "FirstName") + " " + field(person, "MiddleNames")).trim() + " " + field(person, "Surname")))
					.append("\" Number=\"").append(person == null ? "" : xmlFmt(field(person, "StudentNumber")));
			String[][] lines = { { "Street1", "Line1" }, { "Street2", "Line2" }, { "Street3", "Line3" }, { "Locality", "Locality" }, { "Postcode", "PostCode" } };
			for (String[] line : lines) sb.append("\" ").append(line[0]).append("=\"").append(address == null ? "" : xmlFmt(field(address, line[1])));
			sb.append("\" Country=\"").append(address == null ? "" : xmlFmt(lookupName("CountryList", field(address, "CountryID")))).append("\"/><Items>");
			for (Element allocation : find("Allocations", "PaymentID", payment.getAttribute("ID"))) {
				Element fee = first("Fees", "ID", allocation.getAttribute("FeeID"));
				sb.append("<item><date>").append(date(payment.getAttribute("Date")).split(" ")[0]).append("</date><description>")
						.append(fee == null ? "" : xmlFmt(fee.getAttribute("Description"))).append("</description><amount>")
						.append(allocation.getAttribute("Amount")).append("</amount></item>");
			}
			return new WSResponse(sb.append("</Items></PaymentReceipt>").toString(), "");
		}
	}

	/** A fee record for the enrolment's course fee. */
	private static Element charge(Element course) {
		Element fee = doc().createElement("Fee");
		fee.setAttribute("ID", String.valueOf(nextId()));
		fee.setAttribute("EnrolmentID", course.getAttribute("ID"));
		fee.setAttribute("StudentID", course.getAttribute("StudentID"));
		fee.setAttribute("Description", (streamName(course.getAttribute("ID")) + " tuition").trim());
		fee.setAttribute("Amount", money(amount(course, "CourseFee")));
		fee.setAttribute("Paid", "0.00");
		fee.setAttribute("DueDate", new SimpleDateFormat(RECORD_DATE).format(new Date()));
		section("Fees").appendChild(fee);
		return fee;
	}

	/** The fees named in a comma separated list of IDs, in that order. */
	private static List<Element> selected(String feeSelections) {
		List<Element> fees = new ArrayList<Element>();
		for (String id : (feeSelections == null ? "" : feeSelections).split(",")) {
			Element fee = id.trim().isEmpty() ? null : first("Fees", "ID", id.trim());
			if (fee != null) fees.add(fee);
		}
		return fees;
	}

	private static BigDecimal owing(Element fee) {
		return amount(fee, "Amount").subtract(amount(fee, "Paid"));
	}

	private static BigDecimal amount(Element e, String name) {
		String value = field(e, name).replace(",", "").trim();
		return value.isEmpty() ? BigDecimal.ZERO : new BigDecimal(value);
	}

	private static String money(BigDecimal amount) {
		return amount.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
	}

	private static String streamName(String enrolmentID) {
		Element course = first("Enrolments", "ID", enrolmentID);
		Element stream = course == null ? null : first("Streams", "ID", course.getAttribute("StreamID"));
		return stream == null ? "" : stream.getAttribute("Name");
	}

	/** A record's date (yyyy-MM-ddTHH:mm:ss) as PEPi writes dates, dd/MM/yyyy h:mm:ss a. */
	private static String date(String iso) {
		try {
			return format(iso, "dd/MM/yyyy h:mm:ss a");
		} catch (IllegalStateException e) {
			return iso;
		}
	}
}

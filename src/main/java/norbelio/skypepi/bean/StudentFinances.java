/*
 * Carries one row of a student's finance view as text fields with getters and setters; this class
 * computes and checks nothing.
 */
package norbelio.skypepi.bean;

/**
 * A line of a student's finances from PEPi: a fee or payment transaction, or a payment detail.
 */
public class StudentFinances {

	/**
	 * The first eight fields, description through due, form one group. The payment-prefixed fields
	 * after paymentId form another.
	 */
	private String description = "";
	/**
	 * Fee, payment and allocation amounts are held as strings, so the caller must parse them
	 * before summing or comparing.
	 */
	private String fee = "";
	private String payment = "";
	private String allocation = "";
	/**
	 * The date is text in whatever format the source gives; compared as strings, dates order by
	 * characters, not by time.
	 */
	private String date = "";
	private String receiptId = "";
	private String enrollmentStream = "";
	private String due = "";
	private String paymentId = "";
	/**
	 * Stored as given; nothing in this class acts on it.
	 */
	private String transactionIdToHide = "";
	private String paymentDate = "";
	private String paymentDescription = "";
	/**
	 * The gross amount is text, like net commissions and the other amounts.
	 */
	private String paymentGrossAmount = "";
	private String paymentMethod = "";
	/**
	 * Multi-part is a string, not a boolean, so callers must test its text.
	 */
	private String paymentMultiPart = "";
	private String paymentNetCommissions = "";

	/**
	 * Getters return the stored value, which is never null unless a setter stored null.
	 */
	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getFee() {
		return fee;
	}

	public void setFee(String fee) {
		this.fee = fee;
	}

	public String getPayment() {
		return payment;
	}

	public void setPayment(String payment) {
		this.payment = payment;
	}

	public String getAllocation() {
		return allocation;
	}

	public void setAllocation(String allocation) {
		this.allocation = allocation;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getReceiptId() {
		return receiptId;
	}

	public void setReceiptId(String receiptId) {
		this.receiptId = receiptId;
	}

	public String getEnrollmentStream() {
		return enrollmentStream;
	}

	public void setEnrollmentStream(String enrollmentStream) {
		this.enrollmentStream = enrollmentStream;
	}

	public String getDue() {
		return due;
	}

	public void setDue(String due) {
		this.due = due;
	}

	public String getPaymentId() {
		return paymentId;
	}

	public void setPaymentId(String paymentId) {
		this.paymentId = paymentId;
	}

	public String getTransactionIdToHide() {
		return transactionIdToHide;
	}

	public void setTransactionIdToHide(String transactionIdToHide) {
		this.transactionIdToHide = transactionIdToHide;
	}

	public String getPaymentDate() {
		return paymentDate;
	}

	public void setPaymentDate(String paymentDate) {
		this.paymentDate = paymentDate;
	}

	public String getPaymentDescription() {
		return paymentDescription;
	}

	public void setPaymentDescription(String paymentDescription) {
		this.paymentDescription = paymentDescription;
	}

	public String getPaymentGrossAmount() {
		return paymentGrossAmount;
	}

	public void setPaymentGrossAmount(String paymentGrossAmount) {
		this.paymentGrossAmount = paymentGrossAmount;
	}

	public String getPaymentMethod() {
		return paymentMethod;
	}

	public void setPaymentMethod(String paymentMethod) {
		this.paymentMethod = paymentMethod;
	}

	public String getPaymentMultiPart() {
		return paymentMultiPart;
	}

	public void setPaymentMultiPart(String paymentMultiPart) {
		this.paymentMultiPart = paymentMultiPart;
	}

	public String getPaymentNetCommissions() {
		return paymentNetCommissions;
	}

	public void setPaymentNetCommissions(String paymentNetCommissions) {
		this.paymentNetCommissions = paymentNetCommissions;
	}
}

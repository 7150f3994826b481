/*
 * Holds one course enrolment as string fields filled through setters, and renders them as a single
 * self-closing CourseEnrolment XML element through generateEnrolmentDataPersist. Each value
 * written passes through the private escapeXml helper, so markup characters inside a field become
 * entity references within the quoted attributes. The generator only reads fields, so the setters
 * may be called in any order before it.
 */
package norbelio.skypepi.bean;

import norbelio.skypepi.util.DateUtil;

public class Enrolment {

	private String id;
	private String studentID;
	private String applicationID;
	private String streamID;
	private String status;
	private String feeID;
	
	/**
	 * Fee and payment values are strings copied as they are into attributes; only paymentAmount is
	 * reformatted before writing.
	 */
	private String courseFee;
	private String paymentID;
	private String paymentReference;
	private String paymentAmount;
	private String tandC;
	
	/**
	 * enrolmentId, not id, is what feeds the ID attribute of the generated XML.
	 */
	private String enrolmentId;
	private String enromentDescription;
	
	/**
	 * Appends the declaration and then one attribute per field in a fixed order, ending with "
	 * />", so the element has no children. A null field goes through escapeXml, comes back null,
	 * and string concatenation writes it as the text null, e.g. Status="null".
	 */
	public String generateEnrolmentDataPersist()
	{
		StringBuffer enrolmentData = new StringBuffer();
		
		enrolmentData.append("<?xml version=\"1.0\" encoding=\"utf-16\"?>");
		enrolmentData.append("<CourseEnrolment xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\"");
		// Editor is written as the constant 0, whatever the object holds.
		enrolmentData.append(" Editor=\"0\"");
		// Updated is taken from DateUtil on each call rather than from a field, so two calls on
		// the same object can give different values here.
		enrolmentData.append(" Updated=\"" + DateUtil.getCurrentDateTimeWSFormat() + "\"");
		enrolmentData.append(" ID=\"" + escapeXml(this.enrolmentId) + "\"");
		enrolmentData.append(" StudentID=\"" + escapeXml(this.studentID) + "\"");
		enrolmentData.append(" ApplicationID=\"" + escapeXml(this.applicationID) + "\"");
		enrolmentData.append(" StreamID=\"" + escapeXml(this.streamID) + "\"");
		enrolmentData.append(" Status=\"" + escapeXml(this.status) + "\"");
		enrolmentData.append(" FeeID=\"" + escapeXml(this.feeID) + "\"");
		enrolmentData.append(" CourseFee=\"" + escapeXml(this.courseFee) + "\"");
		enrolmentData.append(" PaymentID=\"" + escapeXml(this.paymentID) + "\"");
		enrolmentData.append(" PaymentReference=\"" + escapeXml(this.paymentReference) + "\"");
		// Example: "1,250.00" becomes "1250.00". The null check keeps a null amount null instead
		// of calling replace on it.
		String amount = this.paymentAmount == null ? null : this.paymentAmount.replace(",", ""); // strip thousands separators from the amount
		enrolmentData.append(" PaymentAmount=\"" + escapeXml(amount) + "\"");
		enrolmentData.append(" TandC=\"" + escapeXml(this.tandC) + "\"");
		enrolmentData.append(" />");
		
		return enrolmentData.toString();
	}

	/**
	 * Replaces &, <, >, double quote and single quote with their predefined XML entities and
	 * copies every other char unchanged; e.g. Tom & "Jo" becomes Tom &amp; &quot;Jo&quot;. Null
	 * returns null and an empty string returns an empty string.
	 */
	private static String escapeXml(String value) {
		if (value == null) {
			return value;
		}
		// The capacity is only a starting size; the builder grows when entities make the text
		// longer.
		StringBuilder sb = new StringBuilder(value.length());
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			switch (c) {
				case '&': sb.append("&amp;"); break;
				case '<': sb.append("&lt;"); break;
				case '>': sb.append("&gt;"); break;
				case '"': sb.append("&quot;"); break;
				case '\'': sb.append("&apos;"); break;
				default: sb.append(c);
			}
		}
		return sb.toString();
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getStudentID() {
		return studentID;
	}

	public void setStudentID(String studentID) {
		this.studentID = studentID;
	}

	public String getApplicationID() {
		return applicationID;
	}

	public void setApplicationID(String applicationID) {
		this.applicationID = applicationID;
	}

	public String getStreamID() {
		return streamID;
	}

	public void setStreamID(String streamID) {
		this.streamID = streamID;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getFeeID() {
		return feeID;
	}

	public void setFeeID(String feeID) {
		this.feeID = feeID;
	}

	public String getCourseFee() {
		return courseFee;
	}

	public void setCourseFee(String courseFee) {
		this.courseFee = courseFee;
	}

	public String getPaymentID() {
		return paymentID;
	}

	public void setPaymentID(String paymentID) {
		this.paymentID = paymentID;
	}

	public String getPaymentReference() {
		return paymentReference;
	}

	public void setPaymentReference(String paymentReference) {
		this.paymentReference = paymentReference;
	}

	public String getPaymentAmount() {
		return paymentAmount;
	}

	public void setPaymentAmount(String paymentAmount) {
		this.paymentAmount = paymentAmount;
	}

	public String getTandC() {
		return tandC;
	}

	public void setTandC(String tandC) {
		this.tandC = tandC;
	}

	public String getEnrolmentId() {
		return enrolmentId;
	}

	/**
	 * Changing this changes the ID attribute of the XML produced by generateEnrolmentDataPersist.
	 */
	public void setEnrolmentId(String enrolmentId) {
		this.enrolmentId = enrolmentId;
	}

	public String getEnromentDescription() {
		return enromentDescription;
	}

	public void setEnromentDescription(String enromentDescription) {
		this.enromentDescription = enromentDescription;
	}  
	
	
	
	
}

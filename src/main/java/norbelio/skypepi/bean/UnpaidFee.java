/*
 * Carries one unpaid fee as text fields with getters and setters.
 */
package norbelio.skypepi.bean;

/**
 * A fee that PEPi says is still to pay, with the amount owed on it.
 */
public class UnpaidFee {

	/**
	 * Every field starts empty, so an unset field reads as an empty string.
	 */
	private String id = "";
	private String description = "";
	/**
	 * The amount is a string; a total over several fees needs each one parsed by the caller.
	 */
	private String amount = "";
	/**
	 * date and enrolmentDate are separate fields, both unparsed text.
	 */
	private String date = "";
	private String group = "";
	private String enrollmentStream = "";
	/**
	 * transactionType and group are stored as given; no set of allowed values is enforced here.
	 */
	private String transactionType = "";
	private String due = "";
	private String enrolmentDate = "";

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getGroup() {
		return group;
	}

	public void setGroup(String group) {
		this.group = group;
	}

	public String getEnrollmentStream() {
		return enrollmentStream;
	}

	public void setEnrollmentStream(String enrollmentStream) {
		this.enrollmentStream = enrollmentStream;
	}

	public String getTransactionType() {
		return transactionType;
	}

	public void setTransactionType(String transactionType) {
		this.transactionType = transactionType;
	}

	public String getDue() {
		return due;
	}

	public void setDue(String due) {
		this.due = due;
	}

	public String getEnrolmentDate() {
		return enrolmentDate;
	}

	public void setEnrolmentDate(String enrolmentDate) {
		this.enrolmentDate = enrolmentDate;
	}
}

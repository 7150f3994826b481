/*
 * Holds one enrolled unit's details as strings and orders units by start date, latest first. Most
 * fields start as the empty string, so empty means unset. Date strings are cut at their time part,
 * so only the calendar date counts, both when setEnrolmentDate stores a value and when compareTo
 * compares start dates.
 */
package norbelio.skypepi.bean;

import java.sql.Date;

public class EnrolledStreamUnits implements Comparable {
	private String UnitID = "";
	private String Code = "";
	private String Name = "";
	private String EFTSL = "";
	private String EFTSLSpan = "";
	private String CalculatedEFTSL = "";
	private String ContactHours = "";
	private String NonContactHours = "";
	private String Status = "";
	private String Level = "";
	private String CreditPoints = "";
	private String CalculatedCreditPoints = "";
	private String enrolmentID = "";
	private String enrolmentDate = "";
	private String startDate = "";
	private String endDate = "";
	/**
	 * Unlike the other fields, paymentID and streamId have no initializer and stay null until set.
	 */
	private String paymentID; 
	private String streamId;
	
	public String getUnitID() {
		return UnitID;
	}
	public void setUnitID(String unitID) {
		this.UnitID = unitID;
	}
	/**
	 * These accessors read and write the Code field, and the pair below uses Name.
	 */
	public String getCourseName() {
		return Code;
	}
	public void setCourseName(String code) {
		Code = code;
	}
	public String getStreamName() {
		return Name;
	}
	public void setStreamName(String name) {
		Name = name;
	}
	public String getEFTSL() {
		return EFTSL;
	}
	public void setEFTSL(String eFTSL) {
		EFTSL = eFTSL;
	}

	public String getEFTSLSpan() {
		return EFTSLSpan;
	}
	public void setEFTSLSpan(String eFTSLSpan) {
		EFTSLSpan = eFTSLSpan;
	}
	public String getCalculatedEFTSL() {
		return CalculatedEFTSL;
	}
	public void setCalculatedEFTSL(String calculatedEFTSL) {
		CalculatedEFTSL = calculatedEFTSL;
	}
	public String getContactHours() {
		return ContactHours;
	}
	public void setContactHours(String contactHours) {
		ContactHours = contactHours;
	}
	public String getNonContactHours() {
		return NonContactHours;
	}
	public void setNonContactHours(String nonContactHours) {
		NonContactHours = nonContactHours;
	}
	public String getStatus() {
		return Status;
	}
	public void setStatus(String status) {
		Status = status;
	}
	public String getLevel() {
		return Level;
	}
	public void setLevel(String level) {
		Level = level;
	}
	public String getCreditPoints() {
		return CreditPoints;
	}
	public void setCreditPoints(String creditPoints) {
		CreditPoints = creditPoints;
	}
	public String getCalculatedCreditPoints() {
		return CalculatedCreditPoints;
	}
	public void setCalculatedCreditPoints(String calculatedCreditPoints) {
		CalculatedCreditPoints = calculatedCreditPoints;
	}
	public String getEnrolmentID() {
		return enrolmentID;
	}
	public void setEnrolmentID(String enrolmentID) {
		this.enrolmentID = enrolmentID;
	}
	public String getEnrolmentDate() {
		return enrolmentDate;
	}
	/**
	 * A non-empty value keeps only the text before its first T, so dateTtime is stored as date. An
	 * empty value is stored as it is, and null throws NullPointerException.
	 */
	public void setEnrolmentDate(String enrolmentDate) {
		if(!"".equals(enrolmentDate))
			this.enrolmentDate = enrolmentDate.split("T")[0];
		else
			this.enrolmentDate = enrolmentDate;
	}
	public String getStartDate() {
		return startDate;
	}
	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}
	public String getEndDate() {
		return endDate;
	}
	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	/**
	 * Sorts newer start dates first: when this date is later, the result is -1. Equal instants
	 * give 0, and an argument that is not an EnrolledStreamUnits throws ClassCastException.
	 */
	@Override
	public int compareTo(Object arg) {
		Date thisDate = parseStartDate(this.startDate);
		Date oDate = parseStartDate(((EnrolledStreamUnits)arg).startDate);
		
		if(thisDate.equals(oDate))
			return 0;
		else if(thisDate.getTime() > oDate.getTime())
			return -1;
		else
			return 1;
	}
	/**
	 * An empty value maps to epoch zero, so units with no start date sort after dated ones.
	 * Otherwise the text before the first T or space must be yyyy-mm-dd or Date.valueOf throws
	 * IllegalArgumentException; null throws NullPointerException.
	 */
	private static Date parseStartDate(String value) {
		if("".equals(value))
			return new Date(0L);
		return Date.valueOf(value.split("[T ]")[0]);
	}
	public String getPaymentID() {
		return paymentID;
	}
	public void setPaymentID(String paymentID) {
		this.paymentID = paymentID;
	}
	public String getStreamId() {
		return streamId;
	}
	public void setStreamId(String streamId) {
		this.streamId = streamId;
	}
}

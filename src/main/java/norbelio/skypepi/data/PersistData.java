/*
 * Builds XML strings for saving a new enquiry: one each for the person, their mobile number, their
 * email address and the enquiry record. Each method fills a fresh bean with a few values from its
 * arguments and fixed defaults for the rest. It then returns the bean's own generate...DataPersist
 * output, so the XML layout itself lives in the beans. The methods share no state and can be
 * called in any order, and in every one the ID argument is written both as the record ID and as
 * the Editor.
 */
package norbelio.skypepi.data;

import norbelio.skypepi.bean.EmailAddress;
import norbelio.skypepi.bean.Enquiry;
import norbelio.skypepi.bean.Person;
import norbelio.skypepi.bean.PhoneNumber;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class PersistData {

	/**
	 * Generate XML string for Enquiry Modal
	 */
	@SuppressWarnings("deprecation")
	public String getEnquiryPersonData(String ID, String FirstName, String SurName, String PrimaryEmailID, String PrimaryPhoneNumberID, String MOC) {
		// Only ID, FirstName, SurName, the two primary-contact IDs and MOC come from the caller.
		// Every other person field gets a fixed value: "0" for the other ID links, "Unspecified"
		// for title and gender, and empty strings for unused text fields.
		Person person = new Person();
		person.setEditor(ID);
		person.setUpdated("1800-01-01T00:00:00");
		person.setTFN("");
		person.setID(ID);
		person.setABN("");
		person.setCorporateID("");
		person.setPrimaryAddressID("0");
		person.setPrimaryEmailAddressID(PrimaryEmailID);
		person.setPrimaryPhoneNumberID(PrimaryPhoneNumberID);
		person.setPrimaryContactID("0");
		person.setWebsiteAddress("");
		person.setHideVoidTransactions(true);
		person.setHideAllocatedTransactions(true);
		person.setStatus("0");
		person.setTerminated(false);
		person.setReported(false);		
		person.setCompleted(false);
		person.setBillingContactID("0");
		person.setAccCoordID("0");
		person.setBillingAddressID("0");
		person.setRegionID("00000000-0000-0000-0000-000000000000");
		person.setParentID("0");
		person.setTitle("Unspecified");
		person.setFirstName(FirstName);
		person.setMiddleNames("");
		person.setPreferredName("");
		person.setSurname(SurName);
		person.setGender("Unspecified");
		person.setDOB("0001-01-01T00:00:00");
		person.setCountryOfBirth("13");
		person.setPassportNo("");
		person.setPassportExpires("0001-01-01T00:00:00");
		person.setVisaNo("");
		person.setVisaStart("0001-01-01T00:00:00");
		person.setVisaEnd("0001-01-01T00:00:00");
		person.setVisaType("");
		person.setCompanyName("");
		person.setStaffTitle("");
		person.setLetterOfAchievement("");
		person.setTranscriptPrinted("0001-01-01T00:00:00");
		person.setPersonCompany("");
		person.setDeceased(false);
		person.setDateDeceased("0001-01-01T00:00:00");
		// MOC is passed through unchanged as the allowable contact method, unlike the enquiry's
		// own MOC, which getEnquiryData fixes.
		person.setAllowableMOC(MOC);
		return person.generatePersonDataPersist();
	}
	
	
	/**
	 * Generate XML String for Phone Number
	 */
	public String getEnquiryPhoneData(String ID, String ParentID, String Number) {
		PhoneNumber phoneNumber = new PhoneNumber();
		phoneNumber.setEditor(ID);
		phoneNumber.setUpdated("1800-01-01T00:00:00");
		phoneNumber.setID(ID);
		phoneNumber.setParentID(ParentID);
		phoneNumber.setNumber(Number);
		// The phone type is always "Mobile", whatever number is given.
		phoneNumber.setPhoneType("Mobile");
		return phoneNumber.generatePhoneNumberDataPersist();
	}
	
	
	/**
	 * Generate XML String for Email Address
	 */
	public String getEnquiryEmailData(String ID, String ParentID, String Email) {
		EmailAddress emailAddress = new EmailAddress();
		emailAddress.setEditor(ID);
		emailAddress.setUpdated("1800-01-01T00:00:00");
		emailAddress.setID(ID);
		emailAddress.setParentID(ParentID);		
		// A null Email is written as an empty address. The other arguments here and in the other
		// methods reach the beans unchanged, null included.
		emailAddress.setAddress(Email == null ? "" : Email);
		emailAddress.setEmailType("Unknown");
		return emailAddress.generateEmailAddressDataPersist();
	}
	
	
	/**
	 * Generate XML String for Enquiry Data.
	 * Rank, expertise, status and contact method use fixed default IDs.
	 */
	public String getEnquiryData(String ID, String CourseID, String SourceID, String StreamID, String RankID, String LocationID, String Note) {
		Enquiry enquiry = new Enquiry();
		enquiry.setEditor(ID);
		enquiry.setUpdated("1800-01-01T00:00:00");
		enquiry.setID(ID);
		enquiry.setCourseID(CourseID);
		enquiry.setStreamUnitID("0");
		enquiry.setSourceID(SourceID);
		enquiry.setSubSourceID("00000000-0000-0000-0000-000000000000");
		enquiry.setRankID("71f5b8e9-6020-42b9-840e-7f2371ffe90b");
		enquiry.setStreamID(StreamID);
		enquiry.setStudyModeID("0");
		enquiry.setOperatorID("0");
		enquiry.setLocationID(LocationID);
		// Locale.US keeps digits and separators fixed. The Z pattern writes the zone offset
		// without a colon, for example "+1000".
		String submitted = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.US).format(new Date());
		// Inserts a colon before the last two characters so the offset reads as hours and minutes.
		// A value ending "T09:05:03.120+1000" becomes one ending "T09:05:03.120+10:00".
		enquiry.setSubmissionDate(submitted.substring(0, submitted.length() - 2) + ":" + submitted.substring(submitted.length() - 2));
		enquiry.setProcessed(false);
		enquiry.setDateProcessed("0001-01-01T00:00:00");
		enquiry.setLevelOfExpertise("3cb94206-ac15-4f16-ac91-a6012b09458a");
		enquiry.setEnquiryStatus("F6FFD158-AAED-4837-ADD8-BB3991BB0243");
		enquiry.setMOC("4def519d-520e-413e-9065-804be13a5e22");
		enquiry.setParentID("0");
		enquiry.setNote(Note);
		return enquiry.generateEnquiryDataPersist();
	}
}

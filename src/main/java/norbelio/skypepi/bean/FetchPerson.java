/*
 * Loads one person record from a remote service call and exposes it as a mutable bean of getters
 * and setters. fetchPerson sends the id and alias through a ServiceXpc built from the servlet
 * request and keeps the raw XData reply. It copies the attributes of the /Person element into
 * scalar fields and derives age and the forum-account flag. It then hands the same reply to
 * private readers that walk each child list and append one bean per node. Each reader catches and
 * logs its own exceptions, and the name builders and isLegalAge read the fields that fetchPerson
 * filled.
 */
package norbelio.skypepi.bean;

import com.dinaa.data.XData;
import com.dinaa.data.XNodes;
import com.dinaa.xpc.Xpc;

import java.sql.Date;
import java.util.Calendar;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.w3c.dom.Element;

import norbelio.skypepi.xpc.ServiceXpc;

/**
 * Holds the state of one fetched person; the fields are mutable, and each list is handed out by
 * reference through its getter.
 */
public class FetchPerson
{

	/**
	 * Used by fetchPerson, every list reader and setAge for logging; setLogger swaps it for the
	 * whole instance.
	 */
	private Logger logger = LoggerFactory.getLogger(FetchPerson.class);
	
	/**
	 * Most string fields start as empty strings, so their getters return an empty string rather
	 * than null before fetchPerson runs. DOM getAttribute also yields an empty string for an
	 * absent attribute, so this stays true after a fetch.
	 */
	private String Editor = "";
	private String Updated = "";
	private String ID = "";
	/**
	 * No initializer, so this stays null until fetchPerson assigns it, unlike the empty-string
	 * defaults around it.
	 */
	private String studentNumber;
	private String TFN = "";
	private String ABN = "";
	private String CorporateID = "";
	private String PrimaryAddressID = "";
	private String PrimaryEmailAddressID = "";
	private String PrimaryPhoneNumberID = "";
	private String PrimaryContactID = "";
	private String WebsiteAddress = "";
	/**
	 * Starts true, but fetchPerson replaces it with the parsed attribute, so an absent or empty
	 * attribute turns it false after a fetch.
	 */
	private boolean HideVoidTransactions = true;
	private boolean HideAllocatedTransactions = true;
	private String Status = "";
	private boolean Terminated = false;
	private boolean Reported = false;
	private boolean Completed = false;
	private String BillingContactID = "";
	private String AccMgrID = "";
	private String AccCoordID = "";
	private String BillingAddressID = "";
	private String RegionID = "";
	private String ParentID = "";
	private String Title = "";
	private String FirstName = "";
	private String MiddleNames = "";
	private String PreferredName = "";
	private String Surname = "";
	private String Gender = "";
	private String DOB = "";
	private String CountryOfBirth = "";
	private String PassportNo = "";
	private String PassportExpires = "";
	private String VisaNo = "";
	private String VisaStart = "";
	private String VisaEnd = "";
	private String VisaType = "";
	private String CompanyName = "";
	private String StaffTitle = "";
	private String LetterOfAchievement = "";
	private String TranscriptPrinted = "";
	private String PersonCompany = "";
	private boolean Deceased = false;
	private String DateDeceased = "";
	private String AllowableMOC = "";
	/**
	 * Set from the HasForumAccount attribute with looser rules than the other flags; see the
	 * branch in fetchPerson.
	 */
	private boolean hasForumAccount;
	private String nationalId;
	/**
	 * Whole years derived from DOB by setAge(String). It stays 0 when DOB never parses, which
	 * makes isLegalAge false.
	 */
	private int age;
	
	/**
	 * Null until fetchPerson runs; the getters below map null to an empty string.
	 */
	private String AltFirstName;
	private String AltSurname;
	
	/**
	 * Child lists filled by the private readers. Each reader appends, and nothing in fetchPerson
	 * clears a list first, so repeated fetches on one instance accumulate entries.
	 */
	private Vector<Address> addresses = new Vector<Address>();
	private Vector<PhoneNumber> phoneNumbers = new Vector<PhoneNumber>();
	private Vector<EmailAddress> emailAddresses = new Vector<EmailAddress>();
	
	/**
	 * Unlike the attribute-backed fields above, these are read from the text of child elements
	 * under /Person.
	 */
	private String VisaDetailsPrevEd = "";
	private String VisaAppLodgeDate = "";
	private String VisaExpiryDate = "";
	private String PassportIssueState = "";
	private boolean VisaRequired = false;
	private String SOBatchID = "";
	private boolean PracticalExperience = false;
	
	private Vector<PersonContact> personContacts = new Vector<PersonContact>();	
	private Vector<EmergencyContact> emergencyContacts = new Vector<EmergencyContact>();
	private Vector<EducationItem> educationHistory = new Vector<EducationItem>();
	private Vector<EmploymentItem> employmentHistory = new Vector<EmploymentItem>();
	private Vector<ProductionItem> productionHistory = new Vector<ProductionItem>();
	private Vector<Enquiry> enquiries = new Vector<Enquiry>();	
	 
	
	
	
	/**
	 * Whole reply of the last fetch, kept so callers can reach parts of it that this bean does not
	 * map.
	 */
	private XData personData;
	
	/**
	 * The id and alias go out as attributes of the request. Nothing is returned and failures are
	 * only logged, so a caller can tell a failed fetch from an empty record only by inspecting the
	 * fields.
	 */
	public void fetchPerson(int id, String alias, HttpServletRequest request) {
		
		try
		{
					
			// The XPC is built from the current request, so this method needs a live
			// HttpServletRequest.
			Xpc xpc = new ServiceXpc(request);
			xpc.start("pepi.ws.fetchPerson", "FetchPerson");
			xpc.attrib("id", id);
        	xpc.attrib("alias", alias);
			// run performs the remote call, and its reply is the only source for all the parsing
			// that follows.
			XData output = xpc.run();
			// Stored before any parsing, so getPersonData holds the reply even if a later step
			// throws.
			setPersonData(output);

			// Every attribute read below comes from this one /Person element.
			Element person = (Element)output.getNode("/Person", 0);
			
			Editor = person.getAttribute("Editor");
			Updated = person.getAttribute("Updated");
			// ID keeps the reply's string, separate from the int id that was sent.
			ID = person.getAttribute("ID");
			studentNumber = person.getAttribute("StudentNumber");
			TFN = person.getAttribute("TFN");
			ABN = person.getAttribute("ABN");
			CorporateID = person.getAttribute("CorporateID");
			PrimaryAddressID = person.getAttribute("PrimaryAddressID");
			PrimaryEmailAddressID = person.getAttribute("PrimaryEmailAddressID");
			PrimaryPhoneNumberID = person.getAttribute("PrimaryPhoneNumberID");
			PrimaryContactID = person.getAttribute("PrimaryContactID");
			WebsiteAddress = person.getAttribute("WebsiteAddress");
			// Boolean.valueOf and parseBoolean agree here: only a case-insensitive "true" yields
			// true, and an absent attribute, read as an empty string, yields false.
			HideVoidTransactions = Boolean.valueOf(person.getAttribute("HideVoidTransactions"));
			HideAllocatedTransactions = Boolean.parseBoolean(person.getAttribute("HideAllocatedTransactions"));
			Status = person.getAttribute("Status");
			Terminated = Boolean.parseBoolean(person.getAttribute("Terminated"));
			Reported = Boolean.parseBoolean(person.getAttribute("Reported"));
			Completed = Boolean.parseBoolean(person.getAttribute("Completed"));
			BillingContactID = person.getAttribute("BillingContactID");
			AccMgrID = person.getAttribute("AccMgrID");
			AccCoordID = person.getAttribute("AccCoordID");
			BillingAddressID = person.getAttribute("BillingAddressID");
			RegionID = person.getAttribute("RegionID");
			ParentID = person.getAttribute("ParentID");
			Title = person.getAttribute("Title");
			FirstName = person.getAttribute("FirstName");
			MiddleNames = person.getAttribute("MiddleNames");
			PreferredName = person.getAttribute("PreferredName");			
			AltFirstName = person.getAttribute("AltFirstName");
			AltSurname = person.getAttribute("AltSurname");
			
			Surname = person.getAttribute("Surname");
			Gender = person.getAttribute("Gender");
			// DOB is stored as received and is also fed to setAge below.
			DOB = person.getAttribute("DOB");					
			CountryOfBirth = person.getAttribute("CountryOfBirth");
			PassportNo = person.getAttribute("PassportNo");
			PassportExpires = person.getAttribute("PassportExpires");
			VisaNo = person.getAttribute("VisaNo");
			VisaStart = person.getAttribute("VisaStart");
			VisaEnd = person.getAttribute("VisaEnd");
			VisaType = person.getAttribute("VisaType");
			CompanyName = person.getAttribute("CompanyName");
			StaffTitle = person.getAttribute("StaffTitle");
			LetterOfAchievement = person.getAttribute("LetterOfAchievement");
			TranscriptPrinted = person.getAttribute("TranscriptPrinted");
			PersonCompany = person.getAttribute("PersonCompany");
			Deceased = Boolean.parseBoolean(person.getAttribute("Deceased"));			 
			DateDeceased = person.getAttribute("DateDeceased");
			AllowableMOC = person.getAttribute("AllowableMOC");
			// Read into a local that shadows the field of the same name; the field itself is
			// assigned by the branch below.
			String hasForumAccount = person.getAttribute("HasForumAccount");
			nationalId = person.getAttribute("NationalID");
			// Runs before the lists are read, so age is computed even if a later reader fails. A
			// bad DOB is logged inside setAge and does not abort this method.
			this.setAge(DOB);
			// Any value other than an empty string or the exact lowercase "false" counts as true.
			// So "1", "yes" and "FALSE" all give true, unlike the parseBoolean flags above.
			if (!"".equals(hasForumAccount) && !"false".equals(hasForumAccount)) {
				this.hasForumAccount = true;
			} else {
				this.hasForumAccount = false;
			}
			
			// Each reader catches its own exceptions, so one malformed list does not stop the
			// lists after it from being read.
			getAddresses(output);
			getPhoneNumbers(output);
			getEmailAddresses(output);
			// Child element text rather than attributes. The two boolean ones go through
			// parseBoolean, so only "true" in any case gives true.
			VisaDetailsPrevEd = output.getText("/Person/VisaDetailsPrevEd");
			VisaAppLodgeDate = output.getText("/Person/VisaAppLodgeDate");
			VisaExpiryDate = output.getText("/Person/VisaExpiryDate");
			PassportIssueState = output.getText("/Person/PassportIssueState");
			VisaRequired = Boolean.parseBoolean(output.getText("/Person/VisaRequired"));
			SOBatchID = output.getText("/Person/SOBatchID");
			PracticalExperience = Boolean.parseBoolean(output.getText("/Person/PracticalExperience"));
			
			getPersonContacts(output);
			getEmergencyContacts(output);
			getEducationHistory(output);
			getEmploymentHistory(output);
			getProductionHistory(output);
			getEnquiries(output);
			
		}
		catch(Exception e)
		{
			// Catches everything thrown directly in this method, including a failure of xpc.run.
			// Fields assigned before the failing step keep their new values, and the rest keep
			// whatever they held before.
			logger.error("fetchPerson - " + e.fillInStackTrace());			
		}
	}
	
	/**
	 * Builds one Address per /Person/Addresses/Address node from that node's attributes and
	 * appends it to addresses.
	 */
	private void getAddresses(XData fetchPersonData) {
		 
		try
		{
			XNodes addressNodes = fetchPersonData.getNodes("/Person/Addresses/Address");
			addressNodes.first();
			 
			while(addressNodes.next())
			{
				Address address = new Address();
				// NamedNodeMap.getNamedItem returns null for a missing attribute, so every
				// attribute named here must be present. One absent attribute throws, the
				// half-built Address is dropped, and the loop ends with the earlier addresses
				// kept.
				address.setEditor(addressNodes.getCurrentNode().getAttributes().getNamedItem("Editor").getNodeValue());
				address.setUpdated(addressNodes.getCurrentNode().getAttributes().getNamedItem("Updated").getNodeValue());
				address.setID(addressNodes.getCurrentNode().getAttributes().getNamedItem("ID").getNodeValue());
				address.setParentID(addressNodes.getCurrentNode().getAttributes().getNamedItem("ParentID").getNodeValue());
				address.setStartDate(addressNodes.getCurrentNode().getAttributes().getNamedItem("StartDate").getNodeValue());
				address.setEndDate(addressNodes.getCurrentNode().getAttributes().getNamedItem("EndDate").getNodeValue());
				address.setLine1(addressNodes.getCurrentNode().getAttributes().getNamedItem("Line1").getNodeValue());
				address.setLine2(addressNodes.getCurrentNode().getAttributes().getNamedItem("Line2").getNodeValue());
				address.setLine3(addressNodes.getCurrentNode().getAttributes().getNamedItem("Line3").getNodeValue());
				address.setLocality(addressNodes.getCurrentNode().getAttributes().getNamedItem("Locality").getNodeValue());
				address.setState(addressNodes.getCurrentNode().getAttributes().getNamedItem("State").getNodeValue());
				address.setCountryID(addressNodes.getCurrentNode().getAttributes().getNamedItem("CountryID").getNodeValue());
				address.setPostCode(addressNodes.getCurrentNode().getAttributes().getNamedItem("PostCode").getNodeValue());
				address.setAddressType(addressNodes.getCurrentNode().getAttributes().getNamedItem("AddressType").getNodeValue());
				// Only a case-insensitive "true" marks the address as sensitive; any other value,
				// including an empty one, gives false.
				address.setSensitive(Boolean.parseBoolean(addressNodes.getCurrentNode().getAttributes().getNamedItem("Sensitive").getNodeValue()));
				address.setDXNumber(addressNodes.getCurrentNode().getAttributes().getNamedItem("DXNumber").getNodeValue());
				address.setDXExchange(addressNodes.getCurrentNode().getAttributes().getNamedItem("DXExchange").getNodeValue());
				address.setOther(addressNodes.getCurrentNode().getAttributes().getNamedItem("Other").getNodeValue());
				addresses.add(address);
			}
		}
		catch(Exception e)
		{
		  // Logged at error level, whereas the other list readers log only the message at debug
		  // level.
		  logger.error("getAddresses - " + e.fillInStackTrace());
		}
	}		
	
	/**
	 * Same pattern as getAddresses for /Person/PhoneNumbers/Phone; each node needs all six
	 * attributes named below, or the loop stops at that node.
	 */
	private void getPhoneNumbers(XData fetchPersonData) {
		
		try
		{
			XNodes phoneNodes = fetchPersonData.getNodes("/Person/PhoneNumbers/Phone");
			phoneNodes.first();
			
			while(phoneNodes.next())
			{
				PhoneNumber phoneNumber = new PhoneNumber();
				phoneNumber.setEditor(phoneNodes.getCurrentNode().getAttributes().getNamedItem("Editor").getNodeValue());
				phoneNumber.setUpdated(phoneNodes.getCurrentNode().getAttributes().getNamedItem("Updated").getNodeValue());
				phoneNumber.setID(phoneNodes.getCurrentNode().getAttributes().getNamedItem("ID").getNodeValue());
				phoneNumber.setParentID(phoneNodes.getCurrentNode().getAttributes().getNamedItem("ParentID").getNodeValue());
				phoneNumber.setNumber(phoneNodes.getCurrentNode().getAttributes().getNamedItem("Number").getNodeValue());
				phoneNumber.setPhoneType(phoneNodes.getCurrentNode().getAttributes().getNamedItem("PhoneType").getNodeValue());
				phoneNumbers.add(phoneNumber);
			}
		}
		catch(Exception e)
		{
			// Logged at debug level, so a failed phone list leaves no trace when logging is set to
			// info or above.
			logger.debug("Error getting person phoneNumbers: " + e.getMessage());
		}
	}
	
	/**
	 * Same pattern for /Person/EmailAddresses/Email; each node needs all six attributes named
	 * below, or the loop stops at that node.
	 */
	private void getEmailAddresses(XData fetchPersonData) {
		
		try
		{
			XNodes emailAddressNodes = fetchPersonData.getNodes("/Person/EmailAddresses/Email");
			emailAddressNodes.first();
			
			while(emailAddressNodes.next())
			{
				EmailAddress emailAddress = new EmailAddress();
				emailAddress.setEditor(emailAddressNodes.getCurrentNode().getAttributes().getNamedItem("Editor").getNodeValue());
				emailAddress.setUpdated(emailAddressNodes.getCurrentNode().getAttributes().getNamedItem("Updated").getNodeValue());
				emailAddress.setID(emailAddressNodes.getCurrentNode().getAttributes().getNamedItem("ID").getNodeValue());
				emailAddress.setParentID(emailAddressNodes.getCurrentNode().getAttributes().getNamedItem("ParentID").getNodeValue());
				emailAddress.setAddress(emailAddressNodes.getCurrentNode().getAttributes().getNamedItem("Address").getNodeValue());
				emailAddress.setEmailType(emailAddressNodes.getCurrentNode().getAttributes().getNamedItem("EmailType").getNodeValue());
				emailAddresses.add(emailAddress);
			}
		}
		catch(Exception e)
		{
			logger.debug("Error getting person emailAddresses: " + e.getMessage());
		}
	}		
	
	private void getPersonContacts(XData fetchPersonData) {
		
		try
		{
			XNodes personContactNodes = fetchPersonData.getNodes("/Person/PersonContacts/PersonContact");
			personContactNodes.first();
			
			while(personContactNodes.next())
			{
				PersonContact personContact = new PersonContact();
				//TODO: get node attributes for each node
				personContacts.add(personContact);
			}
		}
		catch(Exception e)
		{
			logger.debug("Error getting person personContacts: " + e.getMessage());
		}
	}		
	
	private void getEmergencyContacts(XData fetchPersonData) {
		
		try
		{
			XNodes emergencyContactNodes = fetchPersonData.getNodes("/Person/EmergencyContacts/EmergencyContact");
			emergencyContactNodes.first();
			
			while(emergencyContactNodes.next())
			{
				EmergencyContact emergencyContact = new EmergencyContact();
				//TODO: get node attributes for each node
				emergencyContacts.add(emergencyContact);
			
			}
		}
		catch(Exception e)
		{
			logger.debug("Error getting person emergencyContacts: " + e.getMessage());
		}
	}		
	
	/**
	 * Builds one EducationItem per /Person/EducationHistory/EducationItem node. All fifteen
	 * attributes below must be present, or the loop stops at that node with the earlier items
	 * kept.
	 */
	private void getEducationHistory(XData fetchPersonData) {
		
		try
		{
			XNodes educationHistoryNodes = fetchPersonData.getNodes("/Person/EducationHistory/EducationItem");
			educationHistoryNodes.first();
			
			while(educationHistoryNodes.next())
			{
				EducationItem educationItem = new EducationItem();
				educationItem.setEditor(educationHistoryNodes.getCurrentNode().getAttributes().getNamedItem("Editor").getNodeValue());
				educationItem.setUpdated(educationHistoryNodes.getCurrentNode().getAttributes().getNamedItem("Updated").getNodeValue());
				educationItem.setID(educationHistoryNodes.getCurrentNode().getAttributes().getNamedItem("ID").getNodeValue());
				educationItem.setParentID(educationHistoryNodes.getCurrentNode().getAttributes().getNamedItem("ParentID").getNodeValue());
				educationItem.setInstitution(educationHistoryNodes.getCurrentNode().getAttributes().getNamedItem("Institution").getNodeValue());
				educationItem.setCourse(educationHistoryNodes.getCurrentNode().getAttributes().getNamedItem("Course").getNodeValue());
				educationItem.setQualification(educationHistoryNodes.getCurrentNode().getAttributes().getNamedItem("Qualification").getNodeValue());
				educationItem.setStatus(educationHistoryNodes.getCurrentNode().getAttributes().getNamedItem("Status").getNodeValue());
				// The item's own StudentNumber attribute, read separately from the person-level
				// StudentNumber.
				educationItem.setStudentNumber(educationHistoryNodes.getCurrentNode().getAttributes().getNamedItem("StudentNumber").getNodeValue());
				educationItem.setStartDate(educationHistoryNodes.getCurrentNode().getAttributes().getNamedItem("StartDate").getNodeValue());
				educationItem.setEndDate(educationHistoryNodes.getCurrentNode().getAttributes().getNamedItem("EndDate").getNodeValue());
				educationItem.setStudyMode(educationHistoryNodes.getCurrentNode().getAttributes().getNamedItem("StudyMode").getNodeValue());
				educationItem.setScore(educationHistoryNodes.getCurrentNode().getAttributes().getNamedItem("Score").getNodeValue());
				educationItem.setEdLevel(educationHistoryNodes.getCurrentNode().getAttributes().getNamedItem("EdLevel").getNodeValue());
				educationItem.setComment(educationHistoryNodes.getCurrentNode().getAttributes().getNamedItem("Comment").getNodeValue());
				educationHistory.add(educationItem);
			}
		}
		catch(Exception e)
		{
			logger.debug("Error getting person educationItems: " + e.getMessage());
		}
	}		
	
	private void getEmploymentHistory(XData fetchPersonData) {
		
		try
		{
			XNodes employmentHistoryNodes = fetchPersonData.getNodes("/Person/EmploymentHistory/EmploymentItem");
			employmentHistoryNodes.first();
			
			while(employmentHistoryNodes.next())
			{
				EmploymentItem employmentItem = new EmploymentItem();
				//TODO: get node attributes for each node
				employmentHistory.add(employmentItem);
				
			}
		}
		catch(Exception e)
		{
			logger.debug("Error getting person employmentItems: " + e.getMessage());
		}
	}		
	
	private void getProductionHistory(XData fetchPersonData) {
		
		try
		{
			XNodes productionHistoryNodes = fetchPersonData.getNodes("/Person/ProductionHistory/ProductionItem");
			productionHistoryNodes.first();
			
			while(productionHistoryNodes.next())
			{
				ProductionItem productionItem = new ProductionItem();
				//TODO: get node attributes for each node
				productionHistory.add(productionItem);
				
			}
		}
		catch(Exception e)
		{
			logger.debug("Error getting person productionItems: " + e.getMessage());
		}
	}	
	
	/**
	 * Builds one Enquiry per /Person/Enquiries/Enquiry node from nineteen attributes plus a Note.
	 * A missing attribute ends the loop at that node, as in the other readers.
	 */
	private void getEnquiries(XData fetchPersonData) {
		
		try
		{
			XNodes enquiryNodes = fetchPersonData.getNodes("/Person/Enquiries/Enquiry");
			enquiryNodes.first();
			
			while(enquiryNodes.next())
			{
				Enquiry enquiry = new Enquiry();
				enquiry.setEditor(enquiryNodes.getCurrentNode().getAttributes().getNamedItem("Editor").getNodeValue());
				enquiry.setUpdated(enquiryNodes.getCurrentNode().getAttributes().getNamedItem("Updated").getNodeValue());
				enquiry.setID(enquiryNodes.getCurrentNode().getAttributes().getNamedItem("ID").getNodeValue());
				enquiry.setCourseID(enquiryNodes.getCurrentNode().getAttributes().getNamedItem("CourseID").getNodeValue());
				enquiry.setStreamUnitID(enquiryNodes.getCurrentNode().getAttributes().getNamedItem("StreamUnitID").getNodeValue());
				enquiry.setSourceID(enquiryNodes.getCurrentNode().getAttributes().getNamedItem("SourceID").getNodeValue());
				enquiry.setSubSourceID(enquiryNodes.getCurrentNode().getAttributes().getNamedItem("SubSourceID").getNodeValue());
				enquiry.setRankID(enquiryNodes.getCurrentNode().getAttributes().getNamedItem("RankID").getNodeValue());
				enquiry.setStreamID(enquiryNodes.getCurrentNode().getAttributes().getNamedItem("StreamID").getNodeValue());
				enquiry.setStudyModeID(enquiryNodes.getCurrentNode().getAttributes().getNamedItem("StudyModeID").getNodeValue());
				enquiry.setOperatorID(enquiryNodes.getCurrentNode().getAttributes().getNamedItem("OperatorID").getNodeValue());
				enquiry.setLocationID(enquiryNodes.getCurrentNode().getAttributes().getNamedItem("LocationID").getNodeValue());
				enquiry.setSubmissionDate(enquiryNodes.getCurrentNode().getAttributes().getNamedItem("SubmissionDate").getNodeValue());
				// Only a case-insensitive "true" gives a processed enquiry.
				enquiry.setProcessed(Boolean.parseBoolean(enquiryNodes.getCurrentNode().getAttributes().getNamedItem("Processed").getNodeValue()));
				enquiry.setDateProcessed(enquiryNodes.getCurrentNode().getAttributes().getNamedItem("DateProcessed").getNodeValue());
				enquiry.setLevelOfExpertise(enquiryNodes.getCurrentNode().getAttributes().getNamedItem("LevelOfExpertise").getNodeValue());
				enquiry.setMOC(enquiryNodes.getCurrentNode().getAttributes().getNamedItem("MOC").getNodeValue());
				enquiry.setEnquiryStatus(enquiryNodes.getCurrentNode().getAttributes().getNamedItem("EnquiryStatus").getNodeValue());
				enquiry.setParentID(enquiryNodes.getCurrentNode().getAttributes().getNamedItem("ParentID").getNodeValue());
				// Note is read by name through the node list's getText, not as an attribute of the
				// current node like every other field here.
				enquiry.setNote(enquiryNodes.getText("Note"));
				enquiries.add(enquiry);
			}
		}
		catch(Exception e)
		{
			logger.debug("Error getting person enquiries: " + e.getMessage());
		}
	}			
	
	//getters and setters

	public Logger getLogger() {
		return logger;
	}

	/**
	 * Replaces the logger that fetchPerson, the list readers and setAge write to.
	 */
	public void setLogger(Logger logger) {
		this.logger = logger;
	}

	public String getEditor() {
		return Editor;
	}

	public void setEditor(String editor) {
		Editor = editor;
	}

	public String getUpdated() {
		return Updated;
	}

	public void setUpdated(String updated) {
		Updated = updated;
	}

	public String getID() {
		return ID;
	}

	public void setID(String iD) {
		ID = iD;
	}

	public String getTFN() {
		return TFN;
	}

	public void setTFN(String tFN) {
		TFN = tFN;
	}

	public String getABN() {
		return ABN;
	}

	public void setABN(String aBN) {
		ABN = aBN;
	}

	public String getCorporateID() {
		return CorporateID;
	}

	public void setCorporateID(String corporateID) {
		CorporateID = corporateID;
	}

	public String getPrimaryAddressID() {
		return PrimaryAddressID;
	}

	public void setPrimaryAddressID(String primaryAddressID) {
		PrimaryAddressID = primaryAddressID;
	}

	public String getPrimaryEmailAddressID() {
		return PrimaryEmailAddressID;
	}

	public void setPrimaryEmailAddressID(String primaryEmailAddressID) {
		PrimaryEmailAddressID = primaryEmailAddressID;
	}

	public String getPrimaryPhoneNumberID() {
		return PrimaryPhoneNumberID;
	}

	public void setPrimaryPhoneNumberID(String primaryPhoneNumberID) {
		PrimaryPhoneNumberID = primaryPhoneNumberID;
	}

	public String getPrimaryContactID() {
		return PrimaryContactID;
	}

	public void setPrimaryContactID(String primaryContactID) {
		PrimaryContactID = primaryContactID;
	}

	public String getWebsiteAddress() {
		return WebsiteAddress;
	}

	public void setWebsiteAddress(String websiteAddress) {
		WebsiteAddress = websiteAddress;
	}

	public boolean isHideVoidTransactions() {
		return HideVoidTransactions;
	}

	public void setHideVoidTransactions(boolean hideVoidTransactions) {
		HideVoidTransactions = hideVoidTransactions;
	}

	public boolean isHideAllocatedTransactions() {
		return HideAllocatedTransactions;
	}

	public void setHideAllocatedTransactions(boolean hideAllocatedTransactions) {
		HideAllocatedTransactions = hideAllocatedTransactions;
	}

	public String getStatus() {
		return Status;
	}

	public void setStatus(String status) {
		Status = status;
	}

	public boolean isTerminated() {
		return Terminated;
	}

	public void setTerminated(boolean terminated) {
		Terminated = terminated;
	}

	public boolean isReported() {
		return Reported;
	}

	public void setReported(boolean reported) {
		Reported = reported;
	}

	public boolean isCompleted() {
		return Completed;
	}

	public void setCompleted(boolean completed) {
		Completed = completed;
	}

	public String getBillingContactID() {
		return BillingContactID;
	}

	public void setBillingContactID(String billingContactID) {
		BillingContactID = billingContactID;
	}

	public String getAccMgrID() {
		return AccMgrID;
	}

	public void setAccMgrID(String accMgrID) {
		AccMgrID = accMgrID;
	}

	public String getAccCoordID() {
		return AccCoordID;
	}

	public void setAccCoordID(String accCoordID) {
		AccCoordID = accCoordID;
	}

	public String getBillingAddressID() {
		return BillingAddressID;
	}

	public void setBillingAddressID(String billingAddressID) {
		BillingAddressID = billingAddressID;
	}

	public String getRegionID() {
		return RegionID;
	}

	public void setRegionID(String regionID) {
		RegionID = regionID;
	}

	public String getParentID() {
		return ParentID;
	}

	public void setParentID(String parentID) {
		ParentID = parentID;
	}

	public String getTitle() {
		return Title;
	}

	public void setTitle(String title) {
		Title = title;
	}

	public String getFirstName() {
		return FirstName;
	}

	public void setFirstName(String firstName) {
		FirstName = firstName;
	}

	public String getMiddleNames() {
		return MiddleNames;
	}

	public void setMiddleNames(String middleNames) {
		MiddleNames = middleNames;
	}

	public String getPreferredName() {
		return PreferredName;
	}

	public void setPreferredName(String preferredName) {
		PreferredName = preferredName;
	}

	public String getSurname() {
		return Surname;
	}

	public void setSurname(String surname) {
		Surname = surname;
	}

	public String getGender() {
		return Gender;
	}

	public void setGender(String gender) {
		Gender = gender;
	}

	public String getDOB() {
		return DOB;
	}

	public void setDOB(String dOB) {
		DOB = dOB;
	}

	public String getCountryOfBirth() {
		return CountryOfBirth;
	}

	public void setCountryOfBirth(String countryOfBirth) {
		CountryOfBirth = countryOfBirth;
	}

	public String getPassportNo() {
		return PassportNo;
	}

	public void setPassportNo(String passportNo) {
		PassportNo = passportNo;
	}

	public String getPassportExpires() {
		return PassportExpires;
	}

	public void setPassportExpires(String passportExpires) {
		PassportExpires = passportExpires;
	}

	public String getVisaNo() {
		return VisaNo;
	}

	public void setVisaNo(String visaNo) {
		VisaNo = visaNo;
	}

	public String getVisaStart() {
		return VisaStart;
	}

	public void setVisaStart(String visaStart) {
		VisaStart = visaStart;
	}

	public String getVisaEnd() {
		return VisaEnd;
	}

	public void setVisaEnd(String visaEnd) {
		VisaEnd = visaEnd;
	}

	public String getVisaType() {
		return VisaType;
	}

	public void setVisaType(String visaType) {
		VisaType = visaType;
	}

	public String getCompanyName() {
		return CompanyName;
	}

	public void setCompanyName(String companyName) {
		CompanyName = companyName;
	}

	public String getStaffTitle() {
		return StaffTitle;
	}

	public void setStaffTitle(String staffTitle) {
		StaffTitle = staffTitle;
	}

	public String getLetterOfAchievement() {
		return LetterOfAchievement;
	}

	public void setLetterOfAchievement(String letterOfAchievement) {
		LetterOfAchievement = letterOfAchievement;
	}

	public String getTranscriptPrinted() {
		return TranscriptPrinted;
	}

	public void setTranscriptPrinted(String transcriptPrinted) {
		TranscriptPrinted = transcriptPrinted;
	}

	public String getPersonCompany() {
		return PersonCompany;
	}

	public void setPersonCompany(String personCompany) {
		PersonCompany = personCompany;
	}

	/**
	 * Named getDeceased rather than isDeceased, unlike the other boolean getters in this bean.
	 */
	public boolean getDeceased() {
		return Deceased;
	}

	public void setDeceased(boolean deceased) {
		Deceased = deceased;
	}

	public String getDateDeceased() {
		return DateDeceased;
	}

	public void setDateDeceased(String dateDeceased) {
		DateDeceased = dateDeceased;
	}

	public String getAllowableMOC() {
		return AllowableMOC;
	}

	public void setAllowableMOC(String allowableMOC) {
		AllowableMOC = allowableMOC;
	}

	/**
	 * Returns the bean's own vector, so a caller that modifies it changes this bean's list.
	 */
	public Vector<Address> getAddresses() {
		return addresses;
	}

	/**
	 * Replaces the vector; a later fetchPerson appends to whatever vector was set here.
	 */
	public void setAddresses(Vector<Address> addresses) {
		this.addresses = addresses;
	}

	public Vector<PhoneNumber> getPhoneNumbers() {
		return phoneNumbers;
	}

	public void setPhoneNumbers(Vector<PhoneNumber> phoneNumbers) {
		this.phoneNumbers = phoneNumbers;
	}

	public Vector<EmailAddress> getEmailAddresses() {
		return emailAddresses;
	}

	public void setEmailAddresses(Vector<EmailAddress> emailAddresses) {
		this.emailAddresses = emailAddresses;
	}

	public String getVisaDetailsPrevEd() {
		return VisaDetailsPrevEd;
	}

	public void setVisaDetailsPrevEd(String visaDetailsPrevEd) {
		VisaDetailsPrevEd = visaDetailsPrevEd;
	}

	public String getVisaAppLodgeDate() {
		return VisaAppLodgeDate;
	}

	public void setVisaAppLodgeDate(String visaAppLodgeDate) {
		VisaAppLodgeDate = visaAppLodgeDate;
	}

	public String getVisaExpiryDate() {
		return VisaExpiryDate;
	}

	public void setVisaExpiryDate(String visaExpiryDate) {
		VisaExpiryDate = visaExpiryDate;
	}

	public String getPassportIssueState() {
		return PassportIssueState;
	}

	public void setPassportIssueState(String passportIssueState) {
		PassportIssueState = passportIssueState;
	}

	public boolean isVisaRequired() {
		return VisaRequired;
	}

	public void setVisaRequired(boolean visaRequired) {
		VisaRequired = visaRequired;
	}

	public String getSOBatchID() {
		return SOBatchID;
	}

	public void setSOBatchID(String sOBatchID) {
		SOBatchID = sOBatchID;
	}

	public boolean isPracticalExperience() {
		return PracticalExperience;
	}

	public void setPracticalExperience(boolean practicalExperience) {
		PracticalExperience = practicalExperience;
	}

	public Vector<PersonContact> getPersonContacts() {
		return personContacts;
	}

	public void setPersonContacts(Vector<PersonContact> personContacts) {
		this.personContacts = personContacts;
	}

	public Vector<EmergencyContact> getEmergencyContacts() {
		return emergencyContacts;
	}

	public void setEmergencyContacts(Vector<EmergencyContact> emergencyContacts) {
		this.emergencyContacts = emergencyContacts;
	}

	public Vector<EducationItem> getEducationHistory() {
		return educationHistory;
	}

	public void setEducationHistory(Vector<EducationItem> educationHistory) {
		this.educationHistory = educationHistory;
	}

	public Vector<EmploymentItem> getEmploymentHistory() {
		return employmentHistory;
	}

	public void setEmploymentHistory(Vector<EmploymentItem> employmentHistory) {
		this.employmentHistory = employmentHistory;
	}

	public Vector<ProductionItem> getProductionHistory() {
		return productionHistory;
	}

	public void setProductionHistory(Vector<ProductionItem> productionHistory) {
		this.productionHistory = productionHistory;
	}

	public Vector<Enquiry> getEnquiries() {
		return enquiries;
	}

	public void setEnquiries(Vector<Enquiry> enquiries) {
		this.enquiries = enquiries;
	}

	/**
	 * Appends FirstName unconditionally, then MiddleNames and Surname each with one leading space,
	 * but only when they are non-null and non-empty. For example, first "A", middle "" and surname
	 * "C" give "A C". An empty first name with surname "C" gives " C", with a leading space.
	 */
	public String getFullName() {
		StringBuffer fullName = new StringBuffer();
		fullName.append(FirstName);
		if (MiddleNames != null && !"".equals(MiddleNames)) {
			fullName.append(" ").append(MiddleNames);
		}
		if (Surname != null && !"".equals(Surname)) {
			fullName.append(" ").append(Surname);
		}
		return fullName.toString();
	}
	
	/**
	 * Only the exact string "en_EN" selects getFullName; any other value, including null, selects
	 * getFullNameCN.
	 */
	public String getFullName(String lang) {
		if ("en_EN".equals(lang)) {
			return getFullName();
		} else {
			return getFullNameCN();
		}
	}
	/**
	 * Puts AltSurname directly before AltFirstName with no separator, so alt surname "X" and alt
	 * first name "Y" give "XY". When that trims to empty, the Western name is appended instead,
	 * built the same way as getFullName.
	 */
	public String getFullNameCN() {
		StringBuffer fullName = new StringBuffer();
		fullName.append(this.AltSurname);
		fullName.append(this.AltFirstName);
		// Whitespace-only alt names count as empty here, and that whitespace stays in front of the
		// appended fallback name.
		if ("".equals(fullName.toString().trim())) {
			fullName.append(FirstName);
			if (MiddleNames != null && !"".equals(MiddleNames)) {
				fullName.append(" ").append(MiddleNames);
			}
			if (Surname != null && !"".equals(Surname)) {
				fullName.append(" ").append(Surname);
			}
		}
		return fullName.toString();
	}

	/**
	 * The raw reply from the last fetchPerson, or null before any fetch.
	 */
	public XData getPersonData() {
		return personData;
	}

	public void setPersonData(XData personData) {
		this.personData = personData;
	}

	/**
	 * Null before fetchPerson runs; there is no empty-string default for this field.
	 */
	public String getStudentNumber() {
		return studentNumber;
	}

	public void setStudentNumber(String studentNumber) {
		this.studentNumber = studentNumber;
	}

	/**
	 * Maps null to an empty string, which happens before a fetch or after setAltFirstName(null).
	 */
	public String getAltFirstName() {
		return (AltFirstName == null)?"":AltFirstName;
	}

	public void setAltFirstName(String altFirstName) {
		AltFirstName = altFirstName;
	}

	public String getAltSurname() {
		return (AltSurname == null)?"":AltSurname;
	}

	public void setAltSurname(String altSurname) {
		AltSurname = altSurname;
	}

	/**
	 * Returns the flag derived in fetchPerson, not the raw attribute string.
	 */
	public boolean isHasForumAccount() {
		return hasForumAccount;
	}

	public void setHasForumAccount(boolean hasForumAccount) {
		this.hasForumAccount = hasForumAccount;
	}

	public String getNationalId() {
		return nationalId;
	}

	public void setNationalId(String nationalId) {
		this.nationalId = nationalId;
	}
	
	/**
	 * True from 18 whole years upward. age is 0 until setAge computes it, so an unparsed DOB reads
	 * as under age.
	 */
	public boolean isLegalAge() {
		if (age>=18) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Returns the last value set by either setAge overload, or 0 if neither has succeeded.
	 */
	public int getAge() {	
		return age;
	}

	/**
	 * Takes the part before the first "T", so a plain date and a date-time string in the
	 * yyyy-mm-ddThh:mm:ss form both work. java.sql.Date.valueOf then requires the yyyy-[m]m-[d]d
	 * form.
	 */
	public void setAge(String dateOfBirth) {
		try {
			// An empty DOB leaves an empty string here, which Date.valueOf rejects, so age keeps
			// its previous value.
			String dob = dateOfBirth.split("T")[0];
			Date dobDt = Date.valueOf(dob);
			Calendar dobCal = Calendar.getInstance();
			dobCal.setTime(dobDt);
			Calendar today = Calendar.getInstance();
			// Raw difference in calendar years, lowered by one below when this year's birthday has
			// not yet come.
			age = today.get(Calendar.YEAR) - dobCal.get(Calendar.YEAR);
	
		   // Calendar months are zero-based on both sides, so the comparison holds. Example: a
		   // year difference of 24 in the same month, with today's day 10 and birth day 15, gives
		   // 23. On or after day 15 it stays 24.
		   if (today.get(Calendar.MONTH) < dobCal.get(Calendar.MONTH)) {
			  age--;  
		   } else if (today.get(Calendar.MONTH) == dobCal.get(Calendar.MONTH) && today.get(Calendar.DAY_OF_MONTH) < dobCal.get(Calendar.DAY_OF_MONTH)) {
			  age--; 
		   }
		   
		} catch (Exception e) {
			// Any parse failure is logged and swallowed; age is left as it was, not reset to 0.
			logger.error("setAge - " + e.fillInStackTrace());	
		}
	}
	
	/**
	 * Sets age directly without touching DOB, so the two can disagree afterwards.
	 */
	public void setAge(int age) {
		
		this.age = age;
	}

}

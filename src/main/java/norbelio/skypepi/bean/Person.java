/*
 * Holds one person's record as string and boolean fields and writes it out as a single Person XML
 * element. It also edits person-related XML, held either as an XData document or as a raw string.
 * generatePersonDataPersist emits every field as an attribute in declaration order, passing each
 * string through escapeXml. For the XData side, one of the setXxxData methods, setData or
 * fetchPersonData first stores the document and picks an element name, and currentNodeName then
 * feeds that name to setAttribute and setXmlValue as a "//name" XPath lookup. setXmlValue also
 * needs setPersonXml to have been called, because it rewrites that string, and failures in the
 * three editing methods are caught and logged, not thrown.
 */
package norbelio.skypepi.bean;

import com.dinaa.data.XData;
import com.dinaa.data.XNodes;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.w3c.dom.Element;

public class Person 
{
	/**
	 * Each constant names the XML element that lookups target for the kind of data currently held.
	 * The name is concatenated straight into "//"+name, so it must match the element name in the
	 * stored document exactly.
	 */
	private enum NodeType { PERSON("Person"), STUDENT("Student"), ADDRESS("Address"), EMAIL("Email"),
							PHONE("Phone"), APPLICATION("Application"), APPLICATION_INTERVIEW("ApplicationInterview"),
							ENROLMENT("Enrolment"), EDUCATION("EducationItem"), ENQUIRY("Enquiry"), DATA("Data"); 
							// DATA takes its node name from setData()
	    private String nodeName;
	    /**
	     * The name lives on the shared enum constant, so calling setNodeName would change it for
	     * every Person instance at once.
	     */
	    NodeType(String nodes) 		{ this.nodeName = nodes; }
	    public String getNodeName() { return nodeName; }
	    public void setNodeName(String nodeName) { this.nodeName = nodeName; }
	}
	Logger logger = LoggerFactory.getLogger(Person.class);
	
	// Generic fields
	private NodeType nodeTypes;
	/**
	 * Read only while nodeTypes is DATA. Only setData writes it, and the other setters leave any
	 * earlier value in place.
	 */
	private String dataNodeName;
	// **MUST** follow xml attribute order 
	private String Editor = "";
	private String Updated = "";
	private String ID = "";
	private String TFN = "";
	private String ABN = "";
	private String CorporateID = "";
	private String PrimaryAddressID = "";
	private String PrimaryEmailAddressID = "";
	private String PrimaryPhoneNumberID = "";
	private String PrimaryContactID = "";
	private String WebsiteAddress = "";
	/**
	 * These two default to true, so a fresh Person writes HideVoidTransactions="true" and
	 * HideAllocatedTransactions="true". Terminated, Reported, Completed and Deceased default to
	 * false.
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
	 * Document that setAttribute and setNodeValue edit and setXmlValue reads from. Which element
	 * inside it is used depends on nodeTypes, except in setNodeValue, which takes the name as an
	 * argument.
	 */
	private XData data;
	/**
	 * Raw XML text that only setXmlValue edits. It is null until setPersonXml is called.
	 */
	private String personXml;
	
	/**
	 * Builds the element by string concatenation, not through a DOM, so the attribute order is
	 * exactly the append order below. String values go through escapeXml, while booleans are
	 * written unescaped as true or false. For a fresh instance with only FirstName set to Ann, the
	 * output has FirstName="Ann", every other string attribute as "", the two Hide flags as true
	 * and the other four booleans as false.
	 */
	public String generatePersonDataPersist()
	{
		StringBuffer personData = new StringBuffer();
		personData.append("<?xml version=\"1.0\" encoding=\"utf-16\"?>");
		personData.append("<Person xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" ");
		personData.append("xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" ");
		personData.append("Editor=\""+escapeXml(Editor)+"\" ");
		personData.append("Updated=\""+escapeXml(Updated)+"\" ");
		personData.append("ID=\""+escapeXml(ID)+"\" ");
		personData.append("TFN=\""+escapeXml(TFN)+"\" ");
		personData.append("ABN=\""+escapeXml(ABN)+"\" ");
		personData.append("CorporateID=\""+escapeXml(CorporateID)+"\" ");
		personData.append("PrimaryAddressID=\""+escapeXml(PrimaryAddressID)+"\" ");
		personData.append("PrimaryEmailAddressID=\""+escapeXml(PrimaryEmailAddressID)+"\" ");
		personData.append("PrimaryPhoneNumberID=\""+escapeXml(PrimaryPhoneNumberID)+"\" ");
		personData.append("PrimaryContactID=\""+escapeXml(PrimaryContactID)+"\" ");
		personData.append("WebsiteAddress=\""+escapeXml(WebsiteAddress)+"\" ");
		personData.append("HideVoidTransactions=\""+HideVoidTransactions+"\" ");
		personData.append("HideAllocatedTransactions=\""+HideAllocatedTransactions+"\" ");
		personData.append("Status=\""+escapeXml(Status)+"\" ");
		personData.append("Terminated=\""+Terminated+"\" ");
		personData.append("Reported=\""+Reported+"\" ");
		personData.append("Completed=\""+Completed+"\" ");
		personData.append("BillingContactID=\""+escapeXml(BillingContactID)+"\" ");
		personData.append("AccMgrID=\""+escapeXml(AccMgrID)+"\" ");
		personData.append("AccCoordID=\""+escapeXml(AccCoordID)+"\" ");
		personData.append("BillingAddressID=\""+escapeXml(BillingAddressID)+"\" ");
		personData.append("RegionID=\""+escapeXml(RegionID)+"\" ");
		personData.append("ParentID=\""+escapeXml(ParentID)+"\" ");
		personData.append("Title=\""+escapeXml(Title)+"\" ");
		personData.append("FirstName=\""+escapeXml(FirstName)+"\" ");
		personData.append("MiddleNames=\""+escapeXml(MiddleNames)+"\" ");
		personData.append("PreferredName=\""+escapeXml(PreferredName)+"\" ");
		personData.append("Surname=\""+escapeXml(Surname)+"\" ");
		personData.append("Gender=\""+escapeXml(Gender)+"\" ");
		personData.append("DOB=\""+escapeXml(DOB)+"\" ");
		personData.append("CountryOfBirth=\""+escapeXml(CountryOfBirth)+"\" ");
		personData.append("PassportNo=\""+escapeXml(PassportNo)+"\" ");
		personData.append("PassportExpires=\""+escapeXml(PassportExpires)+"\" ");
		personData.append("VisaNo=\""+escapeXml(VisaNo)+"\" ");
		personData.append("VisaStart=\""+escapeXml(VisaStart)+"\" ");
		personData.append("VisaEnd=\""+escapeXml(VisaEnd)+"\" ");
		personData.append("VisaType=\""+escapeXml(VisaType)+"\" ");
		personData.append("CompanyName=\""+escapeXml(CompanyName)+"\" ");
		personData.append("StaffTitle=\""+escapeXml(StaffTitle)+"\" ");
		personData.append("LetterOfAchievement=\""+escapeXml(LetterOfAchievement)+"\" ");
		personData.append("TranscriptPrinted=\""+escapeXml(TranscriptPrinted)+"\" ");
		personData.append("PersonCompany=\""+escapeXml(PersonCompany)+"\" ");
		personData.append("Deceased=\""+Deceased+"\" ");
		personData.append("DateDeceased=\""+escapeXml(DateDeceased)+"\" ");
		personData.append("AllowableMOC=\""+escapeXml(AllowableMOC)+"\" ");
		// Every attribute append ends in a space, so the tag closes as ` ></Person>`, which is
		// still well-formed XML. The element has an explicit end tag and no content.
		personData.append("></Person>");
		return personData.toString();
	}

	/**
	 * Replaces the five XML special characters with entity references, one character at a time, so
	 * the value can sit inside a double-quoted attribute. A null argument becomes the text null
	 * through String.valueOf. Example: Tom & "Jerry" becomes Tom &amp; &quot;Jerry&quot;.
	 */
	private static String escapeXml(String value)
	{
		String s = String.valueOf(value);
		// The builder starts at the input length and grows by itself as escapes lengthen the text.
		StringBuilder sb = new StringBuilder(s.length());
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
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

	public String getEditor() 
	{
		return Editor;
	}

	/**
	 * Setters store the value as given. A null stored here reaches generatePersonDataPersist as
	 * the literal text null through escapeXml.
	 */
	public void setEditor(String editor) 
	{
		Editor = editor;
	}

	public String getUpdated() 
	{
		return Updated;
	}

	public void setUpdated(String updated) 
	{
		Updated = updated;
	}

	public String getID() 
	{
		return ID;
	}

	public void setID(String iD) 
	{
		ID = iD;
	}

	public String getTFN() 
	{
		return TFN;
	}

	public void setTFN(String tFN) 
	{
		TFN = tFN;
	}

	public String getABN() 
	{
		return ABN;
	}

	public void setABN(String aBN) 
	{
		ABN = aBN;
	}

	public String getCorporateID() 
	{
		return CorporateID;
	}

	public void setCorporateID(String corporateID) 
	{
		CorporateID = corporateID;
	}

	public String getPrimaryAddressID() 
	{
		return PrimaryAddressID;
	}

	public void setPrimaryAddressID(String primaryAddressID) 
	{
		PrimaryAddressID = primaryAddressID;
	}

	public String getPrimaryEmailAddressID() 
	{
		return PrimaryEmailAddressID;
	}

	public void setPrimaryEmailAddressID(String primaryEmailAddressID) 
	{
		PrimaryEmailAddressID = primaryEmailAddressID;
	}

	public String getPrimaryPhoneNumberID() 
	{
		return PrimaryPhoneNumberID;
	}

	public void setPrimaryPhoneNumberID(String primaryPhoneNumberID) 
	{
		PrimaryPhoneNumberID = primaryPhoneNumberID;
	}

	public String getPrimaryContactID() 
	{
		return PrimaryContactID;
	}

	public void setPrimaryContactID(String primaryContactID) 
	{
		PrimaryContactID = primaryContactID;
	}

	public String getWebsiteAddress() 
	{
		return WebsiteAddress;
	}

	public void setWebsiteAddress(String websiteAddress) 
	{
		WebsiteAddress = websiteAddress;
	}

	public boolean isHideVoidTransactions() 
	{
		return HideVoidTransactions;
	}

	public void setHideVoidTransactions(boolean hideVoidTransactions) 
	{
		HideVoidTransactions = hideVoidTransactions;
	}

	public boolean isHideAllocatedTransactions() 
	{
		return HideAllocatedTransactions;
	}

	public void setHideAllocatedTransactions(boolean hideAllocatedTransactions) 
	{
		HideAllocatedTransactions = hideAllocatedTransactions;
	}

	public String getStatus() 
	{
		return Status;
	}

	public void setStatus(String status) 
	{
		Status = status;
	}

	public boolean isTerminated() 
	{
		return Terminated;
	}

	public void setTerminated(boolean terminated) 
	{
		Terminated = terminated;
	}

	public boolean isReported() 
	{
		return Reported;
	}

	public void setReported(boolean reported) 
	{
		Reported = reported;
	}

	public boolean isCompleted() 
	{
		return Completed;
	}

	public void setCompleted(boolean completed) 
	{
		Completed = completed;
	}

	public String getBillingContactID() 
	{
		return BillingContactID;
	}

	public void setBillingContactID(String billingContactID) 
	{
		BillingContactID = billingContactID;
	}

	public String getAccMgrID() 
	{
		return AccMgrID;
	}

	public void setAccMgrID(String accMgrID) 
	{
		AccMgrID = accMgrID;
	}

	public String getAccCoordID() 
	{
		return AccCoordID;
	}

	public void setAccCoordID(String accCoordID) 
	{
		AccCoordID = accCoordID;
	}

	public String getBillingAddressID() 
	{
		return BillingAddressID;
	}

	public void setBillingAddressID(String billingAddressID) 
	{
		BillingAddressID = billingAddressID;
	}

	public String getRegionID() 
	{
		return RegionID;
	}

	public void setRegionID(String regionID) 
	{
		RegionID = regionID;
	}

	public String getParentID() 
	{
		return ParentID;
	}

	public void setParentID(String parentID) 
	{
		ParentID = parentID;
	}

	public String getTitle() 
	{
		return Title;
	}

	public void setTitle(String title) 
	{
		Title = title;
	}

	public String getFirstName() 
	{
		return FirstName;
	}

	public void setFirstName(String firstName) 
	{
		FirstName = firstName;
	}

	public String getMiddleNames() 
	{
		return MiddleNames;
	}

	public void setMiddleNames(String middleNames) 
	{
		MiddleNames = middleNames;
	}

	public String getPreferredName() 
	{
		return PreferredName;
	}

	public void setPreferredName(String preferredName) 
	{
		PreferredName = preferredName;
	}

	public String getSurname() 
	{
		return Surname;
	}

	public void setSurname(String surname) 
	{
		Surname = surname;
	}

	public String getGender() 
	{
		return Gender;
	}

	public void setGender(String gender) 
	{
		Gender = gender;
	}

	public String getDOB() 
	{
		return DOB;
	}

	public void setDOB(String dOB) 
	{
		DOB = dOB;
	}

	public String getCountryOfBirth() 
	{
		return CountryOfBirth;
	}

	public void setCountryOfBirth(String countryOfBirth) 
	{
		CountryOfBirth = countryOfBirth;
	}

	public String getPassportNo() 
	{
		return PassportNo;
	}

	public void setPassportNo(String passportNo) 
	{
		PassportNo = passportNo;
	}

	public String getPassportExpires() 
	{
		return PassportExpires;
	}

	public void setPassportExpires(String passportExpires) 
	{
		PassportExpires = passportExpires;
	}

	public String getVisaNo() 
	{
		return VisaNo;
	}

	public void setVisaNo(String visaNo) 
	{
		VisaNo = visaNo;
	}

	public String getVisaStart() 
	{
		return VisaStart;
	}

	public void setVisaStart(String visaStart) 
	{
		VisaStart = visaStart;
	}

	public String getVisaEnd() 
	{
		return VisaEnd;
	}

	public void setVisaEnd(String visaEnd) 
	{
		VisaEnd = visaEnd;
	}

	public String getVisaType() 
	{
		return VisaType;
	}

	public void setVisaType(String visaType) 
	{
		VisaType = visaType;
	}

	public String getCompanyName() 
	{
		return CompanyName;
	}

	public void setCompanyName(String companyName) 
	{
		CompanyName = companyName;
	}

	public String getStaffTitle() 
	{
		return StaffTitle;
	}

	public void setStaffTitle(String staffTitle) 
	{
		StaffTitle = staffTitle;
	}

	public String getLetterOfAchievement() 
	{
		return LetterOfAchievement;
	}

	public void setLetterOfAchievement(String letterOfAchievement) 
	{
		LetterOfAchievement = letterOfAchievement;
	}

	public String getTranscriptPrinted() 
	{
		return TranscriptPrinted;
	}

	public void setTranscriptPrinted(String transcriptPrinted) 
	{
		TranscriptPrinted = transcriptPrinted;
	}

	public String getPersonCompany() 
	{
		return PersonCompany;
	}

	public void setPersonCompany(String personCompany) 
	{
		PersonCompany = personCompany;
	}

	public boolean getDeceased() 
	{
		return Deceased;
	}

	/**
	 * Written by generatePersonDataPersist as Deceased="true" or "false", without escaping.
	 */
	public void setDeceased(boolean deceased) 
	{
		Deceased = deceased;
	}

	public String getDateDeceased() 
	{
		return DateDeceased;
	}

	public void setDateDeceased(String dateDeceased) 
	{
		DateDeceased = dateDeceased;
	}

	public String getAllowableMOC() 
	{
		return AllowableMOC;
	}

	public void setAllowableMOC(String allowableMOC) 
	{
		AllowableMOC = allowableMOC;
	}


	/**
	 * Returns the document last stored by a setter, or the one that setAttribute or setNodeValue
	 * stored back.
	 */
	public XData getData() {
		return data;
	}
	
	/**
	 * Each of these setters stores the document and selects the element name that later lookups
	 * use. nodeTypes and data are single fields, so the most recent setter call decides both.
	 */
	public void setStudentData(XData data) {
		nodeTypes = NodeType.STUDENT;
		this.data = data;
	}
	
	public void setPersonData(XData data) {
		nodeTypes = NodeType.PERSON;
		this.data = data;
	}
	
	public void setAddressData(XData addressData) {
		nodeTypes = NodeType.ADDRESS;
		this.data = addressData;
	}
	
	public void setPhoneData(XData phoneData) {
		nodeTypes = NodeType.PHONE;
		this.data = phoneData;
	}
	
	public void setEmailData(XData emailData) {
		nodeTypes = NodeType.EMAIL;
		this.data = emailData;
	}
	
	public void setApplicationData(XData applicationData) {
		nodeTypes = NodeType.APPLICATION;
		this.data = applicationData;
	}
	
	public void setApplicationInterviewData(XData applicationInterviewData) {
		nodeTypes = NodeType.APPLICATION_INTERVIEW;
		this.data = applicationInterviewData;
	}
	
	public void setEducationData(XData educationData) {
		nodeTypes = NodeType.EDUCATION;
		this.data = educationData;
	}
	
	public void setEnquiryData(XData enquiryData) {
		nodeTypes = NodeType.ENQUIRY;
		this.data = enquiryData;
	}
	
	/**
	 * For element names outside NodeType. nodeName is used verbatim after "//" in the XPath, so it
	 * must be a bare element name with no leading slashes.
	 */
	public void setData(XData data, String nodeName) {
		nodeTypes = NodeType.DATA;
		dataNodeName = nodeName;
		this.data = data;
	}

	/**
	 * Resolves the lookup name: the caller-supplied name for DATA and the enum's fixed name for
	 * every other type. It throws NullPointerException if no node type has been chosen yet.
	 */
	private String currentNodeName() {
		return nodeTypes == NodeType.DATA ? dataNodeName : nodeTypes.getNodeName();
	}
	
	/**
	 * Sets the attribute on the element that the first match of //name points to, then stores a
	 * new XData constructed from that edited element as the held data. Any exception, including a
	 * missing match or an unset node type, is only logged.
	 */
	public void setAttribute(String attName, String attValue) {
		XData data = getData();
		try {
			XNodes nodes = data.getNodes("//"+currentNodeName());
			// Moves to the first match, so only that one element is changed even if the document
			// holds several of the same name.
			nodes.next();
			Element e = (Element)nodes.getCurrentNode();
			e.setAttribute(attName, attValue);
			this.data = new XData(e);
		} catch (Exception e) {
			logger.error(" - setAttribute() "+e.fillInStackTrace());
		}
	}
	
	/**
	 * Replaces what matches //nodeName in the held document with the supplied XML text through
	 * XData.replace, then stores the same document back. Unlike setAttribute, it takes the element
	 * name from the argument and ignores nodeTypes.
	 */
	public void setNodeValue(String nodeName, String nodeValue) {
		logger.debug(" setNodeValue() start...");
		XData data = getData();
		try {
			XNodes nodes = data.getNodes("//"+nodeName+" ");
			nodes.next();
			// Strips these marker texts and a bare XML declaration, so only element markup is
			// handed to replace. String.replace removes every occurrence, not just a leading one.
			nodeValue = nodeValue.replace("XData: DOM(D):", "");
			nodeValue = nodeValue.replace("XData: DOM(S, D):", "");
			nodeValue = nodeValue.replace("<?xml version=\"1.0\"?>", "");
			data.replace("//"+nodeName, nodeValue);
			this.data = data;
		} catch (Exception e) {
			logger.error(" - setNodeValue() "+e.fillInStackTrace());
		}
	}


	/* Sets an attribute in the xml held as a string (personXml), not in the XData object.
	 * The current attribute value is read from the XData; if it is not found in the string
	 * the attribute is added after the node name. */
	public void setXmlValue(String attName, String attValue) {
		try {
			XData data = getData();
			XNodes nodes = data.getNodes("//"+currentNodeName());
			nodes.next();
			Element person = (Element)nodes.getCurrentNode();
			String curVal = person.getAttribute(attName);
			// The current value is escaped as generatePersonDataPersist would write it, except
			// that apostrophes are left raw. Example: Surname O'Neil gives the search text `
			// Surname="O'Neil"`. The leading space keeps ` ID="x"` from matching inside
			// ParentID="x". An attribute that is absent on the element reads back as "", so the
			// search text becomes ` Surname=""`.
			String curAtt = " "+attName+"=\""+escapeXml(curVal).replace("&apos;", "'")+"\"";
			String newAtt = attName+"=\""+escapeXml(attValue)+"\"";
			// Both branches use String.replace, so the insert happens at every "<Name " occurrence
			// and the swap at every exact copy of the old attribute text.
			if ( personXml.indexOf(curAtt)==-1 ) {
				personXml = personXml.replace("<"+currentNodeName()+" ", "<"+currentNodeName()+" "+newAtt+" ");
			} else {
				personXml = personXml.replace(curAtt, " "+newAtt);
			}
		} catch (Exception e) {
			logger.error("setXmlValue - "+e.fillInStackTrace());
		}
	}
	
	public String getPersonXml() {
		return personXml;
	}
	
	public void setPersonXml(String personXml) {
		this.personXml = personXml;
	}

	/**
	 * Selects Person as the element that later lookups target. The held document itself stays as
	 * it was.
	 */
	public void fetchPersonData(String id) { 
		nodeTypes = NodeType.PERSON;
		this.data = data;
	}
}

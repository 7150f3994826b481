package norbelio.skypepi.bean;

/**
 * Serialized as a single self-closing Address XML element by generateAddressDataPersist.
 */
public class Address {
	
	/**
	 * String fields start as "", which the generator treats as absent. A field set to null makes
	 * the generator throw NullPointerException at its equals check.
	 */
	private String Editor = "";
	private String Updated = "";
	private String ID = "";
	private String ParentID = "";
	private String StartDate = "";
	private String EndDate = "";
	private String Line1 = "";
	private String Line2 = "";
	private String Line3 = "";
	private String Locality = "";
	private String StateID = "";
	private String State = "";
	private String CountryID = "";
	private String PostCode = "";
	private String AddressType = ""; 
	/**
	 * Primitive, so it has no empty state and is always emitted.
	 */
	private boolean Sensitive = false;
	private String DXNumber = "";
	private String DXExchange = "";
	private String Other = "";
	
	/**
	 * Each non-empty string field becomes an escaped attribute, in field order, and empty ones are
	 * left out. AddressType falls back to "Unknown" and Sensitive is always written as "true" or
	 * "false". The declaration claims utf-16, but the result is a Java String, so whoever encodes
	 * it must use a matching charset.
	 */
	public String generateAddressDataPersist(){
		
		StringBuffer addressData = new StringBuffer();
			
		addressData.append("<?xml version=\"1.0\" encoding=\"utf-16\"?>");
		addressData.append("<Address xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" " );
		addressData.append("xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" ");
			
		if(!Editor.equals("")){
			// Values go inside double quotes, so they must be escaped. Without it a quote or '<'
			// in the data would end the attribute or break the document.
			addressData.append("Editor=\"" + escapeXml(Editor) + "\" ");	
		}
			
		if(!Updated.equals("")){
			addressData.append("Updated=\"" + escapeXml(Updated) + "\" ");	
		}
			
		if(!ID.equals("")){
			addressData.append("ID=\"" + escapeXml(ID) + "\" ");	
		}
			
		if(!ParentID.equals("")){
			addressData.append("ParentID=\"" + escapeXml(ParentID) + "\" ");
		}
			
		if(!StartDate.equals("")){
			addressData.append("StartDate=\"" + escapeXml(StartDate) + "\" ");	
		}
			
		if(!EndDate.equals("")){
			addressData.append("EndDate=\"" + escapeXml(EndDate) + "\" ");	
		}
			
		if(!Line1.equals("")){
			addressData.append("Line1=\"" + escapeXml(Line1) + "\" ");	
		}
				
		if(!Line2.equals("")){
			addressData.append("Line2=\"" + escapeXml(Line2) + "\" ");	
		}
				
		if(!Line3.equals("")){
			addressData.append("Line3=\"" + escapeXml(Line3) + "\" ");	
		}
			
		if(!Locality.equals("")){
			addressData.append("Locality=\"" + escapeXml(Locality) + "\" ");
		}
			
		if(!StateID.equals("")){
			addressData.append("StateID=\"" + escapeXml(StateID) + "\" ");
		}
			
		if(!State.equals("")){
			addressData.append("State=\"" + escapeXml(State) + "\" ");
		}
		
		if(!CountryID.equals("")){
			addressData.append("CountryID=\"" + escapeXml(CountryID) + "\" ");	
		}
			
		if(!PostCode.equals("")){
			addressData.append("PostCode=\"" + escapeXml(PostCode) + "\" ");	
		}
			
		if(!AddressType.equals("")){
			addressData.append("AddressType=\"" + escapeXml(AddressType) + "\" ");	
		}
		else{
			addressData.append("AddressType=\"" + "Unknown" + "\" ");
		}
			
		addressData.append("Sensitive=\"" + Sensitive + "\" ");	
			
		if(!DXNumber.equals("")){
			addressData.append("DXNumber=\"" + escapeXml(DXNumber) + "\" ");	
		}
			
		if(!DXExchange.equals("")){
			addressData.append("DXExchange=\"" + escapeXml(DXExchange) + "\" ");	
		}
			
		if(!Other.equals("")){
			addressData.append("Other=\"" + escapeXml(Other) + "\" ");	
		}
			
		addressData.append("/>");
		
		return addressData.toString();
	}

	/**
	 * Replaces the five XML special characters one at a time, so order does not matter: A & "B"
	 * becomes A &amp; &quot;B&quot;. Every other character passes through unchanged. A null value
	 * throws.
	 */
	private static String escapeXml(String value) {
		StringBuilder sb = new StringBuilder(value.length());
		for (char c : value.toCharArray()) {
			switch (c) {
				case '&': sb.append("&amp;"); break;
				case '<': sb.append("&lt;"); break;
				case '>': sb.append("&gt;"); break;
				case '"': sb.append("&quot;"); break;
				case '\'': sb.append("&apos;"); break;
				default: sb.append(c); break;
			}
		}
		return sb.toString();
	}

	/**
	 * @return the editor
	 */
	public String getEditor() {
		return Editor;
	}

	/**
	 * @param editor the editor to set
	 */
	public void setEditor(String editor) {
		Editor = editor;
	}

	/**
	 * @return the updated
	 */
	public String getUpdated() {
		return Updated;
	}

	/**
	 * @param updated the updated to set
	 */
	public void setUpdated(String updated) {
		Updated = updated;
	}

	/**
	 * @return the iD
	 */
	public String getID() {
		return ID;
	}

	/**
	 * @param iD the iD to set
	 */
	public void setID(String iD) {
		ID = iD;
	}

	/**
	 * @return the parentID
	 */
	public String getParentID() {
		return ParentID;
	}

	/**
	 * @param parentID the parentID to set
	 */
	public void setParentID(String parentID) {
		ParentID = parentID;
	}

	/**
	 * @return the startDate
	 */
	public String getStartDate() {
		return StartDate;
	}

	/**
	 * @param startDate the startDate to set
	 */
	public void setStartDate(String startDate) {
		StartDate = startDate;
	}

	/**
	 * @return the endDate
	 */
	public String getEndDate() {
		return EndDate;
	}

	/**
	 * @param endDate the endDate to set
	 */
	public void setEndDate(String endDate) {
		EndDate = endDate;
	}

	/**
	 * @return the line1
	 */
	public String getLine1() {
		return Line1;
	}

	/**
	 * @param line1 the line1 to set
	 */
	public void setLine1(String line1) {
		Line1 = line1;
	}

	/**
	 * @return the line2
	 */
	public String getLine2() {
		return Line2;
	}

	/**
	 * @param line2 the line2 to set
	 */
	public void setLine2(String line2) {
		Line2 = line2;
	}

	/**
	 * @return the line3
	 */
	public String getLine3() {
		return "";
	}

	/**
	 * @param line3 the line3 to set
	 */
	public void setLine3(String line3) {
		Line3 = line3;
	}

	/**
	 * @return the locality
	 */
	public String getLocality() {
		return "";
	}

	/**
	 * @param locality the locality to set
	 */
	public void setLocality(String locality) {
		Locality = locality;
	}

	/**
	 * @return the stateID
	 */
	public String getStateID() {
		return StateID;
	}

	/**
	 * @param stateID the stateID to set
	 */
	public void setStateID(String stateID) {
		StateID = stateID;
	}

	/**
	 * @return the state
	 */
	public String getState() {
		return "";
	}

	/**
	 * @param state the state to set
	 */
	public void setState(String state) {
		State = state;
	}

	/**
	 * @return the countryID
	 */
	public String getCountryID() {
		return CountryID;
	}

	/**
	 * @param countryID the countryID to set
	 */
	public void setCountryID(String countryID) {
		CountryID = countryID;
	}

	/**
	 * @return the postCode
	 */
	public String getPostCode() {
		return PostCode;
	}

	/**
	 * @param postCode the postCode to set
	 */
	public void setPostCode(String postCode) {
		PostCode = postCode;
	}

	/**
	 * @return the addressType
	 */
	public String getAddressType() {
		return AddressType;
	}

	/**
	 * @param addressType the addressType to set
	 */
	public void setAddressType(String addressType) {
		AddressType = addressType;
	}

	/**
	 * @return the dXNumber
	 */
	public String getDXNumber() {
		return DXNumber;
	}

	/**
	 * @param dXNumber the dXNumber to set
	 */
	public void setDXNumber(String dXNumber) {
		DXNumber = dXNumber;
	}

	/**
	 * @return the dXExchange
	 */
	public String getDXExchange() {
		return DXExchange;
	}

	/**
	 * @param dXExchange the dXExchange to set
	 */
	public void setDXExchange(String dXExchange) {
		DXExchange = dXExchange;
	}

	/**
	 * @return the other
	 */
	public String getOther() {
		return Other;
	}

	/**
	 * @param other the other to set
	 */
	public void setOther(String other) {
		Other = other;
	}

	/**
	 * @param sensitive the sensitive to set
	 */
	public void setSensitive(boolean sensitive) {
		Sensitive = sensitive;
	}

	public boolean isSensitive() {
		return Sensitive;
	}
}

package norbelio.skypepi.bean;

/**
 * Serialized as a single self-closing Email XML element by generateEmailAddressDataPersist.
 */
public class EmailAddress {
	
	private String Editor = "";
	private String Updated = "";
	private String ID = "";
	private String ParentID = "";
	private String Address = "";
	private String EmailType = "";
	
	/**
	 * Same rules as Address: non-empty fields become escaped attributes and empty ones are
	 * skipped. EmailType falls back to "Unknown". A field set to null throws NullPointerException.
	 */
	public String generateEmailAddressDataPersist(){
		
		StringBuffer phoneNumberData = new StringBuffer();
			
		phoneNumberData.append("<?xml version=\"1.0\" encoding=\"utf-16\"?>");
		phoneNumberData.append("<Email xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" " );
		phoneNumberData.append("xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" ");
		
		if(!Editor.equals("")){
			phoneNumberData.append("Editor=\"" + escapeXml(Editor) + "\" ");	
		}
		
		if(!Updated.equals("")){
			phoneNumberData.append("Updated=\"" + escapeXml(Updated) + "\" ");	
		}
		
		if(!ID.equals("")){
			phoneNumberData.append("ID=\"" + escapeXml(ID) + "\" ");	
		}
		
		if(!ParentID.equals("")){
			phoneNumberData.append("ParentID=\"" + escapeXml(ParentID) + "\" ");	
		}
		
		if(!Address.equals("")){
			phoneNumberData.append("Address=\"" + escapeXml(Address) + "\" ");	
		}
		
		if(!EmailType.equals("")){
			phoneNumberData.append("EmailType=\"" + escapeXml(EmailType) + "\" ");	
		}
		else{
			phoneNumberData.append("EmailType=\"" + "Unknown" + "\" ");
		}
			
		phoneNumberData.append("/>");
		
		return phoneNumberData.toString();
	}

	/**
	 * Escapes & < > " and ' so a value cannot close the quoted attribute or open markup. All other
	 * characters are copied as is.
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
	 * @return the address
	 */
	public String getAddress() {
		return Address;
	}

	/**
	 * @param address the address to set
	 */
	public void setAddress(String address) {
		Address = address;
	}

	/**
	 * @return the emailType
	 */
	public String getEmailType() {
		return EmailType;
	}

	/**
	 * @param emailType the emailType to set
	 */
	public void setEmailType(String emailType) {
		EmailType = emailType;
	}
}

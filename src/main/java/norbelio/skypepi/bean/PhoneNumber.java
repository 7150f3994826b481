/*
 * Holds one phone record as six strings and writes it as a self-closing Phone XML element,
 * escaping values the same way Person does. Only fields holding a non-empty string appear as
 * attributes, in field order. PhoneType falls back to Unknown when empty. The nested PhoneType
 * enum pairs two constants with labels, separately from the PhoneType string field.
 */
package norbelio.skypepi.bean;

public class PhoneNumber 
{
	public enum PhoneType 
	{
		MOBILE("Mobile"), HOME("Home");
		private String phoneType;
		PhoneType(String phoneType)
		{
			this.phoneType = phoneType;
		}
		public String getPhoneType()
		{
			return phoneType;
		}
	}
	// **MUST** follow xml attribute order
	private String Editor;
	private String Updated;
	private String ID;
	private String ParentID;
	private String Number;
	private String PhoneType;
	
	/**
	 * Every field starts empty, so generatePhoneNumberDataPersist leaves it out until a setter
	 * supplies a value.
	 */
	public PhoneNumber()
	{
		this.Editor = "";
		this.Updated = "";
		this.ID	= "";
		this.ParentID = "";
		this.Number = "";
		this.PhoneType = "";
	}
	
	/**
	 * Fields must be non-null, because each check calls equals on the field, and a null set
	 * through a setter throws NullPointerException. Example: with only Number set to 123, the
	 * output is the declaration, the namespaces, then Number="123" PhoneType="Unknown" />.
	 */
	public String generatePhoneNumberDataPersist()
	{
		StringBuffer phoneNumberData = new StringBuffer();
		phoneNumberData.append("<?xml version=\"1.0\" encoding=\"utf-16\"?>");
		phoneNumberData.append("<Phone xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" ");
		phoneNumberData.append("xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" ");
		if (!this.Editor.equals(""))
			phoneNumberData.append("Editor=\""+escapeXml(Editor)+"\" ");
		if (!this.Updated.equals(""))
			phoneNumberData.append("Updated=\""+escapeXml(Updated)+"\" ");
		if (!this.ID.equals(""))
			phoneNumberData.append("ID=\""+escapeXml(ID)+"\" ");
		if (!this.ParentID.equals(""))
			phoneNumberData.append("ParentID=\""+escapeXml(ParentID)+"\" ");
		if (!this.Number.equals(""))
			phoneNumberData.append("Number=\""+escapeXml(Number)+"\" ");
		if (!this.PhoneType.equals(""))
			phoneNumberData.append("PhoneType=\""+escapeXml(PhoneType)+"\" ");
		else
			phoneNumberData.append("PhoneType=\"Unknown\" ");
		phoneNumberData.append("/>");	
		return phoneNumberData.toString();
	}

	/**
	 * Each of & < > " ' becomes its entity. Empty fields never reach it, because the emptiness
	 * checks come first.
	 */
	private static String escapeXml(String value)
	{
		String s = String.valueOf(value);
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

	public String getParentID() 
	{
		return ParentID;
	}

	public void setParentID(String parentID) 
	{
		ParentID = parentID;
	}

	public String getNumber() 
	{
		return Number;
	}

	public void setNumber(String number) 
	{
		Number = number;
	}

	public String getPhoneType() 
	{
		return PhoneType;
	}

	/**
	 * Free text, not checked against the PhoneType enum labels. An empty value is written as
	 * Unknown.
	 */
	public void setPhoneType(String phoneType) 
	{
		PhoneType = phoneType;
	}
}

/*
 * Holds a note record and serialises it to a NoteItem XML document through
 * generateNoteItemDataPersist. The constructor fills each string field with "" and each flag with
 * false, and the generator treats "" as absent. Editor, Updated and ID become root attributes, and
 * the remaining strings become child elements, each written only when non-empty. The two booleans
 * are always written. Setters replace fields directly, so the XML shows whatever was set last
 * before the call.
 */
package norbelio.skypepi.bean;

public class NoteItem {

	/**
	 * Field names start in upper case and match the XML attribute or element names they are
	 * written as.
	 */
	private String Editor;
	
	private String Updated;
	
	private String ID;
	
	private String AuthorID;
	
	private String Author;
	
	private String Title;
	
	private String Note;
		
	private String Created;
	
	private String CategoryID;
	
	private String ParentID;
	
	private String ReferenceType;
	
	private boolean ShowInSynopsis;
	
	private boolean Sensitive;
	
	
	
	
	
	/**
	 * Starting every string at "" keeps the equals checks in the generator from meeting null. A
	 * field later set to null through a setter makes generateNoteItemDataPersist throw
	 * NullPointerException at that check.
	 */
	public NoteItem()
	{
		// the initialisations
		Editor = "";
		Updated = "";
		ID = "";		
		AuthorID = "";
		Author = "";
		Title = "";
		Note = "";
		Created = "";
		CategoryID = "";
		ParentID = "";
		ReferenceType = "";
		ShowInSynopsis = false;
		Sensitive = false;
	}
	
	
	/**
	 * Each root attribute is followed by a space, so with ID "7" the start tag ends as ID="7" >.
	 * With all three empty, only the two namespace declarations and > remain.
	 */
	public String generateNoteItemDataPersist()
	{
		StringBuffer noteItemData = new StringBuffer();
		
		noteItemData.append("<?xml version=\"1.0\" encoding=\"utf-16\"?>");
		noteItemData.append("<NoteItem xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" ");
		noteItemData.append("xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" ");
		if(!Editor.equals(""))
			noteItemData.append("Editor=\"" + escapeXml(Editor) + "\" ");
		if(!Updated.equals(""))
			noteItemData.append("Updated=\"" + escapeXml(Updated) + "\" ");
		if(!ID.equals(""))
			noteItemData.append("ID=\"" + escapeXml(ID) + "\" ");
		// Closes the start tag before any child element, so child elements never mix with
		// attributes.
		noteItemData.append(">");				
		if(!AuthorID.equals(""))
			noteItemData.append("<AuthorID>" + escapeXml(AuthorID) + "</AuthorID>");
		if(!Author.equals(""))
			noteItemData.append("<Author>" + escapeXml(Author) + "</Author>");
		if(!Title.equals(""))
			noteItemData.append("<Title>" + escapeXml(Title) + "</Title>");
		if(!Note.equals(""))
			noteItemData.append("<Note>" + escapeXml(Note) + "</Note>");
		if(!Created.equals(""))
			noteItemData.append("<Created>" + escapeXml(Created) + "</Created>");
		if(!CategoryID.equals(""))
			noteItemData.append("<CategoryID>" + escapeXml(CategoryID) + "</CategoryID>");
		if(!ParentID.equals(""))
			noteItemData.append("<ParentID>" + escapeXml(ParentID) + "</ParentID>");
		if(!ReferenceType.equals(""))
			noteItemData.append("<ReferenceType>" + escapeXml(ReferenceType) + "</ReferenceType>");
		// Booleans are always emitted through string concatenation as true or false, e.g.
		// <Sensitive>false</Sensitive> for a freshly built object.
		noteItemData.append("<ShowInSynopsis>" + ShowInSynopsis + "</ShowInSynopsis>");
		noteItemData.append("<Sensitive>" + Sensitive + "</Sensitive>");	
		noteItemData.append("</NoteItem>");
		
		return noteItemData.toString();
		
	}
	
	/**
	 * The generator only ever passes non-null, non-empty fields here, because each call is guarded
	 * by an equals("") check. Example: a<b becomes a&lt;b.
	 */
	private static String escapeXml(String value) {
		if (value == null) {
			return value;
		}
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
	
	
	public String getAuthorID() {
		return AuthorID;
	}
	public void setAuthorID(String authorID) {
		AuthorID = authorID;
	}

	public String getAuthor() {
		return Author;
	}
	public void setAuthor(String author) {
		Author = author;
	}

	public String getTitle() {
		return Title;
	}
	public void setTitle(String title) {
		Title = title;
	}

	public String getNote() {
		return Note;
	}
	public void setNote(String note) {
		Note = note;
	}

	public String getCreated() {
		return Created;
	}
	public void setCreated(String created) {
		Created = created;
	}

	public String getCategoryID() {
		return CategoryID;
	}
	public void setCategoryID(String categoryID) {
		CategoryID = categoryID;
	}

	public String getParentID() {
		return ParentID;
	}
	public void setParentID(String parentID) {
		ParentID = parentID;
	}

	public String getReferenceType() {
		return ReferenceType;
	}
	public void setReferenceType(String referenceType) {
		ReferenceType = referenceType;
	}

	public boolean isShowInSynopsis() {
		return ShowInSynopsis;
	}
	/**
	 * ShowInSynopsis is written on every call whatever its value, unlike the string fields.
	 */
	public void setShowInSynopsis(boolean showInSynopsis) {
		ShowInSynopsis = showInSynopsis;
	}

	public boolean isSensitive() {
		return Sensitive;
	}
	public void setSensitive(boolean sensitive) {
		Sensitive = sensitive;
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


	/**
	 * ID, like Editor and Updated, goes into a root attribute rather than a child element.
	 */
	public void setID(String iD) {
		ID = iD;
	}
	
	
}

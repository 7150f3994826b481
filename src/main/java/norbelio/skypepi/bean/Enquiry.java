package norbelio.skypepi.bean;

/**
 * Serialized as an Enquiry XML element whose attributes come from the fields and whose only child
 * is an optional Note.
 */
public class Enquiry {
	
	/**
	 * String fields start as "", which the generator treats as absent. Setting any of them to null
	 * makes the generator throw NullPointerException.
	 */
	private String Editor = "";
	private String Updated = "";
	private String ID = "";
	private String CourseID = "";
	private String StreamUnitID = "";
	private String SourceID = "";
	private String SubSourceID = "";
	private String RankID = "";
	private String StreamID = "";
	private String StudyModeID = "";
	private String OperatorID = "";
	private String LocationID = "";
	private String SubmissionDate = "";
	/**
	 * Defaults to true and is always emitted, since a primitive has no empty state.
	 */
	private boolean Processed  = true;
	private String DateProcessed = "";
	private String LevelOfExpertise = "";
	private String MOC = "";
	private String EnquiryStatus = "";
	private String ParentID = "";
	private String Note = "";
	
	/**
	 * Each non-empty string field becomes an escaped attribute, in field order. Unlike Address
	 * this is not self-closing: Note is written as child text between the start and end tags.
	 */
	public String generateEnquiryDataPersist(){
		
		StringBuffer enquiryData = new StringBuffer();	
			
		enquiryData.append("<?xml version=\"1.0\" encoding=\"utf-16\"?>");
		enquiryData.append("<Enquiry xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" ");
		enquiryData.append("xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" ");
			
		if(!Editor.equals("")){
			enquiryData.append("Editor=\"" + escapeXml(Editor) + "\" ");	
		}
		
		if(!Updated.equals("")){
			enquiryData.append("Updated=\"" + escapeXml(Updated) + "\" ");	
		}
			
		if(!ID.equals("")){
			enquiryData.append("ID=\"" + escapeXml(ID) + "\" ");	
		}
			
		if(!CourseID.equals("")){
			enquiryData.append("CourseID=\"" + escapeXml(CourseID) + "\" ");	
		}
			
		if(!StreamUnitID.equals("")){
			enquiryData.append("StreamUnitID=\"" + escapeXml(StreamUnitID) + "\" ");
		}
			
		if(!SourceID.equals("")){
			enquiryData.append("SourceID=\"" + escapeXml(SourceID) + "\" ");	
		}	
			
		if(!SubSourceID.equals("")){
			enquiryData.append("SubSourceID=\"" + escapeXml(SubSourceID) + "\" ");	
		}
			
		if(!RankID.equals("")){
			enquiryData.append("RankID=\"" + escapeXml(RankID) + "\" ");	
		}
			
		if(!StreamID.equals("")){
			enquiryData.append("StreamID=\"" + escapeXml(StreamID) + "\" ");	
		}
			
		if(!StudyModeID.equals("")){
			enquiryData.append("StudyModeID=\"" + escapeXml(StudyModeID) + "\" ");	
		}
			
		if(!OperatorID.equals("")){
			enquiryData.append("OperatorID=\"" + escapeXml(OperatorID) + "\" ");	
		}
			
		if(!LocationID.equals("")){
			enquiryData.append("LocationID=\"" + escapeXml(LocationID) + "\" ");	
		}
			
		// Reads the field directly. It holds the full value as set unless getSubmissionDate has
		// already run, because that getter shortens the stored value.
		if(!SubmissionDate.equals("")){
			enquiryData.append("SubmissionDate=\"" + escapeXml(SubmissionDate) + "\" ");	
		}
		
		// Always written as "true" or "false".
		enquiryData.append("Processed=\"" + Processed + "\" ");	
			
		if(!DateProcessed.equals("")){
			enquiryData.append("DateProcessed=\"" + escapeXml(DateProcessed) + "\" ");	
		}
			
		if(!LevelOfExpertise.equals("")){
			enquiryData.append("LevelOfExpertise=\"" + escapeXml(LevelOfExpertise) + "\" ");	
		}
			
		if(!MOC.equals("")){
			enquiryData.append("MOC=\"" + escapeXml(MOC) + "\" ");	
		}
			
		if(!EnquiryStatus.equals("")){
			enquiryData.append("EnquiryStatus=\"" + escapeXml(EnquiryStatus) + "\" ");	
		}
			
		if(!ParentID.equals("")){
			enquiryData.append("ParentID=\"" + escapeXml(ParentID) + "\" ");
		}
			
		// Ends the start tag. Every attribute must be appended before this line, and Note only
		// after it.
		enquiryData.append(">");
			
		if(!Note.equals("")){
			// The same escaping is used for element text. Escaped quotes are unnecessary there but
			// still valid XML.
			enquiryData.append("<Note>" + escapeXml(Note) + "</Note>");	
		}
			
		// Always emitted, even without a Note, so the element is never self-closing.
		enquiryData.append("</Enquiry>");
		
		return enquiryData.toString();
	}

	/**
	 * Replaces & < > " and ' with entities one character at a time. All other characters pass
	 * through. A null value throws.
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
	 * @return the courseID
	 */
	public String getCourseID() {
		return CourseID;
	}

	/**
	 * @param courseID the courseID to set
	 */
	public void setCourseID(String courseID) {
		CourseID = courseID;
	}

	/**
	 * @return the streamUnitID
	 */
	public String getStreamUnitID() {
		return StreamUnitID;
	}

	/**
	 * @param streamUnitID the streamUnitID to set
	 */
	public void setStreamUnitID(String streamUnitID) {
		StreamUnitID = streamUnitID;
	}

	/**
	 * @return the sourceID
	 */
	public String getSourceID() {
		return SourceID;
	}

	/**
	 * @param sourceID the sourceID to set
	 */
	public void setSourceID(String sourceID) {
		SourceID = sourceID;
	}

	/**
	 * @return the subSourceID
	 */
	public String getSubSourceID() {
		return SubSourceID;
	}

	/**
	 * @param subSourceID the subSourceID to set
	 */
	public void setSubSourceID(String subSourceID) {
		SubSourceID = subSourceID;
	}

	/**
	 * @return the rankID
	 */
	public String getRankID() {
		return RankID;
	}

	/**
	 * @param rankID the rankID to set
	 */
	public void setRankID(String rankID) {
		RankID = rankID;
	}

	/**
	 * @return the streamID
	 */
	public String getStreamID() {
		return StreamID;
	}

	/**
	 * @param streamID the streamID to set
	 */
	public void setStreamID(String streamID) {
		StreamID = streamID;
	}

	/**
	 * @return the studyModeID
	 */
	public String getStudyModeID() {
		return StudyModeID;
	}

	/**
	 * @param studyModeID the studyModeID to set
	 */
	public void setStudyModeID(String studyModeID) {
		StudyModeID = studyModeID;
	}

	/**
	 * @return the operatorID
	 */
	public String getOperatorID() {
		return OperatorID;
	}

	/**
	 * @param operatorID the operatorID to set
	 */
	public void setOperatorID(String operatorID) {
		OperatorID = operatorID;
	}

	/**
	 * @return the locationID
	 */
	public String getLocationID() {
		return LocationID;
	}

	/**
	 * @param locationID the locationID to set
	 */
	public void setLocationID(String locationID) {
		LocationID = locationID;
	}

	/**
	 * @return the submissionDate
	 */
	public String getSubmissionDate() {
		// Keeps only the text before the first "T" and writes it back into the field, so later
		// reads and generateEnquiryDataPersist see the shortened value. Example: "dayTtime"
		// becomes "day". A "T" at index 0 is left alone.
		if (SubmissionDate != null && SubmissionDate.indexOf("T") > 0)
			SubmissionDate = SubmissionDate.split("T")[0];
		return SubmissionDate;
	}

	/**
	 * @param submissionDate the submissionDate to set
	 */
	public void setSubmissionDate(String submissionDate) {
		SubmissionDate = submissionDate;
	}

	/**
	 * @return the processed
	 */
	public boolean isProcessed() {
		return Processed;
	}

	/**
	 * @param processed the processed to set
	 */
	public void setProcessed(boolean processed) {
		Processed = processed;
	}

	/**
	 * @return the dateProcessed
	 */
	public String getDateProcessed() {
		return DateProcessed;
	}

	/**
	 * @param dateProcessed the dateProcessed to set
	 */
	public void setDateProcessed(String dateProcessed) {
		DateProcessed = dateProcessed;
	}

	/**
	 * @return the levelOfExpertise
	 */
	public String getLevelOfExpertise() {
		return LevelOfExpertise;
	}

	/**
	 * @param levelOfExpertise the levelOfExpertise to set
	 */
	public void setLevelOfExpertise(String levelOfExpertise) {
		LevelOfExpertise = levelOfExpertise;
	}

	/**
	 * @return the mOC
	 */
	public String getMOC() {
		return MOC;
	}

	/**
	 * @param mOC the mOC to set
	 */
	public void setMOC(String mOC) {
		MOC = mOC;
	}

	/**
	 * @return the enquiryStatus
	 */
	public String getEnquiryStatus() {
		return EnquiryStatus;
	}

	/**
	 * @param enquiryStatus the enquiryStatus to set
	 */
	public void setEnquiryStatus(String enquiryStatus) {
		EnquiryStatus = enquiryStatus;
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
	 * @return the note
	 */
	public String getNote() {
		return Note;
	}

	/**
	 * @param note the note to set
	 */
	public void setNote(String note) {
		Note = note;
	}
}

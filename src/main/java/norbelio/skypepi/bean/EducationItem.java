/*
 * Collects the fields of one education entry through setters.
 */
package norbelio.skypepi.bean;

/**
 * An item of a person's education history, as the PEPi person record holds it.
 */
public class EducationItem {
	/**
	 * Each field starts empty, so any field never set reads as an empty string rather than null.
	 */
	private String Editor = "";
	private String Updated = "";
	/**
	 * ID and ParentID are text, not numbers; no parsing happens here.
	 */
	private String ID = "";
	private String ParentID = "";
	private String Institution = "";
	private String Course = "";
	private String Qualification = "";
	private String Status = "";
	private String StudentNumber = "";
	/**
	 * Start and end dates are plain strings, and no order between them is checked.
	 */
	private String StartDate = "";
	private String EndDate = "";
	private String StudyMode = "";
	/**
	 * Score is text too, so its scale and format are left to whoever sets it.
	 */
	private String Score = "";
	private String EdLevel = "";
	private String Comment = "";

	/**
	 * Each setter stores its argument as given; passing null replaces the empty default.
	 */
	public void setEditor(String editor) {
		this.Editor = editor;
	}

	public void setUpdated(String updated) {
		this.Updated = updated;
	}

	public void setID(String iD) {
		this.ID = iD;
	}

	public void setParentID(String parentID) {
		this.ParentID = parentID;
	}

	public void setInstitution(String institution) {
		this.Institution = institution;
	}

	public void setCourse(String course) {
		this.Course = course;
	}

	public void setQualification(String qualification) {
		this.Qualification = qualification;
	}

	public void setStatus(String status) {
		this.Status = status;
	}

	public void setStudentNumber(String studentNumber) {
		this.StudentNumber = studentNumber;
	}

	public void setStartDate(String startDate) {
		this.StartDate = startDate;
	}

	public void setEndDate(String endDate) {
		this.EndDate = endDate;
	}

	public void setStudyMode(String studyMode) {
		this.StudyMode = studyMode;
	}

	public void setScore(String score) {
		this.Score = score;
	}

	public void setEdLevel(String edLevel) {
		this.EdLevel = edLevel;
	}

	public void setComment(String comment) {
		this.Comment = comment;
	}
}

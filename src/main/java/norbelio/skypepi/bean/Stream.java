/*
 * Holds one stream's details as strings, along with five child lists for study modes, units,
 * timetables, timetable classes and fees. The Node constructor reads named child elements through
 * XData. Fields it does not read (course description, level, postgraduate, speculative,
 * qualification, outcomes, selection criteria, vOC) stay null until their setters are called. Both
 * constructors run init, so the child lists start empty rather than null and callers can add to
 * them at once. Setters store text as given, but the start date, end date and application deadline
 * getters reformat it through DateUtil, so what goes in may not come out unchanged.
 */
package norbelio.skypepi.bean;

import com.dinaa.data.XData;
import com.dinaa.data.XDataException;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Node;

import norbelio.skypepi.util.DateUtil;

public class Stream {
	private String streamID;
	private String streamName;
	private String streamDescription;
	private String marketingDescription;
	private String enrolmentTasks;
	private String courseID;
	private String courseName;
	private String courseDescription;
	/**
	 * Stored as raw text; only getStartDate reformats it, and the same holds for endDate and
	 * applicationDeadLine.
	 */
	private String startDate;
	private String endDate;
	private String duration;
	private String competitiveEntry;
	private String location;
	private String state;
	private String applicationDeadLine;
	/**
	 * Place counts stay strings; this class does no arithmetic on total, current or free places.
	 */
	private String totalPlaces;
	private String currentEnrolments;
	private String freePlaces;
	private String level;
	private String postGraduate;
	private String speculative;
	private String  qualification;
	private String disciplineId;
	private String discipline;
	private String outcomes;
	private String selectionCriteria;
	private String vOC;
	private String lastUpdated;
	private String linkedStream;
	private String sessionDays;
	private String sessionTimes;
	private String sessionDuration;

	/**
	 * These lists are not read from the node; other code fills them after construction.
	 */
	private List<StudyMode> studyModes;
	private List<Unit> units;
	private List<Timetable> timetables;
	private List<TimetableClass> timetableClasses;
	private List<StreamFee> streamFees;


	/**
	 * Leaves every string field null, with only the child lists created.
	 */
	public Stream() {
		init();
	}

	/**
	 * Each getText reads one child element by name, so a renamed element leaves its field as
	 * whatever getText gives for a missing name. Wrapping the node in XData can throw
	 * XDataException, which this constructor passes on.
	 */
	public Stream(Node node) throws XDataException {
		init();
		XData item = new XData(node);
		this.streamID = item.getText("StreamID");
		this.streamName = item.getText("StreamName");
		this.streamDescription = item.getText("StreamDescription");
		this.marketingDescription = item.getText("MarketingDescription");
		this.enrolmentTasks = item.getText("EnrolmentTasks");
		this.courseID = item.getText("CourseID");
		this.courseName = item.getText("CourseName");
		this.startDate = item.getText("StartDate");
		this.endDate = item.getText("EndDate");
		this.duration = item.getText("Duration");
		this.competitiveEntry = item.getText("CompetitiveEntry");
		this.location = item.getText("Location");
		this.state = item.getText("State");
		this.applicationDeadLine = item.getText("ApplicationDeadLine");
		this.totalPlaces = item.getText("TotalPlaces");
		this.currentEnrolments = item.getText("CurrentEnrolments");
		this.freePlaces = item.getText("FreePlaces");
		this.disciplineId = item.getText("DisciplineID");
		this.discipline = item.getText("Discipline");
		this.lastUpdated = item.getText("LastUpdated");
		this.linkedStream = item.getText("LinkedStream");
		this.sessionDays = item.getText("SessionDays");
		this.sessionTimes = item.getText("SessionTimes");
		this.sessionDuration = item.getText("SessionDuration");

	}

	/**
	 * The set*List setters can later swap these lists for other ones, or for null.
	 */
	private void init() {
		studyModes = new ArrayList<StudyMode>();
		units = new ArrayList<Unit>();
		timetables = new ArrayList<Timetable>();
		timetableClasses = new ArrayList<TimetableClass>();
		streamFees = new ArrayList<StreamFee>();
	}

	public String getStreamID() {
		return streamID;
	}

	public void setStreamID(String streamID) {
		this.streamID = streamID;
	}

	public String getStreamName() {
		return streamName;
	}

	public void setStreamName(String streamName) {
		this.streamName = streamName;
	}

	public String getStreamDescription() {
		return streamDescription;
	}

	public void setStreamDescription(String streamDescription) {
		this.streamDescription = streamDescription;
	}

	public String getMarketingDescription() {
		return marketingDescription;
	}

	public void setMarketingDescription(String marketingDescription) {
		this.marketingDescription = marketingDescription;
	}

	public String getEnrolmentTasks() {
		return enrolmentTasks;
	}

	public void setEnrolmentTasks(String enrolmentTasks) {
		this.enrolmentTasks = enrolmentTasks;
	}

	public String getCourseID() {
		return courseID;
	}

	public void setCourseID(String courseID) {
		this.courseID = courseID;
	}

	public String getCourseName() {
		return courseName;
	}

	public void setCourseName(String courseName) {
		this.courseName = courseName;
	}

	/**
	 * Never filled by the Node constructor; only setCourseDescription sets it.
	 */
	public String getCourseDescription() {
		return courseDescription;
	}

	public void setCourseDescription(String description) {
		this.courseDescription = description;
	}

	/**
	 * Passes the stored text and the pattern "yyyy-MM-dd" to
	 * DateUtil.convertDateToDisplayToFormat, so the result is a reformatted value, and what null
	 * or unparsable input gives is decided by DateUtil.
	 */
	public String getStartDate() {
		return DateUtil.convertDateToDisplayToFormat(startDate, "yyyy-MM-dd");
	}

	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}

	/**
	 * Same DateUtil conversion as getStartDate, applied to the end date.
	 */
	public String getEndDate() {
		return DateUtil.convertDateToDisplayToFormat(this.endDate, "yyyy-MM-dd");
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	public String getDuration() {
		return duration;
	}

	public void setDuration(String duration) {
		this.duration = duration;
	}

	public String getCompetitiveEntry() {
		return competitiveEntry;
	}

	public void setCompetitiveEntry(String competitiveEntry) {
		this.competitiveEntry = competitiveEntry;
	}

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	/**
	 * The deadline also goes through the same DateUtil conversion, so it is never returned raw.
	 */
	public String getApplicationDeadLine() {
		return DateUtil.convertDateToDisplayToFormat(this.applicationDeadLine, "yyyy-MM-dd");
	}

	public void setApplicationDeadLine(String applicationDeadLine) {
		this.applicationDeadLine = applicationDeadLine;
	}

	public String getTotalPlaces() {
		return totalPlaces;
	}

	public void setTotalPlaces(String totalPlaces) {
		this.totalPlaces = totalPlaces;
	}

	public String getCurrentEnrolments() {
		return currentEnrolments;
	}

	public void setCurrentEnrolments(String currentEnrolments) {
		this.currentEnrolments = currentEnrolments;
	}

	public String getFreePlaces() {
		return freePlaces;
	}

	public void setFreePlaces(String freePlaces) {
		this.freePlaces = freePlaces;
	}

	public String getLevel() {
		return level;
	}

	public void setLevel(String level) {
		this.level = level;
	}

	public String getPostGraduate() {
		return postGraduate;
	}

	public void setPostGraduate(String postGraduate) {
		this.postGraduate = postGraduate;
	}

	public String getSpeculative() {
		return speculative;
	}

	public void setSpeculative(String speculative) {
		this.speculative = speculative;
	}

	public String getQualification() {
		return qualification;
	}

	public void setQualification(String qualification) {
		this.qualification = qualification;
	}

	public String getDisciplineId() {
		return disciplineId;
	}

	public void setDisciplineId(String disciplineId) {
		this.disciplineId = disciplineId;
	}

	public String getDiscipline() {
		return discipline;
	}

	public void setDiscipline(String discipline) {
		this.discipline = discipline;
	}

	public String getOutcomes() {
		return outcomes;
	}

	public void setOutcomes(String outcomes) {
		this.outcomes = outcomes;
	}

	public String getSelectionCriteria() {
		return selectionCriteria;
	}

	public void setSelectionCriteria(String selectionCriteria) {
		this.selectionCriteria = selectionCriteria;
	}

	/**
	 * The accessors keep the field's lower-case first letter; renaming them changes the property
	 * name that bean-based code binds to.
	 */
	public String getvOC() {
		return vOC;
	}

	public void setvOC(String vOC) {
		this.vOC = vOC;
	}

	public String getLastUpdated() {
		return lastUpdated;
	}

	public void setLastUpdated(String lastUpdated) {
		this.lastUpdated = lastUpdated;
	}

	public String getLinkedStream() {
		return linkedStream;
	}

	public void setLinkedStream(String linkedStream) {
		this.linkedStream = linkedStream;
	}

	public String getSessionDays() {
		return sessionDays;
	}

	public void setSessionDays(String sessionDays) {
		this.sessionDays = sessionDays;
	}

	public String getSessionTimes() {
		return sessionTimes;
	}

	public void setSessionTimes(String sessionTimes) {
		this.sessionTimes = sessionTimes;
	}

	public String getSessionDuration() {
		return sessionDuration;
	}

	public void setSessionDuration(String sessionDuration) {
		this.sessionDuration = sessionDuration;
	}

	/**
	 * Returns the live list, so callers add children to this stream directly; the same holds for
	 * the other list getters.
	 */
	public List<StudyMode> getStudyModes() {
		return studyModes;
	}

	public void setStudyModes(List<StudyMode> studyModes) {
		this.studyModes = studyModes;
	}

	public List<Unit> getUnits() {
		return units;
	}

	public void setUnits(List<Unit> units) {
		this.units = units;
	}

	public List<Timetable> getTimetables() {
		return timetables;
	}

	public void setTimetables(List<Timetable> timetables) {
		this.timetables = timetables;
	}

	public List<TimetableClass> getTimetableClasses() {
		return timetableClasses;
	}

	public void setTimetableClasses(List<TimetableClass> timetableClasses) {
		this.timetableClasses = timetableClasses;
	}

	public List<StreamFee> getStreamFees() {
		return streamFees;
	}

	public void setStreamFees(List<StreamFee> streamFees) {
		this.streamFees = streamFees;
	}

}

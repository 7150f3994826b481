// Stand-in for the PEPi service's study records: courses, disciplines, online course streams, a
// student's enrolments and their units, timetables, attendance, marks, re-enrolment streams,
// announcements and portal alerts.
package com.WelroNex.WS.PEPi;

import static com.WelroNex.WS.PEPi.PEPiRecords.*;
import static com.dinaa.data.XData.xmlFmt;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.apache.axis.message.MessageElement;
import org.w3c.dom.Element;

class StudyRecords {

	/** The disciplines and courses that have a stream ending on or after the date. */
	static GetCourseDataResponseGetCourseDataResult courseData(Calendar endDate) {
		synchronized (doc()) {
			String from = new SimpleDateFormat("yyyy-MM-dd").format(endDate.getTime());
			List<Element> disciplines = new ArrayList<Element>();
			List<Element> courses = new ArrayList<Element>();
			for (Element course : find("Courses", null, null)) {
				boolean running = false;
				for (Element stream : find("Streams", "CourseID", course.getAttribute("ID"))) running |= stream.getAttribute("EndDate").compareTo(from) >= 0;
				if (!running) continue;
				courses.add(courseRow("Course", course));
				Element discipline = first("Disciplines", "ID", course.getAttribute("DisciplineID"));
				if (discipline != null && !disciplines.contains(discipline)) disciplines.add(discipline);
			}
			List<Element> rows = new ArrayList<Element>();
			for (Element discipline : disciplines) rows.add(row("Discipline", "DisciplineID", discipline.getAttribute("ID"), "Name", discipline.getAttribute("Name"),
					"Description", discipline.getAttribute("Description")));
			rows.addAll(courses);
			return new GetCourseDataResponseGetCourseDataResult(any(rows, true));
		}
	}

	/** The disciplines that have an online stream ending on or after the date (yyyy-MM-dd). */
	static WSResponse onlineDisciplines(String endDate) {
		synchronized (doc()) {
			Set<String> ids = new LinkedHashSet<String>();
			for (Element stream : onlineStreams(endDate, "", "", "", "", "")) {
				ids.add(field(first("Courses", "ID", stream.getAttribute("CourseID")), "DisciplineID"));
			}
			StringBuilder sb = new StringBuilder("<Disciplines>");
			for (String id : ids) {
				Element discipline = first("Disciplines", "ID", id);
				sb.append("<Discipline DisciplineID=\"").append(id).append("\" Name=\"").append(xmlFmt(discipline.getAttribute("Name"))).append("\"/>");
			}
			return new WSResponse(sb.append("</Disciplines>").toString(), "");
		}
	}

	/** The online streams ending on or after the date that match each filter given, with their fees, study modes, timetables, classes and units. */
	static MessageElement[] onlineCourseStreams(String endDate, String discipline, String courseID, String location, String days, String times) {
		synchronized (doc()) {
			List<Element> streams = onlineStreams(endDate, discipline, courseID, location, days, times);
			List<Element> rows = new ArrayList<Element>();
			for (Element stream : streams) rows.add(streamRow(stream));
			for (Element stream : streams) {
				String id = stream.getAttribute("ID");
				rows.add(row("StreamFee", "FeeID", id, "StreamID", id, "Description", stream.getAttribute("FeeDescription"), "Amount", stream.getAttribute("FeeAmount")));
				String mode = lookupName("DistinctStudyModes", stream.getAttribute("StudyModeID"));
				if (!mode.isEmpty()) rows.add(row("StudyMode", "StreamID", id, "StudyModeID", stream.getAttribute("StudyModeID"), "StudyMode", mode));
				for (Element timetable : find("Timetables", "StreamID", id)) {
					rows.add(row("Timetable", "TimetableID", timetable.getAttribute("ID"), "StreamID", id, "Name", timetable.getAttribute("Name")));
					for (Element c : find("TimetableClasses", "StreamID", id)) {
						rows.add(row("TimetableClass", "TimetableID", timetable.getAttribute("ID"), "StreamID", id, "ParentStreamID", id, "ClassName", timetable.getAttribute("Name"),
								"RoomVenue", c.getAttribute("Room"), "Location", locationName(stream), "Start", c.getAttribute("ClassDate"), "End", c.getAttribute("EndTime")));
					}
				}
				for (Element unit : find("Units", "CourseID", stream.getAttribute("CourseID"))) {
					rows.add(row("Unit", "UnitID", unit.getAttribute("ID"), "StreamID", id, "Code", unit.getAttribute("Code"), "Name", unit.getAttribute("Name"),
							"ContactHours", unit.getAttribute("ContactHours"), "CreditPoints", unit.getAttribute("CreditPoints")));
				}
			}
			return any(rows, true);
		}
	}

	/** The student's enrolments (one row each) with their streams and courses. */
	static GetStudentEnrolmentsResponseGetStudentEnrolmentsResult studentEnrolments(int studentID) {
		synchronized (doc()) {
			List<Element> rows = new ArrayList<Element>();
			for (Element enrolment : find("Enrolments", "StudentID", String.valueOf(studentID))) {
				Element stream = first("Streams", "ID", enrolment.getAttribute("StreamID"));
				Element course = first("Courses", "ID", stream.getAttribute("CourseID"));
				rows.add(row("Table", "EnrolmentID", enrolment.getAttribute("ID"), "StreamID", stream.getAttribute("ID"), "CourseID", course.getAttribute("ID"),
						"CourseName", course.getAttribute("Name"), "StreamName", stream.getAttribute("Name"), "StreamAltName", stream.getAttribute("AltName"),
						"StartDate", stream.getAttribute("StartDate"), "EndDate", stream.getAttribute("EndDate"), "Status", enrolment.getAttribute("Status"),
						"LastPaymentDetailID", enrolment.getAttribute("PaymentID")));
			}
			return new GetStudentEnrolmentsResponseGetStudentEnrolmentsResult(any(rows));
		}
	}

	/** The units of the enrolment. */
	static GetEnrolledStreamUnitsResponseGetEnrolledStreamUnitsResult enrolledStreamUnits(int enrolmentID) {
		synchronized (doc()) {
			return new GetEnrolledStreamUnitsResponseGetEnrolledStreamUnitsResult(any(enrolledUnits(String.valueOf(enrolmentID))));
		}
	}

	/** The units of the student's enrolments in streams of the course. */
	static GetEnrolledUnitsResponseGetEnrolledUnitsResult enrolledUnits(int studentID, int courseID) {
		synchronized (doc()) {
			List<Element> rows = new ArrayList<Element>();
			for (Element enrolment : find("Enrolments", "StudentID", String.valueOf(studentID))) {
				Element stream = first("Streams", "ID", enrolment.getAttribute("StreamID"));
				if (stream.getAttribute("CourseID").equals(String.valueOf(courseID))) rows.addAll(enrolledUnits(enrolment.getAttribute("ID")));
			}
			return new GetEnrolledUnitsResponseGetEnrolledUnitsResult(any(rows));
		}
	}

	/** The classes of the enrolment's stream, with their start and end as date and time. */
	static WSResponse studentTimetableClasses(int enrolmentID) {
		synchronized (doc()) {
			Element enrolment = first("Enrolments", "ID", String.valueOf(enrolmentID));
			if (enrolment == null) return new WSResponse("", "There is an error: no enrolment with ID " + enrolmentID);
			List<Element> rows = new ArrayList<Element>();
			for (Element c : find("TimetableClasses", "StreamID", enrolment.getAttribute("StreamID"))) {
				rows.add(row("Table", "TimetableClassID", c.getAttribute("ID"), "StreamID", c.getAttribute("StreamID"), "Timetable", timetableName(c),
						"Start", format(c.getAttribute("ClassDate"), "dd/MM/yyyy h:mm:ss a"), "End", format(c.getAttribute("EndTime"), "dd/MM/yyyy h:mm:ss a"),
						"Room", c.getAttribute("Room"), "LecturerName", c.getAttribute("Teacher")));
			}
			return new WSResponse(dataSet(rows), "");
		}
	}

	/** The classes of the stream; ClassDate holds the date, then the start and end times. */
	static WSResponse streamTimetableClasses(int streamID) {
		synchronized (doc()) {
			StringBuilder sb = new StringBuilder("<GetStreamTimetableClasses>");
			for (Element c : find("TimetableClasses", "StreamID", String.valueOf(streamID))) {
				String classDate = format(c.getAttribute("ClassDate"), "dd/MM/yyyy EEE 'from' HH:mm") + " to " + format(c.getAttribute("EndTime"), "dd/MM/yyyy EEE HH:mm");
				sb.append("<TimetableClass ID=\"").append(c.getAttribute("ID")).append("\" ClassDate=\"").append(classDate)
						.append("\" Day=\"").append(format(c.getAttribute("ClassDate"), "EEEE")).append("\" Room=\"").append(xmlFmt(c.getAttribute("Room")))
						.append("\" LecturerName=\"").append(xmlFmt(c.getAttribute("Teacher"))).append("\" Timetable=\"").append(xmlFmt(timetableName(c))).append("\"/>");
			}
			return new WSResponse(sb.append("</GetStreamTimetableClasses>").toString(), "");
		}
	}

	/** The attendance records of the enrolment, each with its class's day, times and room. */
	static WSResponse attendanceByEnrolment(int enrolmentID) {
		synchronized (doc()) {
			StringBuilder sb = new StringBuilder("<Attendance_Record>");
			for (Element record : find("Attendance", "EnrolmentID", String.valueOf(enrolmentID))) {
				Element c = first("TimetableClasses", "ID", record.getAttribute("TimetableClassID"));
				boolean present = "Present".equals(record.getAttribute("Status"));
				long minutes = (parseDate(c.getAttribute("EndTime")).getTime() - parseDate(c.getAttribute("ClassDate")).getTime()) / 60000;
				sb.append("<Attendance_Record Date=\"").append(format(c.getAttribute("ClassDate"), "dd/MM/yyyy")).append("\" Day=\"").append(format(c.getAttribute("ClassDate"), "EEEE"))
						.append("\" Starting=\"").append(format(c.getAttribute("ClassDate"), "HH:mm")).append("\" Ending=\"").append(format(c.getAttribute("EndTime"), "HH:mm"))
						.append("\" Room=\"").append(xmlFmt(c.getAttribute("Room"))).append("\" Attended=\"").append(present ? "True" : "False").append("\" Minutes=\"").append(present ? minutes : 0)
						.append("\" Comment=\"").append(xmlFmt(record.getAttribute("Comment"))).append("\"/>");
			}
			return new WSResponse(sb.append("</Attendance_Record>").toString(), "");
		}
	}

	/** The marks of the enrolment's assessments, with their units. */
	static WSResponse marksAndGrades(int enrolmentID) {
		synchronized (doc()) {
			List<Element> rows = new ArrayList<Element>();
			for (Element mark : find("Marks", "EnrolmentID", String.valueOf(enrolmentID))) {
				Element unit = first("Units", "ID", mark.getAttribute("UnitID"));
				Element row = (Element) mark.cloneNode(true);
				row.setAttribute("UnitCode", unit.getAttribute("Code"));
				row.setAttribute("UnitName", unit.getAttribute("Name"));
				rows.add(row);
			}
			return new WSResponse(dataSet(rows), "");
		}
	}

	/** The announcements whose dates include today. */
	static WSResponse currentAnnouncements() {
		synchronized (doc()) {
			String now = new SimpleDateFormat(RECORD_DATE).format(new Date());
			List<Element> rows = new ArrayList<Element>();
			for (Element a : find("Announcements", null, null)) {
				if (a.getAttribute("StartDate").compareTo(now) <= 0 && a.getAttribute("EndDate").compareTo(now) >= 0) rows.add(a);
			}
			return new WSResponse(dataSet(rows), "");
		}
	}

	/** Stores an alert by a known author for the distribution group; data is empty when it was added. */
	static WSResponse addPortalAlert(String group, String title, String note, String author, int authorID, int relatedPersonID, String priority, Calendar startDate,
			Calendar endDate, boolean useEscalation) {
		synchronized (doc()) {
			if (first("People", "ID", String.valueOf(authorID)) == null) return new WSResponse("0", "There is an error: no Person with ID " + authorID);
			SimpleDateFormat f = new SimpleDateFormat(RECORD_DATE);
			Element alert = row("PortalAlert", "ID", String.valueOf(nextId()), "DistributionGroupName", group, "Title", title, "Note", note, "Author", author,
					"AuthorID", String.valueOf(authorID), "RelatedPersonID", String.valueOf(relatedPersonID), "Priority", priority, "StartDate", f.format(startDate.getTime()),
					"EndDate", f.format(endDate.getTime()), "UseEscalation", String.valueOf(useEscalation));
			section("PortalAlerts").appendChild(alert);
			return new WSResponse("", "Portal alert " + alert.getAttribute("ID") + " added");
		}
	}

	/** The streams that the student's current enrolments go on to. */
	static WSResponse streamsForReEnrolment(int studentID) {
		synchronized (doc()) {
			StringBuilder sb = new StringBuilder();
			for (Element enrolment : ScheduleRecords.currentEnrolments(studentID)) {
				Element next = nextStream(enrolment.getAttribute("StreamID"));
				if (next == null) continue;
				Element row = streamRow(next);
				row.setAttribute("EnrolmentID", enrolment.getAttribute("ID"));
				sb.append(xml(row));
			}
			if (sb.length() == 0) return new WSResponse("", "There are no streams for re-enrolment for student " + studentID);
			return new WSResponse("<Streams>" + sb + "</Streams>", "");
		}
	}

	/** The stream that the enrolment goes on to. */
	static WSResponse streamForReEnrolment(int enrolmentID) {
		synchronized (doc()) {
			Element enrolment = first("Enrolments", "ID", String.valueOf(enrolmentID));
			return reEnrolmentStream(enrolment == null ? null : nextStream(enrolment.getAttribute("StreamID")), "enrolment " + enrolmentID);
		}
	}

	/** The stream that the stream goes on to. */
	static WSResponse reEnrolmentStream(int streamID) {
		synchronized (doc()) {
			return reEnrolmentStream(nextStream(String.valueOf(streamID)), "stream " + streamID);
		}
	}

	private static WSResponse reEnrolmentStream(Element next, String of) {
		return next == null ? new WSResponse("", "There is no stream for re-enrolment for " + of) : new WSResponse(xml(streamRow(next)), "");
	}

	private static Element nextStream(String streamID) {
		Element stream = first("Streams", "ID", streamID);
		return stream == null || stream.getAttribute("LinkedStream").isEmpty() ? null : first("Streams", "ID", stream.getAttribute("LinkedStream"));
	}

	private static List<Element> onlineStreams(String endDate, String discipline, String courseID, String location, String days, String times) {
		List<Element> list = new ArrayList<Element>();
		for (Element stream : find("Streams", "Online", "true")) {
			Element course = first("Courses", "ID", stream.getAttribute("CourseID"));
			if (stream.getAttribute("EndDate").compareTo(endDate) < 0) continue;
			if (!discipline.isEmpty() && !discipline.equalsIgnoreCase(course.getAttribute("Discipline")) && !discipline.equals(course.getAttribute("DisciplineID"))) continue;
			if (!courseID.isEmpty() && !courseID.equals(course.getAttribute("ID"))) continue;
			if (!location.isEmpty() && !"All Locations".equals(location) && !location.equalsIgnoreCase(locationName(stream)) && !location.equals(stream.getAttribute("LocationID"))) continue;
			if (!days.isEmpty() && !stream.getAttribute("Days").contains(days) || !times.isEmpty() && !stream.getAttribute("Times").startsWith(times)) continue;
			list.add(stream);
		}
		return list;
	}

	private static Element streamRow(Element stream) {
		Element course = first("Courses", "ID", stream.getAttribute("CourseID"));
		Element row = courseRow("Stream", course);
		int enrolled = 0;
		for (Element enrolment : find("Enrolments", "StreamID", stream.getAttribute("ID"))) {
			if (!"Cancelled".equals(enrolment.getAttribute("Status"))) enrolled++;
		}
		String[] times = stream.getAttribute("Times").split("-");
		long duration = (parseDate("2000-01-01T" + times[1] + ":00").getTime() - parseDate("2000-01-01T" + times[0] + ":00").getTime()) / 60000;
		int places = Integer.parseInt(stream.getAttribute("Places"));
		String[] fields = { "StreamID", stream.getAttribute("ID"), "StreamName", stream.getAttribute("Name"), "AltStreamName", stream.getAttribute("AltName"),
				"StartDate", stream.getAttribute("StartDate"), "EndDate", stream.getAttribute("EndDate"), "ApplicationDeadLine", stream.getAttribute("StartDate"),
				"Location", locationName(stream), "LocationID", stream.getAttribute("LocationID"), "TotalPlaces", String.valueOf(places),
				"CurrentEnrolments", String.valueOf(enrolled), "FreePlaces", String.valueOf(Math.max(0, places - enrolled)), "SessionDays", stream.getAttribute("Days"),
				"SessionTimes", times[0], "SessionDuration", String.valueOf(duration), "LinkedStream", stream.getAttribute("LinkedStream"), "FeeAmount", stream.getAttribute("FeeAmount") };
		for (int i = 0; i < fields.length; i += 2) row.setAttribute(fields[i], fields[i + 1]);
		return row;
	}

	private static Element courseRow(String tag, Element course) {
		return row(tag, "CourseID", course.getAttribute("ID"), "CourseName", course.getAttribute("Name"), "AltCourseName", course.getAttribute("AltName"),
				"CourseDescription", course.getAttribute("Description"), "Discipline", course.getAttribute("Discipline"), "DisciplineID", course.getAttribute("DisciplineID"));
	}

	private static List<Element> enrolledUnits(String enrolmentID) {
		List<Element> rows = new ArrayList<Element>();
		for (Element enrolled : find("EnrolledUnits", "EnrolmentID", enrolmentID)) {
			Element unit = first("Units", "ID", enrolled.getAttribute("UnitID"));
			Element row = (Element) doc().renameNode(unit.cloneNode(true), null, "Table");
			row.removeAttribute("ID");
			row.setAttribute("UnitID", unit.getAttribute("ID"));
			row.setAttribute("EnrolmentID", enrolmentID);
			row.setAttribute("Status", enrolled.getAttribute("Status"));
			rows.add(row);
		}
		return rows;
	}

	private static String locationName(Element stream) {
		return lookupName("Locations", stream.getAttribute("LocationID"));
	}

	private static String timetableName(Element timetableClass) {
		Element timetable = first("Timetables", "StreamID", timetableClass.getAttribute("StreamID"));
		return timetable == null ? "" : timetable.getAttribute("Name");
	}

	/** A row of that tag with the fields given as name, value pairs. */
	private static Element row(String tag, String... fields) {
		Element row = doc().createElement(tag);
		for (int i = 0; i < fields.length; i += 2) row.setAttribute(fields[i], fields[i + 1]);
		return row;
	}
}

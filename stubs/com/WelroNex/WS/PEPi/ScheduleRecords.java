// Stand-in for the PEPi service's events and a student's current attendance and timetable classes.
package com.WelroNex.WS.PEPi;

import static com.WelroNex.WS.PEPi.PEPiRecords.*;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;

class ScheduleRecords {

	/** The events from that date (dd/MM/yyyy) and time (HH:mm) on, of that type when one is given. */
	static WSResponse events(String startDate, String startTime, String eventType) {
		synchronized (doc()) {
			String from;
			try {
				from = new SimpleDateFormat("yyyy-MM-dd").format(new SimpleDateFormat("dd/MM/yyyy").parse(startDate))
						+ "T" + (startTime.isEmpty() ? "00:00" : startTime);
			} catch (Exception e) {
				return new WSResponse("", "There is an error: the start date " + startDate + " is not dd/MM/yyyy");
			}
			List<Element> rows = new ArrayList<Element>();
			for (Element event : find("Events", null, null)) {
				if (event.getAttribute("StartDate").compareTo(from) >= 0
						&& (eventType.isEmpty() || eventType.equalsIgnoreCase(event.getAttribute("EventType")))) rows.add(event);
			}
			return new WSResponse(dataSet(rows), "");
		}
	}

	/** The attendance of the student's current enrolments. */
	static WSResponse currentAttendance(int studentID) {
		synchronized (doc()) {
			List<Element> rows = new ArrayList<Element>();
			for (Element enrolment : currentEnrolments(studentID)) rows.addAll(find("Attendance", "EnrolmentID", enrolment.getAttribute("ID")));
			return new WSResponse(dataSet(rows), "");
		}
	}

	/** The timetable classes of the streams of the student's current enrolments. */
	static WSResponse currentTimetableClasses(int studentID) {
		synchronized (doc()) {
			List<Element> rows = new ArrayList<Element>();
			for (Element enrolment : currentEnrolments(studentID)) rows.addAll(find("TimetableClasses", "StreamID", enrolment.getAttribute("StreamID")));
			return new WSResponse(dataSet(rows), "");
		}
	}

	static List<Element> currentEnrolments(int studentID) {
		List<Element> list = new ArrayList<Element>();
		for (Element enrolment : find("Enrolments", "StudentID", String.valueOf(studentID))) {
			if ("Current".equalsIgnoreCase(enrolment.getAttribute("Status"))) list.add(enrolment);
		}
		return list;
	}
}

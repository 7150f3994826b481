/*
 * Checks the study services through their Java beans and the run helper. It covers course and
 * online stream data by date, filtered streams, enrolments and units per student, timetable,
 * attendance and marks by enrolment, alerts and re-enrolment streams. Each bean is filled by one
 * call that takes ids or a date and is then read through its getters, so a fresh bean is made for
 * each student.
 */
package norbelio.skypepi.xpc;

import static org.junit.Assert.*;
import static norbelio.test.Pepi.run;

import java.util.List;

import org.junit.Test;

import norbelio.skypepi.bean.EnrolledStreamUnits;
import norbelio.skypepi.bean.ProcessEnrolledStreamUnits;
import norbelio.skypepi.bean.Stream;
import norbelio.skypepi.bean.mgr.CourseData;
import norbelio.skypepi.bean.mgr.OnlineCourseStreamData;

/** The study services, each run through the registry to the PEPi stand-in's study records. */
public class StudyServicesTest {

	@Test
	public void courseDataKeepsOnlineDisciplines() throws Exception {
		// On 2025-01-01 there are three courses. Two belong to the single discipline and the third
		// has none. On 2031-01-01 none remain.
		CourseData data = CourseData.getCourseData("2025-01-01", null);
		assertEquals(3, data.getCourses().size());
		assertEquals(1, data.getDisciplines().size());
		assertEquals(2, data.getDisciplines().get(0).getCourses().size());
		assertNull(data.getCourses().get(2).getDiscipline());
		assertEquals(0, CourseData.getCourseData("2031-01-01", null).getCourses().size());
	}

	@Test
	public void onlineCourseStreams() throws Exception {
		OnlineCourseStreamData all = OnlineCourseStreamData.getOnlineCourseStreamData("2025-01-01", null);
		assertEquals(2, all.getCourses().size());
		// Streams are grouped by course id, so course 201's first stream is read from the map
		// entry "201".
		Stream stream = all.getStreams().get("201").get(0);
		assertEquals("Teens Summer", stream.getStreamName());
		assertEquals("180", stream.getSessionDuration());
		assertEquals("5000", stream.getStreamFees().get(0).getAmount());
		assertEquals("Part time", stream.getStudyModes().get(0).getStudyMode());
		assertEquals(2, stream.getUnits().size());
		assertEquals(1, stream.getTimetables().size());
		assertEquals("Room 1", stream.getTimetableClasses().get(0).getRoomVenue());
		// Filtering by category English and location Kowloon Tong keeps only course 202. The Exam
		// Preparation category yields no course.
		OnlineCourseStreamData kowloon = OnlineCourseStreamData.getOnlineCourseStreamDataFiltered("2025-01-01", "", "English", "Kowloon Tong", null);
		assertEquals("Kids Summer", kowloon.getStreams().get("202").get(0).getStreamName());
		assertEquals(1, kowloon.getCourses().size());
		assertEquals(0, OnlineCourseStreamData.getOnlineCourseStreamDataFiltered("2025-01-01", "", "Exam Preparation", "", null).getCourses().size());
	}

	@Test
	public void enrolmentsAndTheirUnitsArePerStudent() throws Exception {
		ProcessEnrolledStreamUnits alice = new ProcessEnrolledStreamUnits();
		alice.processStudentEnrollments(1001, "", null);
		List<EnrolledStreamUnits> enrolments = alice.getEnrolledStreamUnits();
		assertEquals(2, enrolments.size());
		assertEquals("1701", enrolments.get(0).getEnrolmentID());
		assertEquals("2024-02-01", enrolments.get(0).getStartDate());
		ProcessEnrolledStreamUnits ben = new ProcessEnrolledStreamUnits();
		ben.processStudentEnrollments(1002, "", null);
		// Stream 303 of student 1002 comes back under its alternative name.
		assertEquals("Kids Spring (alt)", ben.getEnrolledStreamUnits().stream().filter(e -> e.getStreamId().equals("303")).findFirst().get().getStreamName());
		ProcessEnrolledStreamUnits carol = new ProcessEnrolledStreamUnits();
		carol.processStudentEnrollments(1003, "", null);
		// Student 1003 has no enrolments, so the list is empty.
		assertEquals(0, carol.getEnrolledStreamUnits().size());

		ProcessEnrolledStreamUnits units = new ProcessEnrolledStreamUnits();
		// This call takes enrolment 1701 itself rather than a student id.
		units.processEnrolledStreamUnits(1701, null);
		assertEquals(2, units.getEnrolledStreamUnits().size());
		assertEquals("TW", units.getEnrolledStreamUnits().get(1).getCourseName());
		// Course 201 has three enrolled units for student 1001 and none for 1002.
		assertEquals(3, run("pepi.ws.getEnrolledUnits", "GetEnrolledUnits", "id", "1001", "courseID", "201").getNodes("/*/*/Table").getNumNodes());
		assertEquals(0, run("pepi.ws.getEnrolledUnits", "GetEnrolledUnits", "id", "1002", "courseID", "201").getNodes("/*/*/Table").getNumNodes());
	}

	@Test
	public void timetablesAttendanceAndMarks() throws Exception {
		assertEquals("Mr Wong", run("pepi.ws.getStudentTimetableClasses", "getStudentTimetableClasses", "enrolmentID", "1703").getText("//LecturerName"));
		assertEquals("Sunday", run("pepi.ws.getStudentsCurrentAttendanceRecordByEnrolmentID", "getStudentsCurrentAttendanceRecordByEnrolmentID", "enrolmentID", "1703").getText("//@Day"));
		assertEquals("C", run("pepi.ws.getMarkAndGrades", "getMarkAndGrades", "enrolmentID", "1703").getText("//Grade"));
	}

	@Test
	public void alertOfAnUnknownAuthorIsRefused() throws Exception {
		// An alert whose authorId 999 is unknown answers 0 in its data element.
		assertEquals("0", run("pepi.ws.addPortalAlert", "addPortalAlert", "distributionGroupName", "Portal", "title", "Late", "note", "Running late",
				"startDate", "2026-01-05", "endDate", "2026-01-05", "author", "Alice", "authorId", "999").getText("//data"));
	}

	@Test
	public void reEnrolmentStreams() throws Exception {
		// Person 1003 gets a failed reply. Enrolment 1703 resolves to stream Kids Summer.
		// getReEnrolmentStream given stream 302 fails.
		assertEquals("failed", run("pepi.ws.getStreamsForReEnrolment", "getStreamsForReEnrolment", "id", "1003").getRootType());
		assertEquals("Kids Summer", run("pepi.ws.getStreamsForReEnrolment", "getStreamForReEnrolment", "id", "1703").getText("/Stream/@StreamName"));
		assertEquals("failed", run("pepi.ws.getStreamsForReEnrolment", "getReEnrolmentStream", "id", "302").getRootType());
	}
}

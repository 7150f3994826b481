/*
 * Calls the course servlets without signing on: the schedule for a location and the list of course
 * types come back as HTML fragments, while a missing or unknown operation answers an empty body.
 */
package norbelio.skypepi.servlet;

import static org.junit.Assert.*;

import org.junit.Test;

import norbelio.test.Webapp;

public class CourseServletsTest {

	@Test
	public void courseScheduleAndCourseTypes() throws Exception {
		String[] schedule = Webapp.get("/CourseDetailsServlet?op=getScheduleResult&locationDropdown=Taipei");
		assertEquals("200", schedule[0]);
		// "&amp;" is the HTML-escaped ampersand in the schedule text.
		assertTrue(schedule[1], schedule[1].contains("course-schedule-list-container") && schedule[1].contains("Mon &amp; Thur"));
		String[] types = Webapp.get("/CourseNavigatorServlet?operation=getCourseType");
		assertEquals("200", types[0]);
		assertTrue(types[1], types[1].contains("id=\"courseType2\"") && types[1].contains("Kids English Courses"));
		assertEquals("", Webapp.get("/CourseDetailsServlet")[1]);
		assertEquals("", Webapp.get("/CourseNavigatorServlet?operation=other")[1]);
	}
}

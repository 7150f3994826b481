/*
 * Exercises the portal pages through signed-in sessions. It covers sign-in and sign-out redirects,
 * the student, parent and no-enrolment dashboards, and record pages with their PDF reports. It
 * also covers the code of conduct gate before the forum, an enforced password change, the language
 * switch, the course navigator and widget previews. Each test opens its own session. Tests that
 * alter shared records put them back, right after use or in a finally, so later sign-ons with the
 * usual passwords still work. For a redirect, the tests expect the target in the body element of
 * the reply.
 */
package norbelio.skypepi.widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.w3c.dom.Element;

import com.WelroNex.WS.PEPi.PEPiRecords;

import norbelio.test.Pepi;
import norbelio.test.Session;

/** The portal pages through the page servlet: sign in, the dashboard and the student's pages, sign out. */
public class PortalPagesTest {

	/**
	 * Checks each fragment on its own, so a failure names the missing fragment together with the
	 * page.
	 */
	private static void assertShows(String html, String... parts) {
		for (String part : parts) assertTrue(part + " in " + html, html.contains(part));
	}

	@Test
	public void signInReachesTheDashboardAndSignOutLeavesIt() throws Exception {
		Session alice = new Session();
		// Without a sign-in, the dashboard redirects to home page skypepi-75.
		String[] sent = alice.get("/ttsvr/skypepi-91.html");
		assertEquals("302", sent[0]);
		assertTrue(sent[1], sent[1].endsWith("/ttsvr/skypepi-75.html"));

		// A wrong password answers 200 and shows the form again, with its message, language links
		// and button.
		String[] wrong = alice.signIn("alice", "nope");
		assertEquals("200", wrong[0]);
		assertShows(wrong[1], "<p class=\"loginMessage\">Invalid user name or password</p>", "name=\"password\"",
				"LanguageSelector.changeLanguage('ko_KR');\">Korean</a>", "<a class=\"loginButton\" href=\"/ttsvr/skypepi-91.html\">");

		String[] signedIn = alice.signIn("alice", "alice-pass");
		assertEquals("302", signedIn[0]);
		assertTrue(signedIn[1], signedIn[1].endsWith("/ttsvr/skypepi-91.html"));
		String dashboard = alice.get("/ttsvr/skypepi-91.html")[1];
		assertShows(dashboard, "Welcome, Alice May Example", "<a href='/ttsvr/skypepi-108.html'><span>Bookings</span>",
				"<a href=\"/ttsvr/skypepi-72.html\">Assessment &amp; Attendance</a>", "class=\"forum\" href=\"http://localhost:8080/forum/login?token=",
				"<td>Ms Lee</td><td>Room 1</td><td>09:00 - 12:00</td><td>Saturday</td>", "?enrolmentID=1701&amp;streamId=301\">Timetable",
				"?enrolmentId=1701\">Attendance", "<td>Code of Conduct</td><td>English</td>", "<p class=\"progress\">",
				"<h4>Welcome to the portal</h4>", "<a href=\"/ttsvr/student-fees.html\">Fees</a>", "<a href=\"/ttsvr/skypepi-106.html\">Re-enrolment</a>");
		// Kids Spring, a stream of ben's, must not appear on alice's dashboard, and neither may
		// the Holiday closure text.
		assertFalse(dashboard, dashboard.contains("Kids Spring") || dashboard.contains("Holiday closure"));
		// the first-login note is shown once
		assertFalse(alice.get("/ttsvr/skypepi-91.html")[1].contains("class=\"progress\""));

		// Signing out replies with the home page as target, and after that the dashboard redirects
		// again.
		String[] out = alice.post("/ttsvr/skypepi-91.html", "op=logout");
		assertTrue(out[1], out[1].endsWith("/ttsvr/skypepi-75.html"));
		assertEquals("302", alice.get("/ttsvr/skypepi-91.html")[0]);
	}

	@Test
	public void studentPagesShowTheStudentsOwnRecords() throws Exception {
		Session alice = new Session();
		alice.signIn("alice", "alice-pass");
		// Enrolment 1701 on stream 301 belongs to alice. Its timetable lists the Saturday classes
		// in day/month/year form.
		String timetable = alice.get("/ttsvr/skypepi-69.html?enrolmentID=1701&streamId=301")[1];
		assertShows(timetable, "<td>03/02/2024</td><td>Saturday</td><td>09:00</td><td>12:00</td>", "<td>10/02/2024</td>",
				"<td>Teens Saturday morning</td><td>10/02/2024</td><td>9:00:00 AM</td>");
		String attendance = alice.get("/ttsvr/skypepi-70.html?enrolmentId=1701")[1];
		assertShows(attendance, "<td>Room 1</td><td>True</td><td>180</td>", "<td>False</td><td>0</td>");
		for (String page : new String[] { timetable, attendance }) {
			// Keeps the href of the Print link that opens in a new window, and each one must serve
			// a PDF.
			String report = page.replaceAll("(?s).*<a href=\"([^\"]*)\" target=\"_blank\">Print.*", "$1");
			assertTrue(report, alice.get(report)[1].startsWith("%PDF"));
		}
		assertShows(alice.get("/ttsvr/skypepi-72.html")[1], "skypepi-110.html?enrolmentID=1701\">English for Teens</a>");
		assertShows(alice.get("/ttsvr/skypepi-110.html?enrolmentID=1701")[1], "Alice May Example (S1001)",
				"<td>Teens Reading</td><td>Reading test</td>", "<td>85/100</td><td>A</td>");
		assertShows(alice.get("/ttsvr/skypepi-108.html")[1], "Bookings of Alice May Example", "<td>Teens Autumn (alt)</td>");

		assertShows(alice.get("/ttsvr/skypepi-97.html")[1], "Alert from <span class=\"author\">Alice May Example</span>");
		assertEquals("SUCCESS", alice.post("/ttsvr/skypepi-97.html", "op=alerts&alertTitle=Away&alertNote=Ill+today")[1]);
		String check = "op=myCurrentEnrolmentCheckTimeTable&subop=getTimeTable&streamId=";
		// The timetable check answers true for stream 301, where alice is enrolled, and false for
		// an unknown stream 999.
		assertEquals("{\"data\":\"true\"}", alice.post("/ttsvr/skypepi-91.html", check + "301")[1]);
		assertEquals("{\"data\":\"false\"}", alice.post("/ttsvr/skypepi-91.html", check + "999")[1]);
	}

	@Test
	public void parentSeesTheChildrenAndAStudentWithNoEnrolmentSeesNone() throws Exception {
		Session carol = new Session();
		carol.signIn("carol", "carol-pass");
		String parent = carol.get("/ttsvr/skypepi-91.html")[1];
		assertShows(parent, "<span class=\"parent\">Carol", "<li>Alice Example (S1001)</li>", "<li>Ben Example (S1002)</li>",
				"<tr><td>Ben Example</td><td>S1002</td></tr>");
		// the parent's menu leaves out the student links
		String menu = parent.substring(parent.indexOf("<ul class=\"studentFunctionsMenu\">"), parent.indexOf("</ul>", parent.indexOf("studentFunctionsMenu")));
		assertShows(menu, "/ttsvr/skypepi-68.html\">My Details", "/ttsvr/skypepi-108.html\">Bookings", "/ttsvr/student-fees.html\">Fees");
		// The assessment, alerts and timetable pages must be absent from a parent's menu.
		for (String student : new String[] { "skypepi-72", "skypepi-97", "skypepi-69" }) assertFalse(menu, menu.contains(student));

		Session dan = new Session();
		dan.signIn("dan", "dan-pass");
		String student = dan.get("/ttsvr/skypepi-91.html")[1];
		// Dan has no enrolment, so the dashboard says so and shows no forum link.
		assertShows(student, "Welcome, Dan Newman", "My current enrolment: Dan Newman", "You have no current enrolment.");
		assertFalse(student, student.contains("class=\"forum\""));
		assertShows(dan.get("/ttsvr/skypepi-72.html")[1], "Select Enrolment");
	}

	@Test
	public void codeOfConductAcceptedOpensTheForum() throws Exception {
		Session ben = new Session();
		ben.signIn("ben", "ben-pass");
		// both menus lead to the code of conduct first, neither to the forum login
		String dashboard = ben.get("/ttsvr/skypepi-91.html")[1];
		// Before acceptance, both forum links lead to the code of conduct page, one by its plain
		// path and one by its labelled path.
		assertShows(dashboard, "<a class=\"forum\" href=\"/ttsvr/skypepi-74.html\"", "<a class=\"forum\" href=\"/ttsvr/n/Code-of-Conduct/skypepi-74\"");
		assertFalse(dashboard, dashboard.contains("/forum/login?token="));
		// the code's own link to the page names its label
		String page = ben.get("/ttsvr/n/Code-of-Conduct/skypepi-74")[1];
		assertShows(page, "name=\"op\" value=\"processCOC\"", "name=\"value\" value=\"yes\"");
		// Spaces in the document link are replaced with %20 before the request, because a URL
		// cannot hold them raw.
		String document = page.replaceAll("(?s).*class=\"document\" href=\"([^\"]*)\".*", "$1").replace(" ", "%20");
		assertTrue(ben.get(document)[1].startsWith("%PDF"));

		// no choice shows the error, a refusal goes to the page it names
		assertShows(ben.post("/ttsvr/n/Code-of-Conduct/skypepi-74", "op=processCOC")[1], "jQuery('#divErrorMessage').show()");
		// A refusal that carries notAccNav replies with a script that sets window.location to that
		// path.
		assertEquals("window.location.href='/ttsvr/coc.html'",
				ben.post("/ttsvr/n/Code-of-Conduct/skypepi-74", "op=processCOC&value=no&notAccNav=/ttsvr/coc.html")[1].trim());
		// Accepting sets AcceptedTCs on account 1002, which is read back through the getAccount
		// service.
		ben.post("/ttsvr/n/Code-of-Conduct/skypepi-74", "op=processCOC&value=yes");
		assertEquals("true", Pepi.run("pepi.ws.generalMethod", "getAccount", "entityID", "1002").getText("//AcceptedTCs"));
		// Once accepted, the page redirects to skypepi-63, which holds the forum link with its
		// token.
		String[] accepted = ben.get("/ttsvr/n/Code-of-Conduct/skypepi-74");
		assertTrue(accepted[1], accepted[1].endsWith("/ttsvr/skypepi-63.html"));
		assertShows(ben.get("/ttsvr/skypepi-63.html")[1], "id=\"forum-link\" href=\"http://localhost:8080/forum/login?token=");
		dashboard = ben.get("/ttsvr/skypepi-91.html")[1];
		// The dashboard no longer links the code of conduct, and its forum link goes straight to
		// the forum login.
		assertFalse(dashboard, dashboard.contains("href=\"/ttsvr/skypepi-74.html\"") || dashboard.contains("Code-of-Conduct"));
		assertShows(dashboard, "<a class=\"forum\" href=\"http://localhost:8080/forum/login?token=");
	}

	@Test
	public void userWhoMustChangeThePasswordChangesItOnTheChangePasswordPage() throws Exception {
		// the site enforces the change through the admin listing's form
		Session admin = Session.signOn("carol", "carol-pass");
		// The admin listing carries a form that posts the toggle operation to MyDetailsServlet.
		String form = admin.get("/ttsvr/skypepi-105.html")[1];
		assertShows(form, "action=\"/MyDetailsServlet\"", "name=\"operation\" value=\"toggleEnforceChangePassword\"", "<option value=\"true\">");
		Session ben = new Session();
		// The finally resets the toggle and ben's account, so other tests can still sign on with
		// ben-pass.
		try {
			admin.post("/MyDetailsServlet", "operation=toggleEnforceChangePassword&toggle=true");
			assertShows(admin.get("/ttsvr/skypepi-105.html")[1], "<option value=\"true\" selected>");
			ben.signIn("ben", "ben-pass");
			// While the change is enforced, the dashboard redirects ben to the change password
			// page skypepi-120.
			assertTrue(ben.get("/ttsvr/skypepi-91.html")[1].endsWith("/ttsvr/skypepi-120.html"));
			assertShows(ben.get("/ttsvr/skypepi-120.html")[1], "<h3>Change password</h3>", "name=\"op\" value=\"changePassword\"");
			// no empty password is sent, and a refusal shows the service's message
			assertShows(ben.post("/ttsvr/skypepi-120.html", "op=changePassword&password=")[1], "<p class=\"changePasswordMessage\">Enter a new password</p>");
			// Renames person 1002 so the service cannot find it and refuses the change. The record
			// is renamed back before the assertion, so a failed check cannot leave it renamed.
			PEPiRecords.first("People", "ID", "1002").setAttribute("ID", "99002");
			String refused = ben.post("/ttsvr/skypepi-120.html", "op=changePassword&password=new-pass")[1];
			PEPiRecords.first("People", "ID", "99002").setAttribute("ID", "1002");
			assertShows(refused, "<p class=\"changePasswordMessage\">There is an error: no Person with ID 1002</p>");
			// A refused change leaves the redirect in force.
			assertTrue(ben.get("/ttsvr/skypepi-91.html")[1].endsWith("/ttsvr/skypepi-120.html"));

			// A successful change redirects to the dashboard, and from then on only the new
			// password signs on.
			String[] changed = ben.post("/ttsvr/skypepi-120.html", "op=changePassword&password=ben-new");
			assertTrue(changed[1], changed[1].endsWith("/ttsvr/skypepi-91.html"));
			assertShows(ben.get("/ttsvr/skypepi-91.html")[1], "Welcome, Ben");
			assertTrue(new Session().signIn("ben", "ben-new")[1].endsWith("/ttsvr/skypepi-91.html"));
			assertShows(new Session().signIn("ben", "ben-pass")[1], "Invalid user name or password");
		} finally {
			admin.post("/MyDetailsServlet", "operation=toggleEnforceChangePassword&toggle=false");
			// Puts back the password and sets ChangePasswordRequired to true on ben's account.
			Element account = PEPiRecords.first("Accounts", "UserName", "ben");
			account.setAttribute("Password", "ben-pass");
			account.setAttribute("ChangePasswordRequired", "true");
		}
	}

	@Test
	public void languageBarChangesTheSessionsLanguage() throws Exception {
		Session alice = new Session();
		alice.signIn("alice", "alice-pass");
		// Switching to ko_KR marks that language selected and shows the stream's alternative name.
		assertEquals("SUCCESS", alice.post("/ttsvr/skypepi-75.html", "op=changeLanguage&languageCode=ko_KR")[1]);
		assertShows(alice.get("/ttsvr/skypepi-75.html")[1], "var LanguageSelector",
				"class=\"language-selector selected\" href=\"#changeLang\" onclick=\"LanguageSelector.changeLanguage('ko_KR');\"");
		assertShows(alice.get("/ttsvr/skypepi-91.html")[1], "Teens Spring (alt)");
		// English shows the stream's own name
		alice.post("/ttsvr/skypepi-91.html", "op=changeLanguage&languageCode=en_EN");
		String dashboard = alice.get("/ttsvr/skypepi-91.html")[1];
		assertShows(dashboard, "Teens Spring");
		assertFalse(dashboard, dashboard.contains("(alt)"));
	}

	@Test
	public void courseNavigatorListsTheCoursesOfACategory() throws Exception {
		// someone not signed in is sent to sign in first, then on to the course navigator
		Session alice = new Session();
		// Home page skypepi-75 links the course navigator by its labelled path.
		assertShows(alice.get("/ttsvr/skypepi-75.html")[1], "href=\"/ttsvr/n/Course-Navigator/skypepi-4\"");
		assertTrue(alice.get("/ttsvr/skypepi-7.html")[1].endsWith("/ttsvr/skypepi-75.html"));
		assertTrue(alice.get("/ttsvr/n/Course-Navigator/skypepi-4")[1].endsWith("/ttsvr/skypepi-75.html"));
		// Signing in after being turned away lands on the labelled course navigator path that was
		// last requested.
		assertTrue(alice.signIn("alice", "alice-pass")[1].endsWith("/ttsvr/n/Course-Navigator/skypepi-4"));
		assertShows(alice.get("/ttsvr/skypepi-91.html")[1], "<a href='/ttsvr/skypepi-7.html'><span>Course Navigator</span>");
		assertShows(alice.get("/ttsvr/skypepi-7.html")[1], "name=\"op\" value=\"courseNavigator\"", "action=\"/ttsvr/skypepi-67.html\"");

		// The English category lists courses 201 and 202 but no IELTS course, and Exam Preparation
		// finds no course.
		String courses = alice.post("/ttsvr/n/Course-Navigator/skypepi-4", "op=courseNavigator&courseCategory=English")[1];
		assertShows(courses, "gotoCourseDetails(\"201\",\"English\")", "gotoCourseDetails(\"202\",\"English\")", "Kids Summer tuition");
		assertFalse(courses, courses.contains("IELTS"));
		assertShows(alice.post("/ttsvr/skypepi-7.html", "op=courseNavigator&courseCategory=Exam+Preparation")[1], "No course found");
		// The details for course 201 show its Teens Summer schedule and leave out the Kids Summer
		// of 202.
		String details = alice.post("/ttsvr/skypepi-7.html", "op=courseDetails&subOp=getCourseDetails&courseDetailId=201&courseCategory=English")[1];
		assertShows(details, "course-schedule-list-container", "Teens Summer tuition");
		assertFalse(details, details.contains("Kids Summer"));
		// Reloading the schedule returns the whole Course Navigator page.
		assertShows(alice.post("/ttsvr/skypepi-7.html", "op=reloadCourseSchedule")[1], "<title>Course Navigator</title>");
	}

	@Test
	public void everyPortalWidgetPreviews() throws Exception {
		Session alice = new Session();
		alice.signIn("alice", "alice-pass");
		// Each page with ?preview must answer 200 and carry a class ending in preview.
		for (String page : new String[] { "skypepi-75", "skypepi-91", "skypepi-72", "skypepi-108", "skypepi-97", "skypepi-69", "skypepi-70",
				"skypepi-110" }) {
			String[] shown = alice.get("/ttsvr/" + page + ".html?preview");
			assertEquals(page, "200", shown[0]);
			assertTrue(page, shown[1].contains(" preview\""));
		}
		// The dashboard preview shows each widget with its preview class, together with the logout
		// image.
		assertShows(alice.get("/ttsvr/skypepi-91.html?preview")[1], "portal_i_logout.png", "class=\"mainMenu preview\"",
				"class=\"studentFunctionsMenu preview\"", "class=\"myCurrentEnrolment preview\"", "class=\"staticDocuments preview\"");
	}
}

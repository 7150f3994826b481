/*
 * Tests the request handlers by posting op forms to pages as an anonymous visitor or a signed-on
 * user. Each effect is then checked in the mail outbox, the people service, the stored records
 * (PEPiRecords) or the database. lastMailTo reads mails back from the directory named by the
 * mailOutbox property and answers the newest one addressed to a recipient. The country-settings
 * test changes shared site data and restores it in a finally block, so later tests see the
 * original country and languages.
 */
package norbelio.skypepi.requestHandlers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.w3c.dom.Element;

import com.WelroNex.WS.PEPi.PEPiRecords;
import com.dinaa.data.XData;
import com.dinaa.xpc.XpcSecurity;

import norbelio.test.Db;
import norbelio.test.Pepi;
import norbelio.test.Session;
import norbelio.wbd.WbdCache;
import norbelio.wbd.util.EmailUtil;

/** The request handlers through ops posted to a page by a signed-on browser. */
public class RequestHandlersTest {

	/** The text of the last mail in the outbox sent to that address. */
	private static String lastMailTo(String address) throws Exception {
		// The files are sorted by name and scanned from the end, so the newest mail is found first
		// provided that file names sort in the order mails were written.
		File[] mails = new File(WbdCache.getProperty("mailOutbox")).listFiles();
		Arrays.sort(mails);
		for (int i = mails.length - 1; i >= 0; i--) {
			String mail = new String(Files.readAllBytes(mails[i].toPath()), StandardCharsets.UTF_8);
			if (mail.contains("To: " + address)) return mail;
		}
		// An empty string means no mail went to that address, which the tests assert for unknown
		// addresses.
		return "";
	}

	@Test
	public void forgotPasswordPageMailsTheLoginOfAKnownAddress() throws Exception {
		// from the sign-in form's link, not signed in
		Session visitor = new Session();
		assertTrue(visitor.get("/ttsvr/skypepi-75.html")[1].contains("<a href=\"/ttsvr/skypepi-94.html\">Forgot password?</a>"));
		String page = visitor.get("/ttsvr/skypepi-94.html")[1];
		assertTrue(page, page.contains("name=\"op\" value=\"forgotPassword\"") && page.contains("name=\"emailAddress-forgotPassword\""));
		// The handler answers status~detail; on success the detail is the address that was mailed.
		assertEquals("success~carol@example.com", visitor.post("/ttsvr/skypepi-94.html", "op=forgotPassword&emailAddress-forgotPassword=carol@example.com")[1]);
		String mail = lastMailTo("carol@example.com");
		// The mail carries the user name and password of the account that owns the address.
		assertTrue(mail, mail.contains("Subject: Your SkyPEPi login") && mail.contains("User name: carol") && mail.contains("Password: carol-pass"));

		assertEquals("failed~No account has the email address nobody@example.com",
				visitor.post("/ttsvr/skypepi-94.html", "op=forgotPassword&emailAddress-forgotPassword=nobody@example.com")[1]);
		assertEquals("", lastMailTo("nobody@example.com"));
		// An empty address fails the same way, with nothing after the fixed text.
		assertEquals("failed~No account has the email address ", visitor.post("/ttsvr/skypepi-94.html", "op=forgotPassword&emailAddress-forgotPassword=")[1]);
	}

	@Test
	public void emailUtilSendsATemplateMail() throws Exception {
		// Sent directly, not through a page, with an empty-credential security object; the
		// loginCredentials template fills its slots from the array, with the greeting name first
		// and the password last, and the second argument becomes the Cc.
		new EmailUtil(new XpcSecurity("", "")).sendEmailToRecipient("dan@example.com", new String[] { "eve@example.com" }, "loginCredentials",
				new String[] { "Dan", "dan", "dan-pass" });
		String mail = lastMailTo("dan@example.com");
		assertTrue(mail, mail.contains("Cc: eve@example.com") && mail.contains("Dear Dan,") && mail.contains("Password: dan-pass"));
	}

	@Test
	public void enquiriesAreSaved() throws Exception {
		Session alice = Session.signOn("alice", "alice-pass");
		// A signed-on enquiry answers SUCCESS, and its text is stored on person 1001, found in
		// that person's fetched XML.
		assertEquals("SUCCESS", alice.post("/ttsvr/skypepi-75.html", "op=enquiry&enquiryText-enquiry=Evening+classes%3F&courseId=201")[1]);
		assertTrue(Pepi.run("pepi.ws.fetchPerson", "FetchPerson", "id", "1001", "alias", "").getXml().contains("Evening classes?"));

		// A visitor, from the home page's menu bar, about a course: a new person with the phone and e-mail address
		Session visitor = new Session();
		assertTrue(visitor.get("/ttsvr/skypepi-75.html")[1].contains("href=\"/ttsvr/skypepi-22.html\""));
		String page = visitor.get("/ttsvr/skypepi-22.html?courseId=202")[1];
		// Fields are read from the enquiry form onward, so hidden values such as courseId, taken
		// from the query string, are resent as the page gave them.
		Map<String, String> fields = Session.fields(page.substring(page.indexOf("class=\"enquiry\"")));
		assertEquals("202", fields.get("courseId"));
		fields.put("firstname-enquiry", "Erin");
		fields.put("lastname-enquiry", "Asker");
		fields.put("phoneNumber-enquiry", "555 0101");
		fields.put("email-enquiry", "erin@example.com");
		fields.put("enquiryText-enquiry", "Weekend classes?");
		String[] sent = visitor.post("/ttsvr/skypepi-22.html?courseId=202", Session.form(fields));
		// Success redirects to the same page with sent=true.
		assertTrue(sent[1], sent[1].endsWith("/ttsvr/skypepi-22.html?sent=true"));
		// Finding the visitor by name and e-mail proves a new person was created from the form.
		XData found = Pepi.run("pepi.ws.quickSearch", "quickSearch", "name", "Asker", "email", "erin@example.com");
		assertEquals("Erin", found.getText("/*/*/Table/FirstName"));
		// The enquiry and the phone number are records whose ParentID is the new person's ID.
		List<Element> enquiries = PEPiRecords.find("Enquiries", "ParentID", found.getText("/*/*/Table/ID"));
		assertEquals("202", enquiries.get(0).getAttribute("CourseID"));
		assertTrue(PEPiRecords.xml(enquiries.get(0)).contains("Weekend classes?"));
		assertEquals("555 0101", PEPiRecords.find("PhoneNumbers", "ParentID", found.getText("/*/*/Table/ID")).get(0).getAttribute("Number"));
	}

	@Test
	public void placementRegistrationIsStoredWithTheChosenCourseAndTests() throws Exception {
		// the course chosen on the course navigator, then its tests from today
		Session carol = Session.signOn("carol", "carol-pass");
		String tests = carol.get("/ttsvr/skypepi-67.html?courseDetailId=201")[1];
		// The course's tests are listed as numbered event_N fields; event 2303 is not among them.
		assertTrue(tests, tests.contains("name=\"event_1\" value=\"2301\"") && tests.contains("name=\"event_2\" value=\"2302\"") && !tests.contains("2303"));
		// eventCount tells the handler how many event_N fields to read, here event_1 and event_2.
		String form = carol.post("/ttsvr/skypepi-112.html", "op=placementTestList&eventCount=2&event_1=2301&event_2=2302")[1];
		// The registration form comes prefilled from the signed-on person, for example the English
		// first name.
		Map<String, String> fields = Session.fields(form.substring(form.indexOf("class=\"placementRegistration\"")));
		assertEquals("Carol", fields.get("regFirstNameEn"));
		fields.put("regGender", "F");
		fields.put("regComments", "Saturdays only");
		String[] done = carol.post("/ttsvr/skypepi-112.html", Session.form(fields));
		assertEquals("302", done[0]);
		assertTrue(done[1], done[1].endsWith("/ttsvr/skypepi-91.html"));
		// The last application in list order for student 1003 is the one checked, so applications
		// from earlier runs don't matter; its two interviews match the two events posted.
		List<Element> applications = PEPiRecords.find("Applications", "StudentID", "1003");
		Element application = applications.get(applications.size() - 1);
		assertEquals("201", application.getAttribute("CourseID"));
		assertEquals(2, PEPiRecords.find("ApplicationInterviews", "ApplicationID", application.getAttribute("ID")).size());
		// regComments is saved onto the person, where it shows in the fetched XML.
		assertTrue(Pepi.run("pepi.ws.fetchPerson", "FetchPerson", "id", "1003", "alias", "").getXml().contains("Saturdays only"));
	}

	@Test
	public void countrySettingsPageChangesTheSiteLanguages() throws Exception {
		Session admin = Session.signOn("carol", "carol-pass");
		String page = admin.get("/ttsvr/country-settings.html")[1];
		// The site's current country is the selected option in the dropdown.
		assertTrue(page, page.contains("<option value=\"2\" selected>Korea</option>") && page.contains("<option value=\"1\">Australia</option>"));
		String country = admin.post("/ttsvr/country-settings.html", "op=countrySettings&subop=getSelectedCountry&countryId=2")[1];
		assertTrue(country, country.contains("\"name\":\"Korean\"") && country.contains("\"localLanguage\":{\"id\":\"2\",\"code\":\"ko_KR\",\"name\":\"Korean\",\"translation\":\"Korean\""));
		// langIdWithPreviousId is two ids joined by a colon; the answer leaves out the Korean
		// entry and lists the others as alternateLanguage.
		String others = admin.post("/ttsvr/country-settings.html", "op=countrySettings&subop=getSelectedLanguage&langIdWithPreviousId=2:2")[1];
		assertTrue(others, !others.contains("\"name\":\"Korean\"") && others.contains("\"alternateLanguage\":{\"id\":\"3\""));
		// The save changes shared site data, so it sits in try, and the finally block restores
		// country 2 with its languages whether or not an assertion fails.
		try {
			// The alternate translation is percent-encoded twice: form decoding turns %25 into %,
			// and the handler has to decode once more to get the é checked below.
			admin.post("/ttsvr/country-settings.html", "op=countrySettings&subop=fetchToSave&countryId=1&langId1=1&langId2=2"
					+ "&locTransLocalLanguage=Anglais&locTransAlternateLanguage=Cor%25C3%25A9en");
			// The site 1 record now points at country 1.
			assertEquals("1", Db.run("phinza.D.site", "select", null, "siteId", "1").getText("/select/site/countryId"));
			country = admin.post("/ttsvr/country-settings.html", "op=countrySettings&subop=getSelectedCountry&countryId=1")[1];
			assertTrue(country, country.contains("\"localLanguage\":{\"id\":\"1\",\"code\":\"en_EN\",\"name\":\"English\",\"translation\":\"Anglais\""));
			others = admin.post("/ttsvr/country-settings.html", "op=countrySettings&subop=getSelectedLanguage&langIdWithPreviousId=1:1")[1];
			assertTrue(others, others.contains("\"alternateLanguage\":{\"id\":\"2\",\"code\":\"ko_KR\",\"name\":\"Korean\",\"translation\":\"Cor\u00e9en\""));
		} finally {
			admin.post("/ttsvr/country-settings.html", "op=countrySettings&subop=fetchToSave&countryId=2&langId1=2&langId2=3"
					+ "&locTransLocalLanguage=Korean&locTransAlternateLanguage=Chinese");
		}
	}
}

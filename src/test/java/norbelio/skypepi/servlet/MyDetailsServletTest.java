/*
 * Drives the operations of MyDetailsServlet through signed-on sessions and checks each result in
 * the HTML the servlet renders. Where it can, it also checks the stored record through run against
 * the pepi.ws services (person 1003 is carol, 1002 is ben). The first test runs a save, edit,
 * make-primary and delete cycle for addresses, emails and phones, reading each new id out of the
 * list HTML. The others post the details form, marketing preferences, a national ID and a
 * placement registration, and check that signed-out calls save nothing.
 */
package norbelio.skypepi.servlet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static norbelio.test.Pepi.run;

import java.util.Map;

import org.junit.Test;

import norbelio.test.Session;

public class MyDetailsServletTest {
	private static final String OP = "/MyDetailsServlet?operation=";

	@Test
	public void addressesEmailsAndPhonesOfTheSignedOnUser() throws Exception {
		Session carol = Session.signOn("carol", "carol-pass");
		// A successful save answers with the bare text true, hence the trim.
		assertEquals("true", carol.get(OP + "saveNewAddress&line1=9+Pier+St&postCode=999&country=95&addressType=Home")[1].trim());
		// (?s) lets .* cross lines. The capture is the digits after line1 in the id of the input
		// that holds 9 Pier St, and replaceAll swaps the whole page for them, leaving only the new
		// address id.
		String id = carol.get(OP + "getUserAddresses")[1].replaceAll("(?s).*id=\"line1(\\d+)\"[^>]*value=\"9 Pier St\".*", "$1");
		assertEquals("true", carol.get(OP + "saveEditAddress&addressId=" + id + "&line1=10+Pier+St&postCode=1&country=95")[1].trim());
		// the lists, loaded again at once after a change, show it
		assertTrue(carol.get(OP + "getUserAddresses")[1].contains("value=\"10 Pier St\""));
		carol.get(OP + "setAddressAsPrimary&id=" + id);
		// The radio whose value is the id carries CHECKED only for the primary address.
		assertTrue(carol.get(OP + "getUserAddresses")[1].contains("value=\"" + id + "\" type=\"radio\" class=\"v-align-middle\" CHECKED"));
		carol.get(OP + "deleteAddress&id=" + id + "&editorID=0");
		assertFalse(carol.get(OP + "getUserAddresses")[1].contains("10 Pier St"));

		assertEquals("true", carol.get(OP + "saveNewEmailAddress&emailAdd=c2@example.com&emailType=Work")[1].trim());
		id = carol.get(OP + "getUserEmailAddresses")[1].replaceAll("(?s).*id=\"emailAdd(\\d+)\"[^>]*value=\"c2@example.com\".*", "$1");
		assertEquals("true", carol.get(OP + "saveEditEmailAddress&id=" + id + "&emailAdd=c3@example.com")[1].trim());
		assertTrue(carol.get(OP + "getUserEmailAddresses")[1].contains("value=\"c3@example.com\""));
		carol.get(OP + "setEmailAddressAsPrimary&id=" + id);
		// This reads the service itself, so it proves the primary is stored on the Person and not
		// just shown on the page.
		assertEquals(id, run("pepi.ws.fetchPerson", "FetchPerson", "id", "1003").getText("/Person/@PrimaryEmailAddressID"));
		// Moves the primary to email 1303 before the new address is deleted.
		carol.get(OP + "setEmailAddressAsPrimary&id=1303");
		carol.get(OP + "deleteEmailAddress&id=" + id + "&editorID=0");
		assertFalse(carol.get(OP + "getUserEmailAddresses")[1].contains("c3@example.com"));

		assertEquals("true", carol.get(OP + "saveNewPhoneNumber&number=5550707&phoneType=Home")[1].trim());
		id = carol.get(OP + "getUserPhoneNumbers")[1].replaceAll("(?s).*id=\"number(\\d+)\"[^>]*value=\"5550707\".*", "$1");
		assertEquals("true", carol.get(OP + "saveEditPhoneNumber&id=" + id + "&number=5550808&phoneType=Home")[1].trim());
		assertTrue(carol.get(OP + "getUserPhoneNumbers")[1].contains("value=\"5550808\""));
		carol.get(OP + "setPhoneNumberAsPrimary&id=" + id);
		assertEquals(id, run("pepi.ws.fetchPerson", "FetchPerson", "id", "1003").getText("/Person/@PrimaryPhoneNumberID"));
		// Likewise moves the primary to phone 1203 before the new number is deleted.
		carol.get(OP + "setPhoneNumberAsPrimary&id=1203");
		carol.get(OP + "deletePhoneNumber&id=" + id + "&editorID=0");
		assertFalse(carol.get(OP + "getUserPhoneNumbers")[1].contains("5550808"));
	}

	@Test
	public void myDetailsPageSavesAChangedMiddleName() throws Exception {
		Session carol = Session.signOn("carol", "carol-pass");
		String page = carol.get("/ttsvr/skypepi-68.html")[1];
		// Collects every field from the details form onwards, so the post resends all current
		// values with only the middle name and gender changed.
		Map<String, String> details = Session.fields(page.substring(page.indexOf("class=\"details\""), page.indexOf("</form>")));
		details.put("middlenameEnglishField", "Anne");
		details.put("gender", "F");
		String[] reply = carol.post("/MyDetailsServlet", Session.form(details));
		assertEquals("302", reply[0]);
		assertTrue(reply[1], reply[1].endsWith("/ttsvr/skypepi-68.html"));
		assertTrue(carol.get("/ttsvr/skypepi-68.html")[1].contains("name=\"middlenameEnglishField\" value=\"Anne\""));
		// The date of birth was not among the changes, so it must come back unchanged after the
		// whole form was resent.
		assertEquals("1979-05-21T00:00:00", run("pepi.ws.fetchPerson", "FetchPerson", "id", "1003").getText("/Person/@DOB"));
	}

	@Test
	public void nationalIdAndPreferences() throws Exception {
		Session carol = Session.signOn("carol", "carol-pass");
		// marketingPref lists the ticked boxes, comma separated, so the page must then show Email
		// chosen, SMS ticked and Phone not ticked.
		assertTrue(carol.get(OP + "updateMarketingPreferences&contactMethod=Email&marketingPref=Post,SMS")[1].contains("Successfully Saved"));
		String page = carol.get("/ttsvr/skypepi-68.html")[1];
		assertTrue(page, page.contains("<option value=\"Email\" selected>") && page.contains("value=\"SMS\" checked") && !page.contains("value=\"Phone\" checked"));
		// every box unticked
		assertTrue(carol.get(OP + "updateMarketingPreferences&contactMethod=Email&marketingPref=")[1].contains("Successfully Saved"));
		// The pattern matches any marketing box left checked, so no match means all were cleared.
		assertFalse(carol.get("/ttsvr/skypepi-68.html")[1].matches("(?s).*class=\"marketing\" value=\"\\w+\" checked.*"));
		// signed out (no person to save for): not said to be saved
		assertFalse(new Session().get(OP + "updateMarketingPreferences&contactMethod=Email&marketingPref=Post")[1].contains("Successfully Saved"));

		Session ben = Session.signOn("ben", "ben-pass");
		assertEquals("302", ben.get(OP + "saveNationalId&navpointId=/ttsvr/skypepi-63.html&nationalId=N-1002")[0]);
		assertEquals("N-1002", run("pepi.ws.fetchPerson", "fetchStudent", "id", "1002").getText("/Student/@NationalID"));
		assertTrue(ben.get("/ttsvr/skypepi-68.html")[1].contains("name=\"nationalId\" value=\"N-1002\""));
		// Saves an empty national ID for ben afterwards; its reply is not checked.
		ben.get(OP + "saveNationalId&navpointId=/ttsvr/skypepi-63.html&nationalId=");

		// A placement registration by someone not signed on: a new person, then the page for visitors
		String[] reply = new Session().get(OP + "registerPlacement&regFamiliyNameEn=Placed&regFirstNameEn=Pat&regEmail=pat@example.com"
				+ "&dobYear=2010&dobMonth=01&dobDay=01&offPage=/ttsvr/home.html&loggedPaged=/ttsvr/skypepi-63.html");
		assertTrue(reply[1], reply[1].endsWith("/ttsvr/home.html"));
		// An empty email with the surname finds the person made by the registration.
		assertEquals("Pat", run("pepi.ws.quickSearch", "quickSearch", "name", "Placed", "email", "").getText("/*/*/Table/FirstName"));

		// No operation, and no one signed on: nothing is done
		assertEquals("", new Session().get("/MyDetailsServlet")[1]);
		assertTrue(new Session().get(OP + "getUserAddresses")[1].contains("No Data to display"));
	}
}

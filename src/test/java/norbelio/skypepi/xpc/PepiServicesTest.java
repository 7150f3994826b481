package norbelio.skypepi.xpc;

import static org.junit.Assert.*;
import static norbelio.test.Pepi.run;

import org.junit.Test;

import com.dinaa.data.XData;
import com.dinaa.xpc.XpcException;

import norbelio.skypepi.bean.FetchPerson;
import norbelio.skypepi.xds.Xds;

/** The PEPi XPC services, each run through the registry to the PEPi stand-in and its records. */
public class PepiServicesTest {

	@Test
	public void fetchPerson() throws Exception {
		FetchPerson person = new FetchPerson();
		person.fetchPerson(1001, "", null);
		assertEquals("Alice May Example", person.getFullName());
		assertEquals("alice@example.com", person.getEmailAddresses().get(0).getAddress());
		assertEquals(1, person.getAddresses().size());
		assertEquals(1, person.getEducationHistory().size());
		assertEquals("Asked about the spring intake.", person.getEnquiries().get(0).getNote());
		assertEquals("A123456", run("pepi.ws.fetchPerson", "fetchStudent", "id", "1001").getText("/Student/@NationalID"));
		assertEquals("Personal", run("pepi.ws.fetchPerson", "fetchPersonEmail", "id", "0").getText("/Email/@EmailType"));
		assertEquals("1601", run("pepi.ws.fetchPerson", "fetchPersonApplication", "id", "1601").getText("/Application/@ID"));
		assertEquals("failed", run("pepi.ws.fetchPerson", "FetchPerson", "id", "999").getDocument().getDocumentElement().getTagName());
	}

	@Test
	public void persistAndDelete() throws Exception {
		String id = run("pepi.ws.persist", "persistPhone", "data", "<Phone ID=\"0\" ParentID=\"1002\" Number=\"555 0202\" PhoneType=\"Home\"/>").getText("//id");
		String person = run("pepi.ws.fetchPerson", "FetchPerson", "id", "1002").getXml();
		assertTrue(person, person.contains("ID=\"" + id + "\"") && person.contains("555 0202"));
		String student = run("pepi.ws.fetchPerson", "fetchStudent", "id", "1002").getXml().replace("NationalID=\"\"", "NationalID=\"B765\"");
		assertEquals("1002", run("pepi.ws.persist", "persistStudent", "data", student).getText("//id"));
		assertEquals("B765", run("pepi.ws.fetchPerson", "fetchStudent", "id", "1002").getText("/Student/@NationalID"));
		assertEquals(id, run("pepi.ws.delete", "deletePhone", "id", id).getText("//id"));
		assertFalse(run("pepi.ws.fetchPerson", "FetchPerson", "id", "1002").getXml().contains("555 0202"));
		assertEquals("failed", run("pepi.ws.persist", "persistPhone", "data", "<Email ID=\"0\"/>").getDocument().getDocumentElement().getTagName());
	}

	@Test
	public void signOnToken() throws Exception {
		XData token = run("pepi.ws.getSignOnToken", "GetSignOnToken", "username", "alice", "password", "alice-pass");
		assertEquals("1001", token.getText("/SignOnToken/EntityID"));
		XData refused = run("pepi.ws.getSignOnToken", "GetSignOnToken", "username", "alice", "password", "wrong");
		assertEquals("", refused.getText("//EntityID"));
		assertEquals("Invalid user name or password", refused.getText("/Message"));
	}

	@Test
	public void rolesRelationsAndSearch() throws Exception {
		assertEquals("Student & Parent Portal", new Xds(null) {{ start("pepi.ws.getSecurityRoles", "getSecurityRoles"); }}.run().getText("/SecurityRoles/SecurityRole[ID='4']/Name"));
		assertEquals(2, run("pepi.ws.getParentChildRelations", "getParentChildRelations", "parentID", "1003").getNodes("/GetParentChildRelations/Child").getNumNodes());
		assertEquals("1002", run("pepi.ws.quickSearch", "quickSearch", "name", "example", "email", "ben@example.com").getText("/*/*/Table/ID"));
		assertEquals("", run("pepi.ws.emailLoginCredentials", "EmailLoginCredentialsEmailAddress", "emailAddress", "carol@example.com").getText("//data"));
		assertEquals("0", run("pepi.ws.emailLoginCredentials", "EmailLoginCredentialsEmailAddress", "emailAddress", "nobody@example.com").getText("//data"));
		assertNotEquals("", run("pepi.ws.skyForum", "getUserLoginToken", "ID", "1001").getText("//link"));
		assertEquals("", run("pepi.ws.skyForum", "getUserLoginToken", "ID", "1004").getText("//link"));
	}

	@Test
	public void contactPreferences() throws Exception {
		assertEquals("Contact Preferences Were Successfully Saved", run("pepi.ws.updateContactPreferences", "updateContactPreferences",
				"entityID", "1003", "editorId", "0", "preferredContact", "SMS", "marketingPreferences", "Post,Email", "emailId", "0").getText("//Message"));
		assertEquals("SMS", run("pepi.ws.getContactPreferences", "getContactPreferences", "entityID", "1003").getText("/PreferredContact"));
		assertEquals(2, run("pepi.ws.getContactPreferences", "getMarketingPreferences", "entityID", "1003").getNodes("//MarketingPreference").getNumNodes());
	}

	@Test
	public void lookUpLists() throws Exception {
		assertEquals(3, run("pepi.ws.lookUpList", "getListCategoryItems").getNodes("//Table").getNumNodes());
		assertEquals("School", run("pepi.ws.lookUpList", "getApplicationReferalSource").getText("/referalSources/referalSource[2]/name"));
		assertTrue(run("pepi.ws.lookUpList", "getCountryList").getNodes("//Country").getNumNodes() > 200);
	}

	@Test
	public void generalMethods() throws Exception {
		assertEquals("dan", run("pepi.ws.generalMethod", "getAccount", "entityID", "1004").getText("//UserName"));
		assertEquals("true", run("pepi.ws.generalMethod", "updateAccount", "personId", "1004", "userName", "dan", "password", "new-pass").getText("//data"));
		assertEquals("1004", run("pepi.ws.getSignOnToken", "GetSignOnToken", "username", "dan", "password", "new-pass").getText("//EntityID"));
		run("pepi.ws.generalMethod", "updateAccount", "personId", "1004", "userName", "dan", "password", "dan-pass");
		assertEquals(2, run("pepi.ws.generalMethod", "getEvents", "EventStartDate", "01/01/2025", "EventType", "PlacementTest").getNodes("//Table").getNumNodes());
		assertEquals(2, run("pepi.ws.generalMethod", "getStudentsCurrentAttendanceRecord", "studentID", "1001").getNodes("//Table").getNumNodes());
		assertEquals(2, run("pepi.ws.generalMethod", "getStudentsCurrentTimetableClasses", "studentID", "1001").getNodes("//Table").getNumNodes());
	}

	@Test(expected = XpcException.class)
	public void missingMethodAttribute() throws Exception {
		run("pepi.ws.fetchPerson", "", "id", "1001");
	}
}

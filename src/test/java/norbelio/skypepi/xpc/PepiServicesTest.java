/*
 * Runs the PEPi services through the run helper. It takes a service name, a method, then name and
 * value pairs, and returns the reply as XData. A refused request comes back as a reply whose root
 * type is failed, but an empty method name throws XpcException.
 */
package norbelio.skypepi.xpc;

import static org.junit.Assert.*;
import static norbelio.test.Pepi.run;

import org.junit.Test;

import com.dinaa.xpc.XpcException;

import norbelio.skypepi.bean.FetchPerson;

/** The PEPi XPC services, each run through the registry to the PEPi stand-in and its records. */
public class PepiServicesTest {

	@Test
	public void fetchPerson() throws Exception {
		FetchPerson person = new FetchPerson();
		// Fills the bean for person 1001 together with its emails, addresses, education history
		// and enquiries.
		person.fetchPerson(1001, "", null);
		assertEquals("Alice May Example", person.getFullName());
		assertEquals("alice@example.com", person.getEmailAddresses().get(0).getAddress());
		assertEquals(1, person.getAddresses().size());
		assertEquals(1, person.getEducationHistory().size());
		assertEquals("Asked about the spring intake.", person.getEnquiries().get(0).getNote());
		assertEquals("A123456", run("pepi.ws.fetchPerson", "fetchStudent", "id", "1001").getText("/Student/@NationalID"));
		assertEquals("Personal", run("pepi.ws.fetchPerson", "fetchPersonEmail", "id", "0").getText("/Email/@EmailType"));
		assertEquals("1601", run("pepi.ws.fetchPerson", "fetchPersonApplication", "id", "1601").getText("/Application/@ID"));
		// An unknown id 999 fails, and so does persistPhone given an Email record.
		assertEquals("failed", run("pepi.ws.fetchPerson", "FetchPerson", "id", "999").getRootType());
		assertEquals("failed", run("pepi.ws.persist", "persistPhone", "data", "<Email ID=\"0\"/>").getRootType());
	}

	@Test
	public void lookUpLists() throws Exception {
		assertEquals(3, run("pepi.ws.lookUpList", "getListCategoryItems").getNodes("//Table").getNumNodes());
		assertEquals("School", run("pepi.ws.lookUpList", "getApplicationReferalSource").getText("/referalSources/referalSource[2]/name"));
		// The country list is only checked to hold more than 200 entries.
		assertTrue(run("pepi.ws.lookUpList", "getCountryList").getNodes("//Country").getNumNodes() > 200);
	}

	@Test
	public void generalMethods() throws Exception {
		assertEquals("dan", run("pepi.ws.generalMethod", "getAccount", "entityID", "1004").getText("//UserName"));
		assertEquals(2, run("pepi.ws.generalMethod", "getEvents", "EventStartDate", "01/01/2025", "EventType", "PlacementTest").getNodes("//Table").getNumNodes());
		assertEquals(2, run("pepi.ws.generalMethod", "getStudentsCurrentAttendanceRecord", "studentID", "1001").getNodes("//Table").getNumNodes());
		assertEquals(2, run("pepi.ws.generalMethod", "getStudentsCurrentTimetableClasses", "studentID", "1001").getNodes("//Table").getNumNodes());
	}

	@Test(expected = XpcException.class)
	public void missingMethodAttribute() throws Exception {
		run("pepi.ws.fetchPerson", "", "id", "1001");
	}
}

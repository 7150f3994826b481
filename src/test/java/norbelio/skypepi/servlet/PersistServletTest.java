/*
 * Calls the persist servlet without signing on. Quick searches then check that saving an enquiry
 * creates exactly one person, found both by surname and by e-mail. A missing or unknown op saves
 * nothing, though the status is still 200.
 */
package norbelio.skypepi.servlet;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import com.dinaa.data.XData;

import norbelio.test.Pepi;
import norbelio.test.Webapp;

public class PersistServletTest {

	/**
	 * Searches by name alone, passing an empty email.
	 */
	private static XData search(String name) throws Exception {
		return Pepi.run("pepi.ws.quickSearch", "quickSearch", "name", name, "email", "");
	}

	@Test
	public void saveEnquiryKeepsOnePersonByNameAndEmail() throws Exception {
		assertEquals("200", Webapp.get("/PersistServlet?op=saveEnquiry&firstName=Eve&surName=Enquirer&email=eve@example.com")[0]);
		// Exactly one match, counted as the Table nodes of the search result.
		assertEquals(1, search("Enquirer").getNodes("/*/*/Table").getNumNodes());
		assertEquals("Eve", search("Enquirer").getText("/*/*/Table/FirstName"));
		// with the e-mail address given
		assertEquals(1, Pepi.run("pepi.ws.quickSearch", "quickSearch", "name", "Enquirer", "email", "eve@example.com").getNodes("/*/*/Table").getNumNodes());

		// Missing or unknown op: nothing is saved
		assertEquals("200", Webapp.get("/PersistServlet?firstName=Nemo&surName=Nobody")[0]);
		assertEquals("200", Webapp.get("/PersistServlet?op=noSuchOp&firstName=Nemo&surName=Nobody")[0]);
		// Neither request created a person with that surname.
		assertEquals(0, search("Nobody").getNodes("/*/*/Table").getNumNodes());
	}
}

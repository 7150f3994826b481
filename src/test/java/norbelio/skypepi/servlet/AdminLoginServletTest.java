package norbelio.skypepi.servlet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import norbelio.test.Session;

public class AdminLoginServletTest {

	@Test
	public void tokenSignsOnAndRedirectsToTheAdminPage() throws Exception {
		Session session = new Session();
		String[] reply = session.get(Session.adminLink("carol", "carol-pass"));
		assertEquals("302", reply[0]);
		assertTrue(reply[1], reply[1].endsWith("/ttsvr/skypepi-105.html"));
		assertTrue(session.get("/MyDetailsServlet?operation=getUserEmailAddresses")[1].contains("carol@example.com"));

		// A token that does not decrypt signs nobody on
		Session stranger = new Session();
		assertEquals("200", stranger.get("/adminlogin?token=49%2050%2051")[0]);
		assertTrue(stranger.get("/MyDetailsServlet?operation=getUserEmailAddresses")[1].contains("No Data to display"));
	}
}

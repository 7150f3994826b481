/*
 * Calls the admin sign-on token service with good and bad credentials. Good ones get status 200
 * and an admin link carrying a token; the bad ones get 401 and an empty link.
 */
package norbelio.skypepi.webservices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import norbelio.test.Webapp;

public class AdminSignOnTokenTest {

	@Test
	public void goodSignOnGetsAnAdminLinkOthersNone() throws Exception {
		String[] reply = Webapp.get("/webservices/admin/getsignontoken?username=alice&password=alice-pass");
		assertEquals("200", reply[0]);
		assertTrue(reply[1], reply[1].contains("\"statusCode\":\"200\"") && reply[1].contains("\"adminLink\":\"" + Webapp.base() + "/adminlogin?token="));

		// A wrong password and an unknown user get the same refusal. Only the JSON body's
		// statusCode is checked here, not the HTTP status.
		for (String bad : new String[] { "username=alice&password=wrong", "username=nobody&password=x" }) {
			reply = Webapp.get("/webservices/admin/getsignontoken?" + bad);
			assertTrue(reply[1], reply[1].contains("\"statusCode\":\"401\"") && reply[1].contains("\"adminLink\":\"\""));
		}
	}
}

/*
 * Tests the incoming URL filter: a path under /norbelio/<tenant>/ is forwarded to the page servlet
 * with that tenant, as its 404 message for an unknown page shows, while any other path passes
 * through unchanged.
 */
package norbelio.skypepi.multitenant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import norbelio.test.Webapp;

public class MultiTenantByUrlIncomingFilterTest {

	@Test
	public void tenantUrlIsForwardedToThePageServletWithTheTenant() throws Exception {
		String[] reply = Webapp.get("/norbelio/tenantA/nopage.html");
		assertEquals("404", reply[0]);
		assertTrue(reply[1], reply[1].contains("navpoint nopage (tenant tenantA)"));
	}

	@Test
	public void otherUrlPassesUnchanged() throws Exception {
		String[] other = Webapp.get("/other/x");
		assertEquals("404", other[0]);
		// The page servlet's message is absent, so /other/x never reached that servlet.
		assertTrue(other[1], !other[1].contains("No page for navpoint"));
		String[] direct = Webapp.get("/ttsvr/nopage.html");
		assertTrue(direct[1], direct[1].contains("navpoint nopage") && !direct[1].contains("tenant"));
	}
}

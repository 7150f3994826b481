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
		assertEquals("404", Webapp.get("/other/x")[0]);
		String[] direct = Webapp.get("/ttsvr/nopage.html");
		assertTrue(direct[1], direct[1].contains("navpoint nopage") && !direct[1].contains("tenant"));
	}
}

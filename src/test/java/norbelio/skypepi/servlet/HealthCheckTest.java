/*
 * Calls the health check and expects four parts of its report to carry status 1.
 */
package norbelio.skypepi.servlet;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import norbelio.test.Webapp;

public class HealthCheckTest {

	@Test
	public void reportsTheDatabaseAndTheServices() throws Exception {
		String[] reply = Webapp.get("/HealthCheck");
		assertEquals("200", reply[0]);
		// Whitespace is stripped so the count doesn't depend on how the JSON is laid out.
		String report = reply[1].replaceAll("\\s", "");
		assertEquals(report, 4, report.split("\"status\":\"1\"").length - 1);
	}
}

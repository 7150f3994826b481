/*
 * Fetches the WADL and documentation resources and expects each to answer 200 with a table that
 * names both resources.
 */
package norbelio.skypepi.webservices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import norbelio.test.Webapp;

public class WadlResourceTest {

	@Test
	public void wadlAndDocumentationDescribeTheResources() throws Exception {
		for (String path : new String[] { "/webservices/wadl", "/webservices/documentation" }) {
			String[] reply = Webapp.get(path);
			assertEquals(path, "200", reply[0]);
			assertTrue(reply[1], reply[1].contains("<td>wadl/</td>") && reply[1].contains("<td>documentation/</td>"));
		}
	}
}

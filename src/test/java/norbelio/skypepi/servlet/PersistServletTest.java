package norbelio.skypepi.servlet;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import com.dinaa.data.XData;

import norbelio.skypepi.xpc.ServiceXpc;
import norbelio.test.Webapp;

public class PersistServletTest {

	private static XData search(String name) throws Exception {
		ServiceXpc xpc = new ServiceXpc(null);
		xpc.start("pepi.ws.quickSearch", "quickSearch");
		xpc.attrib("name", name);
		xpc.attrib("email", "");
		return xpc.run();
	}

	@Test
	public void saveEnquiryKeepsOnePersonByNameAndEmail() throws Exception {
		assertEquals("200", Webapp.get("/PersistServlet?op=saveEnquiry&firstName=Eve&surName=Enquirer&email=eve@example.com")[0]);
		assertEquals(1, search("Enquirer").getNodes("/*/*/Table").getNumNodes());
		assertEquals("Eve", search("Enquirer").getText("/*/*/Table/FirstName"));

		// Missing or unknown op: nothing is saved
		assertEquals("200", Webapp.get("/PersistServlet?firstName=Nemo&surName=Nobody")[0]);
		assertEquals("200", Webapp.get("/PersistServlet?op=noSuchOp&firstName=Nemo&surName=Nobody")[0]);
		assertEquals(0, search("Nobody").getNodes("/*/*/Table").getNumNodes());
	}
}

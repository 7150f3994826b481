package norbelio.skypepi.productionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Properties;

import org.junit.Test;

import norbelio.skypepi.requestHandlers.ProcessCOCRequestHandler;
import norbelio.test.Browser;

/** Production helpers built from their properties and preFetch'ed as the page servlet does. */
public class ProductionHelpersTest {

	@Test
	public void codeOfConductNotAcceptedStaysOnItsPage() throws Exception {
		Browser browser = new Browser();
		Properties forum = new Properties();
		forum.setProperty("target", "forum");
		new ProcessCOCRequestHandler().handler(browser.uh(), "coc", "processCOC");
		assertTrue(browser.out.toString(), browser.out.toString().contains("jQuery('#divErrorMessage').show()"));
		new ProcessCOCRequestHandler().handler(browser.uh("value", "no", "notAccNav", "/ttsvr/coc.html"), "coc", "processCOC");
		assertEquals("window.location.href='/ttsvr/coc.html'", browser.out.toString().trim());
		assertNull(new CodeOfConductProductionHelper(forum).preFetch(browser.jsp()));
		assertNull(browser.redirect);
	}
}

package norbelio.skypepi.productionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.Properties;

import org.junit.Test;

import norbelio.misc.JspHelper;
import norbelio.misc.TtConfig;
import norbelio.skypepi.interceptor.SiteSetupInterceptor;
import norbelio.skypepi.requestHandlers.LoginRequestHandler;
import norbelio.skypepi.requestHandlers.ProcessCOCRequestHandler;
import norbelio.test.Browser;
import norbelio.wbd.WbdProductionHelper;

/** Production helpers built from their properties and preFetch'ed as the page servlet does. */
public class ProductionHelpersTest {

	private static Browser signedOn(String username, String password) throws Exception {
		Browser browser = new Browser();
		SiteSetupInterceptor.initSiteForServlets(browser.request());
		assertTrue(LoginRequestHandler.GetSignOnToken(browser.request(), username, password, true));
		return browser;
	}

	private static <T extends WbdProductionHelper> T preFetched(T helper, JspHelper jh) throws Exception {
		assertNull(helper.preFetch(jh));
		return helper;
	}

	@Test
	public void studentHelpers() throws Exception {
		Browser alice = signedOn("alice", "alice-pass");
		Properties none = new Properties();
		preFetched(new ChangePasswordProductionHelper(none), alice.jsp());
		assertTrue(preFetched(new LanguageSelectorProductionHelper(none), alice.jsp()).getLanguageSelectorGUI().contains("LanguageSelector.changeLanguage("));
		preFetched(new LoginButtonProductionHelper(none), alice.jsp());
		MyDetailsProductionHelper details = preFetched(new MyDetailsProductionHelper(none), alice.jsp());
		assertEquals("Alice", details.getFetchPerson().getFirstName());
		assertTrue(details.getCountryOptions(), details.getCountryOptions().contains("</option><option value="));
		assertEquals("Alice", preFetched(new PlacementRegistrationWidgetProductionHelper(none), alice.jsp()).getFetchPerson().getFirstName());
		assertEquals("2301", preFetched(new PlacementTestListWidgetProductionHelper(none), alice.jsp("courseDetailId", "201")).getEventsData().getText("//EventID"));
		assertEquals("true", preFetched(new ProgressProductionHelper(none), alice.jsp()).getIsFirstTimeLoggedIn());
		assertEquals("", preFetched(new ProgressProductionHelper(none), alice.jsp()).getIsFirstTimeLoggedIn());
		ReEnrolmentProductionHelper reEnrolment = preFetched(new ReEnrolmentProductionHelper(none), alice.jsp());
		assertEquals("304", reEnrolment.getElementStreams().get(0).getAttribute("StreamID"));
		Properties announcements = new Properties();
		announcements.setProperty("snippets", "Announcements");
		assertEquals("Welcome to the portal", preFetched(new StudentHomeProductionHelper(announcements), alice.jsp()).getAnnouncements().getText("//Title"));
		assertEquals(2, preFetched(new StudentTimetableProductionHelper(none), alice.jsp("enrolmentID", "1701")).getTimetableData().getNodes("/NewDataSet/Table").getNumNodes());

		Browser carol = signedOn("carol", "carol-pass");
		assertEquals(2, preFetched(new MyStudentListProductionHelper(none), carol.jsp()).getChildren().getNumNodes());
	}

	@Test
	public void codeOfConductAcceptedIsRememberedForTheSession() throws Exception {
		Browser browser = new Browser();
		Properties forum = new Properties();
		forum.setProperty("target", "forum");
		assertTrue(preFetched(new CodeOfConductProductionHelper(forum), browser.jsp()).getDocumentUrl().endsWith(".pdf"));
		assertNull(browser.redirect);

		new ProcessCOCRequestHandler().handler(browser.uh(), "coc", "processCOC");
		assertTrue(browser.out.toString(), browser.out.toString().contains("jQuery('#divErrorMessage').show()"));
		new ProcessCOCRequestHandler().handler(browser.uh("value", "no", "notAccNav", "/ttsvr/coc.html"), "coc", "processCOC");
		assertEquals("window.location.href='/ttsvr/coc.html'", browser.out.toString().trim());
		preFetched(new CodeOfConductProductionHelper(forum), browser.jsp());
		assertNull(browser.redirect);

		new ProcessCOCRequestHandler().handler(browser.uh("value", "yes"), "coc", "processCOC");
		assertTrue(browser.out.toString(), browser.out.toString().contains("jQuery(\"#forum-link\")"));
		preFetched(new CodeOfConductProductionHelper(forum), browser.jsp());
		assertEquals("/ttsvr/skypepi-63.html", browser.redirect);
	}

	@Test
	public void languageTranslatorMakesTheSiteLanguageFile() throws Exception {
		Browser alice = signedOn("alice", "alice-pass");
		File file = new File(TtConfig.cfgFilename("strings", "strings.core.localhost_ko_KR_local.res"));
		file.delete();
		LanguageTranslatorProductionHelper translator = preFetched(new LanguageTranslatorProductionHelper(new Properties()), alice.jsp());
		assertEquals("localhost_ko_KR_local", translator.getLanguage());
		assertTrue(file.isFile());
		assertTrue(translator.getStringLabels().contains("Location"));
		assertEquals("", translator.getAlternate("Location"));
	}
}

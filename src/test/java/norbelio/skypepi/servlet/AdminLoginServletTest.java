/*
 * Checks the admin sign-on link and the translations page over HTTP sessions. The first test signs
 * on with a link from Session.adminLink and follows its redirect. It then shows that a bad token
 * and a reused link leave a new session signed out, with the MyDetailsServlet email list as the
 * probe. The second test expects the translations page to recreate a deleted strings file.
 */
package norbelio.skypepi.servlet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Test;

import norbelio.misc.TtConfig;
import norbelio.test.Session;

public class AdminLoginServletTest {

	@Test
	public void tokenSignsOnAndRedirectsToTheAdminPage() throws Exception {
		Session session = new Session();
		String link = Session.adminLink("carol", "carol-pass");
		// reply[0] is the status and, for a 302, reply[1] is the redirect target.
		String[] reply = session.get(link);
		assertEquals("302", reply[0]);
		assertTrue(reply[1], reply[1].endsWith("/ttsvr/skypepi-105.html"));
		// Only a session signed on as carol gets her address from this list.
		assertTrue(session.get("/MyDetailsServlet?operation=getUserEmailAddresses")[1].contains("carol@example.com"));
		// the admin listing: the blog list and the admin pages under it
		String listing = session.get("/ttsvr/skypepi-105.html")[1];
		for (String page : new String[] { "blog-admin", "blog-admin-categories", "blog-admin-comments", "blog-admin-reports", "blog-admin-settings",
				"file-upload", "payment-settings", "translations" }) {
			assertTrue(page, listing.contains("<a href='/ttsvr/" + page + ".html'>"));
		}
		assertTrue(listing, listing.contains("<a class=\"newBlog\" href=\"/ttsvr/blog-admin-details.html\">"));

		// A token that does not decrypt signs nobody on
		Session stranger = new Session();
		assertEquals("200", stranger.get("/adminlogin?token=49%2050%2051")[0]);
		assertTrue(stranger.get("/MyDetailsServlet?operation=getUserEmailAddresses")[1].contains("No Data to display"));
		// nor does an admin link used before
		assertEquals("200", stranger.get(link)[0]);
		assertTrue(stranger.get("/MyDetailsServlet?operation=getUserEmailAddresses")[1].contains("No Data to display"));
	}

	@Test
	public void translationsPageListsTheProjectsStrings() throws Exception {
		Session admin = Session.signOn("alice", "alice-pass");
		File file = new File(TtConfig.cfgFilename("strings", "strings.core.localhost_ko_KR_local.res"));
		// Deleting the file first makes the isFile check below prove that this page wrote it.
		file.delete();
		String page = admin.get("/ttsvr/translations.html")[1];
		assertTrue(page, page.contains("<caption>localhost_ko_KR_local</caption>") && page.contains("<tr><td>Location</td><td></td></tr>"));
		// the site's local language gets its strings file from the template
		assertTrue(file.isFile());
	}
}

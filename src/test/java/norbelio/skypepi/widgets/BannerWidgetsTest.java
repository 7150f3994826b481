/*
 * Loads home page skypepi-75 and checks its banner widgets. The rotating banner sits inside the
 * site container and holds each banner page of the group, with a click link on the first. The fade
 * slider holds only each banner's paragraphs, and the page must load the slider script. The (?s)
 * flag lets .* span line breaks, so each regex also checks the fragments' order.
 */
package norbelio.skypepi.widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import norbelio.test.Webapp;

public class BannerWidgetsTest {

	@Test
	public void homePageShowsTheBannersOfItsGroup() throws Exception {
		String[] page = Webapp.get("/ttsvr/skypepi-75.html");
		assertEquals("200", page[0]);
		String html = page[1];
		// Rotating banner inside the site container: each banner page of the group, the first with its link
		assertTrue(html, html.matches("(?s).*<div id=\"site\".*<div class=\"rotatingBanner\" data-delay=\"3000\".*"
				+ "onclick=\"location.href='/ttsvr/skypepi-75.html'\".*Welcome to the SkyPEPi.*<li><div >.*Enrolments for the next term.*"));
		// Slider banner: the banner contents without their layout table
		assertTrue(html, html.matches("(?s).*data-effect=\"fade\" data-anim-speed=\"700\" data-pause-time=\"4000\">\\s*<p class=\"banner\">Welcome.*</p>\\s*<p class=\"banner\">Enrolments.*"));
		assertTrue(html, html.contains("<script type=\"text/javascript\" src=\"/ttsvr/skypepi/scripts/jquery.mSimpleSlidebox-new.js\">"));

		// With ?preview the page shows the site name and the slider's list of banner pages as
		// text, and no banner paragraph.
		String preview = Webapp.get("/ttsvr/skypepi-75.html?preview")[1];
		assertTrue(preview, preview.contains("<div class=\"siteName\">SkyPEPi</div>"));
		assertTrue(preview, preview.contains("Slider banner ads: /ttsvr/banner-1.html,/ttsvr/banner-2.html,"));
		assertTrue(preview, !preview.contains("<p class=\"banner\">"));
	}
}

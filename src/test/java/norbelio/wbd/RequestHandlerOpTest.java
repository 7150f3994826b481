package norbelio.wbd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.IOException;

import org.junit.Test;

import com.dinaa.ui.UimHelper;
import com.dinaa.xpc.Xpc;

import norbelio.test.Webapp;

public class RequestHandlerOpTest {

	/** Sends the browser to the page named by "next"; with no "next" the posted page is shown. */
	public static class NextPageHandler extends WbdRequestHandler {
		@Override
		public boolean handler(UimHelper uh, String widgetId, String method) throws IOException {
			if (uh.getRequestValue("next").isEmpty()) return false;
			uh.getResponse().sendRedirect("/ttsvr/" + uh.getRequestValue("next") + ".html?from=" + widgetId + "-" + method);
			return true;
		}
	}

	@Test
	public void postedOpRunsTheRegisteredHandler() throws Exception {
		Xpc.registry().setProperty("handler.nextPage", NextPageHandler.class.getName());
		String[] redirect = Webapp.post("/ttsvr/skypepi-75.html", "op=nextPage&next=banners");
		assertEquals("302", redirect[0]);
		assertTrue(redirect[1], redirect[1].endsWith("/ttsvr/banners.html?from=skypepi-75-nextPage"));

		String[] page = Webapp.post("/ttsvr/skypepi-75.html", "op=nextPage");
		assertEquals("200", page[0]);
		assertTrue(page[1], page[1].contains("<title>Home</title>"));

		assertEquals("400", Webapp.post("/ttsvr/skypepi-75.html", "op=noSuchHandler")[0]);
	}
}

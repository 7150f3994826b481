// Stand-in for the host framework's request handler (norbelio.wbd.WbdRequestHandler): the class a
// form's op names. The page servlet calls handler(uh, navpointId, op) before it shows the page; true
// means the handler has answered (a reply or a redirect) and the page is not shown.
package norbelio.wbd;

import java.io.IOException;

import javax.servlet.ServletException;

import com.dinaa.ui.UiModuleException;
import com.dinaa.ui.UimHelper;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class WbdRequestHandler {
	protected static final Logger logger = LoggerFactory.getLogger(WbdRequestHandler.class);

	public boolean handler(UimHelper uh, String widgetId, String method) throws UiModuleException, ServletException, IOException {
		return false;
	}
}

/*
 * Does no course-schedule work of its own: it only runs the base site setup and returns false.
 */
package norbelio.skypepi.requestHandlers;

import com.dinaa.ui.UiModuleException;
import com.dinaa.ui.UimHelper;

import java.io.IOException;

import javax.servlet.ServletException;

public class ReloadCourseScheduleRequestHandler extends PortalBaseRequestHandler {

	@Override
	public boolean handler(UimHelper uh, String widgetId, String method) throws UiModuleException, ServletException, IOException {
		super.handler(uh, widgetId, method) ;
		return false ;
	}
}

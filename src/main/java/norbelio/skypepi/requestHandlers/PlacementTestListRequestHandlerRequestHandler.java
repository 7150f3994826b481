/*
 * Collects the placement test event ids posted as numbered request parameters into one
 * comma-separated string and stores it in the PLACEMENT_EVENTS session variable, after the base
 * handler's site setup has run.
 */
package norbelio.skypepi.requestHandlers;

import com.dinaa.ui.UiModuleException;
import com.dinaa.ui.UimHelper;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import norbelio.skypepi.util.DataBlockUtil;
import norbelio.skypepi.util.WebUtil;

public class PlacementTestListRequestHandlerRequestHandler extends PortalBaseRequestHandler {
	Logger logger = LoggerFactory.getLogger(PlacementTestListRequestHandlerRequestHandler.class);
	
	@Override
	public boolean handler(UimHelper uh, String widgetId, String method) throws UiModuleException, ServletException, IOException {
		try {
			super.handler(uh, widgetId, method) ;
			HttpServletRequest request = uh.getRequest();

			// "eventCount" defaults to "0", so with no count the loop never runs and an empty
			// string is stored. A non-numeric count throws, the catch below logs it, and nothing
			// is stored.
			int eventCnt = Integer.valueOf(WebUtil.getParam(request, "eventCount", "0"));
			
			StringBuffer eventIds = new StringBuffer() ;
			// Parameter names are 1-based: with eventCount=3, event_1=a, event_2 absent and
			// event_3=c, the stored value is "a,c".
			for(int cnt = 1; cnt <= eventCnt; cnt ++){
				String eventVal = request.getParameter("event_" + cnt);
				// instanceof is false for null, so missing parameters are skipped and leave no
				// empty slot in the list.
				if(eventVal instanceof String){
					eventIds.append((eventIds.length() > 0 ? "," : "")+eventVal);
				}
			}
			WebUtil.setAttribute(request, DataBlockUtil.SESSION_VARIABLE.PLACEMENT_EVENTS, eventIds.toString()) ;
		} catch (Exception e) {
			logger.error(" - handler() "+e.fillInStackTrace());
		}
		return false;
	}

}

/*
 * Answers UI requests by calling the public method named by the "subop" request value, passing it
 * the UimHelper. getTimeTable is the one shown: it looks up timetable rows for the streamId
 * parameter and replies with JSON saying whether any exist.
 */
package norbelio.skypepi.requestHandlers;

import com.dinaa.ui.UiModuleException;
import com.dinaa.ui.UimHelper;

import java.io.IOException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;

import norbelio.skypepi.productionHelpers.TimetableProductionhelper;

public class MyCurrentEnrolmentCheckTimeTableRequestHandler extends PortalBaseRequestHandler {

	/**
	 * Handle UiCompound requests.
	 */
	public boolean handler(UimHelper uh, String widgetId, String method)  throws UiModuleException, ServletException, IOException {

		// Do any required initialisation
		super.handler(uh, widgetId, method);
		
		// Do the suboperation
		String subop = uh.getRequestValue("subop");
		try {
			// getMethod finds only public methods, so subop must name a public method taking
			// exactly one UimHelper; a null or unknown subop throws and ends in the catch.
			Method m = this.getClass().getMethod(subop, new Class[] { UimHelper.class });
			boolean handled = (Boolean) m.invoke(this, new Object[] { uh });
			return handled;
		} catch (Exception e) {
			logger.error("handler() - " + e.fillInStackTrace());
		}
		// A failed dispatch is still reported to the caller as handled.
		return true;
		
	}
	
	
	
	public boolean getTimeTable(UimHelper uh) 
	{
		try 
		{
			StringBuffer json = new StringBuffer();
			HttpServletRequest request = uh.getRequest();
			String streamId = uh.getRequest().getParameter("streamId");
			List<Map<String, String>> timeTableData = TimetableProductionhelper.getTimeTableData(streamId, request);
			
			int x = timeTableData.size();
			boolean blnReturn=false;
			if(x>0)
			{
				blnReturn = true;
			}
			// The flag is quoted, so the reply carries a JSON string: three rows give
			// {"data":"true"}, zero rows give {"data":"false"}.
			json.append("{\"data\":").append("\"" + blnReturn + "\"}");

			uh.reply(json.toString(), "application/json");
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}
		// Returns true whether or not the lookup and reply succeeded.
		return true;
	}
}

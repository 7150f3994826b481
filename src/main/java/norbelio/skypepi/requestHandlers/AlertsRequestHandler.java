/*
 * Posts a portal alert on request. The title and note come from request values, the author name
 * and id come from the session's person, and today's date serves as both start and end date. The
 * addPortalAlert service call goes to one fixed distribution group, and its reply decides whether
 * SUCCESS or FAILED is written as HTML text to the response.
 */
package norbelio.skypepi.requestHandlers;

import com.dinaa.data.XData;
import com.dinaa.ui.UiModuleException;
import com.dinaa.ui.UimHelper;
import com.dinaa.xpc.Xpc;

import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import norbelio.skypepi.bean.FetchPerson;
import norbelio.skypepi.util.DataBlockUtil;
import norbelio.skypepi.util.WebUtil;
import norbelio.skypepi.xpc.ServiceXpc;

public class AlertsRequestHandler extends PortalBaseRequestHandler
{
	private static final String DEFAULT_DISTRIBUTION_GROUP_NAME = "General Alert Distribution Group";
	
	@Override
	public boolean handler(UimHelper helper, String widgetId, String method)
			throws UiModuleException, ServletException, IOException
	{
		super.handler(helper, widgetId, method);
		HttpServletRequest request = helper.getRequest();
		FetchPerson person = WebUtil.getAttributes(request, DataBlockUtil.SESSION_VARIABLE.PERSON, new FetchPerson());
		
		String title = helper.getRequestValue("alertTitle");
		String note = helper.getRequestValue("alertNote");
		String author = person.getFullName();
		String authorId = person.getID();
		// Formats the current date as a four-digit year, two-digit month and two-digit day joined
		// by hyphens.
		SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
		String dt = sf.format(Calendar.getInstance().getTime());
		
		try {
			Xpc xpc = new ServiceXpc(request);
			xpc.start("pepi.ws.addPortalAlert", "addPortalAlert");
			xpc.attrib("distributionGroupName", DEFAULT_DISTRIBUTION_GROUP_NAME);
			xpc.attrib("title", title);
			xpc.attrib("note", note);
			xpc.attrib("startDate", dt);
			xpc.attrib("endDate", dt);
			xpc.attrib("author", author);
			xpc.attrib("authorId", authorId);
			
			XData portal = xpc.run();
			String data = portal.getText("//data");
			String message = portal.getText("//message");
			
			HttpServletResponse response = helper.getResponse();
			response.setContentType("text/html");
			PrintWriter writer = response.getWriter();
			
			// An empty data element, after trimming, is read as success; any text in it gives
			// FAILED, and the message text is not written.
			if("".equals(data.trim())) {
				writer.print("SUCCESS");
			} else {
				writer.print("FAILED");
			}
			
			writer.flush();
			writer.close();
		} catch (Exception e) {
			// Exceptions are only logged, so the client may receive no body at all; the handler
			// returns false either way.
			logger.error(" - handler() " + e.fillInStackTrace());
		}
		return false;
	}
	
	private String parseDate(String date)
	{
		String[] dt = date.split("/");
		date = dt[2] + "-" + dt[1] + "-" + dt[0];
		return date;
	}
}

/*
 * Builds an HTML table fragment listing course schedule rows, in reply to requests whose "op"
 * parameter is "getScheduleResult". GET is handed to POST, which reads and compares the operation
 * name and then calls getScheduleResult. That method reads the location, time and day-checkbox
 * parameters, builds a header row and two data rows from fixed text, and writes the result as
 * text/html. Exceptions at either level are logged and not rethrown, so the response gets no error
 * status from this class.
 */
package norbelio.skypepi.servlet;

import com.dinaa.data.XData;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import norbelio.skypepi.util.WebUtil;

/**
 * Holds only static constants; each request's data stays in local variables of the handler
 * methods.
 */
public class CourseDetailsServlet extends HttpServlet {
	private static final long serialVersionUID = 1L;
    /**
     * Class-wide logger; both request paths report failures only through it.
     */
    private static final Logger logger  = LoggerFactory.getLogger(CourseDetailsServlet.class);
    
	public CourseDetailsServlet() {
        super();
    }

	
	/**
	 * GET and POST share one path, so the same query parameters work with either method.
	 */
	public void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		doPost(request, response);
	}
	
	
	public void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		try {
			// The raw "op" value goes through XData.xmlFmt before the exact, case-sensitive
			// comparison; for any other value this servlet writes no body.
			String op = XData.xmlFmt(request.getParameter("op"));
			if (op.equals("getScheduleResult")) {
				getScheduleResult(request, response);
			}
		} 
		catch (Exception e) {
			// Catches everything, including a failure during the comparison above; only the
			// localized message is logged and no error status is set on the response.
			logger.error(e.getLocalizedMessage());
		}
	}
	
	
	private void getScheduleResult(HttpServletRequest request, HttpServletResponse response) {
		try {
			// One variable holds each parameter name in turn; every lookup below stores the name
			// in param and then fetches it with WebUtil.getParam, passing "" as the third
			// argument.
			String param = null;
			
			param = "locationDropdown";
			String locationDropdown = WebUtil.getParam(request, param, "");
			
			param = "selectTimeDropdown";
			String selectTimeDropdown = WebUtil.getParam(request, param, "");
			
			param = "checkboxMon";
			String checkboxMon = WebUtil.getParam(request, param, "");
			
			param = "checkboxTue";
			String checkboxTue = WebUtil.getParam(request, param, "");
			
			param = "checkboxWed";
			String checkboxWed = WebUtil.getParam(request, param, "");
			
			param = "checkboxThu";
			String checkboxThu = WebUtil.getParam(request, param, "");
			
			param = "checkboxFri";
			String checkboxFri = WebUtil.getParam(request, param, "");
			
			param = "checkboxSat";
			String checkboxSat = WebUtil.getParam(request, param, "");
			
			param = "checkboxSun";
			String checkboxSun = WebUtil.getParam(request, param, "");
			
			param = "checkboxAnyDay";
			String checkboxAnyDay = WebUtil.getParam(request, param, "");
			
			// The whole fragment is collected first and written in one println, so nothing reaches
			// the client if building it throws.
			StringBuffer scheduleResult = new StringBuffer();
			// The header row's eight cells set the cell count that each data row below must match.
			scheduleResult.append("<table class=\"course-schedule-list-container\" cellpadding=\"0\" cellspacing=\"0\">\n");
			scheduleResult.append("	<tr class=\"list-header\">\n");
			scheduleResult.append("		<td class=\"sublabel-text color-regular\">Location</td>\n");
			scheduleResult.append("		<td class=\"sublabel-text color-regular\">Start Date</td>\n");
			scheduleResult.append("		<td class=\"sublabel-text color-regular\">End Date</td>\n");
			scheduleResult.append("		<td class=\"sublabel-text color-regular\">Session Time</td>\n");
			scheduleResult.append("		<td class=\"sublabel-text color-regular\">Session Days</td>\n");
			scheduleResult.append("		<td class=\"sublabel-text color-regular\">Application Close</td>\n");
			scheduleResult.append("		<td class=\"sublabel-text color-regular\">Fee Description</td>\n");
			scheduleResult.append("		<td class=\"sublabel-text color-regular\">Fee Amount</td>\n");
			scheduleResult.append("	</tr>\n");
			
			// Data rows alternate the list-odd-item and list-even-item classes; a row added here
			// should continue that alternation.
			scheduleResult.append("	<tr class=\"list-odd-item\">\n");
			scheduleResult.append("		<td class=\"mini-label-text color-regular\">Taipei</td>\n");
			scheduleResult.append("		<td class=\"mini-label-text color-regular\">1 Aug</td>\n");
			scheduleResult.append("		<td class=\"mini-label-text color-regular\">25 Aug</td>\n");
			scheduleResult.append("		<td class=\"mini-label-text color-regular\">14:00 - 17:00</td>\n");
			// "&amp;" is the escaped ampersand, so the browser shows "Mon & Thur".
			scheduleResult.append("		<td class=\"mini-label-text color-regular\">Mon &amp; Thur</td>\n");
			scheduleResult.append("		<td class=\"mini-label-text color-regular\"></td>\n");
			scheduleResult.append("		<td class=\"mini-label-text color-regular\"></td>\n");
			scheduleResult.append("		<td class=\"mini-label-text color-regular\">NT $10500</td>\n");
			scheduleResult.append("	</tr>\n");
			
			scheduleResult.append("	<tr class=\"list-even-item\">\n");
			scheduleResult.append("		<td class=\"mini-label-text color-regular\">Taipei</td>\n");
			scheduleResult.append("		<td class=\"mini-label-text color-regular\">3 Aug</td>\n");
			scheduleResult.append("		<td class=\"mini-label-text color-regular\">26 Aug</td>\n");
			scheduleResult.append("		<td class=\"mini-label-text color-regular\">14:00 - 17:00</td>\n");
			scheduleResult.append("		<td class=\"mini-label-text color-regular\">Wed &amp; Fri</td>\n");
			scheduleResult.append("		<td class=\"mini-label-text color-regular\"></td>\n");
			scheduleResult.append("		<td class=\"mini-label-text color-regular\"></td>\n");
			scheduleResult.append("		<td class=\"mini-label-text color-regular\">NT $10500</td>\n");
			scheduleResult.append("	</tr>\n");
			
			scheduleResult.append("</table>\n");
			
			ServletOutputStream out = response.getOutputStream();
			// The content type is set before println writes any data, while the response is still
			// uncommitted, so the header takes effect.
			response.setContentType("text/html");
			out.println(scheduleResult.toString());
			// Closing the stream commits and ends the response.
			out.close();
		}
		catch (Exception e) {
			// Failures here are logged at debug level, unlike the error level in doPost, so they
			// can be hidden under a stricter log setting.
			logger.debug("Error: op=getScheduleResult : " + e.getMessage());
		}
	}
}

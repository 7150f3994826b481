/*
 * Loads one enrolment's attendance rows and a report URL for the attendance page. preFetch takes
 * the enrolmentId request parameter, passes it to getAttendanceData, and asks
 * ReportgeneartorRequestHandler for the report URL. getAttendanceData logs in with the internal
 * account from TtConfig and runs the attendance-record query. It turns each Attendance_Record
 * element into a map of eight string entries.
 */
package norbelio.skypepi.productionHelpers;

import com.dinaa.data.XData;
import com.dinaa.data.XNodes;
import com.dinaa.misc.AltLang;
import com.dinaa.ui.UimData;
import com.dinaa.xpc.Xpc;
import com.dinaa.xpc.XpcLogin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.w3c.dom.Element;

import norbelio.misc.JspHelper;
import norbelio.misc.TtConfig;
import norbelio.skypepi.requestHandlers.ReportgeneartorRequestHandler;
import norbelio.skypepi.util.WebUtil;
import norbelio.skypepi.xpc.ServiceXpc;
import norbelio.wbd.WbdProductionHelper;

public class AttendanceProductionHelper extends WbdProductionHelper {
	private String reportUrl;
	private List<Map<String, String>> attendance = new ArrayList<Map<String, String>>();
	private AltLang altLang;

	public AttendanceProductionHelper(Properties prop) {
		super(prop);
	}
	public XData preFetch(UimData ud) throws Exception {
		HttpServletRequest request = ((JspHelper) ud).getRequest();
		HttpServletResponse response = ((JspHelper) ud).getResponse();
		setAltLang(WebUtil.getAltLang(ud));	
		// The request parameter is read as enrolmentId, and a missing one is passed on as null.
		String enrollmentId = request.getParameter("enrolmentId");
		attendance = getAttendanceData(enrollmentId , request);
		setReportUrl(ReportgeneartorRequestHandler.generateAttenanceAndRecord(request,response));
		return null;
	}
	public static List<Map<String, String>> getAttendanceData(String enrollmentId, HttpServletRequest request) {
		List<Map<String, String>> attendance = new ArrayList<Map<String, String>>();
		try {
			// Get a connection to pepi.
			XpcLogin.login("norbelio.admin", TtConfig.getInternalLoginName(), TtConfig.getInternalLoginPassword());
			
			Xpc xpc = new ServiceXpc(request);
			xpc.start("pepi.ws.getStudentsCurrentAttendanceRecordByEnrolmentID", "getStudentsCurrentAttendanceRecordByEnrolmentID");
			xpc.attrib("enrolmentID", enrollmentId);
			XData data = xpc.run();
			XNodes nodes = data.getNodes("/Attendance_Record/Attendance_Record");

			nodes.first();
			while (nodes.next()) {
				Element e = (Element) nodes.getCurrentNode();

				Map<String, String> att = new HashMap<String, String>();
				// Keys are lower-case, and the Comment attribute is stored under comments. DOM
				// getAttribute returns an empty string for an absent attribute, so every map holds
				// all eight keys.
				att.put("date", e.getAttribute("Date"));
				att.put("day", e.getAttribute("Day"));
				att.put("starting", e.getAttribute("Starting"));
				att.put("ending", e.getAttribute("Ending"));
				att.put("room", e.getAttribute("Room"));
				att.put("attended", e.getAttribute("Attended"));
				att.put("minutes", e.getAttribute("Minutes"));
				att.put("comments", e.getAttribute("Comment"));
				attendance.add(att);
			}
			return attendance;
		} catch (Exception e) {
			// Any exception, including a failed login, is printed, and the rows gathered so far
			// are returned, possibly none.
			e.printStackTrace();
		}
		return attendance;
	}
	public List<Map<String, String>> getAttendance() {
		return attendance;
	}
	public void setAttendance(List<Map<String, String>> attendance) {
		this.attendance = attendance;
	}
	public String getReportUrl() {
		return reportUrl;
	}
	public void setReportUrl(String reportUrl) {
		this.reportUrl = reportUrl;
	}
	public AltLang getAltLang() {
		return altLang;
	} 
	public void setAltLang(AltLang altLang) {
		this.altLang = altLang;
	}
	
}

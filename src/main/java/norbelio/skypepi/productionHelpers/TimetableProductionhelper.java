/*
 * Fetches the class timetable of one stream through a remote service call and keeps it, with a
 * report URL and a language object, for a page to read through the getters. preFetch reads the
 * streamId parameter and fills timetables through the static getTimeTableData. It then stores the
 * URL that ReportgeneartorRequestHandler.generateTimeTable returns. getTimeTableData turns each
 * TimetableClass node of the reply into a map of string fields, and getClassName reads the first
 * map to build a title suffix.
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
import norbelio.skypepi.util.DataBlockUtil;
import norbelio.skypepi.util.WebUtil;
import norbelio.skypepi.xpc.ServiceXpc;
import norbelio.wbd.WbdProductionHelper;

public class TimetableProductionhelper extends WbdProductionHelper {

    /**
     * Starts as an empty list so getClassName can be called before preFetch; preFetch replaces it
     * wholesale.
     */
    private List<Map<String, String>> timetables = new ArrayList<Map<String, String>>();
    private String reportUrl = "";
    private AltLang altLang;

    public TimetableProductionhelper(Properties params) {
        super(params);
    }
    
    /**
     * Always returns null, since its effect is on the fields. The timetable list is replaced
     * before the report URL is fetched, so if generateTimeTable throws, the new list is kept while
     * reportUrl keeps its old value.
     */
    public XData preFetch(UimData ud) throws Exception {

        HttpServletRequest request = ((JspHelper) ud).getRequest();
        HttpServletResponse response = ((JspHelper) ud).getResponse();
        setAltLang(WebUtil.getAltLang(ud));
        int id = WebUtil.getAttributes(request, DataBlockUtil.SESSION_VARIABLE.SIGN_ON_ID, 0);
        String streamId = request.getParameter("streamId");
        timetables = TimetableProductionhelper.getTimeTableData(streamId, request);
        setReportUrl(ReportgeneartorRequestHandler.generateTimeTable(request, response));
        return null;
    }

    /**
     * Never returns null: any exception, from login to node parsing, is printed, and the entries
     * built so far are returned, possibly none.
     */
    public static List<Map<String, String>> getTimeTableData(String streamId,
            HttpServletRequest request) {
        List<Map<String, String>> timetables = new ArrayList<Map<String, String>>();
        try {
            XpcLogin.login("norbelio.admin", TtConfig.getInternalLoginName(), TtConfig
                    .getInternalLoginPassword());
            Xpc xpc = new ServiceXpc(request);
            xpc.start("pepi.ws.getStreamTimetableClasses", "getStreamTimetableClasses");
            xpc.attrib("streamID", streamId);
            XData data = xpc.run();
            XNodes nodes = data.getNodes("/GetStreamTimetableClasses/TimetableClass");

            nodes.first();
            while (nodes.next()) {
                Map<String, String> timetable = new HashMap<String, String>();
                Element e = (Element) nodes.getCurrentNode();
                // ClassDate is split on single spaces. Token 3 is taken as the start time and
                // token 7 as the end, with tokens 4 and 8 used when those are empty, as a double
                // space produces. For example "a b c 09:00 d e f 10:00" gives 09:00 and 10:00,
                // while a value of fewer than four tokens leaves both empty.
                String[] arrStartAndEndTime = e.getAttribute("ClassDate").split(" ");
                String classDate = e.getAttribute("ClassDate") == "" ? "" : e
                        .getAttribute("ClassDate").split(" ")[0];
                String starting = arrStartAndEndTime.length > 3 ? arrStartAndEndTime[3] : "";
                String ending = arrStartAndEndTime.length > 7 ? arrStartAndEndTime[7] : "";

                if (starting.equals("") && arrStartAndEndTime.length > 4) {
                    starting = arrStartAndEndTime[4];
                }

                if (ending.equals("") && arrStartAndEndTime.length > 8) {
                    ending = arrStartAndEndTime[8];
                }
                timetable.put("date", classDate);
                timetable.put("day", e.getAttribute("Day"));
                timetable.put("starting", starting);
                timetable.put("ending", ending);
                timetable.put("room", e.getAttribute("Room"));
                timetable.put("teacher", e.getAttribute("LecturerName"));
                timetable.put("className", e.getAttribute("Timetable"));
                timetable.put("ItemName", e.getAttribute("ItemName"));
                timetables.add(timetable);
            }
            return timetables;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return timetables;
    }

	public List<Map<String, String>> getTimetables() {
		return timetables;
	}

	public void setTimetables(List<Map<String, String>> timetables) {
		this.timetables = timetables;
	}

	/**
	 * Returns an empty string when no classes are held, otherwise " - " plus the first entry's
	 * className, e.g. " - Algebra".
	 */
	public String getClassName() {
		if(timetables.size() == 0){
			return "";
		}else{
			String className = timetables.get(0).get("className");
			return " - " + className;	
		}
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

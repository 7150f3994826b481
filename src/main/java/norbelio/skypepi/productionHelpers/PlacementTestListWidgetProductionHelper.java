/*
 * Prepares a placement test list widget. preFetch records the language and keeps a course id in
 * the session. It then fetches the events starting from today's date through the UIM data's own
 * Xpc and stores them in eventsData.
 */
package norbelio.skypepi.productionHelpers;

import com.dinaa.data.XData;
import com.dinaa.misc.AltLang;
import com.dinaa.ui.UimData;
import com.dinaa.xpc.Xpc;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Properties;

import javax.servlet.http.HttpServletRequest;

import norbelio.misc.JspHelper;
import norbelio.skypepi.util.DataBlockUtil;
import norbelio.skypepi.util.WebUtil;
import norbelio.wbd.WbdProductionHelper;

public class PlacementTestListWidgetProductionHelper extends WbdProductionHelper {
	private AltLang altLang;
	private XData eventsData;
	/**
	 * Constructor 
	 * @param prop - properties
	 */
	public PlacementTestListWidgetProductionHelper(Properties prop) {
		super(prop);
	}
	
	/**
	 * Loads the language, keeps the course id in the session and fetches the events
	 * starting from today.
	 * 
	 * @param ud the UIM data, a JspHelper
	 * @return null
	 * @throws Exception
	 */
	public XData preFetch(UimData ud) throws Exception {
		HttpServletRequest request = ((JspHelper) ud).getRequest();
		setAltLang(WebUtil.getAltLang(ud));
		// Today's date is sent in day/month/year form with a four-digit year, using the server's
		// default time zone.
		SimpleDateFormat sf = new SimpleDateFormat("dd/MM/yyyy");
		String now = sf.format(new Date());
		String courseId = request.getParameter("courseDetailId");
		// This is true only when the parameter is present. A supplied id replaces the session
		// value; otherwise the session value, or "" if there is none, is read back.
		if(courseId instanceof String){
			WebUtil.setAttribute(request, DataBlockUtil.SESSION_VARIABLE.COURSE_ID, courseId);
		}else{
			courseId = WebUtil.getAttributes(request, DataBlockUtil.SESSION_VARIABLE.COURSE_ID, "");
		}
		try {
			Xpc xpc = ud.getXpc();
			xpc.start("pepi.ws.generalMethod", "getEvents");
			xpc.attrib("EventStartDate", now);	
			XData data = xpc.run();
			setEventsData(data);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public AltLang getAltLang() {
		return altLang;
	}

	public void setAltLang(AltLang altLang) {
		this.altLang = altLang;
	}

	public XData getEventsData() {
		return eventsData;
	}

	public void setEventsData(XData eventsData) {
		this.eventsData = eventsData;
	}
}

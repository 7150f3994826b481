package norbelio.skypepi.productionHelpers;

import com.dinaa.data.XData;
import com.dinaa.misc.AltLang;
import com.dinaa.ui.UimData;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.servlet.http.HttpServletRequest;

import norbelio.misc.JspHelper;
import norbelio.skypepi.bean.FetchPerson;
import norbelio.skypepi.bean.ProcessEnrolledStreamUnits;
import norbelio.skypepi.util.DataBlockUtil;
import norbelio.skypepi.util.WebUtil;
import norbelio.wbd.WbdProductionHelper;
import norbelio.wbd.util.PublicUtil;

/**
 * Page helper for the signed-on person's current enrolments. preFetch fills the fields that the
 * view reads through the getters.
 */
public class MyCurrentEnrolmentProductionHelper extends WbdProductionHelper {
	private AltLang altLang;
	private ProcessEnrolledStreamUnits processEnrolledStreamUnits;
	private String fullName;
	private String dateFormat = "";
	/**
	 * Constructor 
	 * @param prop - properties
	 */
	public MyCurrentEnrolmentProductionHelper(Properties prop) {
		super(prop);
	}
	
	/**
	 * Loads the date format setting, the signed-on person's enrolments, the language
	 * and the person's full name.
	 * 
	 * @param ud the UIM data, a JspHelper
	 * @return null
	 * @throws Exception
	 */
	public XData preFetch(UimData ud) throws Exception {
		HttpServletRequest request = ((JspHelper) ud).getRequest();
		// The date format is read from blog setting "16" and kept for the view.
		setDateFormat(PublicUtil.getBlogSettingContent("16"));

        // Get details from session
        int id = 0;
        try {
        	id = WebUtil.getAttributes(request,DataBlockUtil.SESSION_VARIABLE.SIGN_ON_ID, 0);
        } catch (Exception e) {
        	id = 0;
        }

		// Get the signed-on person
		FetchPerson person = WebUtil.getAttributes(request, DataBlockUtil.SESSION_VARIABLE.PERSON, new FetchPerson());
        // The last argument is the fallback, so a missing language attribute gives an empty
        // string.
        String lang = WebUtil.getAttributes(request, DataBlockUtil.SESSION_VARIABLE.LANGUAGE, "");
       
        processEnrolledStreamUnits = new ProcessEnrolledStreamUnits();
		// parseInt throws on a null or non-numeric person ID, and that exception leaves preFetch.
		processEnrolledStreamUnits.processStudentEnrollments(Integer.parseInt(person.getID()),lang, request);
		
		// altLang must be set before the next line, because the full name is looked up by its
		// current language code.
		setAltLang(WebUtil.getAltLang(ud));
		setFullName(person.getFullName(altLang.getCurrentLangCode()));
		
		return null; // success
	}

	public AltLang getAltLang() {
		return altLang;
	}

	public void setAltLang(AltLang altLang) {
		this.altLang = altLang;
	}

	public String getFullName() {
		return fullName;
	}

	public void setFullName(String fullName) {
		this.fullName = fullName;
	}

	public ProcessEnrolledStreamUnits getProcessEnrolledStreamUnits() {
		return processEnrolledStreamUnits;
	}

	public void setProcessEnrolledStreamUnits(
			ProcessEnrolledStreamUnits processEnrolledStreamUnits) {
		this.processEnrolledStreamUnits = processEnrolledStreamUnits;
	}

	/**
	 * This function will fetch the time and room details of the class
	 * @param streamID The stream of the class
	 * @param request The HTTP Servlet request
	 * @return Returns an array of string containing:
	 * 				[0] = teacher,
	 * 				[1] = room,
	 * 				[2] = start time and end time and
	 * 				[3] = the weekdays the class is held
	 */
	public String[] getStreamData(String streamID, HttpServletRequest request){
		//Call the time table production helper to retrieve the time table
		List<Map<String, String>> timeTableData = TimetableProductionhelper.getTimeTableData(streamID, request);
		// Four entries are always returned, even when the timetable is empty or reading it fails.
		String teacher = "";
		String room = "";
		String days = "";
		String classTime = "";
		//Loop through the time table and arrange the data accordingly
		try {
			Iterator<Map<String, String>> i = timeTableData.iterator();
			while (i.hasNext()) {
				Map<String, String> stream = i.next();
				// Teacher, room and class time are overwritten on each row, so the last row's
				// values win.
				teacher = stream.get("teacher");
				room = stream.get("room");
				String day = stream.get("day");
				// Each day is added once to a comma-separated list. For example, rows Mon, Wed,
				// Mon give "Mon,Wed".
				if(!days.contains(day)){
					days += (days.length()==0?"":",")+day ; 
				}
				String classDate = (String) stream.get("date");
				classDate.indexOf(" ");
				classTime = (String) stream.get("starting") + " - " +stream.get("ending");
			}
		} catch (Exception e) {
			// Any failure, including a null timetable, is printed, and the values gathered up to
			// that row are returned.
			e.printStackTrace();
		}
		String[] data = {teacher, room, classTime, days};
		return data;
	}

	public String getDateFormat() {
		return dateFormat;
	}

	public void setDateFormat(String dateFormat) {
		this.dateFormat = dateFormat;
	}
}

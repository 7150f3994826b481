package norbelio.skypepi.productionHelpers;

import com.dinaa.data.XData;
import com.dinaa.misc.AltLang;
import com.dinaa.ui.UimData;
import com.dinaa.xpc.Xpc;

import java.util.Properties;

import javax.servlet.http.HttpServletRequest;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import norbelio.misc.JspHelper;
import norbelio.skypepi.util.WebUtil;
import norbelio.skypepi.xpc.ServiceXpc;
import norbelio.wbd.WbdProductionHelper;

/**
 * This class handles the load of the schedule data
 * 
 */
public class StudentTimetableProductionHelper extends WbdProductionHelper {
    
    /**
     * Logger
     */
	Logger logger = LoggerFactory.getLogger( StudentTimetableProductionHelper.class );

	/**
	 * Contains the schedule data for the requested enrolment
	 */
	private XData timetableData;
	
	/**
	 * Alternative language
	 */
	private AltLang altLang;
	
	public StudentTimetableProductionHelper(Properties prop) {
		super(prop);
	}

	public XData preFetch(UimData ud) {
		
		try{
			HttpServletRequest request = ((JspHelper)ud).getRequest();
			// A missing enrolmentID parameter becomes "", which is still sent to the service.
			String enrolmentID = WebUtil.getParam(request, "enrolmentID", "");

    		Xpc xpc = new ServiceXpc(((JspHelper)ud).getRequest());
    		xpc.start("pepi.ws.getStudentTimetableClasses", "getStudentTimetableClasses");
    		xpc.attrib("enrolmentID", enrolmentID);
    		XData data = xpc.run();
    		
    		this.timetableData = data;
			
			// This runs after the service call, so a failed call leaves altLang unset.
			this.setAltLang( WebUtil.getAltLang( ud ));
			
		}catch(Exception e){
			logger.error("preFetch() " + e.fillInStackTrace());
		}
                                        
		return null;
	}
	
	public XData getTimetableData() {
		// This stays null until a preFetch call succeeds.
		return timetableData;
	}
	
	public AltLang getAltLang() {
		return altLang;
	}

	public void setAltLang(AltLang altLang) {
		this.altLang = altLang;
	}
	
	/**
	 * Gets the time part of the given date-time, i.e. its second and third
	 * space-separated parts joined by a space.
	 * 
	 * @param dateTime Complete date
	 * @return The time part, otherwise empty string
	 */
	public String getTime(String dateTime){
		
		try{
			
			if("".endsWith(dateTime))
				return "";
			
			// For example "Mon 10:30 AM" gives "10:30 AM". Null input or fewer than three parts
			// throws, and the catch returns "".
			String[] dt = dateTime.split(" ");
			return dt[1] + " " + dt[2];
			
		}catch(Exception e){
			logger.error(" - getTime() " + e.fillInStackTrace());
		}
		return "";
	}
	

	
}

/*
 * preFetch reads the sign-on id and language from the session. A new ProcessEnrolledStreamUnits
 * then loads that student's enrolments, which the page reads through getEnrolments.
 */
package norbelio.skypepi.productionHelpers;

import com.dinaa.data.XData;
import com.dinaa.misc.AltLang;
import com.dinaa.ui.UimData;

import java.util.Properties;

import javax.servlet.http.HttpServletRequest;

import norbelio.misc.JspHelper;
import norbelio.skypepi.bean.ProcessEnrolledStreamUnits;
import norbelio.skypepi.util.DataBlockUtil;
import norbelio.skypepi.util.WebUtil;
import norbelio.wbd.WbdProductionHelper;

public class AssessmentAttendanceProductionHelper extends WbdProductionHelper {
	private AltLang altLang;
	private ProcessEnrolledStreamUnits enrolments;
	
	public AssessmentAttendanceProductionHelper(Properties prop) {
		super(prop);
	}

	public XData preFetch(UimData ud) throws Exception {
		HttpServletRequest request = ((JspHelper) ud).getRequest();		
		setAltLang(WebUtil.getAltLang(ud));
		int id = 0;
		try {
			// If the session lookup throws, id stays 0 and the enrolment lookup still runs with
			// that value.
			id = WebUtil.getAttributes(request, DataBlockUtil.SESSION_VARIABLE.SIGN_ON_ID, 0);
		} catch (Exception ex) {
			id = 0;
		}
		
		// An empty language string is passed on when the session has none.
		String lang = WebUtil.getAttributes(request, DataBlockUtil.SESSION_VARIABLE.LANGUAGE, "");
		// Each preFetch replaces the previous enrolments object with a new one.
		setEnrolments(new ProcessEnrolledStreamUnits());
		getEnrolments().processStudentEnrollments(id, lang, request);
		
		return null;
	}

	public AltLang getAltLang() {
		return altLang;
	}

	public void setAltLang(AltLang altLang) {
		this.altLang = altLang;
	}

	public ProcessEnrolledStreamUnits getEnrolments() {
		return enrolments;
	}

	public void setEnrolments(ProcessEnrolledStreamUnits enrolments) {
		this.enrolments = enrolments;
	}
}

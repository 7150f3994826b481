/*
 * Prepares the marks view for one enrolment. preFetch stores the language, then the session
 * person's name and student number. It then calls the getMarkAndGrades service with the
 * enrolmentID request parameter and keeps the returned XData. Study mode, qualification and
 * enrolment status are reset to empty strings. Any failure after the language is set is logged and
 * swallowed, so values set before it remain and getAssData falls back to an empty XData.
 */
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
import norbelio.skypepi.bean.FetchPerson;
import norbelio.skypepi.util.DataBlockUtil;
import norbelio.skypepi.util.WebUtil;
import norbelio.skypepi.xpc.ServiceXpc;
import norbelio.wbd.WbdProductionHelper;

public class AssessmentAttendanceDetailsProductionHelper extends WbdProductionHelper {
	Logger logger = LoggerFactory.getLogger(AssessmentAttendanceDetailsProductionHelper.class);
	private AltLang altLang;
	private XData assData;
	private String fullName;
	private String studentNumber;
	private String studyMode;
	private String qualification;
	private String enrolmentStatus;
	
	public AssessmentAttendanceDetailsProductionHelper(Properties prop) {
		super(prop);
	}

	public XData preFetch(UimData ud) throws Exception {
		setAltLang(WebUtil.getAltLang(ud));
		try {
			HttpServletRequest request = ((JspHelper) ud).getRequest();
			int id = 0;
			try {
				// If reading the sign-on id from the session throws, it falls back to 0.
				id = WebUtil.getAttributes(request, DataBlockUtil.SESSION_VARIABLE.SIGN_ON_ID, 0);
			} catch (Exception ex) {
				id = 0;
			}
		
			FetchPerson person = WebUtil.getAttributes(request, DataBlockUtil.SESSION_VARIABLE.PERSON, new FetchPerson());
			
			setFullName(person.getFullName());
			
			setStudentNumber(person.getStudentNumber());
		
			setStudyMode("");
			setQualification("");
			setEnrolmentStatus("");
			
			// Without the parameter, an empty enrolmentID is sent to the service and the request
			// still goes ahead.
			String enrolmentID = WebUtil.getParam(request, "enrolmentID", "");

			Xpc xpc = new ServiceXpc(request);
			xpc.start("pepi.ws.getMarkAndGrades", "getMarkAndGrades");
			xpc.attrib("enrolmentID", enrolmentID);
			setAssData(xpc.run());
		} catch (Exception ex) {
			// fillInStackTrace returns the exception itself, so only its toString text is logged,
			// not the stack.
			logger.error(" - preFetch() " + ex.fillInStackTrace());
		}
		return null;
	}



	public AltLang getAltLang() {
		return altLang;
	}

	public void setAltLang(AltLang altLang) {
		this.altLang = altLang;
	}

	public XData getAssData() {
		// Returns a fresh empty XData when preFetch never stored one, so page code can read it
		// without a null check.
		if(assData == null){
			return new XData();
		}
		return assData;
	}

	public void setAssData(XData assData) {
		this.assData = assData;
	}

	public String getFullName() {
		return fullName;
	}

	public void setFullName(String fullName) {
		this.fullName = fullName;
	}

	public String getStudentNumber() {
		return studentNumber;
	}

	public void setStudentNumber(String studentNumber) {
		this.studentNumber = studentNumber;
	}

	public String getStudyMode() {
		return studyMode;
	}

	public void setStudyMode(String studyMode) {
		this.studyMode = studyMode;
	}

	public String getQualification() {
		return qualification;
	}

	public void setQualification(String qualification) {
		this.qualification = qualification;
	}

	public String getEnrolmentStatus() {
		return enrolmentStatus;
	}

	public void setEnrolmentStatus(String enrolmentStatus) {
		this.enrolmentStatus = enrolmentStatus;
	}
}

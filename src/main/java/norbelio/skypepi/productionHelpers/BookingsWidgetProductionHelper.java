/*
 * preFetch gathers what the bookings widget shows. It reads a date format from blog setting 16 and
 * has ProcessEnrolledStreamUnits process the signed-on person's enrolments. It also takes the
 * person's full name in the current language.
 */
package norbelio.skypepi.productionHelpers;

import com.dinaa.data.XData;
import com.dinaa.misc.AltLang;
import com.dinaa.ui.UimData;

import java.util.Properties;

import javax.servlet.http.HttpServletRequest;

import norbelio.misc.JspHelper;
import norbelio.skypepi.bean.FetchPerson;
import norbelio.skypepi.bean.ProcessEnrolledStreamUnits;
import norbelio.skypepi.util.DataBlockUtil;
import norbelio.skypepi.util.WebUtil;
import norbelio.wbd.WbdProductionHelper;
import norbelio.wbd.util.PublicUtil;

public class BookingsWidgetProductionHelper extends WbdProductionHelper {

	private AltLang altLang;
	private ProcessEnrolledStreamUnits processEnrolledStreamUnits;
	private String fullName;
	private String dateFormat = "";
	public BookingsWidgetProductionHelper(Properties prop) {
		super(prop);
	}

	@Override
	public XData preFetch(UimData ud) throws Exception {
		HttpServletRequest request = ((JspHelper) ud).getRequest();
		setDateFormat(PublicUtil.getBlogSettingContent("16"));
		int id = 0;
		try {
			id = WebUtil.getAttributes(request, DataBlockUtil.SESSION_VARIABLE.SIGN_ON_ID, 0);
		} catch (Exception ex) {
			id = 0;
		}

		FetchPerson person = WebUtil.getAttributes(request, DataBlockUtil.SESSION_VARIABLE.PERSON, new FetchPerson());

		String lang = WebUtil.getAttributes(request, DataBlockUtil.SESSION_VARIABLE.LANGUAGE, "");
		processEnrolledStreamUnits = new ProcessEnrolledStreamUnits();
		// person.getID() must hold a decimal integer. If it is null or not numeric, parseInt
		// throws and preFetch fails before the language and name are set.
		processEnrolledStreamUnits.processStudentEnrollments(Integer.parseInt(person.getID()), lang, request);
		// The language must be stored before the next line, which asks it for the current language
		// code to choose the name.
		setAltLang(WebUtil.getAltLang(ud));
		setFullName(person.getFullName(getAltLang().getCurrentLangCode()));
		return null;
	}

	public ProcessEnrolledStreamUnits getProcessEnrolledStreamUnits() {
		return processEnrolledStreamUnits;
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

	public String getDateFormat() {
		return dateFormat;
	}

	public void setDateFormat(String dateFormat) {
		this.dateFormat = dateFormat;
	}
}

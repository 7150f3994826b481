/*
 * Takes a submitted registration form and saves it as a person record through a remote service:
 * the applicant's person data, address, email, phones, an application and one interview entry per
 * placement event, plus education and a guardian contact when the applicant's age is under 17.
 * Every persist helper follows the same two-call pattern: log in with configured internal
 * credentials, fetch a template from pepi.ws.fetchPerson, fill attributes on a Person wrapper, log
 * in again, and send the result to pepi.ws.persist. The person id returned by savePerson is passed
 * to each later step as ParentID, StudentID or PersonID. Each helper catches and logs its own
 * exceptions, so later steps still run with whatever id came back. Two enquiries are then
 * recorded, and the finally block redirects to a page chosen by whether a sign-on id was found.
 */
package norbelio.skypepi.requestHandlers;

import com.dinaa.data.XData;
import com.dinaa.ui.UiModuleException;
import com.dinaa.ui.UimHelper;
import com.dinaa.xpc.Xpc;
import com.dinaa.xpc.XpcLogin;

import java.io.IOException;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.GregorianCalendar;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import norbelio.misc.TtConfig;
import norbelio.skypepi.bean.Person;
import norbelio.skypepi.bean.PhoneNumber;
import norbelio.skypepi.util.DataBlockUtil;
import norbelio.skypepi.util.WebUtil;
import norbelio.skypepi.xpc.ServiceXpc;

/**
 * Stateless apart from the logger, so one instance can serve many requests; all per-request data
 * is read from the request and session on each call.
 */
public class PlacementRegistrationRequestHandler extends PortalBaseRequestHandler {

	Logger logger = LoggerFactory.getLogger(PlacementRegistrationRequestHandler.class);

	@Override
	public boolean handler(UimHelper operationHelper, String widgetId, String method) throws UiModuleException,
			ServletException, IOException {
		// The base handler runs first, then the work is delegated to the servlet-level overload,
		// whose result is returned.
		super.handler(operationHelper, widgetId, method);
		return handler(operationHelper.getRequest(), operationHelper.getResponse());
	}

	/**
	 * Runs the whole save sequence in a fixed order and returns false once the redirect in the
	 * finally block has been sent.
	 */
	public boolean handler(HttpServletRequest request, HttpServletResponse response) throws IOException {

		// Get person id
		int id = 0;
		try {
			// The sign-on id comes from the session with a default of 0, and any exception also
			// leaves it at 0. That 0 both selects the not-logged-in redirect and, passed as "0" to
			// savePerson, asks the fetch service for a new blank person instead of an existing
			// one.
			id = WebUtil.getAttributes(request, DataBlockUtil.SESSION_VARIABLE.SIGN_ON_ID, 0);
		} catch (Exception e) {
			id = 0;
		}

		try {
			// The int is turned into text, so sign-on id 141 becomes "141". The returned id is ""
			// if savePerson itself throws, or "0" if the service calls inside persistPerson fail.
			String personId = savePerson(request, response, id + "");
			// The address, email, phone and application steps all depend on personId, so they must
			// come after savePerson.
			persistAddress(request, response, personId);
			savePersonEmail(request, response, personId);
			savePersonPhones(request, response, personId); // home & mobile phone numbers

			saveApplications(request, response, personId);

			// If personal age less than 17, then consider it has a guardian
			Integer age = Integer.parseInt(WebUtil.getParam(request, "personAge", "-1"));
			// Example: age 16 takes the guardian branch, while 17 or the -1 default does not.
			if (age < 17 && age != -1) {
				persistEducation(request, response, personId); // depend on getting Id of student
				// Save his guardian
				String personContactId = WebUtil.getParam(request, "personContactId", "0");
				// From here on the guardian's saved id, or "0" on failure, is used for the
				// guardian's phone, email and contact link.
				personContactId = saveContactPerson(request, response, personContactId);
				saveContactPhones(request, response, personContactId);
				// contact email
				saveContactsEmail(request, response, personContactId); // Save his guardian email
				// The contact link is written onto the applicant's record, so it must run after
				// both the applicant and the guardian have ids.
				savePersonContacts(request, response, personId, personContactId);
				// Fetches the applicant's stored record again, now including the contact link, and
				// re-applies the form's name, date of birth and gender; the returned id is not
				// used.
				savePerson(request, response, personId);
			}

			String regComments = request.getParameter("regComments");
			String regTestDayTime = request.getParameter("regTestDayTime");

			// Save enquiries
			EnquiryRequestHandler.savePersonEnquiry(request, response, personId, regComments, "0", "0");
			EnquiryRequestHandler.savePersonEnquiry(request, response, personId, regTestDayTime, "0", "0");

		} catch (Exception ex) {

			// Only the message is logged. The method still continues to the redirect.
			logger.error(ex.getLocalizedMessage());

		} finally {
			String offPage = request.getParameter("offPage");
			// The logged-in target is read from the parameter named loggedPaged.
			String loggedPage = request.getParameter("loggedPaged");

			// Not logged in
			if (id == 0)
				WebUtil.sendLocalRedirect(request, response, offPage);
			else {
				// Logged in
				WebUtil.sendLocalRedirect(request, response, loggedPage);
			}

		}

		return false;
	}

	/**
	 * Saves mobile first, then home, each with its own id parameter. A missing id defaults to "0",
	 * which the persist step treats as a new phone record.
	 */
	private void savePersonPhones(HttpServletRequest request, HttpServletResponse response, String personId) {
		logger.debug("savePersonPhones(" + personId + ") start...");
		try {
			String mobile = request.getParameter("regMobile");
			String mobileId = WebUtil.getParam(request, "mobileId", "0");
			String home = request.getParameter("regTelephone");
			String homeId = WebUtil.getParam(request, "regTelephoneId", "0");

			persistPhone(request, response, personId, mobile, mobileId, PhoneNumber.PhoneType.MOBILE);
			persistPhone(request, response, personId, home, homeId, PhoneNumber.PhoneType.HOME);
		} catch (Exception e) {
			logger.error(" - savePersonPhones() " + e.fillInStackTrace());
		} finally {
			logger.debug("enclosing_method() end...");
		}

	}

	/**
	 * Only a home number is collected for the guardian, and it is attached to the id passed in,
	 * which here is the guardian's person id.
	 */
	private void saveContactPhones(HttpServletRequest request, HttpServletResponse response, String personId) {
		logger.debug("saveContactPhones(" + personId + ") start...");
		try {
			String home = request.getParameter("regGuardTelephone");
			String homeId = WebUtil.getParam(request, "regGuardTelephoneId", "0");

			persistPhone(request, response, personId, home, homeId, PhoneNumber.PhoneType.HOME);
		} catch (Exception e) {
			logger.error(" - saveContactPhones() " + e.fillInStackTrace());
		} finally {
			logger.debug("saveContactPhones() end...");
		}
	}

	/**
	 * Gathers the applicant's name, alias, date of birth and gender from the form and hands them
	 * to persistPerson. The returned id is "" on an exception here.
	 */
	private String savePerson(HttpServletRequest request, HttpServletResponse response, String id) {
		logger.debug("savePerson(" + id + ") start...");

		try {
			String regFamiliyNameEn = request.getParameter("regFamiliyNameEn");
			String regFamiliyNameCn = request.getParameter("regFamiliyNameCn");
			String regFirstNameEn = request.getParameter("regFirstNameEn");
			String regFirstNameCn = request.getParameter("regFirstNameCn");
			String regAliasEn = request.getParameter("regAliasEn");
			String dobMon = request.getParameter("dobMonth");
			String dobDay = request.getParameter("dobDay");
			String dobYear = request.getParameter("dobYear");
			// The date parts are joined exactly as sent, with no padding, so year 2005, month 03
			// and day 07 give "2005-03-07T00:00:00".
			String regDOB = dobYear + "-" + dobMon + "-" + dobDay + "T00:00:00";
			String regGender = request.getParameter("regGender");

			return persistPerson(request, response, id, regFirstNameEn, regFamiliyNameEn, regFirstNameCn,
					regFamiliyNameCn, regAliasEn, regDOB, regGender);
		} catch (Exception e) {
			logger.error(" - savePerson() " + e.fillInStackTrace());
			return "";
		} finally {
			logger.debug("saveContactPerson() end...");
		}
	}

	/**
	 * Save the guardian's person attributes. The id would be zero in case of new insert otherwise the actual id of
	 * existing record.
	 * 
	 * @param request
	 * @param response
	 * @param id
	 */
	private String saveContactPerson(HttpServletRequest request, HttpServletResponse response, String id) {
		logger.debug("saveContactPerson(" + id + ") start...");

		try {
			String regFamiliyNameEn = request.getParameter("regGuardFamilyNameEn");
			String regFamiliyNameCn = request.getParameter("regGuardFamilyNameCn");
			String regFirstNameEn = request.getParameter("regGuardFirstNameEn");
			String regFirstNameCn = request.getParameter("regGuardFirstNameCn");
			// Only the four guardian name fields are read from the form, so date of birth, gender
			// and alias are filled with fixed values.
			String dob = "0001-01-01T00:00:00";
			String gender = "Unspecified";

			return persistPerson(request, response, id, regFirstNameEn, regFamiliyNameEn, regFirstNameCn,
					regFamiliyNameCn, "", dob, gender);
		} catch (Exception e) {
			logger.error(" - saveContactPerson() " + e.fillInStackTrace());
			// "0" is returned on failure, so later guardian steps attach to id "0".
			return "0";
		} finally {
			logger.debug("savePersonEmail() end...");
		}

	}

	/**
	 * The applicant's email id comes from the emailId parameter, so a non-zero value updates that
	 * stored address instead of adding one.
	 */
	private void savePersonEmail(HttpServletRequest request, HttpServletResponse response, String personId) {
		logger.debug("savePersonEmail(" + personId + ") start...");
		try {
			String regEmail = request.getParameter("regEmail");
			String regEmailId = WebUtil.getParam(request, "emailId", "0");

			persistEmail(request, response, personId, regEmail, regEmailId);
		} catch (Exception e) {
			logger.error(" - savePersonEmail() " + e.fillInStackTrace());
		} finally {
			logger.debug("savePersonEmail() end...");
		}
	}

	/**
	 * The guardian's email is keyed by regGuardEmailId and attached to the guardian id passed in.
	 */
	private void saveContactsEmail(HttpServletRequest request, HttpServletResponse response, String personId) {
		logger.debug("saveContactsEmail(" + personId + ") start...");
		try {
			String regGuardEmail = request.getParameter("regGuardEmail");
			String regGuardEmailId = WebUtil.getParam(request, "regGuardEmailId", "0");
			persistEmail(request, response, personId, regGuardEmail, regGuardEmailId);
		} catch (Exception e) {
			logger.error(" - saveContactsEmail() " + e.fillInStackTrace());
		} finally {
			logger.debug("saveContactsEmail() end...");
		}
	}

	/**
	 * Creates one application, then one interview entry per comma-separated event id held in the
	 * session. For example, "12,15" gives two interview calls that share the same application id.
	 */
	private void saveApplications(HttpServletRequest request, HttpServletResponse response, String personId) {
		logger.debug("saveApplications(" + personId + ") start...");
		try {
			String applicationId = persistApplication(request, response, personId);
			String placementTestEvents = WebUtil.getAttributes(request, DataBlockUtil.SESSION_VARIABLE.PLACEMENT_EVENTS,
					"");
			// With the empty default, split returns a single empty string, so one interview call
			// is still made with an empty event id.
			for (String event : placementTestEvents.split(",")) {
				persistApplicationInterview(request, response, personId, event, applicationId);
			}

		} catch (Exception e) {
			logger.debug("saveApplications() end...");
		} finally {
			logger.debug("saveApplications() end...");
		}
	}

	/**
	 * Here personId is the applicant and parentId is the guardian. A contact entry is built from a
	 * fixed template, given the guardian's ID and the applicant as ParentID, and written into the
	 * applicant's PersonContacts node. The whole applicant record is then persisted.
	 */
	private void savePersonContacts(HttpServletRequest request, HttpServletResponse response, String personId,
			String parentId) {
		try {
			logger.debug("savePersonContacts(" + personId + "," + parentId + ") start...");

			// Derive the contact person data
			Person person = new Person();
			// The template's own ID and ParentID are overwritten just below, while its other
			// attributes are sent as they appear in the template.
			person.setData(personContactsData(), "Person");
			person.setAttribute("ID", parentId);
			person.setAttribute("ParentID", personId);

			// Fetch the person
			XpcLogin.login("norbelio.admin", TtConfig.getInternalLoginName(), TtConfig.getInternalLoginPassword());
			Xpc xpc = new ServiceXpc(request);
			xpc.start("pepi.ws.fetchPerson", "FetchPerson");
			xpc.attrib("id", personId);
			xpc.attrib("alias", "");
			XData output = xpc.run();

			Person personContacts = new Person();
			personContacts.setPersonData(output);

			// Attach the contact person
			personContacts.setNodeValue("PersonContacts", person.getData().toString());

			// Persist the person
			XpcLogin.login("norbelio.admin", TtConfig.getInternalLoginName(), TtConfig.getInternalLoginPassword());

			xpc = new ServiceXpc(request);
			xpc.start("pepi.ws.persist", "persistPerson");
			xpc.attrib("data", personContacts.getData().toString());
			output = xpc.run();
		} catch (Exception ex) {
			logger.error(" - persistAddress() " + ex.fillInStackTrace());
		}

	}

	/**
	 * Fetches the person for the given id ("0" gives a blank template), edits seven fields on the
	 * fetched XML, and persists it. The new or existing id is read back from the response. Returns
	 * "0" if any step throws.
	 */
	private String persistPerson(HttpServletRequest request, HttpServletResponse response, String id,
			String regFirstNameEn, String regFamiliyNameEn, String regFirstNameCn, String regFamiliyNameCn,
			String regAliasEn, String regDOB, String regGender) {
		try {
			XpcLogin.login("norbelio.admin", TtConfig.getInternalLoginName(), TtConfig.getInternalLoginPassword());
			Xpc xpc = new ServiceXpc(request);
			xpc.start("pepi.ws.fetchPerson", "FetchPerson");
			xpc.attrib("id", id); // 0 means new
			xpc.attrib("alias", "");
			XData output = xpc.run();

			// Derive the person data
			Person person = new Person();
			person.setPersonData(output);
			// The fetched XML is kept on the Person so that the setXmlValue edits below apply to
			// it and getPersonXml can send the edited version.
			person.setPersonXml(output.getXml()); // store
			person.setXmlValue("DOB", regDOB);
			person.setXmlValue("Gender", regGender);
			person.setXmlValue("FirstName", regFirstNameEn);
			person.setXmlValue("Surname", regFamiliyNameEn);
			person.setXmlValue("AltFirstName", regFirstNameCn);
			person.setXmlValue("AltSurname", regFamiliyNameCn);
			person.setXmlValue("PreferredName", regAliasEn);

			// Persist the person
			XpcLogin.login("norbelio.admin", TtConfig.getInternalLoginName(), TtConfig.getInternalLoginPassword());
			xpc = new ServiceXpc(request);
			xpc.start("pepi.ws.persist", "persistPerson");
			xpc.attrib("data", person.getPersonXml());
			output = xpc.run();

			// The service reports the id with an "ID:" prefix, so "ID:141134" becomes "141134".
			String ID = output.getText("//id").replace("ID:", "");
			logger.debug("persistPerson() PersonID:" + ID);
			return ID;

		} catch (Exception e) {
			logger.error(e.getLocalizedMessage());
		}
		return "0";
	}

	/**
	 * Always fetches a blank email template with id "0", then sets the address, the owner and the
	 * record id. A non-zero emailId therefore targets an existing row, while "0" adds a new one.
	 */
	private void persistEmail(HttpServletRequest request, HttpServletResponse response, String personId,
			String emailAddress, String emailId) {
		try {
			XpcLogin.login("norbelio.admin", TtConfig.getInternalLoginName(), TtConfig.getInternalLoginPassword());
			Xpc xpc = new ServiceXpc(request);
			xpc.start("pepi.ws.fetchPerson", "fetchPersonEmail");
			xpc.attrib("id", "0");
			xpc.attrib("alias", "");
			XData output = xpc.run();

			// Derive the person data
			Person person = new Person();
			person.setEmailData(output);
			person.setAttribute("Address", emailAddress);
			person.setAttribute("ParentID", personId);
			person.setAttribute("ID", emailId); // 0 for new

			// Persist the email
			XpcLogin.login("norbelio.admin", TtConfig.getInternalLoginName(), TtConfig.getInternalLoginPassword());
			xpc = new ServiceXpc(request);
			xpc.start("pepi.ws.persist", "persistEmail");
			xpc.attrib("data", person.getData().toString());
			output = xpc.run();
		} catch (Exception ex) {
			logger.error(" - persistAddress() " + ex.fillInStackTrace());
		}
	}

	/**
	 * Same template-then-persist pattern as email. Only Line1 comes from the form, while State and
	 * CountryID are set to fixed values.
	 */
	private void persistAddress(HttpServletRequest request, HttpServletResponse response, String personId) {
		try {
			String regAddress = request.getParameter("regAddress");
			String regAddressId = WebUtil.getParam(request, "addressId", "0");

			XpcLogin.login("norbelio.admin", TtConfig.getInternalLoginName(), TtConfig.getInternalLoginPassword());
			Xpc xpc = new ServiceXpc(request);
			xpc.start("pepi.ws.fetchPerson", "fetchPersonAddress");
			xpc.attrib("id", "0");
			xpc.attrib("alias", "");
			XData output = xpc.run();

			// Derive the person data
			Person person = new Person();
			person.setAddressData(output);
			person.setAttribute("Line1", regAddress);
			person.setAttribute("State", "");
			person.setAttribute("CountryID", "202");
			person.setAttribute("ParentID", personId);
			person.setAttribute("ID", regAddressId); // 0 for create new

			// Persist the address
			XpcLogin.login("norbelio.admin", TtConfig.getInternalLoginName(), TtConfig.getInternalLoginPassword());
			xpc = new ServiceXpc(request);
			xpc.start("pepi.ws.persist", "persistAddress");
			xpc.attrib("data", person.getData().toString());
			output = xpc.run();
		} catch (Exception ex) {
			logger.error(" - persistAddress() " + ex.fillInStackTrace());
		}

	}

	/**
	 * Shared by the applicant and guardian phone steps. The phone type is taken as text from the
	 * enum's getPhoneType.
	 */
	private void persistPhone(HttpServletRequest request, HttpServletResponse response, String personId, String number,
			String phoneId, PhoneNumber.PhoneType phoneType) {
		try {
			XpcLogin.login("norbelio.admin", TtConfig.getInternalLoginName(), TtConfig.getInternalLoginPassword());
			Xpc xpc = new ServiceXpc(request);
			xpc.start("pepi.ws.fetchPerson", "fetchPersonPhone");
			xpc.attrib("id", "0");
			xpc.attrib("alias", "");
			XData output = xpc.run();

			// Derive the person data
			Person person = new Person();
			person.setPhoneData(output);
			person.setAttribute("Number", number);
			person.setAttribute("ParentID", personId);
			person.setAttribute("PhoneType", phoneType.getPhoneType());
			person.setAttribute("ID", phoneId); // 0 for create new

			// Persist the phone
			XpcLogin.login("norbelio.admin", TtConfig.getInternalLoginName(), TtConfig.getInternalLoginPassword());

			xpc = new ServiceXpc(request);
			xpc.start("pepi.ws.persist", "persistPhone");
			xpc.attrib("data", person.getData().toString());
			output = xpc.run();
		} catch (Exception ex) {
			logger.error(" - persistAddress() " + ex.fillInStackTrace());
		}
	}

	/**
	 * No ID attribute is set here, unlike the address, email and phone helpers, so the fetched
	 * template's ID is sent unchanged.
	 */
	private void persistEducation(HttpServletRequest request, HttpServletResponse response, String personId) {
		try {
			String school = request.getParameter("regCurrentSchool");
			String clazz = request.getParameter("regCurrentClass");

			XpcLogin.login("norbelio.admin", TtConfig.getInternalLoginName(), TtConfig.getInternalLoginPassword());
			Xpc xpc = new ServiceXpc(request);
			xpc.start("pepi.ws.fetchPerson", "fetchPersonEducationHxItem");
			xpc.attrib("id", "0");
			xpc.attrib("alias", "");
			XData output = xpc.run();

			// Derive the person data
			Person person = new Person();
			person.setEducationData(output);
			person.setAttribute("Institution", school);
			person.setAttribute("Class", clazz);
			person.setAttribute("ParentID", personId);

			// Persist the education item
			XpcLogin.login("norbelio.admin", TtConfig.getInternalLoginName(), TtConfig.getInternalLoginPassword());

			xpc = new ServiceXpc(request);
			xpc.start("pepi.ws.persist", "persistEducation");
			xpc.attrib("data", person.getData().toString());
			output = xpc.run();
		} catch (Exception ex) {
			logger.error(" - persistAddress() " + ex.fillInStackTrace());
		}
	}

	/**
	 * The course id is read from the session, not the form. The applicant is set as both StudentID
	 * and ParentID. Returns the new application id parsed as in persistPerson, or "" on failure,
	 * and that value is passed to every interview entry.
	 */
	private String persistApplication(HttpServletRequest request, HttpServletResponse response, String personId) {
		try {
			String courseId = WebUtil.getAttributes(request, DataBlockUtil.SESSION_VARIABLE.COURSE_ID, "");
			String referalSource = WebUtil.getParam(request, "sourceReferal", "");

			XpcLogin.login("norbelio.admin", TtConfig.getInternalLoginName(), TtConfig.getInternalLoginPassword());
			Xpc xpc = new ServiceXpc(request);
			xpc.start("pepi.ws.fetchPerson", "fetchPersonApplication");
			xpc.attrib("id", "0");
			xpc.attrib("alias", "");
			XData output = xpc.run();

			// Derive the person data
			Person person = new Person();
			person.setApplicationData(output);
			person.setAttribute("CourseID", courseId);
			person.setAttribute("StudentID", personId);
			person.setAttribute("ParentID", personId);
			// Both dates are fixed literals rather than values taken from the request.
			person.setAttribute("StartDate", "2011-09-04T00:00:00");
			person.setAttribute("ApplicationDate", "2011-11-08T00:00:00");
			person.setAttribute("ReferalSource", referalSource);

			// Persist the application
			XpcLogin.login("norbelio.admin", TtConfig.getInternalLoginName(), TtConfig.getInternalLoginPassword());

			xpc = new ServiceXpc(request);
			xpc.start("pepi.ws.persist", "persistApplication");
			xpc.attrib("data", person.getData().toString());
			output = xpc.run();

			String ID = output.getText("//id").replace("ID:", "");

			return ID;
		} catch (Exception ex) {
			logger.error(" - persistAddress() " + ex.fillInStackTrace());
			return "";
		}
	}

	/**
	 * Records one interview entry that links the application, the event and the person, dated
	 * today at midnight.
	 */
	private void persistApplicationInterview(HttpServletRequest request, HttpServletResponse response,
			String personId, String eventId, String applicationId) {
		try {
			SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
			// Today's date is formatted in the JVM's default time zone, for example "2024-05-06",
			// and "T00:00:00" is appended below.
			String interviewDate = df.format(new Date(System.currentTimeMillis()));

			XpcLogin.login("norbelio.admin", TtConfig.getInternalLoginName(), TtConfig.getInternalLoginPassword());
			Xpc xpc = new ServiceXpc(request);
			xpc.start("pepi.ws.fetchPerson", "fetchPersonApplicationInterview");
			xpc.attrib("id", "0");
			xpc.attrib("alias", "");
			XData output = xpc.run();

			// Derive the person data
			Person person = new Person();
			person.setApplicationInterviewData(output);
			person.setAttribute("ApplicationID", applicationId);
			person.setAttribute("EventID", eventId);
			person.setAttribute("PersonID", personId);
			person.setAttribute("Editor", "137386");
			person.setAttribute("InterviewDateTime", interviewDate + "T00:00:00");

			// Persist the application interview
			XpcLogin.login("norbelio.admin", TtConfig.getInternalLoginName(), TtConfig.getInternalLoginPassword());
			xpc = new ServiceXpc(request);
			xpc.start("pepi.ws.persist", "persistApplicationInterview");
			xpc.attrib("data", person.getData().toString());
			output = xpc.run();
			new GregorianCalendar();

		} catch (Exception ex) {
			logger.error(" - persistAddress() " + ex.fillInStackTrace());
		}
	}

	/**
	 * Returns a fixed Person XML template used only by savePersonContacts. A new XData is built on
	 * each call, so edits made through one Person do not carry over to the next call.
	 */
	private XData personContactsData() {
		return new XData(
				"<Person Editor=\"137386\" Updated=\"2011-11-09T10:58:10.073\" ID=\"141134\" TFN=\"\" ABN=\"\" CorporateID=\"\" PrimaryAddressID=\"0\" PrimaryEmailAddressID=\"0\" PrimaryPhoneNumberID=\"0\" PrimaryContactID=\"0\" WebsiteAddress=\"\" HideVoidTransactions=\"true\" HideAllocatedTransactions=\"true\" Status=\"65536\" Terminated=\"false\" Reported=\"false\" Completed=\"false\" BillingContactID=\"0\" AccMgrID=\"0\" AccCoordID=\"0\" BillingAddressID=\"0\" RegionID=\"3cbbb6f4-c575-4e14-bd9e-ef99e64b4a59\" ParentID=\"141135\" Title=\"Mr\" FirstName=\"A\" MiddleNames=\"\" PreferredName=\"\" Surname=\"Parent\" Gender=\"Male\" DOB=\"0001-01-01T00:00:00\" CountryOfBirth=\"202\" PassportNo=\"\" PassportExpires=\"0001-01-01T00:00:00\" VisaNo=\"\" VisaStart=\"0001-01-01T00:00:00\" VisaEnd=\"0001-01-01T00:00:00\" VisaType=\"\" CompanyName=\"\" StaffTitle=\"\" LetterOfAchievement=\"0001-01-01T00:00:00\" TranscriptPrinted=\"0001-01-01T00:00:00\" PersonCompany=\"\" Deceased=\"false\" DateDeceased=\"0001-01-01T00:00:00\" AllowableMOC=\"\"> <Addresses /> <PhoneNumbers /> <EmailAddresses /> <VisaDetailsPrevEd /> <VisaAppLodgeDate>0001-01-01T00:00:00</VisaAppLodgeDate> <VisaExpiryDate>0001-01-01T00:00:00</VisaExpiryDate> <PassportIssueState /> <VisaRequired>false</VisaRequired> <SOBatchID>0</SOBatchID> <PracticalExperience>false</PracticalExperience> <PersonContacts /> <EmergencyContacts /> <EducationHistory /> <EmploymentHistory /> <ProductionHistory /> <Enquiries /> </Person>");
	}
}

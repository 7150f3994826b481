package norbelio.skypepi.util;

import com.dinaa.DinaaException;
import com.dinaa.data.XData;
import com.dinaa.data.XNodes;
import com.dinaa.xpc.Xpc;
import com.dinaa.xpc.XpcException;
import com.dinaa.xpc.XpcLogin;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import norbelio.misc.TtConfig;
import norbelio.skypepi.bean.FetchPerson;
import norbelio.skypepi.data.PersistData;
import norbelio.skypepi.servlet.PersistServlet;
import norbelio.skypepi.xpc.ServiceXpc;

/**
 * Saves enquiry person, phone and email records through persist service calls. Each call first
 * logs in with the internal credentials.
 */
public class PersistUtil {
	private static final long serialVersionUID = 1L;
	private static final Logger logger = LoggerFactory.getLogger(PersistServlet.class);
	/**
	 * An id of "0" means the record is not stored yet.
	 */
	private static final String NEW_RECORD = "0";

	// ------------------------------------------------------------------
	// PUBLIC -----------------------------------------------------------
	// ------------------------------------------------------------------
	/**
	 * Manages the creation of Person, phone and email records
	 * 
	 * @param request
	 * @param response
	 * @throws ServletException
	 * @throws IOException
	 * @throws DinaaException
	 */
	public void saveEnquiry(HttpServletRequest request, HttpServletResponse response)
			throws ServletException, IOException, DinaaException {
		try {
			String personId = "";

			// Search if the email and name already has a person record in
			// db
			personId = quickSearch(request, response);
			// quickSearch returns an empty string for no match and also for a failed search. A
			// first savePerson with "0" creates the person; the second, with the new id, attaches
			// phone and email, which are skipped for "0".
			if (personId.equals("")) {
				String newRecordId = "";
				// persists the new record
				newRecordId = persistNewPerson(request, response);
				// save the person again using the id that was just created
				personId = savePerson(newRecordId, request, response);
			} else {
				personId = savePerson(personId, request, response);
			}
			// The final call links the enquiry to the person id.
			XpcLogin.login("norbelio.admin", TtConfig.getInternalLoginName(), TtConfig.getInternalLoginPassword());
			Xpc xpc = new ServiceXpc(request);
			xpc.start("pepi.ws.persist", "persistEnquiry");
			xpc.attrib("personId", personId);
			xpc.run();
		} catch (XpcException e) {
			e.printStackTrace();
			throw new ServletException(e);
		}

	}

	// ------------------------------------------------------------------
	// PRIVATE -----------------------------------------------------------
	// ------------------------------------------------------------------

	/**
	 * Persists a new person record
	 * 
	 * @param request
	 * @param response
	 * @return the new person id
	 * @throws ServletException
	 * @throws IOException
	 * @throws DinaaException
	 */
	private String persistNewPerson(HttpServletRequest request, HttpServletResponse response)
			throws ServletException, IOException, DinaaException {
		return savePerson(NEW_RECORD, request, response);
	}

	/**
	 * Saves the person information (Name, id etc)
	 * 
	 * @param personId
	 * @param request
	 * @param response
	 * @throws ServletException
	 * @throws IOException
	 * @throws DinaaException
	 */
	public String savePerson(String personId, HttpServletRequest request, HttpServletResponse response)
			throws ServletException, IOException, DinaaException {
		String id = "";
		try {

			// get the first name parameter
			String firstName = WebUtil.getParam(request, "firstname-enquiry", "");
			// get the last name parameter
			String surName = WebUtil.getParam(request, "lastname-enquiry", "");
			String phoneId = "";
			String emailId = "";
			String moc = WebUtil.getParam(request, "moc", "");
			try {
				// The first two characters are dropped, e.g. "xy12" becomes "12". Input shorter
				// than two characters makes substring throw, which leaves moc empty.
				moc = moc.substring(2);
			} catch (Exception e) {
				moc = "";
			}
			// if the customer is new
			if (personId.equals(NEW_RECORD)) {
				// persist the phone number
				phoneId = savePhone(personId, request, response);
				// persist the email address
				emailId = saveEmail(personId, request, response);
			}
			// if the customer exists, persist the phone and email against it
			else {
				FetchPerson person = new FetchPerson();
				// parseInt throws for a non-numeric id. The outer catch turns that into a
				// ServletException.
				person.fetchPerson(Integer.parseInt(personId), "", request);
				phoneId = savePhone(personId, request, response);
				emailId = saveEmail(personId, request, response);
			}

			PersistData personData = new PersistData();
			String data = personData.getEnquiryPersonData(personId, firstName, surName, emailId, phoneId, moc);

			XpcLogin.login("norbelio.admin", TtConfig.getInternalLoginName(), TtConfig.getInternalLoginPassword());
			Xpc xpc = new ServiceXpc(request);
			xpc.start("pepi.ws.persist", "persistPerson");
			xpc.attrib("data", data);
			XData output = xpc.run();
			// The service returns ids with an "ID:" prefix, e.g. "ID:123" becomes "123".
			id = output.getText("//id").replace("ID:", "");

		} catch (Exception e) {
			e.printStackTrace();
			throw new ServletException(e);
		}
		return id;
	}

	/**
	 * Saves the phone information
	 * 
	 * @param parentId
	 * @param request
	 * @param response
	 * @return phoneId
	 * @throws ServletException
	 * @throws IOException
	 * @throws DinaaException
	 */
	public String savePhone(String parentId, HttpServletRequest request, HttpServletResponse response)
			throws ServletException, IOException, DinaaException {
		// For "0" no call is made and "0" is returned. Otherwise the person's primary phone is
		// updated with phone-enquiry. Errors are only printed, so the result can be the old
		// primary id, or "" if the fetch failed.
		String phoneId = "";
		if (!parentId.equals(NEW_RECORD)) {
			try {

				FetchPerson person = new FetchPerson();
				person.fetchPerson(Integer.parseInt(parentId), "", request);
				// set the phone id
				phoneId = person.getPrimaryPhoneNumberID();
				// get the phone parameter
				String phoneNumber = WebUtil.getParam(request, "phone-enquiry", "");

				PersistData phoneData = new PersistData();
				String data = phoneData.getEnquiryPhoneData(phoneId, parentId, phoneNumber);

				XpcLogin.login("norbelio.admin", TtConfig.getInternalLoginName(), TtConfig.getInternalLoginPassword());

				Xpc xpc = new ServiceXpc(request);
				xpc.start("pepi.ws.persist", "persistPhone");
				xpc.attrib("data", data);
				XData output = xpc.run();
				phoneId = output.getText("//id").replace("ID:", "");

			} catch (Exception e) {
				e.printStackTrace();
			}

		} else {
			phoneId = NEW_RECORD;
		}
		return phoneId;
	}

	/**
	 * Saves the email information
	 * 
	 * @param parentId
	 * @param request
	 * @param response
	 * @return emailId
	 * @throws ServletException
	 * @throws IOException
	 * @throws DinaaException
	 */
	public String saveEmail(String parentId, HttpServletRequest request, HttpServletResponse response)
			throws ServletException, IOException, DinaaException {
		// Same flow as savePhone, for the primary email address and email-enquiry.
		String emailId = "";
		if (!parentId.equals(NEW_RECORD)) {
			try {

				FetchPerson person = new FetchPerson();
				person.fetchPerson(Integer.parseInt(parentId), "", request);
				// set the email Id
				emailId = person.getPrimaryEmailAddressID();
				// get the email parameter
				String email = WebUtil.getParam(request, "email-enquiry", "");

				PersistData emailData = new PersistData();
				String data = emailData.getEnquiryEmailData(emailId, parentId, email);

				XpcLogin.login("norbelio.admin", TtConfig.getInternalLoginName(), TtConfig.getInternalLoginPassword());

				Xpc xpc = new ServiceXpc(request);
				xpc.start("pepi.ws.persist", "persistEmail");
				xpc.attrib("data", data);
				XData output = xpc.run();
				emailId = output.getText("//id").replace("ID:", "");

			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			emailId = NEW_RECORD;
		}
		return emailId;
	}

	/**
	 * Searches for a person using provided name and email
	 * 
	 * @param request
	 * @param response
	 * @return the id of the last matching person, or an empty string
	 * @throws ServletException
	 * @throws IOException
	 * @throws DinaaException
	 */
	private String quickSearch(HttpServletRequest request, HttpServletResponse response)
			throws ServletException, IOException, DinaaException {
		// Searches by last name and email. Errors are only printed, so a failure looks the same as
		// no match: "".
		String quickSearchId = "";
		try {
			// get the last name parameter
			String name = WebUtil.getParam(request, "lastname-enquiry", "");
			// get the email parameter
			String email = WebUtil.getParam(request, "email-enquiry", "");

			XpcLogin.login("norbelio.admin", TtConfig.getInternalLoginName(), TtConfig.getInternalLoginPassword());
			Xpc xpc = new ServiceXpc(request);
			xpc.start("pepi.ws.quickSearch", "quickSearch");
			xpc.attrib("email", email);
			xpc.attrib("name", name);
			XData output = xpc.run();
			XNodes nodes = output.getNodes("/*/*/Table");
			// apply nodes to its first state
			nodes.first();
			// Each row overwrites the id, so the last matching row wins.
			while (nodes.next()) {
				quickSearchId = nodes.getText("ID");
			}
			return quickSearchId;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return quickSearchId;
	}
}

/*
 * Serves the profile page's asynchronous requests. doPost reads the operation parameter and passes
 * the request to one handler. Each handler either edits part of the signed-on person (name and
 * birth details, national ID, contact preferences, addresses, phone numbers or email addresses)
 * through named remote service actions, or renders one of those lists as an HTML fragment. After
 * each write the handler calls updatePersonSession, which refetches the person and replaces the
 * FetchPerson cached in the session. The three list renderers and the three primary setters read
 * only that cached object, so their output depends on the refresh having run after the last write.
 * Every service call except the one in updateMarketingPreferences is preceded by an internal
 * XpcLogin.login call.
 */
package norbelio.skypepi.servlet;

import com.dinaa.data.XData;
import com.dinaa.data.XNodes;
import com.dinaa.xpc.Xpc;
import com.dinaa.xpc.XpcLogin;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import norbelio.misc.TtConfig;
import norbelio.skypepi.bean.Address;
import norbelio.skypepi.bean.EmailAddress;
import norbelio.skypepi.bean.FetchPerson;
import norbelio.skypepi.bean.Person;
import norbelio.skypepi.bean.PhoneNumber;
import norbelio.skypepi.requestHandlers.PlacementRegistrationRequestHandler;
import norbelio.skypepi.util.DataBlockUtil;
import norbelio.skypepi.util.DateUtil;
import norbelio.skypepi.util.WebUtil;
import norbelio.skypepi.xpc.ServiceXpc;

/**
 * Servlet implementation class MyDetailsServlet
 */
public class MyDetailsServlet extends HttpServlet {

	private static final long serialVersionUID = 1L;
	/**
	 * Shared by all handlers. Most handler catch blocks log only the exception message at debug
	 * level, so those failures appear only when debug logging is enabled.
	 */
	private static final Logger logger = LoggerFactory.getLogger(MyDetailsServlet.class);

	/**
	 * Routes GET to the same dispatcher, so every operation is reachable by either method. A query
	 * string such as operation=getUserAddresses behaves like the matching form post.
	 */
	public void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		doPost(request, response);
	}

	/**
	 * Dispatches on the operation name by exact, case-sensitive comparison. An operation that
	 * matches no branch writes nothing. An exception that escapes a handler is logged here at
	 * error level and is not reported to the client.
	 */
	@SuppressWarnings("unused")
	public void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		try {
			logger.debug("doPost() start...");

			// The encoding is set before the first getParameter call because the container decodes
			// the request body with it when parameters are first read.
			request.setCharacterEncoding("utf-8");
			String op = XData.xmlFmt(request.getParameter("operation"));

			if (op.equals("saveNewAddress")) {
				request.setCharacterEncoding("utf-8");
				saveNewAddress(request, response);
			} else if (op.equals("saveEditAddress")) {
				request.setCharacterEncoding("utf-8");
				saveEditAddress(request, response);
			} else if (op.equals("getUserAddresses")) {
				getUserAddresses(request, response);
			} else if (op.equals("setAddressAsPrimary")) {
				setAddressAsPrimary(request, response);
			} else if (op.equals("deleteAddress")) {
				deleteAddress(request, response);
			} else if (op.equals("saveNewPhoneNumber")) {
				saveNewPhoneNumber(request, response);
			} else if (op.equals("saveEditPhoneNumber")) {
				saveEditPhoneNumber(request, response);
			} else if (op.equals("getUserPhoneNumbers")) {
				getUserPhoneNumbers(request, response);
			} else if (op.equals("setPhoneNumberAsPrimary")) {
				setPhoneNumberAsPrimary(request, response);
			} else if (op.equals("deletePhoneNumber")) {
				deletePhoneNumber(request, response);
			} else if (op.equals("saveNewEmailAddress")) {
				saveNewEmailAddress(request, response);
			} else if (op.equals("saveEditEmailAddress")) {
				saveEditEmailAddress(request, response);
			} else if (op.equals("getUserEmailAddresses")) {
				getUserEmailAddresses(request, response);
			} else if (op.equals("setEmailAddressAsPrimary")) {
				setEmailAddressAsPrimary(request, response);
			} else if (op.equals("deleteEmailAddress")) {
				deleteEmailAddress(request, response);
			} else if (op.equals("saveDetails")) {
				saveDetails(request, response);
			} else if (op.equals("registerPlacement")) {
				request.setCharacterEncoding("utf-16");
				// Placement registration is handed entirely to PlacementRegistrationRequestHandler
				// with the same request and response. This servlet writes nothing further once
				// that handler returns.
				PlacementRegistrationRequestHandler handler = new PlacementRegistrationRequestHandler();
				handler.handler(request, response);
			} else if (op.equals("saveNationalId")) {
				saveNationalId(request, response);
			}
			else if (op.equals("updateMarketingPreferences")) {
				updateMarketingPreferences(request, response);
			}
			else if (op.equals("toggleEnforceChangePassword")) {
				// The toggle parameter is stored as received in a context value under
				// TOGGLE_ENFORCE_CHANGE_PASSWORD. No response body is written for this operation.
				String toggle = request.getParameter("toggle");
				WebUtil.setContextValue(request, DataBlockUtil.CONTEXT_VARIABLE.TOGGLE_ENFORCE_CHANGE_PASSWORD, toggle);
			}
		} catch (Exception e) {
			logger.error("doPost() " + e.fillInStackTrace());

		} finally {
			logger.debug("doPost() end...");
		}
	}

	/**
	 * Sends the signed-on entity's chosen contact method and marketing preference to the
	 * updateContactPreferences action, then refreshes the cached person. The service's Message
	 * text becomes the response body. Unlike every other write here, it makes no XpcLogin.login
	 * call first, and it sends editorId and emailId as the fixed value 0.
	 */
	private void updateMarketingPreferences(HttpServletRequest request, HttpServletResponse response) {
		logger.info("MyDetailsServlet.updateMarketingPreferences() - [start]");
		try {
			// fetch the params
			String contactMethod = request.getParameter("contactMethod");
			String marketingPref = request.getParameter("marketingPref");

			// get the entityID from session
			String entityID = WebUtil.getAttributes(request, DataBlockUtil.SESSION_VARIABLE.SIGN_ON_ID, "0");

			// The entity ID above is read as a String with "0" as the fallback, because it is used
			// both as an XML attribute and as the argument to updatePersonSession.
			ServiceXpc xpc = new ServiceXpc(request);
			xpc.start("pepi.ws.updateContactPreferences", "updateContactPreferences");
			xpc.attrib("entityID", entityID);
			xpc.attrib("editorId", "0");
			xpc.attrib("preferredContact", contactMethod);
			xpc.attrib("marketingPreferences", marketingPref);
			xpc.attrib("emailId", "0");

			XData data = xpc.run();
			// The Message text is read before the session refresh. If the refresh throws, for
			// example when Integer.parseInt meets a non-numeric entity ID, the service change has
			// already been applied but no reply is written.
			String message = data.getText("//Message");
			updatePersonSession(request, entityID);

			// Content type and body are set only after the service call and the refresh have both
			// succeeded, so any failure leaves the response empty.
			ServletOutputStream out = response.getOutputStream();
			response.setContentType("text/html");
			out.println(message);
			out.close();
		} catch (Exception e) {
			e.printStackTrace();
			logger.error("updateMarketingPreferences - " + e.fillInStackTrace());
		} finally {
			logger.info("MyDetailsServlet.updateMarketingPreferences() - [end]");
		}
	}

	/**
	 * Edits the person's names, gender and date of birth in a fetch, patch and persist round trip.
	 * It fetches the current record, overwrites fields in its XML with form values, persists that
	 * XML, refreshes the session copy and finally redirects to the navpointId page. A failure
	 * anywhere in the round trip answers 500 and skips the redirect.
	 */
	private void saveDetails(HttpServletRequest request, HttpServletResponse response) {
		logger.debug(" - saveDetails() start...");
		try {
			String navpointId = WebUtil.getParam(request, "navpointId", "");
			// A missing or unreadable sign-on ID becomes 0, and the fetch below is then made for
			// id 0.
			int id = 0;
			try {
				id = WebUtil.getAttributes(request, DataBlockUtil.SESSION_VARIABLE.SIGN_ON_ID, 0);
			} catch (Exception ex) {
				id = 0;
			}
			try {
				String nameEnglishField = WebUtil.getParam(request, "nameEnglishField", "");
				String nameChineseField = WebUtil.getParam(request, "nameChineseField", "");

				String encodedNameChineseField = XData.xmlFmt(request.getParameter("nameChineseField"));

				// Each name part is read with an empty-string fallback. An omitted field is
				// therefore written below as an empty value and does not keep its stored content.
				String firstName = WebUtil.getParam(request, "firstnameEnglishField", "");
				String middleName = WebUtil.getParam(request, "middlenameEnglishField", "");
				String lastName = WebUtil.getParam(request, "surnameEnglishField", "");

				String firstNameCn = WebUtil.getParam(request, "firstnameChineseField", "");
				// The Chinese surname comes from the middlenameChineseField parameter. Only
				// firstnameChineseField and middlenameChineseField feed the XML values below,
				// while the combined nameChineseField feeds the attributes.
				String lastNameCn = WebUtil.getParam(request, "middlenameChineseField", "");

				String dobMonth = WebUtil.getParam(request, "dobMonth", "");
				String dobDay = WebUtil.getParam(request, "dobDay", "");
				String dobYear = WebUtil.getParam(request, "dobYear", "");

				// Built by plain concatenation with no padding or validation. dobYear 1990,
				// dobMonth 7 and dobDay 3 give 1990-7-3T00:00:00, and three empty parameters give
				// --T00:00:00.
				String dOB = dobYear + "-" + dobMonth + "-" + dobDay + "T" + "00:00:00";

				String gender = WebUtil.getParam(request, "gender", "");

				Xpc xpc;
				// Fetch the details from data base and then update the fields and persist based on API.
				XpcLogin.login("norbelio.admin", TtConfig.getInternalLoginName(), TtConfig.getInternalLoginPassword());
				// The FetchPerson action is called with the numeric sign-on ID and an empty alias.
				// Its whole XML reply becomes the base document that the edits below patch.
				xpc = new ServiceXpc(request);
				xpc.start("pepi.ws.fetchPerson", "FetchPerson");
				xpc.attrib("id", id);
				xpc.attrib("alias", "");
				XData output = xpc.run();

				// Populate the element with data from the form.
				Person person = new Person();
				// The reply is loaded into the bean, and its raw XML is then stored separately.
				// The setXmlValue calls that follow edit that stored XML, so they must come after
				// setPersonXml.
				person.setPersonData(output);

				person.setPersonXml(output.getXml());

				// These seven values are written into the fetched XML. Because the persist call
				// below sends getPersonXml(), these are the edits that reach the persistPerson
				// action.
				person.setXmlValue("DOB", dOB);
				person.setXmlValue("Gender", gender);
				person.setXmlValue("FirstName", firstName);
				person.setXmlValue("Surname", lastName);
				person.setXmlValue("MiddleNames", middleName);
				person.setXmlValue("AltFirstName", firstNameCn);
				person.setXmlValue("AltSurname", lastNameCn);

				// The same fields are also set as bean attributes. Here both Chinese-name
				// attributes take the single nameChineseField value, whereas the XML values above
				// use the separate first-name and surname parameters.
				person.setAttribute("DOB", dOB);
				person.setAttribute("Gender", gender);
				person.setAttribute("FirstName", firstName);
				person.setAttribute("Surname", lastName);
				person.setAttribute("MiddleNames", middleName);
				person.setAttribute("AltFirstName", nameChineseField);
				person.setAttribute("AltSurname", nameChineseField);

				String string = person.getData().toString();
				string = new String(string.getBytes(), "utf-8");

				// A second login precedes the persist call. It sends the patched person XML as the
				// data attribute of the persistPerson action.
				XpcLogin.login("norbelio.admin", TtConfig.getInternalLoginName(), TtConfig.getInternalLoginPassword());
				xpc = new ServiceXpc(request);
				xpc.start("pepi.ws.persist", "persistPerson");
				xpc.attrib("data", person.getPersonXml());
				output = xpc.run();

				String idNew = output.getText("//id");
				idNew = idNew.replace("ID:", "");

				// The session copy is refreshed by the signed-on ID, not by the ID in the persist
				// reply, so the redirected page reads the updated person from the session.
				updatePersonSession(request, String.valueOf(id));
			} catch (Exception ex) {
				logger.error(" - saveDetails() " + ex.getMessage(), ex);
				response.sendError(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
				return;
			}
			// A missing navpointId reaches sendLocalRedirect as an empty string.
			WebUtil.sendLocalRedirect(request, response, navpointId);
		} catch (Exception e) {
			logger.error(" - saveDetails() " + e.fillInStackTrace());
		} finally {
			logger.debug(" - saveDetails() end...");
		}
	}

	/**
	 * Follows the same fetch, patch and persist round trip as saveDetails. It uses the
	 * fetchStudent and persistStudent actions, loads the bean with setStudentData and patches only
	 * the NationalID value, then redirects to navpointId or answers 500 on failure.
	 */
	private void saveNationalId(HttpServletRequest request, HttpServletResponse response) {
		logger.debug("saveNationalId() start...");
		try {
			String navpointId = WebUtil.getParam(request, "navpointId", "");
			int id = 0;
			try {
				id = WebUtil.getAttributes(request, DataBlockUtil.SESSION_VARIABLE.SIGN_ON_ID, 0);
			} catch (Exception ex) {
				id = 0;
			}
			try {
				// An absent nationalId parameter is still written, as an empty string, into the
				// NationalID value.
				String nationalId = WebUtil.getParam(request, "nationalId", "");

				Xpc xpc;
				// Fetch the details from data base and then update the fields and persist based on API.
				XpcLogin.login("norbelio.admin", TtConfig.getInternalLoginName(), TtConfig.getInternalLoginPassword());
				xpc = new ServiceXpc(request);
				xpc.start("pepi.ws.fetchPerson", "fetchStudent");
				xpc.attrib("id", id);
				xpc.attrib("alias", "");
				XData output = xpc.run();

				// Populate the element with data from the form.
				Person person = new Person();
				person.setStudentData(output);

				person.setPersonXml(output.getXml());

				// This is the only field patched. The rest of the fetched student XML is sent back
				// through persistStudent as it was fetched.
				person.setXmlValue("NationalID", nationalId);

				String string = person.getData().toString();
				string = new String(string.getBytes(), "utf-8");

				XpcLogin.login("norbelio.admin", TtConfig.getInternalLoginName(), TtConfig.getInternalLoginPassword());
				xpc = new ServiceXpc(request);
				xpc.start("pepi.ws.persist", "persistStudent");
				xpc.attrib("data", person.getPersonXml());
				output = xpc.run();

				String idNew = output.getText("//id");
				idNew = idNew.replace("ID:", "");

				// The cached person is refreshed through updatePersonSession, which uses
				// FetchPerson.fetchPerson, even though the edit went through the student actions.
				updatePersonSession(request, String.valueOf(id));
			} catch (Exception ex) {
				logger.error("saveNationalId() " + ex.getMessage(), ex);
				response.sendError(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
				return;
			}
			// Reached only when the inner block completed; on failure a 500 reply has already been
			// sent and the method returned.
			WebUtil.sendLocalRedirect(request, response, navpointId);
		} catch (Exception e) {
			logger.error("saveNationalId() " + e.fillInStackTrace());
		} finally {
			logger.debug("saveNationalId() end...");
		}
	}

	/**
	 * Creates an address for the signed-on person and answers the text true or false, depending on
	 * whether the persist reply carried a non-empty id. No ID is set on the bean. That is the only
	 * difference from saveEditAddress, which uses the same persistAddress action.
	 */
	private void saveNewAddress(HttpServletRequest request, HttpServletResponse response) {
		try {
			int parentId = 0;

			try {
				parentId = WebUtil.getAttributes(request, DataBlockUtil.SESSION_VARIABLE.SIGN_ON_ID, 0);
			} catch (Exception ex) {
				parentId = 0;
			}

			String line1 = WebUtil.getParam(request, "line1", "");
			String line2 = WebUtil.getParam(request, "line2", "");
			String postCode = WebUtil.getParam(request, "postCode", "");
			String country = WebUtil.getParam(request, "country", "");
			String addressType = WebUtil.getParam(request, "addressType", "");

			Address address = new Address();
			// The parent ID comes from the session sign-on value, not from the request, and is 0
			// when no sign-on ID can be read.
			address.setParentID(String.valueOf(parentId));
			address.setLine1(line1);
			address.setLine2(line2);
			address.setPostCode(postCode);
			// The updated timestamp is stamped on the server from
			// DateUtil.getCurrentDateTimeWSFormat and is not taken from the form.
			address.setUpdated(DateUtil.getCurrentDateTimeWSFormat());
			// The country parameter is stored as the country ID. The drop-downs built in
			// getUserAddresses use each Country node's ID as the option value.
			address.setCountryID(country);
			address.setAddressType(addressType);

			XpcLogin.login("norbelio.admin", TtConfig.getInternalLoginName(), TtConfig.getInternalLoginPassword());
			Xpc xpc = new ServiceXpc(request);
			xpc.start("pepi.ws.persist", "persistAddress");
			xpc.attrib("data", address.generateAddressDataPersist());
			XData output = xpc.run();

			// The reply's id text carries an ID: prefix that is stripped, so a reply of ID:345
			// yields 345. Only an empty result turns the answer to false.
			String addressID = output.getText("//id");
			addressID = addressID.replace("ID:", "");

			boolean success = true;

			if (addressID == null || addressID.equals("")) {
				success = false;
			}

			// The cache is refreshed before the reply is written, so a following getUserAddresses
			// call already lists the new address.
			updatePersonSession(request, String.valueOf(parentId));

			ServletOutputStream out = response.getOutputStream();
			response.setContentType("text/html");
			// println writes the boolean as the literal text true or false plus a line separator,
			// and that is the whole response body.
			out.println(success);
			out.close();
		} catch (Exception e) {
			// On any failure nothing is written, so the client receives an empty body rather than
			// false.
			logger.debug(e.getMessage());
		}
	}

	/**
	 * Updates the existing address named by the addressId parameter. Apart from setting the bean's
	 * ID, it builds the same bean and makes the same persistAddress call with the same true or
	 * false reply as saveNewAddress.
	 */
	private void saveEditAddress(HttpServletRequest request, HttpServletResponse response) {
		try {
			int parentId = 0;

			try {
				parentId = WebUtil.getAttributes(request, DataBlockUtil.SESSION_VARIABLE.SIGN_ON_ID, 0);
			} catch (Exception ex) {
				parentId = 0;
			}
			
			// The record ID is read from addressId here, while every other handler in this class
			// that takes a record ID reads it from id.
			String addressId = WebUtil.getParam(request, "addressId", "");
			String line1 = WebUtil.getParam(request, "line1", "");
			String line2 = WebUtil.getParam(request, "line2", "");
			String postCode = WebUtil.getParam(request, "postCode", "");
			String country = WebUtil.getParam(request, "country", "");
			String addressType = WebUtil.getParam(request, "addressType", "");			

			Address address = new Address();
			address.setID(addressId);
			address.setParentID(String.valueOf(parentId));
			address.setLine1(line1);
			address.setLine2(line2);
			address.setPostCode(postCode);
			address.setUpdated(DateUtil.getCurrentDateTimeWSFormat());
			address.setCountryID(country);
			address.setAddressType(addressType);

			XpcLogin.login("norbelio.admin", TtConfig.getInternalLoginName(), TtConfig.getInternalLoginPassword());
			Xpc xpc = new ServiceXpc(request);
			xpc.start("pepi.ws.persist", "persistAddress");
			xpc.attrib("data", address.generateAddressDataPersist());
			XData output = xpc.run();

			String addressID = output.getText("//id");
			addressID = addressID.replace("ID:", "");

			boolean success = true;

			if (addressID == null || addressID.equals("")) {
				success = false;
			}

			// The cached person is refreshed before replying, so the edited values show in the
			// next address listing.
			updatePersonSession(request, String.valueOf(parentId));
			ServletOutputStream out = response.getOutputStream();
			response.setContentType("text/html");
			out.println(success);
			out.close();
			
		} catch (Exception e) {
			logger.debug(e.getMessage());
		}
	}

	/**
	 * Renders the cached person's addresses as an HTML table fragment. Each address gets a visible
	 * row with a primary radio button and Edit and Delete links, followed by a hidden edit row
	 * holding line1 and post-code inputs and a country drop-down. The country list is fetched from
	 * the getCountryList action on every call. The addresses themselves come only from the session
	 * FetchPerson, never from a fresh fetch.
	 */
	private void getUserAddresses(HttpServletRequest request, HttpServletResponse response) {
		try {
			String languageCode = WebUtil.getAttributes(request, DataBlockUtil.SESSION_VARIABLE.LANGUAGE, "");
			String options = ""; // countryOptions
			// If fetching countries fails, the error is only printed and options stays empty.
			// Every country drop-down then renders with no options, while the rest of the table is
			// still produced.
			try {
				XpcLogin.login("norbelio.admin", TtConfig.getInternalLoginName(), TtConfig.getInternalLoginPassword());
				Xpc xpc = new ServiceXpc(request);
				xpc.start("pepi.ws.lookUpList", "getCountryList");
				XData data = xpc.run();
				XNodes countryNode = data.getNodes("//Country");

				StringBuffer countryOptions = new StringBuffer();

				// The placeholder option has an empty value, so an address whose country ID is
				// empty has this placeholder selected by the replacement step further down.
				countryOptions.append("<option value=\"\">Select Country</option>");

				countryNode.first();
				while (countryNode.next()) {
					// Each visited Country node adds one option, valued by its ID and labelled by
					// its Name. That value is what the selection step below matches against an
					// address's CountryID.
					countryOptions.append("<option value=\"" + countryNode.getText("ID") + "\">");
					countryOptions.append(countryNode.getText("Name"));
					countryOptions.append("</option>");

				}
				options = countryOptions.toString();

			} catch (Exception ex) {
				ex.printStackTrace();

			}

			int userId = 0;

			try {
				userId = WebUtil.getAttributes(request, DataBlockUtil.SESSION_VARIABLE.SIGN_ON_ID, 0);
			} catch (Exception ex) {
				userId = 0;
			}

			// Falls back to a new FetchPerson when the session holds none. The table is then built
			// from whatever that fresh bean returns.
			FetchPerson fetchPerson = WebUtil.getAttributes(request, DataBlockUtil.SESSION_VARIABLE.PERSON, new FetchPerson());

			String primaryAddressID = fetchPerson.getPrimaryAddressID();
			Vector<Address> addresses = fetchPerson.getAddresses();
			StringBuffer userAddresses = new StringBuffer();

			userAddresses.append("<table class=\"table-list table-list-content\" cellpadding=\"0\" cellspacing=\"0\">\n");
			userAddresses.append("\t<tr class=\"list-header\">\n");
			userAddresses.append("\t\t<td class=\"table-header color-regular column-text lbl-address\">Address</td>\n");
			userAddresses.append("\t\t<td width=\"60px\" class=\"table-header color-regular column-date lbl-primary\">Primary</td>\n");
			userAddresses.append("\t\t<td width=\"110px\" class=\"table-header color-regular column-text lbl-action\" align=\"center\">Action</td>\n");
			userAddresses.append("\t</tr>\n");
			// An empty list takes the else branch, which renders No Data rows and writes no hidden
			// count input.
			if (addresses.size() > 0) {
				// A 1-based running count, separate from the record ID. It numbers the Edit links
				// and the hidden edit rows, so Edit on the second address reveals
				// addressEditContainer2.
				int addressesCnt = 0;
				for (int i = 0; i < addresses.size(); i++) {
					Address address = addresses.get(i);

					String id = address.getID();
					String editor = address.getEditor();
					String countryID = address.getCountryID();
					String line1 = address.getLine1();
					String postCode = address.getPostCode();

					// The listing shows only line1 and the post code, joined by a space. line2 is
					// neither displayed nor offered for editing in this table.
					String completeAddress = line1 + " " + postCode;

					String isPrimaryChecked = "";
					// The radio is pre-checked only when this address ID equals the cached primary
					// address ID, and sharing one name makes the radios a single group. If no ID
					// matches, no radio starts checked.
					if (id.equals(primaryAddressID)) {
						isPrimaryChecked = "CHECKED=\"CHECKED\"";
					}

					addressesCnt++;

					// Row classes alternate by the running count: the first address gets
					// list-odd-item, the second list-even-item, the third list-odd-item again.
					// Each hidden edit row takes the same class as its visible row.
					String classTag = (addressesCnt % 2 == 0) ? "list-even-item" : "list-odd-item";

					userAddresses.append("<tr class=\"" + classTag + "\">\n");
					userAddresses.append("\t<td class=\"table-data color-regular column-text\">" + XData.htmlString(completeAddress) + "</td>\n");
					userAddresses.append("\t<td class=\"table-data color-regular column-date\">\n");
					userAddresses.append("\t\t<input id=\"isPrimaryRadioButtonAddress" + id + "\" name=\"isPrimaryRadioButtonAddress\" value=\"" + id
							+ "\" type=\"radio\" class=\"v-align-middle\" " + isPrimaryChecked + " onclick=\"MyDetails.setAddressAsPrimary();\"/>\n");
					userAddresses.append("\t</td>\n");
					userAddresses.append("\t<td class=\"table-data color-regular column-text\" align=\"center\">\n");
					userAddresses.append("\t\t<img src=\"/ttsvr/skypepi/images/arrow-course-details.png\" class=\"v-align-middle\">\n");
					userAddresses.append("\t\t<span class=\"regular-link-underline-light-blue\"><a href=\"javascript:MyDetails.editAddress('" + addressesCnt + "');\"><span class=\"body-text lbl-edit\">Edit</span></a></span>\n");
					// Delete links appear only when there is more than one address, so a sole
					// remaining address can be edited but not deleted from this table.
					if (addresses.size() > 1) {
						userAddresses.append("\t\t&nbsp;&nbsp;\n");
						userAddresses.append("\t\t<img src=\"/ttsvr/skypepi/images/arrow-course-details.png\" class=\"v-align-middle\">\n");
						userAddresses.append("\t\t<span class=\"regular-link-underline-light-blue\"><a href=\"javascript:MyDetails.deleteAddress('" + id + "','" + editor + "');\"><span class=\"body-text lbl-delete\">Delete</span></a></span>\n");
					}
					userAddresses.append("\t</td>\n");
					userAddresses.append("</tr>\n");
					// The edit row starts hidden and is keyed by the running count. The inputs
					// inside are keyed by the record ID instead: address 57 gets the input line157
					// and the drop-down country57.
					userAddresses.append("<tr class=\"" + classTag + "\" id=\"addressEditContainer" + addressesCnt + "\" style=\"display: none;\">\n");
					userAddresses.append("\t<td colspan=\"5\">\n");
					userAddresses.append("\t\t<table>\n");
					userAddresses.append("\t\t\t<tr>\n");
					userAddresses.append("\t\t\t\t<td class=\"table-data color-regular column-text lbl-address\">Address:</td>\n");
					userAddresses.append("\t\t\t\t<td>\n");
					userAddresses.append("\t\t\t\t\t<div class=\"form-input-medium-container\">\n");
					userAddresses.append("\t\t\t\t\t\t<input id=\"line1" + id + "\" name=\"line1" + id + "\" class=\"form-input-medium\" type=\"text\" autocomplete=\"off\" value=\"" + XData.htmlString(line1) + "\"/>\n");
					userAddresses.append("\t\t\t\t\t</div>\n");
					userAddresses.append("\t\t\t\t</td>\n");
					userAddresses.append("\t\t              <td>\n");
					userAddresses.append("\t\t\t\t\t\t<table width=\"\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">");
					userAddresses.append("\t\t                    <tr>");
					userAddresses.append("\t\t                      <td width=\"6\" class=\"button_l\" style=\"padding: 0px !important\">&nbsp;</td>");
					userAddresses.append("\t\t                      <td width=\"100\" class=\"button_m\" style=\"padding: 0px !important\"><a href=\"javascript:MyDetails.saveEditAddress('" + id + "');\" id=\"btnNext\"  class=\"lbl-save\" name=\"btnNext\">Save</a></td>");
					userAddresses.append("\t\t                      <td width=\"17\" class=\"button_r\" style=\"padding: 0px !important\">&nbsp;</td>");
					userAddresses.append("\t\t                    </tr>");
					userAddresses.append("\t\t                  </table>");
					userAddresses.append("\t\t              </td>");
					userAddresses.append("\t\t\t</tr>\n");
					userAddresses.append("\t\t\t<tr>\n");
					userAddresses.append("\t\t\t\t<td class=\"table-data color-regular column-text lbl-country\">Country:</td>\n");
					userAddresses.append("\t\t\t\t<td colspan=\"2\">\n");
					userAddresses.append("\t\t\t\t\t<div>\n");
					// Mark the address's country as the selected option
					String cid = "value=\"" + countryID + "\"";
					// String.replace marks every occurrence of the exact attribute. For country ID
					// 12, value="12" becomes value="12" selected="selected", and the closing quote
					// stops it matching value="120". An ID matching no option leaves the list
					// unchanged, so the browser shows the first option.
					String countryOption = options.replace(cid, cid + " selected=\"selected\"");

					userAddresses.append("\t<select id=\"country" + id + "\"  class=\"form-dropdown\" style=\"width: 280px\">");
					userAddresses.append(countryOption);

					userAddresses.append("</select>");

					userAddresses.append("\t\t\t\t\t</div>\n");
					userAddresses.append("\t\t\t\t</td>\n");
					userAddresses.append("\t\t\t</tr>\n");
					userAddresses.append("\t\t\t<tr>\n");
					userAddresses.append("\t\t\t\t<td class=\"table-data color-regular column-text lbl-postal\">Zip/Postal Code:</td>\n");
					userAddresses.append("\t\t\t\t<td colspan=\"2\">\n");
					userAddresses.append("\t\t\t\t\t<div class=\"form-input-small-container\">\n");
					userAddresses.append("\t\t\t\t\t\t<input id=\"postCode" + id + "\" name=\"postCode" + id + "\" class=\"form-input-small\" type=\"text\" autocomplete=\"off\" value=\"" + XData.htmlString(postCode) + "\"/>\n");
					userAddresses.append("\t\t\t\t\t</div>\n");
					userAddresses.append("\t\t\t\t</td>\n");
					userAddresses.append("\t\t\t</tr>\n");
					userAddresses.append("\t\t</table>\n");
					userAddresses.append("\t</td>\n");
					userAddresses.append("</tr>\n");
				}

				// Records how many edit rows were written: with three addresses the value is 3,
				// and the containers run from addressEditContainer1 to addressEditContainer3.
				userAddresses.append("<input id=\"totalAddressesCnt\" name=\"totalAddressesCnt\" type=\"hidden\" value=\"" + addressesCnt + "\" />\n");
			} else {
				userAddresses.append("\t<tr class=\"list-odd-item\">\n");
				userAddresses.append("\t\t<td colspan=\"5\" class=\"table-header color-regular column-text\">No Data to display</td>\n");
				userAddresses.append("\t</tr>\n");
				userAddresses.append("\t<tr class=\"list-even-item\">\n");
				userAddresses.append("\t\t<td colspan=\"5\" class=\"table-header color-regular column-text\"></td>\n");
				userAddresses.append("\t</tr>\n");
			}
			userAddresses.append("</table>\n");

			// setContentType runs after setHeader and replaces the Content-Type, so the reply goes
			// out as text/html in UTF-8. getWriter is obtained afterwards, so it encodes with that
			// charset.
			response.setHeader("Content-Type", "text/xml; charset=UTF-8");
			response.setContentType("text/html; charset=UTF-8");
			PrintWriter out = response.getWriter();
			out.println(userAddresses.toString());
			out.close();

		} catch (Exception e) {
			logger.debug(e.getMessage());
		}

	}

	/**
	 * Makes the chosen address primary by building a new Person from the cached session
	 * FetchPerson and persisting it with persistPerson. Each listed field is copied as cached
	 * except PrimaryAddressID, Updated and ID. The body is empty on success and failure alike, so
	 * a caller cannot tell the outcome from the reply.
	 */
	private void setAddressAsPrimary(HttpServletRequest request, HttpServletResponse response) {
		try {
			int userId = 0;

			try {
				userId = WebUtil.getAttributes(request, DataBlockUtil.SESSION_VARIABLE.SIGN_ON_ID, 0);
			} catch (Exception ex) {
				userId = 0;
			}			
			
			String addressID = WebUtil.getParam(request, "id", "");
			
			// The copied values come from the cached session object, not from a fresh fetch, so
			// the persisted person carries whatever the cache held at its last refresh.
			FetchPerson fetchPerson = WebUtil.getAttributes(request, DataBlockUtil.SESSION_VARIABLE.PERSON, new FetchPerson());
			
			Person person = new Person();
			person.setEditor(fetchPerson.getEditor());
			// Updated is stamped with the current time, and the ID is the session sign-on value,
			// which is 0 when none can be read.
			person.setUpdated(DateUtil.getCurrentDateTimeWSFormat());
			person.setID(String.valueOf(userId));
			person.setTFN(fetchPerson.getTFN());
			person.setABN(fetchPerson.getABN());
			person.setCorporateID(fetchPerson.getCorporateID());
			// This is the only value taken from the request. The radio buttons rendered by
			// getUserAddresses carry the address record ID as their value.
			person.setPrimaryAddressID(addressID);
			person.setPrimaryEmailAddressID(fetchPerson.getPrimaryEmailAddressID());
			person.setPrimaryPhoneNumberID(fetchPerson.getPrimaryPhoneNumberID());
			person.setPrimaryContactID(fetchPerson.getPrimaryContactID());
			person.setWebsiteAddress(fetchPerson.getWebsiteAddress());
			person.setHideVoidTransactions(fetchPerson.isHideVoidTransactions());
			person.setHideAllocatedTransactions(fetchPerson.isHideAllocatedTransactions());
			person.setStatus(fetchPerson.getStatus());
			person.setTerminated(fetchPerson.isTerminated());
			person.setReported(fetchPerson.isReported());
			person.setCompleted(fetchPerson.isCompleted());
			person.setBillingContactID(fetchPerson.getBillingContactID());
			person.setAccMgrID(fetchPerson.getAccMgrID());
			person.setAccCoordID(fetchPerson.getAccCoordID());
			person.setBillingAddressID(fetchPerson.getBillingAddressID());
			person.setRegionID(fetchPerson.getRegionID());
			person.setParentID(fetchPerson.getParentID());
			person.setTitle(fetchPerson.getTitle());
			person.setFirstName(fetchPerson.getFirstName());
			person.setMiddleNames(fetchPerson.getMiddleNames());
			person.setPreferredName(fetchPerson.getPreferredName());
			person.setSurname(fetchPerson.getSurname());
			person.setGender(fetchPerson.getGender());
			person.setDOB(fetchPerson.getDOB());
			person.setCountryOfBirth(fetchPerson.getCountryOfBirth());
			person.setPassportNo(fetchPerson.getPassportNo());
			person.setPassportExpires(fetchPerson.getPassportExpires());
			person.setVisaNo(fetchPerson.getVisaNo());
			person.setVisaStart(fetchPerson.getVisaStart());
			person.setVisaEnd(fetchPerson.getVisaEnd());
			person.setVisaType(fetchPerson.getVisaType());
			person.setCompanyName(fetchPerson.getCompanyName());
			person.setStaffTitle(fetchPerson.getStaffTitle());
			person.setLetterOfAchievement(fetchPerson.getLetterOfAchievement());
			person.setTranscriptPrinted(fetchPerson.getTranscriptPrinted());
			person.setPersonCompany(fetchPerson.getPersonCompany());
			person.setDeceased(fetchPerson.getDeceased());
			person.setDateDeceased(fetchPerson.getDateDeceased());
			person.setAllowableMOC(fetchPerson.getAllowableMOC());

			XpcLogin.login("norbelio.admin", TtConfig.getInternalLoginName(), TtConfig.getInternalLoginPassword());
			Xpc xpc = new ServiceXpc(request);
			// The data sent to persistPerson is built by generatePersonDataPersist from the copied
			// fields, whereas saveDetails sends the patched fetched XML to the same action.
			xpc.start("pepi.ws.persist", "persistPerson");
			xpc.attrib("data", person.generatePersonDataPersist());
			XData output = xpc.run();			
			
			
			// Refreshing the cache makes the next getUserAddresses call pre-check the radio of the
			// new primary address.
			updatePersonSession(request, String.valueOf(userId));
		
			// The output stream is opened and closed without anything being written, which commits
			// an empty text/html reply.
			ServletOutputStream out = response.getOutputStream();
			response.setContentType("text/html");
			out.close();
			
		} catch (Exception e) {
			logger.debug(e.getMessage());
		}
	}
	
	/**
	 * Deletes the address named by the id parameter through the deleteAddress action, passing the
	 * editorID parameter through unchanged. It then refreshes the cached person and closes an
	 * empty reply.
	 */
	private void deleteAddress(HttpServletRequest request, HttpServletResponse response) {
		try {
			int parentId = 0;

			try {
				parentId = WebUtil.getAttributes(request, DataBlockUtil.SESSION_VARIABLE.SIGN_ON_ID, 0);
			} catch (Exception ex) {
				parentId = 0;
			}

			// The Delete links rendered by getUserAddresses hand the address record ID and that
			// address's editor value to the client script.
			String id = WebUtil.getParam(request, "id", "");
			String editorID = WebUtil.getParam(request, "editorID", "");

			XpcLogin.login("norbelio.admin", TtConfig.getInternalLoginName(), TtConfig.getInternalLoginPassword());
			Xpc xpc = new ServiceXpc(request);
			xpc.start("pepi.ws.delete", "deleteAddress");
			xpc.attrib("id", id);
			xpc.attrib("editorID", editorID);
			XData output = xpc.run();

			// The refresh uses the signed-on ID, so the deleted address drops out of the next
			// listing.
			updatePersonSession(request, String.valueOf(parentId));
			ServletOutputStream out = response.getOutputStream();
			response.setContentType("text/html");
			out.close();

		} catch (Exception e) {
			logger.debug(e.getMessage());
		}
	}

	/**
	 * Creates a phone number for the signed-on person with the persistPhone action. Like
	 * saveNewAddress, it answers true or false by whether the reply id is non-empty.
	 */
	private void saveNewPhoneNumber(HttpServletRequest request, HttpServletResponse response) {
		try {
			int parentId = 0;

			try {
				parentId = WebUtil.getAttributes(request, DataBlockUtil.SESSION_VARIABLE.SIGN_ON_ID, 0);
			} catch (Exception ex) {
				parentId = 0;
			}
			String number = WebUtil.getParam(request, "number", "");
			// The phone type is stored as sent. The edit drop-down in getUserPhoneNumbers offers
			// only Home, Office and Mobile, but this handler does not check the value.
			String phoneType = WebUtil.getParam(request, "phoneType", "");

			PhoneNumber phoneNumber = new PhoneNumber();
			phoneNumber.setParentID(String.valueOf(parentId));
			phoneNumber.setUpdated(DateUtil.getCurrentDateTimeWSFormat());
			phoneNumber.setNumber(number);
			phoneNumber.setPhoneType(phoneType);

			XpcLogin.login("norbelio.admin", TtConfig.getInternalLoginName(), TtConfig.getInternalLoginPassword());
			Xpc xpc = new ServiceXpc(request);
			xpc.start("pepi.ws.persist", "persistPhone");
			xpc.attrib("data", phoneNumber.generatePhoneNumberDataPersist());
			XData output = xpc.run();

			// A reply such as ID:88 becomes 88, and only an empty result reports false.
			String phoneId = output.getText("//id");
			phoneId = phoneId.replace("ID:", "");

			boolean success = true;

			if (phoneId == null || phoneId.equals("")) {
				success = false;
			}

			// The cache is refreshed before the reply, so the new number is cached by the time the
			// client requests the list again.
			updatePersonSession(request, String.valueOf(parentId));

			ServletOutputStream out = response.getOutputStream();
			response.setContentType("text/html");
			out.println(success);
			out.close();
		} catch (Exception e) {
			logger.debug(e.getMessage());
		}
	}

	/**
	 * Edits an existing phone number. It differs from saveNewPhoneNumber only in setting the bean
	 * ID from the id parameter before the same persistPhone call and the same true or false reply.
	 */
	private void saveEditPhoneNumber(HttpServletRequest request, HttpServletResponse response) {
		try {

			int parentId = 0;

			try {
				parentId = WebUtil.getAttributes(request, DataBlockUtil.SESSION_VARIABLE.SIGN_ON_ID, 0);
			} catch (Exception ex) {
				parentId = 0;
			}
			String phoneNumberID = WebUtil.getParam(request, "id", "");
			String number = WebUtil.getParam(request, "number", "");
			String phoneType = WebUtil.getParam(request, "phoneType", "");

			PhoneNumber phoneNumber = new PhoneNumber();
			phoneNumber.setID(phoneNumberID);
			phoneNumber.setParentID(String.valueOf(parentId));
			phoneNumber.setUpdated(DateUtil.getCurrentDateTimeWSFormat());
			phoneNumber.setNumber(number);
			phoneNumber.setPhoneType(phoneType);

			XpcLogin.login("norbelio.admin", TtConfig.getInternalLoginName(), TtConfig.getInternalLoginPassword());
			Xpc xpc = new ServiceXpc(request);
			xpc.start("pepi.ws.persist", "persistPhone");
			xpc.attrib("data", phoneNumber.generatePhoneNumberDataPersist());
			XData output = xpc.run();

			String phoneId = output.getText("//id");
			phoneId = phoneId.replace("ID:", "");
			boolean success = true;

			if (phoneId == null || phoneId.equals("")) {
				success = false;
			}

			// The refresh happens before the reply, so the next phone listing shows the edited
			// number and type.
			updatePersonSession(request, String.valueOf(parentId));
			ServletOutputStream out = response.getOutputStream();
			response.setContentType("text/html");
			out.println(success);
			out.close();


		} catch (Exception e) {
			logger.debug(e.getMessage());
		}
	}

	/**
	 * Renders the cached phone numbers as an HTML table fragment in the same layout as the address
	 * list. Each entry has number and type columns, a primary radio, Edit and Delete links, and a
	 * hidden edit row. The data comes only from the session FetchPerson, and no service call is
	 * made.
	 */
	private void getUserPhoneNumbers(HttpServletRequest request, HttpServletResponse response) {
		try {
			String languageCode = WebUtil.getAttributes(request, DataBlockUtil.SESSION_VARIABLE.LANGUAGE, "");

			int userId = 0;

			try {
				userId = WebUtil.getAttributes(request, DataBlockUtil.SESSION_VARIABLE.SIGN_ON_ID, 0);
			} catch (Exception ex) {
				userId = 0;
			}

			FetchPerson fetchPerson = WebUtil.getAttributes(request, DataBlockUtil.SESSION_VARIABLE.PERSON, new FetchPerson());

			String primaryPhoneNumberID = fetchPerson.getPrimaryPhoneNumberID();
			Vector<PhoneNumber> phoneNumbers = fetchPerson.getPhoneNumbers();
			StringBuffer userPhoneNumbers = new StringBuffer();

			userPhoneNumbers.append("<table class=\"table-list table-list-content\" cellpadding=\"0\" cellspacing=\"0\">\n");
			userPhoneNumbers.append("\t<tr class=\"list-header\">\n");
			userPhoneNumbers.append("\t\t<td width=\"300px\" class=\"table-header color-regular column-text\">Number</td>\n");
			userPhoneNumbers.append("\t\t<td class=\"table-header color-regular column-text\">Phone Type</td>\n");
			userPhoneNumbers.append("\t\t<td width=\"60px\" class=\"table-header color-regular column-date lbl-primary\">Primary</td>\n");
			userPhoneNumbers.append("\t\t<td width=\"110px\" class=\"table-header color-regular column-text lbl-action\" align=\"center\">Action</td>\n");
			userPhoneNumbers.append("\t</tr>\n");

			// An empty list produces the No Data rows and no totalPhoneNumbersCnt input.
			if (phoneNumbers.size() > 0) {
				int phoneNumbersCnt = 0;
				for (int i = 0; i < phoneNumbers.size(); i++) {
					PhoneNumber phoneNumber = phoneNumbers.get(i);

					String id = phoneNumber.getID();
					String editor = phoneNumber.getEditor();
					String number = phoneNumber.getNumber();
					String phoneType = phoneNumber.getPhoneType();

					String isPrimaryChecked = "";
					// Only the radio whose ID equals the cached primary phone ID is pre-checked.
					// The shared name isPrimaryRadioButtonPhoneNumbers makes all rows one radio
					// group.
					if (id.equals(primaryPhoneNumberID)) {
						isPrimaryChecked = "CHECKED=\"CHECKED\"";
					}

					phoneNumbersCnt++;
					
					// Alternates by the 1-based count: the first number is odd and the second
					// even, and each hidden edit row repeats its visible row's class.
					String classTag = (phoneNumbersCnt % 2 == 0) ? "list-even-item" : "list-odd-item";
					
					userPhoneNumbers.append("<tr class=\"" + classTag + "\">\n");
					userPhoneNumbers.append("\t<td class=\"table-data color-regular column-text\">" + XData.htmlString(number) + "</td>\n");
					userPhoneNumbers.append("\t<td class=\"table-data color-regular column-text\">" + XData.htmlString(phoneType) + "</td>\n");
					userPhoneNumbers.append("\t<td class=\"table-data color-regular column-date\">\n");
					userPhoneNumbers.append("\t\t<input id=\"isPrimaryRadioButtonPhoneNumbers" + id + "\" name=\"isPrimaryRadioButtonPhoneNumbers\" value=\"" + id + "\" type=\"radio\" " + isPrimaryChecked
							+ " class=\"v-align-middle\" onclick=\"MyDetails.setPhoneNumberAsPrimary();\"/>\n");
					userPhoneNumbers.append("\t</td>\n");
					userPhoneNumbers.append("\t<td class=\"table-data color-regular column-text\" align=\"center\">\n");
					userPhoneNumbers.append("\t\t<img src=\"/ttsvr/skypepi/images/arrow-course-details.png\" class=\"v-align-middle\">\n");
					userPhoneNumbers.append("\t\t<span class=\"regular-link-underline-light-blue\"><a href=\"javascript:MyDetails.editPhoneNumber('" + phoneNumbersCnt + "');\"><span class=\"body-text lbl-edit\">Edit</span></a></span>\n");
					// Delete links appear only when more than one number exists, so a sole number
					// cannot be deleted from this table.
					if (phoneNumbers.size() > 1) {
						userPhoneNumbers.append("\t\t&nbsp;&nbsp;\n");
						userPhoneNumbers
								.append("\t\t<img src=\"/ttsvr/skypepi/images/arrow-course-details.png\" class=\"v-align-middle\">\n");
						userPhoneNumbers
								.append("\t\t<span class=\"regular-link-underline-light-blue\"><a href=\"javascript:MyDetails.deletePhoneNumber('"
										+ id + "','" + editor + "');\"><span class=\"body-text lbl-delete\">Delete</span></a></span>\n");
					}
					userPhoneNumbers.append("\t</td>\n");
					userPhoneNumbers.append("</tr>\n");
					// Edit rows are keyed by the running count, such as phoneNumberEditContainer2
					// for the second row. The inputs inside are keyed by the record ID, such as
					// number88 and phoneType88.
					userPhoneNumbers.append("<tr class=\"" + classTag + "\" id=\"phoneNumberEditContainer" + phoneNumbersCnt + "\" style=\"display: none;\">\n");
					userPhoneNumbers.append("\t<td colspan=\"4\">\n");
					userPhoneNumbers.append("\t\t<table>\n");
					userPhoneNumbers.append("\t\t\t<tr>\n");
					userPhoneNumbers.append("\t\t\t\t<td class=\"body-text color-regular\">Number:</td>\n");
					userPhoneNumbers.append("\t\t\t\t<td>\n");
					userPhoneNumbers.append("\t\t\t\t\t<div class=\"form-input-medium-container\">\n");
					userPhoneNumbers.append("\t\t\t\t\t\t<input id=\"number" + id + "\" name=\"number" + id + "\" class=\"form-input-medium\" type=\"text\" autocomplete=\"off\" value=\"" + XData.htmlString(number) + "\"/>\n");
					userPhoneNumbers.append("\t\t\t\t\t</div>\n");
					userPhoneNumbers.append("\t\t\t\t</td>\n");
					userPhoneNumbers.append("\t\t              <td>\n");
					userPhoneNumbers.append("\t\t\t\t\t\t<table width=\"\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">");
					userPhoneNumbers.append("\t\t                    <tr>");
					userPhoneNumbers.append("\t\t                      <td width=\"6\" class=\"button_l\" style=\"padding: 0px !important\">&nbsp;</td>");
					userPhoneNumbers.append("\t\t                      <td width=\"100\" class=\"button_m\" style=\"padding: 0px !important\"><a href=\"javascript:MyDetails.saveEditPhoneNumber('" + id + "');\" id=\"btnNext\"  class=\"lbl-save\" name=\"btnNext\">Save</a></td>");
					userPhoneNumbers.append("\t\t                      <td width=\"17\" class=\"button_r\" style=\"padding: 0px !important\">&nbsp;</td>");
					userPhoneNumbers.append("\t\t                    </tr>");
					userPhoneNumbers.append("\t\t                  </table>");
					userPhoneNumbers.append("\t\t              </td>");
					userPhoneNumbers.append("\t\t\t</tr>\n");
					userPhoneNumbers.append("\t\t\t<tr>\n");
					userPhoneNumbers.append("\t\t\t\t<td class=\"body-text color-regular\">Phone Type:</td>\n");
					userPhoneNumbers.append("\t\t\t\t<td>\n");
					userPhoneNumbers.append("\t\t\t\t\t<div>");
					userPhoneNumbers.append("<select id=\"phoneType" + id + "\" name=\"phoneType" + id + "\" style=\"height: 30px; width: 150px; font-size: 14px; padding: 3px;\">");
					// An option is marked selected only when the stored type is exactly Home,
					// Office or Mobile. A stored value such as mobile or Fax matches none, and the
					// browser then shows Home, the first option.
					userPhoneNumbers.append("<option value=\"Home\" " + ("Home".equals(phoneType) ? "selected=\"selected\"" : "") + ">Home</option>");
					userPhoneNumbers.append("<option value=\"Office\" " + ("Office".equals(phoneType) ? "selected=\"selected\"" : "") + ">Office</option>");
					userPhoneNumbers.append("<option value=\"Mobile\" " + ("Mobile".equals(phoneType) ? "selected=\"selected\"" : "") + ">Mobile</option>");
					userPhoneNumbers.append("</select>");
					userPhoneNumbers.append("\t\t\t\t\t</div>\n");
					userPhoneNumbers.append("\t\t\t\t</td>\n");
					userPhoneNumbers.append("\t\t\t</tr>\n");
					userPhoneNumbers.append("\t\t</table>\n");
					userPhoneNumbers.append("\t</td>\n");
					userPhoneNumbers.append("</tr>\n");
				}
				// Records how many edit rows were written, so with two numbers the value is 2 and
				// the containers are numbered 1 and 2.
				userPhoneNumbers
						.append("<input id=\"totalPhoneNumbersCnt\" name=\"totalPhoneNumbersCnt\" type=\"hidden\" value=\""
								+ phoneNumbersCnt + "\" />\n");
			} else {
				userPhoneNumbers.append("<tr class=\"list-odd-item\">\n");
				userPhoneNumbers.append("\t<td colspan=\"5\" class=\"table-header color-regular column-text\">No Data to display</td>\n");
				userPhoneNumbers.append("</tr>\n");
				userPhoneNumbers.append("<tr class=\"list-even-item\">\n");
				userPhoneNumbers.append("\t<td colspan=\"5\" class=\"table-header color-regular column-text\"></td>\n");
				userPhoneNumbers.append("</tr>\n");
			}
			userPhoneNumbers.append("</table>\n");

			// Written through the output stream as text/html with no explicit charset, unlike
			// getUserAddresses, which sets UTF-8 and uses a writer.
			ServletOutputStream out = response.getOutputStream();
			response.setContentType("text/html");
			out.println(userPhoneNumbers.toString());
			out.close();

		} catch (Exception e) {
			logger.debug(e.getMessage());
		}
	}

	/**
	 * Follows the same rebuild and persist pattern as setAddressAsPrimary. PrimaryPhoneNumberID is
	 * taken from the id parameter and the other listed fields are copied from the cached person
	 * before persistPerson runs. The reply is empty either way.
	 */
	private void setPhoneNumberAsPrimary(HttpServletRequest request, HttpServletResponse response) {
		try {
			int userId = 0;

			try {
				userId = WebUtil.getAttributes(request, DataBlockUtil.SESSION_VARIABLE.SIGN_ON_ID, 0);
			} catch (Exception ex) {
				userId = 0;
			}			
			
			String phoneNumberID = WebUtil.getParam(request, "id", "");
			
			FetchPerson fetchPerson = WebUtil.getAttributes(request, DataBlockUtil.SESSION_VARIABLE.PERSON, new FetchPerson());
			
			Person person = new Person();
			person.setEditor(fetchPerson.getEditor());
			person.setUpdated(DateUtil.getCurrentDateTimeWSFormat());
			person.setID(String.valueOf(userId));
			person.setTFN(fetchPerson.getTFN());
			person.setABN(fetchPerson.getABN());
			person.setCorporateID(fetchPerson.getCorporateID());
			person.setPrimaryAddressID(fetchPerson.getPrimaryAddressID());
			person.setPrimaryEmailAddressID(fetchPerson.getPrimaryEmailAddressID());
			// The id parameter is meant to be the value of the selected phone radio, which
			// getUserPhoneNumbers sets to the phone record ID.
			person.setPrimaryPhoneNumberID(phoneNumberID);
			person.setPrimaryContactID(fetchPerson.getPrimaryContactID());
			person.setWebsiteAddress(fetchPerson.getWebsiteAddress());
			person.setHideVoidTransactions(fetchPerson.isHideVoidTransactions());
			person.setHideAllocatedTransactions(fetchPerson.isHideAllocatedTransactions());
			person.setStatus(fetchPerson.getStatus());
			person.setTerminated(fetchPerson.isTerminated());
			person.setReported(fetchPerson.isReported());
			person.setCompleted(fetchPerson.isCompleted());
			person.setBillingContactID(fetchPerson.getBillingContactID());
			person.setAccMgrID(fetchPerson.getAccMgrID());
			person.setAccCoordID(fetchPerson.getAccCoordID());
			person.setBillingAddressID(fetchPerson.getBillingAddressID());
			person.setRegionID(fetchPerson.getRegionID());
			person.setParentID(fetchPerson.getParentID());
			person.setTitle(fetchPerson.getTitle());
			person.setFirstName(fetchPerson.getFirstName());
			person.setMiddleNames(fetchPerson.getMiddleNames());
			person.setPreferredName(fetchPerson.getPreferredName());
			person.setSurname(fetchPerson.getSurname());
			person.setGender(fetchPerson.getGender());
			person.setDOB(fetchPerson.getDOB());
			person.setCountryOfBirth(fetchPerson.getCountryOfBirth());
			person.setPassportNo(fetchPerson.getPassportNo());
			person.setPassportExpires(fetchPerson.getPassportExpires());
			person.setVisaNo(fetchPerson.getVisaNo());
			person.setVisaStart(fetchPerson.getVisaStart());
			person.setVisaEnd(fetchPerson.getVisaEnd());
			person.setVisaType(fetchPerson.getVisaType());
			person.setCompanyName(fetchPerson.getCompanyName());
			person.setStaffTitle(fetchPerson.getStaffTitle());
			person.setLetterOfAchievement(fetchPerson.getLetterOfAchievement());
			person.setTranscriptPrinted(fetchPerson.getTranscriptPrinted());
			person.setPersonCompany(fetchPerson.getPersonCompany());
			person.setDeceased(fetchPerson.getDeceased());
			person.setDateDeceased(fetchPerson.getDateDeceased());
			person.setAllowableMOC(fetchPerson.getAllowableMOC());

			XpcLogin.login("norbelio.admin", TtConfig.getInternalLoginName(), TtConfig.getInternalLoginPassword());
			Xpc xpc = new ServiceXpc(request);
			xpc.start("pepi.ws.persist", "persistPerson");
			xpc.attrib("data", person.generatePersonDataPersist());
			XData output = xpc.run();			
			
			// The refresh lets the next getUserPhoneNumbers call pre-check the new primary number.
			updatePersonSession(request, String.valueOf(userId));
		
			ServletOutputStream out = response.getOutputStream();
			response.setContentType("text/html");
			out.close();
			
		} catch (Exception e) {
			logger.debug(e.getMessage());
		}
	}

	/**
	 * Deletes the phone record named by id through the deletePhone action, passing editorID
	 * through. It then refreshes the cached person and closes an empty reply.
	 */
	private void deletePhoneNumber(HttpServletRequest request, HttpServletResponse response) {
		try {
			int parentId = 0;

			try {
				parentId = WebUtil.getAttributes(request, DataBlockUtil.SESSION_VARIABLE.SIGN_ON_ID, 0);
			} catch (Exception ex) {
				parentId = 0;
			}

			// Both values originate in the Delete link that getUserPhoneNumbers renders with the
			// phone record ID and its editor value.
			String id = WebUtil.getParam(request, "id", "");
			String editorID = WebUtil.getParam(request, "editorID", "");

			XpcLogin.login("norbelio.admin", TtConfig.getInternalLoginName(), TtConfig.getInternalLoginPassword());
			Xpc xpc = new ServiceXpc(request);
			xpc.start("pepi.ws.delete", "deletePhone");
			xpc.attrib("id", id);
			xpc.attrib("editorID", editorID);
			XData output = xpc.run();

			updatePersonSession(request, String.valueOf(parentId));
			ServletOutputStream out = response.getOutputStream();
			response.setContentType("text/html");
			out.close();

		} catch (Exception e) {
			logger.debug(e.getMessage());
		}
	}

	/**
	 * Creates an email address with the persistEmail action and replies true or false by whether
	 * the reply id is non-empty. Unlike the address and phone creators, it also records the
	 * signed-on ID as the bean's editor.
	 */
	private void saveNewEmailAddress(HttpServletRequest request, HttpServletResponse response) {
		try {
			int parentId = 0;
			try {
				parentId = WebUtil.getAttributes(request, DataBlockUtil.SESSION_VARIABLE.SIGN_ON_ID, 0);
			} catch (Exception ex) {
				parentId = 0;
			}
			String emailAdd = WebUtil.getParam(request, "emailAdd", "");
			String emailType = WebUtil.getParam(request, "emailType", "");

			EmailAddress emailAddress = new EmailAddress();
			// Editor and parent are both the signed-on ID, and both become 0 when no sign-on ID
			// can be read.
			emailAddress.setEditor(String.valueOf(parentId));
			emailAddress.setParentID(String.valueOf(parentId));
			emailAddress.setUpdated(DateUtil.getCurrentDateTimeWSFormat());
			emailAddress.setAddress(emailAdd);
			emailAddress.setEmailType(emailType);

			XpcLogin.login("norbelio.admin", TtConfig.getInternalLoginName(), TtConfig.getInternalLoginPassword());
			Xpc xpc = new ServiceXpc(request);
			xpc.start("pepi.ws.persist", "persistEmail");
			xpc.attrib("data", emailAddress.generateEmailAddressDataPersist());
			XData output = xpc.run();

			// A reply of ID:64 becomes 64, and only an empty result reports false.
			String emailAddressId = output.getText("//id");
			emailAddressId = emailAddressId.replace("ID:", "");

			boolean success = true;

			if (emailAddressId == null || emailAddressId.equals("")) {
				success = false;
			}

			// The refresh runs before the reply, so the new email address is already cached for
			// the next listing.
			updatePersonSession(request, String.valueOf(parentId));

			ServletOutputStream out = response.getOutputStream();
			response.setContentType("text/html");
			out.println(success);
			out.close();
		} catch (Exception e) {
			logger.debug(e.getMessage());
		}
	}

	/**
	 * Edits the email address named by the id parameter. It sets the same bean fields, including
	 * editor and parent, and makes the same persistEmail call as saveNewEmailAddress.
	 */
	private void saveEditEmailAddress(HttpServletRequest request, HttpServletResponse response) {
		try {

			int parentId = 0;

			try {
				parentId = WebUtil.getAttributes(request, DataBlockUtil.SESSION_VARIABLE.SIGN_ON_ID, 0);
			} catch (Exception ex) {
				parentId = 0;
			}
			String emailAddID = WebUtil.getParam(request, "id", "");
			String emailAdd = WebUtil.getParam(request, "emailAdd", "");
			String emailType = WebUtil.getParam(request, "emailType", "");

			EmailAddress emailAddress = new EmailAddress();
			emailAddress.setID(emailAddID);
			emailAddress.setEditor(String.valueOf(parentId));
			emailAddress.setParentID(String.valueOf(parentId));
			emailAddress.setUpdated(DateUtil.getCurrentDateTimeWSFormat());
			emailAddress.setAddress(emailAdd);
			emailAddress.setEmailType(emailType);

			XpcLogin.login("norbelio.admin", TtConfig.getInternalLoginName(), TtConfig.getInternalLoginPassword());
			Xpc xpc = new ServiceXpc(request);
			xpc.start("pepi.ws.persist", "persistEmail");
			xpc.attrib("data", emailAddress.generateEmailAddressDataPersist());
			XData output = xpc.run();

			String emailAddressId = output.getText("//id");
			emailAddressId = emailAddressId.replace("ID:", "");

			boolean success = true;

			if (emailAddressId == null || emailAddressId.equals("")) {
				success = false;
			}

			// The cached person is refreshed before replying, so the edited address appears in the
			// next email listing.
			updatePersonSession(request, String.valueOf(parentId));
			ServletOutputStream out = response.getOutputStream();
			response.setContentType("text/html");
			out.println(success);
			out.close();


		} catch (Exception e) {
			logger.debug(e.getMessage());
		}
	}

	/**
	 * Reloads the person with the given ID and stores it in the session.
	 */
	private void updatePersonSession(HttpServletRequest request, String ID) {
		// Integer.parseInt throws NumberFormatException on a non-numeric ID. Any failure here
		// propagates to the calling handler's catch before the session value is replaced, leaving
		// the previous cached person in place.
		FetchPerson fetchPerson = new FetchPerson();
		fetchPerson.fetchPerson(Integer.parseInt(ID), "", request);

		// Replaces the session PERSON value that the list renderers and primary setters read,
		// which is why each write handler calls this only after its service call.
		WebUtil.setAttribute(request, DataBlockUtil.SESSION_VARIABLE.PERSON, fetchPerson);
	}

	/**
	 * Renders the cached email addresses in the same table layout as the other lists. Each entry
	 * has an address column, a primary radio, Edit and Delete links, and a hidden edit row holding
	 * only the email input and a Save link. The data comes only from the session FetchPerson.
	 */
	private void getUserEmailAddresses(HttpServletRequest request, HttpServletResponse response) {
		try {

			String languageCode = WebUtil.getAttributes(request, DataBlockUtil.SESSION_VARIABLE.LANGUAGE, "");

			int userId = 0;

			try {
				userId = WebUtil.getAttributes(request, DataBlockUtil.SESSION_VARIABLE.SIGN_ON_ID, 0);
			} catch (Exception ex) {
				userId = 0;
			}

			FetchPerson fetchPerson = WebUtil.getAttributes(request, DataBlockUtil.SESSION_VARIABLE.PERSON, new FetchPerson());

			String primaryEmailAddressID = fetchPerson.getPrimaryEmailAddressID();
			Vector<EmailAddress> emailAddresses = fetchPerson.getEmailAddresses();

			StringBuffer userEmailAddresses = new StringBuffer();

			userEmailAddresses.append("<table class=\"table-list table-list-content\" cellpadding=\"0\" cellspacing=\"0\">\n");
			userEmailAddresses.append("\t<tr class=\"list-header\">\n");
			userEmailAddresses.append("\t\t<td class=\"table-header color-regular column-text\">Email</td>\n");
			userEmailAddresses.append("\t\t<td width=\"60px\" class=\"table-header color-regular column-date\">Primary</td>\n");
			userEmailAddresses.append("\t\t<td width=\"110px\" class=\"table-header color-regular column-text\" align=\"center\">Action</td>\n");
			userEmailAddresses.append("\t</tr>\n");

			if (emailAddresses.size() > 0) {
				int emailAddressesCnt = 0;
				for (int i = 0; i < emailAddresses.size(); i++) {
					EmailAddress emailAddress = emailAddresses.get(i);

					String id = emailAddress.getID();
					String editor = emailAddress.getEditor();
					String emailAdd = emailAddress.getAddress();
					String emailType = emailAddress.getEmailType();

					String isPrimaryChecked = "";
					// Only the radio whose ID equals the cached primary email ID is pre-checked,
					// and the shared name makes the radios a single group.
					if (id.equals(primaryEmailAddressID)) {
						isPrimaryChecked = "CHECKED=\"CHECKED\"";
					}

					emailAddressesCnt++;
					
					// Alternates by the 1-based count, so the first address is odd and the second
					// even, and each edit row repeats its visible row's class.
					String classTag = (emailAddressesCnt % 2 == 0) ? "list-even-item" : "list-odd-item";
					
					userEmailAddresses.append("<tr class=\"" + classTag + "\">\n");
					userEmailAddresses.append("\t<td class=\"table-data color-regular column-text\">" + XData.htmlString(emailAdd) + "</td>\n");
					userEmailAddresses.append("\t<td class=\"table-data color-regular column-date\">\n");
					userEmailAddresses.append("\t\t<input id=\"isPrimaryRadioButtonEmailAddresses" + id + "\" name=\"isPrimaryRadioButtonEmailAddresses\" value=\"" + id + "\" type=\"radio\" " + isPrimaryChecked + " class=\"v-align-middle\" onclick=\"MyDetails.setEmailAddressAsPrimary();\"/>\n");
					userEmailAddresses.append("\t</td>\n");
					userEmailAddresses.append("\t<td class=\"table-data color-regular column-text\" align=\"center\">\n");
					userEmailAddresses.append("\t\t<img src=\"/ttsvr/skypepi/images/arrow-course-details.png\" class=\"v-align-middle\">\n");
					userEmailAddresses.append("\t\t<span class=\"regular-link-underline-light-blue\"><a href=\"javascript:MyDetails.editEmailAddress('" + emailAddressesCnt + "');\"><span class=\"body-text lbl-edit\">Edit</span></a></span>\n");
					// Delete links appear only when more than one email address exists.
					if (emailAddresses.size() > 1) {
						userEmailAddresses.append("\t\t&nbsp;&nbsp;\n");
						userEmailAddresses.append("\t\t<img src=\"/ttsvr/skypepi/images/arrow-course-details.png\" class=\"v-align-middle\">\n");
						userEmailAddresses.append("\t\t<span class=\"regular-link-underline-light-blue\"><a href=\"javascript:MyDetails.deleteEmailAddress('" + id + "','" + editor + "');\"><span class=\"body-text lbl-delete\">Delete</span></a></span>\n");
					}
					userEmailAddresses.append("\t</td>\n");
					userEmailAddresses.append("</tr>\n");
					// The edit row is keyed by the running count, such as
					// emailAddressEditContainer3 for the third entry, while its input is keyed by
					// the record ID, such as emailAdd64.
					userEmailAddresses.append("<tr class=\"" + classTag + "\" id=\"emailAddressEditContainer" + emailAddressesCnt + "\" style=\"display: none;\">\n");
					userEmailAddresses
							.append("\t<td colspan=\"4\">\n");
					userEmailAddresses.append("\t\t<table>\n");					
					userEmailAddresses.append("\t\t\t<tr>\n");
					userEmailAddresses.append("\t\t\t\t<td class=\"body-text color-regular\">Email:</td>\n");
					userEmailAddresses.append("\t\t\t\t<td>\n");
					userEmailAddresses.append("\t\t\t\t\t<div class=\"form-input-medium-container\">\n");
					userEmailAddresses.append("\t\t\t\t\t\t<input id=\"emailAdd" + id + "\" name=\"emailAdd" + id + "\" class=\"form-input-medium\" type=\"text\" autocomplete=\"off\" value=\"" + XData.htmlString(emailAdd) + "\"/>\n");
					userEmailAddresses.append("\t\t\t\t\t</div>\n");
					userEmailAddresses.append("\t\t\t\t</td>\n");
					userEmailAddresses.append("\t\t              <td>\n");
					userEmailAddresses.append("\t\t\t\t\t\t<table width=\"\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">");
					userEmailAddresses.append("\t\t                    <tr>");
					userEmailAddresses.append("\t\t                      <td width=\"6\" class=\"button_l\" style=\"padding: 0px !important\">&nbsp;</td>");
					userEmailAddresses.append("\t\t                      <td width=\"100\" class=\"button_m\" style=\"padding: 0px !important\"><a href=\"javascript:MyDetails.saveEditEmailAddress('" + id
							+ "');\" id=\"btnNext\" class=\"lbl-save\" name=\"btnNext\">Save</a></td>");
					userEmailAddresses.append("\t\t                      <td width=\"17\" class=\"button_r\" style=\"padding: 0px !important\">&nbsp;</td>");
					userEmailAddresses.append("\t\t                    </tr>");
					userEmailAddresses.append("\t\t                  </table>");
					userEmailAddresses.append("\t\t              </td>");
					userEmailAddresses.append("\t\t\t</tr>\n");
					userEmailAddresses.append("\t\t</table>\n");
					userEmailAddresses.append("\t</td>\n");
					userEmailAddresses.append("</tr>\n");
				}
				// Records how many edit rows were written, so with three addresses the value is 3
				// and the containers run from 1 to 3.
				userEmailAddresses
						.append("<input id=\"totalEmailAddressesCnt\" name=\"totalEmailAddressesCnt\" type=\"hidden\" value=\""
								+ emailAddressesCnt + "\" />\n");
			} else {
				// With no email addresses, only the No Data rows are written and there is no
				// totalEmailAddressesCnt input.
				userEmailAddresses.append("<tr class=\"list-odd-item\">\n");
				userEmailAddresses
						.append("\t<td colspan=\"5\" class=\"table-header color-regular column-text\">No Data to display</td>\n");
				userEmailAddresses.append("</tr>\n");
				userEmailAddresses.append("<tr class=\"list-even-item\">\n");
				userEmailAddresses
						.append("\t<td colspan=\"5\" class=\"table-header color-regular column-text\"></td>\n");
				userEmailAddresses.append("</tr>\n");
			}
			userEmailAddresses.append("</table>\n");

			// Written through the output stream as text/html with no explicit charset, as in
			// getUserPhoneNumbers.
			ServletOutputStream out = response.getOutputStream();
			response.setContentType("text/html");
			out.println(userEmailAddresses.toString());
			out.close();

		} catch (Exception e) {
			logger.debug(e.getMessage());
		}
	}

	/**
	 * Follows the same rebuild and persist pattern as setAddressAsPrimary, with
	 * PrimaryEmailAddressID taken from the id parameter. The other listed fields are copied from
	 * the cached person, and the reply is empty on success and failure alike.
	 */
	private void setEmailAddressAsPrimary(HttpServletRequest request, HttpServletResponse response) {
		try {
			int userId = 0;

			try {
				userId = WebUtil.getAttributes(request, DataBlockUtil.SESSION_VARIABLE.SIGN_ON_ID, 0);
			} catch (Exception ex) {
				userId = 0;
			}			
			
			String emailAddressID = WebUtil.getParam(request, "id", "");
			
			FetchPerson fetchPerson = WebUtil.getAttributes(request, DataBlockUtil.SESSION_VARIABLE.PERSON, new FetchPerson());
			
			Person person = new Person();
			person.setEditor(fetchPerson.getEditor());
			person.setUpdated(DateUtil.getCurrentDateTimeWSFormat());
			person.setID(String.valueOf(userId));
			person.setTFN(fetchPerson.getTFN());
			person.setABN(fetchPerson.getABN());
			person.setCorporateID(fetchPerson.getCorporateID());
			person.setPrimaryAddressID(fetchPerson.getPrimaryAddressID());
			// This is the only value taken from the request, namely the selected radio's value,
			// which getUserEmailAddresses sets to the email record ID.
			person.setPrimaryEmailAddressID(emailAddressID);
			person.setPrimaryPhoneNumberID(fetchPerson.getPrimaryPhoneNumberID());
			person.setPrimaryContactID(fetchPerson.getPrimaryContactID());
			person.setWebsiteAddress(fetchPerson.getWebsiteAddress());
			person.setHideVoidTransactions(fetchPerson.isHideVoidTransactions());
			person.setHideAllocatedTransactions(fetchPerson.isHideAllocatedTransactions());
			person.setStatus(fetchPerson.getStatus());
			person.setTerminated(fetchPerson.isTerminated());
			person.setReported(fetchPerson.isReported());
			person.setCompleted(fetchPerson.isCompleted());
			person.setBillingContactID(fetchPerson.getBillingContactID());
			person.setAccMgrID(fetchPerson.getAccMgrID());
			person.setAccCoordID(fetchPerson.getAccCoordID());
			person.setBillingAddressID(fetchPerson.getBillingAddressID());
			person.setRegionID(fetchPerson.getRegionID());
			person.setParentID(fetchPerson.getParentID());
			person.setTitle(fetchPerson.getTitle());
			person.setFirstName(fetchPerson.getFirstName());
			person.setMiddleNames(fetchPerson.getMiddleNames());
			person.setPreferredName(fetchPerson.getPreferredName());
			person.setSurname(fetchPerson.getSurname());
			person.setGender(fetchPerson.getGender());
			person.setDOB(fetchPerson.getDOB());
			person.setCountryOfBirth(fetchPerson.getCountryOfBirth());
			person.setPassportNo(fetchPerson.getPassportNo());
			person.setPassportExpires(fetchPerson.getPassportExpires());
			person.setVisaNo(fetchPerson.getVisaNo());
			person.setVisaStart(fetchPerson.getVisaStart());
			person.setVisaEnd(fetchPerson.getVisaEnd());
			person.setVisaType(fetchPerson.getVisaType());
			person.setCompanyName(fetchPerson.getCompanyName());
			person.setStaffTitle(fetchPerson.getStaffTitle());
			person.setLetterOfAchievement(fetchPerson.getLetterOfAchievement());
			person.setTranscriptPrinted(fetchPerson.getTranscriptPrinted());
			person.setPersonCompany(fetchPerson.getPersonCompany());
			person.setDeceased(fetchPerson.getDeceased());
			person.setDateDeceased(fetchPerson.getDateDeceased());
			person.setAllowableMOC(fetchPerson.getAllowableMOC());

			XpcLogin.login("norbelio.admin", TtConfig.getInternalLoginName(), TtConfig.getInternalLoginPassword());
			Xpc xpc = new ServiceXpc(request);
			xpc.start("pepi.ws.persist", "persistPerson");
			xpc.attrib("data", person.generatePersonDataPersist());
			XData output = xpc.run();			
			
			// The refresh lets the next getUserEmailAddresses call pre-check the new primary
			// email.
			updatePersonSession(request, String.valueOf(userId));
		
			ServletOutputStream out = response.getOutputStream();
			response.setContentType("text/html");
			out.close();
			
		} catch (Exception e) {
			logger.debug(e.getMessage());
		}
	}

	/**
	 * Deletes the email record named by id through the deleteEmail action, passing editorID
	 * through. It then refreshes the cached person and closes an empty reply.
	 */
	private void deleteEmailAddress(HttpServletRequest request, HttpServletResponse response) {
		try {
			int parentId = 0;

			try {
				parentId = WebUtil.getAttributes(request, DataBlockUtil.SESSION_VARIABLE.SIGN_ON_ID, 0);
			} catch (Exception ex) {
				parentId = 0;
			}

			// Both values originate in the Delete link that getUserEmailAddresses renders with the
			// email record ID and its editor value.
			String id = WebUtil.getParam(request, "id", "");
			String editorID = WebUtil.getParam(request, "editorID", "");

			XpcLogin.login("norbelio.admin", TtConfig.getInternalLoginName(), TtConfig.getInternalLoginPassword());
			Xpc xpc = new ServiceXpc(request);
			xpc.start("pepi.ws.delete", "deleteEmail");
			xpc.attrib("id", id);
			xpc.attrib("editorID", editorID);
			XData output = xpc.run();

			// The refresh uses the signed-on ID, so the deleted email address drops out of the
			// next listing.
			updatePersonSession(request, String.valueOf(parentId));
			ServletOutputStream out = response.getOutputStream();
			response.setContentType("text/html");
			out.close();

		} catch (Exception e) {
			logger.debug(e.getMessage());
		}
	}
}

// Stand-in for the PEPi service's portal accounts: sign-on, accounts, terms accepted, security roles,
// login credentials mailed to an email address (the host's mail stand-in), and the forum login token.
package com.WelroNex.WS.PEPi;

import static com.WelroNex.WS.PEPi.PEPiRecords.*;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.w3c.dom.Element;

import com.dinaa.DinaaException;
import com.dinaa.misc.AltLang;

import norbelio.messaging.EmailTemplate;
import norbelio.messaging.MailMessage;

class AccountRecords {
	static Logger logger = LoggerFactory.getLogger(AccountRecords.class);

	/** A token for the account whose user name and password match, else the failure message. */
	static WSResponse signOnToken(String username, String password) {
		synchronized (doc()) {
			Element account = first("Accounts", "UserName", username == null ? "" : username);
			if (account == null || !account.getAttribute("Password").equals(password)) {
				return new WSResponse("", "Invalid user name or password");
			}
			Element person = first("People", "ID", account.getAttribute("PersonID"));
			StringBuilder sb = new StringBuilder("<SignOnToken>");
			append(sb, "Token", UUID.randomUUID().toString());
			append(sb, "EntityID", account.getAttribute("PersonID"));
			append(sb, "UserName", account.getAttribute("UserName"));
			append(sb, "FullName", person == null ? "" : (person.getAttribute("FirstName") + " " + person.getAttribute("Surname")).trim());
			append(sb, "SecurityRoleID", account.getAttribute("SecurityRoleID"));
			append(sb, "IsParent", String.valueOf(!find("ParentChildRelations", "ParentID", account.getAttribute("PersonID")).isEmpty()));
			append(sb, "AcceptedTCs", account.getAttribute("AcceptedTCs"));
			append(sb, "ChangePasswordRequired", account.getAttribute("ChangePasswordRequired"));
			return new WSResponse(sb.append("</SignOnToken>").toString(), "");
		}
	}

	/** The account of the person as a DataSet (no password). */
	static List<Element> account(int entityID) {
		synchronized (doc()) {
			List<Element> rows = new ArrayList<Element>();
			for (Element account : find("Accounts", "PersonID", String.valueOf(entityID))) {
				Element row = (Element) account.cloneNode(true);
				row.removeAttribute("Password");
				rows.add(row);
			}
			return rows;
		}
	}

	static WSResponse updateAccount(int personId, String username, String password) {
		synchronized (doc()) {
			if (first("People", "ID", String.valueOf(personId)) == null) return new WSResponse("false", "There is an error: no Person with ID " + personId);
			Element other = first("Accounts", "UserName", username);
			if (other != null && !other.getAttribute("PersonID").equals(String.valueOf(personId))) {
				return new WSResponse("false", "There is an error: the user name " + username + " is taken");
			}
			Element account = first("Accounts", "PersonID", String.valueOf(personId));
			if (account == null) {
				account = doc().createElement("Account");
				account.setAttribute("PersonID", String.valueOf(personId));
				account.setAttribute("SecurityRoleID", "4");
				account.setAttribute("AcceptedTCs", "false");
				section("Accounts").appendChild(account);
			}
			account.setAttribute("UserName", username);
			if (!password.isEmpty()) account.setAttribute("Password", password);
			account.setAttribute("ChangePasswordRequired", "false");
			return new WSResponse("true", "");
		}
	}

	static WSResponse updateUserTCs(int personID, boolean acceptedTCs, Calendar date) {
		synchronized (doc()) {
			Element account = first("Accounts", "PersonID", String.valueOf(personID));
			if (account == null) return new WSResponse("false", "There is an error: no account for person " + personID);
			account.setAttribute("AcceptedTCs", String.valueOf(acceptedTCs));
			account.setAttribute("TCsDate", new SimpleDateFormat(RECORD_DATE).format(date.getTime()));
			return new WSResponse("true", "");
		}
	}

	static WSResponse securityRoles() {
		synchronized (doc()) {
			StringBuilder sb = new StringBuilder("<SecurityRoles>");
			for (Element role : find("SecurityRoles", null, null)) {
				sb.append("<SecurityRole>");
				append(sb, "ID", role.getAttribute("ID"));
				append(sb, "Name", role.getAttribute("Name"));
				sb.append("</SecurityRole>");
			}
			return new WSResponse(sb.append("</SecurityRoles>").toString(), "");
		}
	}

	/** Mails the login of the account whose person has that email address (host mail stand-in, template
	 * loginCredentials); data is "" when sent. */
	static WSResponse emailLoginCredentials(PasswordRecoveryMode mode, String value) {
		synchronized (doc()) {
			for (Element email : find("EmailAddresses", "Address", value)) {
				Element account = first("Accounts", "PersonID", email.getAttribute("ParentID"));
				if (account != null) {
					Element person = first("People", "ID", account.getAttribute("PersonID"));
					try {
						EmailTemplate template = new EmailTemplate("loginCredentials", new AltLang("en_EN"));
						template.setMessageParameters(new String[] { person == null ? "" : person.getAttribute("FirstName"),
								account.getAttribute("UserName"), account.getAttribute("Password") });
						new MailMessage().send(value, "", template.getSubject(), template.getMessageBody());
					} catch (DinaaException e) {
						return new WSResponse("0", "There is an error: " + e.getMessage());
					}
					logger.info("Login credentials of " + account.getAttribute("UserName") + " sent to " + value);
					return new WSResponse("", "Login credentials sent to " + value);
				}
			}
			return new WSResponse("0", "No account has the email address " + value);
		}
	}

	/** A forum login link for a person with a forum account. */
	static com.WelroNex.WS.PEPi.Forum.WSResponse forumLoginToken(int userID) {
		synchronized (doc()) {
			Element person = first("People", "ID", String.valueOf(userID));
			if (person == null || !"true".equals(person.getAttribute("HasForumAccount"))) {
				return new com.WelroNex.WS.PEPi.Forum.WSResponse("", "There is an error: user " + userID + " has no forum account");
			}
			return new com.WelroNex.WS.PEPi.Forum.WSResponse(section("Forum").getAttribute("LoginUrl") + UUID.randomUUID(), "");
		}
	}
}

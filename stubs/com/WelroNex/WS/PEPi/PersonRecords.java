// Stand-in for the PEPi service's person records: fetch, persist and delete of people, students and
// their addresses, phones, emails, education, enquiries, applications, interviews and enrolments.
package com.WelroNex.WS.PEPi;

import static com.WelroNex.WS.PEPi.PEPiRecords.*;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

class PersonRecords {
	/** The lists a Person answer holds, each the section of the same name with the person's ID as ParentID. */
	static final List<String> PERSON_LISTS = Arrays.asList("Addresses", "PhoneNumbers", "EmailAddresses", "EducationHistory", "Enquiries");

	/** The record tag of the entity and the section that holds its records. */
	static String[] place(PEPiEntity entity) {
		switch (entity) {
		case Person: return new String[] { "Person", "People" };
		case Student: return new String[] { "Student", "Students" };
		case Address: return new String[] { "Address", "Addresses" };
		case Phone: return new String[] { "Phone", "PhoneNumbers" };
		case Email: return new String[] { "Email", "EmailAddresses" };
		case EducationHxItem: return new String[] { "EducationItem", "EducationHistory" };
		case Enquiry: return new String[] { "Enquiry", "Enquiries" };
		case Application: return new String[] { "Application", "Applications" };
		case ApplicationInterview: return new String[] { "ApplicationInterview", "ApplicationInterviews" };
		default: return new String[] { "CourseEnrolment", "Enrolments" };
		}
	}

	static WSResponse fetch(int id, PEPiEntity entity) {
		synchronized (doc()) {
			String[] place = place(entity);
			Element record = id == 0 ? first("Templates", "tag", place[0]) : first(place[1], "ID", String.valueOf(id));
			if (record == null) return new WSResponse("", "There is an error: no " + entity.getValue() + " with ID " + id);
			Element answer = (Element) record.cloneNode(true);
			if (id == 0) {
				answer = (Element) doc().renameNode(answer, null, place[0]);
				answer.removeAttribute("tag");
			}
			if (entity == PEPiEntity.Person) {
				// a student is the person: the national ID saved for the student is the person's
				Element student = first("Students", "ID", String.valueOf(id));
				if (student != null) answer.setAttribute("NationalID", student.getAttribute("NationalID"));
				for (String list : PERSON_LISTS) {
					Element holder = doc().createElement(list);
					for (Element child : find(list, "ParentID", String.valueOf(id))) holder.appendChild(child.cloneNode(true));
					answer.appendChild(holder);
				}
			}
			return new WSResponse(xml(answer), "");
		}
	}

	/** Stores the record: an update when its ID names one, else a new record made from the template. */
	static WSResponse persist(String data, PEPiEntity entity) {
		synchronized (doc()) {
			String[] place = place(entity);
			Element given;
			try {
				given = parse(data);
			} catch (Exception e) {
				return new WSResponse("", "There is an error in XML document: " + e.getMessage().replaceAll("[<>]", ""));
			}
			if (!place[0].equals(given.getNodeName())) {
				return new WSResponse("", "There is an error in XML document: " + given.getNodeName() + " was not expected");
			}
			int id = number(given.getAttribute("ID"));
			Element record;
			if (id > 0) {
				record = first(place[1], "ID", String.valueOf(id));
				if (record == null) return new WSResponse("", "There is an error: no " + entity.getValue() + " with ID " + id);
			} else {
				record = (Element) doc().renameNode(first("Templates", "tag", place[0]).cloneNode(true), null, place[0]);
				record.removeAttribute("tag");
				id = nextId();
				section(place[1]).appendChild(record);
			}
			for (int i = 0; i < given.getAttributes().getLength(); i++) {
				Node a = given.getAttributes().item(i);
				if (!a.getNodeName().startsWith("xmlns")) record.setAttribute(a.getNodeName(), a.getNodeValue());
			}
			for (Element child : children(given, null)) {
				if (entity == PEPiEntity.Person && PERSON_LISTS.contains(child.getNodeName())) continue;
				for (Element old : children(record, child.getNodeName())) record.removeChild(old);
				record.appendChild(child);
			}
			record.setAttribute("ID", String.valueOf(id));
			record.setAttribute("Updated", new SimpleDateFormat(RECORD_DATE).format(new Date()));
			return new WSResponse(String.valueOf(id), "");
		}
	}

	static WSResponse delete(int id, int editorID, PEPiEntity entity) {
		synchronized (doc()) {
			Element record = first(place(entity)[1], "ID", String.valueOf(id));
			if (record == null) return new WSResponse("0", "There is an error: no " + entity.getValue() + " with ID " + id);
			record.getParentNode().removeChild(record);
			return new WSResponse(String.valueOf(id), "");
		}
	}

	/** The people with that surname and that email address (each when given), as a DataSet in a diffgram. */
	static WSResponse quickSearch(String surname, String email) {
		synchronized (doc()) {
			List<Element> rows = new ArrayList<Element>();
			for (Element person : find("People", null, null)) {
				String id = person.getAttribute("ID");
				boolean hasEmail = email.isEmpty();
				for (Element e : find("EmailAddresses", "ParentID", id)) hasEmail |= email.equalsIgnoreCase(e.getAttribute("Address"));
				if (!hasEmail || !surname.isEmpty() && !surname.equalsIgnoreCase(person.getAttribute("Surname"))) continue;
				Element row = doc().createElement("Table");
				for (String name : new String[] { "ID", "FirstName", "Surname", "DOB" }) row.setAttribute(name, person.getAttribute(name));
				rows.add(row);
			}
			return new WSResponse(diffgram(rows), "");
		}
	}

	static WSResponse parentChildRelations(int parentID) {
		synchronized (doc()) {
			StringBuilder sb = new StringBuilder("<GetParentChildRelations>");
			for (Element relation : find("ParentChildRelations", "ParentID", String.valueOf(parentID))) {
				Element child = first("People", "ID", relation.getAttribute("ChildID"));
				if (child == null) continue;
				sb.append("<Child>");
				for (String name : new String[] { "ID", "StudentNumber", "FirstName", "Surname", "AltFirstName", "AltSurname" }) {
					append(sb, name, child.getAttribute(name));
				}
				sb.append("</Child>");
			}
			return new WSResponse(sb.append("</GetParentChildRelations>").toString(), "");
		}
	}

	static WSResponse updateContactPreferences(int entityID, PreferredContact contact, MarketingPreference[] marketing, int primaryEmailAddressID) {
		synchronized (doc()) {
			Element person = first("People", "ID", String.valueOf(entityID));
			if (person == null) return new WSResponse("", "There is an error: no Person with ID " + entityID);
			Element preference = contactPreference(entityID, true);
			preference.setAttribute("PreferredContact", contact.name());
			StringBuilder sb = new StringBuilder();
			for (MarketingPreference m : marketing) sb.append(sb.length() == 0 ? "" : ",").append(m.name());
			preference.setAttribute("MarketingPreferences", sb.toString());
			if (primaryEmailAddressID > 0) person.setAttribute("PrimaryEmailAddressID", String.valueOf(primaryEmailAddressID));
			return new WSResponse("", "");
		}
	}

	static WSResponse preferredContact(int entityID) {
		synchronized (doc()) {
			if (first("People", "ID", String.valueOf(entityID)) == null) return new WSResponse("", "There is an error: no Person with ID " + entityID);
			Element preference = contactPreference(entityID, false);
			String value = preference == null ? "" : preference.getAttribute("PreferredContact");
			return new WSResponse("<PreferredContact>" + value + "</PreferredContact>", "");
		}
	}

	static WSResponse marketingPreferences(int entityID) {
		synchronized (doc()) {
			if (first("People", "ID", String.valueOf(entityID)) == null) return new WSResponse("", "There is an error: no Person with ID " + entityID);
			Element preference = contactPreference(entityID, false);
			StringBuilder sb = new StringBuilder("<MarketingPreferences>");
			if (preference != null && !preference.getAttribute("MarketingPreferences").isEmpty()) {
				for (String m : preference.getAttribute("MarketingPreferences").split(",")) sb.append("<MarketingPreference>").append(m).append("</MarketingPreference>");
			}
			return new WSResponse(sb.append("</MarketingPreferences>").toString(), "");
		}
	}

	private static Element contactPreference(int entityID, boolean make) {
		Element preference = first("ContactPreferences", "EntityID", String.valueOf(entityID));
		if (preference == null && make) {
			preference = doc().createElement("ContactPreference");
			preference.setAttribute("EntityID", String.valueOf(entityID));
			section("ContactPreferences").appendChild(preference);
		}
		return preference;
	}

	static int number(String text) {
		try {
			return Integer.parseInt(text.trim());
		} catch (Exception e) {
			return 0;
		}
	}
}

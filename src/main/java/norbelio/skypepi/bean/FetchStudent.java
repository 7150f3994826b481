/*
 * Fills a student's identifiers and status by running a service call for one person and reading
 * the attributes of the returned Student element.
 */
package norbelio.skypepi.bean;

import com.dinaa.data.XData;
import com.dinaa.xpc.Xpc;

import javax.servlet.http.HttpServletRequest;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.w3c.dom.Element;

import norbelio.skypepi.xpc.ServiceXpc;

/**
 * The student record of a person (student number, national ID, status), fetched from PEPi.
 */
public class FetchStudent {

	private Logger logger = LoggerFactory.getLogger(FetchStudent.class);

	/**
	 * Fields start empty and keep their previous values when a fetch fails.
	 */
	private String ID = "";
	private String studentNumber = "";
	private String nationalID = "";
	private String USI = "";
	private String status = "";

	/**
	 * Call this with the person id and alias, then read the results through the getters, since the
	 * method returns nothing. Any failure, including a missing Student node, is logged and
	 * swallowed.
	 */
	public void fetchStudent(int id, String alias, HttpServletRequest request) {
		try {
			Xpc xpc = new ServiceXpc(request);
			xpc.start("pepi.ws.fetchPerson", "fetchStudent");
			xpc.attrib("id", id);
			xpc.attrib("alias", alias);
			XData output = xpc.run();

			Element student = (Element) output.getNode("/Student", 0);
			// DOM getAttribute returns an empty string for an absent attribute, so a missing
			// attribute does not throw.
			ID = student.getAttribute("ID");
			studentNumber = student.getAttribute("StudentNumber");
			nationalID = student.getAttribute("NationalID");
			USI = student.getAttribute("USI");
			status = student.getAttribute("Status");
		} catch (Exception e) {
			// Concatenation logs only the exception's toString, its class and message, not the
			// stack trace.
			logger.error("fetchStudent - " + e.fillInStackTrace());
		}
	}

	public String getID() {
		return ID;
	}

	public String getStudentNumber() {
		return studentNumber;
	}

	public String getNationalID() {
		return nationalID;
	}

	public String getUSI() {
		return USI;
	}

	public String getStatus() {
		return status;
	}
}

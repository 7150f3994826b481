package norbelio.skypepi.bean;

import com.dinaa.data.XData;
import com.dinaa.data.XNodes;
import com.dinaa.xpc.Xpc;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import norbelio.skypepi.util.DataBlockUtil;
import norbelio.skypepi.util.StringUtil;
import norbelio.skypepi.xpc.ServiceXpc;

public class ProcessEnrolledStreamUnits {

	private static final String STATUS_ENROLLED = "Enrolled";
	private static final String STATUS_CANCELLED = "Cancelled";
	private Logger logger = LoggerFactory.getLogger(ProcessEnrolledStreamUnits.class);
	/**
	 * Shared by both process methods and replaced outright by setEnrolledStreamUnits;
	 * getEnrolledStreamUnits hands out this same object.
	 */
	private List<EnrolledStreamUnits> enrolledStreamUnits;

	public ProcessEnrolledStreamUnits() {
		enrolledStreamUnits = new ArrayList<EnrolledStreamUnits>();
	}

	/**
	 * Keeps every row whatever its status, maps the Code column to the course name and Name to the
	 * stream name, and leaves the rows unsorted. A failure is logged only at debug level, so it
	 * may not show in the logs.
	 */
	public void processEnrolledStreamUnits(int id,  HttpServletRequest request) {
		try {
			Xpc xpc = new ServiceXpc(request);
			xpc.start("pepi.ws.getEnrolledStreamUnits", "GetEnrolledStreamUnits");
			xpc.attrib("id", id);
			XData output = xpc.run();

			XNodes dataNodes = output.getNodes("/*/*/Table");
			dataNodes.first();
			while (dataNodes.next()) {
				// The local shares the field's name, so the add below needs this. to reach the
				// list rather than the new bean.
				EnrolledStreamUnits enrolledStreamUnits = new EnrolledStreamUnits();
				enrolledStreamUnits.setUnitID(dataNodes.getText("UnitID"));
				enrolledStreamUnits.setCourseName(dataNodes.getText("Code"));
				enrolledStreamUnits.setStreamName(dataNodes.getText("Name"));
				enrolledStreamUnits.setEFTSL(dataNodes.getText("EFTSL"));
				enrolledStreamUnits.setEFTSLSpan(dataNodes.getText("EFTSLSpan"));
				enrolledStreamUnits.setCalculatedEFTSL(dataNodes.getText("CalculatedEFTSL"));
				enrolledStreamUnits.setContactHours(dataNodes.getText("ContactHours"));
				enrolledStreamUnits.setNonContactHours(dataNodes.getText("NonContactHours"));
				enrolledStreamUnits.setStatus(dataNodes.getText("Status"));
				enrolledStreamUnits.setLevel(dataNodes.getText("Level"));
				enrolledStreamUnits.setCreditPoints(dataNodes.getText("CreditPoints"));
				enrolledStreamUnits.setCalculatedCreditPoints(dataNodes.getText("CalculatedCreditPoints"));
				this.enrolledStreamUnits.add(enrolledStreamUnits);
			}
		} catch (Exception e) {
			logger.debug(e.getMessage());
		}
	}

	/**
	 *
	 * This method on call runs getStudentEnrolments method in getEnrolledStreamUnits
	 * This method will get the student Enrollment
	 * Also the function excluded the cancelled courses
	 *
	 * @param id
	 * @param language
	 * @param request
	 */
	public void processStudentEnrollments(int id, String language, HttpServletRequest request) {
		try {
			Xpc xpc = new ServiceXpc(request);
			xpc.start("pepi.ws.getEnrolledStreamUnits", "getStudentEnrolments");
			xpc.attrib("id", id);

			XData output = xpc.run();
			XNodes dataNodes = output.getNodes("/*/*/Table");
			dataNodes.first();
			while (dataNodes.next()) {
				String status = dataNodes.getText("Status");
				// The test is an exact, case-sensitive match on "Cancelled": "cancelled" or a
				// missing status (null) is kept.
				if (!STATUS_CANCELLED.equals(status)) {
					EnrolledStreamUnits enrolledStreamUnits = new EnrolledStreamUnits();
					enrolledStreamUnits.setUnitID(dataNodes.getText("UnitID"));//UnitID
					enrolledStreamUnits.setEnrolmentID(dataNodes.getText("EnrolmentID"));
					// Only the exact value "en_EN" picks StreamName; any other language, null
					// included, gets StreamAltName, while the course name is read the same way on
					// both branches.
					if("en_EN".equals(language)){
						enrolledStreamUnits.setCourseName(dataNodes.getText("CourseName"));
						enrolledStreamUnits.setStreamName(dataNodes.getText("StreamName"));
					}
					// other languages use the alternate stream name
					else {
						enrolledStreamUnits.setCourseName(dataNodes.getText("CourseName"));
						enrolledStreamUnits.setStreamName(dataNodes.getText("StreamAltName"));
					}
					// Start and end dates pass through StringUtil.getTDate, but the enrolment date
					// on the next line is stored as the raw column text.
					enrolledStreamUnits.setStartDate(StringUtil.getTDate(dataNodes.getText("StartDate")));
					enrolledStreamUnits.setEndDate(StringUtil.getTDate(dataNodes.getText("EndDate")));
					enrolledStreamUnits.setEnrolmentDate(dataNodes.getText("EnrolmentDate"));
					enrolledStreamUnits.setEFTSL(dataNodes.getText("EFTSL"));
					enrolledStreamUnits.setEFTSLSpan(dataNodes.getText("EFTSLSpan"));
					enrolledStreamUnits.setCalculatedEFTSL(dataNodes.getText("CalculatedEFTSL"));
					enrolledStreamUnits.setContactHours(dataNodes.getText("ContactHours"));
					enrolledStreamUnits.setNonContactHours(dataNodes.getText("NonContactHours"));
					enrolledStreamUnits.setStatus(dataNodes.getText("Status"));
					enrolledStreamUnits.setLevel(dataNodes.getText("Level"));
					enrolledStreamUnits.setCreditPoints(dataNodes.getText("CreditPoints"));
					enrolledStreamUnits.setCalculatedCreditPoints(dataNodes.getText("CalculatedCreditPoints"));
					// The payment ID is taken from the LastPaymentDetailID column.
					enrolledStreamUnits.setPaymentID(dataNodes.getText("LastPaymentDetailID"));
					enrolledStreamUnits.setStreamId(dataNodes.getText("StreamID"));
					this.enrolledStreamUnits.add(enrolledStreamUnits);
				}
				// Runs once per row, cancelled rows included, and re-sorts the whole list by
				// EnrolledStreamUnits's own ordering, including rows left by earlier calls;
				// callers see the order after the last row.
				Collections.sort(this.enrolledStreamUnits);// Sorting
			}

		} catch (Exception e) {
			// The finally block still logs the end message after this, so a failed call leaves an
			// error line followed by the end line.
			logger.error("processStudentEnrollments - " + e.fillInStackTrace());
		} finally {
			logger.info("ProcessEnrolledStreamUnits.processStudentEnrollments() - [end]");
		}
	}

	/**
	 *
	 * This method returns the enrolledStreamUnits
	 *
	 * @return enrolledStreamUnits
	 */
	public List<EnrolledStreamUnits> getEnrolledStreamUnits() {
		// Returns the live list, not a copy, so a caller's changes also change this instance's
		// data.
		return enrolledStreamUnits;
	}

	/**
	 *
	 * This method to set enrolledStreamUnits
	 *
	 * @param enrolledStreamUnits
	 */
	public void setEnrolledStreamUnits(Vector<EnrolledStreamUnits> enrolledStreamUnits) {
		// The given Vector becomes the working list, so later process calls append into the
		// caller's Vector; passing null makes those calls fail inside their try, and they only log
		// it.
		this.enrolledStreamUnits = enrolledStreamUnits;
	}
}

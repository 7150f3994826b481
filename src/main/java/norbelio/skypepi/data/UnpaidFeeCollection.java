/*
 * Fetches a student's unpaid fees through two operations of the getFeesToPay service and maps each
 * UnpaidFee element of the XML reply into an UnpaidFee bean. The two methods are identical except
 * for the operation name and the root element they expect, so a change to the attribute mapping
 * must be made in both. Errors are logged at debug level and never thrown, so callers always
 * receive a list, possibly empty. The only shared member is the static logger.
 */
package norbelio.skypepi.data;

import com.dinaa.data.XData;
import com.dinaa.data.XNodes;
import com.dinaa.xpc.Xpc;

import java.util.ArrayList;

import javax.servlet.http.HttpServletRequest;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.w3c.dom.Element;

import norbelio.skypepi.bean.UnpaidFee;
import norbelio.skypepi.xpc.ServiceXpc;

public class UnpaidFeeCollection {
	
	private static final Logger logger = LoggerFactory.getLogger(UnpaidFeeCollection.class);
	
	/**
	 * Runs the getFeesToPay operation for the id and alias, reading UnpaidFee elements only under
	 * StudentFeesForPaymentAllocation/UnpaidFeeCollection.
	 */
	public ArrayList<UnpaidFee> getStudentFinances(int id, String alias, HttpServletRequest request) {
		logger.info("UnpaidFeeCollection.getStudentFinances() - [start]");
		ArrayList<UnpaidFee> unpaidFeeList = new ArrayList<UnpaidFee>();
		try {
			Xpc xpc = new ServiceXpc(request); 
        	xpc.start("pepi.ws.getFeesToPay","getFeesToPay");
        	xpc.attrib("id", id);
        	xpc.attrib("alias", alias);
			XData output = xpc.run();
			XNodes nodes = output.getNodes("/StudentFeesForPaymentAllocation/UnpaidFeeCollection/UnpaidFee");
			// The list is created again before the loop, so a failure in the service call or the
			// path lookup still leaves an empty list to return.
			unpaidFeeList = new ArrayList<UnpaidFee>();
			nodes.first();
			while(nodes.next()) {
				UnpaidFee unpaidFee = new UnpaidFee();			
				Element elem = (Element)nodes.getCurrentNode();
				// Missing attributes come back from DOM getAttribute as "", never null.
				unpaidFee.setId(elem.getAttribute("ID"));
				unpaidFee.setDescription(elem.getAttribute("Description"));
				unpaidFee.setAmount(elem.getAttribute("Amount"));
				unpaidFee.setDate(elem.getAttribute("Date"));
				unpaidFee.setGroup(elem.getAttribute("Group"));
				unpaidFee.setEnrollmentStream(elem.getAttribute("EnrolmentStream"));
				unpaidFee.setTransactionType(elem.getAttribute("TransactionType"));
				unpaidFee.setDue(elem.getAttribute("Due"));
				unpaidFee.setEnrolmentDate(elem.getAttribute("EnrolmentDate"));
				unpaidFeeList.add(unpaidFee);
			}
		}
		catch(Exception e) {
			// Only the exception message is logged. The returned list holds whatever was mapped
			// before the failure.
			logger.debug("Error getting StudentFinances: " + e.getMessage());
		}
		return unpaidFeeList;
	}
	
	/**
	 * Same as getStudentFinances apart from the operation name getEnrolmentFeesToPay and the root
	 * element StudentEnrolmentFeesForPaymentAllocation. A reply under any other root gives an
	 * empty list.
	 */
	public ArrayList<UnpaidFee> getEnrolmentFeesToPay(int id, String alias, HttpServletRequest request) {
		ArrayList<UnpaidFee> unpaidFeeList = new ArrayList<UnpaidFee>();
		try {
			Xpc xpc = new ServiceXpc(request); 
        	xpc.start("pepi.ws.getFeesToPay","getEnrolmentFeesToPay");
        	xpc.attrib("id", id);
        	xpc.attrib("alias", alias);
			XData output = xpc.run();
			XNodes nodes = output.getNodes("/StudentEnrolmentFeesForPaymentAllocation/UnpaidFeeCollection/UnpaidFee");
			unpaidFeeList = new ArrayList<UnpaidFee>();
			nodes.first();
			while(nodes.next()) {
				UnpaidFee unpaidFee = new UnpaidFee();			
				Element elem = (Element)nodes.getCurrentNode();
				unpaidFee.setId(elem.getAttribute("ID"));
				unpaidFee.setDescription(elem.getAttribute("Description"));
				unpaidFee.setAmount(elem.getAttribute("Amount"));
				unpaidFee.setDate(elem.getAttribute("Date"));
				unpaidFee.setGroup(elem.getAttribute("Group"));
				unpaidFee.setEnrollmentStream(elem.getAttribute("EnrolmentStream"));
				unpaidFee.setTransactionType(elem.getAttribute("TransactionType"));
				unpaidFee.setDue(elem.getAttribute("Due"));
				unpaidFee.setEnrolmentDate(elem.getAttribute("EnrolmentDate"));
				unpaidFeeList.add(unpaidFee);
			}
		}
		catch(Exception e) {
			logger.debug("Error getting StudentFinances: " + e.getMessage());
		}
		return unpaidFeeList;
	}
	
	
	/**
	 * Returns constant XML with five identical UnpaidFee entries under the root and path that
	 * getStudentFinances reads. Mapped that way, each bean would get Amount "970.9700", Due ""
	 * and, since the EnrolmentDate attribute is absent, an empty EnrolmentDate.
	 */
	public String unpaidFeeSample() { 
		String unpaidFee = "<StudentFeesForPaymentAllocation>\n<UnpaidFeeCollection>\n<UnpaidFee ID=\"747646\" Description=\"Learning Materials Inc GST\" Amount=\"970.9700\" Date=\"24/12/2008 9:01:10 AM\" Group=\"Enrolment\" EnrolmentStream=\"Advanced Diploma\" TransactionType=\"Resources (Ex GST)\" Due=\"\" />\n<UnpaidFee ID=\"747646\" Description=\"Learning Materials Inc GST\" Amount=\"970.9700\" Date=\"24/12/2008 9:01:10 AM\" Group=\"Enrolment\" EnrolmentStream=\"Advanced Diploma\" TransactionType=\"Resources (Ex GST)\" Due=\"\" />\n<UnpaidFee ID=\"747646\" Description=\"Learning Materials Inc GST\" Amount=\"970.9700\" Date=\"24/12/2008 9:01:10 AM\" Group=\"Enrolment\" EnrolmentStream=\"Advanced Diploma\" TransactionType=\"Resources (Ex GST)\" Due=\"\" />\n<UnpaidFee ID=\"747646\" Description=\"Learning Materials Inc GST\" Amount=\"970.9700\" Date=\"24/12/2008 9:01:10 AM\" Group=\"Enrolment\" EnrolmentStream=\"Advanced Diploma\" TransactionType=\"Resources (Ex GST)\" Due=\"\" />\n<UnpaidFee ID=\"747646\" Description=\"Learning Materials Inc GST\" Amount=\"970.9700\" Date=\"24/12/2008 9:01:10 AM\" Group=\"Enrolment\" EnrolmentStream=\"Advanced Diploma\" TransactionType=\"Resources (Ex GST)\" Due=\"\" />\n</UnpaidFeeCollection>\n</StudentFeesForPaymentAllocation>\n";
		return unpaidFee;
	}
}

/*
 * Answers a fee request with an HTML fragment listing the signed-on student's fee transactions,
 * plus a hidden field holding their summed balance. handler first stores the localization object
 * in the altLang field, then calls setTransactionsList, which reads that field for the column
 * headings. For that reason altLang must be set before the list is built. Transactions come from
 * TransactionCollection for the session's sign-on id.
 */
package norbelio.skypepi.requestHandlers;

import com.dinaa.DinaaException;
import com.dinaa.misc.AltLang;
import com.dinaa.ui.UiModuleException;
import com.dinaa.ui.UimHelper;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import norbelio.skypepi.bean.StudentFinances;
import norbelio.skypepi.data.TransactionCollection;
import norbelio.skypepi.util.DataBlockUtil;
import norbelio.skypepi.util.StringUtil;
import norbelio.skypepi.util.WebUtil;

/**
 * This request handler returns the list of the student's fee transactions.
 */
public class StudentFeesRequestHandlerRequestHandler extends PortalBaseRequestHandler {
	Logger logger = LoggerFactory.getLogger(StudentFeesRequestHandlerRequestHandler.class);
	
	/**
	 * Holds the transactions loaded by the latest setTransactionsList call; each call replaces it.
	 */
	private ArrayList<StudentFinances> studentFinances;
	private AltLang altLang;

	@SuppressWarnings("unused")
	@Override
	public boolean handler(UimHelper uh, String wid, String act)
			throws UiModuleException, ServletException, IOException {
		// we have to call the super class on every request
		super.handler(uh, wid, act);

		logger.debug(" - handler() start...");
		try {
			HttpServletResponse res = uh.getResponse();
			HttpServletRequest req = uh.getRequest();
			
			// Must run before setTransactionsList, which reads altLang for the header labels.
			altLang = WebUtil.getAltLang(uh);
			String transactionsList = setTransactionsList(req, res);
			
			res.setContentType("text/html");
			// setHeader replaces the type set on the line above, so the response goes out as
			// text/xml with UTF-8.
			res.setHeader("Content-Type", "text/xml; charset=UTF-8");
			PrintWriter writer = res.getWriter(); 
			writer.println(transactionsList);
			writer.flush();
			writer.close();
		} catch (Exception e) {
			// Any error is logged and nothing is written, including a missing or non-numeric
			// recordsNo or pageNo, which makes parseInt throw.
			logger.error(" - handler() "+ e.fillInStackTrace());
			return false;
		}finally {
			logger.debug(" - handler() end...");
		}
		// Returns false on both the success and the failure path.
		return false;
	}

	private String setTransactionsList(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException, DinaaException {
		
		int recordsNo = Integer.parseInt(request.getParameter("recordsNo"));
		int pageNo = Integer.parseInt(request.getParameter("pageNo"));
		int currentRecord = (pageNo - 1) * recordsNo;
		
		int id = 0;
		String alias = "";
		
		try {
			// If the session lookup throws, the id falls back to 0.
			id = WebUtil.getAttributes(request, DataBlockUtil.SESSION_VARIABLE.SIGN_ON_ID, 0);
		} catch (Exception e) {
			id = 0;
		}
		
		StringBuffer transactionsList = new StringBuffer();
		
		transactionsList.append("<table id=\"tblStudentFees\" class=\"table-list table-list-content\" cellspacing=\"0\">\n");
		transactionsList.append("	<tr class=\"list-header\">\n");
		transactionsList.append("		<td class=\"table-header color-regular column-text\">"+altLang.getString("Description",null,"")+"</td>\n");
		transactionsList.append("		<td width=\"80px\" class=\"table-header color-regular column-amount\">"+altLang.getString("Fee",null,"")+"</td>\n");
		transactionsList.append("		<td width=\"80px\" class=\"table-header color-regular column-amount\">"+altLang.getString("Payment",null,"")+"</td>\n");
		transactionsList.append("		<td width=\"80px\" class=\"table-header color-regular column-date\">"+altLang.getString("Date",null,"")+"</td>\n");
		transactionsList.append("		<td width=\"150px\" class=\"table-header color-regular column-text\" align=\"center\">"+altLang.getString("Class",null,"")+"</td>\n");
		transactionsList.append("	</tr>\n");
		
		int includedTransCnt = 0;
		TransactionCollection studentTransaction = new TransactionCollection();
		
		studentFinances = studentTransaction.getStudentFinances(id, alias, request);
		
		// Fees and payments are added with their signs. For example, a fee of 100 and a payment
		// stored as -40 leave due at 60, while the payment column shows 40 because the minus is
		// removed for display.
		Double due = 0.0;
		
		for (StudentFinances student : studentFinances) {
			includedTransCnt++;
			
			// Counting starts at 1, so the first row is odd and gets list-odd-item.
			String classTag = (includedTransCnt%2==0) ? "list-even-item" : "list-odd-item";
			
			due = due + Double.valueOf(student.getFee()) + Double.valueOf(student.getPayment());
			
			
			transactionsList.append("<tr class=\""+classTag+"\">\n");
			transactionsList.append("	<td class=\"table-data color-regular column-text\">"+student.getDescription()+"</td>\n");
			transactionsList.append("	<td class=\"table-data color-regular column-amount\">"+StringUtil.formatCurrency(student.getFee())+"&nbsp;"+"</td>\n");
			transactionsList.append("	<td class=\"table-data color-regular column-amount\">"+StringUtil.formatCurrency(student.getPayment().replace("-", ""))+"&nbsp;"+"</td>\n");
			
			// Keeps only the text before the first space, dropping any time part of the date.
			String dt = student.getDate().split(" ")[0];
			
			transactionsList.append("	<td class=\"table-data color-regular column-date\">"+dt+"&nbsp;"+"</td>\n");
			transactionsList.append("	<td class=\"table-data color-regular column-text\">"+student.getEnrollmentStream()+"&nbsp;"+"</td>\n");
			transactionsList.append("</tr>\n");

		}
		
		transactionsList.append("	<tr>\n");
		transactionsList.append("		<td height=\"20\"></td>\n");
		transactionsList.append("	</tr>\n");
		
		transactionsList.append("</table>\n");
		// The formatted total travels with the fragment in a hidden input with the id studentDue,
		// so it is not shown in the table.
		transactionsList.append("<div id=\"divHidden\">"+"<input type=\"hidden\" value=\""+ StringUtil.formatCurrency(due+"") +"\" id=\"studentDue\" />" + "</div>");

		transactionsList.append("<div id=\"divFeesNavi\" />\n");

		return transactionsList.toString();

	}

}

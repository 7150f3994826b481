/*
 * Serves an HTML fragment holding a paged list of the signed-on student's financial transactions.
 * doPost acts only when the operation parameter is getTransactionsList, writing a table of the
 * requested page's rows followed by page links; any other operation produces no output. Both
 * builders read the sign-on ID from the session, using 0 if it is unavailable, along with the
 * recordsNo and pageNo parameters. Each builder loads the full finance list from
 * TransactionCollection on its own. Exceptions, including missing or non-numeric paging
 * parameters, are logged and end the response without an error status.
 */
package norbelio.skypepi.servlet;

import com.dinaa.DinaaException;
import com.dinaa.data.XData;

import java.io.IOException;
import java.util.ArrayList;

import javax.servlet.ServletException;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import norbelio.skypepi.bean.StudentFinances;
import norbelio.skypepi.data.TransactionCollection;
import norbelio.skypepi.util.DataBlockUtil;
import norbelio.skypepi.util.WebUtil;

public class TransactionsServlet extends HttpServlet
{
    private static final long serialVersionUID = 1L;
    private static final Logger logger = LoggerFactory.getLogger(TransactionsServlet.class);


    public void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException
    {
        doPost(request, response);
    }

    public void doPost( HttpServletRequest req, HttpServletResponse res ) throws ServletException, IOException
    {
        try
        {
            String op = XData.xmlFmt(req.getParameter("operation"));
            // Any other operation value leaves the response without a body.
            if ( op.equals("getTransactionsList") )
            {
                ServletOutputStream out = res.getOutputStream();
                res.setContentType("text/html");
                // The table string is built in full before anything is printed, so a failure in
                // setTransactionsList writes nothing. A failure in the pagination step comes after
                // the table has already been printed.
                out.println(setTransactionsList(req, res));
                out.println(setTransactionsListPagination(req, res));
                out.close();
            }
        }
        catch (Exception e)
        {
            logger.error(e.getLocalizedMessage());
        }
    }

    /**
     * Set transactions list
     * @param request
     * @param response
     * @return HTML transactions list
     * @throws ServletException
     * @throws IOException
     * @throws DinaaException
     */
    private String setTransactionsList(HttpServletRequest request, HttpServletResponse response)
    									throws ServletException, IOException, DinaaException
    {
        // Both parameters must be integers; a missing or non-numeric value throws
        // NumberFormatException, which doPost catches.
        int recordsNo = Integer.parseInt(request.getParameter("recordsNo"));
        int pageNo = Integer.parseInt(request.getParameter("pageNo"));

        // Number of rows that come before the requested page: page 3 with 10 rows per page skips
        // 20, so rows 21 to 30 are shown.
        int currentRecord = (pageNo - 1) * recordsNo;

        int id = 0;
        String alias = "";

        try
        {
            // Any failure reading the session value falls back to ID 0.
            id = WebUtil.getAttributes(request, DataBlockUtil.SESSION_VARIABLE.SIGN_ON_ID, 0).intValue();
        }
        catch (Exception e)
        {
            id = 0;
        }

        StringBuffer transactionsList = new StringBuffer();
        transactionsList.append("<table id=\"tblStudentFees\" cellspacing=\"0\">\n");
        transactionsList.append("\t<tr class=\"list-header\">\n");
        transactionsList.append("\t\t<td width=\"140px\" class=\"table-header color-regular\">Description</td>\n");
        transactionsList.append("\t\t<td width=\"100px\" class=\"table-header color-regular\" align=\"center\">Fee</td>\n");
        transactionsList.append("\t\t<td width=\"100px\" class=\"table-header color-regular\" align=\"center\">Payment</td>\n");
        transactionsList.append("\t\t<td width=\"100px\" class=\"table-header color-regular\" align=\"center\">Allocation</td>\n");
        transactionsList.append("\t\t<td width=\"100px\" class=\"table-header color-regular\" align=\"center\">Date</td>\n");
        transactionsList.append("\t\t<td width=\"100px\" class=\"table-header color-regular\" align=\"center\">Receipt ID</td>\n");
        transactionsList.append("\t\t<td width=\"100px\" class=\"table-header color-regular\" align=\"center\">Enrolment Stream</td>\n");
        transactionsList.append("\t\t<td width=\"100px\" class=\"table-header color-regular\" align=\"center\">Due</td>\n");
        transactionsList.append("\t</tr>\n");

        int transactionsCnt = 0;
        int includedTransCnt = 0;

        TransactionCollection studentTransaction = new TransactionCollection();
        // The whole list is loaded and then filtered in memory; the alias passed is always empty
        // here.
        ArrayList<StudentFinances> studentFinances = studentTransaction.getStudentFinances(id, alias, request);

        for (StudentFinances student : studentFinances)
        {
            // Position of this item in the list, used to pick the rows of the requested page
            transactionsCnt++;
            // After the increment transactionsCnt is 1-based, so the range (currentRecord,
            // currentRecord + recordsNo] selects exactly one page. A pageNo beyond the last page,
            // or a recordsNo of 0, includes nothing and leaves only the header and spacer rows.
            boolean includeItem = (transactionsCnt > currentRecord && transactionsCnt <= currentRecord + recordsNo);
            if (!includeItem) continue;

            includedTransCnt++;
            // Only included rows are counted, so the first row of every page is odd and the
            // shading restarts on each page.
            String classTag = (includedTransCnt % 2 == 0) ? "list-even-item" : "list-odd-item";

            transactionsList.append("<tr class=\"" + classTag + "\">\n");
            transactionsList.append("\t<td class=\"table-data color-regular\">" + student.getDescription() + "</td>\n");
            transactionsList.append("\t<td class=\"table-data color-regular\" align=\"center\">" + student.getFee() + "</td>\n");
            transactionsList.append("\t<td class=\"table-data color-regular\" align=\"center\">" + student.getPayment()+ "</td>\n");
            transactionsList.append("\t<td class=\"table-data color-regular\" align=\"center\">" + student.getAllocation() + "</td>\n");
            transactionsList.append("\t<td class=\"table-data color-regular\" align=\"center\">" + student.getDate() + "</td>\n");
            transactionsList.append("\t<td class=\"table-data color-regular\" align=\"center\">" + student.getReceiptId() + "</td>\n");
            transactionsList.append("\t<td class=\"table-data color-regular\" align=\"center\">" + student.getEnrollmentStream() + "</td>\n");
            transactionsList.append("\t<td class=\"table-data color-regular\" align=\"center\">" + student.getDue() + "</td>\n");
            transactionsList.append("</tr>\n");
        }
        
        // A fixed spacer row closes the table, followed by an empty container div.
        transactionsList.append("\t<tr>\n");
        transactionsList.append("\t\t<td height=\"20\"></td>\n");
        transactionsList.append("\t</tr>\n");
        transactionsList.append("</table>\n");

        transactionsList.append("<div id=\"divFeesNavi\" />\n");

        return transactionsList.toString();
    }

    /**
     * Set the pagination for the transactions list
     * @param request
     * @param response
     * @return HTML pagination
     * @throws ServletException
     * @throws IOException
     * @throws DinaaException
     */
    private String setTransactionsListPagination(HttpServletRequest request, HttpServletResponse response)
    												throws ServletException, IOException, DinaaException
    {
        int id = 0;
        String alias = "";

        try
        {
            // Same session lookup and fallback to 0 as in setTransactionsList.
            id = WebUtil.getAttributes(request, DataBlockUtil.SESSION_VARIABLE.SIGN_ON_ID, 0).intValue();
        }
        catch (Exception e)
        {
            id = 0;
        }

        int recordsNo = Integer.parseInt(request.getParameter("recordsNo"));
        int selectedPageNo = Integer.parseInt(request.getParameter("pageNo"));

        // The list is loaded again here rather than shared, so the page count comes from a
        // separate read of the same data.
        ArrayList<StudentFinances> studentFinances = new TransactionCollection().getStudentFinances(id, alias, request);

        // The list is loaded for this request here.

        int rowCount = studentFinances.size();
        // Ceiling division: 25 rows at 10 per page gives 2 with remainder 5, so 3 pages. recordsNo
        // must be positive, since 0 throws ArithmeticException here, which doPost catches after
        // the table has been printed.
        int pageNo = rowCount / recordsNo;
        if ( rowCount % recordsNo > 0 )
        {
            pageNo++;
        }

        StringBuffer pagination = new StringBuffer();

        // With one page or none, no controls are written and the method returns an empty string.
        if ( pageNo > 1 )
        {
            pagination.append("<input type=\"hidden\" id=\"transactionslist_max_page\" value=\"" + pageNo + "\"/>\n");
            pagination.append("<table>\n");
            pagination.append("\t<tr>\n");
            pagination.append("\t\t<td height=\"10\"></td>\n");
            pagination.append("\t</tr>\n");
            pagination.append("\t<tr>\n");
            pagination.append("\t\t<td>\n");
            // The previous link is omitted on page 1.
            if (selectedPageNo != 1 )
            {
                pagination.append("\t\t\t" + "<span class=\"pagination\"><a href=\"javascript:javascript:previousPage();\">previous</a></span>\n");
            }
            pagination.append("&nbsp;&nbsp;\n");
            // Writes one link per page from 1 to pageNo, each calling the script function
            // setTransactionsList with its number. The current page differs only in having the
            // paginationSelected class.
            for ( int ctr = 1; ctr <= pageNo; ctr++ )
            {
                if ( ctr == selectedPageNo )
                {
                    pagination.append("\t\t\t\t" + "<span class=\"paginationSelected\"><a href=\"javascript:javascript:setTransactionsList(" + ctr + ");\">" + ctr + "</a></span>\n");
                    pagination.append("&nbsp;&nbsp;\n");
                }
                else
                {
                    pagination.append("\t\t\t\t" + "<span class=\"pagination\"><a href=\"javascript:javascript:setTransactionsList(" + ctr +");\">" + ctr +"</a></span>\n");
                    pagination.append("&nbsp;&nbsp;\n");
                }
            }
            // The next link is omitted when the selected page is the last. A selectedPageNo
            // outside 1..pageNo shows both previous and next and highlights no number.
            if ( selectedPageNo != pageNo )
            {
                pagination.append("\t\t\t" + "<span class=\"pagination\"><a href=\"javascript:nextPage();\">next</a></span>\n");
            }
            pagination.append("\t\t</td>\n");
            pagination.append("\t</tr>\n");
            pagination.append("</table>\n");
        }

        // Returns the controls as markup for doPost to print after the table.
        return pagination.toString();
    }
}

/*
 * Streams a spreadsheet of blog abuse reports straight into the HTTP response. handler dispatches
 * by reflection to the public method named by subop. generateExcelReport passes the sort, search
 * and filter parameters to a select on the report-abuse list. It then writes a fixed header row
 * and one row for each blogReportAbuse node returned. The workbook is built on the response output
 * stream, and the file is written out only when write and close run at the end. Any exception from
 * the report reaches handler, which logs it and returns false.
 */
package norbelio.blog.requestHandlers;

import com.dinaa.data.XData;
import com.dinaa.data.XNodes;
import com.dinaa.ui.UiModuleException;
import com.dinaa.ui.UimHelper;
import com.dinaa.xpc.Xpc;

import java.io.IOException;
import java.lang.reflect.Method;

import javax.servlet.ServletException;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletResponse;

import jxl.Workbook;
import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;

import norbelio.wbd.WbdRequestHandler;
import norbelio.wbd.util.PublicUtil;

public class BlogAdminReportAbuseListRequestHandler extends WbdRequestHandler {

	@Override
	public boolean handler(UimHelper uh, String subopName, String widgetName)
			throws UiModuleException, ServletException, IOException {

		String subop = uh.getRequestValue("subop");

		try{
			//call the method indicated by subop
			Method method = this.getClass().getMethod(subop, new Class[]{UimHelper.class});
			method.invoke(this,uh);
		}
		catch (Exception e) {
			logger.error("handler() - " + e.fillInStackTrace());
		}

		return false;
	}

	public void generateExcelReport(UimHelper uh) throws Exception {

		logger.debug("generateExcelReport() start...");
		
		String sort 		  = uh.getRequestValue("sort")		   	  == null ? "default" : uh.getRequestValue("sort");
		String fieldName      = uh.getRequestValue("columnName");
		String searchField    = uh.getRequestValue("searchField")   == null ? "" : uh.getRequestValue("searchField");
		String txtvalue 	  = uh.getRequestValue("txtvalue")      == null ? "" : uh.getRequestValue("txtvalue");
		String txtvalue2 	  = uh.getRequestValue("txtvalue2")     == null ? "" : uh.getRequestValue("txtvalue2");
		String labelName 	  = uh.getRequestValue("labelName")     == null ? "" : uh.getRequestValue("labelName");
		// A filter of "all" becomes an empty string, and so does a missing filter, so in both
		// cases the select gets no filter value.
		String filter 		  = uh.getRequestValue("filter")		== null ? "" :  (uh.getRequestValue("filter").equals("all")?"":uh.getRequestValue("filter"));
		HttpServletResponse response = uh.getResponse();
		
		ServletOutputStream out = response.getOutputStream();
		
		response.setContentType("application/vnd.ms-excel");
		response.setHeader("Content-Disposition", "inline;filename="
				+ "UserEditExtract.xls");

		WritableWorkbook w = Workbook.createWorkbook(out);

		WritableSheet s = w.createSheet("Blog Report Abuse List", 0);

		/** Create the headings in XLS file **/
		s.addCell(new Label(0, 0, "Name"));
		s.addCell(new Label(1, 0, "Email Address"));
		s.addCell(new Label(2, 0, "Reported Date"));
		s.addCell(new Label(3, 0, "Report Content"));
		s.addCell(new Label(4, 0, "Status"));

		Xpc xpc = PublicUtil.getXpc();
		xpc.start("blog.blogReportAbuseList", "select");
		xpc.attrib("sort"       ,  sort);
		xpc.attrib("fieldName"  ,  fieldName);
		xpc.attrib("searchField",  searchField);
		xpc.attrib("txtvalue"   ,  txtvalue);
		xpc.attrib("txtvalue2"  ,  txtvalue2);
		xpc.attrib("labelName"  ,  labelName);
		xpc.attrib("filter"  	,  filter);
		xpc.attrib("getSort"    ,  sort);
		XData XSendToData       =  xpc.run();

		XNodes nodes = XSendToData.getNodes("//blogReportAbuse");

		// Row 0 holds the headings, so data rows start at 1. A jxl Label takes the column first,
		// then the row.
		int ctrY = 1;
		if(nodes.getNumNodes() > 0){
			nodes.first();
			while (nodes.next()) 
			{
				String status = nodes.getText("accepted");
				// Only an accepted value of exactly "Y" becomes Verified. Null, empty or any other
				// value, such as "N", shows as For Checking.
				if(status != null && !"".equals(status)){
					if(status.equals("Y")){
						status = "Verified";
					}else{
						status = "For Checking";
					}
				}else{
					status = "For Checking";
				}
				
				/** Write in Report **/
				s.addCell(new Label(0, ctrY, nodes.getText("reporterName")));
				s.addCell(new Label(1, ctrY, nodes.getText("userId")));
				s.addCell(new Label(2, ctrY, nodes.getText("reportedDate")));
				s.addCell(new Label(3, ctrY, nodes.getText("report")));
				s.addCell(new Label(4, ctrY, status));
				
				ctrY++;
			}
		}
		
		w.write();
		w.close();

		logger.debug("generateExcelReport() end...");
	}

}

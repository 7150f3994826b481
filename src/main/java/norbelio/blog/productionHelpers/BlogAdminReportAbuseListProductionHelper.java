/*
 * Builds the admin list of abuse reports from the request's sort, column, search, label and filter
 * parameters. It runs the "blog.blogReportAbuseList" select through the shared Xpc from PublicUtil
 * and stores the result for the page. After the query, the sort field is replaced by the order
 * that the next column-header click should request, and sortClass picks the arrow to show. The
 * date format comes from blog setting "16", and getFmtPostedDate uses the same setting to render
 * each report's date with a 12-hour time.
 */
package norbelio.blog.productionHelpers;

import com.dinaa.data.XData;
import com.dinaa.ui.UimData;
import com.dinaa.xpc.Xpc;

import java.util.Properties;

import javax.servlet.http.HttpServletRequest;

import norbelio.misc.JspHelper;
import norbelio.wbd.WbdProductionHelper;
import norbelio.wbd.util.PublicUtil;

public class BlogAdminReportAbuseListProductionHelper extends WbdProductionHelper{

	private XData 				reportAbuse 		= null;				// initial condition xml display on xform list overview
	private String 				columnName;
	private String 				searchValue 		= "";
	private String 				labelName 			= "";
	/**
	 * Always holds a String; it is the incoming order during the query and the next order once
	 * preFetch ends.
	 */
	private Object 				sort;
	private String 				sortClass 			= "";
	private String 				fmtReportedDate 	= "";
    /**
     * Blog setting key for the date format, read both in preFetch and in getFmtPostedDate.
     */
    private String				UI_DATEFORMAT 		= "16";			// user interface (ui) date format for display
    
	public BlogAdminReportAbuseListProductionHelper(Properties prop) {
		super(prop);
	}
	
	public XData preFetch(UimData ud) throws Exception {
		HttpServletRequest myRequest = ((JspHelper) ud).getRequest();
		// A missing sort parameter becomes "default", which selects the first branch of the toggle
		// below.
		sort			= (myRequest.getParameter("sort") == null ? "default" : myRequest.getParameter("sort")); 
		String fieldName = myRequest.getParameter("columnName");

		setColumnName(fieldName == null ? "" : fieldName);		
		String searchField 	= myRequest.getParameter("searchField") == null ? "" : myRequest.getParameter("searchField");
		String txtvalue 	= myRequest.getParameter("txtvalue") == null ? "" : myRequest.getParameter("txtvalue");
		String txtvalue2 	= myRequest.getParameter("txtvalue2") == null ? "" : myRequest.getParameter("txtvalue2");
		// When only the first search value is given it is copied into the second, e.g. txtvalue
		// "abc" with no txtvalue2 sends "abc" for both.
		txtvalue2			= (txtvalue2.equals("") && !txtvalue.equals("")) ? txtvalue : txtvalue2;
		setSearchValue(txtvalue);
		String labelName = myRequest.getParameter("labelName") == null ? "" : myRequest.getParameter("labelName");
		setLabelName(labelName);
		// A missing filter and the value "all" both become the empty string.
		String filter = myRequest.getParameter("filter") == null ? "" : myRequest.getParameter("filter").equals("all") ? "" : myRequest.getParameter("filter");
		
		Xpc xpc = PublicUtil.getXpc();
		xpc.start("blog.blogReportAbuseList", "select");
		xpc.attrib("sort", sort.toString());
		xpc.attrib("fieldName", fieldName);
		xpc.attrib("searchField", searchField);
		xpc.attrib("txtvalue", txtvalue);
		xpc.attrib("txtvalue2", txtvalue2);
		xpc.attrib("labelName", labelName);
		xpc.attrib("filter", filter);
		// Sort has not been toggled yet, so getSort() still returns the incoming sort value here.
		xpc.attrib("getSort", getSort().toString());
		XData oReportAbuse = xpc.run();
		
		// The toggle runs after the query so the query uses the requested order, e.g. request
		// sort=asc queries ascending, then sort becomes desc and sortClass downarrow for the next
		// link.
		if ("default".equals(getSort())) {
			setSort("asc");
			setSortClass("default");
		}
		else if ("asc".equals(getSort())) {
			setSort("desc");
			setSortClass("downarrow");
		}
		else {
			setSort("asc");
			setSortClass("uparrow");
		}
		
		setReportAbuse(oReportAbuse);		
		// The setting is converted to the UI form of the format, whereas getFmtPostedDate converts
		// it to the DB form.
		setBlogSettingDateFormat(PublicUtil.convertDateFormatUI(PublicUtil.getBlogSettingContent(UI_DATEFORMAT)));
		
		return null;
	}
	
	private String blogSettingDateFormat;
	public String getBlogSettingDateFormat() {
		return blogSettingDateFormat;
	}

	public void setBlogSettingDateFormat(String blogSettingDateFormat) {
		this.blogSettingDateFormat = blogSettingDateFormat;
	}

	public String getColumnName() {
		return columnName;
	}
	
	public void setColumnName(String columnName) {
		this.columnName = columnName;
	}
	
	public Object getSort() {
		return sort;
	}
	
	public void setSort(Object sort) {
		this.sort = sort;
	}
	
	public String getSortClass() {
		return sortClass;
	}
	
	public void setSortClass(String sortClass) {
		this.sortClass = sortClass;
	}
	
	public XData getReportAbuse() {
		return reportAbuse;
	}

	public void setReportAbuse(XData reportAbuse) {
		this.reportAbuse = reportAbuse;
	}
	
	public String getSearchValue() {
		return searchValue;
	}

	public void setSearchValue(String searchValue) {
		this.searchValue = searchValue;
	}

	public String getLabelName()
	{
		return labelName;
	}

	public void setLabelName(String labelName) {
		this.labelName = labelName;
	}

	public String getFmtPostedDate(String reportedDate)
	{
		// Parses the database date-time string and appends " hh:mm a", so the time shows with
		// hours 01-12 and an AM/PM marker; the result is also kept in fmtReportedDate.
		fmtReportedDate = PublicUtil.formatDate(PublicUtil.convertStringFromDBToDateTime(reportedDate), PublicUtil.convertDateFormatDB(PublicUtil.getBlogSettingContent(UI_DATEFORMAT)) + " hh:mm a");
		return fmtReportedDate;
	}
}

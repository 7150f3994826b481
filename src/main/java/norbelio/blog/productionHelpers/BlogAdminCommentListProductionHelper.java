/*
 * Lists blog comments for the admin page with an optional search, an approval filter and a column
 * sort. preFetch copies request parameters into fields for the page and builds a whereClause in a
 * buffer. It adds an order clause when the sort column is a valid element name, runs a select on
 * phinza.D.blogComment and stores the reply in comments. getFmtPostedDate formats each stored
 * posted date for display using the blog date setting.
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

public class BlogAdminCommentListProductionHelper extends WbdProductionHelper {

	private XData comments = null;
	/**
	 * Typed as Object; preFetch stores the raw parameter here first, then replaces it with the
	 * direction for the next request.
	 */
	private Object sort;
	private String sortClass = "";
	private String columnName = "";
	private String fmtPostedDate = "";
	/**
	 * Key passed to the blog setting lookup in getFmtPostedDate, not a format pattern itself.
	 */
	private String UI_DATEFORMAT = "16";
	private String searchValue="";
	private String labelName = "";
	private String blogSettingDateFormat = "";
	public BlogAdminCommentListProductionHelper(Properties prop) {
		super(prop);
	}

	public XData preFetch(UimData ud) throws Exception {
		JspHelper uh =(JspHelper) ud;
	    HttpServletRequest request = uh.getRequest();
	    final String sort = request.getParameter("sort") == null ? "default" : request.getParameter("sort");
	    setSort(sort);
	    String fieldName = request.getParameter("columnName");
	    fieldName = fieldName == null ? "" : fieldName;
	    setColumnName(fieldName);
	    String searchField = request.getParameter("searchField") == null ? "" : request.getParameter("searchField");
	    String txtvalue = request.getParameter("txtvalue") == null ? "" : request.getParameter("txtvalue");
	    setSearchValue(txtvalue);
	    String labelName = request.getParameter("labelName") == null ? "" : request.getParameter("labelName");
	    setLabelName(labelName);
	    // A missing filter and the value all both become empty, meaning no approval condition is
	    // added.
	    String filter = request.getParameter("filter") == null ? "" : request.getParameter("filter").equals("all") ? "" : request.getParameter("filter");
		Xpc xpc = PublicUtil.getXpc();
		xpc.start("phinza.D.blogComment", "select");
		StringBuffer sb = new StringBuffer();
		// With a search, the field condition and the optional approval condition are joined under
		// one and expression.
		if(!"".equals(searchField) && !"".equals(txtvalue)){
			sb.append("<whereClause>\n");
			sb.append("<expr op='and' returnType='char'>\n");
			// A posted date search covers the whole day: the UI text plus 00:00:00 and plus
			// 23:59:59 are converted from the UI format and rewritten as yyyy-MM-dd HH:mm:ss to
			// form the ge and le bounds.
			if(searchField.equals("postedDate")){
				sb.append("\t<expr op='and' returnType='char'>\n");
				sb.append("\t\t<expr op='ge' returnType='char'>\n");	
				sb.append("\t\t\t\t<operand>postedDate</operand>\n");
				sb.append("\t\t\t\t<operand type='literal'>"+ PublicUtil.formatDate(PublicUtil.convertStringFromUIToDateTime(txtvalue + " 00:00:00"), "yyyy-MM-dd HH:mm:ss")+"</operand>\n");
				sb.append("\t\t</expr>");
				sb.append("\t\t<expr op='le' returnType='char'>\n");	
				sb.append("\t\t\t\t<operand>postedDate</operand>\n");
				sb.append("\t\t\t\t<operand type='literal'>"+ PublicUtil.formatDate(PublicUtil.convertStringFromUIToDateTime(txtvalue + " 23:59:59"), "yyyy-MM-dd HH:mm:ss")+"</operand>\n");
				sb.append("\t\t</expr>");
				sb.append("\t</expr>");
			} else {
				// Other fields use a prefix like, so the text must match the start of the value.
				sb.append("\t\t<expr op='like' returnType='char'><operand>"+ XData.xmlFmt(searchField) +"</operand><operand type='literal'>"+XData.xmlFmt(txtvalue)+"%</operand></expr>\n");
			}
			if(!filter.equals("")){
				sb.append("\t\t<expr op='eq' returnType='char'>\n");	
				sb.append("\t\t\t\t<operand>approved</operand>\n");
				sb.append("\t\t\t\t<operand type='literal'>"+ XData.xmlFmt(filter) +"</operand>\n");
				sb.append("\t\t</expr>");
			}
			sb.append("</expr>");
			sb.append("</whereClause>");
			xpc.input(sb);
		} else {
			// Without a search the clause holds at most the approval condition, and it is sent
			// empty when no filter is set.
			sb.append("<whereClause>\n");
			if(!filter.equals("")){
				sb.append("\t\t<expr op='eq' returnType='char'>\n");	
				sb.append("\t\t\t\t<operand>approved</operand>\n");
				sb.append("\t\t\t\t<operand type='literal'>"+ XData.xmlFmt(filter) +"</operand>\n");
				sb.append("\t\t</expr>");
			}
			sb.append("</whereClause>");
			xpc.input(sb);
			
		}
		
		// asc orders ascending, and the next request then asks for desc with downarrow; any other
		// non-default value orders descending, and the next request asks for asc with uparrow.
		if("default".equals(getSort())){
			setSort("asc");
			setSortClass("default");
		}else if("asc".equals(getSort())){
		    if(isElementName(columnName)){
		        xpc.input("<orderClause><" + columnName + " orderType='asc' /></orderClause>" );
		    }
		    setSort("desc");
		    setSortClass("downarrow");
		}else{
		    if(isElementName(columnName)){
		        xpc.input("<orderClause><" + columnName + " orderType='desc' /></orderClause>" );
		    }
		    setSort("asc");
		    setSortClass("uparrow");
		 }
		XData oComments = xpc.run();
		setComments(oComments);
		// The date setting is converted for UI use here, separately from the format
		// getFmtPostedDate builds.
		setBlogSettingDateFormat(PublicUtil.convertDateFormatUI(PublicUtil.getBlogSettingContent("16")));
		return null;
	}

	public XData getComments() {
		return comments;
	}

	public void setComments(XData comments) {
		this.comments = comments;
	}
	
	public String getSortClass() {
		return sortClass;
	}

	public void setSortClass(String sortClass) {
		this.sortClass = sortClass;
	}

	public Object getSort() {
		return sort;
	}

	public void setSort(Object sort) {
		this.sort = sort;
	}
	
	public String getColumnName() {
		return columnName;
	}

	public void setColumnName(String columnName) {
		this.columnName = columnName;
	}
	/**
	 * Reads the date pattern from the blog setting on each call, converts the database datetime
	 * text and appends hh:mm a, so times show on a 12-hour clock with AM or PM. The result is also
	 * kept in fmtPostedDate.
	 */
	public String getFmtPostedDate(String postedDate) {
		fmtPostedDate = PublicUtil.formatDate(PublicUtil.convertStringFromDBToDateTime(postedDate), PublicUtil.convertDateFormatDB(PublicUtil.getBlogSettingContent(UI_DATEFORMAT)) + " hh:mm a");
		return fmtPostedDate;
	}
	
	public String getSearchValue() {
		return searchValue;
	}
	
	public void setSearchValue(String searchValue) {
		this.searchValue = searchValue;
	}
	
	public String getLabelName() {
		return labelName;
	}

	public void setLabelName(String labelName) {
		this.labelName = labelName;
	}

	public String getBlogSettingDateFormat() {
		return blogSettingDateFormat;
	}

	public void setBlogSettingDateFormat(String blogSettingDateFormat) {
		this.blogSettingDateFormat = blogSettingDateFormat;
	}
	
	/**
	 * Same check as in the blog list helper: a letter or underscore first, then letters, digits,
	 * underscores, hyphens or dots, so a columnName of postedDate passes while a value with spaces
	 * or angle brackets does not.
	 */
	private static boolean isElementName(String name) {
		if (name == null || name.length() == 0) {
			return false;
		}
		char first = name.charAt(0);
		if (!Character.isLetter(first) && first != '_') {
			return false;
		}
		for (int i = 1; i < name.length(); i++) {
			char c = name.charAt(i);
			if (!Character.isLetterOrDigit(c) && c != '_' && c != '-' && c != '.') {
				return false;
			}
		}
		return true;
	}
	
	
}

/*
 * Builds and runs the blog list query for the admin screen from request parameters, then keeps the
 * reply, the sort state and the label of the searched column in fields for the page to read.
 * preFetch reads the parameters and starts a select on blog.blogCategory limited to undeleted rows
 * of the session's site. It then adds, as each applies, a search where clause from
 * getListWhereClause, an expiry filter from getBlogWhereClause, a category attribute and an order
 * clause. getListWhereClause reads searchField, txtvalue and txtvalue2, which preFetch sets first,
 * so it must run after those are read. Exceptions inside the query block are logged and preFetch
 * still returns null.
 */
package norbelio.blog.productionHelpers;

import com.dinaa.data.XData;
import com.dinaa.data.XNodes;
import com.dinaa.ui.UimData;
import com.dinaa.xpc.Xpc;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Properties;

import javax.servlet.http.HttpServletRequest;

import org.apache.log4j.Logger;

import norbelio.misc.JspHelper;
import norbelio.skypepi.util.DataBlockUtil;
import norbelio.skypepi.util.StringUtil;
import norbelio.skypepi.util.WebUtil;
import norbelio.wbd.WbdProductionHelper;
import norbelio.wbd.util.PublicUtil;

public class BlogAdminBlogListProductionHelper extends WbdProductionHelper {

    
    
    private XData reply;
	private XNodes xNodes;
	private static Logger logger = Logger.getLogger(BlogDetailsProductionHelper.class);
	private String blogId;
	private String publishedDate;
	private String category;
	private String searchCriteria;
	/**
	 * Holds the raw sort parameter until preFetch rewrites it to the direction the next click
	 * should request: asc after default or desc, desc after asc.
	 */
	private String sort = "default";
	/**
	 * Set by preFetch to default, uparrow or downarrow to match the order applied to this request.
	 */
	private String sortClass = "";
	/**
	 * Column name for the order clause; it is spliced into XML as an element name only after
	 * isElementName accepts it.
	 */
	private String columnType = "";
	private XData columns;
	private XNodes columnNodes;
	private String UI_DATEFORMAT = "yyyy-MM-dd";
	private String selectedColumn;
	private String dateFormat = "yyyy-MM-dd";
	private boolean header;
	private String searchField = "";
	/**
	 * Search text; for title searches getListWhereClause replaces it with its URL-decoded ASCII
	 * form.
	 */
	private String txtvalue = "";
	private String columnLabel = "";
	/**
	 * Raw txtvalue parameter, possibly null, which getListWhereClause splits on slashes for date
	 * searches.
	 */
	private String txtvalue2 = "";
    public BlogAdminBlogListProductionHelper(Properties prop) {
        super(prop);
        setCategory(prop.getProperty("category"));
    }
    
    @Override
    
    public XData preFetch(UimData ud) throws Exception {
    	ud.getCredentials();
    	logger.debug("preFetch() start...");
    	JspHelper uh =(JspHelper) ud;
        HttpServletRequest request = uh.getRequest();
        // Absent parameters fall back to defaults, so the later equals checks on sort, columnType,
        // searchField and selectedColumn never meet null.
        sort = request.getParameter("sort") == null ? "default" : request.getParameter("sort");
       	setColumnType(request.getParameter("columnType") == null ? "default" : request.getParameter("columnType"));
       	searchField = request.getParameter("searchField") == null ? "" : request.getParameter("searchField");
       	String publishedDateHolder = "";
       	String archiveLabel = request.getParameter("archiveLabel") == null ? "" : request.getParameter("archiveLabel");
       	setSelectedColumn(request.getParameter("selectedColumn") == null ? "" : request.getParameter("selectedColumn"));
       	txtvalue2 = request.getParameter("txtvalue");
       	// The site id comes from the session attributes, with 0 when unset, and limits the query
       	// to that site's rows.
       	String siteId = WebUtil.getAttributes( request, DataBlockUtil.SESSION_VARIABLE.SITE_ID, "0" );
        try{
        	Xpc xpc = PublicUtil.getXpc();
        	xpc.start("blog.blogCategory", "select");
        	xpc.attrib("deleted", false);
        	xpc.attrib("blogSiteSiteId", siteId);
        	//check if the search is by one of the date columns
        	if("publishedDate".equals(getSelectedColumn()) || "publishedDate".equals(searchField) || "expirationDate".equals(getSelectedColumn()) || "expirationDate".equals(searchField) || "approvalDate".equals(getSelectedColumn()) || "approvalDate".equals(searchField)){
        		// A date column in either selectedColumn or searchField marks the page as having a
        		// header; the text value is kept exactly as sent.
        		publishedDateHolder = request.getParameter("txtvalue") == null ? "" : request.getParameter("txtvalue");
        		setTxtvalue( publishedDateHolder );
        		setHeader(true);
        	} else {
        		setTxtvalue(request.getParameter("txtvalue") == null ? "" : request.getParameter("txtvalue"));
        	}      	
        	// The search clause is added only when both a field and a text value are present.
        	if(!"".equals(searchField) && !"".equals(getTxtvalue())){
        		xpc.input(getListWhereClause());
        	}
        	//unless "Hide Archive", get only entries not yet expired
        	if(!"Hide Archive".equals(archiveLabel)){
        		xpc.input(getBlogWhereClause());
        	}
        	if(!"".equals(getCategory())){
        		xpc.attrib("blogCategoryId", getCategory());
        	}
        	// Each branch sets sort to the opposite direction for the next request; default adds
        	// no order clause at all.
        	if("default".equals(sort)){
        		sort = "asc";
        		sortClass = "default";            	
        	}else if("asc".equals(sort)){
        		// columnType is written as an element name, so a value such as title yields an
        		// element title with orderType asc, while a value failing isElementName adds no
        		// order clause.
        		if(isElementName(getColumnType())){
        			xpc.input("<orderClause><" + getColumnType() + " orderType='asc' /></orderClause>" );
        		}
        		sort = "desc";
        		sortClass = "uparrow";
        	}else{
        		if(isElementName(getColumnType())){
        			xpc.input("<orderClause><" + getColumnType() + " orderType='desc' /></orderClause>" );
        		}
        		sort = "asc";
        		sortClass = "downarrow";
        	}        	
        	setReply(xpc.run());
        	setxNodes(reply.getNodes("//blogCategory"));
        	// UI_DATEFORMAT and dateFormat both take the same blog setting content.
        	setUI_DATEFORMAT(PublicUtil.getBlogSettingContent("16"));
        	setColumns(PublicUtil.getBlogColumns());
			setDateFormat(PublicUtil.getBlogSettingContent("16"));
			setColumnNodes(columns.getNodes( "//blogSettingColumns"));
			columnNodes.first();
         	// Every column whose columnDB matches selectedColumn or searchField sets columnLabel,
         	// so the last match in the settings wins.
         	while(columnNodes.next()){
        		if(getSelectedColumn().equals(columnNodes.getText("columnDB")) || searchField.equals(columnNodes.getText("columnDB"))){
        			setColumnLabel(columnNodes.getText("columnDisplay"));
        		}
        	}
        }catch(Exception e){
        	logger.error("preFetch() "+e.fillInStackTrace());
        }
        logger.debug("preFetch() end...");
        return null;
    }
    
    /**
     * Returns an empty buffer when txtvalue is empty; otherwise a whereClause whose outer or holds
     * a like on the search column. Date columns use txtvalue2 split on slashes and rejoined with
     * hyphens in reverse: a/b/c becomes %c-b-a%, a/b adds a second like so either %b-a% or %a-b%
     * matches, and a single part a becomes %a%. Other columns match %txtvalue% anywhere in the
     * value.
     */
    public StringBuffer getListWhereClause() throws UnsupportedEncodingException{

   	StringBuffer xml = new StringBuffer();
   	
   	// this if block is use for converting search value from non-English to Ascii code
   	if(searchField.equals("title")){
   		// The converted text replaces txtvalue itself, so the page later reads the converted value
   		// rather than the one sent.
   		setTxtvalue(StringUtil.stringToAscii(URLDecoder.decode(getTxtvalue(), "UTF-8")));
   	}
   	String srchFld = "";
   	// The approvalDate search field is queried under the column name approveDate.
   	if("approvalDate".equals(searchField)){
   		srchFld = "approveDate";
   	} else {
   		srchFld = searchField;
   	}
   	
	   	if (!getTxtvalue().equals("")) {
	   		xml.append("<whereClause>\n");
	   		xml.append("\t<expr op='or' returnType='char'>\n");
	   		xml.append("\t\t<expr op='like' returnType='char'>\n");
	   		xml.append("\t\t<operand>"+ XData.xmlFmt(srchFld) +"</operand>\n");
	   		if(("expirationDate".equals(searchField) || "publishedDate".equals(searchField) || "approvalDate".equals(searchField)) && txtvalue2 != null){
	   		       String arrDate[] =txtvalue2.split("/");
			       if (arrDate.length == 3) {                         
			          xml.append("\t\t<operand type='literal'>%" + XData.xmlFmt(arrDate[2]) + "-" + XData.xmlFmt(arrDate[1])+ "-" + XData.xmlFmt(arrDate[0]) + "%</operand>\n");
			       } else if (arrDate.length == 2) {                       
			          // With two parts the first like is closed here and a second one opened,
			          // giving the outer or two alternatives.
			          xml.append("\t\t<operand type='literal'>%" + XData.xmlFmt(arrDate[1]) + "-" + XData.xmlFmt(arrDate[0])+ "%</operand>\n");
			          xml.append("\t</expr>\n");
			          xml.append("\t<expr op='like' returnType='char'>\n");
			   		  xml.append("\t\t<operand>"+ XData.xmlFmt(srchFld) +"</operand>\n");
			          xml.append("\t\t<operand type='literal'>%" + XData.xmlFmt(arrDate[0]) + "-" + XData.xmlFmt(arrDate[1])+ "%</operand>\n");
			       } else if (arrDate.length == 1) {                       
			          xml.append("\t\t<operand type='literal'>%" + XData.xmlFmt(arrDate[0]) + "%</operand>\n");
			       }
	   		} else {
		  		xml.append("\t\t<operand type='literal'>%" + XData.xmlFmt(getTxtvalue()) + "%</operand>\n");
	   		}
	   		// These closing tags end whichever like was opened last, so the two-part branch relies
	   		// on them to close its second like.
	   		xml.append("\t\t</expr>\n");
	   		xml.append("\t</expr>\n");
	   		xml.append("</whereClause>");
		}
    return xml;
    }
   	public XData getReply() {
    	return reply;
    }

    public void setReply(XData reply) {
    	this.reply = reply;
    }

    public String getBlogId() {
    	return blogId;
    }
    
    public void setBlogId(String blogId) {
    	this.blogId = blogId;
    }
    
    public XNodes getxNodes() {
    	return xNodes;
    }
    
    public void setxNodes(XNodes xNodes) {
    	this.xNodes = xNodes;
    }
    public String getPublishedDate() {
		return publishedDate;
	}
	
	public void setPublishedDate(String publishedDate) {
		this.publishedDate = publishedDate;
	}
	
	public String getCategory() {
		return category;
	}
	
	public void setCategory(String category) {
		this.category = category;
	}
	
	public String getSort() {
		return sort;
	}
	
	public void setSort(String sort) {
		this.sort = sort;
	}

	public String getSortClass() {
		return sortClass;
	}

	public void setSortClass(String sortClass) {
		this.sortClass = sortClass;
	}
	
	public String getColumnType() {
		return columnType;
	}

	public void setColumnType(String columnType) {
		this.columnType = columnType;
	}
	
	public XData getColumns() {
		return columns;
	}

	public void setColumns(XData columns) {
		this.columns = columns;
	}

	public XNodes getColumnNodes() {
		return columnNodes;
	}

	public void setColumnNodes(XNodes columnNodes) {
		this.columnNodes = columnNodes;
	}
	
	public String getUI_DATEFORMAT() {
		return UI_DATEFORMAT;
	}

	public void setUI_DATEFORMAT(String uI_DATEFORMAT) {
		UI_DATEFORMAT = uI_DATEFORMAT;
	}
	public String getSelectedColumn() {
		return selectedColumn;
	}
	public void setSelectedColumn(String selectedColumn) {
		this.selectedColumn = selectedColumn;
	}
	public String getDateFormat() {
		return dateFormat;
	}
	public void setDateFormat(String dateFormat) {
		this.dateFormat = dateFormat;
	}
	
	public boolean isHeader() {
		return header;
	}
	
	public void setHeader(boolean header) {
		this.header = header;
	}
	public String getTxtvalue() {
		return txtvalue;
	}
	
	public void setTxtvalue(String txtvalue) {
		this.txtvalue = txtvalue;
	}
		
	public String getColumnLabel(){
		return columnLabel;
	}
	public void setColumnLabel(String columnLabel){
		this.columnLabel = columnLabel;
	}
	/**
	 * Builds a filter that keeps rows whose expirationDate is at or after the current date and
	 * time, or whose expirationDate equals an empty literal. Both comparisons are typed char, so
	 * the values are compared as text.
	 */
	public StringBuffer getBlogWhereClause(){

    	StringBuffer xml = new StringBuffer();
    	xml.append("<whereClause>\n");
    	xml.append("\t<expr op='and' returnType='char'>\n");
    	xml.append("\t\t<expr op='or' returnType='char'>\n");
    	xml.append("\t\t\t<expr op='ge' returnType='char'>\n");
    	xml.append("\t\t\t\t<operand>expirationDate</operand>\n");
    	xml.append("\t\t\t\t<operand type='literal'>"+ PublicUtil.getCurrentDateAndTime() + "</operand>\n");
    	xml.append("\t\t\t</expr>\n");
    	xml.append("\t\t\t<expr op='eq' returnType='char'>\n");
    	xml.append("\t\t\t\t<operand>expirationDate</operand>\n");
    	xml.append("\t\t\t\t<operand type='literal'></operand>\n");
    	xml.append("\t\t\t</expr>\n");
    	xml.append("\t\t</expr>\n");
    	xml.append("\t</expr>\n");
    	xml.append("</whereClause>");
    	
   	return xml;
	}
	
	/**
	 * Accepts names that start with a letter or underscore, followed by letters, digits,
	 * underscores, hyphens or dots; for example postedDate passes while 2col, a b or a/b fail.
	 * preFetch calls it before splicing a column into an order clause element.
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
	
	/**
	 * Prints the binary form of each UTF-8 byte of the literal test, one per line, without
	 * touching any helper state.
	 */
	public static void main(String[] args) {
		byte[] infoBin = null;
		try {
			infoBin = "test".getBytes("UTF-8");
		} catch (UnsupportedEncodingException e) {
			logger.debug("main - "+e.fillInStackTrace());
		}
		for (byte b : infoBin)
			System.out
					.println(Integer
							.toBinaryString(b));
	}
	
    
}

/*
 * Loads one blog setting for the admin edit page and provides display helpers for it. preFetch
 * cleans up the blogSettingId parameter, selects that setting with the request's credentials, and
 * stores both the id and the result. displayFormatDate shows today's date in a given setting
 * pattern as a preview. displayedColumn turns a database column name into its display label from
 * the blog column list.
 */
package norbelio.blog.productionHelpers;

import com.dinaa.data.XData;
import com.dinaa.data.XDataException;
import com.dinaa.data.XDataNotFoundException;
import com.dinaa.data.XNodes;
import com.dinaa.ui.UimData;
import com.dinaa.xpc.Xpc;
import com.dinaa.xpc.XpcException;
import com.dinaa.xpc.XpcSecurity;

import java.util.Properties;

import javax.servlet.http.HttpServletRequest;

import org.apache.log4j.Logger;

import norbelio.misc.JspHelper;
import norbelio.wbd.WbdProductionHelper;
import norbelio.wbd.util.PublicUtil;

public class BlogAdminSettingProductionHelper extends WbdProductionHelper {
	private static String AUTO_URL_PARAMETER_NAME = "myParam";
	private XData blogSettingData = null;
	private String blogSettingId;
	private XData blogColumns = null;
	private String blogColumn = "";
	private static Logger logger = Logger.getLogger(BlogAdminSettingProductionHelper.class);
			
	public BlogAdminSettingProductionHelper(Properties prop) {
		super(prop);
	}
	
	public XData preFetch(UimData ud) throws Exception {		
		HttpServletRequest myRequest = ((JspHelper) ud).getRequest();
		// This local shadows the field; the field is only set through setBlogSettingId after the
		// query.
		String blogSettingId = myRequest.getParameter("blogSettingId");
		
		// A missing or empty id and the literal text "null" all become "".
		blogSettingId = ((blogSettingId == null || "".equals(blogSettingId) || blogSettingId.equals("null")) ? "": blogSettingId);

		XpcSecurity credentials = ud.getCredentials();
		Xpc xpc = new Xpc(credentials);
		xpc.start("phinza.D.blogSetting", "select");	
		xpc.attrib("blogSettingId", blogSettingId);
		XData oBlogSetting = xpc.run();
		
	    setBlogSettingId(blogSettingId);
	    setBlogSettingData(oBlogSetting);
		
		return null;
	}	

	/***
	 * Convert string from database into display format date.
	 * @param pattern the format display of the date.
	 * @return formatted display date.
	 */
	public String displayFormatDate(String pattern){
		
		String fmtDate="";
		
		// The pattern arrives in the settings' own notation and is converted to the DB-style
		// pattern that formatDate takes.
		pattern = PublicUtil.convertDateFormatDB(pattern);
		
		String currentDate = PublicUtil.getCurrentDate();
		// The current date string is parsed and formatted again, so the output is today's date
		// rendered in the given pattern.
		fmtDate = PublicUtil.formatDate(PublicUtil.convertStringFromDBToDate(currentDate), pattern);

		return fmtDate;
	}
	
	/***
	 * select the display content for table column named as db.
	 * @param columnDb table column name as db
	 * @return the display word
	 */
	public String displayedColumn(String columnDb){
		String col = "";
		
		try {
			XData oColumns = PublicUtil.getBlogColumns();
			// Finds the column entry whose columnDB equals the argument; the value is placed
			// directly inside the quoted XPath literal.
			XNodes nodes = oColumns.getNodes("/select/blogSettingColumns[columnDB='"+columnDb + "']");
			// Moves to the first match before reading columnDisplay from it.
			nodes.next();
			col = nodes.getText("columnDisplay");
			
		} catch (XpcException e) {
			logger.error("displayedColumn() " + e.fillInStackTrace());
		} catch (XDataNotFoundException e) {
			logger.error("displayedColumn() " + e.fillInStackTrace());
		} catch (XDataException e) {
			logger.error("displayedColumn() " + e.fillInStackTrace());
		}	
		
		
		// Returns "" when any of the caught exceptions occurred, after logging it.
		return col;
	}

	public XData getBlogSettingData() {
		return blogSettingData;
	}

	public void setBlogSettingData(XData blogSettingData) {
		this.blogSettingData = blogSettingData;
	}

	public String getBlogSettingId() {
		return blogSettingId;
	}

	public void setBlogSettingId(String blogSettingId) {
		this.blogSettingId = blogSettingId;
	}

	public XData getBlogColumns() {
		return blogColumns;
	}

	public void setBlogColumns(XData blogColumns) {
		this.blogColumns = blogColumns;
	}

	public String getBlogColumn() {
		return blogColumn;
	}

	public void setBlogColumn(String blogColumn) {
		this.blogColumn = blogColumn;
	}
	
}

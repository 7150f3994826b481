/*
 * Loads all non-deleted blog settings for the admin settings list, sorted by a requested column,
 * using the caller's credentials. The sort order is sent as an XML order clause whose element name
 * is the column. After the query, sort holds the order the next header click should request and
 * sortClass names the arrow to show.
 */
package norbelio.blog.productionHelpers;

import com.dinaa.data.XData;
import com.dinaa.ui.UimData;
import com.dinaa.xpc.Xpc;
import com.dinaa.xpc.XpcSecurity;

import java.util.Properties;

import javax.servlet.http.HttpServletRequest;

import norbelio.misc.JspHelper;
import norbelio.wbd.WbdProductionHelper;

public class BlogAdminSettingListProductionHelper extends WbdProductionHelper {

	private XData blogSettingData = null;
	private String sort;
	private String sortClass;
	private String columnName;
	
	public BlogAdminSettingListProductionHelper(Properties prop) {
		super(prop);
	}

	public XData preFetch(UimData ud) throws Exception {
		HttpServletRequest myRequest = ((JspHelper) ud).getRequest();
		sort 		= (myRequest.getParameter("sort") == null ? "default" : myRequest.getParameter("sort"));
		columnName	= (myRequest.getParameter("columnName") == null ? "" : myRequest.getParameter("columnName"));
		// only plain column names may go into the order clause
		if (!columnName.matches("\\w*")) {
			columnName = "";
		}

		// Uses the request's own credentials instead of the shared Xpc from PublicUtil.
		XpcSecurity credentials = ud.getCredentials();
		Xpc xpc = new Xpc(credentials);
	
		xpc.start("phinza.D.blogSetting", "select");	
		xpc.attrib("deleted", false);
		
		// The default view ignores columnName and orders by modifiedDate descending; the next link
		// then requests desc, which goes to the last branch.
		if("default".equals(sort)) {
			sort = "desc";
			sortClass = "default";
			xpc.input("<orderClause><modifiedDate orderType='desc' /></orderClause>");
		}
		else if("asc".equals(sort)) {
			// The column name becomes the XML element name, which is why it is limited to word
			// characters above; asc leads to desc on the next click.
			xpc.input("<orderClause><" + columnName + " orderType='asc' /></orderClause>");
			sort = "desc";
			sortClass = "downarrow";
		}
		else {
			// Any sort value other than "default" or "asc" orders descending and sets the next
			// request to asc.
			xpc.input("<orderClause><" + columnName + " orderType='desc' /></orderClause>");
			sort = "asc";
			sortClass = "uparrow";
		}
		
		XData data = xpc.run();
		setBlogSettingData(data);

		return null;
	}
	
	public XData getBlogSettingData() {
		return blogSettingData;
	}

	public void setBlogSettingData(XData blogSettingData) {
		this.blogSettingData = blogSettingData;
	}
	
	public String getSort()
	{
		return sort;
	}
	
	public void setSort(String sort)
	{
		this.sort = sort;
	}
	
	public String getSortClass()
	{
		return sortClass;
	}
	
	public void setSortClass(String sortClass)
	{
		this.sortClass = sortClass;
	}
	
	public String getColumnName()
	{
		return columnName;
	}
	
}

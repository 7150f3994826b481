/*
 * Loads a single blog category for the admin edit page. preFetch reads blogCategoryId from the
 * request, using the empty string when it is absent, selects the matching phinza.D.blogCategory
 * row and keeps the text of its blogCategoryName for the page.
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

public class BlogAdminCategoryProductionHelper extends WbdProductionHelper {

	private String blogCategoryId = "";
	private String blogCategoryName = "";
	public BlogAdminCategoryProductionHelper(Properties prop) {
		super(prop);
	}

	public XData preFetch(UimData ud) throws Exception {
		JspHelper uh =(JspHelper) ud;
	      HttpServletRequest request = uh.getRequest();
	      final String catId = request.getParameter("blogCategoryId") != null ? request.getParameter("blogCategoryId") : "";
	      setBlogCategoryId(catId);
	      Xpc xpc = PublicUtil.getXpc();
	      xpc.start("phinza.D.blogCategory", "select");
	      xpc.attrib("blogCategoryId", getBlogCategoryId());
	      XData output = xpc.run();
	      // The XPath //blogCategoryName pulls the name out of the reply; the page reads it and
	      // the id through the getters.
	      setBlogCategoryName(output.getText("//blogCategoryName"));
		return null;
	}
	public String getBlogCategoryId() {
		return blogCategoryId;
	}
	public void setBlogCategoryId(String blogCategoryId) {
		this.blogCategoryId = blogCategoryId;
	}
	public String getBlogCategoryName() {
		return blogCategoryName;
	}
	public void setBlogCategoryName(String blogCategoryName) {
		this.blogCategoryName = blogCategoryName;
	}
	
	
	
}

/*
 * Loads one blog comment for the admin details page. preFetch takes blogCommentId from the
 * request, using the literal default when it is absent, selects that phinza.D.blogComment row and
 * keeps the reply for the page. Any exception in that block is logged and reply keeps its prior
 * value, which is null on a new instance.
 */
package norbelio.blog.productionHelpers;

import com.dinaa.data.XData;
import com.dinaa.data.XNodes;
import com.dinaa.ui.UimData;
import com.dinaa.xpc.Xpc;

import java.util.Properties;

import org.apache.log4j.Logger;

import norbelio.misc.JspHelper;
import norbelio.wbd.WbdProductionHelper;
import norbelio.wbd.util.PublicUtil;

public class BlogAdminCommentDetailsProductionHelper extends WbdProductionHelper {
	
	private static Logger logger = Logger.getLogger(BlogAdminCommentDetailsProductionHelper.class);
	private XData reply;
	private XNodes xNodes;
	private String blogCommentId;
	public BlogAdminCommentDetailsProductionHelper(Properties prop) {
		super(prop);
	}
	
	public XData preFetch(UimData ud) throws Exception {
		ud.getCredentials();
		logger.debug("preFetch() start...");
		try{
			JspHelper uh =(JspHelper) ud;
			// The id is stored before the query, so getBlogCommentId returns it even when the
			// select fails.
			setBlogCommentId(uh.getRequest().getParameter("blogCommentId") == null ? "default" : uh.getRequest().getParameter("blogCommentId"));
			Xpc xpc = PublicUtil.getXpc();			  
			xpc.start("phinza.D.blogComment", "select");
			xpc.attrib("blogCommentId", blogCommentId);
			setReply(xpc.run());			  
		}catch(Exception e){
			logger.error("preFetch() "+e.fillInStackTrace());
		}
		logger.debug("preFetch() end...");
		return null;
	}

	public XData getReply() {
		return reply;
	}

	public void setReply(XData reply) {
		this.reply = reply;
	}
	
	public XNodes getxNodes() {
		return xNodes;
	}

	public void setxNodes(XNodes xNodes) {
		this.xNodes = xNodes;
	}

	public String getBlogCommentId() {
		return blogCommentId;
	}

	public void setBlogCommentId(String blogCommentId) {
		this.blogCommentId = blogCommentId;
	}
	
}

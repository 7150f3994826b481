/*
 * Marks a blog as deleted when an admin request asks for it. handler looks up, by reflection, the
 * public method named by the request's subop value that takes one UimHelper, and runs it. The only
 * such action here sends an Xpc update under the caller's credentials and then writes an audit
 * entry. Failures are logged and not rethrown, and handler returns the false held in returnType.
 */
package norbelio.blog.requestHandlers;

import com.dinaa.DinaaException;
import com.dinaa.ui.UiModuleException;
import com.dinaa.ui.UimHelper;
import com.dinaa.xpc.Xpc;
import com.dinaa.xpc.XpcSecurity;

import java.io.IOException;
import java.lang.reflect.Method;

import javax.servlet.ServletException;

import org.apache.log4j.Logger;

import norbelio.skypepi.util.AuditTrail;
import norbelio.skypepi.util.DataBlockUtil;
import norbelio.skypepi.util.WebUtil;
import norbelio.wbd.WbdRequestHandler;

public class BlogAdminBlogListRequestHandler extends WbdRequestHandler {
	private static Logger logger = Logger.getLogger(BlogAdminBlogListRequestHandler.class);
	private boolean returnType = false;

	@Override
	public boolean handler(UimHelper uh, String subopName, String widgetName)
			throws UiModuleException, ServletException, IOException {

		logger.debug("handler() start...");

		String subop = uh.getRequestValue("subop");

		try{
			//call the method indicated by subop
			Method method = this.getClass().getMethod(subop, new Class[]{UimHelper.class});
			method.invoke(this,uh);
		}
		catch (Exception e) {
			logger.error("handler() " + e.fillInStackTrace());
		}

		logger.debug("handler() end...");
		return returnType;

	}

	public void deleteBlogAdminBlogList(UimHelper uh){
		String blogId = uh.getRequest().getParameter("blogId");
		XpcSecurity xsec = uh.getCredentials(); 

		logger.debug("deleteBlogAdminBlogList() start...");
		try {
			Xpc xpc = new Xpc(xsec);
			xpc.start("phinza.D.blog", "update");
			xpc.attrib("blogId" , blogId);
			// This is an update that sets a deleted flag, so the blog row stays in place, keyed by
			// blogId.
			xpc.attrib("deleted" , true);
			xpc.run();

			// The audit write has its own try, so a DinaaException there is logged without going
			// back over an update that has already run.
			try {
				AuditTrail.saveAuditTrail("Delete Announcement", WebUtil.getAttributes(uh.getRequest(), DataBlockUtil.SESSION_VARIABLE.SIGN_ON_USER_NAME, ""));
			} catch (DinaaException e) {
				logger.error("handler - " + e.fillInStackTrace());
			}
		} catch (Exception e) {
			logger.error("deleteBlogAdminBlogList() " + e.fillInStackTrace());
		}
		logger.debug("deleteBlogAdminBlogList() end...");
	}
}

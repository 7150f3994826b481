/*
 * Handles comment moderation. handler dispatches by reflection to the public method named by
 * subop, and each action sets the approved flag of the blog comment named by blogCommentId through
 * an Xpc update run under the caller's credentials. approveComment writes true and
 * disApproveComment writes false; otherwise the two are the same. Errors are only logged, and
 * handler returns the false in returnType whatever happens.
 */
package norbelio.blog.requestHandlers;

import com.dinaa.ui.UiModuleException;
import com.dinaa.ui.UimHelper;
import com.dinaa.xpc.Xpc;
import com.dinaa.xpc.XpcSecurity;

import java.io.IOException;
import java.lang.reflect.Method;

import javax.servlet.ServletException;

import org.apache.log4j.Logger;

import norbelio.wbd.WbdRequestHandler;

public class BlogAdminCommentDetailsRequestHandler extends WbdRequestHandler {
	private static Logger logger = Logger.getLogger(BlogAdminCommentDetailsRequestHandler.class);
	private boolean returnType = false;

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
			logger.error("handler() " + e.fillInStackTrace());
		}

		logger.debug("handler() end...");
		return returnType;

	}

	public void approveComment(UimHelper uh){
		String blogCommentId = uh.getRequest().getParameter("blogCommentId");
		XpcSecurity xsec = uh.getCredentials(); 

		logger.debug("handler() start...");
		try {
			// Each call builds a new Xpc from the caller's XpcSecurity, so the update runs with
			// that user's credentials.
			Xpc xpc = new Xpc(xsec);
			xpc.start("phinza.D.blogComment", "update");
			xpc.attrib("blogCommentId" , blogCommentId);
			xpc.attrib("approved" , true);
			xpc.run();
		} catch (Exception e) {
			logger.error("handler() " + e.fillInStackTrace());
		}
		logger.debug("handler() end...");
	}

	public void disApproveComment(UimHelper uh){
		String blogCommentId = uh.getRequest().getParameter("blogCommentId");
		XpcSecurity xsec = uh.getCredentials(); 

		logger.debug("handler() start...");
		try {
			Xpc xpc = new Xpc(xsec);
			xpc.start("phinza.D.blogComment", "update");
			xpc.attrib("blogCommentId" , blogCommentId);
			xpc.attrib("approved" , false);
			xpc.run();
		} catch (Exception e) {
			logger.error("handler() " + e.fillInStackTrace());
		}
		logger.debug("handler() end...");
	}
}

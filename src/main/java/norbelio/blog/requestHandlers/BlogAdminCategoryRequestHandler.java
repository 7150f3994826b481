/*
 * Saves a blog category from the request. Its id and trimmed name are sent in one Xpc put to the
 * blog category entity, any exception inside the try is logged, and handler returns false.
 */
package norbelio.blog.requestHandlers;

import com.dinaa.ui.UiModuleException;
import com.dinaa.ui.UimHelper;
import com.dinaa.xpc.Xpc;

import java.io.IOException;

import javax.servlet.ServletException;

import org.apache.log4j.Logger;

import norbelio.wbd.WbdRequestHandler;
import norbelio.wbd.util.PublicUtil;

public class BlogAdminCategoryRequestHandler extends WbdRequestHandler {
	private static Logger	logger	= Logger.getLogger(BlogAdminCategoryRequestHandler.class);
	@Override
	public boolean handler(UimHelper uh, String subopName, String widgetName)
	throws UiModuleException, ServletException, IOException {
		logger.debug("handler() start...");
		String blogCategoryId = uh.getRequestValue("blogCategoryId");
		// This trim runs outside the try, so a null categoryName would throw a
		// NullPointerException out of handler rather than reach the logging catch.
		String categoryName = uh.getRequestValue("categoryName").trim();
		
		try{
			Xpc xpc = PublicUtil.getXpc();
			xpc.start("phinza.D.blogCategory", "put");
			xpc.attrib("blogCategoryId" ,blogCategoryId);
			xpc.attrib("blogCategoryName",categoryName);
			xpc.run();
		}catch (Exception e) {
			logger.error("handler() " + e.fillInStackTrace());
		}
		logger.debug("handler() end...");

		return false;
	}
}

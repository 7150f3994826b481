/*
 * Edits blog settings. handler calls, by reflection, the public method named by subop and returns
 * true whether or not that call succeeded. populateBlogDetails runs a select for one setting by
 * id. saveBlogDetails writes the setting's name, content, modifier and timestamp with a put, then
 * redirects to the list page named in blogSettingListNavpoint. The setting with id 9 takes its
 * content from the checked displayedColumn values instead of free text.
 */
package norbelio.blog.requestHandlers;

import com.dinaa.DinaaException;
import com.dinaa.data.XData;
import com.dinaa.ui.UiModuleException;
import com.dinaa.ui.UimHelper;
import com.dinaa.xpc.Xpc;
import com.dinaa.xpc.XpcException;

import java.io.IOException;
import java.lang.reflect.Method;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;

import norbelio.skypepi.util.WebUtil;
import norbelio.wbd.WbdRequestHandler;
import norbelio.wbd.util.PublicUtil;

public class BlogAdminSettingRequestHandler extends WbdRequestHandler {

	private final static Logger logger = Logger.getLogger(BlogAdminSettingRequestHandler.class);
	/**
	 * This is the id of the setting that holds the list of displayed columns. It is compared as a
	 * string with blogSettingId.
	 */
	private static String DISPLAYCOLUMNS = "9";

	@Override
	public boolean handler(UimHelper uh, String subopName, String widgetName)
	throws UiModuleException, ServletException, IOException {

		String subop = uh.getRequestValue("subop");

		try{
			Method method = this.getClass().getMethod(subop, new Class[] {UimHelper.class});
			method.invoke(this, uh);
		}
		catch (Exception e) {
			logger.error("handler() - " + e.fillInStackTrace());
		}
		return true;
	}
	
	public boolean populateBlogDetails(UimHelper uh){
		String blogSettingId = uh.getRequestValue("blogSettingId");
		
		try {
			Xpc xpc = PublicUtil.getXpc();
			
			xpc.start("phinza.D.blogSetting", "select");
			xpc.attrib("blogSettingId", blogSettingId);
			xpc.run();
			
			return true;
		} catch (XpcException e) {
			logger.error("populateBlogDetails - " + e.fillInStackTrace());
		} catch (DinaaException e) {
			logger.error("populateBlogDetails - " + e.fillInStackTrace());
		}
		return false;
	}
	
	public boolean saveBlogDetails(UimHelper uh) throws XpcException{
		String blogSettingListUrl = uh.getRequestValue("blogSettingListNavpoint");
		String blogSettingId = uh.getRequestValue("blogSettingId");
		String name	 = uh.getRequestValue("basName");
		String content	 = uh.getRequestValue("basContent");
		String[] displayedColumn = uh.getRequest().getParameterValues("displayedColumn");
		// Falls back to "adm" when userName is empty. The empty check runs first, but
		// "".equals(null) is false, so a null value goes on to the null test and also gets "adm".
		String userName = !"".equals(uh.getRequestValue("userName")) && uh.getRequestValue("userName") != null ? uh.getRequestValue("userName") : "adm";
		
		try {
			Xpc xpc = PublicUtil.getXpc();
			
			xpc.start("phinza.D.blogSetting", "put");
			xpc.attrib("blogSettingId", blogSettingId);
			xpc.attrib("name", XData.textareaString(name));
			if(blogSettingId.equals(DISPLAYCOLUMNS)){
				/** EXECUTE ONLY IF IT IS FOR THE DISPLAY COLUMNS **/
				String columns = "";
				// Each column is followed by ", ". For columns a and b this gives "a, b, ", trim
				// leaves "a, b,", and dropping the last character stores "a, b".
				for (String col : displayedColumn) {
					columns += col + ", ";
				}
				columns = columns.trim();
				xpc.attrib("content", columns.substring(0, columns.length() - 1));
			}else{
				xpc.attrib("content", XData.textareaString(content));
			}
			xpc.attrib("modifiedBy", userName);
			xpc.attrib("modifiedDate", PublicUtil.getCurrentDateAndTime());
			xpc.run();
			
			// The redirect is sent only after run succeeds. An IOException from it is logged and
			// the method returns false, even though the put has already been stored.
			HttpServletResponse response = uh.getResponse(); 
			WebUtil.sendLocalRedirect(uh.getRequest(), response, blogSettingListUrl);
			
			return true;
		} catch (XpcException e) {
			logger.error("saveBlogDetails - " + e.fillInStackTrace());
		} catch (DinaaException e) {
			logger.error("saveBlogDetails - " + e.fillInStackTrace());
		} catch (IOException e) {
			logger.error("saveBlogDetails - " + e.fillInStackTrace());
		}
		return false;
	}
}

/*
 * Handles blog administration requests by reading a "subop" value and calling, through reflection,
 * the public method of the same name that takes the UimHelper. The add and update paths read form
 * fields and turn day/month/year dates into database date-time strings. They combine each date
 * with hour, minute, fixed seconds and meridian. They then send per-language title and content
 * plus flags through Xpc service calls, followed by site (and, for add, category) rows and an
 * audit trail entry. Other actions delete an uploaded image inside the configured upload directory
 * and return regenerated image HTML, or record an approver on a blog. The multipart form helper
 * and the response field are instance state, shared by every call on the same handler object.
 */
package norbelio.blog.requestHandlers;

import com.dinaa.DinaaException;
import com.dinaa.data.XData;
import com.dinaa.ui.UiModuleException;
import com.dinaa.ui.UimHelper;
import com.dinaa.xpc.Xpc;
import com.dinaa.xpc.XpcException;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;

import norbelio.skypepi.util.AuditTrail;
import norbelio.skypepi.util.DataBlockUtil.LANGUAGE_TYPE;
import norbelio.skypepi.util.DataBlockUtil.SESSION_VARIABLE;
import norbelio.skypepi.util.StringUtil;
import norbelio.skypepi.util.WebUtil;
import norbelio.wbd.WbdCache;
import norbelio.wbd.WbdRequestHandler;
import norbelio.wbd.util.MultipartFormUtil;
import norbelio.wbd.util.PublicUtil;

public class BlogAdminBlogDetailsRequestHandler extends WbdRequestHandler {

	private static final Logger logger = Logger.getLogger(BlogAdminBlogDetailsRequestHandler.class);
	/**
	 * Pattern passed to PublicUtil.formatDate when turning the assembled publish and expiry values
	 * into the strings sent as publishedDate and expirationDate.
	 */
	private static String DB_DATEFORMAT = "yyyy-MM-dd HH:mm:ss";
	/**
	 * Seconds appended to every hour:minute built from the time selectors, so a chosen 09 and 30
	 * becomes 09:30:59.
	 */
	private static String SECONDS = "59";
	/**
	 * Set only by updateBlogDetail before redirecting; as an instance field it keeps the last
	 * response handled by this object.
	 */
	HttpServletResponse response=null;
	/**
	 * Reused for every request on this instance; it is loaded only when subop is not available as
	 * an ordinary request value.
	 */
	private MultipartFormUtil formUtil = new MultipartFormUtil();

	public boolean handler(UimHelper uh, String widgetId, String method) throws UiModuleException, ServletException, IOException {
		String subop = uh.getRequestValue("subop");
		// A null subop causes the multipart body to be parsed and subop read from its fields
		// instead; a load failure is only logged and the field lookup still runs.
		if(subop==null){
			try {
				formUtil.loadForm(uh.getRequest());
			} catch (Exception e) {
				logger.error("BlogAdminBlogDetailsRequestHandler() - "+e.fillInStackTrace());
			}

			subop = formUtil.getFormFieldValue("subop");
		}

		Class<? extends BlogAdminBlogDetailsRequestHandler> clazz = this.getClass();
		try {
			// getMethod finds only public methods taking exactly one UimHelper, so the private
			// helpers and the static String-based toBinary cannot be selected. A null or unknown
			// subop throws here, and exceptions from the target arrive wrapped from invoke; all
			// are logged and handler returns false.
			Method m = clazz.getMethod(subop, new Class[]{UimHelper.class});
			return (Boolean) m.invoke(this, new Object[]{uh});
		} catch (Exception e) {
			logger.error("handler() - "+e.fillInStackTrace());
		} 

		return false;
	}

	/**
	 * Insert a new blog details
	 */
	public boolean addBlogDetail(UimHelper uh){

		String language, title, blogContent, publishDate, publishTime, expireDate, expireTime, tags, metaDescription;
		language = uh.getRequestValue("bdLanguage");
		publishDate = uh.getRequestValue("bdPublishDate");
		// Built by concatenation before any check, so missing selectors give text such as
		// null:null:59 rather than null.
		publishTime = uh.getRequestValue("selPublishTimeHour") + ":" + uh.getRequestValue("selPublishTimeMinute") + ":"+SECONDS;

		String publishMeridian = uh.getRequestValue("selPublishTimeMeridian");

		boolean allowComments, isFeaturedBlog, hasMetaDescription;
		String categoryId, author, navpointSuccess, ckeditorImageContent;
		String blogContentLabel, titleLabel;
		ckeditorImageContent = titleLabel = blogContentLabel = title = blogContent = tags = "";

		// expireDate is never null after this line; blank means no expiry date, and the expiry
		// meridian is read only when an expiry date was sent.
		expireDate = (uh.getRequestValue("bdExpireDate") != null && !"".equals(uh.getRequestValue("bdExpireDate"))) ? uh.getRequestValue("bdExpireDate") : "";
		// Each expiry selector contributes only when non-blank: the hour gives HH: and the minute
		// gives MM:59, so both blank leave an empty time.
		expireTime = uh.getRequestValue("selExpireTimeHour") != null &&  !"".equals(uh.getRequestValue("selExpireTimeHour").trim()) ? uh.getRequestValue("selExpireTimeHour") + ":" : "";
		expireTime += uh.getRequestValue("selExpireTimeMinute") != null &&  !"".equals(uh.getRequestValue("selExpireTimeMinute").trim()) ? uh.getRequestValue("selExpireTimeMinute") + ":"+SECONDS : "";
		String expireTimeMeridian = (uh.getRequestValue("bdExpireDate") != null && !"".equals(uh.getRequestValue("bdExpireDate"))) ? uh.getRequestValue("selExpireTimeMeridian") : "";		

		// Category is fixed to 1 here and again in the category map row written below.
		categoryId = "1";
		// Site id defaults to 0 and is stored here as one value, while updateBlogDetail splits it
		// on commas.
		String siteId = WebUtil.getAttributes(uh.getRequest(), SESSION_VARIABLE.SITE_ID, "0");
		// Boolean.valueOf gives true only for the text true in any case; an absent or other value
		// gives false.
		allowComments = Boolean.valueOf(uh.getRequestValue("bdAllowComments"));
		isFeaturedBlog = Boolean.valueOf(uh.getRequestValue("bdFeaturedBlog"));
		hasMetaDescription =  Boolean.valueOf(uh.getRequestValue("bdAddMetaDescription"));
		tags = uh.getRequestValue("bdTags");
		author = WebUtil.getAttributes(uh.getRequest(),
				SESSION_VARIABLE.SIGN_ON_USER_NAME, "adm");
		metaDescription = "";
		if(hasMetaDescription){
			metaDescription = uh.getRequestValue("bdMetaDesc");
		}
		navpointSuccess = uh.getRequestValue("navpointSuccess");

		// publishDate must have three slash-separated parts, or indexing throws. Day/month/year is
		// reordered to year-month-day, and the time plus meridian goes through formatTime24. The
		// result is reparsed and formatted with DB_DATEFORMAT.
		String []dates = publishDate.split("/");
		publishDate = dates[2] + "-"  + dates[1] + "-" + dates[0];
		publishDate +=  " "+PublicUtil.formatTime24((publishTime.trim() + " " + publishMeridian));
		publishDate = PublicUtil.formatDate(PublicUtil.convertStringFromUIToDateTime(publishDate), DB_DATEFORMAT);

		// A blank expiry time stays blank; otherwise the time and meridian go through formatTime24
		// as the publish time does.
		expireTime = (expireTime != null && expireTime.trim().equals("")) ? "" : PublicUtil.formatTime24((expireTime.trim() + " " + expireTimeMeridian));

		// An empty expiry date splits to one empty element, which is never indexed because the
		// branch below is skipped.
		dates = expireDate.split("/");
		if(expireDate != null && !expireDate.equals("")){
			expireDate = dates[2] + "-"  + dates[1] + "-" + dates[0];
		}
		expireDate += " " + expireTime;		
		// With neither expiry date nor time the trimmed value is empty and expirationDate is sent
		// as null; otherwise it takes the same parse and format as the publish date.
		expireDate = expireDate.trim().equals("") ? null : PublicUtil.formatDate(PublicUtil.convertStringFromUIToDateTime(expireDate), DB_DATEFORMAT);

		Xpc xpc;
		XData output;
		String blogId = "";
		try {

			xpc = PublicUtil.getXpc();
			xpc.start("phinza.V.blog", "insert");
			// One title and one content attribute per language type: LOCAL adds the Local suffix,
			// ALTERNATE the Alternate suffix, and any other type uses the bare names title and
			// content.
			for(LANGUAGE_TYPE lang: LANGUAGE_TYPE.values()){
				titleLabel = "title";
				blogContentLabel = "content";
				if(lang.getLangType().equals(LANGUAGE_TYPE.LOCAL.getLangType())){
					titleLabel += "Local";
					blogContentLabel += "Local";
				}else if(lang.getLangType().equals(LANGUAGE_TYPE.ALTERNATE.getLangType())){
					titleLabel += "Alternate";
					blogContentLabel += "Alternate";
				}
				title = uh.getRequestValue("bdTitle_" + lang.getLangType());
				blogContent = uh.getRequestValue("bdContent_" + lang.getLangType());
				ckeditorImageContent = uh.getRequestValue("ckeditorContentWithImage_" + lang.getLangType());
				// The bdContent value is discarded: stored content comes from
				// ckeditorContentWithImage with s_r_c= turned back into src=. If that field is
				// missing, replace throws NullPointerException. The catches here do not handle it,
				// so it reaches handler's reflective call.
				blogContent = ckeditorImageContent.replace("s_r_c=", "src=");
				xpc.attrib(titleLabel, StringUtil.stringToAscii(title));
				xpc.attrib(blogContentLabel, StringUtil.stringToAscii(blogContent));				
			}

			xpc.attrib("publishedDate", publishDate);						
			xpc.attrib("expirationDate", expireDate);
			xpc.attrib("featured", isFeaturedBlog);
			xpc.attrib("commentsAllowed", allowComments);
			xpc.attrib("tags", tags);
			xpc.attrib("blogCategoryId", categoryId);
			xpc.attrib("metaDesc", metaDescription);
			xpc.attrib("author", author);
			xpc.attrib("createdDate", PublicUtil.getCurrentDateAndTime());
			xpc.attrib("modifiedDate", PublicUtil.getCurrentDateAndTime());
			xpc.attrib("languageCode", language);
			xpc.attrib("deleted", false);

			// The insert returns the new id at //blog_id; the category and site rows below need
			// that id and are written by separate Xpc calls after it.
			output = xpc.run();
			blogId = output.getText("//blog_id");

			/*Save Blog Category ---Start*/
			xpc = PublicUtil.getXpc();
			xpc.start("phinza.D.blogCategoryMap", "put");
			xpc.attrib("blogId", blogId);
			xpc.attrib("blogCategoryId", "1");
			xpc.run();			
			
			/*Save Blog Site ---Start*/
			xpc = PublicUtil.getXpc();
			xpc.start("phinza.D.blogSite", "put");
			xpc.attrib("blogId", blogId);
			xpc.attrib("siteId", siteId);
			xpc.run();
			
			// An audit failure is logged and does not stop the forward.
			try {
				AuditTrail.saveAuditTrail("Add Announcement Details", WebUtil.getAttributes(uh.getRequest(), SESSION_VARIABLE.SIGN_ON_USER_NAME, ""));			
			} catch (DinaaException e) {
				logger.error("handler - "+e.fillInStackTrace());
			}

			// Forwards to the success navpoint with the new id as a query parameter; the method
			// returns false both here and after a logged Xpc or Dinaa error.
			WebUtil.forward(uh.getRequest(), uh.getResponse(),navpointSuccess+"?blogId="+ blogId);			

			return false;

		} catch (XpcException e) {
			logger.error("addBlogDetail() "+e.fillInStackTrace());
		}catch (DinaaException e) {
			logger.error("addBlogDetail() "+e.fillInStackTrace());
		}

		return false;
	}

	/**
	 * Update blog details
	 */
	public boolean updateBlogDetail(UimHelper uh){

		String language, title, blogContent, publishDate, publishTime, expireDate, expireTime, tags, metaDescription;
		// blogId selects both the blog row to update and the site rows to replace.
		String blogId = uh.getRequestValue("blogId");
		language = uh.getRequestValue("bdLanguage");
		publishDate = uh.getRequestValue("bdPublishDate");
		publishTime = uh.getRequestValue("selPublishTimeHour") + ":" + uh.getRequestValue("selPublishTimeMinute") + ":"+SECONDS;

		String publishMeridian = uh.getRequestValue("selPublishTimeMeridian");

		boolean allowComments, isFeaturedBlog, hasMetaDescription;
		String  categoryId, siteId, author, navpointSuccess, ckeditorImageContent;
		String blogContentLabel, titleLabel;
		ckeditorImageContent = titleLabel = blogContentLabel = title = blogContent = tags = "";
		expireDate = (uh.getRequestValue("bdExpireDate") != null && !"".equals(uh.getRequestValue("bdExpireDate"))) ? uh.getRequestValue("bdExpireDate") : "";
		expireTime = uh.getRequestValue("selExpireTimeHour") != null &&  !"".equals(uh.getRequestValue("selExpireTimeHour").trim()) ? uh.getRequestValue("selExpireTimeHour") + ":" : "";
		expireTime += uh.getRequestValue("selExpireTimeMinute") != null && !"".equals(uh.getRequestValue("selExpireTimeMinute").trim()) ? uh.getRequestValue("selExpireTimeMinute") + ":"+SECONDS: "";
		String expireTimeMeridian = (uh.getRequestValue("bdExpireDate") != null && !"".equals(uh.getRequestValue("bdExpireDate"))) ? uh.getRequestValue("selExpireTimeMeridian") : "";		

		// The meridian is appended here, earlier than in addBlogDetail; with no expiry data
		// expireTime is a single space, which the trim test below still treats as blank.
		expireTime += (" " + expireTimeMeridian);		

		categoryId = "1";
		siteId = WebUtil.getAttributes(uh.getRequest(), SESSION_VARIABLE.SITE_ID, "0");
		allowComments = Boolean.valueOf(uh.getRequestValue("bdAllowComments"));
		isFeaturedBlog = Boolean.valueOf(uh.getRequestValue("bdFeaturedBlog"));
		tags = uh.getRequestValue("bdTags");
		author = WebUtil.getAttributes(uh.getRequest(), SESSION_VARIABLE.SIGN_ON_USER_NAME, "adm");
		hasMetaDescription =  Boolean.valueOf(uh.getRequestValue("bdAddMetaDescription"));
		metaDescription = "";
		if(hasMetaDescription){
			metaDescription = uh.getRequestValue("bdMetaDesc");
		}
		navpointSuccess = uh.getRequestValue("navpointSuccess");

		String []dates;
		// publishTime comes from concatenation and is never null, so the branch depends on whether
		// a publish meridian was sent; without one both dates are sent as empty strings rather
		// than null.
		if(publishTime != null && publishMeridian != null) 
		{
			dates = publishDate.split("/");
			publishDate = dates[2] + "-"  + dates[1] + "-" + dates[0];
			publishDate +=  " "+PublicUtil.formatTime24((publishTime.trim() + " " + publishMeridian));
			publishDate = PublicUtil.formatDate(PublicUtil.convertStringFromUIToDateTime(publishDate), DB_DATEFORMAT);
			expireTime = (expireTime != null && expireTime.trim().equals("")) ? "" : PublicUtil.formatTime24((expireTime.trim()));

			dates = expireDate.split("/");
			if(expireDate != null && !expireDate.equals("")){
				expireDate = dates[2] + "-"  + dates[1] + "-" + dates[0];
			}
			expireDate += " " + expireTime;		
			expireDate = expireDate.trim().equals("") ? null : PublicUtil.formatDate(PublicUtil.convertStringFromUIToDateTime(expireDate), DB_DATEFORMAT);
		}
		else
		{
			publishDate = "";
			expireDate = "";
		}

		Xpc xpc;
		try {
			xpc = uh.getXpc();
			// Unlike the insert, no createdDate or deleted attributes are sent and the author goes
			// into modifiedBy; the category map rows are not rewritten.
			xpc.start("phinza.D.blog", "update");
			xpc.attrib("blogId", blogId);
			for(LANGUAGE_TYPE lang: LANGUAGE_TYPE.values()){
				titleLabel = "title";
				blogContentLabel = "content";
				if(lang.getLangType().equals(LANGUAGE_TYPE.LOCAL.getLangType())){
					titleLabel += "Local";
					blogContentLabel += "Local";
				}else if(lang.getLangType().equals(LANGUAGE_TYPE.ALTERNATE.getLangType())){
					titleLabel += "Alternate";
					blogContentLabel += "Alternate";
				}
				title = uh.getRequestValue("bdTitle_" + lang.getLangType());
				blogContent = uh.getRequestValue("bdContent_" + lang.getLangType());
				ckeditorImageContent = uh.getRequestValue("ckeditorContentWithImage_" + lang.getLangType());
				blogContent = ckeditorImageContent.replace("s_r_c=", "src=");
				xpc.attrib(titleLabel, StringUtil.stringToAscii(title));
				xpc.attrib(blogContentLabel, StringUtil.stringToAscii(blogContent));				
			}
			xpc.attrib("blogCategoryId", categoryId);
			xpc.attrib("publishedDate", publishDate);						
			xpc.attrib("expirationDate", expireDate);
			xpc.attrib("featured", isFeaturedBlog);
			xpc.attrib("commentsAllowed", allowComments);
			xpc.attrib("tags", tags);
			xpc.attrib("metaDesc", metaDescription);
			xpc.attrib("modifiedBy", author);
			xpc.attrib("modifiedDate", PublicUtil.getCurrentDateAndTime());
			xpc.attrib("languageCode", language);

			xpc.run();

			/*Save Blog Site*/
			saveSites(blogId, siteId);
			
			try {
				AuditTrail.saveAuditTrail("Update Announcement Details", WebUtil.getAttributes(uh.getRequest(), SESSION_VARIABLE.SIGN_ON_USER_NAME, ""));
			} catch (DinaaException e) {
				logger.error("handler - "+e.fillInStackTrace());
			}
			response = uh.getResponse();
			// Redirects to the success navpoint; true is returned only on this path, and an
			// IOException from the redirect is logged and gives false.
			WebUtil.sendLocalRedirect(uh.getRequest(), response, navpointSuccess);
			return true;
		} catch (XpcException e) {
			logger.error("updateBlogDetail() "+e.fillInStackTrace());
		}catch (DinaaException e) {
			logger.error("updateBlogDetail() "+e.fillInStackTrace());
		} catch (IOException e) {
			logger.error("updateBlogDetail() "+e.fillInStackTrace());
		}

		return false;
	}

	/**
	 * Returns the UTF-8 bytes of the string as a string of bits.
	 */
	public static String toBinary( String s )
	{
		byte[] infoBin = null;
		StringBuilder binary = new StringBuilder();
		// An empty string skips conversion and yields an empty result; a null argument throws at
		// toCharArray.
		if (s.toCharArray().length != 0)
		{
			try{
				// UTF-8 is a charset every Java platform must support, so this catch is not
				// expected to run.
				infoBin = s.getBytes("UTF-8");
			}
			catch (UnsupportedEncodingException e) {
				logger.error("toBinary - "+e.fillInStackTrace());
			}


			for (byte b : infoBin) {
				// The byte is sign-extended into an int, but each pass tests only bit 7 and then
				// shifts left, so the eight low bits come out highest first. Byte 0x41 gives
				// 01000001 and byte -1 gives 11111111.
				int val = b;
				for (int i = 0; i < 8; i++)
				{
					binary.append((val & 128) == 0 ? 0 : 1);
					val <<= 1;
				}
			}

		}
		return binary.toString();
	}

	/**
	 * Deletes all site rows for the blog, then puts one row per comma-separated id. An empty
	 * string still gives one row with an empty id, since split returns one element. Returns false;
	 * Dinaa errors propagate to the caller.
	 */
	private boolean saveSites(String blogId, String siteId) throws DinaaException{
		Xpc xpc;
		xpc = PublicUtil.getXpc();
		xpc.start("phinza.D.blogSite", "delete");
		xpc.attrib("blogId", blogId);
		xpc.run();

		/*Save Blog Site ---Start*/
		String[] siteArray = siteId.split(",");
		for(String site : siteArray){
			xpc = PublicUtil.getXpc();
			xpc.start("phinza.D.blogSite", "put");
			xpc.attrib("blogId", blogId);
			xpc.attrib("siteId", site);
			xpc.run();
		}
		return false;
	}

	/**
	 * Same delete-then-put replacement as saveSites, applied to category map rows from
	 * comma-separated category ids; returns false.
	 */
	private boolean saveCategories(String blogId, String categoryIds) throws DinaaException{
		Xpc xpc;
		xpc = PublicUtil.getXpc();
		xpc.start("phinza.D.blogCategoryMap", "delete");
		xpc.attrib("blogId", blogId);
		xpc.run();

		/*Save Blog Category Map---Start*/
		String[] categories = categoryIds.split(",");
		for(String catId: categories){
			xpc = PublicUtil.getXpc();
			xpc.start("phinza.D.blogCategoryMap", "put");
			xpc.attrib("blogId", blogId);
			xpc.attrib("blogCategoryId", catId);
			xpc.run();
		}
		return false;
	}

	public boolean deleteBlogImage(UimHelper uh) throws IOException, DinaaException{
		String filePath = WbdCache.getProperty("blogUploadFiles");
		String filename;
		File file;
		// fileName and blogId come from the raw request parameters, while author is read through
		// the helper.
		String fileName = uh.getRequest().getParameter("fileName");
		String id = uh.getRequest().getParameter("blogId");
		String passedAuthor = uh.getRequestValue("author");	
		String author = ((passedAuthor != null) && (!passedAuthor.equals(""))) ? passedAuthor : "adm";

		String validFileExtension = uh.getRequest().getParameter("validFileExtension");
		String fileNamePrefix = "";
		// The prefix for the regenerated image HTML is the blog id when it is set and not 0,
		// otherwise the author parameter or adm.
		if((id != null) && (!id.equals("")) && (!id.equals("0"))){
			fileNamePrefix = id;
		}
		else{
			fileNamePrefix = author;
		}

		filename = filePath + File.separator +fileName;
		file = new File(filename);
		// Deletes only when the canonical path lies strictly beneath the canonical upload
		// directory. The appended separator stops a sibling named uploads2 matching uploads, and
		// ../x resolves outside and is left alone. The delete result is unchecked; the audit and
		// response run either way.
		if(file.getCanonicalPath().startsWith(new File(filePath).getCanonicalPath() + File.separator)){
			file.delete();
		}

		try {
			AuditTrail.saveAuditTrail("Delete Blog Image", WebUtil.getAttributes(uh.getRequest(), SESSION_VARIABLE.SIGN_ON_USER_NAME, ""));
		} catch (DinaaException e) {
			logger.error("handler - "+e.fillInStackTrace());
		}

		// The response body is the HTML from generateBlogImageHtml for the prefix and allowed
		// extensions; the writer is closed here and true is returned.
		PrintWriter pw = uh.getResponse().getWriter();	
		pw.println(PublicUtil.generateBlogImageHtml(fileNamePrefix, validFileExtension));
		pw.flush();
		pw.close();

		return true;
	}

	public boolean approveBlog(UimHelper uh) throws IOException, DinaaException{
		Xpc xpc;
		try {
			// Only approver and approveDate are sent with the id, taking the current user name;
			// the method returns false whether or not the update succeeded, because Xpc and Dinaa
			// errors are logged here.
			String blogId = uh.getRequest().getParameter("blogId");
			String username = WebUtil.getAttributes(uh.getRequest(), SESSION_VARIABLE.SIGN_ON_USER_NAME, "");
			xpc = PublicUtil.getXpc();
			xpc.start("phinza.D.blog", "update");
			xpc.attrib("blogId", blogId);
			xpc.attrib("approver", username);
			xpc.attrib("approveDate", PublicUtil.getCurrentDateAndTime());
			xpc.run();

			try {
				AuditTrail.saveAuditTrail("Approve Blog", WebUtil.getAttributes(uh.getRequest(), SESSION_VARIABLE.SIGN_ON_USER_NAME, ""));
			} catch (DinaaException e) {
				logger.error("handler - "+e.fillInStackTrace());
			}
		} catch (XpcException e) {
			logger.error("addBlogDetail() "+e.fillInStackTrace());
		}catch (DinaaException e) {
			logger.error("addBlogDetail() "+e.fillInStackTrace());
		}

		return false;
	}

}

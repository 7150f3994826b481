package norbelio.blog.requestHandlers;

import com.dinaa.data.XData;
import com.dinaa.data.XNodes;
import com.dinaa.ui.UiModuleException;
import com.dinaa.ui.UimHelper;
import com.dinaa.xpc.Xpc;

import java.io.IOException;
import java.io.PrintWriter;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;

import norbelio.wbd.WbdRequestHandler;
import norbelio.wbd.util.PublicUtil;

/**
 * Blog comment operations handler.
 * 
 */
public class BlogCommentRequestHandler extends WbdRequestHandler
{
	/**
	 * Set at the start of every handler() call and read by the subop methods, so those methods
	 * only work when reached through handler().
	 */
	private static Logger logger = Logger.getLogger(BlogCommentRequestHandler.class);
	private HttpServletRequest request;
	private HttpServletResponse response;
	private HttpSession session;
	private boolean returnType;

	@Override
	public boolean handler(UimHelper uh, String widgetId, String method) throws UiModuleException, ServletException,
			IOException
	{
		logger.debug("handler() start...");
		request = uh.getRequest();
		response = uh.getResponse();
		session = request.getSession();
		// Reset before each dispatch. Subops that write the response body themselves set it to
		// true; the others leave it false.
		returnType = false;
		String subop = uh.getRequestValue("subop");

		try
		{
			// The subop value must name a public method taking only a UimHelper. A null or unknown
			// name, or any exception the method throws, is only logged, and handler() still
			// returns the current returnType.
			this.getClass().getMethod(subop, UimHelper.class).invoke(this, uh);
		}
		catch (Exception e)
		{
			logger.error("handler() - " + e.fillInStackTrace());
		}
		logger.debug("handler() end...");
		return returnType;
	}

	/**
	 * Users report abusive comments on blogs. When an admin accepts a particular
	 * report, then it is actually the setVerifiedTrue() method that is called from
	 * here.
	 * 
	 * @param uh
	 * @throws Exception
	 */
	public void acceptReportAbuse(UimHelper uh) throws Exception
	{
		// Ignore if it isn't the helpdesk user.
		if (!isHelpdeskUser(session)) {
			// Callers who are not the helpdesk user get no change and no error.
			returnType = false;
			return;
		}
		
		/*
		 * When an admin accept a report it will be set as verified true.
		 * Verify true indicate this comment doesn't need to be deleted.
		 */
		setVerifiedTrue(uh, "accepted");
		returnType = false;
	}

	/**
     * This method will call by two methods. Once is when admin deletes 
     * a particular report which is mapped to the deleteReport method
     * and another time is are just accepting a report which mapped to 
     * acceptReportAbuse() method.
     * 
     * When an admin accepts a particular report, all reports related 
	 * to that comment and thats from different users also deemed as
	 * accepted. so fetch all reports for that particular comment 
	 * irrespective of blog and set all their verified state as true.
	 * 
	 * @param uh
	 * @param action
	 * @throws Exception
	 */
	public void setVerifiedTrue(UimHelper uh, String action) throws Exception
	{
		// The action argument does not affect this body. Accepting and deleting both close the
		// comment's open reports the same way.
		String blogCommentId = uh.getRequestValue("blogCommentId");
		
		// Fetch all reported abuses for this comment.
		Xpc xpc = PublicUtil.getXpc();
		// Only reports still unverified are selected, so reports already closed are not updated
		// again.
		xpc.start("phinza.D.blogReportAbuse", "select");
		xpc.attrib("verified", false);
		xpc.attrib("blogCommentId", blogCommentId);
		XData reportList = xpc.run();
		
		// Check if comment exists.
		xpc = PublicUtil.getXpc();
		xpc.start("phinza.D.blogComment", "select");
		xpc.attrib("blogCommentId", blogCommentId);
		xpc.run();
		
		// XPATH search and update the report abuse table, set verified true.
		XNodes nodes = reportList.getNodes("//blogReportAbuse");
		// instanceof is false for null, so a result without report nodes skips the update loop.
		if (nodes instanceof XNodes) {
			nodes.first();
			while (nodes.next()) {
				xpc = PublicUtil.getXpc();
				xpc.start("phinza.D.blogReportAbuse", "update");
				// Each report row is updated by its own id, so every user's report on the comment
				// is closed.
				xpc.attrib("blogReportAbuseId", nodes.getText("blogReportAbuseId"));
				xpc.attrib("verified", true);
				xpc.run();
			}
		}
	}

	/**
	 * Helpdesk can delete a comment from a blog.
	 * 
	 * @param uh
	 * @throws Exception
	 */
	public void deleteReport(UimHelper uh) throws Exception
	{
		// The helpdesk can also delete a comment so fetch the comment Id of the report.
		if (!isHelpdeskUser(session)) {
			returnType = false;
			return;
		}
		// Open reports are closed before the comment is flagged. The comment row is updated with
		// helpdeskDelete true, not removed.
		setVerifiedTrue(uh, "deleted");
		
		// Set the delete reason.
		String blogCommentId = uh.getRequestValue("blogCommentId");
		String reason = uh.getRequestValue("reason");
		Xpc xpc = PublicUtil.getXpc();
		xpc.start("phinza.D.blogComment", "update");
		xpc.attrib("blogCommentId", blogCommentId);
		xpc.attrib("deleteCommentReason", reason);
		xpc.attrib("helpdeskDelete", true);
		xpc.run();
		
		returnType = false;
	}

	/**
	 * Report abuse is called when users complain about abusive comments.
	 * 
	 * @param uh
	 * @throws Exception
	 */
	public void reportAbuse(UimHelper uh) throws Exception
	{
		// Set first because this subop writes its own response.
		returnType = true;
		
		// Retrieve data from session
		XData userData = (XData) session.getAttribute("userData");
		String blogCommentId = request.getParameter("blogCommentId");
		String report = request.getParameter("report");
		// A session without userData throws here. handler() logs the exception, and nothing is
		// inserted.
		String UserId = userData.getText("//UserId");
		// A non-empty DisplayName wins. Otherwise FirstName and LastName are joined with a space,
		// e.g. "Ann" and "Lee" give "Ann Lee".
		String reporterName = userData.getText("//DisplayName") instanceof String
				&& !"".equals(userData.getText("//DisplayName")) ? userData.getText("//DisplayName")
				: userData.getText("//FirstName") + " " + userData.getText("//LastName");
		// An empty or missing Territory falls back to blog setting "3".
		String reporterLocation = userData.getText("//Territory") instanceof String
				&& !"".equals(userData.getText("//Territory")) ? userData.getText("//Territory")
				: PublicUtil.getBlogSettingContent("3");
		String currentDateAndTime = PublicUtil.getCurrentDateAndTime();
		String blogId = request.getParameter("blogId");
		String username = (String) session.getAttribute("username");
		
		// Start processing
		Xpc xpc = PublicUtil.getXpc();
		xpc.start("phinza.D.blogReportAbuse", "insert");
		xpc.attrib("blogCommentId", blogCommentId);
		xpc.attrib("report", report);
		xpc.attrib("reportedDate", currentDateAndTime);
		xpc.attrib("userId", UserId);
		xpc.attrib("reporterName", reporterName);
		xpc.attrib("reporterLocation", reporterLocation);
		xpc.attrib("email", username);
		xpc.attrib("verified", false);
		XData output = xpc.run();
		
		PrintWriter writer = response.getWriter();
		// A "done" root means the insert succeeded. The text of blog setting "13" is then sent as
		// the reply.
		if ("done".equals(output.getRootType())) {
			writer.print(PublicUtil.getBlogSettingContent("13"));
			
			// Search the blog and comment before displaying to confirm they exist.
			xpc = PublicUtil.getXpc();
			xpc.start("phinza.D.blog", "select");
			xpc.attrib("blogId", blogId);
			xpc.run();
			
			xpc = PublicUtil.getXpc();
			xpc.start("phinza.D.blogComment", "select");
			xpc.attrib("blogCommentId", blogCommentId);
			xpc.run();
			
			String urlToReturn = request.getRequestURL().append("?").append(request.getQueryString()).toString();

		}
		else {
			writer.print("An error has occur!");
		}
		writer.flush();
		writer.close();
	}

	/**
	 * Post a comment.
	 * 
	 * @param uh
	 * @throws Exception
	 */
	public void addComment(UimHelper uh) throws Exception
	{
		// Retrieve data from session
		String blogId = request.getParameter("blogId");
		String replyId = request.getParameter("replyId");
		String author = request.getParameter("author");
		String email = request.getParameter("email");
		String comment = request.getParameter("comment");
		String alias = request.getParameter("alias");
		XData userData = (XData) session.getAttribute("userData");
		
		// See if we update the alias
		if ("".equals(alias) && userData != null) {
			// Escape the author so it stays a single JSON string value
			String jsonAuthor = author == null ? null : author.replace("\\", "\\\\").replace("\"", "\\\"");
			Xpc xpc = uh.getXpc();
			xpc.start("qv.userSettings", "updateUserSettings");
			xpc.attrib("jsonData", "{\"Alias\":\"" + jsonAuthor + "\"}");
			xpc.attrib("userId", ((XData) session.getAttribute("userData")).getText("//UserId"));
			xpc.attrib("base64Authentication", PublicUtil.getUserAuthentication(uh));
			xpc.run();
		}

		// Start processing
		Xpc xpc = PublicUtil.getXpc();
		xpc.start("phinza.D.blogComment", "insert");
		xpc.attrib("blogId", blogId);
		xpc.attrib("referenceId", replyId);
		xpc.attrib("author", author);
		xpc.attrib("area", PublicUtil.getBlogSettingContent("3"));
		xpc.attrib("postedDate", PublicUtil.getCurrentDateAndTime());
		xpc.attrib("comment", comment);
		xpc.attrib("likesCount", 0);
		// Setting "17" must read "true", ignoring case, for new comments to be approved. Any other
		// value gives false.
		xpc.attrib("approved", Boolean.parseBoolean(PublicUtil.getBlogSettingContent("17")));
		xpc.attrib("email", email);
		// Anonymous comments are stored with an empty userId.
		xpc.attrib("userId", userData != null ? userData.getText("//UserId") : "");
		xpc.attrib("helpdeskDelete", false);
		xpc.run();
		
		returnType = false;
	}

	/**
	 * Check if user is logged in or no, and write "true" or "false" to the response.
	 * 
	 * @param uh
	 * @throws Exception
	 */
	public void isLoggedIn(UimHelper uh) throws Exception
	{
		PrintWriter pw = response.getWriter();
		// Prints "true" only for a non-empty String username, otherwise "false".
		pw.print(session.getAttribute("username") instanceof String && !"".equals(session.getAttribute("username")));
		pw.flush();
		pw.close();
		returnType = true;
	}

	/**
	 * getFullBlogCommentContent outputs the entire comment. It is complemented with the
	 * getMinBlogCommentContent method.
	 * 
	 * @param uh
	 * @throws Exception
	 */
	public void getFullBlogCommentContent(UimHelper uh) throws Exception
	{
		PrintWriter pw = response.getWriter();
		// Open the comment
		Xpc xpc = PublicUtil.getXpc();
		xpc.start("phinza.D.blogComment", "select");
		xpc.attrib("blogCommentId", request.getParameter("blogCommentId"));
		XData run = xpc.run();
		String comment = run.getText("//comment");
		// Newlines become <br/> after the angle brackets are escaped, so the inserted tags are not
		// escaped themselves.
		comment = comment.replaceAll("<", "&lt;").replaceAll(">", "&gt;").replaceAll("\n", "<br/>");
		pw.print(comment);
		pw.flush();
		pw.close();
		returnType = true;
	}

	/**
	 * Outputs only the requested number of characters of the comment.
	 * 
	 * @param uh
	 * @throws Exception
	 */
	public void getMinBlogCommentContent(UimHelper uh) throws Exception
	{
		PrintWriter pw = response.getWriter();
		// Open the comment
		Xpc xpc = PublicUtil.getXpc();
		xpc.start("phinza.D.blogComment", "select");
		xpc.attrib("blogCommentId", request.getParameter("blogCommentId"));
		XData run = xpc.run();

		// Get only the first "charNum" characters of the comment
		int maxChar = Integer.parseInt(request.getParameter("charNum"));
		String comment = run.getText("//comment");
		// The comment is cut before escaping, so charNum counts original characters and an entity
		// is never split. For example, "a<b" with charNum 2 gives "a&lt;...".
		comment = comment.substring(0, Math.min(maxChar, comment.length()));
		comment = comment.replaceAll("<", "&lt;").replaceAll(">", "&gt;").replaceAll("\n", "<br/>");
		// "..." is added even when the comment was shorter than charNum.
		comment += "...";

		// Output the "shortened" comment
		pw.print(comment);
		pw.flush();
		pw.close();
		returnType = true;
	}

	/**
	 * Like button on comment.
	 * 
	 * Logged in users will have their record stored in the DB
	 * (phinza.D.blogCommentLike), while for non-logged in users, we try and store
	 * their record by their IP.
	 * 
	 * @param uh
	 * @throws Exception
	 */
	public void likeComment(UimHelper uh) throws Exception
	{
		Xpc xpc = PublicUtil.getXpc();
		
		// Setup user identification
		String userId = "";
		XData userData = (XData) session.getAttribute("userData");
		if (userData instanceof XData) {
			userId = userData.getText("//UserId");
		}
		// The X-FORWARDED-FOR header is preferred when present. Otherwise the socket's remote
		// address is used.
		String ipAddress = request.getHeader("X-FORWARDED-FOR");
		if (ipAddress == null) {
			ipAddress = request.getRemoteAddr();
		}
		String blogCommentId = request.getParameter("blogCommentId");
		
		// See if they already liked this comment
		xpc.start("phinza.D.blogCommentLike", "select");
		// Logged-in users are matched by userId, anonymous users by IP address.
		if (!"".equals(userId)) {
			xpc.attrib("userId", userId);
		}
		else {
			xpc.attrib("userIp", ipAddress);
		}
		xpc.attrib("blogCommentId", blogCommentId);
		XData run = xpc.run();
		// A "select" root means an earlier like was found. Any other result is treated as a new
		// like.
		if (!"select".equals(run.getRootType())) {
			// This is a new like, so record it and update the like count.
			xpc = PublicUtil.getXpc();
			xpc.start("phinza.D.blogCommentLike", "insert");
			xpc.attrib("blogCommentId", blogCommentId);
			xpc.attrib("userIp", ipAddress);
			xpc.attrib("userId", userId);
			XData output = xpc.run();
			
			// Get the new like count
			xpc = PublicUtil.getXpc();
			xpc.start("phinza.D.blogCommentLike", "select");
			xpc.attrib("blogCommentId", blogCommentId);
			output = xpc.run();
			// The total is recounted from all like rows rather than incremented, so likesCount
			// matches the stored likes.
			int likeCount = output.getNodes("//blogCommentLike").getNumNodes();

			// Update the comment with the new like count.
			xpc = PublicUtil.getXpc();
			xpc.start("phinza.D.blogComment", "update");
			xpc.attrib("blogCommentId", blogCommentId);
			xpc.attrib("likesCount", likeCount);
			xpc.run();
		}
		returnType = false;
	}

	/**
	 * Check if user is logged in or no.
	 * 
	 * @param session
	 * @throws Exception
	 */
	public static boolean isLoggedIn(HttpSession session) throws Exception
	{
		if (session.getAttribute("username") instanceof String
				&& !"".equals(session.getAttribute("username"))) {
			return true;
		}
		return false;
	}
	
	/**
	 * See if this user has the permissions of the helpdesk.
	 * 
	 * @param session
	 * @return true if the session user is the configured helpdesk user
	 */
	public static boolean isHelpdeskUser(HttpSession session) {
		// The helpdesk user is the one whose session username equals the trimmed blog setting
		// "11". A session with no username never matches.
		return PublicUtil.getBlogSettingContent("11").trim().equals(session.getAttribute("username"));
	}
}

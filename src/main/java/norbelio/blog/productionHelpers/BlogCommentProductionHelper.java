/*
 * Prepares the comment section of a blog post. preFetch loads the post's commentsAllowed flag and
 * its approved comments sorted by postedDate, sets the add, report, delete-report, reply and
 * helpdesk flags from request parameters and the session, loads the bad-word list and replacement
 * text, and looks up the user's alias. The request is kept in a field, so alreadyLike works only
 * after preFetch has run. The page then passes each comment through manipulateComment, which
 * truncates, escapes and censors it, and may use hasEllipsis, getReplyData, getReportAbuse and
 * alreadyLike per comment.
 */
package norbelio.blog.productionHelpers;

import com.dinaa.data.XData;
import com.dinaa.data.XNodes;
import com.dinaa.ui.UimData;
import com.dinaa.xpc.Xpc;

import java.util.ArrayList;
import java.util.Properties;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;

import norbelio.blog.requestHandlers.BlogCommentRequestHandler;
import norbelio.misc.JspHelper;
import norbelio.wbd.WbdProductionHelper;
import norbelio.wbd.util.PublicUtil;

public class BlogCommentProductionHelper extends WbdProductionHelper {

	private static Logger logger = Logger.getLogger(BlogCommentProductionHelper.class);
	private XData commentData;
	private XData userData;
	private boolean addComment = false;
	private boolean reply = false;
	private boolean report = false;
	private boolean helpdesk = false;
	private boolean deleteReport = false;	
	
	private String commentSort= "asc";
	private int characterNum = 100;
	private HttpServletRequest request;
	private boolean allowComment = true;
	/**
	 * Filled once per helper by queryBadWords, longest word first; an empty list makes each later
	 * call query again.
	 */
	private ArrayList<String> badWords = new ArrayList<String>();
	/**
	 * Pipe-joined copy of the bad words, e.g. words "foo" and "ba" give "foo|ba".
	 */
	private StringBuffer bad = new StringBuffer();
	/**
	 * Loaded from blog setting "14", in preFetch or lazily in getTextReplace.
	 */
	private String textReplace = "";
	private String alias = "";
	private String settings = "";
	
	/**
	 * Reads commentSort, characterNum and settings in that order. If characterNum is missing or
	 * not a number, parseInt throws and the error is logged. In that case characterNum stays 100,
	 * settings stays "", and commentSort may already have been set to null.
	 */
	public BlogCommentProductionHelper(Properties prop) {
		super(prop);
		try {
			setCommentSort(prop.getProperty("commentSort"));
			setCharacterNum(Integer.parseInt(prop.getProperty("characterNum")));
			setSettings(prop.getProperty("settings"));
		} catch (Exception e) {
			logger.error("BlogCommentProductionHelper() " + e.fillInStackTrace());
		}
	}

	public XData preFetch(UimData ud) throws Exception {
		logger.debug("preFetch() start...");
		request = ((JspHelper) ud).getRequest();
		HttpSession mySession = request.getSession();

		String blogId 	= request.getParameter("blogId");
		Xpc xpc = PublicUtil.getXpc();
		xpc.start("phinza.D.blog", "select");
		xpc.attrib("blogId", blogId);
		XData output = xpc.run();
		// Comments are allowed only when commentsAllowed is exactly "Y"; any other value, or a
		// missing element, disables them.
		setAllowComment("Y".equals(output.getText("//commentsAllowed")));
		
		xpc = PublicUtil.getXpc();
		xpc.start("phinza.D.blogComment", "select");
		xpc.attrib("blogId", blogId);
		xpc.attrib("approved", true);
		// commentSort is inserted as the orderType unchanged, so it must be a value the select
		// accepts such as "asc" or "desc".
		xpc.input("<orderClause><postedDate orderType='" + getCommentSort() + "'/></orderClause>");
		commentData = xpc.run();
		
		// if user clicked add comment link
		setAddComment("true".equals(request.getParameter("addComment")) && 
						BlogCommentRequestHandler.isLoggedIn(mySession));
		
		// if user clicked report abuse link
		setReport("true".equals(request.getParameter("reportAbuse")) && 
					BlogCommentRequestHandler.isLoggedIn(mySession));
		
		// if user clicked delete report abuse link
		setDeleteReport("true".equals(request.getParameter("deleteReport")));
		
		// if user clicked reply link
		setReply(request.getParameter("replyId") != null && !"".equals(request.getParameter("replyId")));
		
		// Unlike add and report, the helpdesk flag comes only from the session and not from a
		// request parameter.
		setHelpdesk(
				BlogCommentRequestHandler.isHelpdeskUser(mySession));
		
		// Loads the word list before the page calls manipulateComment, so the list is not queried
		// per comment.
		queryBadWords();
		// Blog setting "14" holds the text that replaces each bad word.
		setTextReplace(PublicUtil.getBlogSettingContent("14").trim());

		String userId = PublicUtil.getUserData(ud).getText("//UserId");

		setAlias(PublicUtil.getUserAlias(userId, ud));
		if(isAddComment() && getAlias().equals("")){
		}
		logger.debug("preFetch() end...");
		return null;
	}
	
	/**
	 * Returns the unverified abuse reports for one comment.
	 */
	public XData getReportAbuse(String blogCommentId) throws Exception {
		Xpc xpc = PublicUtil.getXpc();
		xpc.start("phinza.D.blogReportAbuse", "select");
		xpc.attrib("blogCommentId", blogCommentId);
		xpc.attrib("verified", false);
		XData output = xpc.run();

		return output;
	}
	
	public XData getUserData() {
		return userData;
	}
	
	public void setUserData(XData userData) {
		this.userData = userData;
	}
	
	public XData getCommentData() {
		return commentData;
	}
	
	public void setCommentData(XData commentData) {
		this.commentData = commentData;
	}
	
	public boolean isAddComment() {
		return addComment;
	}
	
	public void setAddComment(boolean addComment) {
		this.addComment = addComment;
	}
	
	public boolean isReply() {
		return reply;
	}
	
	public void setReply(boolean reply) {
		this.reply = reply;
	}
	
	/**
	 * Loads the single comment being replied to, by its id.
	 */
	public XData getReplyData(String replyId) throws Exception {
		Xpc xpc = PublicUtil.getXpc();
		xpc.start("phinza.D.blogComment", "select");
		xpc.attrib("blogCommentId", replyId);
		XData output = xpc.run();
		
		return output;
	}
	
	public String manipulateComment(String comment) throws Exception {
		//truncate the comment to limited length
		if (comment.length() > getCharacterNum()) {
			comment = comment.substring(0, getCharacterNum()) + "...";
		}
		// Escaping happens after truncation, so the limit counts raw characters and a cut can
		// never split an "&lt;" or "&gt;" entity.
		comment = comment.replaceAll("<", "&lt;").replaceAll(">", "&gt;");
		// Censoring runs on the already escaped text.
		comment = replaceBadWords(comment);
		return comment;
	}
	
	public String getCommentSort() {
		return commentSort;
	}

	public void setCommentSort(String commentSort) {
		this.commentSort = commentSort;
	}

	public int getCharacterNum() {
		return characterNum;
	}

	public void setCharacterNum(int characterNum) {
		this.characterNum = characterNum;
	}

	/**
	 * Uses the same test as manipulateComment, so it is true exactly when that method appends
	 * "...".
	 */
	public boolean hasEllipsis(String comment) {
		if (comment.length() > getCharacterNum()) return true;
		else return false;
	}
	
	/**
	 * Identifies the visitor by the UserId in the session's userData when present, otherwise by IP
	 * address. It returns true only when the like lookup answers with a "select" root rather than
	 * another root type. It relies on the request stored by preFetch.
	 */
	public boolean alreadyLike(String blogCommentId) throws Exception {
		String userId = "";
		XData userData = (XData)request.getSession().getAttribute("userData");
		// instanceof is also false when the attribute is absent, which leaves userId as "".
		if(userData instanceof XData) {
			userId = userData.getText("//UserId");
		}
		// The X-Forwarded-For header value is used as it stands, which may be a comma-separated
		// list; the socket address is used only when the header is absent.
		String ipAddress = request.getHeader("X-FORWARDED-FOR");  
		if(ipAddress == null) {  
			ipAddress = request.getRemoteAddr();  
		}  
				
		Xpc xpc = PublicUtil.getXpc();
		xpc.start("phinza.D.blogCommentLike", "select");
		if(!"".equals(userId))
			xpc.attrib("userId", userId);
		else {
			xpc.attrib("userIp", ipAddress);
			// Anonymous lookups also send an empty userId so that only likes without a user are
			// matched by IP.
			xpc.attrib("userId", "");
		}
		xpc.attrib("blogCommentId", blogCommentId);
		XData run = xpc.run();
		return "select".equals(run.getRootType());
	}
	
	public boolean isAllowComment() {
		return allowComment;
	}
	
	public void setAllowComment(boolean allowComment) {
		this.allowComment = allowComment;
	}
	
	public boolean isReport() {
		return report;
	}
	
	public void setReport(boolean report) {
		this.report = report;
	}
	
	public boolean isHelpdesk() {
		return helpdesk;
	}
	
	public void setHelpdesk(boolean helpdesk) {
		this.helpdesk = helpdesk;
	}
	
	public boolean isDeleteReport() {
		return deleteReport;
	}
	
	public void setDeleteReport(boolean deleteReport) {
		this.deleteReport = deleteReport;
	}
	
	/**
	 * queryBadWords does nothing once the list is non-empty, so repeated calls reuse the cached
	 * list.
	 */
	public ArrayList<String> getBadWords() throws Exception {
		queryBadWords();
		return this.badWords;
	}
	
	public void setBadWords(ArrayList<String> badWords) {
		this.badWords = badWords;
	}
	
	public void queryBadWords() throws Exception {
		if(badWords.size() == 0) {
			boolean isFirst = true;
			// Longest words first, so a longer phrase is replaced before a shorter word it
			// contains.
			String sql = "SELECT word from blog_bad_words ORDER BY CHAR_LENGTH(word) DESC";
			Xpc xpc = PublicUtil.getXpc();
			xpc.start("phinza.V.GenericSql", "query");
			xpc.attrib("sql", sql);
			XData censored = xpc.run();
			XNodes badWordsNodes = censored.getNodes("//record");
			
			badWordsNodes.first();
			while(badWordsNodes.next()) {
				badWords.add(badWordsNodes.getText("word"));

				// Every word after the first is prefixed with "|", so the joined string has no
				// leading separator.
				String sep = "|";
				if (isFirst) {
					sep = "";
				}
				
				bad.append(sep + badWordsNodes.getText("word"));
				isFirst = false;
			}
		}
	}
	
	public String replaceBadWords(String comment) throws Exception {
		// Padding with spaces lets a word at the very start or end of the comment match the " word
		// " pattern. The trim at the end removes the padding, along with any other outer
		// whitespace.
		comment = " " + comment + " ";
		for(String bw : getBadWords()) {
			// Only whole words bounded by spaces or newlines are replaced, and matching is
			// case-sensitive, so "word," or "Word" is left as is.
			comment = comment.replace(" "+bw.trim()+" ", " "+getTextReplace()+" ") // normal string
							.replace("\n"+bw.trim()+" ", "\n"+getTextReplace()+" ")// beginning of line
							.replace(" "+bw.trim()+"\n", " "+getTextReplace()+"\n"); // end of line
		}
       return comment.trim();
	}
	
	public String getTextReplace() {
		// Reloads setting "14" whenever the cached text is empty, so an empty setting is read
		// again on every call.
		if ("".equals(textReplace)) {
			setTextReplace(PublicUtil.getBlogSettingContent("14").trim());
		}
		return textReplace;
	}

	public void setTextReplace(String textReplace) {
		this.textReplace = textReplace;
	}
	
	public String getAlias() {
		return alias;
	}
	
	public void setAlias(String alias) {
		this.alias = alias;
	}
	
	public String getSettings() {
		return settings;
	}
	
	public void setSettings(String settings) {
		this.settings = settings;
	}
	
}

<%@ page import="norbelio.blog.productionHelpers.BlogCommentProductionHelper, norbelio.blog.requestHandlers.BlogCommentRequestHandler, com.dinaa.data.XData, com.dinaa.data.XNodes" %><%
	BlogCommentProductionHelper helper = (BlogCommentProductionHelper) request.getAttribute("helper");
	String blogId = XData.htmlString(request.getParameter("blogId"));
	boolean loggedIn = BlogCommentRequestHandler.isLoggedIn(session);
	XNodes comments = helper.getCommentData().getNodes("/select/blogComment");
%>
<div class="blogComments">
<% while (comments.next()) {
	String id = comments.getText("blogCommentId"); %>
	<div class="blogComment" id="comment-<%= id %>">
		<span class="commentAuthor"><%= XData.htmlString(comments.getText("author")) %></span> <span class="commentDate"><%= comments.getText("postedDate") %></span>
		<p class="commentText"><%= helper.manipulateComment(XData.htmlString(comments.getText("comment"))) %></p>
		<span class="commentLikes"><%= comments.getText("likesCount") %> likes</span>
<%	if (!helper.alreadyLike(id)) { %>
		<form method="post"><input type="hidden" name="op" value="blogComment"/><input type="hidden" name="subop" value="likeComment"/><input type="hidden" name="blogId" value="<%= blogId %>"/><input type="hidden" name="blogCommentId" value="<%= id %>"/><button type="submit">Like</button></form>
<%	}
	if (loggedIn && helper.isReport() && id.equals(request.getParameter("blogCommentId"))) { %>
		<form method="post" class="reportAbuse"><input type="hidden" name="op" value="blogComment"/><input type="hidden" name="subop" value="reportAbuse"/><input type="hidden" name="blogId" value="<%= blogId %>"/><input type="hidden" name="blogCommentId" value="<%= id %>"/><textarea name="report"></textarea><button type="submit">Report</button></form>
<%	} else if (loggedIn) { %>
		<a href="?blogId=<%= blogId %>&amp;reportAbuse=true&amp;blogCommentId=<%= id %>">Report abuse</a>
<%	} %>
	</div>
<% } %>
<% if (!helper.isAllowComment()) { %>
	<p class="commentsClosed">Comments are closed.</p>
<% } else if (helper.isAddComment()) { %>
	<form method="post" class="addComment">
		<input type="hidden" name="op" value="blogComment"/><input type="hidden" name="subop" value="addComment"/>
		<input type="hidden" name="blogId" value="<%= blogId %>"/><input type="hidden" name="replyId" value=""/>
		<input type="hidden" name="alias" value="<%= XData.htmlString(helper.getAlias()) %>"/>
		<input type="hidden" name="email" value="<%= XData.htmlString((String) session.getAttribute("username")) %>"/>
		<label>Name <input type="text" name="author" value="<%= XData.htmlString(helper.getAlias()) %>"/></label>
		<textarea name="comment"></textarea>
		<button type="submit">Post comment</button>
	</form>
<% } else if (loggedIn) { %>
	<a class="addCommentLink" href="?blogId=<%= blogId %>&amp;addComment=true">Add a comment</a>
<% } %>
</div>

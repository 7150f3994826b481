<%@ page import="norbelio.blog.productionHelpers.BlogAdminCommentDetailsProductionHelper, com.dinaa.data.XData" %><%
	BlogAdminCommentDetailsProductionHelper helper = (BlogAdminCommentDetailsProductionHelper) request.getAttribute("helper");
	XData comment = helper.getReply();
	String approved = comment == null ? "" : comment.getText("//approved");
%>
<div class="blogAdminCommentDetails">
	<p class="commentAuthor"><%= comment == null ? "" : XData.htmlString(comment.getText("//author")) %></p>
	<p class="commentText"><%= comment == null ? "" : XData.htmlString(comment.getText("//comment")) %></p>
	<p class="commentApproved">Approved: <%= approved %></p>
	<form method="post"><input type="hidden" name="op" value="blogAdminCommentDetails"/><input type="hidden" name="subop" value="<%= "Y".equals(approved) ? "disApproveComment" : "approveComment" %>"/><input type="hidden" name="blogCommentId" value="<%= XData.htmlString(helper.getBlogCommentId()) %>"/><button type="submit"><%= "Y".equals(approved) ? "Disapprove" : "Approve" %></button></form>
	<a href="/ttsvr/<%= request.getAttribute("blogCommentListNav") %>.html">Back to comments</a>
</div>

<%@ page import="norbelio.blog.productionHelpers.BlogAdminCommentListProductionHelper, com.dinaa.data.XData, com.dinaa.data.XNodes" %><%
	BlogAdminCommentListProductionHelper helper = (BlogAdminCommentListProductionHelper) request.getAttribute("helper");
	XNodes comments = helper.getComments().getNodes("/select/blogComment");
	String[][] columns = { { "author", "Author" }, { "comment", "Comment" }, { "postedDate", "Posted" }, { "approved", "Approved" } };
%>
<table class="blogAdminCommentList">
	<tr>
<% for (String[] column : columns) { %>
		<th class="<%= column[0].equals(helper.getColumnName()) ? helper.getSortClass() : "" %>"><a href="?sort=<%= helper.getSort() %>&amp;columnName=<%= column[0] %>"><%= column[1] %></a></th>
<% } %>
	</tr>
<% while (comments.next()) { %>
	<tr class="comment">
		<td><a href="<%= request.getAttribute("commentDetailsNavPoint") %>?blogCommentId=<%= comments.getText("blogCommentId") %>"><%= XData.htmlString(comments.getText("author")) %></a></td>
		<td><%= XData.htmlString(comments.getText("comment")) %></td>
		<td><%= helper.getFmtPostedDate(comments.getText("postedDate")) %></td>
		<td><%= comments.getText("approved") %></td>
	</tr>
<% } %>
</table>
